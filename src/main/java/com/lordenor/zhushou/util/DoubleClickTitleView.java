package com.lordenor.zhushou.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenor.zhushou.R;

/** 标题栏：返回、标题、刷新；双击标题栏回调 OnDoubleClick */
public class DoubleClickTitleView extends LinearLayout {

	public interface OnDoubleClickListener {
		void OnDoubleClick();
	}

	private TextView backView;
	private TextView titleView;
	private TextView flashView;
	private OnDoubleClickListener onDoubleClickListener;
	private GestureDetector detector;

	public DoubleClickTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.title_color));
		backView = addText("返回", 0);
		titleView = addText("", 1);
		titleView.setGravity(Gravity.CENTER);
		flashView = addText("刷新", 0);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (onDoubleClickListener != null) {
					onDoubleClickListener.OnDoubleClick();
				}
				return true;
			}
		});
	}

	private TextView addText(String text, int weight) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setTextSize(17);
		view.setPadding(24, 0, 24, 0);
		addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
		return view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	public void setOnDoubleClickListener(OnDoubleClickListener listener) {
		onDoubleClickListener = listener;
	}

	public void setFlashOnListener(View.OnClickListener listener) {
		flashView.setOnClickListener(listener);
	}

	public void setBackOnListener(View.OnClickListener listener) {
		backView.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setBackVisible(boolean visible) {
		backView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
