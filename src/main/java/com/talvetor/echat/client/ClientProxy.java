/*
 * Opens and owns the client TCP connection to the chat server and sends messages over it. init
 * builds a Netty pipeline of idle detection, heartbeat and message encoders and ClientDecoder,
 * connects synchronously and keeps the channel in a static field shared by all instances. send
 * registers a MsgRequest under the message id and returns its getResponse, which ClientDecoder
 * fills when a packet with that id comes back. asyncSend registers only for one QoS level and
 * returns at once. Each instance has its own message id counter, used only when the caller left
 * the id null or 0.
 */
package com.talvetor.echat.client;

import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.ss.common.protocol.biz.AbstractBizDO;
import com.talvetor.echat.ss.common.protocol.biz.user.UserFastLoginDO;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.ss.common.protocol.constant.QosLevel;
import com.talvetor.echat.ss.server.netty.PacketUtil;
import com.talvetor.echat.util.EChatConfig;
import com.talvetor.echat.util.EChatLogUtil;
import com.talvetor.echat.util.LogUtil;
import com.talvetor.echat.util.MsgFactory;
import com.talvetor.echat.util.MsgRequest;
import com.talvetor.echat.util.PointManager;
import com.talvetor.subject.PingManager;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 推送代理
 * 
 * 
 */
public class ClientProxy {
    private static final String TAG = "ClientProxy";

    /**
     * Created lazily by getInstants; a ClientProxy built directly with a host and port is not
     * stored here.
     */
    static ClientProxy clientProxy;

    private static Bootstrap bootstrap = null;

    private static SocketChannel channel = null;

    /**
     * Static, yet replaced by every constructor, so the last ClientProxy created decides which
     * PointManager all instances use.
     */
    private static PointManager point = null;

    private static EventLoopGroup group;

    private LogUtil log = new LogUtil();

    private String host;

    private int port;

    public ClientProxy(String host, int port) {
        this.host = host;
        this.port = port;
        point = new PointManager();
    }

    public ClientProxy() {
        host = EChatConfig.SERVER;
        port = EChatConfig.PORT;
        point = new PointManager();
    }

    public static ClientProxy getInstants() {
        if (null == clientProxy) {
            clientProxy = new ClientProxy();
        }
        return clientProxy;
    }

    /**
     * Starts at a random value from 0 to 9999. Because incrementAndGet is used, the first id
     * issued is that value plus one.
     */
    AtomicInteger messageId = new AtomicInteger((int) (10000 * Math.random()));

    public void init() {
        // Each init builds a new event loop group and bootstrap; the static fields are shared by
        // all instances. The previous group, if any, is shut down first.
        if (group != null) {
            group.shutdownGracefully();
        }
        group = new NioEventLoopGroup();

        bootstrap = new Bootstrap();

        try {
        	bootstrap.group(group) .channel(NioSocketChannel.class).remoteAddress(host, port).option(
                            ChannelOption.SO_KEEPALIVE, true).handler(
                            new ChannelInitializer<SocketChannel>() {

                                @Override
                                protected void initChannel(SocketChannel ch) {
                                    ChannelPipeline pipeline = ch.pipeline();

                                    /*
                                     * 使用空闲检测加入心跳：读空闲190秒，写空闲和全部空闲300秒
                                     */
                                    pipeline.addLast("ping", new IdleStateHandler(190, 300, 300, TimeUnit.SECONDS));
                                    // Integer heartbeats, as written by sendHeart and
                                    // ClientDecoder, are encoded by HeartbeatEncoder.
                                    pipeline.addLast(new HeartbeatEncoder());
                                    pipeline.addLast(new ClientEncoder());
                                    pipeline.addLast(new ClientDecoder());
                                }
                            });
                    // Blocks until the connect attempt completes. Only InterruptedException is
                    // caught below, so a failed connect, which sync rethrows, goes to the caller.
                    final ChannelFuture future = bootstrap.connect().sync();

                    // Runs while the static channel still holds the previous connection, closing
                    // it before the new one is stored below.
                    close();
                    point.createInitChannelPoint();

                    channel = (SocketChannel) future.channel();
                    // Built from the current time in milliseconds, an underscore and the local
                    // port the socket is bound to.
                    PointManager.channelId = System.currentTimeMillis() + "_" +channel.localAddress().getPort();
                    point.createInitChannelFinishPoint(channel.isActive(), null);
        } catch (InterruptedException e) {
            e.printStackTrace();

            if (channel != null) {
                channel.close();
            }

            point.createInitChannelFinishPoint(channel != null && channel.isActive(), e.getMessage());
            close();
        }

    }

    /**
     * 用户登陆
     * 
     * @param jid
     * @param token
     * @param node
     * @return
     */
    public Message<?> login(String jid, String token, String node) {
        EChatLogUtil.v(TAG, "login~");
        UserFastLoginDO data = new UserFastLoginDO();
        // The node is appended after a slash, so jid a and node b give a/b.
        data.setJid(jid + "/" + node);
        data.setToken(token);

        Packet packet = PacketUtil.createDefaultPacket(data);
        // The payload is also serialized to JSON into strData before sending.
        packet.setStrData(((AbstractBizDO) packet.getData()).toJSONString());

        if (channel != null) {
            EChatLogUtil.v(TAG, "channel:"+channel.isOpen()+"---"+channel.isActive()+"---"+channel.isRegistered());
        }

        return send(packet);
    }

    public void close() {
        try {
            if (channel != null) {
                channel.disconnect();
                channel.close();
                channel = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Message<?> send(Message<?> msg){

        // Only a null or 0 id is replaced, so a caller-set id is kept as is. It has to differ from
        // the ids of other pending requests, because a put under the same key in MsgFactory.msg
        // would replace the earlier entry.
        if (msg.getHeader().getMsgId() == null || msg.getHeader().getMsgId() == 0) {
            msg.getHeader().setMsgId(messageId.incrementAndGet());
        }
        short type = msg.getHeader().getMsgType();
        if (MsgType.CHAT_OFFLINE_QUERY.getVal() == type
                || MsgType.NOTICE_OFFLINE_QUERY.getVal() == type
                || MsgType.GROUP_OFFLINE_MSG_QUERY.getVal() == type) {
            // Only the three offline-query types count as sent data for PingManager; other types
            // leave it untouched.
            PingManager.getInstance().onDataSent();
        }
        MsgRequest msgRequest = null;
        if (channel != null && channel.isActive()) {
            msgRequest = new MsgRequest();// 创建一个请求对象
            msgRequest.setRequest(msg);// 设置请求对象
            // The request is registered before the write, so a fast reply finds it by message id.
            MsgFactory.msg.put(msg.getHeader().getMsgId(), msgRequest);// 将请求短暂缓存
            channel.writeAndFlush(msg);
            EChatLogUtil.v(TAG, "send Header:" + msg.getHeader().toString());
            EChatLogUtil.v(TAG, "send Data:" + msg.getStrData());
            return msgRequest.getResponse();// 立刻阻塞调用者线程
        }
        // With no active channel, nothing is written or registered and the caller gets null
        // immediately.
        return null;
    }

    public boolean isActive() {
        return channel != null? channel.isActive() : false;
    }

    /**
     * 异步发送msg，不等待应答；仅当qos为ONCE_SECCUSS时将请求对象存入MsgFactory.msg。
     * 
     * @param msg
     */
    public boolean asyncSend(Message<?> msg) {

        if (msg.getHeader().getMsgId() == null || msg.getHeader().getMsgId() == 0) {
            msg.getHeader().setMsgId(messageId.incrementAndGet());
        }

        if (channel != null && channel.isActive()) {

            // Entries registered here are removed when ClientDecoder receives an ACK with the same
            // id; other QoS levels add nothing to the map.
            if (msg.getHeader().getQos() ==  QosLevel.ONCE_SECCUSS.getVal()) {
                MsgRequest request = new MsgRequest();
                request.setRequest(msg);
                MsgFactory.msg.put(msg.getHeader().getMsgId(), request);
            }

            channel.writeAndFlush(msg);
            EChatLogUtil.v(TAG, "asyncSend Header:" + msg.getHeader().toString());
            EChatLogUtil.v(TAG, "asyncSend Data:" + msg.getStrData());

            // True only means the write was issued while the channel was active, not that it
            // reached the server.
            return true;
        }

        return false;
    }

    public void sendAckResponse(Message<?> msg) {
        // Checks only that a channel exists, not that it is active, unlike send, asyncSend and
        // sendHeart.
        if (channel != null) {// 当前有通道
            channel.writeAndFlush(msg);
            log.v("sendAckResponse:" + msg.getHeader().toString());
        }
    }

    public void sendHeart() {
        if(channel != null && channel.isActive()){
            // HeartbeatEncoder turns Integer 4 into a bare 4-byte frame whose length field is its
            // whole size.
            channel.writeAndFlush(4);
            EChatLogUtil.v(TAG, "sendHeart:" + "4");
        }
    }
}
