/*
 * Checks the main shell: the splash and ad on launch; page calls that set the title, the refresh,
 * new windows and closing; link and download routing; and the double back press that exits.
 */
package com.lordenor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lordenor.zhushou.util.DoubleClickTitleView;
import com.lordenor.zhushou.util.SettingParameter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

	@Test
	public void startsWebShellFetchesAdAndHidesSplash() throws Exception {
		assertEquals("http://m.fansapp.example", lastUrl());
		// The agent ends with the IMEI and version slots, and the IMEI is expected as null here.
		assertTrue(activity.browser.getSettings().getUserAgentString()
				.endsWith("/{imei:null}/client-fans.zhaiweishang/{versionCode:1.0}"));
		View splash = activity.findViewById(R.id.welcome_view);
		assertEquals(View.VISIBLE, splash.getVisibility());
		// Waits for the ad string to be stored and its image requested, then separately for the
		// splash to hide.
		until(() -> AD.equals(new SettingParameter().getAdString()) && server.requests.contains("/ad.png"));
		until(() -> splash.getVisibility() == View.GONE);
		assertEquals("1", ((TextView) activity.findViewById(R.id.close_ad)).getText().toString());

		// A second launch, built after the ad was stored, is expected to count to "3" on a visible
		// close button whose click hides the splash.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView closeAd = (TextView) again.findViewById(R.id.close_ad);
		until(() -> closeAd.getText().toString().equals("3"));
		assertEquals(View.VISIBLE, closeAd.getVisibility());
		closeAd.performClick();
		until(() -> again.findViewById(R.id.welcome_view).getVisibility() == View.GONE);
	}

	@Test
	public void pageCallsDriveTheShell() throws Exception {
		client.setTitle(base64("微商加粉王"));
		client.DropdownRefresh("disable");
		// DropdownRefresh("disable") turns off the pull-to-refresh container.
		until(() -> !activity.findViewById(R.id.swipe_container).isEnabled());
		DoubleClickTitleView titleView = (DoubleClickTitleView) activity.findViewById(R.id.titleView);
		assertEquals("微商加粉宝", ((TextView) titleView.getChildAt(1)).getText().toString());
		client.setTitle(base64("我的粉丝"));
		// openWindow starts NewPageActivity with the path, unchanged, as its "url" extra.
		client.openWindow("fans/list");
		until(() -> ((TextView) titleView.getChildAt(1)).getText().toString().equals("我的粉丝"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewPageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("fans/list", intent.getStringExtra("url"));

		WebViewClient links = shadowOf(activity.browser).getWebViewClient();
		// The client claims a link to another host and hands it to an outside viewer; a link on
		// the site's host loads in the same WebView.
		assertTrue(links.shouldOverrideUrlLoading(activity.browser, "http://other.example/x"));
		assertEquals(Uri.parse("http://other.example/x"), shadowOf(activity).getNextStartedActivity().getData());
		links.shouldOverrideUrlLoading(activity.browser, "http://m.fansapp.example/p/1");
		assertEquals("http://m.fansapp.example/p/1", lastUrl());
		// A download is not fetched in the app; it becomes an ACTION_VIEW intent.
		shadowOf(activity.browser).getDownloadListener().onDownloadStart("http://m.fansapp.example/a.apk", "", "", "", 1);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		client.closeWindow("1");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void secondBackPressWithinIntervalExits() {
		activity.onBackPressed();
		assertEquals("再按一次退出应用", toast());
		assertFalse(activity.isFinishing());
		SecurityManager manager = System.getSecurityManager();
		// This manager allows every permission check but turns System.exit into a
		// SecurityException whose message carries the status. The second press can then be
		// observed without ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertEquals("exit 0", assertThrows(SecurityException.class, activity::onBackPressed).getMessage());
		} finally {
			// Restored in finally so later tests never run under the throwing manager, even when
			// the assertion fails.
			System.setSecurityManager(manager);
		}
		// isFinishing holds although exit threw, so the activity is finished before System.exit is
		// reached.
		assertTrue(activity.isFinishing());
	}
}
