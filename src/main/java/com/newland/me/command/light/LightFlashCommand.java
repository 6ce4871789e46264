/*
 * Builds a flash request from the lights, the count and the interval. The lights go through
 * LightControlCommand.LightMaskCodec as one mask byte, the count as one byte and the interval as
 * two bytes. The reply is empty, so only its status tells whether the flash was accepted.
 */
package com.newland.me.command.light;

import codec.IntegerSerializer;
import codec.TwoByteIntegerSerializer;

import com.newland.mtype.module.common.light.LightType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Flashes indicator lights a number of times, with the interval (ms) between flashes.
 */
@Command(code = {0x1D, 0x0E}, response = LightFlashCommand.LightFlashResponse.class)
public class LightFlashCommand extends AbstractCommand {

    @CommandField(name = "指示灯", index = 0, maxLen = 1, minLen = 1, type = LightControlCommand.LightMaskCodec.class)
    private LightType[] lights;

    // The flash count is a single byte.
    @CommandField(name = "次数", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int times;

    @CommandField(name = "间隔", index = 2, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
    private int interval;

    public LightFlashCommand(LightType[] lights, int times, int interval) {
        this.lights = lights;
        this.times = times;
        this.interval = interval;
    }

    // Convenience form for one light. It wraps the light in a one-element array, so, for example,
    // a light with ordinal 1 becomes mask 0x02.
    public LightFlashCommand(LightType light, int times, int interval) {
        this(new LightType[]{light}, times, interval);
    }

    @ResponseEntity
    public static class LightFlashResponse extends AbstractSuccessStatus {
    }
}
