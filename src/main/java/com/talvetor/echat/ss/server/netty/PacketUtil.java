package com.talvetor.echat.ss.server.netty;

import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.ss.common.protocol.constant.QosLevel;
import com.talvetor.im.aidl.Header;

public class PacketUtil {

    /** A packet of the data's message type that asks for an ACK; the sender fills in the msgId. */
    public static <T extends AbstractBizDO> Packet<T> createDefaultPacket(T data) {
        Packet<T> packet = new Packet<T>();
        packet.setHeader(new Header(data.supportMsgType().getVal(), 0, QosLevel.ONCE_SECCUSS.getVal()));
        packet.setData(data);
        return packet;
    }

    /** An empty ACK; the caller sets the msgId of the packet it acknowledges. */
    public static Packet<?> createAckResponseACK() {
        Packet<String> packet = new Packet<String>();
        packet.setHeader(new Header(MsgType.ACK.getVal(), 0, (byte) 0));
        return packet;
    }
}
