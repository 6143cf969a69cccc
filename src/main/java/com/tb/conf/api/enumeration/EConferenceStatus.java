/*
 * Short codes for a conference's state, from 0 for not found up to 3 for finished.
 */
package com.tb.conf.api.enumeration;

public class EConferenceStatus
{
    /** 会议已经结束  */
    public final static short ECS_DONE = 3;

    /** 会议正在进行中  */
    public final static short ECS_START = 2;

    /** 暂时还未到开会时间  */
    public final static short ECS_TIME_TO_REST = 1;

    /** 会议不存在  */
    public final static short ECS_FORBIDDEN = 0;
}
