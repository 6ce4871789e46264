/*
 * Runs the client end to end against one gateway that is started for the whole class, registered
 * with app1/secret1, and stopped after the last test. The tests share that gateway and whatever it
 * stores, so each test uses its own order numbers. Response codes are compared exactly as the
 * gateway returns them, with "000000" expected on success. The last few tests go below the client
 * to MainService and check its request-level options.
 */
package com.fenbetor.onepay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenbetor.onepay.sdk.domain.CancelParams;
import com.fenbetor.onepay.sdk.domain.ChargeParams;
import com.fenbetor.onepay.sdk.domain.ChargeResult;
import com.fenbetor.onepay.sdk.domain.CloseParams;
import com.fenbetor.onepay.sdk.domain.DownloadBillParams;
import com.fenbetor.onepay.sdk.domain.DownloadBillResult;
import com.fenbetor.onepay.sdk.domain.QRCodeParams;
import com.fenbetor.onepay.sdk.domain.RefundParams;
import com.fenbetor.onepay.sdk.domain.RequestParams;
import com.fenbetor.onepay.sdk.domain.ResponseParams;
import com.fenbetor.onepay.sdk.domain.SignInfoParams;
import com.fenbetor.onepay.sdk.domain.SocialCardParams;
import com.fenbetor.onepay.sdk.domain.TransferParams;
import com.fenbetor.onepay.sdk.domain.WebHook;
import com.fenbetor.onepay.sdk.enums.TransType;
import com.fenbetor.onepay.sdk.enums.TransferChannel;
import com.fenbetor.onepay.sdk.service.MainService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.onepay.OnepayGateway;

public class OnepayClientTest {

	/**
	 * Created once for the class, so anything it stores is seen by every test.
	 */
	private static OnepayGateway gateway;
	private static OnepayClient client;

	@BeforeClass
	public static void start() throws Exception {
		gateway = new OnepayGateway().addApp("app1", "secret1");
		gateway.start();
		// The fourth argument is the sign type and the fifth the encrypt type. Tests that build
		// their own client change these or the secret.
		client = new OnepayClient(gateway.url(), "app1", "secret1", "MD5", "AES");
	}

	@AfterClass
	public static void stop() {
		gateway.stop();
	}

	private static ChargeParams charge(String no, String channel, String amount) {
		ChargeParams p = new ChargeParams();
		p.setOutChargeNo(no);
		p.setChannel(channel);
		p.setAmount(amount);
		p.setSubject("挂号费");
		return p;
	}

	@Test
	public void chargeStaysUnpaid() throws Exception {
		// A new charge comes back with status "1" and reads back the same way; charging C1 a
		// second time is answered with 200001.
		ResponseParams<ChargeResult> r = client.charge(charge("C1", "ALI_WEB", "12.50"));
		assertEquals("000000", r.getRespCode());
		assertEquals("1", r.getParam().getStatus());
		assertEquals("1", client.queryCharge("C1").getParam().getStatus());
		assertEquals("200001", client.charge(charge("C1", "ALI_WEB", "12.50")).getRespCode());
	}

	@Test
	public void refundOnlyWhatWasPaid() throws Exception {
		client.charge(charge("R1", "WX_APP", "20.00"));
		RefundParams p = new RefundParams();
		p.setOutChargeNo("R1");
		p.setOutRefundNo("RF1");
		p.setAmount("15.00");
		// Refunding before payment gives 200005. After pay(), 15.00 of the 20.00 is refunded. A
		// second 15.00 under a new refund number would exceed the 5.00 left, so it gets 200006,
		// and the refunded total stays 15.00.
		assertEquals("200005", client.refund(p).getRespCode());
		gateway.pay("R1");
		assertEquals("15.00", client.refund(p).getParam().getAmount());
		p.setOutRefundNo("RF2");
		assertEquals("200006", client.refund(p).getRespCode());
		assertEquals("15.00", client.queryCharge("R1").getParam().getRefundAmount());
	}

	@Test
	public void closeUnpaidButNotPaid() throws Exception {
		client.charge(charge("K1", "WX_APP", "5.00"));
		client.charge(charge("K2", "WX_APP", "5.00"));
		gateway.pay("K2");
		CloseParams p = new CloseParams();
		p.setOutChargeNo("K1");
		// Closing the unpaid K1 gives status "2"; closing the paid K2 is refused with 200004.
		assertEquals("2", client.close(p).getParam().getStatus());
		p.setOutChargeNo("K2");
		assertEquals("200004", client.close(p).getRespCode());
	}

	@Test
	public void cancelPaidGivesMoneyBack() throws Exception {
		client.charge(charge("X1", "WX_APP", "8.00"));
		gateway.pay("X1");
		CancelParams p = new CancelParams();
		p.setOutChargeNo("X1");
		// Cancelling a paid charge refunds all 8.00 and leaves it in status "2", the status a
		// closed unpaid charge also gets.
		assertEquals("8.00", client.cancel(p).getParam().getRefundAmount());
		assertEquals("2", client.queryCharge("X1").getParam().getStatus());
	}

	@Test
	public void cashierUrlOpensUnpaidOrder() throws Exception {
		// The channel is null here. The URL must point at the gateway's cashier path, and the page
		// it serves must show the order number, the amount and the unpaid state.
		String url = client.createCashier(charge("CS1", null, "30.00"), true);
		assertTrue(url.startsWith(gateway.url() + "/oneweb/cashier?param="));
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		// Copies the whole page; read returns -1 once the stream ends.
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		assertTrue(new String(buf.toByteArray(), StandardCharsets.UTF_8).contains("CS1 金额 30.00 状态 待支付"));
	}

	@Test
	public void cashierParamsAreNotPrinted() throws Exception {
		// Standard output is swapped for a buffer so the test can require that nothing at all was
		// printed; the finally block restores it even if the call throws.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			client.getCashierParams(charge("CS2", null, "30.00"));
		} finally {
			System.setOut(old);
		}
		assertEquals("", out.toString());
	}

	@Test
	public void channelList() throws Exception {
		assertEquals("WX_QR", client.channelList("9").getParam().get(0).getSubChannelId());
	}

	@Test
	public void qrCodeQueryReadsUnpaid() throws Exception {
		// The QR code that a WX_QR charge returns is enough to find the charge again, twice in a
		// row.
		String qrcode = client.charge(charge("Q1", "WX_QR", "3.00")).getParam().getQrcode();
		QRCodeParams p = new QRCodeParams();
		p.setQrcode(qrcode);
		assertEquals("Q1", client.queryQRCode(p).getParam().getOutChargeNo());
		assertEquals("1", client.queryQRCode(p).getParam().getStatus());
	}

	@Test
	public void billListsTodaysPaidCharges() throws Exception {
		client.charge(charge("B1", "UP_WEB", "40.00"));
		gateway.pay("B1");
		DownloadBillParams p = new DownloadBillParams();
		// The bill is requested for today's date in yyyyMMdd, the day B1 was paid, and must hold a
		// comma-separated line with B1's number, channel and amount.
		p.setBillDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		ResponseParams<DownloadBillResult> r = client.downloadBill(p);
		assertTrue(r.getBillContent().contains(",B1,UP_WEB,40.00,"));
	}

	@Test
	public void transferIsPending() throws Exception {
		TransferParams p = new TransferParams();
		p.setOutTransferNo("T1");
		p.setTransferChannel(TransferChannel.ABC_XIAMEN_FUYOU.getChannel());
		p.setAmount("100.00");
		p.setPayeeAccount("6222000011112222");
		assertEquals("1", client.transfer(p).getParam().getStatus());
	}

	@Test
	public void signInfoAfterSave() throws Exception {
		SignInfoParams p = new SignInfoParams();
		p.setUserId("u1");
		// The user's sign status reads "0" before saveSignInfo and "1" after it.
		assertEquals("0", client.querySignInfoByUserId(p).getParam().getSignStatus());
		client.saveSignInfo(p);
		assertEquals("1", client.signInfo(p).getParam().getSignStatus());
	}

	@Test
	public void socialCardNotBound() throws Exception {
		SocialCardParams p = new SocialCardParams();
		p.setUserId("u2");
		assertEquals("0", ((JSONObject) client.siCardInfo(p).getParam()).getString("bindStatus"));
	}

	@Test
	public void webHookDecryptedAndVerified() throws Exception {
		client.charge(charge("W1", "WX_APP", "9.90"));
		gateway.pay("W1");
		ResponseParams<?> hook = JSON.parseObject(gateway.webHook("app1", "W1"), ResponseParams.class);
		ResponseParams<?> ok = client.decryptVerifyWebHookResponse(hook);
		assertEquals("000000", ok.getRespCode());
		assertEquals("0", ((WebHook) ok.getParam()).getStatus());
		// Changing the first character between '0' and '1' always alters the signature, and
		// verification must then answer "-2".
		hook.setSign((hook.getSign().charAt(0) == '0' ? "1" : "0") + hook.getSign().substring(1));
		assertEquals("-2", client.decryptVerifyWebHookResponse(hook).getRespCode());
	}

	@Test
	public void badSignatureRefused() throws Exception {
		// Same app id with a different secret: the charge is refused with 100002, and nothing is
		// stored for S1, since the correct client can then charge S1 with "000000".
		OnepayClient wrong = new OnepayClient(gateway.url(), "app1", "not-the-secret", "MD5", "Plain");
		assertEquals("100002", wrong.charge(charge("S1", "WX_APP", "1.00")).getRespCode());
		assertEquals("000000", client.charge(charge("S1", "WX_APP", "1.00")).getRespCode());
	}

	@Test
	public void channelListRefusalKeepsItsCode() throws Exception {
		OnepayClient wrong = new OnepayClient(gateway.url(), "app1", "not-the-secret", "MD5", "AES");
		// The caller must get the gateway's own refusal code, 100003.
		assertEquals("100003", wrong.channelList("9").getRespCode());
	}

	@Test
	public void executeWithItsOwnEncryptType() throws Exception {
		client.charge(charge("E1", "WX_APP", "6.00"));
		RequestParams p = new RequestParams();
		p.setTransType(TransType.QUERY_CHARGE.getCode());
		// The request carries its own encrypt type, DES, while the service was built for AES; the
		// query still succeeds and reads E1's amount.
		p.setEncryptType("DES");
		p.setParam(Collections.singletonMap("outChargeNo", "E1"));
		ResponseParams<JSONObject> r = new MainService(gateway.url(), "app1", "secret1", "MD5", "AES").execute(p);
		assertEquals("000000", r.getRespCode());
		assertEquals("6.00", r.getParam().getString("amount"));
	}

	@Test
	public void gatewaySetAfterConstruction() throws Exception {
		client.charge(charge("G1", "WX_APP", "7.00"));
		// A service built without a URL gets one through setOnepayUrl before its first call.
		MainService service = new MainService("app1", "secret1", "MD5", "AES");
		service.setOnepayUrl(gateway.url());
		RequestParams p = new RequestParams();
		p.setTransType(TransType.QUERY_CHARGE.getCode());
		p.setParam(Collections.singletonMap("outChargeNo", "G1"));
		assertEquals("7.00", service.execute(p).getParam().getString("amount"));
	}

	@Test
	public void rsaSignedDesEncrypted() throws Exception {
		// A newly generated RSA private key, Base64-encoded, is registered as app2's key and used
		// by the client to sign.
		String key = Base64.getEncoder().encodeToString(
				KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded());
		gateway.addApp("app2", key);
		OnepayClient rsa = new OnepayClient(gateway.url(), "app2", key, "RSA", "DES");
		assertEquals("1", rsa.charge(charge("D1", "WX_APP", "2.00")).getParam().getStatus());
	}

	@Test
	public void mainServiceSampleRuns() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			// Runs the sample main with output captured; what it prints must include the WX_QR
			// channel.
			MainService.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertTrue(out.toString().contains("subChannelId=WX_QR"));
	}
}
