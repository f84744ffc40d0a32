package com.lordenor.zhushou.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncryptUtil {

	public static String decryptBASE64(String key) {
		return new String(Base64.decode(key, Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	public static String encryptBASE64(String key) {
		return Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
	}
}
