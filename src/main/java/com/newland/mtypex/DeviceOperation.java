/*
 * Provides the shared execution steps for DeviceBase: each run method first initializes the
 * device, then sends a CommandType to that device's executor. Synchronous runs pass the returned
 * Status2 through checkResult, which maps a user cancel to null and a failure to
 * DeviceRTException. Event runs wrap the caller's typed listener in an untyped one. That wrapper
 * turns each ResultEvent's status into T with a ResultConverter before passing it on, and reports
 * the caller listener's Handler as its own.
 */
package com.newland.mtypex;

import android.os.Handler;

import com.newland.mtype.DeviceException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.executor.ResultEvent;
import com.newland.mtypex.status.ExecStatus;
import com.newland.mtypex.status.Status2;

import java.util.concurrent.TimeUnit;

/**
 * 设备操作基类
 */
public abstract class DeviceOperation {

	/**
	 * Runs before every command, so device.initialize, and with it executor.prepare, happens on
	 * each call.
	 */
	private void prepare(DeviceBase device) {
		// 初始化操作
		device.initialize();
	}

	/**
	 * 同步执行
	 */
	protected Status2 runSync(DeviceBase device, CommandType deviceCommand) {
		// -1 selects the untimed branch of runWithTimeout, where the null unit is never read.
		return runWithTimeout(device, deviceCommand, -1, null);
	}

	/**
	 * 同步执行,超时时间
	 */
	protected Status2 runWithTimeout(DeviceBase device, CommandType deviceCommand,
			long outTime, TimeUnit timeUnit) {
		// 初始化操作
		prepare(device);
		
		Status2 status;
		// Any outTime of zero or below, such as the -1 from runSync, uses the untimed execute. For
		// example, outTime 5 with SECONDS goes to executeWithTimeout.
		if(outTime <= 0){
			status = device.getExecutor().execute(deviceCommand);
		}else{
			status = device.getExecutor().executeWithTimeout(deviceCommand, outTime, timeUnit);
		}
		return checkResult(device, status);
	}

	/**
	 * 检查执行结果,并转化返回值
	 * 
	 * @param device 设备
	 * @param status 执行返回状态
	 */
	protected Status2 checkResult(DeviceBase device, Status2 status) {
		// A user cancel is not treated as an error: callers get null instead of a status and must
		// handle that case.
		if (ExecStatus.USER_CANCELED == status.getState()) {
			return null;
		}

		if (ExecStatus.FAILED == status.getState()) {
			// A failed status with no error attached still throws, with code -100.
			if (status.getError() == null) {
				throw new DeviceRTException(-100, "unknown exception!");
			} else {
				// Errors that already carry a code (DeviceRTException or DeviceException) keep it
				// in the new DeviceRTException, with the original as its cause. Any other
				// Throwable gets code -100 and keeps its own message.
				if (status.getError() instanceof DeviceRTException) {
					DeviceRTException re = ((DeviceRTException) status.getError());
					throw new DeviceRTException(re.getCode(), re.getMessage(), re);
				} else if (status.getError() instanceof DeviceException) {
					DeviceException de = ((DeviceException) status.getError());
					throw new DeviceRTException(de.getCode(), de.getMessage(), de);
				} else {
					Throwable t = status.getError();
					throw new DeviceRTException(-100, t.getMessage(), t);
				}
			}
		}
		// Any state other than USER_CANCELED or FAILED passes through unchanged.
		return status;
	}
	
	/**
	 * 事件模式执行命令
	 * 
	 * @param device 给予的设备
	 * @param cmd 给与的命令
	 * @param timeout 超时时间
	 * @param timeunit 超时单位
	 * @param listener 事件执行器
	 * @param converter 结果转换器
	 */
	protected <T extends AbstractProcessDeviceEvent> void runWithTimeoutEvent(DeviceBase device,
			CommandType cmd, long timeout, TimeUnit timeunit, DeviceEventListener<T> listener, ResultConverter<T> converter) {
		prepare(device);
		// The executor sees an untyped listener. The cast to ResultEvent requires every event it
		// sends to be one, and any other type throws ClassCastException.
		device.getExecutor().executeWithTimeoutAsync(cmd, timeout, timeunit, new DeviceEventListener() {
			@Override
			public void onEvent(DeviceEvent event, Handler handler) {
				// 此处把执行状态转换为事件
				dispatch((ResultEvent) event,handler);
			}
			@SuppressWarnings("unchecked")
			void dispatch(ResultEvent event,Handler handler){
				Status2 status = event.getStatus();
				// The converted result reaches listener together with the Handler the executor
				// passed in.
				T result = converter.convert(status);
				listener.onEvent(result,handler);
			}
			@Override
			public Handler getHandler() {
				// Gives the executor the caller listener's Handler unchanged.
				return listener.getHandler();
			}
		});
	}

	/**
	 * 事件模式执行命令
	 * 
	 * @param device 给予的设备
	 * @param cmd 给与的命令
	 * @param listener 事件执行器
	 * @param converter 结果转换器
	 */
	protected <T extends AbstractProcessDeviceEvent> void runWithEvent(DeviceBase device,
			CommandType cmd, DeviceEventListener<T> listener, ResultConverter<T> converter) {
		prepare(device);
		// Same wrapping as runWithTimeoutEvent, but the executor's executeAsync gets no timeout.
		device.getExecutor().executeAsync(cmd, new DeviceEventListener() {
			@Override
			public void onEvent(DeviceEvent event,Handler handler) {
				// 此处把执行状态转换为事件
				dispatch((ResultEvent) event,handler);
			}
			@SuppressWarnings("unchecked")
			void dispatch(ResultEvent event,Handler handler){
				Status2 status = event.getStatus();
				T result = converter.convert(status);
				listener.onEvent(result,handler);
			}
			@Override
			public Handler getHandler() {
				return listener.getHandler();
			}
		});
	}

	/**
	 * Turns a finished Status2 into the event type a listener expects. Both event run methods use
	 * it.
	 */
	public interface ResultConverter<T extends DeviceEvent> {
		public T convert(Status2 status);
	}
	
}
