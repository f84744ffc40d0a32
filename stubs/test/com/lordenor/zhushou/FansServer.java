/*
 * Answers the app's HTTP traffic for the site's host from a local server. handle records each
 * request line, then sends /api/get/ to api, /api/image/ to upload and any other path to the files
 * that were put in. Every API answer checks an MD5 sign over chosen query values plus signKey, and
 * accepted notifies are added to notices. One counter numbers both list orders and uploaded files,
 * so their numbers depend on call order.
 */
package com.lordenor.zhushou;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the site's backend (http://m.fansapp.example) on 127.0.0.1. Starting it points the JVM's
 * http.proxyHost/http.proxyPort at it, so the app's requests reach it with their URLs unchanged. It serves
 * the files its caller puts (the ad JSON at "/", the ad image), GetMobileList, ImportNotify, ShareNotify and
 * the image upload, checking each sign, and records every request and each notify it accepted.
 */
public class FansServer {
	/** The key the site shares with the app. */
	public String signKey = "YOUR_SIGN_KEY";
	/** The numbers GetMobileList hands out. */
	public List<String> numbers = new ArrayList<String>();
	/**
	 * Holds the path plus raw query of every request, in arrival order.
	 */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	public final List<String> notices = new CopyOnWriteArrayList<String>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final HttpServer server;
	private int orders;

	public FansServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back after start to set the proxy
		// port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		// These properties are JVM-wide, so later HTTP connections that use the default proxy
		// settings come here until the properties change.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void put(String path, byte[] body) {
		files.put(path, body);
	}

	public void stop() {
		server.stop(0);
	}

	public static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			// Each digest byte becomes two lowercase hex digits, giving 32 characters.
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		requests.add(query == null ? path : path + "?" + query);
		Map<String, String> q = new HashMap<String, String>();
		// Values stay percent-encoded as sent, and a pair without "=" maps to "".
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		byte[] body = ex.getRequestBody().readAllBytes();
		String answer;
		if (path.equals("/api/get/")) {
			answer = api(q, cookie);
		} else if (path.equals("/api/image/")) {
			answer = upload(ex.getRequestHeaders().getFirst("Content-Type"), body, q.get("sign"), cookie);
		} else {
			byte[] file = files.get(path);
			// A missing file gets a 404 with length -1, which means no body.
			ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
			ex.getResponseBody().write(file == null ? new byte[0] : file);
			ex.close();
			return;
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private synchronized String api(Map<String, String> q, String cookie) {
		String action = q.get("action");
		String sign = q.get("sign");
		// The sign covers timestamp, then u, then the key. With two numbers, the data becomes
		// {"orderid":"order1","list":[{"id":1,"number":...},{"id":2,...}]}, sent Base64-encoded
		// inside the outer JSON.
		if ("GetMobileList".equals(action) && sign.equals(md5(q.get("timestamp") + q.get("u") + signKey))) {
			StringBuilder list = new StringBuilder();
			for (int i = 0; i < numbers.size(); i++) {
				list.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"number\":\"")
						.append(numbers.get(i)).append("\"}");
			}
			String data = "{\"orderid\":\"order" + (++orders) + "\",\"list\":[" + list + "]}";
			return "{\"rlt\":\"OK\",\"list\":\""
					+ Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8)) + "\"}";
		}
		if ("ImportNotify".equals(action) && sign.equals(md5(q.get("msg") + q.get("o") + signKey))) {
			notices.add("ImportNotify " + q.get("o") + " " + q.get("msg"));
			return "{\"rlt\":\"OK\"}";
		}
		// The sign covers url still Base64-encoded as sent; only the notice holds it decoded.
		if ("ShareNotify".equals(action) && sign.equals(md5(q.get("url") + q.get("to") + signKey))) {
			String url = new String(Base64.getDecoder().decode(q.get("url")), StandardCharsets.UTF_8);
			notices.add("ShareNotify " + url + " " + q.get("to") + " userid=" + userId(cookie));
			return "{\"rlt\":\"OK\"}";
		}
		return "{\"rlt\":\"SIGN_ERROR\"}";
	}

	private static String userId(String cookie) {
		String userId = "";
		for (String item : cookie == null ? new String[0] : cookie.split(";\\s*")) {
			// The last userid item wins, and a missing cookie or item gives "".
			userId = item.startsWith("userid=") ? item.substring(7) : userId;
		}
		return userId;
	}

	/** Stores the multipart part's file when sign = MD5(size + userid cookie + key); answers its URL. */
	private synchronized String upload(String contentType, byte[] body, String sign, String cookie) {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		// ISO-8859-1 maps each byte to exactly one char, so indexes found in the text cut the same
		// bytes out of body.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		// The file starts after the blank line that ends the attachment part's headers, and ends
		// before CRLF and the next boundary.
		int start = text.indexOf("\r\n\r\n", text.indexOf("name=\"attachment\"")) + 4;
		byte[] file = java.util.Arrays.copyOfRange(body, start, text.indexOf("\r\n" + boundary, start));
		// For example, a 1234-byte file with cookie userid=42 needs the sign MD5("123442" + key).
		if (!md5(file.length + userId(cookie) + signKey).equals(sign)) {
			return "SIGN_ERROR";
		}
		String path = "/uploads/" + (++orders) + ".jpg";
		files.put(path, file);
		return "http://m.fansapp.example" + path;
	}
}
