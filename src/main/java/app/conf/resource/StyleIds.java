/*
 * Gives each style entry a named compile-time int constant, so callers refer to it by name. As
 * with the string ids, readers inline the value when they compile. Fields follow character order
 * of their names, but unlike the string ids, their values do not ascend throughout.
 */
package app.conf.resource;

/**
 * <PRE>
 * application style ids
 * </PRE>
 */
public final class StyleIds {

	/**
	 * The Animations fields take 2131361923 to 2131361933 without a gap, which is 11 values for 11
	 * fields.
	 */
	public static final int Animations = 2131361923;
	public static final int Animations_PopDownMenu = 2131361924;
	public static final int Animations_PopDownMenu_Center = 2131361925;
	public static final int Animations_PopDownMenu_Left = 2131361926;
	public static final int Animations_PopDownMenu_Reflect = 2131361927;
	public static final int Animations_PopDownMenu_Right = 2131361928;
	public static final int Animations_PopUpMenu = 2131361929;
	public static final int Animations_PopUpMenu_Center = 2131361930;
	public static final int Animations_PopUpMenu_Left = 2131361931;
	public static final int Animations_PopUpMenu_Reflect = 2131361932;
	public static final int Animations_PopUpMenu_Right = 2131361933;
	public static final int ButtonDefault = 2131361980;
	public static final int CustomSystemActionBar = 2131361995;
	public static final int OperatorLine = 2131362017;
	public static final int ProgressBarStyle = 2131362018;
	public static final int SystemActionBarStyle = 2131362024;
	public static final int SystemActionBarTittle = 2131362025;
	public static final int SystemMenuTittleStyle = 2131362026;
	public static final int Text = 2131362028;
	/**
	 * TextViewAndArrow (2131362083) precedes Text_DescribeOfEditText (2131362029) because V sorts
	 * before the underscore. Here name order and value order differ, so the position of a name in
	 * the list does not tell you whether its value is higher or lower.
	 */
	public static final int TextViewAndArrow = 2131362083;
	public static final int Text_DescribeOfEditText = 2131362029;
	public static final int Text_Title = 2131362030;
	public static final int Text_Title_Button = 2131362031;
	public static final int Transparent = 2131362110;
	public static final int activity_dialog_style = 2131362188;
	public static final int dialog = 2131362193;
	public static final int dialog_anim = 2131362194;
	public static final int dialog_animation = 2131362195;
	public static final int dialog_show_on_bottom = 2131362196;
	public static final int edu_popup_call_over = 2131362202;
	public static final int ghw_ds_pic_all_account_tv_style = 2131362205;
	public static final int ghw_ds_pic_current_tv_style = 2131362206;
	public static final int ghw_toolbar_iv_style = 2131362207;
	public static final int ghw_toolbar_tv_style = 2131362208;
	/**
	 * The last field and the highest style id.
	 */
	public static final int local_video_control = 2131362222;
}
