/*
 * Formats a Netty channel's local or remote address as host:port.
 */
package com.talvetor.echat.ss.server.connection;

import io.netty.channel.Channel;

import java.net.InetSocketAddress;

public class ChannelUtil {

    /** "host:port" of the channel's local (local=true) or remote end. */
    public static String getIpPort(Channel channel, boolean local) {
        // A channel with no address yet yields an empty string instead of failing.
        InetSocketAddress address = (InetSocketAddress) (local ? channel.localAddress() : channel.remoteAddress());
        return address == null ? "" : address.getHostString() + ":" + address.getPort();
    }
}
