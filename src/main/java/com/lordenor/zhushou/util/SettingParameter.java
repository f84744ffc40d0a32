package com.lordenor.zhushou.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordenor.zhushou.AppApplication;

/** 保存在 SharedPreferences 中的设置 */
public class SettingParameter {
	private SharedPreferences sp;

	public SettingParameter() {
		sp = AppApplication.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	public String getAdString() {
		return sp.getString("ad", "");
	}

	public void setAdString(String adString) {
		sp.edit().putString("ad", adString).commit();
	}

	public int getPayFlag() {
		return sp.getInt("pay_flag", 0);
	}

	public void setPayFlag(int flag) {
		sp.edit().putInt("pay_flag", flag).commit();
	}
}
