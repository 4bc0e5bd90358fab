/*
 * Exposes the app's R.layout.g layout id here under the name G.
 */
package com.torrora.android.sdk.e.a;

import kr.co.lansavio.triplechain.R;

public final class d {
	public static final int G = R.layout.g;
}
