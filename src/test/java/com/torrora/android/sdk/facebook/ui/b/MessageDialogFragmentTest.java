/*
 * Checks under Robolectric that MessageDialogFragment shows the given text in its c.bP view and
 * goes away both on a touch and on a message to its dismissHandler. Each test shows a fresh dialog
 * through the activity's fragment manager and then idles the main looper. Showing and dismissing
 * run as posted work, so without the idle they would not have happened when the assertions run.
 */
package com.torrora.android.sdk.facebook.ui.b;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.torrora.android.sdk.e.a.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogFragmentTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private MessageDialogFragment show(String text) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(text);
        dialog.show(activity.getFragmentManager(), "message");
        // Runs the pending fragment transaction so that the dialog exists and is showing.
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void dialogShowsItsTextAndATouchDismissesIt() {
        MessageDialogFragment dialog = show("Hello");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Hello", ((TextView) dialog.getDialog().findViewById(c.bP)).getText().toString());

        // An ACTION_DOWN at the view's origin, with zero times and no meta state.
        dialog.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(getMainLooper()).idle();
        // isAdded turns false once the dismissal has removed the fragment.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void messageToDismissHandlerDismissesIt() {
        MessageDialogFragment dialog = show("Hello");
        dialog.dismissHandler.sendEmptyMessage(0);
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
