/*
 * Generic subclass of ResultListEntity that adds no members and takes all behaviour from its
 * parent.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import com.talvetor.talriro.common.base.ResultListEntity;

public class ConsultResultListEntity<T> extends ResultListEntity<T> {

}
