/*
 * Holds one command-line string in a public mutable field; null is stored as given.
 */
package com.tb.base.enumeration.eventbus;

public class EBConfCmdLine {
	public EBConfCmdLine(String szCmdline)
	{
		this.szCmdline = szCmdline;
	}
	public String szCmdline;
}
