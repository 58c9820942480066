/*
 * Builds the signed order string for the mobile.securitypay.pay service. OrderInfo collects the
 * order fields, and its toString serialises them as key="value" pairs joined by &. getPayInfo
 * signs that exact text with RSA over SHA-1, URL-encodes the Base64 signature and appends it along
 * with sign_type. The PAY_RESULT constants are status codes to compare against payment results.
 */
package com.valsalin.hoocharge.common;

import com.valsalin.hoocharge.common.util.Base64;
import com.valsalin.hoocharge.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class MyAlipay {
	public static final String PAY_RESULT_SUCCESS = "9000";// 支付成功
	public static final String PAY_RESULT_CONFIRM = "8000";// 正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
	public static final String PAY_RESULT_FAIL = "4000";// 订单支付失败
	public static final String PAY_RESULT_CANCEL= "6001";// 用户中途取消
	public static final String PAY_RESULT_NET_ERROR = "6002";// 网络连接出错
	public static final String PAY_RESULT_REPEAT= "5000";// 重复请求

	private static final String TAG = MyAlipay.class.getSimpleName();

	/**
	 * partner and sellerId have no setters, so they always keep their initial values.
	 */
	public static class OrderInfo {
		private String partner = "";

		private String sellerId = "";

		private String outTradeNo;// 商户网站唯一订单号

		private String subject;// 商品的标题或交易标题或订单标题或订单关键字等

		private String body;// 对一笔交易的具体描述信息

		private Float totalFee;// 该笔订单的资金总额

		private String notifyUrl;

		private String returnUrl;

		/**
		 * service, paymentType and inputCharset have no setters and are always written with these
		 * values. timeoutPay is sent as it_b_pay and can be changed.
		 */
		private String service = "mobile.securitypay.pay";

		private String paymentType = "1";

		private String inputCharset = "utf-8";

		private String timeoutPay = "30m";

		public String getBody() {
			return body;
		}

		public String getNotifyUrl() {
			return notifyUrl;
		}

		public String getOutTradeNo() {
			return outTradeNo;
		}

		public String getReturnUrl() {
			return returnUrl;
		}

		public String getSubject() {
			return subject;
		}

		public String getTimeoutPay() {
			return timeoutPay;
		}

		public Float getTotalFee() {
			return totalFee;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public void setNotifyUrl(String notifyUrl) {
			this.notifyUrl = notifyUrl;
		}

		public void setOutTradeNo(String outTradeNo) {
			this.outTradeNo = outTradeNo;
		}

		public void setReturnUrl(String returnUrl) {
			this.returnUrl = returnUrl;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setTimeoutPay(String timeoutPay) {
			this.timeoutPay = timeoutPay;
		}

		public void setTotalFee(Float totalFee) {
			this.totalFee = totalFee;
		}

		@Override
		public String toString() {
			// The field order here is fixed, and this text is exactly what gets signed, so any
			// change in order or spacing alters the signature. Unset fields render as the word
			// null inside the quotes. return_url is appended last, and only when it is not blank.
			// Example: totalFee 0.01f yields total_fee="0.01".
			StringBuffer sb = new StringBuffer();
			sb.append("partner=");
			sb.append("\"" + partner + "\"");
			sb.append("&seller_id=");
			sb.append("\"" + sellerId + "\"");
			sb.append("&out_trade_no=");
			sb.append("\"" + getOutTradeNo() + "\"");
			sb.append("&subject=");
			sb.append("\"" + getSubject() + "\"");
			sb.append("&body=");
			sb.append("\"" + getBody() + "\"");
			sb.append("&total_fee=");
			sb.append("\"" + getTotalFee() + "\"");

			sb.append("&notify_url=");
			sb.append("\"" + getNotifyUrl() + "\"");
			sb.append("&service=");
			sb.append("\"" + service + "\"");
			sb.append("&payment_type=");
			sb.append("\"" + paymentType + "\"");
			sb.append("&_input_charset=");
			sb.append("\"" + inputCharset + "\"");
			sb.append("&it_b_pay=");
			sb.append("\"" + getTimeoutPay() + "\"");

			if (!StringUtils.isBlank(getReturnUrl())) {
				sb.append("&return_url=");
				sb.append("\"" + getReturnUrl() + "\"");
			}

			return sb.toString();
		}
	}

	private static String sign(String content, String privateKey) {
		try {
			// Decodes the Base64 PKCS#8 private key, signs the UTF-8 bytes of content with
			// SHA1WithRSA and returns the signature Base64-encoded. Any failure along the way,
			// such as a malformed key, prints the stack trace and returns null.
			PKCS8EncodedKeySpec priPKC8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKC8);

			java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 生成带签名的支付信息
	 * 
	 */
	public static String getPayInfo(OrderInfo orderInfo) {
		// The same string is both signed and used as the prefix of the returned value, so the
		// receiver can verify the signature against the text before &sign.
		String signInfo = orderInfo.toString();

		String sign = sign(signInfo, "");
		try {
			// URL encoding turns the Base64 characters +, / and = into escapes, for example +
			// becomes %2B. If encoding throws, the raw signature is kept and the error is logged.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.error(TAG, e.getMessage());
		}

		return signInfo + "&sign=" + "\"" + sign + "\"" + "&sign_type=\"RSA\"";
	}

}
