/*
 * Encodes a light switch request. The constructor stores an operation byte and an array of
 * LightType. LightMaskCodec folds that array into one mask byte when serializing and unfolds a
 * mask byte back into an array when deserializing. LightFlashCommand reuses the same codec for its
 * lights field, so both commands share one bit layout.
 */
package com.newland.me.command.light;

import codec.ByteSerializer;

import com.newland.mtype.module.common.light.LightType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import serializer.ValueType;

/**
 * Switches indicator lights: operation 0 off, 1 on, 2 blink; the lights as a bit mask (bit n =
 * the n-th {@link LightType}).
 */
@Command(code = {0x1D, 0x0D}, response = LightControlCommand.LightControlResponse.class)
public class LightControlCommand extends AbstractCommand {

    @CommandField(name = "操作", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private Byte operation;

    @CommandField(name = "指示灯", index = 1, maxLen = 1, minLen = 1, type = LightMaskCodec.class)
    private LightType[] lights;

    public LightControlCommand(byte operation, LightType[] lights) {
        this.operation = operation;
        this.lights = lights;
    }

    @ResponseEntity
    public static class LightControlResponse extends AbstractSuccessStatus {
    }

    /** A set of lights as one byte, bit n for the n-th constant. */
    public static class LightMaskCodec implements ValueType {
        @Override
        public Object deserialize(byte[] data, int off, int len) {
            java.util.List<LightType> out = new java.util.ArrayList<LightType>();
            for (LightType t : LightType.values()) {
                // Tests the bit at each constant's ordinal in the first byte. For example, mask
                // 0x05 yields the constants with ordinals 0 and 2, in declaration order.
                if ((data[off] & (1 << t.ordinal())) != 0) {
                    out.add(t);
                }
            }
            return out.toArray(new LightType[0]);
        }

        @Override
        public byte[] serialize(Object obj) {
            // Starts from zero, so an empty array serializes to mask 0x00.
            int mask = 0;
            for (LightType t : (LightType[]) obj) {
                // OR-ing means a light listed twice sets its bit only once, and the byte cast
                // keeps bits 0 to 7 alone.
                mask |= 1 << t.ordinal();
            }
            return new byte[]{(byte) mask};
        }
    }
}
