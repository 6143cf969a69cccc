/*
 * Splits the inbound stream into length-prefixed frames, answers bare heartbeats and routes each
 * decoded packet itself, since decode always returns null and nothing is passed further down the
 * pipeline. ACK packets remove the pending entry from MsgFactory.msg. Other packets are
 * acknowledged through EChatConnection, then handed to the request waiting on their message id or,
 * if none waits, treated as a server push. Idle events from the IdleStateHandler set up in
 * ClientProxy drive heartbeat writes and the closing of a silent link, and channel loss is
 * reported to PingManager.
 */
package com.talvetor.echat.client;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.ss.server.connection.ChannelUtil;
import com.talvetor.echat.util.EChatLogUtil;
import com.talvetor.echat.util.LogUtil;
import com.talvetor.echat.util.MsgFactory;
import com.talvetor.echat.util.MsgRequest;
import com.talvetor.echat.util.PointManager;
import com.talvetor.subject.EChatConnection;
import com.talvetor.subject.PingManager;

import io.netty.buffer.EmptyByteBuf;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.List;

public class ClientDecoder extends LengthFieldBasedFrameDecoder {
    private static final String TAG = "ClientDecoder";
    private static final int maxLength = Integer.MAX_VALUE;
    /**
     * A readable count of exactly 4 whose length field is also 4 is taken as a bare heartbeat: a
     * single int with no body.
     */
    protected static final int ping = 4;

    static LogUtil log = new LogUtil();
    /**
     * Shared by all decoder instances; each constructor fetches the singletons into them again.
     */
    private static EChatConnection conn = null;
    private static PointManager pointManager = null;

    /**
     * 初始化
     * 
     */
    public ClientDecoder() {
        // The length field sits at offset 0, is 4 bytes long and counts itself (adjustment -4),
        // and nothing is stripped, so each frame still starts with its length: a field of 20 gives
        // a frame of 20 - 4 + 4 = 20 bytes.
        super(maxLength, 0, 4, -4, 0);
        conn = EChatConnection.getInstance();
        pointManager = PointManager.getInstance();
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        log.v("client received msg======" + in.readableBytes());
        // 心跳回应
        if (in.readableBytes() == ping && in.getInt(in.readerIndex()) == ping) {
            // Consumes the 4 bytes. The check above peeks with getInt, so data that merely starts
            // with 4 keeps its reader index for the frame decoder.
            in.readInt();// 长度字段
            conn.sendHeartbeat();
        }
        else {
            // Null while a frame is still incomplete; the bytes stay buffered and decoding resumes
            // when more arrive.
            ByteBuf buf = (ByteBuf) super.decode(ctx, in);

            if (buf == null || in instanceof EmptyByteBuf) {
                return null;
            }
            // Peeks at the length prefix and rewinds, so ClientPacketUtil.decode reads the frame
            // from its first byte.
            buf.markReaderIndex();
            int length = buf.readInt();
            buf.resetReaderIndex();

            // 可读字节足够一个完整包时才解码
            if (buf.readableBytes() >= length) {
                Packet packet = ClientPacketUtil.decode(buf);
                if (null != packet) {
                    EChatLogUtil.v(TAG, packet.toJSONString());

                    // An ACK only ends the wait entry for its id; nothing reaches the connection
                    // or a waiting thread.
                    if (packet.getHeader().getMsgType() == MsgType.ACK.getVal()) {// ack
                        log.v("received ack===");
                        MsgFactory.removeMap(packet.getHeader().getMsgId());
                    }
                    else {
                        // 如果收到了客户端之前发送的消息的应答，则通知等待的线程
                        MsgRequest request = MsgFactory.msg.get(packet.getHeader().getMsgId());

                        // 处理消息ack
                        conn.acknowledgeMessage(packet);

                        if (request != null) {
                            // Set before notifyAll so that a thread woken on this request's
                            // monitor already finds the response.
                            request.setResponse(packet);
                            synchronized (request) {
                                request.notifyAll();
                            }
                        }
                        else {// 收到服务端的推送消息
                            // No pending request has this id, so the packet is recorded as a
                            // message point and handed to the connection.
                            pointManager.createMsgPoint(packet.getHeader().getMsgId(), packet.getHeader().getMsgType());
                            EChatLogUtil.v(TAG, "can no find msg id:" + packet.getHeader().getMsgId());

                            conn.handleMessage((Message) packet);
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected void decodeLast(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        super.decodeLast(ctx, in, out);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        EChatLogUtil.v(TAG, "error:" + cause);
        pointManager.createExceptionPoint(cause.getMessage());
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            // Nothing has been read for 190 seconds, as configured in ClientProxy: the channel is
            // closed, then PingManager is told the link went idle.
            if (e.state().equals(IdleState.READER_IDLE)) {
                log.info("READER_IDLE" + ChannelUtil.getIpPort(ctx.channel(), false) + "---"+
                        ctx.channel().isOpen() + "---" + ctx.channel().isActive());
                EChatLogUtil.v(TAG, "READER_IDLE~");
                // 一定时间内没有收到服务端的消息，关闭连接
                ctx.close();
                
                PingManager.getInstance().onPingIdle();
            }
            else if (e.state().equals(IdleState.WRITER_IDLE)) {
                log.info("WRITER_IDLE" + ChannelUtil.getIpPort(ctx.channel(), false));
                EChatLogUtil.v(TAG, "WRITER_IDLE~");
                // HeartbeatEncoder encodes Integer 4 into the same 4-byte frame that this decoder
                // treats as a heartbeat.
                ctx.channel().write(ping);
                ctx.channel().flush();
            }
            else if (e.state().equals(IdleState.ALL_IDLE)) {// 发送心跳
                log.info("ALL_IDLE " + ChannelUtil.getIpPort(ctx.channel(), false));
                EChatLogUtil.v(TAG, "ALL_IDLE~");
                ctx.channel().write(ping);
                ctx.channel().flush();
            }
        }
        super.userEventTriggered(ctx, evt);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        EChatLogUtil.e(TAG, "ClientDecoder inactive~");
        // Every channel loss, including the close on reader idle, is reported as a failed ping.
        PingManager.getInstance().onPingFailed();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        EChatLogUtil.e(TAG, "ClientDecoder active~");
    }

}
