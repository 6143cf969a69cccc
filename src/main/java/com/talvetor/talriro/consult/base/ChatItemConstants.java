/*
 * Declares an empty class with no constants, fields or methods.
 */
package com.talvetor.talriro.consult.base;

public class ChatItemConstants {
}
