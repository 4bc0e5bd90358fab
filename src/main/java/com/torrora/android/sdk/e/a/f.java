/*
 * Exposes the app's R.style.a_3 style id as a constant of this package.
 */
package com.torrora.android.sdk.e.a;

import kr.co.lansavio.triplechain.R;

public final class f {
	public static final int a_3 = R.style.a_3;
}
