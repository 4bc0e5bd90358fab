/*
 * Checks what launching MainActivity must do: make it Unity's current activity, show a
 * UnityPlayer, start pmt once and initialize the QuickGame SDK. Later lifecycle, activity-result
 * and permission calls must then be passed on in order. A second test checks that a result reaches
 * the handler given to startActivityForResult once, and every registered listener each time. The
 * static logs helper, also used by the other test classes, returns the messages logged under a tag
 * in logging order.
 */
package kr.co.lansavio.triplechain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launchInitializesTheSdkAndHandsOnLifecycleCalls() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertSame(activity, UnityPlayer.currentActivity);
        // The first child of the content frame is the view set by setContentView.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(List.of("Start: " + MainActivity.class.getName()), logs("pmt"));

        // RESULT_OK is -1, which is how it appears in the expected log.
        activity.onActivityResult(3, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(4, new String[] {"p"}, new int[] {0});
        controller.pause().stop().destroy();
        // init and closeFloatView are expected before the forwarded onCreate.
        assertEquals(List.of("init YOUR_QUICKGAME_PRODUCT_CODE", "closeFloatView", "onCreate", "onStart", "onResume",
                "onActivityResult 3 -1", "onRequestPermissionsResult 4 [p] [0]", "onPause", "onStop", "onDestroy"),
                logs("QuickGameSDK"));
    }

    @Test
    public void activityResultReachesItsHandlerOnceAndEveryListener() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        List<String> results = new ArrayList<>();
        activity.registListener((requestCode, resultCode, data) -> results.add("listener " + requestCode + " " + resultCode));
        // The handler is expected to get request code 1; the second result with code 1 reaches
        // only the listener.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW), (resultCode, data) -> results.add("handler " + resultCode));
        Intent data = new Intent();

        activity.onActivityResult(1, Activity.RESULT_OK, data);
        activity.onActivityResult(1, Activity.RESULT_CANCELED, data);
        activity.onActivityResult(2, Activity.RESULT_OK, data);

        assertEquals(List.of("handler -1", "listener 1 -1", "listener 1 0", "listener 2 -1"), results);
    }
}
