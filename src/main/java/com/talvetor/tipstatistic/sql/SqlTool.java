/*
 * Has no members; the save, query and delete callbacks sit in SqlTool$1 to SqlTool$3.
 */
package com.talvetor.tipstatistic.sql;

public class SqlTool {
}
