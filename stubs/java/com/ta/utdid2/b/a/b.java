package com.ta.utdid2.b.a;

import android.util.Base64;

/** Stand-in for the UTDID library's Base64 helper (no registry serves it), on android.util.Base64. */
public class b {

	/** Base64 with android.util.Base64's flags (2 = NO_WRAP, 0 = DEFAULT). */
	public static String a(byte[] data, int flags) {
		return Base64.encodeToString(data, flags);
	}

	/** Decodes Base64; IllegalArgumentException on bad input. */
	public static byte[] a(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
