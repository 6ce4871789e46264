/*
 * Turns each command into a numbered frame, hands it to the DeviceManager with a timeout, and maps
 * the reply to a status. The mapping uses the manager's ResultCode and the device's two-character
 * code. The synchronous path returns the final status. The async path does the same work on a new
 * thread and delivers every partial result, then the final one, to the listener. While a command
 * runs, cancelling it interrupts the manager.
 */
package com.newland.device;

import android.os.Handler;

import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.CommandType;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.executor.DeviceExecutor;
import com.newland.mtypex.executor.ResultEvent;
import com.newland.mtypex.status.CanceledStatus;
import com.newland.mtypex.status.FailedStatus;
import com.newland.mtypex.status.Status2;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Runs commands over the K21 link of {@link DeviceManager}. A request frame is
 * {@code 02 | len(2) | code(2) | 2F | seq | fields | 03 | LRC} (len counts code to the last field,
 * the LRC is the XOR of len to 03). A reply frame has the same shape; its data starts with a
 * two-character result code: "00" final, "08" more to follow, anything else a device error.
 */
public class K21Executor implements DeviceExecutor {

	private static final long DEFAULT_TIMEOUT_SECONDS = 60;

	private final DeviceManager manager;
	/**
	 * Sequence byte of the next frame. It rises by one per frame and wraps around as a byte, from
	 * 127 to -128.
	 */
	private byte seq = 0;

	public K21Executor(DeviceManager manager) {
		this.manager = manager;
	}

	@Override
	public void bindDevice(DeviceBase device) throws Exception {
		// Connects at once, and exceptions pass straight to the caller, unlike in prepare.
		manager.connect();
	}

	@Override
	public void prepare() {
		try {
			manager.connect();
		} catch (DeviceException2 e) {
			// A connection failure becomes the SDK's unchecked out-of-line exception.
			throw new DeviceOutofLineException(e.getMessage(), e);
		}
	}

	@Override
	public Status2 execute(CommandType command) {
		// Uses 60 seconds unless the caller gives a timeout.
		return executeWithTimeout(command, DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
	}

	@Override
	public Status2 executeWithTimeout(CommandType command, long timeout, TimeUnit unit) {
		return run(command, timeout, unit, null);
	}

	@Override
	public void executeAsync(CommandType command, DeviceEventListener listener) {
		executeWithTimeoutAsync(command, DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS, listener);
	}

	@Override
	public void executeWithTimeoutAsync(final CommandType command, final long timeout, final TimeUnit unit,
			final DeviceEventListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each intermediate result the manager reports through the callback reaches the
				// listener at once. The final returned status follows, so a listener can get
				// several events.
				Status2 last = K21Executor.this.run(command, timeout, unit, new ResultCallback() {
					@Override
					public void onResult(CommandResult result) {
						deliver(listener, toStatus(command, result));
					}
				});
				deliver(listener, last);
			}
		}, "k21-exec").start();
	}

	@SuppressWarnings("unchecked")
	private void deliver(final DeviceEventListener listener, Status2 status) {
		final ResultEvent event = new ResultEvent(status);
		// Without a handler the listener runs on the worker thread. With one, the event is posted
		// to that handler's thread.
		Handler handler = listener.getHandler();
		if (handler == null) {
			listener.onEvent(event, null);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onEvent(event, listener.getHandler());
				}
			});
		}
	}

	private Status2 run(CommandType command, long timeout, TimeUnit unit, ResultCallback callback) {
		byte[] frame;
		try {
			// Packing and framing errors end as a FailedStatus before anything is sent. A packed
			// command shorter than its two code bytes is one such error.
			frame = frame(command.pack());
		} catch (Exception e) {
			return new FailedStatus(e);
		}
		// The cancel action lets cancellation of the command interrupt the manager while this
		// command is in flight. The finally clears it, so a later cancel of the same object cannot
		// interrupt another command.
		if (command instanceof AbstractCommand) {
			((AbstractCommand) command).setCancelAction(new Runnable() {
				@Override
				public void run() {
					manager.interrupt();
				}
			});
		}
		try {
			return toStatus(command, manager.sendCommand(new RequestData(frame), timeout, unit, callback));
		} finally {
			if (command instanceof AbstractCommand) {
				((AbstractCommand) command).setCancelAction(null);
			}
		}
	}

	/**
	 * Synchronized so that two threads framing at once never take the same seq.
	 */
	private synchronized byte[] frame(byte[] packed) {
		// Packed D4 02 07 gives len 5 and the frame 02 00 05 D4 02 2F seq 07 03 LRC. With seq 0
		// the LRC is 00^05^D4^02^2F^00^07^03 = F8.
		int len = packed.length + 2;
		byte[] frame = new byte[len + 5];
		frame[0] = 0x02;
		// The length is big-endian, high byte first.
		frame[1] = (byte) (len >> 8);
		frame[2] = (byte) len;
		frame[3] = packed[0];
		frame[4] = packed[1];
		frame[5] = 0x2F;
		frame[6] = seq++;
		System.arraycopy(packed, 2, frame, 7, packed.length - 2);
		frame[frame.length - 2] = 0x03;
		byte lrc = 0;
		// Starting at 1 skips the 02 and stopping before the last slot leaves out the LRC, so the
		// XOR covers len through 03.
		for (int i = 1; i < frame.length - 1; i++) {
			lrc ^= frame[i];
		}
		frame[frame.length - 1] = lrc;
		return frame;
	}

	private Status2 toStatus(CommandType command, CommandResult result) {
		switch (result.getResultCode()) {
		case USER_CANCEL:
			return new CanceledStatus();
		case SUCCESS:
		case CONTINUE:
			byte[] data = result.getData();
			// 02 len(2) code(2) 2F seq | data | 03 LRC
			byte[] payload = Arrays.copyOfRange(data, 7, data.length - 2);
			// The first two payload bytes are the device result code as text, and the rest is the
			// body handed to unpack.
			String code = new String(payload, 0, 2);
			byte[] body = Arrays.copyOfRange(payload, 2, payload.length);
			try {
				// unpack gets false for 00 and true for 08.
				if ("00".equals(code)) {
					return command.unpack(body, false);
				}
				if ("08".equals(code)) {
					return command.unpack(body, true);
				}
				// Any other code fails with the code read as hex: 1A gives 26, and non-hex text
				// gives -100.
				return new FailedStatus(new DeviceRTException(parseCode(code), "device returned " + code));
			} catch (Exception e) {
				return new FailedStatus(e);
			}
		// FAILED and PACKAGE_ERROR carry the manager's own error.
		default:
			return new FailedStatus(result.getError());
		}
	}

	private static int parseCode(String code) {
		try {
			return Integer.parseInt(code, 16);
		} catch (NumberFormatException e) {
			return -100;
		}
	}

	@Override
	public boolean isAlive() {
		return manager.isConnected();
	}

	@Override
	public boolean isReady() {
		// Ready means the manager reports PREPARED, while isAlive only needs a connection.
		return manager.queryState() == ConnectionState.PREPARED;
	}

	@Override
	public void destroy() {
		manager.disconnect();
	}
}
