// Stand-in for Firebase Cloud Messaging's client (a push server's, served only as an AAR
// that needs Play services): it keeps the set of subscribed topics and logs each change.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new TreeSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i(TAG, "subscribeToTopic " + topic + ", topics " + topics);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.i(TAG, "unsubscribeFromTopic " + topic + ", topics " + topics);
    }
}
