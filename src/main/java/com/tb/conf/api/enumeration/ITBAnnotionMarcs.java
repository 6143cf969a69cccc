package com.tb.conf.api.enumeration;

/**
 * The 1920x1080 width and height fit in a short because it holds values up to 32767.
 */
public class ITBAnnotionMarcs
{
    /// <summary>
    ///白板默认宽度
    /// </summary>
    public final static short WB_BKG_WIDTH = 1920;
    /// <summary>
    /// 白板默认高度
    /// </summary>
    public final static short WB_BKG_HEIGHT = 1080;
    /// <summary>
    /// 批注频道会使用的最大白板页数
    /// </summary>
    public final static int RESULT_S_ANT_WB_MAX_PAGENUMBER = 6;
    /// <summary>
    ///  批注频道会使用的最大文档数
    /// </summary>
    public final static int RESULT_S_ANT_DOC_MAX = 7;
    /// <summary>
    /// 4C04 操作类型定义_批注新增一页
    /// </summary>
    public final static byte UPDATE_STROKE_TYPE_ADD = 1;
    /// <summary>
    /// 4C04 操作类型定义_批注删除焦点页
    /// </summary>
    public final static byte UPDATE_STROKE_TYPE_DEL = 3;
    /// <summary>
    /// 4C04 操作类型定义_批注修改焦点页
    /// </summary>
    public final static byte UPDATE_STROKE_TYPE_MODIFY = 2;

    /// <summary>
    /// 默认画笔宽度（取点时使用，批注与点对应）
    /// </summary>
    public final static short ANNOTATION_PEN_WIDTH_44 = 44;
    /// <summary>
    /// 默认画笔宽度（取线时使用，批注宽度线条）
    /// </summary>
    public final static short ANNOTATION_PEN_WIDTH_104 = 104;
    /// <summary>
    ///橡皮擦尺寸
    /// </summary>
    public final static short ANNOTATION_RUBBER_WIDTH_420 = 420;

}
