/*
 * Binds a DeviceExecutor to a device handle at construction and forwards command execution to the
 * run methods inherited from DeviceOperation, passing itself as the device. Each of those run
 * methods first calls initialize, which calls executor.prepare, and then hands the command to this
 * executor. Connection, readiness and teardown queries go straight to the executor. A transaction
 * session exists only when that executor is a TransactionDevice. A tag object stored by setTag
 * comes back unchanged from getExtra.
 */
package com.newland.mtypex;

import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.OpenTrasactionException;
import com.newland.mtype.TransactionStatus;
import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.executor.DeviceExecutor;
import com.newland.mtypex.executor.TransactionDevice;
import com.newland.mtypex.status.Status2;

import terminal.DeviceHandle;
import terminal.TransactionSession;

import java.util.concurrent.TimeUnit;

/**
 * 设备操作基类
 */
public abstract class DeviceBase extends DeviceOperation implements
		DeviceHandle{

	/**
	 * Assigned in the constructor and used by every execution, query and session call below.
	 */
	protected DeviceExecutor executor;
	private Object userData;

	public DeviceBase(DeviceExecutor executor) {
		this.executor = executor;
		// Any failure while binding is rethrown as DeviceOutofLineException with the cause kept,
		// so construction fails instead of yielding an unbound device.
		try {
			executor.bindDevice(this);
		} catch (Exception e) {
			throw new DeviceOutofLineException("init device executor failed!",
					e);
		}
	}

	@Override
	public void setTag(Object userData) {
		this.userData = userData;
	}

	/**
	 * 同步执行
	 */
	public Status2 execute(CommandType deviceCommand) {
		// runSync passes a timeout of -1, which makes runWithTimeout call the executor's plain
		// execute. A user cancel returns null and a failure throws DeviceRTException.
		return super.runSync(this, deviceCommand);
	}

	/**
	 * 同步执行,超时时间
	 */
	public Status2 executeWithTimeout(CommandType deviceCommand,
			long outTime, TimeUnit timeUnit) {
		// A timeout of 0 or less falls back to the executor's plain execute, and timeUnit is then
		// not read.
		return super.runWithTimeout(this, deviceCommand, outTime, timeUnit);
	}

	/**
	 * 检查执行结果,并转化返回值
	 */
	protected Status2 verifyResult(Status2 status) {
		// Returns null for a user-cancelled status and throws DeviceRTException for a failed one.
		// Any other status comes back unchanged.
		return super.checkResult(this, status);
	}

	@Override
	public Object getExtra() {
		return this.userData;
	}

	/**
	 * 事件模式执行命令
	 */
	public <T extends AbstractProcessDeviceEvent> void executeWithTimeoutEvent(
			CommandType cmd, long timeout, TimeUnit timeunit,
			DeviceEventListener<T> listener, ResultConverter<T> converter) {
		// The listener receives converter's output built from the executor's ResultEvent, not the
		// raw status.
		super.runWithTimeoutEvent(this, cmd, timeout, timeunit, listener, converter);
	}

	/**
	 * 事件模式执行命令
	 */
	public <T extends AbstractProcessDeviceEvent> void executeWithEvent(CommandType cmd,
			DeviceEventListener<T> listener, ResultConverter<T> converter) {
		super.runWithEvent(this, cmd, listener, converter);
	}
	
	/**
	 * 初始化方法
	 */
	public void initialize() {
		// DeviceOperation calls this before every command, so prepare runs once per execution, not
		// once per device.
		executor.prepare();
	}

	/**
	 * @return the executor
	 */
	protected DeviceExecutor getExecutor() {
		return executor;
	}

	@Override
	public void destroy() {
		executor.destroy();
	}

	@Override
	public boolean isConnected() {
		return executor.isAlive();
	}

	@Override
	public TransactionSession getTransactionSession() {
		// Each call builds a new session object. Every session method casts the executor and
		// delegates to it, so the session holds no state of its own.
		if (executor instanceof TransactionDevice) {
			return new TransactionSession() {

				@Override
				public boolean isOpen() {
					// isOpen reports the executor's isAlive, the same value isConnected gives.
					return ((TransactionDevice) executor).isAlive();
				}

				@Override
				public void open() throws OpenTrasactionException {
					((TransactionDevice) executor).openTransaction();
				}

				@Override
				public TransactionStatus getStatus() {
					return ((TransactionDevice) executor).getTransactionStatus();
				}

				@Override
				public void waitForTransaction(long timeout, TimeUnit outTimeUnit)
						 throws OpenTrasactionException {
					((TransactionDevice) executor).openTransactionWithTimeout(timeout, outTimeUnit);
				}
			};
		}
		// Executors that are not a TransactionDevice yield null, so callers must check the result
		// before using it.
		return null;
	}

	@Override
	public void reset() {
		// reset always throws UnsupportedOperationException.
		throw new UnsupportedOperationException("not support yet!");
	}
	
	@Override
	public boolean isReady(){
		return this.executor.isReady();
	}
}
