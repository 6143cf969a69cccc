/*
 * Gives each layout name a fixed int value; the class holds 44 public static final int fields and
 * no methods, so using it means reading a field. Each field has a literal initializer, which makes
 * it a compile-time constant that javac copies into every class that reads it, so a changed value
 * only reaches callers once they are recompiled. The fields are not sorted by value, but all 44
 * values are distinct and lie between 2130903068 and 2130903828.
 */
package app.conf.resource;

public final class LayoutIds {
	public static final int control_pullfresh_listview_head = 2130903201;
	public static final int fragment_conf_settings_conf_info = 2130903337;
	public static final int listview_item_video_people_list = 2130903626;
	public static final int activity_conf_data_browser = 2130903082;
	/**
	 * ViewIds also has a field named slidingmenumain with the different value 2131627344, so code
	 * that statically imports both classes must qualify this name.
	 */
	public static final int slidingmenumain = 2130903794;
	public static final int activity_conf_container_with_video = 2130903080;
	public static final int action_item_vertical = 2130903068;
	public static final int fragment_conf_settings_user_list = 2130903338;
	public static final int popup_vertical = 2130903717;
	public static final int fragment_conf_wb = 2130903339;
	public static final int toast_show_on_top = 2130903806;
	public static final int control_slidingmenu_fragment_right = 2130903204;
	public static final int fragment_conf_conf_info = 2130903329;
	public static final int listview_item_people_list = 2130903625;
	public static final int ghw_popwnd_conf_toobar_for_user = 2130903549;
	public static final int fragment_conf_main_left_viedeo_list = 2130903334;
	public static final int jdf_include_conf_ui = 2130903619;
	/**
	 * This _black variant and the plain control_pullfresh_listview_head take adjacent values,
	 * 2130903202 and 2130903201.
	 */
	public static final int control_pullfresh_listview_head_black = 2130903202;
	public static final int fragment_conf_gpy = 2130903332;
	public static final int custom_dialog = 2130903207;
	public static final int dlg_tb = 2130903248;
	public static final int control_slidingmenu_fragment = 2130903203;
	public static final int popwnd_conf_control_permission = 2130903723;
	public static final int fragment_conf_set_main = 2130903336;
	public static final int popup_color_horizontal = 2130903714;
	public static final int gridview_item_confdata_viewer = 2130903550;
	/**
	 * The twelve fragment_conf_* layouts fill the unbroken run 2130903328 to 2130903339, one value
	 * per name.
	 */
	public static final int fragment_conf_as_video = 2130903328;
	public static final int fragment_conf_ds = 2130903331;
	public static final int dlg_tb_progress = 2130903249;
	public static final int dialog_show_on_bottom = 2130903230;
	public static final int multi_video_layout = 2130903641;
	public static final int view_ghw_default_video = 2130903828;
	public static final int fragment_conf_confdata_browser = 2130903330;
	public static final int ghw_popwnd_conf_toobar_for_doctor = 2130903548;
	public static final int activity_conf_asert = 2130903078;
	public static final int activity_conf_container_rt = 2130903079;
	public static final int activity_conf_container_without_video = 2130903081;
	public static final int popup_toolbar_palette = 2130903716;
	public static final int popwnd_conf_call_roll_edu = 2130903720;
	public static final int popwnd_conf_conf_toolbar_horizontal = 2130903721;
	public static final int popwnd_conf_net_check = 2130903724;
	public static final int popwnd_conf_control_local_video = 2130903722;
	public static final int fragment_conf_local_video = 2130903333;
	public static final int fragment_conf_recv_video = 2130903335;

}
