/*
 * Checks the share list the page opens. A choice sends to the target app and reports to the
 * server's ShareNotify with the sharer's userid cookie, a missing app gets a toast, and the JSON
 * forms read their fields.
 */
package com.lordenor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShareTest extends AppTest {

	/** Runs the page's share call and picks the target at index in the list it shows. */
	private void choose(int index) {
		// Idling lets the posted dialog show before its item is clicked.
		shadowOf(activity.getMainLooper()).idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
	}

	@Test
	public void shareSendsToTheTargetAppAndNotifiesTheSite() throws Exception {
		CookieManager.getInstance().setCookie("http://m.fansapp.example", "userid=42");
		install("com.tencent.mobileqq");
		client.share("http://m.fansapp.example/p.png", "http://m.fansapp.example/p/1", "标题", "内容");
		// Index 2 is QQ, as the package and the "qq" notice show; indexes 0 and 1 below give
		// wx_friend and wx_timeline.
		choose(2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("com.tencent.mobileqq", intent.getPackage());
		// The text is the content, a space, then the link.
		assertEquals("内容 http://m.fansapp.example/p/1", intent.getStringExtra(Intent.EXTRA_TEXT));
		until(() -> server.notices.contains("ShareNotify http://m.fansapp.example/p/1 qq userid=42"));
	}

	@Test
	public void targetNotInstalledGetsAToastAndNoNotify() throws Exception {
		client.Share("http://m.fansapp.example/p.png", "", "http://m.fansapp.example/p/2", "标题", "内容");
		choose(4);
		// Index 4 needs an app this test did not install, so only a toast appears and no intent
		// starts.
		assertEquals("请先安装微博", toast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareJsonAndEncodedShareUseTheJsonFields() throws Exception {
		install("com.tencent.mm");
		String json = "{\"title\":\"标题\",\"text\":\"内容\",\"url\":\"http://m.fansapp.example/p/3\",\"pic\":\"http://m.fansapp.example/p.png\"}";
		client.shareJson(base64(json));
		choose(0);
		// contains stops at "userid=", so any cookie value, or none, passes.
		until(() -> server.notices.contains("ShareNotify http://m.fansapp.example/p/3 wx_friend userid="));
		client.Share(base64(json));
		choose(1);
		until(() -> server.notices.contains("ShareNotify http://m.fansapp.example/p/3 wx_timeline userid="));
		assertEquals("标题", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void copyTextFillsTheClipboard() {
		client.copyText("加我微信");
		// Idled first, because the copy and its toast are posted to the main looper.
		shadowOf(activity.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("加我微信", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", toast());
	}
}
