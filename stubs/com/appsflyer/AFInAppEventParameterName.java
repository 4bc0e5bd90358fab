// Part of the AppsFlyer stand-in: the event value that the game tracks.
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String LEVEL = "af_level";
}
