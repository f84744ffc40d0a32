package com.lordenor.zhushou.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.lordenor.zhushou.BaseActivity;
import com.lordenor.zhushou.Config;
import com.lordenor.zhushou.util.SettingParameter;
import com.tencent.mm.WeChatStandIn;

/** 微信支付：结果存入 SettingParameter 并广播 Config.PAY_NOTIFY_ACTION */
public class WechatPay {

	public WechatPay(Activity activity, WechatPayBean bean, Handler handler) {
		boolean paid = WeChatStandIn.pay(Config.WECHAT_APP_ID, bean.partnerid, bean.prepay_id, bean.noncestr,
				bean.timestamp, "Sign=WXPay", bean.sign);
		new SettingParameter().setPayFlag(paid ? BaseActivity.PAY_SUCCESS : BaseActivity.PAY_FAIL);
		activity.sendBroadcast(new Intent(Config.PAY_NOTIFY_ACTION));
	}
}
