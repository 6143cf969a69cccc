/*
 * Gives each string entry a named int constant, so other code can refer to it by name rather than
 * by number. The class holds no state and no methods. Every field is public static final with a
 * literal value, which makes it a compile-time constant. A class that reads one copies the number
 * into its own bytecode, so changing a value here reaches callers only once they are recompiled.
 * Fields appear in character order of their names, and their values strictly ascend along that
 * order, so no two fields share a number.
 */
package app.conf.resource;

/**
 * <PRE>
 * application string ids
 * </PRE>
 */
public final class StringIds {

	/**
	 * The lowest value in the class. The next field, app_name, is 33 higher, so the values ascend
	 * with gaps rather than one apart, and adding a fixed offset to one id does not give the next
	 * field's id.
	 */
	public static final int about = 2131165205;
	public static final int app_name = 2131165238;
	public static final int back = 2131165283;
	public static final int cancel = 2131165288;
	/**
	 * common_cancel (2131165331) and cancel (2131165288) are separate fields with separate numbers
	 * even though the names end alike, so swapping one for the other in a caller changes which
	 * entry is looked up.
	 */
	public static final int common_cancel = 2131165331;
	public static final int common_connect_fail = 2131165333;
	public static final int common_connecting = 2131165334;
	public static final int common_exit = 2131165337;
	public static final int common_loading = 2131165342;
	public static final int common_no = 2131165346;
	public static final int common_ok = 2131165347;
	public static final int common_ready_to_join = 2131165349;
	public static final int common_remind = 2131165351;
	public static final int common_renovate = 2131165352;
	public static final int common_user_list_number = 2131165360;
	public static final int common_yes = 2131165361;
	/**
	 * From common_user_list_number (2131165360) through conf_video_control (2131165445) the values
	 * run without a gap, one per field in name order, so no unused number lies between any two of
	 * them.
	 */
	public static final int conf_audio_control = 2131165362;
	public static final int conf_call_roll = 2131165363;
	public static final int conf_call_roll_class_call_roll = 2131165364;
	public static final int conf_call_roll_time_is_over = 2131165365;
	public static final int conf_conf_video_no_switch_videos = 2131165366;
	public static final int conf_conf_video_video_user_list = 2131165367;
	public static final int conf_create_wb = 2131165368;
	public static final int conf_doc_list_for_deu = 2131165369;
	public static final int conf_glance_over = 2131165370;
	public static final int conf_hand_up = 2131165371;
	public static final int conf_host = 2131165372;
	public static final int conf_info_course_name = 2131165373;
	public static final int conf_info_info = 2131165374;
	public static final int conf_info_info_edu = 2131165375;
	public static final int conf_info_num = 2131165376;
	public static final int conf_info_start_data = 2131165377;
	public static final int conf_info_start_time = 2131165378;
	public static final int conf_info_teacher = 2131165379;
	public static final int conf_info_theme = 2131165380;
	public static final int conf_info_title = 2131165381;
	public static final int conf_is_not_exit = 2131165382;
	public static final int conf_label = 2131165383;
	public static final int conf_leave_conf_reason_attendee_kick = 2131165384;


	/**
	 * Continues directly from conf_leave_conf_reason_attendee_kick: 2131165384 + 1 = 2131165385.
	 * The blank lines above split the source only, not the numbering.
	 */
	public static final int conf_leave_conf_reason_connect_failed = 2131165385;
	public static final int conf_leave_conf_reason_db_conn_broken = 2131165386;
	/**
	 * The _1 and _2 variants are independent fields with consecutive ids (2131165387 and
	 * 2131165388). A caller names one of the two explicitly, and neither value is derived from the
	 * other at run time.
	 */
	public static final int conf_leave_conf_reason_db_meeting_open_1 = 2131165387;
	public static final int conf_leave_conf_reason_db_meeting_open_2 = 2131165388;
	public static final int conf_leave_conf_reason_db_user_join_1 = 2131165389;
	public static final int conf_leave_conf_reason_db_user_join_2 = 2131165390;
	public static final int conf_leave_conf_reason_duplicate_uid = 2131165391;
	public static final int conf_leave_conf_reason_max_concurrent_client_num = 2131165392;
	public static final int conf_leave_conf_reason_max_concurrent_meeting_num = 2131165393;
	public static final int conf_leave_conf_reason_meeting_id_not_found = 2131165394;
	public static final int conf_leave_conf_reason_meeting_is_closed = 2131165395;
	public static final int conf_leave_conf_reason_meeting_key_not_exist = 2131165396;
	public static final int conf_leave_conf_reason_no_result_set = 2131165397;
	public static final int conf_leave_conf_reason_serv_licence_expire = 2131165398;
	public static final int conf_leave_conf_reason_time_diff_too_much = 2131165399;
	public static final int conf_leave_conf_reason_version_not_match = 2131165400;
	public static final int conf_leave_conf_reason_video_disabled = 2131165401;
	public static final int conf_leave_conf_reason_wait_for_host = 2131165402;
	public static final int conf_leave_conf_reason_web_max_bystander_num_in_meeting = 2131165403;
	public static final int conf_leave_conf_reason_web_max_bystander_num_in_site = 2131165404;
	public static final int conf_leave_conf_reason_web_max_client_num_in_meeting = 2131165405;
	public static final int conf_leave_conf_reason_web_max_client_num_in_site = 2131165406;
	public static final int conf_leave_conf_reason_web_max_meeting_num = 2131165407;
	public static final int conf_leave_conf_reason_wrong_join_time = 2131165408;
	public static final int conf_menu_choose = 2131165409;
	public static final int conf_module_appshare = 2131165410;
	public static final int conf_module_deskshare = 2131165411;
	public static final int conf_module_gpy = 2131165412;
	public static final int conf_module_wbshare = 2131165413;
	public static final int conf_more = 2131165414;
	public static final int conf_of_admin = 2131165415;
	public static final int conf_pen = 2131165416;
	public static final int conf_popup_close_camera = 2131165417;
	public static final int conf_popup_close_local_video_show = 2131165418;
	public static final int conf_rubber = 2131165419;
	public static final int conf_set_follow_meeting = 2131165420;
	public static final int conf_set_high = 2131165421;
	/**
	 * The names conf_set_local_viedo and conf_set_long_distance_viedo are spelled as declared, and
	 * callers must use them exactly that way, since a reference is resolved by field name at
	 * compile time.
	 */
	public static final int conf_set_local_viedo = 2131165422;
	public static final int conf_set_long_distance_viedo = 2131165423;
	/**
	 * Each _edu field directly follows its base name with a value one higher. For example,
	 * conf_set_long_distance_viedo is 2131165423 and this field is 2131165424. The same holds for
	 * conf_info_info, conf_set_meeting_info, conf_set_people_list and webservice_address.
	 */
	public static final int conf_set_long_distance_viedo_edu = 2131165424;
	public static final int conf_set_low = 2131165425;
	public static final int conf_set_medium = 2131165426;
	public static final int conf_set_meeting_info = 2131165427;
	public static final int conf_set_meeting_info_edu = 2131165428;
	public static final int conf_set_microphone = 2131165429;
	public static final int conf_set_multi_path_video = 2131165430;
	public static final int conf_set_observer_user_account = 2131165431;
	public static final int conf_set_people_list = 2131165432;
	public static final int conf_set_people_list_edu = 2131165433;
	public static final int conf_set_user_account = 2131165434;
	public static final int conf_set_user_all_mute = 2131165435;
	public static final int conf_set_user_cancel_mute = 2131165436;
	public static final int conf_set_video_quality = 2131165437;
	/**
	 * The four conf_super_ max_ammount fields take 2131165438 to 2131165441 in character order of
	 * the part between the prefix and suffix: add_doc, audio, new_wb, then video.
	 */
	public static final int conf_super_add_doc_max_ammount = 2131165438;
	public static final int conf_super_audio_max_ammount = 2131165439;
	public static final int conf_super_new_wb_max_ammount = 2131165440;
	public static final int conf_super_video_max_ammount = 2131165441;
	public static final int conf_take_photo = 2131165442;
	public static final int conf_take_photo_from_sd = 2131165443;
	public static final int conf_type = 2131165444;
	public static final int conf_video_control = 2131165445;
	/**
	 * contentDescription sits where character order puts it, after every conf_ name because f
	 * sorts before t, and before create_conf_. Its value, 2131165517, lies 72 above
	 * conf_video_control.
	 */
	public static final int contentDescription = 2131165517;
	public static final int create_conf_conf_num_is_full = 2131165520;
	public static final int create_conf_conf_title_can_not_empty = 2131165521;
	public static final int create_conf_fail = 2131165522;
	public static final int create_conf_user_is_locked = 2131165523;
	public static final int create_conf_you_already_in_conf = 2131165524;
	public static final int create_conf_you_can_not_create_conf = 2131165525;
	public static final int dlg_msg_query_close_conf = 2131165537;
	public static final int dlg_msg_query_close_conf_btn_close_conf = 2131165538;
	public static final int dlg_msg_query_close_conf_btn_exit_conf = 2131165539;
	public static final int dlg_msg_query_closeing_conf = 2131165540;
	public static final int dlg_msg_query_exit_conf = 2131165541;
	public static final int dlg_msg_query_exiting_conf = 2131165542;
	public static final int dlg_msg_reconnect_conf_btn_reconnect = 2131165543;
	public static final int doc_list = 2131165544;
	/**
	 * down_refresh follows doc_list by name, but its value is 100 higher (2131165544 to
	 * 2131165644). Nearness of two names says nothing about nearness of their numbers.
	 */
	public static final int down_refresh = 2131165644;
	public static final int exit = 2131165654;
	/**
	 * The ghw_ fields form one unbroken run, 2131165700 to 2131165722, which is 23 values for 23
	 * fields. ghw_conf_toolbar_articulation_HD precedes _SD because ordering is by character.
	 */
	public static final int ghw_choose_photo = 2131165700;
	public static final int ghw_conf_both_sides_close_the_vido = 2131165701;
	public static final int ghw_conf_the_other_temporary_leve_the_conf = 2131165702;
	public static final int ghw_conf_toolbar_articulation_HD = 2131165703;
	public static final int ghw_conf_toolbar_articulation_SD = 2131165704;
	public static final int ghw_conf_toolbar_camera = 2131165705;
	public static final int ghw_conf_toolbar_change_camera = 2131165706;
	public static final int ghw_conf_toolbar_hangup = 2131165707;
	public static final int ghw_conf_wait = 2131165708;
	public static final int ghw_continue_to_work = 2131165709;
	public static final int ghw_max_doc_ammount = 2131165710;
	public static final int ghw_meeting_five_be_left = 2131165711;
	public static final int ghw_menu_close_conf = 2131165712;
	public static final int ghw_menu_exit_conf = 2131165713;
	public static final int ghw_my_audio_disable = 2131165714;
	public static final int ghw_my_video_disable = 2131165715;
	public static final int ghw_network_change_prompt = 2131165716;
	public static final int ghw_the_other_close_the_audio = 2131165717;
	public static final int ghw_the_other_close_the_video = 2131165718;
	public static final int ghw_tv_network_check = 2131165719;
	public static final int ghw_tv_network_down_bad = 2131165720;
	public static final int ghw_tv_network_up_bad = 2131165721;
	public static final int ghw_warm_prompt = 2131165722;
	public static final int im_common_visit_initial_site_fail = 2131165853;
	public static final int jdf_change_camera = 2131165887;
	public static final int jdf_handfree = 2131165888;
	public static final int jdf_mute = 2131165889;
	public static final int jdf_turn_to_audio = 2131165890;
	public static final int jdf_waiting_accept = 2131165891;
	public static final int join = 2131165892;
	public static final int last_refresh = 2131165895;
	public static final int loading = 2131165897;
	/**
	 * The popwnd_control_permission_ trio starts at 2131166084, which is 187 above loading
	 * (2131165897). That is the largest step between neighbouring values in this class.
	 */
	public static final int popwnd_control_permission_kickout = 2131166084;
	public static final int popwnd_control_permission_sethost = 2131166085;
	public static final int popwnd_control_permission_setpresenter = 2131166086;
	public static final int pulldown_refresh = 2131166115;
	public static final int talk_hangup = 2131166206;
	public static final int tv_network_check = 2131166221;
	/**
	 * The vmr_error_ fields take 2131166319 to 2131166322. The number 2131166323 is not assigned
	 * to any field here, so the web_join_conf_fail_reason_ run below starts one further on.
	 */
	public static final int vmr_error_join_wrong = 2131166319;
	public static final int vmr_error_need_host = 2131166320;
	public static final int vmr_error_please_input_password = 2131166321;
	public static final int vmr_error_please_pwd_wrong = 2131166322;
	/**
	 * The web_join_conf_fail_reason_ fields run unbroken from 2131166324 to 2131166337, which is
	 * 14 values for 14 fields in name order.
	 */
	public static final int web_join_conf_fail_reason_conf_already_joined = 2131166324;
	public static final int web_join_conf_fail_reason_conf_amount = 2131166325;
	public static final int web_join_conf_fail_reason_conf_dns_invaild = 2131166326;
	public static final int web_join_conf_fail_reason_conf_dns_no_exist = 2131166327;
	public static final int web_join_conf_fail_reason_conf_has_no_start = 2131166328;
	public static final int web_join_conf_fail_reason_conf_is_not_open = 2131166329;
	public static final int web_join_conf_fail_reason_conf_join_err = 2131166330;
	public static final int web_join_conf_fail_reason_conf_lock = 2131166331;
	public static final int web_join_conf_fail_reason_conf_not_supported_mobile = 2131166332;
	public static final int web_join_conf_fail_reason_conf_over = 2131166333;
	public static final int web_join_conf_fail_reason_conf_pwd_error = 2131166334;
	public static final int web_join_conf_fail_reason_conf_pwd_null = 2131166335;
	public static final int web_join_conf_fail_reason_conf_site_amount = 2131166336;
	public static final int web_join_conf_fail_reason_no_conf = 2131166337;
	/**
	 * webservice_address and its _edu variant take 2131166339 and 2131166340. The number
	 * 2131166338 between the web_join_conf_fail_reason_ run and this pair belongs to no field
	 * here.
	 */
	public static final int webservice_address = 2131166339;
	public static final int webservice_address_edu = 2131166340;
	/**
	 * The yl_conf_ fields form the last unbroken run, 2131166352 to 2131166363, which is 12 values
	 * for 12 fields.
	 */
	public static final int yl_conf_event_no_call_self = 2131166352;
	public static final int yl_conf_event_talking_or_invited = 2131166353;
	public static final int yl_conf_leave_conf_reason_attend_leave = 2131166354;
	public static final int yl_conf_leave_conf_reason_conf_hang_up = 2131166355;
	public static final int yl_conf_leave_conf_reason_connect_error_exit = 2131166356;
	public static final int yl_conf_leave_conf_reason_connect_time_out = 2131166357;
	public static final int yl_conf_leave_conf_reason_kick_out = 2131166358;
	public static final int yl_conf_leave_conf_reason_kick_out_by_caller = 2131166359;
	public static final int yl_conf_leave_conf_reason_kick_out_by_host = 2131166360;
	public static final int yl_conf_leave_conf_reason_someone_leave_conf = 2131166361;
	public static final int yl_conf_mute_all_voice = 2131166362;
	/**
	 * The highest string id. The lowest StyleIds value, 2131361923, is above it, so the two
	 * classes' ranges do not overlap and each number names at most one field across both.
	 */
	public static final int yl_conf_nobody_attend = 2131166363;
}
