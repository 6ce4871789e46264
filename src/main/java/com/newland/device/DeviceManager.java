/*
 * Drives a single device through a DeviceChannel. One singleton writes command frames and control
 * bytes, and a background ResponseReader thread parses everything the device sends, publishing it
 * through shared fields. The state field doubles as a handshake: a writer sets it to null, writes,
 * then polls until the reader stores the next status. pendingResult carries parsed frames back to
 * sendCommand. The flags busy, waitingResponse and cancelRequested coordinate sendCommand with
 * interrupt, cancel and queryState called from other threads. connect must succeed first, since
 * every other method is gated by isConnected.
 */
package com.newland.device;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import util.HexUtil2;

public class DeviceManager {
	private static final String TAG = "g";

	private static final boolean DEBUG_ENABLED = false;
	/**
	 * Used both as sendCommandWithDefaultTimeout's whole limit and as awaitState's wait for a
	 * status reply.
	 */
	private static final long DEFAULT_TIMEOUT_SECONDS = 3;
	/**
	 * This is 900 seconds, used when setTimeoutCommand receives a value outside 1..3600 seconds.
	 */
	private static final int DEFAULT_BUSY_TIMEOUT = 15 * 60;
	private static final int MARK_SIZE = 0x01;
	private static final int LENGTH_SIZE = 0x02;
	private static final int RESERVED_SIZE = 0x02;
	private static final int CONTINUE_SIZE = 0x01;
	private static final int CONTINUE_MARK_SIZE = 0x02;

	/**
	 * sendCommand requires request data to start with STX and to have ETX second-to-last, which
	 * leaves the last byte for the check byte.
	 */
	private static final byte[] STX = new byte[] { 0x02 };
	private static final byte[] SEPARATOR = new byte[] { 0x2F };
	private static final byte[] ETX = new byte[] { 0x03 };
	private static final int STX_LENGTH = STX.length;
	private static final int SEPARATOR_LENGTH = SEPARATOR.length;
	private static final int ETX_LENGTH = ETX.length;

	/**
	 * When the first two data bytes of a received frame equal these, the result is marked
	 * CONTINUE. sendCommand then hands it to the callback and keeps waiting instead of returning.
	 */
	private static final byte[] EXPECTED_CONTINUE_MARK = { 0x30, 0x38 };

	private ResponseReader listenerThread;
	/**
	 * This field is written by caller threads and by the reader. null means "waiting for the
	 * reader's next status", and isConnected counts null as connected.
	 */
	private volatile ConnectionState state = ConnectionState.DIS_CONNECTED;
	private DeviceChannel channel = null;

	private Context context = null;

	private boolean connected = false;
	private CommandResult pendingResult = null;
	/**
	 * Set by setTimeoutCommand and fired by the reader when RSP_CALLBACK arrives.
	 */
	private EventListener busyCallback = null;
	
	/**
	 * busy covers the span from the device accepting a frame until sendCommand returns.
	 * waitingResponse covers the span from the write until the reader's first status.
	 * cancelRequested is set by interrupt and cleared by whichever loop acts on it.
	 */
	private volatile boolean busy =false;
	private volatile boolean cancelRequested = false;
	private volatile boolean waitingResponse=false;
	/**
	 * Set by setTimeoutCommand and RSP_HOLD_ACK, and cleared by RSP_END, RSP_END_ALT, RSP_CALLBACK
	 * and disconnect. cancel does nothing while it is false.
	 */
	private boolean transactionOpen = false;

	private static DeviceManager instance = null;

	private DeviceManager(Context context) {
		super();
		this.context = context;
		channel = new LocalSocketChannel();
	}

	/**
	 * Returns null for a null context. The first non-null context creates the instance, and later
	 * calls return that same instance and ignore their own context.
	 */
	public synchronized static DeviceManager getInstance(Context context) {
		if (context == null) {

			return null;
		}
		if (instance == null) {
			instance = new DeviceManager(context);
		}
		return instance;
	}

	private void resetState() {
	}

	/**
	 * Polls every 5 ms until the reader stores a non-null state. After 3 s it restores previous
	 * and returns false, so state is never left null.
	 */
	private boolean awaitState(ConnectionState previous) {
		long begin = System.currentTimeMillis();
		while (state == null) {
			if (System.currentTimeMillis() - begin >= TimeUnit.SECONDS.toMillis(DEFAULT_TIMEOUT_SECONDS)) {
				state = previous;
				return false;
			}
			SystemClock.sleep(5);
		}
		return true;
	}

	/**
	 * Sends a command frame and waits for its result; intermediate
	 * (continue) results are passed to the callback.
	 */
	public CommandResult sendCommand(RequestData request, long timeout,TimeUnit unit,
			ResultCallback callback) {
		// A timeout below 1 ms fails here; for example, 500 microseconds converts to 0 ms.
		if(request==null||unit==null||unit.toMillis(timeout)<1){
			return new CommandResult(state, ResultCode.FAILED, null, new Throwable("Parameter is not currect!"));
		}
		if (!isConnected()) {
			return new CommandResult(state, ResultCode.FAILED, null,
					new Throwable("Device not connected to service!"));
		}
		// One deadline covers every waiting phase. With a 3 s limit, spending 1 s waiting for busy
		// to clear leaves 2 s for the device and its result.
		long beginTime = new Date().getTime(), timeLimit = unit.toMillis(timeout);
		
		// The lock serialises callers through the readiness handshake. busy is set before the lock
		// is released, so the next caller waits in phase 1 while this one waits for its result
		// outside the lock.
		synchronized (this) {//任务互斥
			// A short untimed grace period of up to 20 × 10 ms lets a finishing command or a
			// pending interrupt clear before the timed wait begins.
			int failtime = 20;
			while(busy || cancelRequested){
				SystemClock.sleep(10);
				if(--failtime<=0)break;
			}
			int infotime =0;
			/** 1.wait unitl no busy */
			while (busy) {
				if(!isConnected()){//advoid infinite wait
					return new CommandResult(state, ResultCode.USER_CANCEL, null,new Throwable("K21 disconnected!"));
				}
				if (System.currentTimeMillis() - beginTime >= timeLimit) {
					return new CommandResult(ConnectionState.CMD_INVOKE,
							ResultCode.FAILED, null, new Throwable("K21 is busy!"));
				}
				SystemClock.sleep(30);
				infotime++;
			}
			// The frame must be at least 2 bytes, start with 0x02 and have 0x03 second-to-last;
			// for example, {0x02, ..., 0x03, chk} passes.
			byte[] data = request.getData();
			/** 2.test command data validity */
			if (data == null || data.length< 2
					|| data[0] != STX[0]//invalid command
					|| data[data.length - 2] != ETX[0]) {//illegal data
				busy = false;
				return new CommandResult(state, ResultCode.PACKAGE_ERROR,
						null, new Throwable("Data is not currect!"));
			}
			
			/** 3.wait until device is ready */
			while (true) {
				if(!isConnected()){
					return new CommandResult(state, ResultCode.USER_CANCEL, null,new Throwable("K21 disconnected!"));
				}
				try {
					// Both are cleared before the write, so only the reader's answer to this frame
					// can end the wait below.
					pendingResult = null;
					state = null;
					channel.write(data);
					// While this is true, queryState returns CMD_INVOKE instead of starting its
					// own handshake on state.
					waitingResponse = true;
						
					// The reader sets state on any recognised head, whether that is a status byte
					// or a full frame, which sets PREPARED.
					while (state == null) {// wait for device in transaction
						if(!isConnected()){
							busy = false;
							waitingResponse = false;
							return new CommandResult(state, ResultCode.USER_CANCEL, null,new Throwable("K21 disconnected!"));
						}
						if(cancelRequested){//interrupt fast
							busy = false;
							waitingResponse = false;
							cancelRequested = false;
							return new CommandResult(ConnectionState.CMD_INVOKE,
									ResultCode.USER_CANCEL, null,new Throwable("K21 usercancel!"));
						}
						if (System.currentTimeMillis() - beginTime >= timeLimit) {
							busy = false;
							waitingResponse = false;
							return new CommandResult(ConnectionState.CMD_INVOKE,
									ResultCode.FAILED, null,new Throwable("Device is not prepared!"));
						}
						SystemClock.sleep(5);
					}
				} catch (IOException e) {
					e.printStackTrace();
					busy = false;
					waitingResponse = false;
					return new CommandResult(state==null?ConnectionState.CMD_INVOKE:state,
							ResultCode.FAILED, null, e);
				}
				// When the device answers busy, the loop sleeps 30 ms and goes round again to
				// rewrite the same frame. This repeats until the device is free, a cancel arrives
				// or the deadline passes.
				if (state == ConnectionState.BUSY || state == ConnectionState.BUSY_IN_TRANSACTION) {
					if(cancelRequested){//interrupt
						busy = false;
						waitingResponse = false;
						cancelRequested = false;
						return new CommandResult(ConnectionState.CMD_INVOKE,
								ResultCode.USER_CANCEL, null,new Throwable("K21 usercancel!"));
					}
					/** 4.when device is busy, then wait until device become to free */
					if (System.currentTimeMillis() - beginTime >= timeLimit) {
						busy = false;
						waitingResponse = false;
						return new CommandResult(state,
								ResultCode.FAILED, null,new Throwable(
										"Device is not prepared!"));
					}
					SystemClock.sleep(30);
					infotime++;
				} else {
					// Any other status ends the wait. pendingResult is not reset here, so a frame
					// the reader has already published is picked up in phase 6.
					waitingResponse = false;
					/** 5.when device is free, then break */
					break;
				}
			}
			// Every earlier return leaves busy false, so it is set only once the device has
			// accepted the frame.
			busy = true;//set busy
		}
		/**  6.wait current transaction return or big timeout*/
		CommandResult cr;
		// Polls every 2 ms. CONTINUE results go to the callback and are cleared; any other result
		// ends the loop.
		while (true) {// wait for result
			if(!isConnected()){
				busy = false;
				return new CommandResult(state, ResultCode.USER_CANCEL, null,new Throwable("K21 disconnected!"));
			}
			if(cancelRequested){
				busy = false;
				cancelRequested = false;
				return new CommandResult(state,
						ResultCode.USER_CANCEL, null,new Throwable(
								"K21 usercancel!"));
			}
			// Reads the field once, so the test and the use refer to the same result even if the
			// reader replaces it meanwhile.
			if ((cr = pendingResult) != null) {
				if (cr.getResultCode() == ResultCode.CONTINUE) {
					if(callback != null)callback.onResult(cr);
					pendingResult = null;
				} else {
					pendingResult = null;
					break;
				}
			}else{
				SystemClock.sleep(2);
			}
			if (System.currentTimeMillis() - beginTime >= timeLimit){
				cr= null;
				break;//time over
			}
		}
		// On timeout, interrupt writes CMD_INTERRUPT. Nothing else clears its cancelRequested
		// while busy is still true, so it waits its full 22 × 50 ms before clearing the flag
		// itself. pendingResult is then cleared to discard a late answer.
		if (cr == null) {
			cr = new CommandResult(ConnectionState.PREPARED, ResultCode.FAILED, null,
					new Throwable("Time out!"));
			interrupt();
			SystemClock.sleep(30);
			pendingResult = null;
		}
		// Every exit after busy was set clears it again, whether on success, timeout,
		// disconnection or cancel.
		busy = false;
		return cr;
	}

	public CommandResult sendCommandWithDefaultTimeout(RequestData request,
			ResultCallback callback) {
		return this.sendCommand(request, DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS,
				callback);
	}
	
	/**
	 * Sends the timeout command and waits up to 3 s for a status. The busy and open-transaction
	 * checks run after the write, so the device has already received the command when they throw.
	 */
	public void setTimeoutCommand(long timeout, TimeUnit unit,EventListener callback) throws DeviceException2 {
		if (!isConnected()) {
			throw new DeviceException2(state,"Device is not connected ,pleasy check device status！");
		}
		if(busy)throw new DeviceException2(ConnectionState.CMD_INVOKE,"K21 is busy!");
		try {
			busyCallback = callback;
			int timeoutseconds = (int) unit.toSeconds(timeout);
			new StringBuilder("{timeOut}").append(timeoutseconds);
			
			if(timeoutseconds<1||timeoutseconds>3600)timeoutseconds = DEFAULT_BUSY_TIMEOUT;
			// For example, 90 s gives {0xA0, 0x00, 0x5A}, while 0 or 5000 s falls back to 900 and
			// gives {0xA0, 0x03, 0x84}.
			byte[] timeoutBuffer = new byte[] {(byte)((timeoutseconds&0xFF00)>>8),(byte)((timeoutseconds&0x00FF))};
			
			byte[] buffer = new byte[]{  
					CommandCodes.CMD_SET_TIMEOUT[0], timeoutBuffer[0] ,timeoutBuffer[1]};
			// Saved so that awaitState can restore it if no status arrives.
			ConnectionState previous = state;
			state =null;//for sync
			channel.write(buffer);
			if(!awaitState(previous))throw new DeviceException2(ConnectionState.CMD_INVOKE,"Device is not prepared!");
			
			if(state == ConnectionState.BUSY || state == ConnectionState.BUSY_IN_TRANSACTION||transactionOpen)throw new DeviceException2(state,
					"K21 is busy, try latter！");
			transactionOpen =true;
		} catch (IOException e) {
			e.printStackTrace();
			state = ConnectionState.CONNECT_FAILED;
			throw new DeviceException2(state,e.getMessage());
		}
	}

	/**
	 * A null state, meaning a handshake is in progress, counts as connected.
	 */
	public boolean isConnected() {
		return state!=ConnectionState.DIS_CONNECTED&&state!=ConnectionState.SECURITY_ATTACK&&state!=ConnectionState.CONNECT_FAILED;
	}
	
	/**
	 * Does nothing when already connected. The reader thread is started only after the channel
	 * reports success.
	 */
	public synchronized void connect() throws DeviceException2 {
		if(!isConnected()){
			try {
				int cr = channel.connect(context);
				
				if(cr == CommandCodes.RESULT_SECURITY_ATTACK){
					state = ConnectionState.SECURITY_ATTACK;
					throw new DeviceException2(state,"Device security attack! Need clear security！");
				}
				if(cr == CommandCodes.RESULT_CONNECT_FAILED){
					state= ConnectionState.CONNECT_FAILED;
					throw new DeviceException2(state,"Device connect abnoramlity!Try to reboot device!");
				}
				state = ConnectionState.PREPARED;
				listenerThread = new ResponseReader();
				listenerThread.setRunning(true);
				listenerThread.start();
			} catch (IOException e) {
				e.printStackTrace();
				state = ConnectionState.CONNECT_FAILED;
				throw new DeviceException2(state,"Device connect abnoramlity!Try to reboot device!");
			}
		}
	}
	
	/**
	 * The reader is stopped first, so the IOException caused by closing the socket does not
	 * overwrite state with CONNECT_FAILED. The finally block forces DIS_CONNECTED even when a
	 * write or close fails.
	 */
	public synchronized void disconnect(){
		if(isConnected()){
			try {
				listenerThread.setRunning(false);
				listenerThread=null;
				interrupt();
				channel.write(CommandCodes.CMD_DISCONNECT);
				clearBuffer();
				SystemClock.sleep(100);
				channel.close();
				state = ConnectionState.DIS_CONNECTED;
				transactionOpen = false;
				busy = false;
				SystemClock.sleep(100);
			} catch (IOException e) {
				e.printStackTrace();
				state = ConnectionState.CONNECT_FAILED;
			}finally{
				
				state = ConnectionState.DIS_CONNECTED;
				transactionOpen = false;
				busy = false;
			}
		}
	}
	/**
	 * Does nothing when not connected, and IOExceptions are only printed.
	 */
	public void clearBuffer(){
		if(isConnected()){
			try {
				channel.clearBuffer();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * While a command runs, this returns CMD_INVOKE without writing, so it cannot take over
	 * sendCommand's handshake. Otherwise it returns the reader's reply, or the previous state
	 * after 3 s.
	 */
	public ConnectionState queryState() {
		if (isConnected()) {
			try {
				if(busy || waitingResponse)
					return ConnectionState.CMD_INVOKE;
				ConnectionState previous = state;
				state = null;
				channel.write(CommandCodes.CMD_QUERY_STATE);
				awaitState(previous);
			} catch (IOException e) {
				e.printStackTrace();
				state = ConnectionState.CONNECT_FAILED;
			}
		}
		return state;
	}

	/**
	 * A write failure sets CONNECT_FAILED and is not rethrown.
	 */
	public void cancel() throws DeviceException2{
		if(!isConnected())return;
		if(!transactionOpen)return;
		try {
			channel.write(CommandCodes.CMD_ABORT);
		} catch (Exception e) {
			e.printStackTrace();
			state = ConnectionState.CONNECT_FAILED;
		}
	}

	/**
	 * Sets cancelRequested for sendCommand's loops and writes CMD_INTERRUPT. If a command is
	 * running, it waits up to 22 × 50 ms for that command to consume the flag. The finally block
	 * always leaves the flag false, so a late request cannot cancel the next command.
	 */
	public void interrupt() {
		try {
			if(!isConnected())return;
			cancelRequested = true;
			int failedtime = 0;
			if(busy){
				SystemClock.sleep(10);
			}
			channel.write(CommandCodes.CMD_INTERRUPT);
			if(!busy && !waitingResponse)return;
			
			/** 7.wait until the running command takes the cancel request */
			while(cancelRequested){
				SystemClock.sleep(50);
				if(failedtime++>20)return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(cancelRequested){
				cancelRequested = false;
			}
		}
	}

	/**
	 * Runs until setRunning(false) or an IOException. It reads one head byte at a time with 10 ms
	 * read timeouts.
	 */
	private class ResponseReader extends Thread {

		private boolean running = false;
		private CommandResult result = null;
		private int timeout = 10;
		private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

		public ResponseReader() {

		}

		public void setRunning(boolean running) {
			this.running = running;
		}

		@Override
		public void run() {
			super.run();

			// A TimeoutException while reading a frame body drops the partial frame and restarts
			// head scanning. An IOException ends the thread and marks CONNECT_FAILED unless the
			// reader is being stopped.
			while (running) try {
				byte[] headerbytes = null;
				while (true) {
					if(!running)break;
					// Each scan uses a fresh zeroed byte, and no head is 0x00, so at least one
					// read happens. Timeouts are swallowed so idle polling continues.
					headerbytes = new byte[STX.length];
					/** 1.skip other bytes,util got a head */
					while (running
							&& !(Arrays.equals(headerbytes, STX)//standard response 
							|| Arrays.equals(headerbytes, CommandCodes.RSP_HOLD)
							|| Arrays.equals(headerbytes,CommandCodes.RSP_HOLD_ACK)//transaction begin response
							||Arrays.equals(headerbytes, CommandCodes.RSP_END)//transaction end response
							||Arrays.equals(headerbytes, CommandCodes.RSP_END_ALT)
							||Arrays.equals(headerbytes, CommandCodes.RSP_BUSY_IN_TRANSACTION)
							||Arrays.equals(headerbytes, CommandCodes.RSP_CALLBACK)
							//constant response
							||Arrays.equals(headerbytes, CommandCodes.RSP_BUSY)
							||Arrays.equals(headerbytes,CommandCodes.RSP_USER_CANCEL)
							||Arrays.equals(headerbytes,CommandCodes.RSP_PREPARED)
							||Arrays.equals(headerbytes,CommandCodes.RSP_CONNECT_FAILED)
							||Arrays.equals(headerbytes,CommandCodes.RSP_SECURITY_ATTACK)
									)) {
						try {
							channel.read(headerbytes,timeout,timeUnit);
						} catch (IOException e) {
							throw e;
						} catch (Exception e) {
						}
					}
					if(!running)break;
					// Status-only heads update state or flags and go back to scanning without
					// building a result.
					if(Arrays.equals(headerbytes,CommandCodes.RSP_HOLD)){
						state = ConnectionState.HOLD_TRANSACTION;
						continue;
					}
					if(Arrays.equals(headerbytes,CommandCodes.RSP_HOLD_ACK)){
						transactionOpen = true;
						state = ConnectionState.HOLD_TRANSACTION;
						continue;
					}
					if(Arrays.equals(headerbytes,CommandCodes.RSP_END)||Arrays.equals(headerbytes,CommandCodes.RSP_END_ALT)){
						transactionOpen = false;
						continue;
					}
					if(Arrays.equals(headerbytes,CommandCodes.RSP_BUSY_IN_TRANSACTION)){
						state = ConnectionState.BUSY_IN_TRANSACTION;
						continue;
					}
					if(Arrays.equals(headerbytes, CommandCodes.RSP_CALLBACK)){
						transactionOpen = false;
						if(busyCallback!=null)busyCallback.onEvent();
						continue;
					}
					
					/** 2.waiting for the response frame */
					if(Arrays.equals(headerbytes,CommandCodes.RSP_PREPARED)){
						state = ConnectionState.PREPARED;
						continue;
					}
					if(Arrays.equals(headerbytes,CommandCodes.RSP_BUSY)){
						state = ConnectionState.BUSY;
						continue;
					}
					if(Arrays.equals(headerbytes,CommandCodes.RSP_CONNECT_FAILED)){
						state = ConnectionState.CONNECT_FAILED;
						continue;
					}
					if(Arrays.equals(headerbytes,CommandCodes.RSP_SECURITY_ATTACK)){
						state = ConnectionState.SECURITY_ATTACK;
						continue;
					}
					// Only STX or RSP_USER_CANCEL reach this point; setting PREPARED releases the
					// wait in sendCommand.
					state = ConnectionState.PREPARED;
					pendingResult= null;// reset
					CommandResult cr;
					result= cr = new CommandResult();
					cr.setResultCode(ResultCode.SUCCESS);
					// A user cancel is published at once with no data.
					if(Arrays.equals(headerbytes,CommandCodes.RSP_USER_CANCEL)){
						cr.setResultCode(ResultCode.USER_CANCEL);
						cr.setState(ConnectionState.PREPARED);
						pendingResult = cr;
						continue;
					}
					
					/** 9.after check pass and constant response is not ok, then begin to read Frame data */
					byte[] lengthBuffer = new byte[2];
					channel.read(lengthBuffer,timeout,timeUnit);
					/** Read Frame Length in byte*/
					int frameLen = HexUtil2.bytesToInt(lengthBuffer, 0, 2, true);
					
					/** Reserved */
					byte[] reserveBuffer = new byte[2];
					channel.read(reserveBuffer,timeout,timeUnit);
					/** 10.Frame Mark */
					byte[] frameMarkBuffer = new byte[SEPARATOR_LENGTH];
					channel.read(frameMarkBuffer,timeout,timeUnit);
					/** 11.continue data length*/
					byte[] contiBuffer = new byte[1];
					channel.read(contiBuffer,timeout,timeUnit);
					/** 12.Trans Frame Data */
					int expectedLen = frameLen - 2 - SEPARATOR_LENGTH - 1;
					// expectedLen is frameLen minus 2 reserved bytes, 1 separator and 1 continue
					// byte. For example, frameLen 10 gives 6 data bytes. Fewer than 2 leaves no
					// room for the continue mark, so the result is PACKAGE_ERROR.
					if (expectedLen < CONTINUE_MARK_SIZE) {
						cr.setResultCode(ResultCode.PACKAGE_ERROR);
						cr.setState(ConnectionState.PREPARED);
						pendingResult = cr;
						continue;
					}
					byte[] frameDataBuffer = new byte[expectedLen];
					channel.read(frameDataBuffer,timeout,timeUnit);

					// The first two data bytes are the continue mark.
					byte[] contMark = new byte[2];
					System.arraycopy(frameDataBuffer, 0, contMark, 0, 2);
					/** check whether more frames follow*/
					if (Arrays.equals(contMark, EXPECTED_CONTINUE_MARK)) {
						cr.setResultCode(ResultCode.CONTINUE);
					}
					/** 13.ETX flag:0x03 */
					byte[] trailer = new byte[ETX_LENGTH];
					channel.read(trailer,timeout,timeUnit);
					/** 14.check flag */
					byte[] checkFlag = new byte[1];
					channel.read(checkFlag,timeout,timeUnit);

					// The rebuilt frame is expectedLen + 9 bytes, or frameLen + 5; frameLen 10
					// gives 15 bytes.
					byte[] data = new byte[headerbytes.length + 2 + 2
							+ SEPARATOR_LENGTH + 1 + expectedLen
							+ trailer.length + 1];
					
					int offset = 0;
					System.arraycopy(headerbytes, 0, data, offset,
							headerbytes.length);
					offset += headerbytes.length;

					System.arraycopy(lengthBuffer, 0, data, offset,
							lengthBuffer.length);
					offset += lengthBuffer.length;

					System.arraycopy(reserveBuffer, 0, data, offset,
							reserveBuffer.length);
					offset += reserveBuffer.length;

					System.arraycopy(frameMarkBuffer, 0, data, offset,
							frameMarkBuffer.length);
					offset += frameMarkBuffer.length;

					System.arraycopy(contiBuffer, 0, data, offset,
							contiBuffer.length);
					offset += contiBuffer.length;

					System.arraycopy(frameDataBuffer, 0, data, offset,
							frameDataBuffer.length);
					offset += frameDataBuffer.length;

					System.arraycopy(trailer, 0, data, offset, trailer.length);
					offset += trailer.length;

					System.arraycopy(checkFlag, 0, data, offset,
							checkFlag.length);
					offset += checkFlag.length;
					cr.setState(ConnectionState.PREPARED);// set state
					cr.setData(data);
					// The result is published last, after state and data are set, so sendCommand
					// never sees a half-filled one.
					pendingResult = cr;
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (running) state = ConnectionState.CONNECT_FAILED;
				break;
			} catch (TimeoutException e) {
				e.printStackTrace();
			}

		}
	}
}
