package com.tencent.mm;

/**
 * Stand-in for the WeChat app's sign-in and payment (sign-in and billing are not rebuilt). Sign-in refuses
 * unless a test's own call gave it a profile; payment answers unpaid unless a test's own call set it paid.
 */
public final class WeChatStandIn {
	private static String profile = null;
	private static boolean paid = false;

	/** For tests only: the profile JSON (openid, nickname, sex, ...) WeChat answers, null to refuse. */
	public static void setProfile(String profileJson) {
		profile = profileJson;
	}

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** The signed-in user's profile JSON, or null when the user refused. */
	public static String signIn(String appId) {
		return profile;
	}

	/** Hands a pay request to WeChat; true when the user paid. */
	public static boolean pay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
			String packageValue, String sign) {
		return paid;
	}
}
