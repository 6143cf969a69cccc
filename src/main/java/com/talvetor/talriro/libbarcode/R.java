package com.talvetor.talriro.libbarcode;

public final class R {
	/**
	 * 颜色管理类。
	 */
	public static final class color {

		/**
		 * 遮罩颜色
		 */
		public static final int viewfinder_mask = 0x7f0c01d9;
		/**
		 * 边角颜色
		 */
		public static final int viewfinder_border = 0x7f0c01d7;
		/**
		 * 激光扫描线颜色
		 */
		public static final int viewfinder_laser = 0x7f0c01d8;
	}

	/**
	 * 布局文件管理类。
	 */
	public static final class layout {
		/**
		 * 预览界面
		 */
		public static final int merge_camera_preview_view_finder = 0x7f030251;

		public static final int lib_barcode_capture_main = 0x7f030246;

	}

	public static final class integer {
		/**
		 * 边角长度
		 */
		public static final int viewfinder_border_length = 0x7f090000;
		/**
		 * 边角宽度
		 */
		public static final int viewfinder_border_width = 0x7f090001;
	}

	/**
	 * Id管理类。
	 */
	public static final class id {
		/**
		 * 预览布局
		 */
		public static final int view_finder_view = 0x7f0e0ae7;
		/**
		 * 摄像头预览布局
		 */
		public static final int camera_preview = 0x7f0e0ae6;

		public static final int capture_main_back = 0x7f0e0ac4;
		public static final int capture_scanner_view = 0x7f0e0ac6;
		public static final int capture_btn = 0x7f0e0ac5;
	}

	public final static class drawable {
		public static final int lib_barcode_icon_back_gray = 0x7f02064f;
	}
}
