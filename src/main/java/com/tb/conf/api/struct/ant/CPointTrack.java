/*
 * One x, y point of a stroke track, set by the constructor.
 */
package com.tb.conf.api.struct.ant;

public class CPointTrack {
	public int x;
	public int y;

	public CPointTrack(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
