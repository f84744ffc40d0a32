package com.lordenor.zhushou.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/** 支付宝支付，结果以消息 111 发送 */
public class AliPay {
	private Activity activity;
	private Handler handler;

	public AliPay(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void pay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				handler.sendMessage(handler.obtainMessage(111, result));
			}
		}).start();
	}
}
