package com.lordenor.zhushou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** MainActivity started against the backend stand-in, and the page's "client" object. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String AD = "{\"status\":\"1\",\"imgurl\":\"http://m.fansapp.example/ad.png\",\"countdown\":\"3\"}";
	protected FansServer server;
	protected MainActivity activity;
	protected BaseActivity.JSObject client;

	@Before
	public void startApp() throws Exception {
		server = new FansServer();
		server.put("/", AD.getBytes(StandardCharsets.UTF_8));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		client = (BaseActivity.JSObject) shadowOf(activity.browser).getJavascriptInterface("client");
	}

	@After
	public void stopServer() {
		server.stop();
		ImageLoader.getInstance().destroy();
	}

	/** Runs what background threads post to the main looper until done holds (10 s at most). */
	protected void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out " + server.notices + server.requests, done.getAsBoolean());
	}

	/** Calls the page's "client" as the web view does, on a thread without a looper, then runs what it posts. */
	protected void fromPage(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String lastUrl() {
		return shadowOf(activity.browser).getLastLoadedUrl();
	}

	/** The text of the latest toast, plain or with BaseActivity's toast layout. */
	protected static String toast() {
		String text = ShadowToast.getTextOfLatestToast();
		return text != null ? text : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview)).getText().toString();
	}

	protected void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	protected static String base64(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
