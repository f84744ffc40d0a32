package com.lordenor.zhushou.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/** 设备信息 */
public class DeviceUtil {
	private Context context;

	public DeviceUtil(Context context) {
		this.context = context;
	}

	public String getDeviceJsonString() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		JSONObject obj = new JSONObject();
		try {
			obj.put("imei", tm.getDeviceId());
			obj.put("model", Build.MODEL);
			obj.put("release", Build.VERSION.RELEASE);
			obj.put("version", Environments.getVersionName());
		} catch (JSONException e) {
			TagUtil.TagDebug(e.toString());
		}
		return obj.toString();
	}
}
