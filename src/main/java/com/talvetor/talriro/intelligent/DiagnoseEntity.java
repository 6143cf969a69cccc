/*
 * Serializable type with a fixed serial version and no fields.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;

/**
 * 自测结论
 */
public class DiagnoseEntity implements Serializable {
	private static final long serialVersionUID = -95798178666411979L;
}
