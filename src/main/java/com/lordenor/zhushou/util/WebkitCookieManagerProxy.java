package com.lordenor.zhushou.util;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 让 HttpURLConnection 的 cookie 与 WebView 共用 WebKit 的 CookieManager */
public class WebkitCookieManagerProxy extends CookieManager {
	private android.webkit.CookieManager webkitCookieManager;

	public WebkitCookieManagerProxy(CookieStore store, CookiePolicy cookiePolicy) {
		super(null, cookiePolicy);
		webkitCookieManager = android.webkit.CookieManager.getInstance();
	}

	@Override
	public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
		if (uri == null || responseHeaders == null) {
			return;
		}
		for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
			String key = entry.getKey();
			if (key != null && (key.equalsIgnoreCase("Set-Cookie") || key.equalsIgnoreCase("Set-Cookie2"))) {
				for (String value : entry.getValue()) {
					webkitCookieManager.setCookie(uri.toString(), value);
				}
			}
		}
	}

	@Override
	public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
		Map<String, List<String>> res = new HashMap<String, List<String>>();
		String cookie = webkitCookieManager.getCookie(uri.toString());
		if (cookie != null) {
			res.put("Cookie", Collections.singletonList(cookie));
		}
		return res;
	}
}
