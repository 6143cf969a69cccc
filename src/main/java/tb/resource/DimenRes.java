package tb.resource;

/** Dimension ids the SDK names; the values are the generated resource ids. */
public class DimenRes {
	public static final int edittextview_with_clear_drawable_height = tb.R.dimen.edittextview_with_clear_drawable_height;
}
