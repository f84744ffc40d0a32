/*
 * Drives the page's WeChat and QQ calls with the profile and installed apps each test sets up. The
 * profile sits in a static field, so signOut clears it after every test.
 */
package com.lordenor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.WeChatStandIn;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@After
	public void signOut() {
		WeChatStandIn.setProfile(null);
	}

	@Test
	public void wechatLoginHandsTheProfileToThePage() throws Exception {
		install("com.tencent.mm");
		WeChatStandIn.setProfile("{\"openid\":\"o6_b\",\"nickname\":\"小明\",\"sex\":1,\"province\":\"广东\","
				+ "\"city\":\"深圳\",\"country\":\"中国\",\"headimgurl\":\"http://img.example/h.png\"}");
		client.wechat_login();
		// The expected sign is the MD5 of city, country, head image URL, "wx", nickname, openid,
		// province and sex joined in that order, followed by the server's key.
		String sign = FansServer.md5("深圳中国http://img.example/h.pngwx小明o6_b广东1" + server.signKey);
		until(() -> ("javascript:App.Login(\"wx\",\"o6_b\",\"小明\",\"http://img.example/h.png\",\"中国\",\"广东\",\"深圳\",\"1\",\""
				+ sign + "\")").equals(lastUrl()));
	}

	@Test
	public void wechatLoginNeedsWechatAndConsent() throws Exception {
		client.wechat_login();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("请先安装微信", toast());
		install("com.tencent.mm");
		client.wechat_login();
		// With WeChat installed but no profile set, sign-in is refused: a toast appears and the
		// page stays on the home URL.
		until(() -> "抱歉，授权失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("http://m.fansapp.example", lastUrl());
	}

	@Test
	public void openQQChatsWhenInstalled() {
		client.openQQ("10001");
		assertEquals("请先安装手机QQ", toast());
		// Without QQ there is only a toast and no started activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		install("com.tencent.mobileqq");
		client.openQQ("10001");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10001"), intent.getData());
	}
}
