/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.talvetor.talriro.common.view.utils;

public interface OnItemSubViewClickListener {
}
