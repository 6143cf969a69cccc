/*
 * Generic holder whose only field is a public page size, ten by default.
 */
package com.talvetor.talriro.push.entity;

public class MessageListEntity<T> {

    public int pageSize = 10;
}
