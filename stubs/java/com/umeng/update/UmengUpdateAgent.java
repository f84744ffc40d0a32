package com.umeng.update;

import android.content.Context;

/** Stand-in for umeng's update agent: there is no update service here, so every check answers "no update". */
public class UmengUpdateAgent {
	/** umeng's status for "no update". */
	public static final int NO_UPDATE = 1;
	private static UmengUpdateListener updateListener;

	/**
	 * Ignored here; umeng's agent then checks only on Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** No dialog is shown here, so the listener is never called. */
	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	public static void update(Context context) {
		if (updateListener != null) {
			updateListener.onUpdateReturned(NO_UPDATE, null);
		}
	}

	public static void forceUpdate(Context context) {
		update(context);
	}
}
