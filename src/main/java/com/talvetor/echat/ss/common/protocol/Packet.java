package com.talvetor.echat.ss.common.protocol;

/** A Message as it goes over the socket (see ClientPacketUtil for the frame). */
public class Packet<T> extends Message<T> {
}
