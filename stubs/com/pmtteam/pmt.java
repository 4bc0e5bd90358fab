// Stand-in for the pmt library, which no package registry serves: it logs its start.
package com.pmtteam;

import android.app.Activity;
import android.util.Log;

public class pmt {
    public static void Start(Activity activity) {
        Log.i("pmt", "Start: " + activity.getClass().getName());
    }
}
