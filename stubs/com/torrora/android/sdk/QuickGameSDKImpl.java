// Part of the SDK front's stand-in: holds the activity that QuickGameManager.init was given.
package com.torrora.android.sdk;

import android.app.Activity;

public class QuickGameSDKImpl {
    private static final QuickGameSDKImpl instance = new QuickGameSDKImpl();

    Activity activity;

    public static QuickGameSDKImpl a() {
        return instance;
    }

    public Activity n() {
        return activity;
    }
}
