/*
 * Hosts the app's web pages in a WebView and connects them to native features. Script calls on the
 * "client" bridge object mostly post a Message to the main-thread handler, which runs sharing,
 * login, payment, contact import and clearing, clipboard, upload and page navigation, then reports
 * results back by loading "javascript:App.*" URLs into the same WebView. Server requests are
 * signed with an MD5 over their parameters followed by SIGN_KEY. Photo upload spans several calls:
 * Upload stores the target, callback and minimum size, showPhotoDialog starts a camera or gallery
 * activity, onActivityResult resolves the file path, and uploadImageFile posts the file, with
 * UPLOAD_FILE_OVER calling the stored callback. Payment outcomes reach the page through handler
 * codes, an Alipay result string, or a broadcast read by PayReceiver.
 */
package com.lordenor.zhushou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.lordenor.zhushou.alipay.AliPay;
import com.lordenor.zhushou.alipay.PayResult;
import com.lordenor.zhushou.pay.WechatPay;
import com.lordenor.zhushou.pay.WechatPayBean;
import com.lordenor.zhushou.util.ContactsTool;
import com.lordenor.zhushou.util.CookieUtil;
import com.lordenor.zhushou.util.DeviceUtil;
import com.lordenor.zhushou.util.DoubleClickTitleView;
import com.lordenor.zhushou.util.EncryptUtil;
import com.lordenor.zhushou.util.Environments;
import com.lordenor.zhushou.util.FileUtil;
import com.lordenor.zhushou.util.HttpResponseHandler;
import com.lordenor.zhushou.util.JsonUtil;
import com.lordenor.zhushou.util.LoginUtil;
import com.lordenor.zhushou.util.MathsUtil;
import com.lordenor.zhushou.util.PhotoUtil;
import com.lordenor.zhushou.util.ProgressDialogBar;
import com.lordenor.zhushou.util.RequstClient;
import com.lordenor.zhushou.util.SettingParameter;
import com.lordenor.zhushou.util.ShareJsonInfo;
import com.lordenor.zhushou.util.ShareUtil;
import com.lordenor.zhushou.util.SystemBarTintManager;
import com.lordenor.zhushou.util.SystemUtils;
import com.lordenor.zhushou.util.TagUtil;
import com.lordenor.zhushou.util.UploadUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses reuse the WebView, title view and handler through the public and protected fields
 * below.
 */
public class BaseActivity extends Activity{
	
	public WebView browser;
	private ProgressBar pb;
	/**
	 * Must be assigned before a WEL_PAGE message is handled, because that case hides it without a
	 * null check.
	 */
	public RelativeLayout adviewLayout;
	/**
	 * Shared by the login, contact-clearing and import-progress flows; each of those cases either
	 * reuses the dialog while it is showing or replaces it.
	 */
	private ProgressDialogBar pdb = null;
	/**
	 * Progress dialog for fetching the import list; opened by OPEN_PROGRESS and closed by
	 * CLOSE_PROGRESS.
	 */
	private ProgressDialogBar pdb1 = null;
	private ProgressDialogBar upProgressDialogBar = null;
	private SwipeRefreshLayout swipeLayout;
	protected DoubleClickTitleView titleView;
	private ShareUtil shareUtil;
	private Activity activity;
	/**
	 * Reused across share calls. The bridge thread writes it and the handler later reads whatever
	 * it holds when MSG_SHARE runs.
	 */
	private ShareContent shareContent = null;
	/**
	 * Filled by pay_for_weixin on the bridge thread and read by MSG_PAY_WECHAT on the main thread.
	 */
	private WechatPayBean wechatPay = null;
	/**
	 * Time of the last back press that showed the exit toast; exit() compares it with INTERVAL.
	 */
	private long mExitTime;
	private PayReceiver payReceiver = null;
	/**
	 * Count of contacts inserted so far in the current import; case 77 increments it and cases 78
	 * and 80 reset it to 0.
	 */
	private int addNums = 0;
	/**
	 * Order id from the last successful import list; it goes into the signed ImportNotify URL.
	 */
	private String orderIdString = "";
	private String msgFlag = "";
	/**
	 * Message codes for handler. They are public so code outside this class that receives the
	 * handler can post them; codes 77 to 80, 98 to 100 and 111 are matched as bare numbers
	 * instead.
	 */
	public static final int LOGIN_SUCCESS = 12;
	public static final int WEL_PAGE = 11;
	public static final int PAY_FAIL = 9;
	public static final int PAY_SUCCESS = 8;
	public static final int PAY_CANCEL = 10;
	public static final int SHARE_SUCCESS = 23;
	public static final int ADD_NUMBER_FINISH = 14;
	public static final int DELETE_NUMBER_FINISH = 15;
	public static final int DELETE_NUMBER_START = 16;
	public static final int LOGIN_FAIL = 17;
	public static final int MSG_PAY_ALI = 18;
	public static final int OPEN_PROGRESS = 19;
	public static final int CLOSE_PROGRESS = 20;
	public static final int UPLOAD_FILE_START = 21;
	public static final int UPLOAD_FILE_OVER = 22;
	public static final int OPEN_NEW_PAGE = 13;
	public static final int STOP_REFREASH = 25;
	public static final int COPY_SUCCESS = 24;
	/**
	 * Milliseconds allowed between two exit() calls for the second one to quit.
	 */
	private static final int INTERVAL = 1500;
	protected static final int MSG_REFRESH = 1;
	private static final int MSG_SET_TITLE = 2;
	private static final int MSG_PAY_WECHAT = 4;
	private static final int MSG_LOGIN_WECHAT = 5;
	private static final int MSG_LOGIN_QQ = 6;
	private static final int MSG_SHARE = 7;
	private static final int MSG_SHARE_JSON = 26;
	// 接口签名用的密钥
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";
	/**
	 * Absolute path of the image to upload: the camera branch sets it before launching, and the
	 * gallery branch sets it from the media query.
	 */
	private String mPhotoPath = "";
	public final int UPLOADPHOTO_CAMERA = 0;
	public final int UPLOADPHOTO_LOCATION = 1;
	/**
	 * Filled from the default display's metrics at the end of onCreate.
	 */
	protected float mScreenDensity;
	protected int mScreenWidth;
	protected int mScreenHeight;
	private boolean mPictureIsExist = false;
	/**
	 * The Upload arguments are kept in fields because they are only needed after the asynchronous
	 * picker and the upload finish; 0 for wBmp or hBmp lets any size pass the check.
	 */
	private String targetString = "";
	private String callbackString = "";
	private int wBmp = 0;
	private int hBmp = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the content view must exist before initView looks up views, and
		// activity and shareUtil must be set before the bridge or handler can use them.
		super.onCreate(savedInstanceState);
		AppApplication.getInstance().addActivity(this);
		DeviceUtil deviceUtil=new DeviceUtil(this);
		AppApplication.getInstance().setDeviceJsonString(deviceUtil.getDeviceJsonString());
		setContentView(R.layout.activity_main);
		activity = this;
		shareUtil = new ShareUtil(activity);
		initView();
		payReceiver = new PayReceiver();
		// This action string must match the one PayReceiver.onReceive checks; onDestroy
		// unregisters the receiver.
		IntentFilter intnetFilter = new IntentFilter("com.qixiao.pay_notify_action");
		registerReceiver(payReceiver, intnetFilter);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        mScreenHeight = metric.heightPixels;   // 屏幕高度（像素）
        mScreenDensity = metric.density;  
	}

	/**
	 * Finds the views, wires the title and refresh controls, builds the custom user agent and
	 * loads the start page.
	 */
	private void initView(){
		pb = (ProgressBar) findViewById(R.id.pb);
		browser = (WebView) findViewById(R.id.webview);
		// Exposes JSObject to page scripts as window.client; on newer Android versions only its
		// @JavascriptInterface methods can be called.
		browser.addJavascriptInterface(new JSObject(), "client");
		browser.setDownloadListener(new MyWebViewDownLoadListener());
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		titleView = (DoubleClickTitleView) findViewById(R.id.titleView);
		titleView.setOnDoubleClickListener(new DoubleClickTitleView.OnDoubleClickListener() {
			
			@Override
			public void OnDoubleClick() {
				browser.scrollTo(0, 0);
			}
		});
		// Pull-to-refresh reloads the current URL, and chromeClient turns the spinner off when
		// progress reaches 100.
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				browser.loadUrl(browser.getUrl());
			}
		});
		swipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
		WebSettings bs = browser.getSettings();
		String channel = FileUtil.getChannelName(this);
		TelephonyManager mTelephonyMgr = (TelephonyManager) AppApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String imei = mTelephonyMgr.getDeviceId();
		// The user agent is the default string plus "/{imei:...}", an app tag, a fixed
		// "/{versionCode:1.0}" and, when the channel is not empty, an extendid segment. For
		// channel "abc_123", indexOf("_") is 3, so substring(4) gives "/{extendid:123}". A channel
		// with no underscore gives indexOf -1 and substring(0), so the whole channel is used.
		StringBuffer uaBuffer = new StringBuffer(bs.getUserAgentString());
		uaBuffer.append("/{imei:"+imei+"}").append("/client-fans.zhaiweishang");
		uaBuffer.append("/{versionCode:" + "1.0"+ "}");
		if(!channel.equals("")){
			int n = channel.indexOf("_");
			String inviteId = channel.substring(n+1);
			uaBuffer.append("/{extendid:"+inviteId+"}");
		}
		TagUtil.TagDebug("UA="+uaBuffer.toString());
		bs.setUserAgentString(uaBuffer.toString());
		bs.setSupportZoom(false);
		bs.setBuiltInZoomControls(true);
		bs.setUseWideViewPort(true);
		// JavaScript must be on for the page to reach the client bridge.
		bs.setJavaScriptEnabled(true);
		browser.setWebChromeClient(new chromeClient());
		browser.setWebViewClient(new WebClient());
		browser.loadUrl("http://m.fansapp.example");
		// The title bar's refresh button reloads the current URL, and its back button finishes
		// this activity.
		titleView.setFlashOnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				browser.loadUrl(browser.getUrl());
			}
		});
		titleView.setBackOnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * The first call shows a toast and stores the time; a second call within INTERVAL finishes and
	 * kills the process. Calls at 0 ms and 1000 ms quit; calls at 0 ms and 2000 ms only show the
	 * toast again.
	 */
	public void exit() {
		if (System.currentTimeMillis() - mExitTime > INTERVAL) {
			Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * Sets or clears only the translucent-status bit and keeps the other window flags.
	 */
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * On KitKat and later it first makes the status bar translucent; the status bar tint is then
	 * set to title_color on every version.
	 */
	protected void setNavigationBarColor(Activity mActivity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(mActivity);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setTintColor(mActivity.getResources().getColor(R.color.title_color));
	}
	
	/**
	 * Passes every download URL to an ACTION_VIEW intent, so another app handles the file.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {   
        @Override  
        public void onDownloadStart(String url, String userAgent, String contentDisposition,  
                String mimetype, long contentLength) {   
        	Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }    
	}
	
	/**
	 * Android calls these methods on the WebView's bridge thread, not the main thread. So methods
	 * that touch views or dialogs post a Message to handler, and the others either call
	 * runOnUiThread or call thread-safe APIs directly.
	 */
	class JSObject {
		
		@JavascriptInterface
		public void refresh(){
			Message msg = Message.obtain();
			msg.what = MSG_REFRESH;
			handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void ClearImportData(){
			if(ContactsTool.isAddContacts(activity)){
				handler.sendEmptyMessage(DELETE_NUMBER_START);
				new Thread(new Runnable() {
					@Override
					public void run() {
						int nums =  ContactsTool.deleteAllContacts(activity,handler);
						Message msg = Message.obtain();
						msg.what = DELETE_NUMBER_FINISH;
						msg.obj = nums;
						handler.sendMessage(msg);
					}
				}).start();
			}else{
				showToast("请先开启应用读取联系人权限", 0);
			}
			
			
		}
		
		@JavascriptInterface
		public void copyText(String text){
			Message msg = Message.obtain();
			msg.what = COPY_SUCCESS;
			msg.obj = text;
			handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void DropdownRefresh(String type){
			Message msg = Message.obtain();
			msg.what = STOP_REFREASH;
			msg.obj = type;
			handler.sendMessage(msg);
			TagUtil.TagDebug("DropdownRefresh:"+type);
		}
		
		@JavascriptInterface
		public void pay_for_weixin(String partnerid, String prepay_id,
				String noncestr, String timestamp, String sign) {
			TagUtil.TagDebug("---wechat_pay :" + partnerid+","+prepay_id+","+noncestr+","+timestamp+","+sign);
			if(wechatPay == null){
				wechatPay = new WechatPayBean();
			}
			wechatPay.partnerid = partnerid;
			wechatPay.prepay_id = prepay_id;
			wechatPay.noncestr = noncestr;
			wechatPay.timestamp = timestamp;
			wechatPay.sign = sign;
			wechatPay.spbill_create_ip = SystemUtils.getLocalIpAddress(activity);
			Message msg = Message.obtain();
			msg.what = MSG_PAY_WECHAT;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void wechat_login() {
			Message msg = Message.obtain();
			msg.what = MSG_LOGIN_WECHAT;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void GetMobileList(int userid, String timestamp) {
			if(ContactsTool.isAddContacts(activity)){
				StringBuffer urlBuffer = new StringBuffer("http://m.fansapp.example/api/get/?action=GetMobileList&u=");
				urlBuffer.append(userid).append("&timestamp=");
				urlBuffer.append(timestamp).append("&sign=");
				urlBuffer.append(MathsUtil.GetMD5Code(timestamp+userid+SIGN_KEY));
				RequstClient.get(urlBuffer.toString(),new HttpResponseHandler(null, handler, 0));
				handler.sendEmptyMessage(OPEN_PROGRESS);
			}else{
				showToast("请先开启应用读取联系人权限", 0);
			}
			
		}
		
		@JavascriptInterface
		public void setTitle(String title){
			Message msg = Message.obtain();
			msg.what = MSG_SET_TITLE;
			msg.obj = title;
			handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void closeWindow(String flg) {
			TagUtil.TagDebug("closeWindow"+flg);
			activity.finish();
		}

		@JavascriptInterface
		public void pay_for_alipay(String result) {
			TagUtil.TagDebug("---pay_for_alipay :" + result);
			Message msg = Message.obtain();
			msg.what = MSG_PAY_ALI;
			String payString = EncryptUtil.decryptBASE64(result);
			TagUtil.TagDebug("---decryptBASE64_alipay :" + payString);
			msg.obj = payString;
			handler.sendMessage(msg);
		}

		/**
		 * 上传图片的接口，图片不小于 width*height
		 * @param target 上传目标
		 * @param callback 上传完成后调用的js函数名
		 */
		@JavascriptInterface
		public void Upload(String target,String callback,int width,int height) {
			// The dialog must be built on the UI thread, hence runOnUiThread.
			TagUtil.TagDebug("target=" + target+",callback="+callback);
			wBmp = width;
			hBmp = height;
			targetString = target;
			callbackString = callback;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showPhotoDialog();
				}
			});
		}
		
		
		@JavascriptInterface
		public void ImageBrower(String urls,int index) {
			TagUtil.TagDebug("urls="+urls+",index="+index);
			Intent intent = new Intent(activity, PhotoShowActivity.class);
			intent.putExtra("index", index);
			intent.putExtra("imgs", urls);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void qq_login() {
			Message msg = Message.obtain();
			msg.what = MSG_LOGIN_QQ;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void openQQ(String qq) {
			TagUtil.TagDebug("open qq");
			if (FileUtil.isAppAvilible(BaseActivity.this, "com.tencent.mobileqq")) {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				showToast("请先安装手机QQ", 0);
			}
		}
		/**
		 * 分享
		 */
		@JavascriptInterface
		public void share(String img,String link, String title, String text) {
			TagUtil.TagDebug("share1:"+img + " , " + link+" , "+title + ", "+text);
			if (shareContent == null) {
				shareContent = new ShareContent();
			}
				shareContent.image_url = img;
				shareContent.text = text;
				shareContent.title = title;
				shareContent.url = link;
				shareContent.big_image ="";
				Message msg = Message.obtain();
				msg.what = MSG_SHARE;
				handler.sendMessage(msg);
		}	
		
		/**
		 * json参数分享接口
		 * Base64编码的json字符串 分享参数
		 * */
		@JavascriptInterface
		public void shareJson(String jsonString){			
			Message msg = Message.obtain();
			msg.what = MSG_SHARE_JSON;
			msg.obj=jsonString;
			handler.sendMessage(msg);
		}
		
		/**
		 * 加密json参数接口
		 * Base64编码的json字符串 分享参数
		 * */
		@JavascriptInterface
		public void Share(String jsonString){
			String s=EncryptUtil.decryptBASE64(jsonString);
			TagUtil.TagDebug("share JSON:"+s);
			if (shareContent == null) {
				shareContent = new ShareContent();
			}
			 JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(s);
				shareContent.text = jsonObject.getString("text");
				shareContent.image_url = jsonObject.getString("pic");
				shareContent.title=jsonObject.getString("title");
				shareContent.url=jsonObject.getString("url");
				shareContent.big_image ="";
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			} 
			Message msg = Message.obtain();
			msg.what = MSG_SHARE;
			handler.sendMessage(msg);		
		}
		

		@JavascriptInterface
		public void openWindow(String url) {
			TagUtil.TagDebug("openWindow:"+url);
			Message msg = Message.obtain();
			msg.what = OPEN_NEW_PAGE;
			msg.obj = url;
			handler.sendMessage(msg);
		}
		
		/**
		 * 带大图的分享
		 */
		@JavascriptInterface
		public void Share(String img, String bigImg,String link, String title, String text) {
			TagUtil.TagDebug("share2:"+img + " , " +bigImg + " , "+ link+" , "+title + ", "+text);
			if (shareContent == null) {
				shareContent = new ShareContent();
			}
			shareContent.image_url = img;
			shareContent.text = text;
			shareContent.title = title;
			shareContent.url = link;
			shareContent.big_image = bigImg;
			Message msg = Message.obtain();
			msg.what = MSG_SHARE;
			handler.sendMessage(msg);
		}

		
	}

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The dialog dismissed here is the one MSG_LOGIN_WECHAT showed before starting the
			// login.
			case LOGIN_SUCCESS:
				UserInfo userInfo = (UserInfo) msg.obj;
				loginUserResponse(userInfo);
				if (pdb != null&& pdb.isShowing()) {
					pdb.dismiss();
				}
				break;
			case LOGIN_FAIL:
				if (pdb != null && pdb.isShowing()) {
					pdb.dismiss();
				}
				TagUtil.showToast("抱歉，授权失败");
				break;
			// Hides adviewLayout, tints the status bar and then starts the update check.
			case WEL_PAGE:
				adviewLayout.setVisibility(View.GONE);
				setNavigationBarColor(activity);
				updateNewApp();
				break;
			case STOP_REFREASH:
				String type = (String) msg.obj;
				if(type.contains("disable")){
					swipeLayout.setRefreshing(false);
					swipeLayout.setEnabled(false);
					TagUtil.TagDebug("stop refresh:"+type);
				}else{
					swipeLayout.setRefreshing(true);
					swipeLayout.setEnabled(true);
				}
				break;
			case OPEN_NEW_PAGE:
				String URL = (String) msg.obj;
				Intent mIntent = new Intent(activity,NewPageActivity.class);
				mIntent.putExtra("url", URL);
				activity.startActivity(mIntent);
				break;
			case DELETE_NUMBER_FINISH:
				// Reports the count to the page: 12 deleted becomes
				// javascript:App.ClearOver("12").
				int nums = (Integer) msg.obj;
				StringBuffer bf = new StringBuffer("javascript:App.ClearOver(\""+nums+"\")");
				TagUtil.TagDebug(bf.toString());
				browser.loadUrl(bf.toString());
				if(pdb !=null && pdb.isShowing()){
					pdb.dismiss();
				}
				showToast("成功清除"+nums+"条数据", R.drawable.icon_queding_unfocused);
				break;
			case DELETE_NUMBER_START:
					// A new dialog is created on every start and replaces any earlier reference in
					// pdb.
					pdb = ProgressDialogBar.createDialog(activity);
					pdb.show();
				break;
			case MSG_PAY_ALI:
				String payBean = (String) msg.obj;
				AliPay aliPay = new AliPay(activity,handler);
				aliPay.pay(payBean);
				break;
			case OPEN_PROGRESS:
				// Reuses the fetch dialog if it is still showing, so repeated requests do not
				// stack dialogs.
				if(pdb1 != null&& pdb1.isShowing()){
					pdb1.setProgressMsg("导入中...");
				}else{
					pdb1 = ProgressDialogBar.createDialog(activity);
					pdb1.show();
					pdb1.setProgressMsg("导入中...");
				}
				break;
			case CLOSE_PROGRESS:
				if(pdb1 != null&& pdb1.isShowing()){
					pdb1.dismiss();
				}
				break;
			case UPLOAD_FILE_START:
				upProgressDialogBar = ProgressDialogBar.createDialog(activity);
				upProgressDialogBar.show();
				break;
			case UPLOAD_FILE_OVER:
					// Dismisses the dialog created by UPLOAD_FILE_START and passes the server
					// message to the stored callback with double quotes escaped. The message a"b
					// becomes callback("a\"b").
					upProgressDialogBar.dismiss();
					String imgPathString = (String) msg.obj;
					StringBuffer buffers = new StringBuffer("javascript:");
					buffers.append(callbackString).append("(\""+imgPathString.replace("\"", "\\\"")+"\")");
					TagUtil.TagDebug(buffers.toString());
					browser.loadUrl(buffers.toString());
				break;
			case MSG_SHARE_JSON:
				String msgString =EncryptUtil.decryptBASE64((String) msg.obj) ;
				TagUtil.TagDebug(msgString);
				ShareJsonInfo jsonInfo=JsonUtil.fromJson(msgString, ShareJsonInfo.class);		
				shareUtil.shareData(jsonInfo, handler);
				break;
			case COPY_SUCCESS:
				String contentString = (String) msg.obj;
				// This is the android.text ClipboardManager, so setText stores plain text.
				ClipboardManager cmb = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE); 
				cmb.setText(contentString); 
				showToast("复制成功", R.drawable.icon_queding_unfocused);
				break;
			case SHARE_SUCCESS:
				// arg1 selects the share target, 0 to 4, in this array's order. The URL is
				// Base64-encoded with CR, LF and tab removed so it fits on one query line, and the
				// sign is the MD5 of the encoded URL, then the target name, then SIGN_KEY. The
				// client cookie is set from CookieUtil before the request.
				String[] array = {"wx_friend", "wx_timeline", "qq", "qzone", "weibo"};
				String shareToString = array[msg.arg1];
				String urlString = (String) msg.obj;
				StringBuffer urlBuffer = new StringBuffer("http://m.fansapp.example/api/get/?action=ShareNotify&url=");
				urlString = EncryptUtil.encryptBASE64(urlString).replace("\r", "").replace("\n", "").replace("\t", "");
				urlBuffer.append(urlString);
				urlBuffer.append("&to=").append(shareToString);
				urlBuffer.append("&sign=").append(MathsUtil.GetMD5Code(urlString+shareToString+SIGN_KEY));
				RequstClient.setClientCookie(activity,CookieUtil.getWebUrlCookie(activity));
				RequstClient.get(urlBuffer.toString(), new HttpResponseHandler(null, handler, 1));
				break;
			case MSG_PAY_WECHAT:
				TagUtil.TagDebug("微信支付");
				// Creating WechatPay with the filled bean and the handler starts the payment.
				new WechatPay(activity, wechatPay,handler);
				break;
			case MSG_LOGIN_WECHAT:
				TagUtil.TagDebug("微信登录");
				// The progress dialog is shown only when the WeChat app is found, and the login
				// receives the handler.
				if(LoginUtil.isWXExist(activity)){
					pdb = ProgressDialogBar.createDialog(activity);
					pdb.show();
					LoginUtil.wechatLogin(activity,handler);
				}else{
					showToast("请先安装微信", R.drawable.icon_quxiao_unfocused);
				}
				break;
			case MSG_REFRESH:
				browser.loadUrl(browser.getUrl());
				break;
			case MSG_SET_TITLE:
				if(titleView != null){
					// Decodes the Base64 title. One specific decoded value is swapped for a fixed
					// app title, and any other value is shown as decoded.
					String tileString = EncryptUtil.decryptBASE64((String) msg.obj);
					if(tileString.equals("微商加粉王")){
						titleView.setTitle("微商加粉宝");
					}else{
						titleView.setTitle(tileString);
					}
				}
				break;
			case MSG_SHARE:
				if (shareContent != null) {
					shareUtil.shareData(shareContent.title,
							shareContent.text, shareContent.url,
							shareContent.image_url, handler);
				}
				break;
			case PAY_SUCCESS:
				notificationPay(true);
				break;
			case PAY_FAIL:
				notificationPay(false);
				break;
			case PAY_CANCEL:
				notificationPay(false);
				break;
			// Each 77 message counts one inserted contact, and arg1 carries the total: the third
			// of ten shows 导入中...3/10. pdb was set to null in addFansResponse, so the first
			// message of an import creates a new dialog.
			case 77:
				addNums = addNums + 1;
				if(pdb != null && pdb.isShowing()){
					pdb.setProgressMsg("导入中..."+addNums+"/"+msg.arg1);
				}else{					
					pdb = ProgressDialogBar.createDialog(activity);
					pdb.show();
					pdb.setProgressMsg("导入中..."+addNums+"/"+msg.arg1);
					handler.sendEmptyMessage(CLOSE_PROGRESS);
				}
				break;
			// Import succeeded: sends a signed ImportNotify with msg=success, signed as MD5 of
			// "success" plus orderIdString plus SIGN_KEY. It then closes the dialog and resets the
			// counter for the next import.
			case 78:
				StringBuffer notifyBuffer = new StringBuffer("http://m.fansapp.example/api/get/?action=ImportNotify&o=");
				notifyBuffer.append(orderIdString+"&msg="+"success").append("&sign=");
				notifyBuffer.append(MathsUtil.GetMD5Code("success"+orderIdString+SIGN_KEY));
				RequstClient.get(notifyBuffer.toString(),new HttpResponseHandler(null, handler, 1));
				if(pdb != null && pdb.isShowing()){
					pdb.dismiss();
				}
				showToast("导入完成", R.drawable.icon_queding_unfocused);
				addNums = 0;
				break;
			// Clearing progress, shown as arg1 out of arg2.
			case 79:
				if(pdb != null && pdb.isShowing()){
					pdb.setProgressMsg("清除中..."+msg.arg1+"/"+msg.arg2);
				}else{					
					pdb = ProgressDialogBar.createDialog(activity);
					pdb.show();
					pdb.setProgressMsg("清除中..."+msg.arg1+"/"+msg.arg2);
				}
				break;
			// Same signed notify as 78 but with msg=error; the counter resets and no success toast
			// is shown.
			case 80://失败
				StringBuffer buffer = new StringBuffer("http://m.fansapp.example/api/get/?action=ImportNotify&o=");
				buffer.append(orderIdString+"&msg="+"error").append("&sign=");
				buffer.append(MathsUtil.GetMD5Code("error"+orderIdString+SIGN_KEY));
				RequstClient.get(buffer.toString(),new HttpResponseHandler(null, handler, 1));
				if(pdb != null && pdb.isShowing()){
					pdb.dismiss();
				}
				addNums = 0;
				break;
			// Both 98 and 99 close the list-fetch dialog.
			case 98:
				handler.sendEmptyMessage(CLOSE_PROGRESS);
				break;
			case 99:
				handler.sendEmptyMessage(CLOSE_PROGRESS);
				break;
			case 100://获取数据
				// Only arg1 0 carries an import list; other values are ignored here.
				if(msg.arg1 == 0){
					String result = (String) msg.obj;
					addFansResponse(result);
				}
				break;
			case 111: 
				// PayResult parses the payment result string. Status "9000" is reported to the
				// page as success, and every other status is reported as error.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					notificationPay(true);
				} else {
					notificationPay(false);
					if (TextUtils.equals(resultStatus, "8000")) {
					}
				}
			default:
				break;
			}
		}
	};
		
		// 转义后放入js字符串参数
		private String escapeJs(String value) {
			// A null value becomes the text null, which between the caller's quotes is the
			// JavaScript string "null".
			if (value == null) {
				return "null";
			}
			// Backslashes are doubled first so the backslashes added by the later replacements are
			// not doubled again. The value a"b followed by a newline becomes a\"b\n.
			return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
		}
		
		private void loginUserResponse(UserInfo userInfo) {
			// The signed text joins the raw, unescaped values in this fixed order: city, country,
			// headimgurl, "wx", nickname, openid, province, sex, then SIGN_KEY. The page call
			// passes openid, nickname, headimgurl, country, province, city and sex as escaped
			// strings, followed by the MD5 of that text.
			StringBuffer buf = new StringBuffer(userInfo.city);
			buf.append(userInfo.country).append(userInfo.headimgurl).append("wx").append(userInfo.nickname)
					.append(userInfo.openid).append(userInfo.province).append(userInfo.sex);
			buf.append(SIGN_KEY);
			String sign = buf.toString();
			StringBuffer buffer = new StringBuffer("javascript:App.Login(\"wx\",");
			buffer.append("\"" + escapeJs(userInfo.openid) + "\"").append(",").append("\"" + escapeJs(userInfo.nickname) + "\"")
					.append(",").append("\"" + escapeJs(userInfo.headimgurl) + "\"").append(",").append("\"" + escapeJs(userInfo.country) + "\"")
					.append(",").append("\"" + escapeJs(userInfo.province) + "\"").append(",").append("\"" + escapeJs(userInfo.city) + "\"")
					.append(",").append("\"" + escapeJs(String.valueOf(userInfo.sex)) + "\"").append(",").append("\"" + MathsUtil.GetMD5Code(sign) + "\")");
			String bufferString = buffer.toString();
			TagUtil.TagDebug(buffer.toString());
			// The full login script is also sent through TagUtil.postErrorMsg under the key
			// login_js before the page receives it.
			TagUtil.postErrorMsg("login_js", bufferString);
			browser.loadUrl(bufferString);
		}
		
		/**
		 * Expects rlt "OK" and a Base64 "list" whose decoded JSON has an orderid and a list of
		 * {id, number}. Any other rlt closes the fetch dialog and calls App.ImportError with that
		 * value, and a parse error only closes the dialog.
		 */
		private void addFansResponse(String result){
			try {
				JSONObject rootObj = new JSONObject(result);
				String flagString = rootObj.optString("rlt");
				if(flagString.equals("OK")){
					String s = rootObj.optString("list");
					msgFlag = flagString;
					// Clearing pdb makes the first progress message 77 create a fresh dialog for
					// this import.
					pdb = null;
					String jsonString = EncryptUtil.decryptBASE64(s);
					TagUtil.TagDebug("json str="+jsonString);
					JSONObject dataObj = new JSONObject(jsonString);
					orderIdString = dataObj.optString("orderid");
					final JSONArray numberArray = dataObj.optJSONArray("list");
					// Items are built off the main thread. ContactsTool is called only for a
					// non-empty list and receives the handler.
					new Thread(new Runnable() {
						@Override
						public void run() {
							List<NumberInfo> list = new ArrayList<NumberInfo>();
							for(int i = 0;i< numberArray.length();i++){
								NumberInfo info = new NumberInfo();
								JSONObject item = numberArray.optJSONObject(i);
								info.id = item.optInt("id");
								info.numberString = item.optString("number");
								list.add(info);
							}
							if(list.size() > 0){								
								ContactsTool.insertContacts(activity, list,handler);
							}
						}
					}).start();
				}else{
					handler.sendEmptyMessage(CLOSE_PROGRESS);
					TagUtil.TagDebug("rlt="+flagString);
					StringBuffer buffer = new StringBuffer("javascript:App.ImportError(\""+flagString+"\")");
					TagUtil.TagDebug(buffer.toString());
					browser.loadUrl(buffer.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				TagUtil.TagDebug(e.toString());
				handler.sendEmptyMessage(CLOSE_PROGRESS);
			}
		}
		
	
	
	/**
	 * Can be called from any thread: off the main looper it re-posts itself with runOnUiThread and
	 * returns. The image is made visible only for a non-zero drawRes; otherwise it keeps the
	 * layout's own visibility.
	 */
	protected void showToast(final String string, final int drawRes){
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(string, drawRes);
				}
			});
			return;
		}
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,null);
		ImageView image = (ImageView) layout.findViewById(R.id.imageview);
		if (drawRes != 0) {
			image.setVisibility(View.VISIBLE);
			image.setImageResource(drawRes);
		}
		image.setImageResource(drawRes);
		TextView text = (TextView) layout.findViewById(R.id.textview);
		text.setText(string);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	
	/**
	 * Ties the progress bar and pull-to-refresh spinner to page load progress.
	 */
	class chromeClient extends WebChromeClient {
		private Animation animation;

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 both indicators stop. Below 100 the bar shows the value, the spinner is
			// turned on, and the bar animation reloads and restarts on every update.
			if(newProgress == 100){
				swipeLayout.setRefreshing(false);
				pb.setVisibility(View.GONE);
			}else{
				if(!swipeLayout.isRefreshing()){					
					swipeLayout.setRefreshing(true);
				}
				if(pb.getVisibility() == View.GONE){
					pb.setVisibility(View.VISIBLE);
				}
				pb.setProgress(newProgress);
				animation = AnimationUtils.loadAnimation(activity, R.anim.web_animation);
				pb.startAnimation(animation);
			}
			super.onProgressChanged(view, newProgress);
		}

		

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// When the launching intent has no "title" extra and the page title is not empty, a
			// fixed app title is shown instead of the page title.
			String titleString = getIntent().getStringExtra("title");
			if(titleString == null && !title.equals("")){
				TagUtil.TagDebug("title="+title);
				titleView.setTitle("微商加粉宝");
			}
		}

	}
	
	
	/**
	 * Tells the page the outcome as App.Pay_Notify("success") or App.Pay_Notify("error").
	 */
	private void notificationPay(boolean state){
		if(state){
			StringBuffer bufferPay = new StringBuffer("javascript:App.Pay_Notify(\"success\")");
			TagUtil.TagDebug(bufferPay.toString());
			browser.loadUrl(bufferPay.toString());
		}else{
			StringBuffer bufferPay = new StringBuffer("javascript:App.Pay_Notify(\"error\")");
			TagUtil.TagDebug(bufferPay.toString());
			browser.loadUrl(bufferPay.toString());
		}
	}
	
	class WebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links whose host differs from Config.WEB_URL's host go to an ACTION_VIEW intent, and
			// a missing handler app is only logged. A link like "tel:123" has a null host, so it
			// also goes out. Same-host links load in this WebView, and both paths return true.
			if (!Uri.parse(Config.WEB_URL).getHost().equals(Uri.parse(url).getHost())) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					TagUtil.TagDebug(e.toString());
				}
				return true;
			}
			view.loadUrl(url);
			TagUtil.TagDebug("new url="+url);
			return true;
		}
		
		
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}
	}
	
	class PayReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the stored pay flag from SettingParameter; only PAY_SUCCESS counts as success,
			// and every other value reports an error.
			if(intent != null &&intent.getAction().equals("com.qixiao.pay_notify_action")){
				int flag = new SettingParameter().getPayFlag();
				TagUtil.TagDebug(""+flag);
				if(flag == PAY_SUCCESS){
					notificationPay(true);
				}else{
					notificationPay(false);
				}
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		if(payReceiver !=null){
			unregisterReceiver(payReceiver);
		}
	}


	
	
	/** 
	 * 根据在线参数 upgrade 决定更新方式
	 * 如果不配置该参数，默认强制更新
	 */
	private void updateNewApp(){
		// The online "upgrade" parameter is a semicolon-separated list of version names with "f"
		// appended. If it contains the running version, such as "1.2f" for version 1.2, a dialog
		// listener is installed that finishes and kills the process on any button status except 5.
		// Every branch calls forceUpdate.
		String upgrade_mode = OnlineConfigAgent.getInstance().getConfigParams(this, "upgrade");
		if(!TextUtils.isEmpty(upgrade_mode)){
			String[] upgrade_mode_array = upgrade_mode.split(";");
			// Lets the update check run on mobile data as well as Wi-Fi.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.forceUpdate(this);
			String versionName = Environments.getVersionName();
			versionName += "f";
			for(String mode : upgrade_mode_array){
				if(mode.equals(versionName) ){
					UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
						
						@Override
						public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
						}
					});
					UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
						@Override
						public void onClick(int status) {
							switch (status) {
							case 5:
								break;
							default:
								finish();
								android.os.Process.killProcess(android.os.Process.myPid());
								System.exit(0);
								break;
							}
						}
					});
					break;
				}
			}
		}else{
			UmengUpdateAgent.forceUpdate(this);
		}
}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so the analytics agent can track each visible period.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 选择拍照或相册图片上传
	 */
	private void showPhotoDialog() {
		// Offers two choices, each started with its own request code so onActivityResult can tell
		// which source returned.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传照片");
		String[] items = new String[] { "拍照上传", "上传相册" };
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Creates the folder and an empty file with a random UUID name, and passes it
					// as EXTRA_OUTPUT. The camera writes the picture there, so mPhotoPath is
					// already correct when the result comes back.
					String filePath = Environment.getExternalStorageDirectory().getPath() + "/xiayizhan" + "/Camera/";
					File dir = new File(filePath);
					if (!dir.exists())
						dir.mkdirs();
					mPhotoPath = filePath + UUID.randomUUID().toString() + ".jpg";
					File photoFile = new File(mPhotoPath);
					if (!photoFile.exists()) {
						try {
							photoFile.createNewFile();
						} catch (IOException e) {
						}
					}
					intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
					startActivityForResult(intent1, UPLOADPHOTO_CAMERA);
					break;
				case 1:
					// Gallery pick restricted to image types; the result URI is resolved to a file
					// path in onActivityResult.
					Intent i = new Intent(Intent.ACTION_PICK, null);
					i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(i, UPLOADPHOTO_LOCATION);
					break;
				}
			}
		});
		builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The camera result is used through mPhotoPath rather than data, because the output file
		// was chosen before launching.
		case UPLOADPHOTO_CAMERA:
			if (resultCode == RESULT_OK) {
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Toast.makeText(this, "SD不可用", Toast.LENGTH_SHORT).show();
					return;
				} else {
					mPictureIsExist = true;
				}
				uploadImageFile();
			}
			break;

		case UPLOADPHOTO_LOCATION:
			if (data != null) {
				if (resultCode == RESULT_OK) {
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Toast.makeText(this, "SD不可用", Toast.LENGTH_SHORT).show();
						return;
					}
					// Queries the media DATA column to turn the picked content URI into a file
					// path; nothing is uploaded if the cursor is null or empty.
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(uri, proj, null, null, null);
					if (cursor != null) {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.getCount() > 0 && cursor.moveToFirst()) {
							mPhotoPath = cursor.getString(column_index);
							mPictureIsExist = true;
							uploadImageFile();
						}
					}
				} else {
					Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void uploadImageFile(){
		// Stops with a toast when there is no network. Otherwise it sets a listener that sends the
		// server's message to UPLOAD_FILE_OVER, and uploads only if the loaded bitmap is at least
		// wBmp by hBmp.
		if (!Environments.isNetworkAvailable(activity)) {
			TagUtil.showCenterToast("网络已断开,请重新设置网络");
			return;
		}
		UploadUtil.getInstance().setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
				@Override
				public void onUploadProcess(int uploadSize) {
				}
				
				@Override
				public void onUploadDone(int responseCode, String message) {
					Message msg = Message.obtain();
					msg.what = UPLOAD_FILE_OVER;
					msg.obj = message;
					handler.sendMessage(msg);
					TagUtil.TagDebug(message);
				}
				@Override
				public void initUpload(int fileSize) {
				}
			});
		Bitmap bm = PhotoUtil.createBitmap(mPhotoPath, 800, 800);
		if(bm.getWidth()>=wBmp && bm.getHeight()>=hBmp){
			File file = PhotoUtil.createFileFromBitmap(bm);
			String userId = CookieUtil.getCookieUserId(this);
			long size = FileUtil.getFileSize(file);
			TagUtil.TagDebug("文件大小:"+size+",userId="+userId+",文件路径:"+file.getPath());
			// The sign is the MD5 of the file size, then the cookie user id, then SIGN_KEY; for
			// 20480 bytes and user "7" the signed text is "204807" followed by the key.
			String signString = MathsUtil.GetMD5Code(size+userId+SIGN_KEY);
			UploadUtil.getInstance().uploadFile(file, "attachment", "http://m.fansapp.example/api/image/?target=" + targetString+"&sign="+signString, null);
			// The bitmap is recycled once it has been written to the upload file, and the progress
			// dialog is requested after the upload starts.
			bm.recycle();
			handler.sendEmptyMessage(UPLOAD_FILE_START);
		}else{
			// When the bitmap is too small, shows the required size, such as 600*400 for wBmp 600
			// and hBmp 400.
			TagUtil.showCenterToast("请上传"+wBmp+"*"+hBmp+"以上大小的图片");
		}
		
	}
	
}
