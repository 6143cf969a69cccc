/*
 * Writes each Integer sent down the pipeline as a big-endian 4-byte int, so the heartbeat value 4
 * becomes a complete frame.
 */
package com.talvetor.echat.client;

import com.talvetor.echat.util.EChatLogUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class HeartbeatEncoder extends MessageToByteEncoder<Integer> {
	@Override
	protected void encode(ChannelHandlerContext ctx, Integer msg, ByteBuf out) {
		// 发送ping包
		EChatLogUtil.v("herbeat", ":" + msg);
		out.writeInt(msg);
	}
}
