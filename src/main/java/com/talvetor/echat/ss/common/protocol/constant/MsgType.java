/*
 * Maps each message type to the fixed short code written into the packet header. The request,
 * result and query-result codes of one feature share a block of a thousand, e.g. 4004 to 4006 for
 * group offline messages.
 */
package com.talvetor.echat.ss.common.protocol.constant;

/** Message types carried in the header (Header.msgType). */
public enum MsgType {
    ACK(1),
    USER_FAST_LOGIN(1001),
    USER_LOGOUT(1002),
    CHAT_OFFLINE_RESULT(3004),
    CHAT_OFFLINE_QUERY(3005),
    CHAT_OFFLINE_QUERY_RESULT(3006),
    GROUP_OFFLINE_MSG_RESULT(4004),
    GROUP_OFFLINE_MSG_QUERY(4005),
    GROUP_OFFLINE_MSG_QUERY_RESULT(4006),
    VEDIO_INVITE(7001),
    VEDIO_MUTILINVITE(7002),
    VEDIO_ACCEPT(7003),
    VEDIO_HANGUP(7004),
    VEDIO_OPS(7005),
    VEDIO_INFO_QUERY(7006),
    VEDIO_INFO_RESULT(7007),
    VEDIO_STATUS_CHECK(7008),
    VEDIO_STATUS_RESULT(7009),
    VEDIO_MEMBER_STATUS_NOTICE(7010),
    NOTICE_OFFLINE_RESULT(9004),
    NOTICE_OFFLINE_QUERY(9005),
    NOTICE_OFFLINE_QUERY_RESULT(9006);

    private final short val;

    MsgType(int val) {
        // The narrowing cast keeps every value shown, because the largest, 9006, is below the
        // short limit of 32767.
        this.val = (short) val;
    }

    public short getVal() {
        return val;
    }
}
