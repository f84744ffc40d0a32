package com.lordenor.zhushou.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.lordenor.zhushou.BaseActivity;

/** 分享到微信好友、微信朋友圈、QQ、QQ空间、微博 */
public class ShareUtil {
	private static final String[] NAMES = { "微信好友", "微信朋友圈", "QQ", "QQ空间", "微博" };
	private static final String[] PACKAGES = { "com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.qzone",
			"com.sina.weibo" };
	private Activity activity;

	public ShareUtil(Activity activity) {
		this.activity = activity;
	}

	public void shareData(ShareJsonInfo info, Handler handler) {
		shareData(info.title, info.text, info.url, info.pic, handler);
	}

	/** 成功后发送 SHARE_SUCCESS（arg1=目标序号，obj=链接） */
	public void shareData(final String title, final String text, final String url, String imageUrl,
			final Handler handler) {
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(NAMES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!FileUtil.isAppAvilible(activity, PACKAGES[which])) {
					TagUtil.showToast("请先安装" + NAMES[which]);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.setPackage(PACKAGES[which]);
				intent.putExtra(Intent.EXTRA_SUBJECT, title);
				intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
				activity.startActivity(intent);
				handler.sendMessage(handler.obtainMessage(BaseActivity.SHARE_SUCCESS, which, 0, url));
			}
		}).show();
	}
}
