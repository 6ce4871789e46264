/*
 * Implements the SDK device handle for the built-in terminal. Each query wraps one command, sends
 * it through the inherited execute() to the K21Executor, and casts the reply, giving null when
 * there is none. The DeviceManager is shared by the executor and this class, so cancelOperation
 * interrupts the same link the commands run on. Modules are built once in the constructor, after
 * the manager is stored, and are looked up by type or by name afterwards.
 */
package com.newland.device;

import android.content.Context;

import com.newland.device.command.BatteryStatusCommand;
import com.newland.device.command.DateQuery;
import com.newland.device.command.DateSetCommand;
import com.newland.device.command.ParamsQueryCommand;
import com.newland.device.security.DeviceInfo;
import com.newland.mtype.DeviceState;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.DeviceBase;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import device.DeviceDetails;
import terminal.BaseDevice;
import terminal.DeviceHandle;
import terminal.DeviceStatus;
import terminal.TerminalSettings;
import tlv.TlvCollection;
import terminal.UpdateCallback;

/**
 * The built-in terminal reached over the K21 link ({@link DeviceManager}): device commands run
 * through a {@link K21Executor}, and each module is one of the SDK's module classes bound to this
 * handle.
 */
public class K21Device extends DeviceBase implements DeviceHandle {

	/**
	 * LinkedHashMap keeps registration order, so getModuleTypes and getModuleByName walk the
	 * modules in the order K21Modules adds them.
	 */
	private final Map<ModuleType, BaseDevice> modules = new LinkedHashMap<ModuleType, BaseDevice>();
	private final TerminalSettings settings = new TerminalSettings();
	/**
	 * Used only by toString; setDeviceName replaces it.
	 */
	private String deviceName = "K21";

	private final DeviceManager manager;

	public K21Device(Context context) {
		// The manager comes from DeviceManager.getInstance, so a device built this way uses the
		// manager that call returns.
		this(DeviceManager.getInstance(context), context);
	}

	private K21Device(DeviceManager manager, Context context) {
		// The executor is created inside the super call because the superclass takes it. register
		// runs last, so the modules bind to a handle whose manager is already set.
		super(new K21Executor(manager));
		this.manager = manager;
		K21Modules.register(this, getExecutor(), modules, context);
	}

	@Override
	public TerminalSettings getSettings() {
		return settings;
	}

	@Override
	public DeviceDetails getDeviceInfo() {
		DeviceInfo.DeviceInfoResponse response = (DeviceInfo.DeviceInfoResponse) execute(new DeviceInfo(new byte[]{0}));
		// When execute() gives no reply, the caller gets null; the other queries follow the same
		// rule.
		return response == null ? null : response.getDeviceInfo();
	}

	@Override
	public TlvCollection queryInfo(int... ids) {
		ParamsQueryCommand.ParamsQueryResponse response = (ParamsQueryCommand.ParamsQueryResponse) execute(new ParamsQueryCommand(ids));
		return response == null ? null : response.getParams();
	}

	@Override
	public Date getSystemTime() {
		DateQuery.DateResponse response = (DateQuery.DateResponse) execute(new DateQuery());
		return response == null ? null : response.getDeviceDate();
	}

	@Override
	public void setTime(Date time) {
		// Only the command is sent; the reply is not read.
		execute(new DateSetCommand(time));
	}

	@Override
	public DeviceStatus getDeviceStatus() {
		BatteryStatusCommand.BatteryStatusResponse response = (BatteryStatusCommand.BatteryStatusResponse) execute(new BatteryStatusCommand());
		// Battery level, charge state and USB state all come from one reply.
		return response == null ? null
				: new DeviceStatus(response.getElectricBattery(), response.getChargeStatus(), response.getUsbStatus());
	}

	@Override
	public DeviceState getState() {
		// Derived from the live connection, not stored.
		return isConnected() ? DeviceState.CONNECTED : DeviceState.DISCONNECTED;
	}

	@Override
	public ModuleType[] getModuleTypes() {
		return modules.keySet().toArray(new ModuleType[0]);
	}

	@Override
	public BaseDevice getModule(ModuleType type) {
		return modules.get(type);
	}

	@Override
	public BaseDevice getModuleByName(String moduleName) {
		for (BaseDevice module : modules.values()) {
			// A null name matches nothing. Otherwise the first module with exactly that name, in
			// registration order, is returned.
			if (moduleName != null && moduleName.equals(module.getModuleName())) {
				return module;
			}
		}
		return null;
	}

	@Override
	public void setDeviceName(String moduleName) {
		this.deviceName = moduleName;
	}

	@Override
	public String[] getSupportedFeatures() {
		return new String[0];
	}

	@Override
	public void cancelOperation() {
		try {
			// DeviceException2 is rethrown unchecked with code -100, the same code the executor
			// uses for an unreadable device result code.
			manager.cancel();
		} catch (DeviceException2 e) {
			throw new com.newland.mtype.DeviceRTException(-100, e.getMessage(), e);
		}
	}

	@Override
	public void shutdown() {
		destroy();
	}

	@Override
	public boolean verifySignature(byte[] data) {
		throw new UnsupportedOperationException("not support yet!");
	}

	@Override
	public void sendData(InputStream data) {
		throw new UnsupportedOperationException("not support yet!");
	}

	@Override
	public void updateFirmware(InputStream firmware) {
		throw new UnsupportedOperationException("not support yet!");
	}

	@Override
	public void updateFromFile(File file, UpdateCallback updateCallback) {
		throw new UnsupportedOperationException("not support yet!");
	}

	@Override
	public void upgradeFromFile(File file, UpdateCallback updateCallback, int timeoutSeconds) {
		throw new UnsupportedOperationException("not support yet!");
	}

	@Override
	public void startSession() {
		throw new UnsupportedOperationException("not support yet!");
	}

	@Override
	public void setListener(TlvCollection listener) {
		throw new UnsupportedOperationException("not support yet!");
	}

	@Override
	public String toString() {
		return deviceName;
	}
}
