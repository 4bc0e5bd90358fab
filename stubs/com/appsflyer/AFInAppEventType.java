// Part of the AppsFlyer stand-in: the event name that the game tracks.
package com.appsflyer;

public class AFInAppEventType {
    public static final String LEVEL_ACHIEVED = "af_level_achieved";
}
