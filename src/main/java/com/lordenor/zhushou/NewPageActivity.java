package com.lordenor.zhushou;

import android.net.Uri;
import android.os.Bundle;

import com.lordenor.zhushou.util.TagUtil;

public class NewPageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String urlString = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			titleView.setTitle(title);
		}
		TagUtil.TagDebug("new url=" + urlString);
		if (urlString != null) {
			if (urlString.contains("http://") || urlString.contains("https://")) {
				if (!Uri.parse(Config.WEB_URL).getHost().equals(Uri.parse(urlString).getHost())) {
					browser.removeJavascriptInterface("client");
				}
				browser.loadUrl(urlString);
			} else {
				urlString = Config.HOST_URL + urlString;
				browser.loadUrl(urlString);
			}
		}
	}

}
