/*
 * Checks vibration lengths and local notifications against Robolectric's shadows. reserveLocal
 * creates the fallback notification channel and sets an alarm at the given time. The alarm's
 * PendingIntent carries the id, title and text to the PushNotification receiver, and cancelLocal
 * drops that alarm. If the receiver runs while the activity has window focus, it posts nothing.
 * Otherwise it shows a notification under the same id that opens UnityPlayerActivity, and
 * clearAllNotifications removes it. Topic changes are read from the FirebaseMessaging log.
 */
package kr.co.lansavio.triplechain;

import static kr.co.lansavio.triplechain.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void launch() {
        // setup takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void vibrationsRunForTheirLengths() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        HapticFeedback haptics = HapticFeedback.getInstance();
        List<Long> lengths = new ArrayList<>();
        for (Runnable vibrate : new Runnable[] {haptics::vibrateLight, haptics::vibrateMedium, haptics::vibrateHeavy}) {
            vibrate.run();
            // The shadow reports the length of the latest vibration, so it is read right after
            // each call.
            lengths.add(shadowOf(vibrator).getMilliseconds());
        }
        // Light, medium and heavy last 10, 25 and 40 ms.
        assertEquals(List.of(10L, 25L, 40L), lengths);
    }

    @Test
    public void reservedAlarmCarriesTheNotificationAndCancelRemovesIt() {
        // Arguments: notification id 7, trigger time 123456 ms, title and text.
        PushNotification.reserveLocal(7, 123456L, "Title", "Text");

        assertEquals(activity.getString(R.string.fcm_fallback_notification_channel_label),
                notifications.getNotificationChannel("fcm_fallback_notification_channel").getName());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The trigger time is passed through unchanged.
        assertEquals(123456L, alarm.getTriggerAtMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PushNotification.class.getName(), intent.getComponent().getClassName());
        assertEquals(List.of(7, "Title", "Text"), List.of(intent.getIntExtra("ID", 0),
                intent.getStringExtra("CONTENT_TITLE"), intent.getStringExtra("CONTENT_TEXT")));

        PushNotification.cancelLocal(7);
        // Cancelling by id 7 matches the alarm set for 7, so no alarm remains.
        assertEquals(List.of(), alarms.getScheduledAlarms());
    }

    @Test
    public void alarmShowsANotificationOnlyWhenTheAppIsNotInFront() {
        PushNotification.reserveLocal(7, 123456L, "Title", "Text");
        Intent intent = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();

        // With window focus the app counts as in front, so receiving the alarm posts nothing.
        controller.windowFocusChanged(true);
        new PushNotification().onReceive(activity, intent);
        assertEquals(0, notifications.getActiveNotifications().length);

        // Losing focus and stopping puts the app in the background, so the same intent now posts a
        // notification.
        controller.windowFocusChanged(false).pause().stop();
        new PushNotification().onReceive(activity, intent);
        // The notification is posted under the id given to reserveLocal.
        Notification notification = shadowOf(notifications).getNotification(7);
        assertEquals("Title", shadowOf(notification).getContentTitle());
        assertEquals("Text", shadowOf(notification).getContentText());
        assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        PushNotification.clearAllNotifications(activity);
        assertNull(shadowOf(notifications).getNotification(7));
    }

    @Test
    public void topicsAreSubscribedAndUnsubscribed() {
        PushNotification.subscribeTopics(true);
        PushNotification.subscribeTopics(false);
        List<String> changes = logs("FirebaseMessaging");
        // By the second change both topics are held; the set is sorted, so "all" comes before
        // "android".
        assertEquals("subscribeToTopic android, topics [all, android]", changes.get(1));
        // After the fourth change no topics remain.
        assertEquals("unsubscribeFromTopic android, topics []", changes.get(3));
    }
}
