/*
 * Drives a PIN pad by turning each call into a device command and interpreting the reply.
 * Synchronous calls go through execute or executeWithTimeout from PinModule; the key-check, ready,
 * slot and busy probes report true when the command runs and false on any exception. Asynchronous
 * PIN entry calls executeAsync with an anonymous ResultConverter, which turns each notify or
 * result status into an event for the listener. Every PIN entry path stores its command in
 * pendingTask. Touch coordinates for key exchange are rescaled from screen pixels to the firmware
 * resolution, and MAC input longer than 1024 bytes is sent in packets.
 */
package com.newland.me.pin2;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.pin.KeyHandle;
import app.pin.PinDataPair;
import app.pin.TypedKeyData;

import com.newland.me.pin.CalcMacCommand;
import com.newland.me.command.security.pin.ExchangeKeyCommand;
import com.newland.me.command.security.pin.FixedPinInputCommand;
import com.newland.me.command.security.pin.KeyCommandFactory;
import com.newland.me.command.security.pin.OnlinePinInputCommand;
import com.newland.me.command.security.pin.WorkingKeyCommand;
import com.newland.me.cardreader.ExtendedCardReaderModule;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.DeviceType;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.K21PininutEvent;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeyWorkingMode;
import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.PinInputConfig;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.Status2;

import app.pin.PinDevice;
import util.HexUtil2;

import java.util.concurrent.TimeUnit;

/**
 * K21标准密码器操作类
 */
public class K21PinInputModule extends PinModule implements PinDevice {

	/**
	 * 用户取消输入码
	 */
	private static final int CANCEL_CODE = 6;
	/**
	 * 刷卡码
	 */
	private static final int SWIPE_CARD_CODE = 11;
	/**
	 * 插卡码
	 */
	private static final int IC_CARD_CODE = 12;
	/**
	 * MAC计算单包最大数据长度
	 */
	private static final int MAC_BLOCK_SIZE = 1024;

	private com.newland.mtype.log.Logger logger = null;
	private com.newland.mtypex.DeviceBase device;
	/**
	 * Screen size is captured once, at construction; packKeyData divides by its widthPixels and
	 * heightPixels, so it must be filled before any key exchange.
	 */
	private DisplayMetrics displayMetrics;

	/**
	 * Needs an Android Context to reach the window service. The default display's metrics are read
	 * here only, so a later change of display size is not picked up by this instance.
	 */
	public K21PinInputModule(com.newland.mtypex.DeviceBase device, Context context) {
		super(device);
		logger = LoggerFactory.getLogger(K21PinInputModule.class);
		this.device = device;

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
	}

	/**
	 * 将byte数组按大端每两个字节合并为一个int
	 */
	private int[] toUnsignedShorts(byte[] bytes) {
		// An odd trailing byte is dropped by the integer division, so 5 bytes give 2 values.
		int[] ints = new int[bytes.length / 2];

		for (int i = 0; i < ints.length; i++) {
			ints[i] = bytes[i * 2];
			// Each pair is combined big-endian: 0x01 followed by 0x2C gives 0x012C, which is 300.
			ints[i] = (ints[i] << 8) | ( bytes[i * 2 +1] & 0xff);
		}

		return ints;
	}

	@Override
	public boolean isWorkingKeyLoaded(WorkingKeyType workingKeyType, int keyIndex) {
		try{
			execute(KeyCommandFactory.keyCheckCommand(workingKeyType, keyIndex));
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Reads the key bytes as big-endian 16-bit x,y pairs and rescales them from screen pixels to
	 * the target resolution. It writes the result back into the caller's keyData and returns the
	 * exchange command's result.
	 */
	@Override
	public byte[] packKeyData(TypedKeyData keyData) {
		// 默认为放大后的分辨率 N900
		Point point = new Point(540, 880);
		// 如果为其他分辨率则读取固件版本信息中的分辨率
		if (DeviceType.N900 == device.getDeviceInfo().getDeviceType()) {
			// For this device type the target stays at 540 by 880, the same as the default.
			point = new Point(540, 880);
		} else {
			try {
				// The firmware resolution string is split on "x", with the first part taken as y
				// and the second as x. If the string is missing or malformed, the parse throws,
				// the exception is caught, and the default 540 by 880 stays in place.
				String resolution = app.security.VersionInfo.FirmwareVersion.resolution;
				int y = Integer.valueOf(resolution.split("x")[0]);
				int x = Integer.valueOf(resolution.split("x")[1]);

				point = new Point(x, y);
			} catch (Exception e) {
				e.getStackTrace();
			}
		}

		int[] ints = toUnsignedShorts(keyData.getKey());
		for (int i = 0; i < ints.length; i++) {
			// Even positions are x values, scaled by target width over screen width; odd positions
			// are y values, scaled by target height over screen height. Example: x = 1080 on a
			// 1080-pixel-wide screen with target width 540 becomes 1080*540/1080 = 540. The
			// multiplication comes before the division, so integer truncation happens only once.
			if ((i % 2 == 0)) {
				ints[i] = (ints[i] * point.x) / displayMetrics.widthPixels;
			} else {
				ints[i] = (ints[i] * point.y) / displayMetrics.heightPixels;
			}
		}

		int index = 0;
		// Each value is written back as two big-endian bytes, and only its low 16 bits survive.
		// The output length is the input length rounded down to an even number.
		byte[] bytes = new byte[ints.length * 2];
		for (int i = 0; i < ints.length; i++) {
			bytes[index] = (byte) ((ints[i] >> 8) & 0xff);
			index++;
			bytes[index] = (byte) (ints[i] & 0xff);
			index++;
		}

		keyData.setKey(bytes);
		// The command is built after setKey, so it sends the rescaled coordinates and not the
		// caller's original bytes.
		ExchangeKeyCommand.Response response = (ExchangeKeyCommand.Response) this.execute(new ExchangeKeyCommand(keyData));

		return response.getResult();
	}

	@Override
	public LoadPKResultCode loadPublicKey(LoadPKType loadPKType, int keyIndex, String mode, byte[] modeLengthBytes,
			byte[] exponent, byte[] signArea, byte[] key_S) {
		// Always throws, whatever the arguments.
		throw new UnsupportedOperationException("not support this method yet!");
	}

	/**
	 * Same flow as encryptWorkingKey, with the working mode fixed to ENCRYPT.
	 */
	@Override
	public byte[] calculateWorkingKeyCheck(WorkingKeyType workingKeyType, int algorithm, int masterkeyIndex,
			byte[] encryptkey, byte[] iv) {
		// The master key index must fit in one byte. An index of 256 or more is rejected with code
		// -103 before any command is sent; negative values pass this check.
		if (masterkeyIndex > 0xFF) {
			throw new DeviceRTException(-103, "load working key failed: Index greater than 255");
		}
		WorkingKeyCommand.Response response = (WorkingKeyCommand.Response) execute(
				new WorkingKeyCommand(KeyWorkingMode.ENCRYPT, workingKeyType, algorithm,
						masterkeyIndex, encryptkey, iv));

		String answerCode = response.getAnswerCode();
		// Any answer code other than "00" becomes a DeviceRTException, so key bytes are returned
		// only on a "00" reply.
		if (!answerCode.equals("00")) {
			throw new DeviceRTException(-103, "load working key failed: AnswerCode = " + answerCode);
		}

		return response.getKeyValue();
	}

	/**
	 * Starts online PIN entry asynchronously with MKSK key management and no account input. It
	 * passes the card number or PAN and a final argument of 1, where the other online commands
	 * here pass -1.
	 */
	@Override
	public void startOnlinePinInput(String phones, KeyHandle masterKeyHandle, int workingkeyIndex,
			byte[] cardNoOrPan, byte[] workingkeyBytes, PinConfirmType pinConfirmType, long timeout, TimeUnit unit,
			PinInputConfig inputConfig, PeripheralMonitor[] peripheralMonitors,
			DeviceEventListener<K21PininutEvent> pminputListener) {
		// The timeout is cut down to whole seconds, so 1500 ms gives 1. The device receives that
		// value, while the host waits 3 seconds longer.
		int second = (int) unit.toSeconds(timeout);
		OnlinePinInputCommand req = new OnlinePinInputCommand(masterKeyHandle, KeyManageType.MKSK,
				AccountInputType.UNUSE_ACCOUNT, null, workingkeyIndex, workingkeyBytes, pinConfirmType, phones, second,
				inputConfig, peripheralMonitors, cardNoOrPan, 1);
		this.executeAsync(req, second + 3, TimeUnit.SECONDS, pminputListener,
				new com.newland.mtypex.DeviceOperation.ResultConverter() {
					@Override
					public DeviceEvent convert(Status2 status) {
						return buildEvent(status);
					}

					// Called for each status that executeAsync delivers. Any exception thrown from
					// executeRequest onward is caught and turned into an error event for the
					// listener.
					public K21PininutEvent buildEvent(Status2 cmdStatus) {
						K21PininutEvent rsp = null;
						try {
							Status2 verifyResult = executeRequest(cmdStatus);
							// A null status becomes an empty event, the same shape used for a user
							// cancel.
							if (verifyResult == null) {
								rsp = new K21PininutEvent();
							} else if (verifyResult instanceof OnlinePinInputCommand.NotifyResponse) {
								OnlinePinInputCommand.NotifyResponse nrsp = (OnlinePinInputCommand.NotifyResponse) verifyResult;
								// Notification 0x0D maps to ENTER, 0x0A to BACKSPACE and 0x0F to
								// CLEAR, as in the other start methods. Any other code becomes an
								// unknown-notification error event.
								if (nrsp.getCode() == 0x0D) {
									rsp = new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
								} else if (nrsp.getCode() == 0x0A) {
									rsp = new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
								} else if (nrsp.getCode() == 0x0F) {
									rsp = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
								} else {
									DeviceInvokeException e = new DeviceInvokeException(
											"unknown notification type!" + HexUtil2.bytesToHex(new byte[] { (byte) nrsp.getCode() }));
									rsp = new K21PininutEvent(e);
								}
							} else {
								OnlinePinInputCommand.ResultResponse result = (OnlinePinInputCommand.ResultResponse) verifyResult;
								// Return codes 6, 11 and 12 mean cancel, card swipe and IC card
								// insert. Any other code is treated as success and carries the PIN
								// block, KSN and PAN.
								if (CANCEL_CODE == result.getReturnCode()) {
									logger.info("user cancel input:return code:"
											+ result.getReturnCode());
									rsp = new K21PininutEvent(); // 用户取消输入，直接构造一个空的PinInputEvent对象
								} else if (SWIPE_CARD_CODE == result
										.getReturnCode()) {
									rsp = new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null); // 用户刷卡
								} else if (IC_CARD_CODE == result
										.getReturnCode()) {
									// 用户插卡，将读卡器寻卡类型切换为IC卡读卡器
									rsp = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);
									// The ICCARD event is built before the reader is switched. If
									// getModule or the cast fails, the catch replaces that event
									// with an error event.
									ExtendedCardReaderModule module = (ExtendedCardReaderModule) getDevice()
											.getModule(ModuleType.COMMON_CARDREADER);
									module.setModuleTypes(new ModuleType[] { ModuleType.COMMON_ICCARDREADER });
								} else {
									rsp = new K21PininutEvent(result.getPinBlock(),
											result.getKsn(), result.getPan());
								}
							}
						} catch (Exception e) {
							rsp = new K21PininutEvent(e);
						}

						return rsp;
					}
				});
		// pendingTask is set after executeAsync returns, so it holds the most recently started
		// request; readPinInput and the other start methods write the same field.
		this.pendingTask = req;

	}

	/**
	 * Ready means the ready command ran without throwing; any exception gives false.
	 */
	@Override
	public boolean isReady() {
		try{
			execute(KeyCommandFactory.readyCommand());
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * The caller picks the working mode. The index limit and answer-code check are the same as in
	 * calculateWorkingKeyCheck.
	 */
	@Override
	public byte[] encryptWorkingKey(KeyWorkingMode mode, WorkingKeyType workingKeyType, int algorithm,
			int masterkeyIndex, byte[] encryptkey, byte[] iv) {
		if (masterkeyIndex > 0xFF) {
			throw new DeviceRTException(-103, "load working key failed: Index greater than 255");
		}
		WorkingKeyCommand.Response response = (WorkingKeyCommand.Response) execute(
				new WorkingKeyCommand(mode, workingKeyType, algorithm, masterkeyIndex, encryptkey, iv));

		String answerCode = response.getAnswerCode();
		if (!answerCode.equals("00")) {
			throw new DeviceRTException(-103, "load working key failed: AnswerCode = " + answerCode);
		}

		return response.getKeyValue();
	}

	/**
	 * True only when the slot command runs without throwing; any exception, whatever its cause,
	 * gives false.
	 */
	@Override
	public boolean hasKeySlot(int keyIndex) {
		try{
			execute(KeyCommandFactory.keySlotCommand(keyIndex));
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Blocking PIN read that picks the fixed-key or online command from kmt and waits up to the
	 * timeout plus 3 seconds. It returns null on timeout, on a notification reply and on user
	 * cancel, so a null result does not tell these three apart.
	 */
	@Override
	public PinInputEvent readPinInput(KeyHandle keyHandle, KeyManageType kmt, AccountInputType accountInputType,
			String accountChar, int workingkeyIndex, byte[] workingkeyBytes, boolean confirmEnter, String prompt,
			long timeout, TimeUnit unit) {
		int second = (int) unit.toSeconds(timeout);

		Status2 cmdStatus = null;
		if (KeyManageType.FIXED.equals(kmt)) {
			FixedPinInputCommand fixedCommand = new FixedPinInputCommand(keyHandle, kmt, accountInputType, accountChar,
					workingkeyIndex, workingkeyBytes,
					confirmEnter ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, prompt, second, null,
					null, null);
			// Set before the blocking wait, unlike the asynchronous methods, which set it after
			// executeAsync returns.
			this.pendingTask = fixedCommand;
			cmdStatus = this.executeWithTimeout(fixedCommand, second + 3, TimeUnit.SECONDS);

			if (cmdStatus == null) {
				return null;
			} else if (cmdStatus instanceof FixedPinInputCommand.NotifyResponse) {
				// A key-press notification cannot be passed back through this return value, so
				// receiving one ends the read with null.
				logger.info("not support notification using blocking method!");
				return null;
			} else {
				FixedPinInputCommand.ResultResponse rsp = (FixedPinInputCommand.ResultResponse) cmdStatus;
				if (CANCEL_CODE == rsp.getReturnCode()) {
					// 用户取消输入，返回null
					logger.info("user cancel input:return code:" + rsp.getReturnCode());
					return null;
				} else {
					return new PinInputEvent(rsp.getPinBlock(), rsp.getKsn(), rsp.getPan());
				}
			}
		} else {
			// The final argument is -1 here, where startOnlinePinInput passes 1.
			OnlinePinInputCommand onlineCommand = new OnlinePinInputCommand(keyHandle, kmt, accountInputType,
					accountChar, workingkeyIndex, workingkeyBytes,
					confirmEnter ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER, prompt, second, null,
					null, null, -1);
			this.pendingTask = onlineCommand;
			cmdStatus = this.executeWithTimeout(onlineCommand, second + 3, TimeUnit.SECONDS);

			if (cmdStatus == null) {
				return null;
			} else if (cmdStatus instanceof OnlinePinInputCommand.NotifyResponse) {
				logger.info("not support notification using blocking method!");
				return null;
			} else {
				OnlinePinInputCommand.ResultResponse rsp = (OnlinePinInputCommand.ResultResponse) cmdStatus;
				if (CANCEL_CODE == rsp.getReturnCode()) {
					// 用户取消输入，返回null
					logger.info("user cancel input:return code:" + rsp.getReturnCode());
					return null;
				} else {
					return new PinInputEvent(rsp.getPinBlock(), rsp.getKsn(), rsp.getPan());
				}
			}
		}
	}

	/**
	 * Wraps the raw block in a TypedKeyData and sends the same exchange command as packKeyData,
	 * but without any coordinate rescaling.
	 */
	@Override
	public byte[] convertLegacyPinBlock(byte[] pinBlock) {
		ExchangeKeyCommand.Response response = (ExchangeKeyCommand.Response) this
				.execute(new ExchangeKeyCommand(new TypedKeyData(pinBlock)));

		return response.getResult();
	}

	/**
	 * Asynchronous entry that passes on the caller's confirm type, input config, peripheral
	 * monitors and algorithm bytes, and reports swipe and IC insert as separate events.
	 */
	@Override
	public void startPinEntryWithAccount(String prompt, KeyHandle keyHandle, KeyManageType kmt,
			AccountInputType accountInputType, String accountChar, int workingkeyIndex, byte[] algorithm,
			byte[] workingkeyBytes, PinConfirmType pinConfirmType, long timeout, TimeUnit unit,
			PinInputConfig inputConfig, PeripheralMonitor[] peripheralMonitors,
			DeviceEventListener<K21PininutEvent> pminputListener) {
		int second = (int) unit.toSeconds(timeout);

		final AbstractCommand request;
		// An account character is required whenever an account input type other than UNUSE_ACCOUNT
		// is chosen. This is checked before any command is built, and a violation throws with code
		// -113.
		if (accountChar == null && accountInputType != AccountInputType.UNUSE_ACCOUNT) {
			throw new DeviceRTException(-113, "startstandardPininput failed:acctSymbol is null");
		}

		if (KeyManageType.FIXED.equals(kmt)) {
			request = new FixedPinInputCommand(keyHandle, kmt, accountInputType, accountChar, workingkeyIndex,
					workingkeyBytes, pinConfirmType, prompt, second, inputConfig, peripheralMonitors, algorithm);
			// Maps statuses the same way as startOnlinePinInput does, but with the
			// FixedPinInputCommand response types.
			this.executeAsync(request, second + 3, TimeUnit.SECONDS, pminputListener,
					new com.newland.mtypex.DeviceOperation.ResultConverter() {
						@Override
						public DeviceEvent convert(Status2 status) {
							return buildEvent(status);
						}

						public K21PininutEvent buildEvent(Status2 cmdStatus) {
							K21PininutEvent rsp = null;
							try {
								Status2 verifyResult = executeRequest(cmdStatus);
								if (verifyResult == null) {
									rsp = new K21PininutEvent();
								} else if (verifyResult instanceof FixedPinInputCommand.NotifyResponse) {
									FixedPinInputCommand.NotifyResponse nrsp = (FixedPinInputCommand.NotifyResponse) verifyResult;
									if (nrsp.getCode() == 0x0D) {
										rsp = new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
									} else if (nrsp.getCode() == 0x0A) {
										rsp = new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
									} else if (nrsp.getCode() == 0x0F) {
										rsp = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
									} else {
										DeviceInvokeException e = new DeviceInvokeException(
												"unknown notification type!"
														+ HexUtil2.bytesToHex(new byte[] { (byte) nrsp.getCode() }));
										rsp = new K21PininutEvent(e);
									}
								} else {
									FixedPinInputCommand.ResultResponse result = (FixedPinInputCommand.ResultResponse) verifyResult;
									if (CANCEL_CODE == result.getReturnCode()) {
										logger.info("user cancel input:return code:"
												+ result.getReturnCode());
										rsp = new K21PininutEvent(); // 用户取消输入，直接构造一个空的PinInputEvent对象
									} else if (SWIPE_CARD_CODE == result
											.getReturnCode()) {
										rsp = new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null); // 用户刷卡
									} else if (IC_CARD_CODE == result
											.getReturnCode()) {
										// 用户插卡，将读卡器寻卡类型切换为IC卡读卡器
										rsp = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);
										// As in the online branch, the event is created first, so
										// a failure while switching the reader turns it into an
										// error event.
										ExtendedCardReaderModule module = (ExtendedCardReaderModule) getDevice()
												.getModule(ModuleType.COMMON_CARDREADER);
										module.setModuleTypes(new ModuleType[] { ModuleType.COMMON_ICCARDREADER });
									} else {
										rsp = new K21PininutEvent(result.getPinBlock(),
												result.getKsn(), result.getPan());
									}
								}
							} catch (Exception e) {
								rsp = new K21PininutEvent(e);
							}

							return rsp;
						}
					});
			this.pendingTask = request;
		} else {
			// The online branch passes -1 as the final argument, the same as readPinInput.
			request = new OnlinePinInputCommand(keyHandle, kmt, accountInputType, accountChar, workingkeyIndex,
					workingkeyBytes, pinConfirmType, prompt, second, inputConfig, peripheralMonitors, algorithm, -1);
			this.executeAsync(request, second + 3, TimeUnit.SECONDS, pminputListener,
					new com.newland.mtypex.DeviceOperation.ResultConverter() {
						@Override
						public DeviceEvent convert(Status2 status) {
							return buildEvent(status);
						}

						public K21PininutEvent buildEvent(Status2 cmdStatus) {
							K21PininutEvent rsp = null;
							try {
								Status2 verifyResult = executeRequest(cmdStatus);
								if (verifyResult == null) {
									rsp = new K21PininutEvent();
								} else if (verifyResult instanceof OnlinePinInputCommand.NotifyResponse) {
									OnlinePinInputCommand.NotifyResponse nrsp = (OnlinePinInputCommand.NotifyResponse) verifyResult;
									if (nrsp.getCode() == 0x0D) {
										rsp = new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
									} else if (nrsp.getCode() == 0x0A) {
										rsp = new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
									} else if (nrsp.getCode() == 0x0F) {
										rsp = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
									} else {
										DeviceInvokeException e = new DeviceInvokeException(
												"unknown notification type!"
														+ HexUtil2.bytesToHex(new byte[] { (byte) nrsp.getCode() }));
										rsp = new K21PininutEvent(e);
									}
								} else {
									OnlinePinInputCommand.ResultResponse result = (OnlinePinInputCommand.ResultResponse) verifyResult;
									if (CANCEL_CODE == result.getReturnCode()) {
										logger.info("user cancel input:return code:"
												+ result.getReturnCode());
										rsp = new K21PininutEvent(); // 用户取消输入，直接构造一个空的PinInputEvent对象
									} else if (SWIPE_CARD_CODE == result
											.getReturnCode()) {
										rsp = new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null); // 用户刷卡
									} else if (IC_CARD_CODE == result
											.getReturnCode()) {
										// 用户插卡，将读卡器寻卡类型切换为IC卡读卡器
										rsp = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);
										ExtendedCardReaderModule module = (ExtendedCardReaderModule) getDevice()
												.getModule(ModuleType.COMMON_CARDREADER);
										module.setModuleTypes(new ModuleType[] { ModuleType.COMMON_ICCARDREADER });
									} else {
										rsp = new K21PininutEvent(result.getPinBlock(),
												result.getKsn(), result.getPan());
									}
								}
							} catch (Exception e) {
								rsp = new K21PininutEvent(e);
							}

							return rsp;
						}
					});
			this.pendingTask = request;
		}
	}

	/**
	 * Asynchronous variant with a boolean confirm flag and a PinInputEvent listener. It passes
	 * null config, monitors and algorithm, and it has no swipe or IC branches, so return codes 11
	 * and 12 fall through to the PIN block event.
	 */
	@Override
	public void startPinInput(KeyHandle keyHandle, KeyManageType kmt, AccountInputType accountInputType,
			String accountChar, int workingkeyIndex, byte[] workingkeyBytes, boolean confirmEnter, String prompt,
			long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> pminputListener) {
		int second = (int) unit.toSeconds(timeout);

		final AbstractCommand request;
		if (KeyManageType.FIXED.equals(kmt)) {
			request = new FixedPinInputCommand(keyHandle, kmt, accountInputType, accountChar, workingkeyIndex,
					workingkeyBytes, confirmEnter ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER,
					prompt, second, null, null, null);
			this.executeAsync(request, second + 3, TimeUnit.SECONDS, pminputListener,
					new com.newland.mtypex.DeviceOperation.ResultConverter() {
						@Override
						public DeviceEvent convert(Status2 status) {
							return buildEvent(status);
						}

						public PinInputEvent buildEvent(Status2 cmdStatus) {
							PinInputEvent rsp = null;
							try {
								Status2 verifyResult = executeRequest(cmdStatus);
								if (verifyResult == null) {
									// A null status gives an empty event, which the listener
									// receives in the same form as a cancel.
									rsp = new PinInputEvent();
								} else if (verifyResult instanceof FixedPinInputCommand.NotifyResponse) {
									FixedPinInputCommand.NotifyResponse nrsp = (FixedPinInputCommand.NotifyResponse) verifyResult;
									if (nrsp.getCode() == 0x0D) {
										rsp = new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
									} else if (nrsp.getCode() == 0x0A) {
										rsp = new PinInputEvent(PinInputEvent.NotifyStep.BACKSPACE);
									} else if (nrsp.getCode() == 0x0F) {
										rsp = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
									} else {
										DeviceInvokeException e = new DeviceInvokeException(
												"unknown notification type!"
														+ HexUtil2.bytesToHex(new byte[] { (byte) nrsp.getCode() }));
										rsp = new PinInputEvent(e);
									}
								} else {
									FixedPinInputCommand.ResultResponse result = (FixedPinInputCommand.ResultResponse) verifyResult;
									if (CANCEL_CODE == result.getReturnCode()) {
										logger.info("user cancel input:return code:"
												+ result.getReturnCode());
										rsp = new PinInputEvent(); // 用户取消输入，直接构造一个空的PinInputEvent对象
									} else {
										rsp = new PinInputEvent(result.getPinBlock(), result.getKsn(), result.getPan());
									}
								}
							} catch (Exception e) {
								rsp = new PinInputEvent(e);
							}

							return rsp;
						}
					});
			this.pendingTask = request;
		} else {
			// The online branch uses -1 as its final argument, matching readPinInput and
			// startPinEntryWithAccount.
			request = new OnlinePinInputCommand(keyHandle, kmt, accountInputType, accountChar, workingkeyIndex,
					workingkeyBytes, confirmEnter ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER,
					prompt, second, null, null, null, -1);
			this.executeAsync(request, second + 3, TimeUnit.SECONDS, pminputListener,
					new com.newland.mtypex.DeviceOperation.ResultConverter() {
						@Override
						public DeviceEvent convert(Status2 status) {
							return buildEvent(status);
						}

						public PinInputEvent buildEvent(Status2 cmdStatus) {
							PinInputEvent rsp = null;
							try {
								Status2 verifyResult = executeRequest(cmdStatus);
								if (verifyResult == null) {
									rsp = new PinInputEvent();
								} else if (verifyResult instanceof OnlinePinInputCommand.NotifyResponse) {
									OnlinePinInputCommand.NotifyResponse nrsp = (OnlinePinInputCommand.NotifyResponse) verifyResult;
									if (nrsp.getCode() == 0x0D) {
										rsp = new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
									} else if (nrsp.getCode() == 0x0A) {
										rsp = new PinInputEvent(PinInputEvent.NotifyStep.BACKSPACE);
									} else if (nrsp.getCode() == 0x0F) {
										rsp = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
									} else {
										DeviceInvokeException e = new DeviceInvokeException(
												"unknown notification type!"
														+ HexUtil2.bytesToHex(new byte[] { (byte) nrsp.getCode() }));
										rsp = new PinInputEvent(e);
									}
								} else {
									OnlinePinInputCommand.ResultResponse result = (OnlinePinInputCommand.ResultResponse) verifyResult;
									if (CANCEL_CODE == result.getReturnCode()) {
										logger.info("user cancel input:return code:"
												+ result.getReturnCode());
										rsp = new PinInputEvent(); // 用户取消输入，直接构造一个空的PinInputEvent对象
									} else {
										rsp = new PinInputEvent(result.getPinBlock(), result.getKsn(), result.getPan());
									}
								}
							} catch (Exception e) {
								rsp = new PinInputEvent(e);
							}

							return rsp;
						}
					});
			this.pendingTask = request;
		}
	}

	/**
	 * Data of 1024 bytes or less, or null, is sent as one ONLY_BLOCK command. Longer data goes as
	 * one FIRST packet, zero or more NEXT packets and one LAST packet, and only the final
	 * response's MAC and check value are returned.
	 */
	@Override
	public PinDataPair calculateMac(MacAlgorithm algorithm, KeyManageType keyManageType, KeyHandle keyHandle,
			byte[] data, byte[] iv) {
		if (data == null || data.length <= MAC_BLOCK_SIZE) {
			CalcMacCommand.CalcMacResponse rsp = (CalcMacCommand.CalcMacResponse) this.execute(
					new CalcMacCommand(CalcMacCommand.MacBlockType.ONLY_BLOCK, algorithm, keyManageType, keyHandle,
							data, iv));

			return new PinDataPair(rsp.getMac(), rsp.getCheckValue());
		}

		// 数据超长时分包发送
		boolean first = true;
		CalcMacCommand.CalcMacResponse rsp = null;
		do {
			CalcMacCommand cmd;
			// Trace for 2500 bytes: FIRST sends bytes 0 to 1023 and leaves 1476, NEXT sends 1024
			// more and leaves 452, then LAST sends those 452 and empties data. For exactly 2048
			// bytes, the second packet is LAST with 1024 bytes.
			if (first) {
				byte[] sendArray = new byte[MAC_BLOCK_SIZE];
				System.arraycopy(data, 0, sendArray, 0, MAC_BLOCK_SIZE);
				byte[] remaining = new byte[data.length - MAC_BLOCK_SIZE];
				System.arraycopy(data, MAC_BLOCK_SIZE, remaining, 0, remaining.length);

				// The local data is pointed at a new tail array instead of being changed in place,
				// so the caller's array keeps its contents.
				data = remaining;
				// The same iv is passed with every packet.
				cmd = new CalcMacCommand(CalcMacCommand.MacBlockType.FIRST_BLOCK, algorithm, keyManageType, keyHandle,
						sendArray, iv);
				first = false;
			} else if (data.length <= MAC_BLOCK_SIZE) {
				cmd = new CalcMacCommand(CalcMacCommand.MacBlockType.LAST_BLOCK, algorithm, keyManageType, keyHandle,
						data, iv);
				// The empty array makes the do-while condition false and ends the loop.
				data = new byte[0];
			} else {
				byte[] sendArray = new byte[MAC_BLOCK_SIZE];
				System.arraycopy(data, 0, sendArray, 0, MAC_BLOCK_SIZE);
				byte[] remaining = new byte[data.length - MAC_BLOCK_SIZE];
				System.arraycopy(data, MAC_BLOCK_SIZE, remaining, 0, remaining.length);

				data = remaining;
				cmd = new CalcMacCommand(CalcMacCommand.MacBlockType.NEXT_BLOCK, algorithm, keyManageType, keyHandle,
						sendArray, iv);
			}

			// Each response overwrites rsp, so only the last packet's MAC and check value reach
			// the caller.
			rsp = (CalcMacCommand.CalcMacResponse) this.execute(cmd);
		} while (data.length > 0);

		return new PinDataPair(rsp.getMac(), rsp.getCheckValue());
	}

	/**
	 * True when the busy command runs without throwing, false on any exception; the result depends
	 * only on whether execute throws.
	 */
	@Override
	public boolean isBusy() {
		try{
			execute(KeyCommandFactory.busyCommand());
			return true;
		}catch(Exception e){
			return false;
		}
	}
}
