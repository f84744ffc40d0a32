package com.lordenor.zhushou;

public class ShareContent {
	public String image_url;
	public String text;
	public String title;
	public String url;
	public String big_image;
}
