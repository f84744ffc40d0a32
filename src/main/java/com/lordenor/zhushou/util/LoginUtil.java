package com.lordenor.zhushou.util;

import android.app.Activity;
import android.os.Handler;

import com.lordenor.zhushou.BaseActivity;
import com.lordenor.zhushou.Config;
import com.lordenor.zhushou.UserInfo;
import com.tencent.mm.WeChatStandIn;

/** 微信登录 */
public class LoginUtil {

	public static boolean isWXExist(Activity activity) {
		return FileUtil.isAppAvilible(activity, "com.tencent.mm");
	}

	/** 授权成功发送 LOGIN_SUCCESS（obj=UserInfo），失败发送 LOGIN_FAIL */
	public static void wechatLogin(Activity activity, Handler handler) {
		String profile = WeChatStandIn.signIn(Config.WECHAT_APP_ID);
		UserInfo userInfo = profile == null ? null : JsonUtil.fromJson(profile, UserInfo.class);
		if (userInfo != null && userInfo.openid != null) {
			handler.sendMessage(handler.obtainMessage(BaseActivity.LOGIN_SUCCESS, userInfo));
		} else {
			handler.sendEmptyMessage(BaseActivity.LOGIN_FAIL);
		}
	}
}
