package com.talvetor.echat.client;

import com.talvetor.echat.ss.common.protocol.Message;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/** Turns a Message written to the channel into its frame. */
public class ClientEncoder extends MessageToByteEncoder<Message<?>> {
    @Override
    protected void encode(ChannelHandlerContext ctx, Message<?> msg, ByteBuf out) {
        ClientPacketUtil.encode(msg, out);
    }
}
