/*
 * Runs keyboard input on the terminal through LCD input requests. Each input method turns the
 * caller's timeout into whole seconds and builds an LcdInputParam with its own integer code. It
 * submits the request with executeAsync and passes a converter that turns each reply into an
 * InputEvent for the listener. Only the most recently submitted request is kept, in
 * pendingRequest, which cancelInput reads and clears. readKey waits for a single key through a
 * blocking TimeoutParam request instead.
 */
package com.newland.me.keyboard;

import com.newland.me.a.input.LcdInputParam;
import com.newland.me.a.input.TimeoutParam;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.DeviceOperation;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.Status2;

import keyboard.Keyboard;
import keyboard.InputEvent;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class CommonKeyboard extends AbstractDeviceOperation implements Keyboard {

	private Logger logger = LoggerFactory.getLogger(CommonKeyboard.class);
	/**
	 * Compared with getKeyCode() on a final KeyInputResult; on a match each converter returns an
	 * empty InputEvent, the same as when no reply is reported.
	 */
	private static final int CANCEL_CODE = 6;
	/**
	 * Assigned only after executeAsync returns, so starting a second input replaces the reference
	 * to the first.
	 */
	private LcdInputParam pendingRequest;

	public CommonKeyboard(DeviceBase deviceBase) {
		super(deviceBase);
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType.COMMON_KEYBOARD;
	}

	@Override
	public byte read() {
		throw new UnsupportedOperationException("me series not supported this method yet!");
	}

	@Override
	public String getModuleName() {
		return null;
	}

	@Override
	public InputStream openInputStream(long timeout) {
		throw new UnsupportedOperationException("me series not support this method yet!");
	}

	@Override
	public void cancelInput() {
		// Copying the field to a local before clearing it makes a second call find null and do
		// nothing, while the captured request is still cancelled.
		AbstractCommand temp = pendingRequest;
		if (temp != null) {
			pendingRequest = null;
			temp.cancel();
		}
	}

	@Override
	public void displayMessageInput(DispType dispType, String display,
			String message, int timeout1, int timeout2, long timeout,
			TimeUnit unit, DeviceEventListener<InputEvent<String>> evt) {
		// toSeconds truncates, so 1500 ms becomes 1 second and the device is given 1000 ms; any
		// timeout under one second becomes 0.
		int seconds = (int) unit.toSeconds(timeout);
		LcdInputParam lcdInputData = new LcdInputParam(
				(int) TimeUnit.SECONDS.toMillis(seconds),
				4, timeout1, timeout2, dispType,
				display, message);
		// The host waits 3 seconds longer than the device timeout, e.g. 30 seconds becomes 33,
		// giving the device's own timeout reply time to arrive.
		executeAsync(lcdInputData, seconds + 3, TimeUnit.SECONDS, evt,
				new StringResultCallback());
		this.pendingRequest = lcdInputData;
	}

	@Override
	public void inputAmount(DispType dispType, String display,
			String message, int timeout1, int timeout2, long timeout,
			TimeUnit unit, DeviceEventListener<InputEvent<BigDecimal>> evt) {
		// Same flow as displayMessageInput, but the request carries code 2 and replies are read as
		// amounts through AmountResultCallback.
		int seconds = (int) unit.toSeconds(timeout);
		LcdInputParam lcdInputData = new LcdInputParam(
				(int) TimeUnit.SECONDS.toMillis(seconds),
				2, timeout1, timeout2,
				dispType, display, message);
		executeAsync(lcdInputData, seconds + 3, TimeUnit.SECONDS, evt,
				new AmountResultCallback());
		this.pendingRequest = lcdInputData;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public byte readKey(long timeout, TimeUnit unit) {
		// Unlike the input methods, the timeout stays in milliseconds with no rounding to seconds.
		long timeoutMillis = unit.toMillis(timeout);
		TimeoutParam inputParam = new TimeoutParam((int) timeoutMillis);
		// Blocks until a reply arrives; the host limit is one second past the device limit, e.g.
		// 5000 ms on the device and 6000 ms on the host.
		TimeoutParam.TimeoutResult result = (TimeoutParam.TimeoutResult) executeWithTimeout(inputParam,
				(timeoutMillis + 1000),
				TimeUnit.MILLISECONDS);
		// Keeps only the low 8 bits of the key code, e.g. 300 becomes 44.
		return (byte) (result.getKeyCode() & 0xff);
	}

	@Override
	public void inputText(DispType dispType, String display,
			String message, int timeout1, int timeout2, long timeout,
			TimeUnit unit, DeviceEventListener<InputEvent<String>> evt) {
		// Text input uses code 3 and shares StringResultCallback with displayMessageInput.
		int seconds = (int) unit.toSeconds(timeout);
		LcdInputParam lcdInputData = new LcdInputParam(
				(int) TimeUnit.SECONDS.toMillis(seconds),
				3, timeout1, timeout2, dispType,
				display, message);
		logger.debug("CmdInputData cmdInputData = new CmdInputData");
		executeAsync(lcdInputData, seconds + 3, TimeUnit.SECONDS, evt,
				new StringResultCallback());
		this.pendingRequest = lcdInputData;
	}

	@Override
	public void inputNumber(DispType dispType, String display,
			String message, int timeout1, int timeout2, long timeout,
			TimeUnit unit, DeviceEventListener<InputEvent<BigDecimal>> evt) {
		// Number input uses code 1 and SecondaryAmountResultCallback, so values come from
		// getDecimalValue rather than getAmount.
		int seconds = (int) unit.toSeconds(timeout);
		LcdInputParam lcdInputData = new LcdInputParam(
				(int) TimeUnit.SECONDS.toMillis(seconds),
				1, timeout1, timeout2,
				dispType, display, message);
		executeAsync(lcdInputData, seconds + 3, TimeUnit.SECONDS, evt,
				new SecondaryAmountResultCallback());
		this.pendingRequest = lcdInputData;
	}

	/**
	 * 返回字符串的结果转换
	 */
	private class StringResultCallback implements DeviceOperation.ResultConverter {

		@Override
		public DeviceEvent convert(Status2 status) {
			return convertStringResponse(status);
		}

		public InputEvent<String> convertStringResponse(Status2 status) {
			InputEvent<String> result;
			try {
				// The reply passes through the enclosing operation's executeRequest, and its
				// return value decides which event is built.
				Status2 res = CommonKeyboard.this.executeRequest(status);
				//无事件上报
				if (res == null) {
					result = new InputEvent<String>();
				}else if(res instanceof LcdInputParam.LcdInputResult){
					LcdInputParam.LcdInputResult lcdInputResult = (LcdInputParam.LcdInputResult)res;
					result = new InputEvent<String>(
							false, lcdInputResult.getValue());
				}else{
					// Any reply that is neither null nor a continued reply (a key typed) is cast as the final
					// result; another type raises ClassCastException, which the catch turns into
					// an error event.
					LcdInputParam.KeyInputResult keyInputResult = (LcdInputParam.KeyInputResult)res;
					// Cancelling gives the same no-argument InputEvent as a null reply, so the
					// listener gets no value in either case.
					if (keyInputResult.getKeyCode() == CANCEL_CODE) {
						result = new InputEvent<String>();
					}else{
						result = new InputEvent<String>(
								true, keyInputResult.getValue());
					}
				}
			} catch (Exception e) {
				// Failures from executeRequest or the cast come back inside the event rather than
				// as a thrown exception.
				result = new InputEvent<String>(e);
			}
			return result;
		}
	}

	/**
	 * 返回金额结果转换
	 */
	private class AmountResultCallback implements DeviceOperation.ResultConverter {

		@Override
		public DeviceEvent convert(Status2 status) {
			return convertAmountResponse(status);
		}

		/**
		 * Follows the string converter branch for branch, but reads values as BigDecimal through
		 * getAmount.
		 */
		public InputEvent<BigDecimal> convertAmountResponse(Status2 status) {
			InputEvent<BigDecimal> result;
			try {
				Status2 res = CommonKeyboard.this.executeRequest(status);
				//无事件上报
				if (res == null) {
					result = new InputEvent<BigDecimal>();
				} else if(res instanceof LcdInputParam.LcdInputResult) {
					LcdInputParam.LcdInputResult lcdInputResult = (LcdInputParam.LcdInputResult) res;
					result = new InputEvent<BigDecimal>(
							false, lcdInputResult.getAmount());
				} else{
					// Same cast rule as the string converter: any other reply type throws, and the
					// catch below turns that into an error event.
					LcdInputParam.KeyInputResult keyInputResult = (LcdInputParam.KeyInputResult)res;
					if (keyInputResult.getKeyCode() == CANCEL_CODE) {
						result = new InputEvent<BigDecimal>();
					}else{
						result = new InputEvent<BigDecimal>(
								true, keyInputResult.getAmount());
					}
				}
			} catch (Exception e) {
				// The exception is wrapped as the event, so the listener sees failures the same
				// way for every input type.
				result = new InputEvent<BigDecimal>(e);
			}

			return result;
		}

	}

	/**
	 * Used by number input; same flow as the amount converter but reads the value through
	 * getDecimalValue.
	 */
	private class SecondaryAmountResultCallback implements DeviceOperation.ResultConverter {

		@Override
		public DeviceEvent convert(Status2 status) {
			return convertSecondaryAmountResponse(status);
		}

		/**
		 * The same three outcomes as the amount converter: no event, a value built with the false
		 * or true flag, or a wrapped exception.
		 */
		public InputEvent<BigDecimal> convertSecondaryAmountResponse(Status2 status) {
			InputEvent<BigDecimal> result;
			try {
				Status2 res = CommonKeyboard.this.executeRequest(status);
				//无事件上报
				if (res == null) {
					result = new InputEvent<BigDecimal>();
				} else if(res instanceof LcdInputParam.LcdInputResult){
					LcdInputParam.LcdInputResult lcdInputResult = (LcdInputParam.LcdInputResult)res;
					result = new InputEvent<BigDecimal>(
							false, lcdInputResult.getDecimalValue());
				} else{
					LcdInputParam.KeyInputResult keyInputResult = (LcdInputParam.KeyInputResult)res;
					if (keyInputResult.getKeyCode() == CANCEL_CODE) {
						result = new InputEvent<BigDecimal>();
					}else{
						result = new InputEvent<BigDecimal>(
								true, keyInputResult.getDecimalValue());
					}
				}
			} catch (Exception e) {
				// Any exception, including a failed cast, is wrapped here the same way.
				result = new InputEvent<BigDecimal>(e);
			}

			return result;
		}

	}

}
