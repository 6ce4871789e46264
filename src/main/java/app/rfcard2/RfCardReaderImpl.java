/*
 * Drives a contactless card reader module. Each operation wraps its arguments in an RfCardCommands
 * command, sends it through the device-operation base class, and maps the reply to bytes or an
 * RfCardResult. The card-opening calls (activate, open, search) wait for a card with a timeout.
 * APDU exchange adds a GET RESPONSE follow-up when the card signals more data. The class declares
 * no fields, so its calls share no state here.
 */
package app.rfcard2;

import com.newland.me.rfcard.RfCardCommands;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;

import rfcard.RfCardModule;
import rfcard.RfCardResult;

import util.HexUtil2;

import java.util.concurrent.TimeUnit;

/**
 * Every command method hands a command object to execute or executeWithTimeout. Methods that return data throw
 * NullPointerException when no response comes back.
 */
public class RfCardReaderImpl extends com.newland.mtypex.AbstractDeviceOperation implements RfCardModule {

	public RfCardReaderImpl(com.newland.mtypex.DeviceBase device) {
		super(device);
	}

	/**
	 * Void command methods such as this one discard whatever execute returns, so an absent reply
	 * is not detected here.
	 */
	@Override
	public void authenticateWithKeyMaterial(RFKeyMode mode, byte[] nonKey, int nonKeyPos, byte[] keyMat) {
		RfCardCommands.AuthWithKeyMaterial command = new RfCardCommands.AuthWithKeyMaterial(mode, nonKey, nonKeyPos, keyMat);

		super.execute(command);
	}

	@Override
	public void authenticate(RFKeyMode mode, byte[] passwd, int blockNo) {
		RfCardCommands.Authenticate command = new RfCardCommands.Authenticate(mode, passwd, blockNo);

		super.execute(command);
	}

	@Override
	public void authenticateWithIndex(RFKeyMode mode, int i) {
		RfCardCommands.AuthWithKeyIndex command = new RfCardCommands.AuthWithKeyIndex(mode, i);

		super.execute(command);
	}

	@Override
	public void writeBlock(int blockNo, byte[] data) {
		RfCardCommands.WriteBlock command = new RfCardCommands.WriteBlock(blockNo, data);

		super.execute(command);
	}

	@Override
	public byte[] readBlock(int blockNo) {
		RfCardCommands.ReadBlock command = new RfCardCommands.ReadBlock(blockNo);

		RfCardCommands.DataReply r = (RfCardCommands.DataReply) super.execute(command);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			return r.getData();
		}

	}

	@Override
	public void writeValue(int blockNo, byte[] value) {
		RfCardCommands.WriteValue command = new RfCardCommands.WriteValue(blockNo, value);

		super.execute(command);
	}

	@Override
	public void transferBlock(int srcBlockNo, byte[] desBlockNo) {
		RfCardCommands.TransferBlock command = new RfCardCommands.TransferBlock(srcBlockNo, desBlockNo);

		super.execute(command);
	}

	@Override
	public void writeBlockWithMode(RFKeyMode mode, int blockNo, byte[] data) {
		RfCardCommands.WriteBlockWithMode command = new RfCardCommands.WriteBlockWithMode(mode, blockNo, data);

		super.execute(command);
	}

	@Override
	public byte[] readData() {
		RfCardCommands.ReadData command = new RfCardCommands.ReadData();

		RfCardCommands.DataReply r = (RfCardCommands.DataReply) super.execute(command);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			return r.getData();
		}
	}

	@Override
	public void selectBlock(int blockNo) {
		RfCardCommands.SelectBlock command = new RfCardCommands.SelectBlock(blockNo);

		super.execute(command);
	}

	/**
	 * Presence is judged only by whether the command throws: any exception means no card, and a
	 * normal return, even with no reply, means a card.
	 */
	@Override
	public boolean isCardPresent() {
		boolean flag;

		try {
			RfCardCommands.CardPresence command = new RfCardCommands.CardPresence();
			execute(command);
			flag = true;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	@Override
	public byte[] sendApdu(byte[] apduCommand, long timeout, TimeUnit unit) {
		RfCardCommands.ApduExchange command;
		RfCardCommands.DataReply response;
		byte[] result;
		byte[] realResult;

		command = new RfCardCommands.ApduExchange(apduCommand);
		// The caller's timeout and unit go straight to executeWithTimeout, with no extra margin.
		response = (RfCardCommands.DataReply) super.executeWithTimeout(command, timeout, unit);
		if (null == response) {
			throw new NullPointerException("response is null!");
		}

		result = response.getData();
		if (result == null) {
			throw new NullPointerException("response is null!");
		}

		// 状态字为 61xx 时表示还有数据待取，发送 GET RESPONSE 取回
		String str = HexUtil2.bytesToHex(result);
		// Only a bare two-byte status word triggers the follow-up. A reply of 61 1A sends GET
		// RESPONSE with length 1A, while 90 00 or any longer reply is returned as is. The
		// follow-up's own reply is not checked for another 61xx.
		if (result.length == 2 && str.startsWith("61")) {
			realResult = sendGetResponse(new byte[] { result[1] });
			return realResult;
		} else {
			return result;
		}
	}

	@Override
	public RfCardResult activateCard(RFCardType cardType, int timeoutSec) {
		RfCardCommands.ActivateCard trade = new RfCardCommands.ActivateCard(cardType, timeoutSec);
		// The call waits three seconds longer than the card wait sent to the reader, so 5 seconds
		// becomes 8.
		RfCardCommands.ActivateCard.ActivateReply r = (RfCardCommands.ActivateCard.ActivateReply) super.executeWithTimeout(trade, timeoutSec + 3, TimeUnit.SECONDS);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			// The field order differs from openCardWithTime; the card kind comes first here.
			return new RfCardResult(r.getCardType(), r.getSerialNumber(), r.getAts());
		}
	}

	/**
	 * This goes to whichever openCardWithTime the runtime class provides, passing no trade time,
	 * so RfCardReaderExt's WaitCard version runs for that subclass.
	 */
	@Override
	public RfCardResult openCard(RFCardType cardType, int timeoutSec) {
		return openCardWithTime(cardType, timeoutSec, null);
	}

	@Override
	public RfCardResult openCardWithTime(RFCardType cardType, int timeoutSec, String tradeTime) {
		RfCardCommands.OpenCard trade = new RfCardCommands.OpenCard(cardType, timeoutSec, tradeTime);

		RfCardCommands.CardReply r = (RfCardCommands.CardReply) super.executeWithTimeout(trade, timeoutSec + 3, TimeUnit.SECONDS);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			return new RfCardResult(r.getCardType(), r.getSerialNumber(), r.getAts());
		}
	}

	@Override
	public RfCardResult searchCard(RFCardType[] cardType, int time, TimeUnit unit) {
		// toSeconds truncates, so 1500 ms becomes 1 second and anything under a second becomes 0;
		// the added three seconds then give waits of 4 and 3.
		int timeoutSec = (int) unit.toSeconds(time);
		RfCardCommands.OpenCard trade = new RfCardCommands.OpenCard(cardType, timeoutSec);

		RfCardCommands.CardReply r = (RfCardCommands.CardReply) super.executeWithTimeout(trade, timeoutSec + 3,
				TimeUnit.SECONDS);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			return new RfCardResult(r.getCardType(), r.getSerialNumber(), r.getAts());
		}
	}

	@Override
	public void sendPassword(byte[] password) {
		RfCardCommands.SendPassword command = new RfCardCommands.SendPassword(password);

		super.execute(command);
	}

	@Override
	public String getModuleName() {
		return null;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	/**
	 * 发送 GET RESPONSE 命令（00C00000 加附加字节），以获取完整的应答数据
	 * @param apduAddInfo	附加的Apdu
	 * @return 应答数据
	 */
	public byte[] sendGetResponse(byte[] apduAddInfo) {

		// The four prefix bytes come first and apduAddInfo follows, so {1A} gives 00 C0 00 00 1A.
		// An empty array sends only the prefix, and a null array throws at its length.
		byte[] apduPrefix = HexUtil2.hexToBytes("00C00000");
		byte[] apduCommand = new byte[apduAddInfo.length + apduPrefix.length];

		System.arraycopy(apduPrefix, 0, apduCommand, 0, apduPrefix.length);
		System.arraycopy(apduAddInfo, 0, apduCommand, apduPrefix.length, apduAddInfo.length);

		RfCardCommands.ApduExchange command = new RfCardCommands.ApduExchange(apduCommand);
		// This uses execute with no caller timeout, unlike sendApdu.
		RfCardCommands.DataReply response = (RfCardCommands.DataReply) super.execute(command);

		// Only a missing reply throws here; a reply whose data is null returns null instead of
		// throwing as sendApdu does.
		if (null == response) {
			throw new NullPointerException("response is null!");
		} else {
			return response.getData();
		}
	}

	@Override
    public ModuleType getModuleType() {
        // The reader always reports this fixed module type.
        return ModuleType.COMMON_RFCARDREADER;
    }
}
