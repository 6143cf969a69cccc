/*
 * Republishes eight animation ids, an in and an out for each of bottom, left, right and top. Each
 * is copied from tb.R.anim when the class loads.
 */
package tb.resource;

/** Animation ids the SDK names; the values are the generated resource ids. */
public class AnimIds {
	public static final int pull_from_bottom_in = tb.R.anim.pull_from_bottom_in;
	public static final int pull_from_bottom_out = tb.R.anim.pull_from_bottom_out;
	public static final int pull_from_left_in = tb.R.anim.pull_from_left_in;
	public static final int pull_from_left_out = tb.R.anim.pull_from_left_out;
	public static final int pull_from_right_in = tb.R.anim.pull_from_right_in;
	public static final int pull_from_right_out = tb.R.anim.pull_from_right_out;
	public static final int pull_from_top_in = tb.R.anim.pull_from_top_in;
	public static final int pull_from_top_out = tb.R.anim.pull_from_top_out;
}
