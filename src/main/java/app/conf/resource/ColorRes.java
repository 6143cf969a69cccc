package app.conf.resource;

/** Colour ids the SDK names; the values are the generated resource ids. */
public class ColorRes {
	public static final int black = tb.R.color.black;
	public static final int black_green = tb.R.color.black_green;
	public static final int ghw_black2 = tb.R.color.ghw_black2;
	public static final int green = tb.R.color.green;
	public static final int orange = tb.R.color.orange;
	public static final int tb_gray = tb.R.color.tb_gray;
	public static final int white = tb.R.color.white;
}
