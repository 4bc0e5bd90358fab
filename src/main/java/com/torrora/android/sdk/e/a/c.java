/*
 * Exposes the app's R.id.bP view id as a constant of this package.
 */
package com.torrora.android.sdk.e.a;

import kr.co.lansavio.triplechain.R;

public final class c {
	public static final int bP = R.id.bP;
}
