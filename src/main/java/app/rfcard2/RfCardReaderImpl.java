package app.rfcard2;

import com.newland.c.a.l.a_2;
import com.newland.c.a.l.b_2;
import com.newland.c.a.l.d_2;
import com.newland.c.a.l.e_2;
import com.newland.c.a.l.f_2;
import com.newland.c.a.l.g_2;
import com.newland.c.a.l.h_2;
import com.newland.c.a.l.j_2;
import com.newland.c.a.l.k_2;
import com.newland.c.a.l.l_2;
import com.newland.c.a.l.m_2;
import com.newland.c.a.l.n_2;
import com.newland.c.a.l.o_2;
import com.newland.c.a.l.p_2;
import com.newland.c.a.l.q_2;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;

import rfcard.RfCardModule;
import rfcard.RfCardResult;

import util.HexUtil2;

import java.util.concurrent.TimeUnit;

/**
 * Every command method hands a command object to R3 or S3. Methods that return data throw
 * NullPointerException when no response comes back.
 */
public class RfCardReaderImpl extends com.newland.mtypex.AbstractDeviceOperation implements RfCardModule {

	public RfCardReaderImpl(com.newland.mtypex.DeviceBase device) {
		super(device);
	}

	@Override
	public void authenticateWithKeyMaterial(RFKeyMode mode, byte[] nonKey, int nonKeyPos, byte[] keyMat) {
		a_2 command = new a_2(mode, nonKey, nonKeyPos, keyMat);

		super.execute(command);
	}

	@Override
	public void authenticate(RFKeyMode mode, byte[] passwd, int blockNo) {
		DeviceBase command = new DeviceBase(mode, passwd, blockNo);

		super.execute(command);
	}

	@Override
	public void authenticateWithIndex(RFKeyMode mode, int i) {
		k_2 command = new k_2(mode, i);

		super.execute(command);
	}

	@Override
	public void writeBlock(int blockNo, byte[] data) {
		j_2 command = new j_2(blockNo, data);

		super.execute(command);
	}

	@Override
	public byte[] readBlock(int blockNo) {
		m_2 command = new m_2(blockNo);

		m_2.a_2 r = (m_2.a_2) super.execute(command);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			return r.a();
		}

	}

	@Override
	public void writeValue(int blockNo, byte[] value) {
		f_2 command = new f_2(blockNo, value);

		super.execute(command);
	}

	@Override
	public void transferBlock(int srcBlockNo, byte[] desBlockNo) {
		q_2 command = new q_2(srcBlockNo, desBlockNo);

		super.execute(command);
	}

	@Override
	public void writeBlockWithMode(RFKeyMode mode, int blockNo, byte[] data) {
		o_2 command = new o_2(mode, blockNo, data);

		super.execute(command);
	}

	@Override
	public byte[] readData() {
		l_2 command = new l_2();

		l_2.a_2 r = (l_2.a_2) super.execute(command);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			return r.a();
		}
	}

	@Override
	public void selectBlock(int blockNo) {
		g_2 command = new g_2(blockNo);

		super.execute(command);
	}

	/**
	 * Any exception from the command counts as no card, so device errors also give false.
	 */
	@Override
	public boolean isCardPresent() {
		boolean flag;

		try {
			p_2 command = new p_2();
			execute(command);
			flag = true;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	@Override
	public byte[] sendApdu(byte[] apduCommand, long timeout, TimeUnit unit) {
		AbstractDeviceOperation command;
		com.newland.c.a.l.d_2.a_2 response;
		byte[] result;
		byte[] realResult;

		command = new AbstractDeviceOperation(apduCommand);
		// Unlike the other commands, this call waits for the caller's own timeout and unit.
		response = (AbstractDeviceOperation.a_2) super.executeWithTimeout(command, timeout, unit);
		if (null == response) {
			throw new NullPointerException("response is null!");
		}

		result = response.a();
		if (result == null) {
			throw new NullPointerException("response is null!");
		}

		// 状态字为 61xx 时表示还有数据待取，发送 GET RESPONSE 取回
		String str = HexUtil2.bytesToHex(result);
		// The check only applies to a bare two-byte status. SW2 gives how many bytes wait. For
		// example, 61 1A sends GET RESPONSE 00 C0 00 00 1A.
		if (result.length == 2 && str.startsWith("61")) {
			// The GET RESPONSE data is returned in place of the status word.
			realResult = sendGetResponse(new byte[] { result[1] });
			return realResult;
		} else {
			return result;
		}
	}

	@Override
	public RfCardResult activateCard(RFCardType cardType, int timeoutSec) {
		n_2 trade = new n_2(cardType, timeoutSec);
		// The extra three seconds let the device answer before the host gives up.
		n_2.a_2 r = (n_2.a_2) super.executeWithTimeout(trade, timeoutSec + 3, TimeUnit.SECONDS);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			// The field order differs from openCardWithTime; r.c() comes first here.
			return new RfCardResult(r.c(), r.b(), r.a());
		}
	}

	@Override
	public RfCardResult openCard(RFCardType cardType, int timeoutSec) {
		return openCardWithTime(cardType, timeoutSec, null);
	}

	@Override
	public RfCardResult openCardWithTime(RFCardType cardType, int timeoutSec, String tradeTime) {
		h_2 trade = new h_2(cardType, timeoutSec, tradeTime);

		h_2.a_2 r = (h_2.a_2) super.executeWithTimeout(trade, timeoutSec + 3, TimeUnit.SECONDS);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			return new RfCardResult(r.a(), r.b(), r.c());
		}
	}

	@Override
	public RfCardResult searchCard(RFCardType[] cardType, int time, TimeUnit unit) {
		// Part seconds are cut off, so 1500 ms gives 1 s.
		int timeoutSec = (int) unit.toSeconds(time);
		h_2 trade = new h_2(cardType, timeoutSec);

		h_2.a_2 r = (h_2.a_2) super.executeWithTimeout(trade, timeoutSec + 3,
				TimeUnit.SECONDS);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			return new RfCardResult(r.a(), r.b(), r.c());
		}
	}

	@Override
	public void sendPassword(byte[] password) {
		e_2 command = new e_2(password);

		super.execute(command);
	}

	@Override
	public String getInfo() {
		// This always returns null.
		return null;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	/**
	 * 发送 GET RESPONSE 命令（00C00000 加附加字节），以获取完整的应答数据
	 * @param apduAddInfo	附加的Apdu
	 * @return 应答数据
	 */
	public byte[] sendGetResponse(byte[] apduAddInfo) {

		// The four-byte header is CLA 00, INS C0, P1 00 and P2 00, and the given bytes follow it.
		byte[] apduPrefix = HexUtil2.hexToBytes("00C00000");
		// For one added byte the command is five bytes long.
		byte[] apduCommand = new byte[apduAddInfo.length + apduPrefix.length];

		System.arraycopy(apduPrefix, 0, apduCommand, 0, apduPrefix.length);
		System.arraycopy(apduAddInfo, 0, apduCommand, apduPrefix.length, apduAddInfo.length);

		AbstractDeviceOperation command = new AbstractDeviceOperation(apduCommand);
		// This uses R3 with no caller timeout, unlike sendApdu.
		AbstractDeviceOperation.a_2 response = (AbstractDeviceOperation.a_2) super.execute(command);

		if (null == response) {
			throw new NullPointerException("response is null!");
		} else {
			return response.a();
		}
	}

	@Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_RFCARDREADER;
    }
}
