package com.lordenor.zhushou.util;

/** 启动页广告 */
public class AdInfo {
	public String status;
	public String imgurl;
	public String countdown;
	public String imglink;
	public String adtitle;
}
