/*
 * Checks that Alipay and WeChat payments end in the page's Pay_Notify call with "success" or
 * "error", switching the outcome through the static paid flags.
 */
package com.lordenor.zhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alipay.sdk.app.PayTask;
import com.lordenor.zhushou.alipay.PayResult;
import com.tencent.mm.WeChatStandIn;

import org.junit.After;
import org.junit.Test;

public class PaymentTest extends AppTest {
	static final String SUCCESS = "javascript:App.Pay_Notify(\"success\")";
	static final String ERROR = "javascript:App.Pay_Notify(\"error\")";

	/**
	 * The flags are static and outlive a test, so both are reset to unpaid after each one.
	 */
	@After
	public void unpaid() {
		PayTask.setPaid(false);
		WeChatStandIn.setPaid(false);
	}

	@Test
	public void alipayNotifiesThePage() throws Exception {
		client.pay_for_alipay(base64("partner=\"1\"&out_trade_no=\"9\""));
		// Unpaid by default, the first attempt reports error; the same order string then succeeds
		// once setPaid(true) is called.
		until(() -> ERROR.equals(lastUrl()));
		PayTask.setPaid(true);
		client.pay_for_alipay(base64("partner=\"1\"&out_trade_no=\"9\""));
		until(() -> SUCCESS.equals(lastUrl()));
	}

	@Test
	public void wechatPayNotifiesThePageThroughTheBroadcast() throws Exception {
		client.pay_for_weixin("1900000109", "wx201410272009395522657a690389285100", "5K8264ILTKCH16CQ", "1412000000", "C380BEC2BFD727A4B6845133519F3AD6");
		until(() -> ERROR.equals(lastUrl()));
		WeChatStandIn.setPaid(true);
		client.pay_for_weixin("1900000109", "wx201410272009395522657a690389285100", "5K8264ILTKCH16CQ", "1412000000", "C380BEC2BFD727A4B6845133519F3AD6");
		until(() -> SUCCESS.equals(lastUrl()));
	}

	@Test
	public void payResultReadsTheStatus() {
		// PayResult takes the value between the braces after resultStatus=, and gives null when
		// that field is missing.
		assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={ok}").getResultStatus());
		assertNull(new PayResult("memo={};result={}").getResultStatus());
	}
}
