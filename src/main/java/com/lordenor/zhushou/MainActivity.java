/*
 * Shows a splash/ad layer over the BaseActivity web view, then hands control to the inherited
 * handler. On start it installs cookie handling, requests HOST_URL and shows the ad cached in
 * SettingParameter. A one-second Timer posts message 1 to resultHandler, which counts down and
 * sends WEL_PAGE at zero. Tapping the label skips the countdown, and tapping the image opens the
 * ad link in NewPageActivity. Message 100, whose obj is a string, replaces the cached ad when it
 * differs and redisplays the image.
 */
package com.lordenor.zhushou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.lordenor.zhushou.util.AdInfo;
import com.lordenor.zhushou.util.HttpResponseHandler;
import com.lordenor.zhushou.util.RequstClient;
import com.lordenor.zhushou.util.SettingParameter;
import com.lordenor.zhushou.util.WebkitCookieManagerProxy;

import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
	public static final int PAGE_COUNTS = 1;
	private final String TAG = "";

	private Timer timer;
	private TextView adButton;
	private ImageView adView;

	private AdInfo adInfo;
	/**
	 * Seconds left on the countdown. It defaults to 2 and takes the cached ad's countdown when
	 * that ad is active.
	 */
	private int sIndex = 2;
	private SettingParameter sp;
	private DisplayImageOptions options;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cookies are enabled for the WebView and a WebkitCookieManagerProxy becomes the default
		// java.net CookieHandler before the request below is issued.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().setAcceptCookie(true);
		WebkitCookieManagerProxy cookieManager = new WebkitCookieManagerProxy(
				null, CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(cookieManager);

		RequstClient.get(Config.HOST_URL, new HttpResponseHandler(
				null, resultHandler, 0));
		titleView.setBackVisible(false);
		sp = new SettingParameter();

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.welcome_img)
				.showImageOnFail(R.drawable.welcome_img)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		adviewLayout = (RelativeLayout) this.findViewById(R.id.welcome_view);
		adView = (ImageView) this.findViewById(R.id.ad_view);
		adButton = (TextView) this.findViewById(R.id.close_ad);

		timer = new Timer();

		String adString = sp.getAdString();
		// The cached ad string must not be null here, since equals is called on it.
		if (!adString.equals("")) {

			adInfo = JSON.parseObject(adString, AdInfo.class);
			// Only status "1" shows the ad. status must be non-null, and countdown must be a
			// decimal integer or parseInt throws.
			if (adInfo != null && adInfo.status.equals("1")) {
				ImageLoader.getInstance().displayImage(adInfo.imgurl, adView,
						options);
				sIndex = Integer.parseInt(adInfo.countdown);
			} else {
				// With no active ad the label is hidden, but the timer still runs and still ends
				// the splash.
				adButton.setVisibility(View.INVISIBLE);
			}
		} else {
			adButton.setVisibility(View.INVISIBLE);
		}
		adView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adInfo != null && adInfo.status.equals("1")
						&& adInfo.imglink != null) {
					Intent mIntent = new Intent(MainActivity.this,
							NewPageActivity.class);
					mIntent.putExtra("url", adInfo.imglink);
					mIntent.putExtra("title", adInfo.adtitle);
					startActivity(mIntent);
					// The splash is dismissed when the ad page opens, so returning leads to the
					// main page. The timer is not cancelled here.
					handler.sendEmptyMessage(WEL_PAGE);
				}
			}
		});

		adviewLayout.setVisibility(View.VISIBLE);

		// The task runs on the Timer's thread, so it only posts to resultHandler, whose Handler
		// was created on the main thread where the views are touched.
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				resultHandler.sendEmptyMessage(1);
			}
		}, 0, 1000);

		adButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nulling timer makes the later checks in resultHandler and onDestroy skip it.
				handler.sendEmptyMessage(WEL_PAGE);
				timer.cancel();
				timer = null;
			}
		});

		// 获取友盟在线参数
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
	}

	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				String resultString = (String) msg.obj;
				// A string equal to the cached one is ignored, so the ad is parsed and redrawn
				// only when it changes.
				if (!resultString.equals(sp.getAdString())) {
					sp.setAdString(resultString);
					adInfo = JSON.parseObject(resultString, AdInfo.class);
					if (adInfo.status.equals("1")) {
						ImageLoader.getInstance().displayImage(adInfo.imgurl,
								adView, options);
					} else {
						adView.setImageResource(R.drawable.welcome_img);
					}

				}
			} else if (msg.what == 1) {
				// With sIndex 2, the first tick shows "2" and the next, one second later, shows
				// "1", reaches 0 and sends WEL_PAGE.
				adButton.setText(sIndex + "");
				sIndex--;
				if (sIndex <= 0) {
					handler.sendEmptyMessage(WEL_PAGE);
					if (timer != null) {
						timer.cancel();
					}
				}
			}

		}
	};

	@Override
	public void onBackPressed() {
		// Back first walks the web history and exits only when there is none.
		if (browser != null && browser.canGoBack()) {
			browser.goBack();
		} else {
			exit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handler.sendEmptyMessage(MSG_REFRESH);
	}

}
