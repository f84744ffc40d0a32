package com.lordenor.zhushou.alipay;

import android.text.TextUtils;

/** 解析支付宝结果 resultStatus={...};memo={...};result={...} */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String param : rawResult.split(";")) {
			String prefix = "resultStatus={";
			if (param.startsWith(prefix) && param.endsWith("}")) {
				resultStatus = param.substring(prefix.length(), param.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
