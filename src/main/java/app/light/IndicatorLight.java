/*
 * Declares the light controls a terminal device offers. The array forms act on several lights in
 * one call, and the flash forms take a repeat count and an interval.
 */
package app.light;

import com.newland.mtype.module.common.light.LightType;

import terminal.BaseDevice;

/**
 * The terminal's indicator lights: switch them on or off, blink them, or flash them a number of
 * times; each call tells whether the device did it.
 */
public interface IndicatorLight extends BaseDevice {
    boolean turnOn(LightType[] types);

    boolean turnOff(LightType[] types);

    boolean blink(LightType[] types);

    boolean flashLight(LightType type, int times, int interval);

    boolean flashLights(LightType[] types, int times, int interval);

    /**
     * May throw UnsupportedOperationException instead of returning a list.
     */
    String[] getSupportedOperations() throws UnsupportedOperationException;
}
