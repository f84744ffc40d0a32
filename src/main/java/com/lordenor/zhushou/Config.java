/*
 * Shared static settings: the server address with and without a trailing slash, plus fixed strings
 * for ads, uploads, payment notification broadcasts, sharing and app identifiers. PIC_WIDTH is the
 * only field that can change.
 */
package com.lordenor.zhushou;

public class Config {
	public static int PIC_WIDTH = 0;

	/**
	 * HOST_URL ends with a slash so that NewPageActivity can append a relative path to it, while
	 * WEB_URL is parsed only to compare hosts.
	 */
	public static final String HOST_URL = "http://m.fansapp.example/";
	public static final String WEB_URL = "http://m.fansapp.example";
	public static final String GET_AD_URL = "";
	public static final String UPLOAD_IMAG_URL = "";
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String WECHAT_APP_SECRET = "";
	public static final String DESCRIPTOR = "";
	public static final String PAY_NOTIFY_ACTION = "com.qixiao.pay_notify_action";
	public static final String SHARE_SUCCESS_URL = "";
	public static final String QZone_APP_ID = "";
	public static final String QZone_APP_KEY = "";
	public final static String TOKEN = "";
	public final static String WEB_DOMAIN = "";

}
