/*
 * One thumbnail entry: module, document and page ids, the current page, name, file path and share
 * type.
 */
package com.tb.conf.api.struct.ant;

public class CAntThumbnail {
	public int moduleType;
	public int docId;
	public int pageId;
	public int curPageId;
	public String name;
	public String filePath;
	public byte byteShareType;
}
