package com.lordenor.zhushou.util;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.lordenor.zhushou.AppApplication;
import com.lordenor.zhushou.BuildConfig;
import com.umeng.analytics.MobclickAgent;

public class TagUtil {
	private static final String TAG = "zhushou";

	public static void TagDebug(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, msg);
		}
	}

	public static void showToast(String msg) {
		Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showCenterToast(String msg) {
		Toast toast = Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** 通过友盟上报 */
	public static void postErrorMsg(String tag, String msg) {
		MobclickAgent.reportError(AppApplication.getInstance(), tag + ":" + msg);
	}
}
