/*
 * Names a background picture's page by module, document, page and step id.
 */
package com.tb.conf.api.struct.ant;

public class CAntBgPicInfo {
	public int nModule;
	public int nDocId;
	public int nPageId;
	public byte byteStepId;
}
