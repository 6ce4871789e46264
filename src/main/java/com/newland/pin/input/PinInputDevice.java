/*
 * Adapts a PIN pad to the PinOperations interface. Each operation builds a command object from its
 * arguments, runs it through the inherited execute, executeWithTimeout or executeAsync helpers,
 * and turns the typed response into a return value. Most synchronous calls accept only the answer
 * code "00" and otherwise throw DeviceRTException with code -103; others return null when there is
 * no usable response. PIN entry has a blocking form and a listener form, and both store their
 * running command in pendingRequest so that close() can cancel it. The encrypt and decrypt methods
 * pack key mode and algorithm into one mode byte.
 */
package com.newland.pin.input;

import com.newland.me.pin.EncryptCommand;
import com.newland.me.pin.DukptLoadCommand;
import com.newland.me.pin.PublicKeyLoadCommand;
import com.newland.me.pin.CalcMacCommand;
import com.newland.me.pin.MainKeyLoadCommand;
import com.newland.me.pin.PinRequest;
import com.newland.me.pin.PinInputCommand;
import com.newland.me.pin.WorkingKeyLoadCommand;
import com.newland.me.command.device.key.KeyLoadCommand;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptAlgorithm;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KSNKeyType;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeyType;
import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.DeviceOperation;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.Status2;

import app.pin.FlaggedData;
import app.pin.KeyDataPair;
import app.pin.KeyHandle;
import app.pin.KsnLoadResult;
import app.pin.PinDataPair;
import app.pin.PinOperations;
import util.HexUtil2;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class PinInputDevice extends AbstractDeviceOperation implements PinOperations {

	/**
	 * Return code that both PIN entry paths treat as the user cancelling; it is reported as null
	 * or an empty event, never as PIN data.
	 */
	private static final int CANCEL_CODE = 0x06;

	/**
	 * Command of the PIN entry most recently started by readPinInput or startPinInput. close()
	 * cancels and clears it, but nothing clears it when the entry finishes on its own.
	 */
	protected AbstractCommand pendingRequest;
	private Logger log = LoggerFactory.getLogger(PinInputDevice.class);
	
	public PinInputDevice(DeviceBase base) {
		super(base);
	}

	/**
	 * Sends a CalcMacCommand built from the arguments and returns the MAC pair from the response.
	 * Any answer code other than "00" throws DeviceRTException -103 with the answer code in the
	 * message.
	 */
	@Override
	public PinDataPair deriveMacKeys(MacAlgorithm algorithm, KeyManageType keyManageType, KeyHandle handle,
			byte[] data) {
		CalcMacCommand.CalcMacResponse response = (CalcMacCommand.CalcMacResponse) execute(
				new CalcMacCommand(algorithm, keyManageType, handle, data));
		String answerCode = response.getAnswerCode();
		if (!"00".equals(answerCode)) {
			throw new DeviceRTException(-103, "calcMac failed: AnswerCode = " + answerCode);
		}
		return response.getMacPair();
	}

	/**
	 * Copies the field to a local and nulls the field before cancelling, so the cancel acts on the
	 * captured command and a second close finds nothing to cancel.
	 */
	@Override
	public void close() {
		AbstractCommand session = pendingRequest;
		if (session != null) {
			pendingRequest = null;
			session.cancel();
		}
	}

	/**
	 * Returns the device's result code, or null when execute yields no response.
	 */
	@Override
	public LoadPKResultCode loadPublicKey(LoadPKType loadPKType, int ktype, String kname, byte[] keyLen, byte[] begin,
			byte[] modlenOrPubexplen, byte[] modOrPubexp) {
		PublicKeyLoadCommand.PublicKeyLoadResponse resp = (PublicKeyLoadCommand.PublicKeyLoadResponse) execute(
				new PublicKeyLoadCommand(loadPKType, ktype, kname, keyLen, begin, modlenOrPubexplen, modOrPubexp));
		if (resp != null) {
			return resp.getResultCode();
		}
		return null;
	}

	/**
	 * Returns the pin block and KSN only when the read-card status is exactly the single byte 0.
	 * Any other status, a longer array or a null status gives null, because Arrays.equals is false
	 * for all of them.
	 */
	@Override
	public KeyDataPair deriveAccountKeys(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType,
			String accountNo, byte[] pin) {
		PinRequest.PinResponse resp = (PinRequest.PinResponse) execute(
				new PinRequest(keyHandle, keyManageType, accountInputType, accountNo, pin));
		if (Arrays.equals(new byte[] { 0 }, resp.getReadCardStatus())) {
			byte[] pinBlock = resp.getPinblock();
			byte[] ksn = resp.getKsn();
			return new KeyDataPair(pinBlock, ksn);
		}
		return null;
	}

	/**
	 * Returns the device's load result, or null when execute yields no response.
	 */
	@Override
	public KsnLoadResult loadKsn(KSNKeyType keyType, int index, byte[] deviceId, byte[] keyData, int ksnLen, byte[] ksn) {
		DukptLoadCommand.DukptLoadResponse resp = (DukptLoadCommand.DukptLoadResponse) execute(
				new DukptLoadCommand(keyType, index, deviceId, keyData, ksnLen, ksn));
		if (resp != null) {
			return resp.getLoadResult();
		}

		return null;
	}
	
	/**
	 * A response code of 0 sets the success flag. The response data is returned with the flag in
	 * either case, so callers must check the flag before trusting the data.
	 */
	@Override
	public FlaggedData exportKey(KeyType keyType, int keyIndex, byte[] keyData) {
		KeyLoadCommand.KeyLoadResponse response = (KeyLoadCommand.KeyLoadResponse) execute(
				new KeyLoadCommand(keyType, keyIndex, keyData));
		boolean isSuccess = false;
		if (response.getCode() == 0) {
			isSuccess = true;
		} else {
			response.getCode();
			isSuccess = false;
		}
		return new FlaggedData(isSuccess, response.getData());
	}

	/**
	 * Blocks until PIN entry ends. The timeout is truncated to whole seconds (1500 ms becomes 1 s)
	 * and passed to the device. The host waits 3 s longer than that, so 60 s of entry waits 63 s.
	 * Returns null when there is no result, a notification or a cancel.
	 */
	@Override
	public PinInputEvent readPinInput(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType,  
			String cardNo, int mode, byte[] desTimes, boolean checkcard, String checkStr, long timeout, TimeUnit timeUnit) { 

		int timeoutTmp = (int) timeUnit.toSeconds(timeout);
		pendingRequest = new PinInputCommand(keyHandle, keyManageType, accountInputType, cardNo, mode, desTimes, checkcard, checkStr, timeoutTmp);

		Status2 runResult = this.executeWithTimeout(pendingRequest, timeoutTmp + 3,
				TimeUnit.SECONDS);

		if (runResult == null) {
			return null;
		} else {
			// A blocking call has no way to pass on intermediate keystroke notifications, so a
			// notification ends the call with null.
			if (runResult instanceof PinInputCommand.PinNotification) {
				log.info("not support notification using blocking method!");
				return null;
			} else {
				PinInputCommand.PinInputResult pinResp = (PinInputCommand.PinInputResult) runResult;
				if (CANCEL_CODE == pinResp.getReturnCode()) {
					log.info("user cancel input:return code:" + pinResp.getReturnCode());
					return null;
				} else {
					return new PinInputEvent(pinResp.getPinBlock(), pinResp.getKsn());
				}
			}
		}

	}

	/**
	 * Non-blocking form of readPinInput with the same seconds conversion and 3 s margin. Each
	 * Status2 from the device is converted to a PinInputEvent and given to the listener, including
	 * ENTER and BACKSPACE notifications.
	 */
	@Override
	public void startPinInput(final KeyHandle keyHandle, final KeyManageType keyManageType, final AccountInputType accountInputType,
							  final String cardNo, final int mode, final byte[] desTimes, final boolean checkcard, final String checkStr, long timeout,
							  TimeUnit timeUnit, DeviceEventListener<PinInputEvent> listener) {

		int timeoutTmp = (int) timeUnit.toSeconds(timeout);

		final PinInputCommand request;

		request = new PinInputCommand(keyHandle, keyManageType, accountInputType, cardNo, mode, desTimes, checkcard, checkStr, timeoutTmp);

		this.executeAsync(request, timeoutTmp + 3, TimeUnit.SECONDS, listener, new DeviceOperation.ResultConverter() {
			@Override
			public DeviceEvent convert(Status2 result) {
				return toPinInputEvent(result);
			}

			// Passes the raw result through executeRequest before converting it. A null result
			// gives an empty event, a cancel also gives an empty event, and any exception is
			// wrapped in an error event rather than thrown to the caller.
			public PinInputEvent toPinInputEvent(Status2 runResult) {
				try {
					// 验证结果
					runResult = executeRequest(runResult);
					if (runResult == null) {
						return new PinInputEvent();
					} else {
						if (runResult instanceof PinInputCommand.PinNotification) {
							PinInputCommand.PinNotification pinResp = (PinInputCommand.PinNotification) runResult;
							// Notification code 0x0D maps to ENTER and 0x0A maps to BACKSPACE. Any
							// other code becomes an error event whose message carries the code in
							// hex.
							if (pinResp.getCode() == 0x0D) {
								return new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
							} else if (pinResp.getCode() == 0x0A) {
								return new PinInputEvent(PinInputEvent.NotifyStep.BACKSPACE);
							} else {
								return new PinInputEvent(new DeviceInvokeException("unknown notification type!"
										+ HexUtil2.bytesToHex(new byte[] { (byte) pinResp.getCode() })));
							}
						} else {
							PinInputCommand.PinInputResult pinResp = (PinInputCommand.PinInputResult) runResult;
							if (CANCEL_CODE == pinResp.getReturnCode()) {
								log.info("user cancel input:return code:" + pinResp.getReturnCode());
								return new PinInputEvent();// 用户退出
							} else {// 成功读取密码
								return new PinInputEvent(pinResp.getPinBlock(), pinResp.getKsn());
							}
						}
					}
				} catch (Exception e) {
					return new PinInputEvent(e);
				}
			}
		});

		// The field is assigned only after executeAsync has been called. A close() before this
		// point has nothing to cancel.
		this.pendingRequest = request;
	}

	/**
	 * Mode byte: the low bits give the key mode (ECB 0x04, otherwise 0x03), and the high nibble
	 * gives the algorithm. For example, SM4 with ECB gives 0x04|0x40 = 0x44, and DUKPT with a
	 * non-ECB mode gives 0x53. A null algorithm, or a type not listed, throws
	 * IllegalArgumentException before anything is sent.
	 */
	@Override
	public byte[] encryptData(EncryptAlgorithm encryptAlgorithm, KeyHandle keyHandle, byte[] data, byte[] iv) {
		if (encryptAlgorithm == null) {
			throw new IllegalArgumentException("Encryption algorithm cannot be empty!");
		}
		int offset = 0;// 加密
		if (encryptAlgorithm.getKeyMode() == EncryptAlgorithm.KeyMode.ECB) {
			offset |= 0x04;
		} else {
			offset |= 0x03;
		}
		// STANDARD leaves the high nibble at 0, so its mode byte holds only the key-mode bits.
		switch (encryptAlgorithm.getAlgorithmType()) {
		case STANDARD:
			offset |= 0x00;
			break;
		case HANYIN:
			offset |= 0x10;
			break;
		case DOUBLE_DISPERSE:
			offset |= 0x20;
			break;
		case UMS:
			offset |= 0x30;
			break;
		case SM4:
			offset |= 0x40;
			break;
		case DUKPT:
			offset |= 0x50;
			break;
		default:
			throw new IllegalArgumentException("not support this encryption algorithm!");
		}
		EncryptCommand.EncryptResponse response = (EncryptCommand.EncryptResponse) execute(
				new EncryptCommand(keyHandle, (byte) offset, data, iv));
		String answerCode = response.getAnswerCode();
		if (!"00".equals(answerCode)) {
			throw new DeviceRTException(-103, "encrypt failed: AnswerCode = " + answerCode);
		}
		return response.getData();
	}

	/**
	 * Builds the command from an EncryptType and a fill flag instead of a mode byte. An answer
	 * code other than "00" throws DeviceRTException -103.
	 */
	@Override
	public byte[] encryptLegacy(KeyHandle keyHandle, EncryptType encryptType, byte[] desFillFlag, byte[] data) {

		EncryptCommand.EncryptResponse response = (EncryptCommand.EncryptResponse) execute(
				new EncryptCommand(keyHandle, encryptType, desFillFlag, data));
		String answerCode = response.getAnswerCode();
		if (!"00".equals(answerCode)) {
			throw new DeviceRTException(-103, "decrypt failed: AnswerCode = " + answerCode);
		}
		return response.getData();
	}

	/**
	 * Same packing as encryptData, but the low bits are ECB 0x02 and otherwise 0x01; UMS with a
	 * non-ECB mode gives 0x31. It sends the same EncryptCommand type, so only the mode byte tells
	 * the device which direction to work.
	 */
	@Override
	public byte[] decryptData(EncryptAlgorithm encryptAlgorithm, KeyHandle keyHandle, byte[] data, byte[] iv) {
		if (encryptAlgorithm == null) {
			throw new IllegalArgumentException("Encryption algorithm cannot be empty!");
		}
		int offset = 0;
		if (encryptAlgorithm.getKeyMode() == EncryptAlgorithm.KeyMode.ECB) {
			offset |= 0x02;
		} else {
			offset |= 0x01;
		}
		switch (encryptAlgorithm.getAlgorithmType()) {
		case STANDARD:
			offset |= 0x00;
			break;
		case HANYIN:
			offset |= 0x10;
			break;
		case DOUBLE_DISPERSE:
			offset |= 0x20;
			break;
		case UMS:
			offset |= 0x30;
			break;
		case SM4:
			offset |= 0x40;
			break;
		case DUKPT:
			offset |= 0x50;
			break;
		default:
			throw new IllegalArgumentException("not support this encryption algorithm!");
		}
		EncryptCommand.EncryptResponse response = (EncryptCommand.EncryptResponse) execute(
				new EncryptCommand(keyHandle, (byte) offset, data, iv));
		String answerCode = response.getAnswerCode();
		if (!"00".equals(answerCode)) {
			throw new DeviceRTException(-103, "encrypt failed: AnswerCode = " + answerCode);
		}
		return response.getData();
	}

	/**
	 * Sends an EncryptCommand built from the given EncryptType and fill flag, the same way
	 * encryptLegacy does. An answer code other than "00" throws DeviceRTException -103.
	 */
	@Override
	public byte[] decryptLegacy(KeyHandle keyHandle, EncryptType encryptType, byte[] desFillFlag, byte[] data) {

		EncryptCommand.EncryptResponse response = (EncryptCommand.EncryptResponse) execute(
				new EncryptCommand(keyHandle, encryptType, desFillFlag, data));
		String answerCode = response.getAnswerCode();
		if (!"00".equals(answerCode)) {
			throw new DeviceRTException(-103, "encrypt failed: AnswerCode = " + answerCode);
		}
		return response.getData();
	}


	/**
	 * Reports this module as the common PIN input module.
	 */
	@Override
	public ModuleType getModuleType() {
		return ModuleType.COMMON_PININPUT;
	}

	/**
	 * Loads a working key and returns the check value from the response, logging it in hex. An
	 * index above 0xFF is rejected before any command is sent; negative indices are not checked
	 * here.
	 */
	@Override
	public byte[] calculateWorkingKeyCheck(WorkingKeyType keyType, int keyFlag, int index, byte[] keyLength,
			byte[] keyData) {

		if (index > 0xFF) {
			throw new DeviceRTException(-103, "load working key failed: Index greater than 255");
		}

		WorkingKeyLoadCommand.WorkingKeyLoadResponse resp = (WorkingKeyLoadCommand.WorkingKeyLoadResponse) execute(
				new WorkingKeyLoadCommand(keyType, keyFlag, index, keyLength, keyData));

		String answerCode = resp.getAnswerCode();
		if (!answerCode.equals("00")) {
			throw new DeviceRTException(-103, "load working key failed: AnswerCode = " + answerCode);
		}
		byte[] wkcheck = resp.getCheckValue();
		log.info("load wk check:" + HexUtil2.bytesToHex(wkcheck));
		return wkcheck;
	}

	/**
	 * Always reports false, whatever device is attached.
	 */
	@Override
	public boolean isSupported() {
		return false;
	}

	/**
	 * Loads a main key through MainKeyLoadCommand with a fixed 5-second timeout. It applies the
	 * same index limit of 0xFF and the same "00" answer check, then returns the check value and
	 * logs it in hex.
	 */
	@Override
	public byte[] encryptWithKek(KekUsingType kekUsingType, int index, byte[] algorithm, byte[] keyLength,
			int keyFlags) {
		if (index > 0xFF) {
			throw new DeviceRTException(-103, "load main key failed: Index greater than 255");
		}

		MainKeyLoadCommand.MainKeyLoadResponse resp = (MainKeyLoadCommand.MainKeyLoadResponse) executeWithTimeout(
				new MainKeyLoadCommand(kekUsingType, index, algorithm, keyLength, keyFlags), 5L, TimeUnit.SECONDS);

		String answerCode = resp.getAnswerCode();
		if (!"00".equals(answerCode)) {
			throw new DeviceRTException(-103, "load main key failed: AnswerCode = " + answerCode);
		}
		byte[] mkcheck = resp.getCheckValue();
		log.info("load mk check:" + HexUtil2.bytesToHex(mkcheck));
		return mkcheck;
	}

	/**
	 * Always returns null as the module name.
	 */
	@Override
	public String getModuleName() {
		return null;
	}
}
