package com.ta.utdid2.b.a;

/** Stand-in for the UTDID library's string helper (no registry serves it). */
public class h {

	/** True for null or "". */
	public static boolean a(String text) {
		return text == null || text.length() == 0;
	}
}
