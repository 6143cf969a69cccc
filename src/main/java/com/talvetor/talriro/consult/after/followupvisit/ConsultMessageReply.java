/*
 * Declares an empty class with no fields or methods.
 */
package com.talvetor.talriro.consult.after.followupvisit;

public class ConsultMessageReply {
}
