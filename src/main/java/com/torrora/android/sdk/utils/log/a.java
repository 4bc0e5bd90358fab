/*
 * Logs how long a verify request takes: a() records the start on the monotonic elapsed-time clock
 * and b() logs the milliseconds since then, so a() must come first.
 */
package com.torrora.android.sdk.utils.log;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

// times the verify requests made for a context
public class a {
	private static final String TAG = "QGVerifyLog";
	private static a instance;

	private final Context context;
	private long startTime;

	private a(Context context) {
		this.context = context;
	}

	public static synchronized a a(Context context) {
		// Contexts are compared by identity; a different one replaces the instance and loses any
		// pending start time.
		if (instance == null || instance.context != context) {
			instance = new a(context);
		}
		return instance;
	}

	public void a() {
		startTime = SystemClock.elapsedRealtime();
		Log.d(TAG, "verify request started: " + context.getPackageName());
	}

	public void b() {
		Log.d(TAG, "verify request ended: " + context.getPackageName() + ", " + (SystemClock.elapsedRealtime() - startTime) + " ms");
	}
}
