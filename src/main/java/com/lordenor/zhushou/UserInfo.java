package com.lordenor.zhushou;

/** 微信用户资料 */
public class UserInfo {
	public String openid;
	public String nickname;
	public int sex;
	public String province;
	public String city;
	public String country;
	public String headimgurl;
}
