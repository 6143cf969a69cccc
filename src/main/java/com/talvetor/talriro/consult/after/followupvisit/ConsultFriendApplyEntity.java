/*
 * Holds a single int status whose default is -1 rather than 0.
 */
package com.talvetor.talriro.consult.after.followupvisit;

public class ConsultFriendApplyEntity {
    private int status=-1;
}
