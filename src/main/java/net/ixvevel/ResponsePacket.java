/*
 * Bundles a raw payload with two DecoderPacket values, one returned as decoder and one as encoder,
 * on top of the field list held by PacketBase. Every value is stored as passed and only read back.
 */
package net.ixvevel;

import java.util.List;

/**
 * 响应数据包
 */
public class ResponsePacket extends PacketBase {

    private final byte[] payload;
    private final DecoderPacket decoder;
    private final DecoderPacket encoder;

    public ResponsePacket(byte[] payload, DecoderPacket decoderPacket, DecoderPacket encoderPacket, List<FieldDescriptor> argInfoList) {
        super(argInfoList);
        this.payload = payload;
        this.decoder = decoderPacket;
        this.encoder = encoderPacket;
    }

    public byte[] getPayload() {
        return payload;
    }

    public DecoderPacket getDecoder() {
        return decoder;
    }

    public DecoderPacket getEncoder() {
        return encoder;
    }
}
