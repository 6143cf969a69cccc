/*
 * Holds lookup tables for custom view attributes: for each view name there is an int array of ids
 * and a group of int constants, each an index into the array with the same prefix. Positions
 * follow array order rather than name order, so EditTextWithClear_leftText is 0 while
 * EditTextWithClear_backGroundId is 5. In every array the values rise by one from first to last.
 * Each array has exactly as many entries as its prefix has index constants, so reordering an array
 * changes what every constant of that prefix selects.
 */
package app.conf.resource;

/**
 * Only static constants live here; readers reference the fields directly, and final prevents
 * subclassing.
 */
public final class StyleableIds {
    public static final int EditTextWithClear_backGroundId = 5;
    public static final int EditTextWithClear_fontColor = 4;
    public static final int EditTextWithClear_leftText = 0;
    public static final int EditTextWithClear_maxFontNum = 1;
    public static final int EditTextWithClear_paddingLeft = 2;
    public static final int EditTextWithClear_paddingMiddle = 3;
    /**
     * Six entries indexed 0 to 5 by the constants above; EditTextWithClear_fontColor (4) selects
     * 2130772058.
     */
    public static final int[] EditTextWithClear = new int[]{2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059};
    public static final int Panel_animationDuration = 0;
    public static final int Panel_closedHandle = 7;
    public static final int Panel_content = 3;
    public static final int Panel_handle = 2;
    public static final int Panel_linearFlying = 4;
    public static final int Panel_openedHandle = 6;
    public static final int Panel_position = 1;
    public static final int Panel_weight = 5;
    /**
     * Panel_closedHandle (7) selects the last of eight entries, 2130772101, and
     * Panel_animationDuration (0) selects the first, 2130772094.
     */
    public static final int[] Panel = new int[]{2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101};
    public static final int PercentLayout_Layout_layout_heightPercent = 1;
    public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
    public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
    public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
    public static final int PercentLayout_Layout_layout_marginPercent = 2;
    public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
    public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
    public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
    public static final int PercentLayout_Layout_layout_maxHeightPercent = 11;
    public static final int PercentLayout_Layout_layout_maxWidthPercent = 10;
    public static final int PercentLayout_Layout_layout_minHeightPercent = 13;
    public static final int PercentLayout_Layout_layout_minWidthPercent = 12;
    public static final int PercentLayout_Layout_layout_textSizePercent = 9;
    public static final int PercentLayout_Layout_layout_widthPercent = 0;
    /**
     * Fourteen entries; layout_widthPercent (0) selects 2130772102 and layout_minHeightPercent
     * (13) selects the last, 2130772115.
     */
    public static final int[] PercentLayout_Layout = new int[]{2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115};
    public static final int ProgressViewStyle_backgroundColor = 0;
    public static final int ProgressViewStyle_max = 3;
    public static final int ProgressViewStyle_negativeDirection = 5;
    public static final int ProgressViewStyle_progress = 2;
    public static final int ProgressViewStyle_progressColor = 1;
    public static final int ProgressViewStyle_progressText = 8;
    public static final int ProgressViewStyle_progress_radius = 4;
    public static final int ProgressViewStyle_textColor = 7;
    public static final int ProgressViewStyle_textSize = 6;
    /**
     * Nine entries; ProgressViewStyle_progressText (8) is the highest index and selects
     * 2130772126.
     */
    public static final int[] ProgressViewStyle = new int[]{2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126};
    public static final int PullListView_blackHeadView = 0;
    /**
     * Single entry, so PullListView_blackHeadView (0) is the only valid index.
     */
    public static final int[] PullListView = new int[]{2130772127};
    public static final int SlidingMenu_behindOffset = 3;
    public static final int SlidingMenu_behindScrollScale = 5;
    public static final int SlidingMenu_behindWidth = 4;
    public static final int SlidingMenu_fadeDegree = 11;
    public static final int SlidingMenu_fadeEnabled = 10;
    public static final int SlidingMenu_mode = 0;
    public static final int SlidingMenu_selectorDrawable = 13;
    public static final int SlidingMenu_selectorEnabled = 12;
    public static final int SlidingMenu_shadowDrawable = 8;
    public static final int SlidingMenu_shadowWidth = 9;
    public static final int SlidingMenu_touchModeAbove = 6;
    public static final int SlidingMenu_touchModeBehind = 7;
    public static final int SlidingMenu_viewAbove = 1;
    public static final int SlidingMenu_viewBehind = 2;
    /**
     * Fourteen entries; SlidingMenu_mode (0) selects 2130772163 and SlidingMenu_selectorDrawable
     * (13) selects 2130772176.
     */
    public static final int[] SlidingMenu = new int[]{2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176};
    public static final int TextViewWithWordRegular_tvmaxFontNum = 0;
    public static final int TextViewWithWordRegular_tvpaddingLeft = 1;
    public static final int TextViewWithWordRegular_tvtext = 2;
    /**
     * Three entries indexed 0 to 2; TextViewWithWordRegular_tvtext (2) selects 2130772210.
     */
    public static final int[] TextViewWithWordRegular = new int[]{2130772208, 2130772209, 2130772210};
    public static final int setting_view_style_checked = 1;
    public static final int setting_view_style_image = 2;
    public static final int setting_view_style_text = 0;
    /**
     * setting_view_style_text (0) selects 2130772362, setting_view_style_checked (1) selects
     * 2130772363 and setting_view_style_image (2) selects 2130772364.
     */
    public static final int[] setting_view_style = new int[]{2130772362, 2130772363, 2130772364};
    public static final int toolbar_button_style_fontSize = 0;
    /**
     * One entry; toolbar_button_style_fontSize (0) is its only index and selects 2130772365.
     */
    public static final int[] toolbar_button_style = new int[]{2130772365};
}
