package com.lordenor.zhushou.util;

import android.content.Context;
import android.os.Handler;

/** 请求结果：成功 what=100, arg1=flag, obj=返回内容；失败 what=99 */
public class HttpResponseHandler {
	private Handler handler;
	private int flag;

	public HttpResponseHandler(Context context, Handler handler, int flag) {
		this.handler = handler;
		this.flag = flag;
	}

	public void onSuccess(String content) {
		handler.sendMessage(handler.obtainMessage(100, flag, 0, content));
	}

	public void onFailure(Exception error) {
		TagUtil.TagDebug("request failed: " + error);
		handler.sendEmptyMessage(99);
	}
}
