package com.lordenor.zhushou.util;

/** json分享参数 */
public class ShareJsonInfo {
	public String title;
	public String text;
	public String url;
	public String pic;
}
