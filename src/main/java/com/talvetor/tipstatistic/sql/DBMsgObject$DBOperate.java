/*
 * Names four operations, modify, query, delete and close, as enum constants.
 */
package com.talvetor.tipstatistic.sql;

public enum DBMsgObject$DBOperate {
	modify, query, delete, close
}
