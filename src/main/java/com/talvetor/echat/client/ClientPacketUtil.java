package com.talvetor.echat.client;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.IBizDO;
import com.talvetor.im.aidl.Header;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

/**
 * The frame: int length (counting itself), short msgType, int msgId, byte qos, then the body as
 * UTF-8 JSON. A frame of the length alone (4) is a heartbeat.
 */
public class ClientPacketUtil {
    static final int HEADER_LENGTH = 4 + 2 + 4 + 1;
    static final Charset UTF8 = Charset.forName("UTF-8");

    /** Reads one whole frame; null for a heartbeat or a frame too short for a header. */
    public static Packet<?> decode(ByteBuf buf) {
        if (buf.readableBytes() < HEADER_LENGTH) {
            return null;
        }
        int length = buf.readInt();
        Header header = new Header(buf.readShort(), buf.readInt(), buf.readByte());
        byte[] body = new byte[Math.min(length - HEADER_LENGTH, buf.readableBytes())];
        buf.readBytes(body);
        Packet<String> packet = new Packet<String>();
        packet.setHeader(header);
        packet.setStrData(new String(body, UTF8));
        return packet;
    }

    /** Writes msg as one frame; with no strData the body is the data's JSON. */
    public static void encode(Message<?> msg, ByteBuf out) {
        String body = msg.getStrData();
        if (body == null && msg.getData() instanceof IBizDO) {
            body = ((IBizDO) msg.getData()).toJSONString();
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF8);
        Header header = msg.getHeader();
        out.writeInt(HEADER_LENGTH + bytes.length);
        out.writeShort(header.getMsgType() == null ? 0 : header.getMsgType());
        out.writeInt(header.getMsgId() == null ? 0 : header.getMsgId());
        out.writeByte(header.getQos());
        out.writeBytes(bytes);
    }
}
