/*
 * Schedules, cancels and shows local notifications and manages topic subscriptions for push
 * messages. reserveLocal sets an alarm whose broadcast comes back to this same class, and
 * onReceive then shows the notification unless the app's window has focus. Each notification is
 * keyed by its integer id, used both as the PendingIntent request code and as the notification id,
 * so reserving an id again replaces its pending alarm. Calls that read UnityPlayer.currentActivity
 * need a live activity.
 */
package kr.co.lansavio.triplechain;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.player.UnityPlayer;

public class PushNotification extends BroadcastReceiver
{
    private static final String DEFAULT_CHANNEL_ID = "fcm_fallback_notification_channel";
    private static final String DATA_KEY_ID = "ID";
    private static final String DATA_KEY_TITLE = "CONTENT_TITLE";
    private static final String DATA_KEY_TEXT = "CONTENT_TEXT";

    // Schedule Local Notification
    static public void reserveLocal(int id, long time, String title, String text)
    {
        // On Android O and later a notification needs its channel to exist; creating it here
        // ensures that before any alarm fires.
        createNotificationChannel();

        Context activity = UnityPlayer.currentActivity;

        AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null)
            return;

        Intent intent = new Intent(activity, PushNotification.class);
        intent.putExtra(DATA_KEY_ID, id);
        intent.putExtra(DATA_KEY_TITLE, title);
        intent.putExtra(DATA_KEY_TEXT, text);
        // FLAG_UPDATE_CURRENT makes a second reservation with the same id reuse the existing
        // PendingIntent and overwrite its title and text.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancelling first drops any alarm already set for this id, so only the latest time
        // remains. time is an absolute wall-clock time in milliseconds, and RTC_WAKEUP wakes the
        // device for it.
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    // Cancel Local Notification
    static public void cancelLocal(int id)
    {
        Context activity = UnityPlayer.currentActivity;

        AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null)
            return;

        Intent intent = new Intent(activity, PushNotification.class);
        // Extras are not part of PendingIntent matching, so this intent with the same class and
        // request code finds the one reserveLocal created even without title and text.
        intent.putExtra(DATA_KEY_ID, id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancelling the PendingIntent as well as the alarm leaves it unusable for any later
        // sender.
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);
    }

    static private void createNotificationChannel()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        // Create the default notification channel, if necessary
        Context activity = UnityPlayer.currentActivity;

        NotificationManager notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;

        NotificationChannel channel = notificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID);
        // Returns early when the channel already exists, so repeated reservations create it once.
        if (channel != null)
            return;

        String name = activity.getString(R.string.fcm_fallback_notification_channel_label);

        channel = new NotificationChannel(DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
    }

    static private void showNotification(Context context, int id, String title, String text)
    {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;

        Intent unityIntent = new Intent(context, UnityPlayerActivity.class);
        unityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping opens the Unity activity; CLEAR_TOP clears activities above it, and
        // FLAG_ONE_SHOT lets the intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, unityIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // All of the app's shown notifications are cleared before the new one is posted, so only
        // the latest stays visible.
        notificationManager.cancelAll();
        notificationManager.notify(id, builder.build());
    }

    static public void clearAllNotifications(Context context)
    {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;

        notificationManager.cancelAll();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // When the game has window focus the alarm is dropped without showing anything. A missing
        // ID extra falls back to 0, and missing title or text arrive as null.
        if (isAppForeground())
            return;

        showNotification(context, intent.getIntExtra(DATA_KEY_ID, 0), intent.getStringExtra(DATA_KEY_TITLE), intent.getStringExtra(DATA_KEY_TEXT));
    }

    static public boolean isAppForeground()
    {
        Activity activity = UnityPlayer.currentActivity;
        // With no current activity the app counts as in the background.
        return activity != null ? activity.hasWindowFocus() : false;
    }

    static public void subscribeTopics(boolean subscribe)
    {
        if (subscribe)
        {
            // Both topics are always joined or left together.
            FirebaseMessaging.getInstance().subscribeToTopic("all");
            FirebaseMessaging.getInstance().subscribeToTopic("android");
        }
        else
        {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("all");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("android");
        }
    }
}
