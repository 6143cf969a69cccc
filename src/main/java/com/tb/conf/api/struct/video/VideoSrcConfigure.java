package com.tb.conf.api.struct.video;

/**
 * 视频数据配置
 */
public class VideoSrcConfigure
{
	/**<span name = "ENGLISH">Stream format</span>
	 * <span name = "CHINESE">码流格式*/
	public int UserDataCS;
	
	/**<span name = "ENGLISH">Image data width</span>
	 * <span name = "CHINESE">图像数据宽度*/
	public int nWidth;
	
	/**<span name = "ENGLISH">Image data height</span>
	 * <span name = "CHINESE">图像数据高度*/
	public int nHeight;

	/**<span name = "ENGLISH">Codec type. Temporarily not used</span>
	 * <span name = "CHINESE">编码格式,暂文使用*/
	public int SrcCodec;

	public VideoSrcConfigure() {
		// Defaults describe a 320x240 source with SrcCodec 0. nWidth and nHeight should match the
		// actual frames delivered.
		UserDataCS = 2;
		nWidth = 320;
		nHeight = 240;
		SrcCodec = 0;
	}
}
