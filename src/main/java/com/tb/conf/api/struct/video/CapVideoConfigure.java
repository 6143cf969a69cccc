package com.tb.conf.api.struct.video;

/**
 * 视频采集配置
 */
public class CapVideoConfigure
{	
	/**<span name = "ENGLISH"> Camera identifier=0 means local camera (multiple local cameras are not supported); 1 to n means sharing camera (n is the max video channel number</span>
	 * <span name = "CHINESE">摄像头标识 0:表示本地摄像头(不支持多个本地摄像头); 1-n:表示共享摄像头(n表示最大支持的视频通道数)   */
	public int nVideoId;

	/**<span name = "ENGLISH">Capture width </span>
	 * <span name = "CHINESE">采集宽度*/
	public int nWidth;

	/**<span name = "ENGLISH">Capture height</span>
	 * <span name = "CHINESE">采集高度*/
	public int nHeight;

	/**<span name = "ENGLISH">Frame rate</span>
	 * <span name = "CHINESE">帧率*/
	public int nFPS;

	/**<span name = "ENGLISH">Bitrate, kbps</span>
	 * <span name = "CHINESE">码率, kbps*/
	public int nBitRate;

	/** <span name = "ENGLISH">Stream type: 1H264 2: SVC 3: AVC_Custom</span>
	 * <span name = "CHINESE">视频流数据类型，1：H264 2：SVC 3: AVC_Custom*/
	public int StreamType;

	/**<span name = "ENGLISH">Value of encode: 0:Engine encode; 1: x264;</span>
	 * <span name = "CHINESE">编码库的取值：0引擎编码 1：x264;*/
	public int CodecType;
	
	/**<span name = "ENGLISH">If frame rate and b frame can be adjusted automatically</span>
	 * <span name = "CHINESE">是否允许根据上行带宽自动调整帧率,b帧等*/
	public boolean bBitrateAutoAdjust;
	
	/**<span name = "ENGLISH">Rotation flag 0:no rotating at first, this value is obtained by combining bitwise OR operation. 1: horizontal, 2: vertical, 3: reverse (horizontal plus vertical)</span>
	 * <span name = "CHINESE">旋转变化标志，首次设置为0，该值为位或运算后的结果。1：水平翻转，2：垂直翻转，3：逆转（水平+垂直）*/
	public int nSpinDegree;
	
	/**
	 * The default nVideoId of 1 selects a shared camera; a local camera needs 0. Defaults are
	 * 320x240 at 10 fps and 128 kbps, H264 stream, x264 codec.
	 */
	public CapVideoConfigure()
	{
		nVideoId = 1;
		// Changing the size without changing nBitRate changes bits per pixel. For example, 640x480
		// at 128 kbps gives a quarter of the default quality per pixel.
		nWidth = 320;
		nHeight = 240;
		nFPS = 10;
		nBitRate = 128;
		StreamType = 1;
		CodecType = 1;
		bBitrateAutoAdjust = false;
		// Values are bit flags, so 3 = 1 | 2, meaning horizontal and vertical flip together.
		nSpinDegree = 0;
	}
}
