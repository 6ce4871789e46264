package com.fenbetor.onepay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenbetor.onepay.sdk.domain.ext.ConsumeCancelParams;
import com.fenbetor.onepay.sdk.domain.ext.ConsumeParams;
import com.fenbetor.onepay.sdk.domain.ext.OpenAccountParams;
import com.fenbetor.onepay.sdk.domain.ext.PayForegiftParams;
import com.fenbetor.onepay.sdk.domain.ext.QueryBalanceParams;
import com.fenbetor.onepay.sdk.domain.ext.QueryDetailParams;
import com.fenbetor.onepay.sdk.domain.ext.RechargeParams;
import com.fenbetor.onepay.sdk.domain.ext.RefundParams;
import com.fenbetor.onepay.sdk.domain.ext.RegisterTermParams;
import com.fenbetor.onepay.sdk.domain.ext.SendSmsParams;
import com.fenbetor.onepay.sdk.domain.ext.SettleParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.onepay.OnepayGateway;

public class HisOnepayClientTest {

	private static OnepayGateway gateway;
	private static HisOnepayClient client;

	@Before
	public void start() throws Exception {
		gateway = new OnepayGateway().addApp("his1", "hsecret");
		gateway.start();
		// Uses the app id and secret just registered with addApp.
		client = new HisOnepayClient(gateway.url(), "his1", "hsecret", "MD5", "AES");
	}

	@After
	public void stop() {
		gateway.stop();
	}

	/** Opens an account for cardNo and funds it with a paid recharge of amount. */
	private static void funded(String cardNo, String amount) throws Exception {
		OpenAccountParams open = new OpenAccountParams();
		open.setCardNo(cardNo);
		open.setUserName("张三");
		// Fails the helper at once if opening gave no customer id.
		assertNotNull(client.openAccount(open).getParam().getHisCustId());
		RechargeParams p = new RechargeParams();
		p.setCardNo(cardNo);
		p.setOutChargeNo("RC-" + cardNo);
		p.setAmount(amount);
		client.recharge(p);
		// Without this step the recharge never reaches the balance.
		gateway.pay("RC-" + cardNo);
	}

	private static String balance(String cardNo) throws Exception {
		QueryBalanceParams p = new QueryBalanceParams();
		p.setCardNo(cardNo);
		return client.queryBalance(p).getParam().getAccountBalance();
	}

	/**
	 * Only builds the params; outTradeNo is the key that a later consumeCancel names.
	 */
	private static ConsumeParams consume(String cardNo, String no, String amount) {
		ConsumeParams p = new ConsumeParams();
		p.setCardNo(cardNo);
		p.setOutTradeNo(no);
		p.setAmount(amount);
		return p;
	}

	@Test
	public void openAccountOncePerCard() throws Exception {
		OpenAccountParams p = new OpenAccountParams();
		p.setCardNo("A100");
		p.setUserName("李四");
		assertEquals("000000", client.openAccount(p).getRespCode());
		// Opening the same card a second time answers 300001 instead of 000000.
		assertEquals("300001", client.openAccount(p).getRespCode());
	}

	@Test
	public void rechargeCountsOnlyWhenPaid() throws Exception {
		OpenAccountParams open = new OpenAccountParams();
		open.setCardNo("A200");
		open.setUserName("王五");
		client.openAccount(open);
		RechargeParams p = new RechargeParams();
		p.setCardNo("A200");
		p.setOutChargeNo("RC-A200");
		p.setAmount("50.00");
		// The recharge answer reports the balance before payment, still 0.00.
		assertEquals("0.00", client.recharge(p).getParam().getBalance());
		assertEquals("0.00", balance("A200"));
		gateway.pay("RC-A200");
		assertEquals("50.00", balance("A200"));
	}

	@Test
	public void consumeAndCancel() throws Exception {
		funded("A300", "30.00");
		// 30.00 funded minus 20.00 spent leaves 10.00.
		assertEquals("10.00", client.consume(consume("A300", "P1", "20.00")).getParam().getBalance());
		assertEquals("300003", client.consume(consume("A300", "P2", "20.00")).getRespCode());
		ConsumeCancelParams c = new ConsumeCancelParams();
		c.setOutTradeNo("P1");
		c.setOutCancelNo("PC1");
		// Cancelling P1 returns its 20.00: 10.00 + 20.00 = 30.00.
		assertEquals("30.00", client.consumeCancel(c).getParam().getBalance());
		// A new cancel number for the already cancelled P1 gets 300004.
		c.setOutCancelNo("PC2");
		assertEquals("300004", client.consumeCancel(c).getRespCode());
	}

	@Test
	public void refundFromBalance() throws Exception {
		funded("A400", "25.00");
		RefundParams p = new RefundParams();
		p.setCardNo("A400");
		p.setOutRefundNo("F1");
		p.setAmount("5.00");
		// 25.00 minus the 5.00 refund leaves 20.00.
		assertEquals("20.00", client.refund(p).getParam().getBalance());
	}

	@Test
	public void settleMatchesPayments() throws Exception {
		funded("A500", "100.00");
		client.consume(consume("A500", "S1", "12.00"));
		client.consume(consume("A500", "S2", "8.00"));
		ConsumeCancelParams c = new ConsumeCancelParams();
		c.setOutTradeNo("S2");
		c.setOutCancelNo("SC2");
		client.consumeCancel(c);
		// After S2 is cancelled only S1 remains: one payment of 12.00, inside the wide time window
		// below.
		SettleParams p = new SettleParams();
		p.setOutSettleNo("ST1");
		p.setOutBeginTime("20000101000000");
		p.setOutEndTime("29991231235959");
		p.setOutTotalNum("1");
		p.setOutTotalAmt("12.00");
		// A count of 1 and 12.00 match the gateway, giving settle state 0.
		assertEquals("0", client.settle(p).getParam().getSettleState());
		// 20.00 counts the cancelled S2 as well, so the totals differ and the state is 1.
		p.setOutTotalAmt("20.00");
		assertEquals("1", client.settle(p).getParam().getSettleState());
	}

	@Test
	public void detailListsJournal() throws Exception {
		funded("A600", "10.00");
		client.consume(consume("A600", "D1", "4.00"));
		QueryDetailParams p = new QueryDetailParams();
		p.setCardNo("A600");
		// The recharge and the consume make two journal entries.
		assertEquals("2", client.queryDetail(p).getParam().getResultTotal());
		// The second entry, index 1, is the 4.00 consume, typed "pay".
		assertEquals("pay", client.queryDetail(p).getParam().getResult().get(1).getTradeType());
	}

	@Test
	public void depositTakenFromBalance() throws Exception {
		funded("A700", "60.00");
		PayForegiftParams p = new PayForegiftParams();
		p.setCardNo("A700");
		p.setOutForegiftNo("G1");
		p.setAmount("50.00");
		// The 50.00 deposit is taken from 60.00, leaving 10.00.
		assertEquals("10.00", client.payForegift(p).getParam().getBalance());
	}

	@Test
	public void sendSms() throws Exception {
		SendSmsParams p = new SendSmsParams();
		p.setMobileNo("13800000000");
		p.setContent("验证码 123456");
		// Only checks that an SMS id comes back.
		assertNotNull(client.sendSms(p).getParam().getSmsId());
	}

	@Test
	public void registerTerminal() throws Exception {
		RegisterTermParams p = new RegisterTermParams();
		p.setTermNo("POS01");
		assertEquals("0", client.registerTerm(p).getParam().getRegState());
	}
}
