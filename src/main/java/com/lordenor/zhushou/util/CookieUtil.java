package com.lordenor.zhushou.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.lordenor.zhushou.Config;

public class CookieUtil {

	/** 网站的 cookie */
	public static String getWebUrlCookie(Context context) {
		return CookieManager.getInstance().getCookie(Config.WEB_URL);
	}

	/** 网站 cookie 中的 userid，没有时为 "" */
	public static String getCookieUserId(Context context) {
		String cookie = getWebUrlCookie(context);
		if (cookie != null) {
			for (String item : cookie.split(";")) {
				String[] pair = item.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals("userid")) {
					return pair[1];
				}
			}
		}
		return "";
	}
}
