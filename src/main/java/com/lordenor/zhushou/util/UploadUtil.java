package com.lordenor.zhushou.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/** 以 multipart/form-data 上传文件 */
public class UploadUtil {
	private static final String LINE_END = "\r\n";
	private static UploadUtil uploadUtil;
	private OnUploadProcessListener onUploadProcessListener;

	public interface OnUploadProcessListener {
		void onUploadProcess(int uploadSize);

		void onUploadDone(int responseCode, String message);

		void initUpload(int fileSize);
	}

	public static UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		onUploadProcessListener = listener;
	}

	public void uploadFile(final File file, final String fileKey, final String url, final Map<String, String> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload(file, fileKey, url, params);
			}
		}).start();
	}

	private void upload(File file, String fileKey, String url, Map<String, String> params) {
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			StringBuilder sb = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					sb.append("--").append(boundary).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
							.append(LINE_END).append(LINE_END);
					sb.append(entry.getValue()).append(LINE_END);
				}
			}
			sb.append("--").append(boundary).append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"")
					.append(file.getName()).append("\"").append(LINE_END);
			sb.append("Content-Type: image/jpeg").append(LINE_END).append(LINE_END);
			out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
			onUploadProcessListener.initUpload((int) file.length());
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int sent = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				sent += n;
				onUploadProcessListener.onUploadProcess(sent);
			}
			in.close();
			out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.UTF_8));
			out.flush();
			int code = conn.getResponseCode();
			InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			onUploadProcessListener.onUploadDone(code, body == null ? "" : RequstClient.readString(body));
		} catch (Exception e) {
			TagUtil.TagDebug(e.toString());
			onUploadProcessListener.onUploadDone(-1, "上传失败");
		}
	}
}
