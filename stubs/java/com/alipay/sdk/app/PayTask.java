package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (billing is not rebuilt): it answers unpaid (resultStatus 6001) unless a
 * test's own call to setPaid(true) makes it answer paid (9000).
 */
public class PayTask {
	private static boolean paid = false;

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * Ignores orderInfo, unlike Alipay's PayTask.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={};result={}";
	}
}
