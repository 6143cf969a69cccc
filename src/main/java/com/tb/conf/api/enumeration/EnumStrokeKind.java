/*
 * Int codes for annotation stroke kinds: 0 is unknown, and 1 to 8 cover strokes, shapes, eraser,
 * text, arrows, highlighter and metafiles.
 */
package com.tb.conf.api.enumeration;

public class EnumStrokeKind
{
    /** 未知  */
    public final static int StrokeUnkown = 0;
    /** 笔迹线  */
    public final static int Strokestroke = 1;
    /** 2D矩形  */
    public final static int StrokeRect = 2;
    /** 2D直线  */
    public final static int StrokeLine = 3;
    /** 擦除  */
    public final static int StrokeRubber = 4;
    /** 文字  */
    public final static int StrokeText = 5;
    /** 箭头  */
    public final static int StrokeArrow = 6;
    /** 荧光笔  */
    public final static int StrokeHilight = 7;
    /** 元文件  */
    public final static int StrokeMetaFile = 8;
}
