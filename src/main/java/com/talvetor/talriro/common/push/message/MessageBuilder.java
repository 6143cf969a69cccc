/*
 * Declares an empty class with no members or behavior.
 */
package com.talvetor.talriro.common.push.message;

public class MessageBuilder {

}
