/*
 * Gives three fixed-length vibrations through a lazily created singleton that takes its Vibrator
 * from the current Unity activity when getInstance is first called, so an activity must exist by
 * then.
 */
package kr.co.lansavio.triplechain;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class HapticFeedback {
    private Vibrator vibrator;

    private HapticFeedback() {
        vibrator  = (Vibrator)UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void vibrate(long time) {
        try {
            // Before Android O the length-only call is used; from O on, a one-shot effect at the
            // default amplitude. Lengths are in milliseconds.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                vibrator.vibrate(time);
            } else {
                vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } catch (NullPointerException e) {
            Log.e("Vibrator", e.toString());
        }
    }

    public void vibrateLight() {
        vibrate(10);
    }

    public void vibrateMedium() {
        vibrate(25);
    }

    public void vibrateHeavy() {
        vibrate(40);
    }

    private static class SingletonHolder {
        private static HapticFeedback instance = new HapticFeedback();
    }
    public static HapticFeedback getInstance() {
        return HapticFeedback.SingletonHolder.instance;
    }
}
