package com.talvetor.echat.ss.common.protocol.biz;

/** A message body. */
public interface IBizDO {
    String toJSONString();
}
