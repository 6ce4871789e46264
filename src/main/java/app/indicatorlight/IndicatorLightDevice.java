/*
 * Drives indicator lights by wrapping each request in a light command and passing it to the
 * inherited execute, reporting the outcome as a boolean. turnOn, turnOff and blink all send a
 * LightControlCommand that differs only in its leading byte code, while the two flash methods send
 * a LightFlashCommand for one light type or for an array of them. getModuleType names the module
 * as the common indicator light.
 */
package app.indicatorlight;

import app.light.IndicatorLight;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.light.LightType;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.me.command.light.LightControlCommand;
import com.newland.me.command.light.LightFlashCommand;

public class IndicatorLightDevice extends AbstractDeviceOperation implements IndicatorLight {
	public IndicatorLightDevice(DeviceBase deviceImpl) {
		super(deviceImpl);
	}

	@Override
	public boolean turnOff(LightType[] types) {
		// Every failure from execute is turned into false, so callers learn of failure only through the
		// return value.
		try {
		    // Byte code 0 means off; turnOn sends 1 and blink sends 2 with the same command class
		    // and light array.
		    execute(new LightControlCommand((byte)0, types));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean flashLight(LightType type, int times, int interval) {
		try {
		    // Single-type form; flashLights below builds the same command from an array of types
		    // with the same count and interval.
		    execute(new LightFlashCommand(type, times, interval));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public String getModuleName() {
		return null;
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType.COMMON_INDICATOR_LIGHT;
	}

	@Override
	public String[] getSupportedOperations() throws UnsupportedOperationException {
		// Always throws, so callers cannot list operations on this device.
		throw new UnsupportedOperationException("not suppported this method yet!");
	}

	@Override
	public boolean turnOn(LightType[] types) {
		try {
		    execute(new LightControlCommand((byte)1, types));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean blink(LightType[] types) {
		try {
		    execute(new LightControlCommand((byte)2,types));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean flashLights(LightType[] types, int times, int interval) {
		try {
		    execute(new LightFlashCommand(types, times, interval));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
