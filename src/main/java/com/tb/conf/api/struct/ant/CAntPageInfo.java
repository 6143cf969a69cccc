/*
 * Holds a page's nWidth, nHeight, nPixWidth and nPixHeight as plain integers.
 */
package com.tb.conf.api.struct.ant;

public class CAntPageInfo {
	public int nWidth;
	public int nHeight;
	public int nPixWidth;
	public int nPixHeight;
}
