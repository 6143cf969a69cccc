package com.tb.conf.api.struct.video;

import android.view.Surface;

/**
 * Playback settings. Fields are left at Java defaults (0, false, null), so StreamType 0 and
 * CodecType 0 mean engine decoding and no stream type, unless the caller sets them.
 */
public class VideoPlayConfigure
{	
	/**
	 * Rendering target. It stays null until the caller assigns it.
	 */
	public Surface surface;
	
	/** <span name = "ENGLISH">Stream type, 1: H264, 2: SVC, 3: AVC_Video stream data type</span>
	 * <span name = "CHINESE">视频流数据类型，1: H264, 2: SVC，*/
	public int StreamType;
	
	/**<span name = "ENGLISH">Value of encode: 0: Use Engine decode; 1: H264, 2: SVC, 3: AVC_Custom</span>
	 * <span name = "CHINESE">编码库的取值：0使用引擎库解码 1：H264 2：SVC 3: AVC_Custom*/
	public int CodecType;

	/**<span name = "ENGLISH">Frame type manually (video data use i frame start default), 0: use default, 1: define only key frame (i frame) data </span>
	 * <span name = "CHINESE">手动设置取图类型（视频数据以I帧开始，默认从数据中分析），0: 默认方式，1： 定义只用关键帧（I帧）数据 */
	public boolean bActiveAccelerate;
	
	/**<span name = "ENGLISH">Set default image width</span>
	 * <span name = "CHINESE">设置默认图像宽度*/
	public int nDefaultImageWidth;
	
	/**<span name = "ENGLISH">Set default image height</span>
	 * <span name = "CHINESE">设置默认图像高度*/
	public int nDefaultImageHeight;
	
	/**<span name = "ENGLISH">Set default image data</span>
	 * <span name = "CHINESE">设置默认图像数据*/
	public String pImageData;
	
	/**<span name = "ENGLISH">Configure size</span>
	 * <span name = "CHINESE">配置大小*/
	public int nConfigureSize;

	/**<span name = "ENGLISH">AR transform</span>
	 * <span name = "CHINESE">AR变换*/
	public int AR; 
	
	/**<span name = "ENGLISH">Display Layout: 0: Repeat 1: Stretch to fit 2: Fit 3: Fill 4:9:16, 3:4</span>
	 * <span name = "CHINESE">显示布局：0平铺，1拉伸全屏，2 适应，3填充，4 16:9 裁剪，3:4裁剪*/
	public int Layout;
	
}
