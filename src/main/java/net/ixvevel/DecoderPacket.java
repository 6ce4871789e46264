/*
 * Adds to the packet field list the Status2 subclass used for decoding; both are stored as given
 * and only read back.
 */
package net.ixvevel;

import com.newland.mtypex.status.Status2;

import java.util.List;

/**
 * 解码器数据包
 */
public class DecoderPacket extends PacketBase {

    // 解码所用的类
    private Class<? extends Status2> decoderClass;

    public DecoderPacket(Class<? extends Status2> status2Class, List<FieldDescriptor> argInfoList) {
        super(argInfoList);
        decoderClass = status2Class;
    }

    public Class<? extends Status2> getDecoderClass() {
        return decoderClass;
    }
}
