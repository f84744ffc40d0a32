package com.lordenor.zhushou;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

public class AppApplication extends Application {
	private static AppApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();
	private String deviceJsonString = "";

	public static AppApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void setDeviceJsonString(String deviceJsonString) {
		this.deviceJsonString = deviceJsonString;
	}
}
