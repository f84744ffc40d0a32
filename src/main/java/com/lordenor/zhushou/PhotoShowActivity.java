package com.lordenor.zhushou;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** 全屏看图，左右滑动切换 */
public class PhotoShowActivity extends Activity {
	private String[] imgs;
	private int index;
	private ImageView imageView;
	private GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		setContentView(imageView);
		imgs = getIntent().getStringExtra("imgs").split(",");
		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e2.getX() < e1.getX() && index < imgs.length - 1) {
					show(index + 1);
				} else if (e2.getX() > e1.getX() && index > 0) {
					show(index - 1);
				}
				return true;
			}
		});
		show(getIntent().getIntExtra("index", 0));
	}

	private void show(int i) {
		index = i;
		ImageLoader.getInstance().displayImage(imgs[i], imageView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
