/*
 * Opens NewPageActivity with url and title extras, then checks what it loads, its title, the
 * hidden splash and when the page gets the "client" JavaScript bridge.
 */
package com.lordenor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewPageActivityTest {

	private NewPageActivity open(String url, String title) {
		Intent intent = new Intent().putExtra("url", url).putExtra("title", title);
		// setup runs create, start and resume, so the load has already happened when get returns.
		return Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
	}

	@Test
	public void loadsRelativeUrlAfterHostAndAbsoluteAsIs() {
		// "fans/list" has no scheme, so it is appended to the site's host after a slash.
		NewPageActivity page = open("fans/list", "粉丝列表");
		assertEquals("http://m.fansapp.example/fans/list", shadowOf(page.browser).getLastLoadedUrl());
		assertEquals("粉丝列表", ((TextView) page.titleView.getChildAt(1)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.welcome_view).getVisibility());
		assertNotNull(shadowOf(page.browser).getJavascriptInterface("client"));
		page = open("https://m.fansapp.example/pay", null);
		assertEquals("https://m.fansapp.example/pay", shadowOf(page.browser).getLastLoadedUrl());
		assertNotNull(shadowOf(page.browser).getJavascriptInterface("client"));
		// Only pages on the site's host, by http or https, get the bridge; another host gets none.
		page = open("http://other.example/a", null);
		assertEquals("http://other.example/a", shadowOf(page.browser).getLastLoadedUrl());
		assertNull(shadowOf(page.browser).getJavascriptInterface("client"));
	}
}
