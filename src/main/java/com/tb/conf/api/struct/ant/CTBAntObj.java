package com.tb.conf.api.struct.ant;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/** One annotation stroke; kinds: 1/7 pen, 4 eraser, 6 arrow. Points are in 1/1440 inch. */
public class CTBAntObj {
	public static final int KIND_ARROW = 6;
	public int nThisKind;
	public int nStrokeId;
	public short sUid;
	public int nPenWidth;
	public int nColorPen;
	public Point ptCur = new Point();
	public List<CPointTrack> pointList = new ArrayList<CPointTrack>();
}
