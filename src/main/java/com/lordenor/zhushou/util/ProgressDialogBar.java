package com.lordenor.zhushou.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** 带文字的进度对话框 */
public class ProgressDialogBar extends Dialog {
	private TextView msgView;

	private ProgressDialogBar(Context context) {
		super(context);
	}

	public static ProgressDialogBar createDialog(Context context) {
		ProgressDialogBar dialog = new ProgressDialogBar(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		layout.addView(new ProgressBar(context));
		dialog.msgView = new TextView(context);
		dialog.msgView.setPadding(24, 0, 0, 0);
		layout.addView(dialog.msgView);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public ProgressDialogBar setProgressMsg(String msg) {
		msgView.setText(msg);
		return this;
	}
}
