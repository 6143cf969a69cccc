/*
 * Maps each view name to a fixed int, so code can name a view by constant instead of by literal;
 * the class carries 245 public static final int fields and no behaviour. Every field is a
 * compile-time constant, so javac inlines its value into readers and it can serve as a switch case
 * label; a changed value reaches callers only after they are recompiled. Fields are not declared
 * in value order, but related names often sit on consecutive numbers, as the comments below show,
 * so a new value has to be checked against those neighbours.
 */
package app.conf.resource;

public final class ViewIds {
	/**
	 * This container value, 2131627085, is followed by toolbar_button_new_board, pen, rubber,
	 * style and photo at 2131627086 to 2131627090, a contiguous block of six.
	 */
	public static final int annotate_toolbar_container = 2131627085;
	/**
	 * Opens the run 2131626337 to 2131626351 that also holds the camel-case menuXxx ids,
	 * conf_progress_ghw, ghw_conf_time_total, container_right, ghw_articulation_container,
	 * ghw_toolbar_SD and ghw_toolbar_HD.
	 */
	public static final int container_middle = 2131626337;
	public static final int container = 2131624132;
	/**
	 * left is 2131623971 and right 2131623972, but bottom is 2131623975 and top 2131623986, so the
	 * four side names do not form one block.
	 */
	public static final int right = 2131623972;
	public static final int container_right = 2131626344;
	public static final int menu_refresh = 2131623946;
	/**
	 * The head_* ids take 2131624728 to 2131624732 in the order contentLayout, arrowImageView,
	 * progressBar, tipsTextView, lastUpdatedTextView.
	 */
	public static final int head_contentLayout = 2131624728;
	public static final int selected_view = 2131623950;
	public static final int scroller = 2131627064;
	/**
	 * conf_id_first, conf_id_second and conf_id_third are 2131623940, 2131623941 and 2131623942,
	 * so their values follow the ordinal in their names although they are declared third, first,
	 * second.
	 */
	public static final int conf_id_third = 2131623942;
	/**
	 * tag_first is 2131623952 and tag_second 2131623953, directly after selected_view at
	 * 2131623950.
	 */
	public static final int tag_second = 2131623953;
	public static final int ghw_articulation_container = 2131626346;
	public static final int ll_people_num_edu = 2131625362;
	public static final int conf_id_first = 2131623940;
	public static final int tag_first = 2131623952;
	public static final int ghw_toolbar_HD = 2131626348;
	public static final int toolbar_button_new_board = 2131627086;
	public static final int imageView3 = 2131625323;
	public static final int view_container_default_pic = 2131626737;
	public static final int bottom = 2131623975;
	public static final int iv_icon = 2131624082;
	public static final int menuChangeVideoState = 2131626340;
	public static final int conf_id_second = 2131623941;
	public static final int settings_more_layout_conf_info = 2131625333;
	public static final int izv_ds = 2131625292;
	/**
	 * Part of the lower-case menu_* run 2131627521 to 2131627529 (audio, video, hand, new_wb,
	 * photo, thumbnail, more, search, doc_chooesd), separate from the camel-case run near
	 * 2131626340; menu_audio and menuAudioOn, or menu_hand and menuHandUp, are different values.
	 */
	public static final int menu_search = 2131627528;
	public static final int left = 2131623971;
	public static final int ghw_conf_time_total = 2131626343;
	public static final int ghw_toolbar_SD = 2131626347;
	public static final int menuHandUp = 2131626339;
	public static final int menuExit = 2131626342;
	public static final int menuVideoOn = 2131626338;
	public static final int menuCameraArticulationChange = 2131626345;
	public static final int menuAudioOn = 2131626349;
	public static final int menuDoc = 2131626351;
	public static final int menuScan = 2131626350;
	public static final int conf_progress_ghw = 2131626341;
	/**
	 * frage_remote_video 2131624143 and frage_local_video 2131624144 sit between
	 * fragment_container_video 2131624142 and fragment_container_data 2131624145.
	 */
	public static final int frage_local_video = 2131624144;
	public static final int progressBar1 = 2131624461;
	public static final int frage_remote_video = 2131624143;
	public static final int fragment_container_data = 2131624145;
	public static final int fragment_container_video = 2131624142;
	public static final int view_muilty_video = 2131626736;
	public static final int imageView5 = 2131625332;
	public static final int iv_dell = 2131626354;
	public static final int toolbar_button_pen = 2131627087;
	public static final int jdf_layout = 2131624134;
	public static final int view_default_pic = 2131626738;
	public static final int chb_conf_loudspeaker = 2131626689;
	public static final int toolbar_button_rubber = 2131627088;
	public static final int ghw_conf_share_pic_container = 2131625294;
	public static final int imageView2 = 2131624705;
	public static final int settings_more_rg_video_byte = 2131625326;
	/**
	 * The _edu fields have values of their own, so each variant must be read by its own name: here
	 * conf_user_list_title is 2131625358 and this one 2131625361, three apart.
	 */
	public static final int conf_user_list_title_edu = 2131625361;
	public static final int imageView7 = 2131625338;
	public static final int dialog_bt_middle = 2131624742;
	public static final int chb_conf_mute = 2131626680;
	/**
	 * Differs from the LayoutIds field of the same name, which is 2130903794; with static imports
	 * of both classes this name must be qualified.
	 */
	public static final int slidingmenumain = 2131627344;
	public static final int conf_data_viewer_content = 2131624154;
	public static final int menu_audio = 2131627521;
	public static final int various_audio_cm_time = 2131624148;
	public static final int btn_change_camera = 2131625304;
	public static final int ll_middle = 2131626681;
	public static final int conf_info_back = 2131625346;
	public static final int popwnd_tv_set_presenter = 2131627095;
	public static final int more_set_back = 2131625320;
	public static final int remote_video_tv = 2131625314;
	public static final int ll_rt = 2131625364;
	/**
	 * The colour ids run red 2131627065, yellow 066, green_dark 067, blue_dark 068, black 069,
	 * then toolbar_ll_line_style_two at 070 and style_one at 071, so "two" has the lower value;
	 * scroller at 2131627064 precedes them.
	 */
	public static final int toolbar_view_color_yellow = 2131627066;
	public static final int cb_close_local_video = 2131627091;
	public static final int head_progressBar = 2131624730;
	public static final int people_list_tv_user_account_edu = 2131625363;
	public static final int conf_info_title_view_edu = 2131625345;
	public static final int gridview = 2131623943;
	public static final int image = 2131624022;
	public static final int toolbar_button_style = 2131627089;
	public static final int toolbar_view_color_blue_dark = 2131627068;
	/**
	 * The dlg_tb_* ids fill 2131624893 to 2131624900 as title, tv_msg, ckbox_msg, btn_cancel,
	 * tv_blank_1, btn_ok, tv_blank_2, btn_other; dlg_progress_tv_msg 2131624901 and
	 * dlg_progress_btn_exit 2131624902 follow directly.
	 */
	public static final int dlg_tb_tv_msg = 2131624894;
	public static final int people_list_tv_user_account = 2131625365;
	public static final int panelContent = 2131624136;
	public static final int tv_conf_camera = 2131626687;
	public static final int head_arrowImageView = 2131624729;
	public static final int people_list_iv_attend_listen_type = 2131626701;
	public static final int iv_div1 = 2131626700;
	public static final int imageView6 = 2131625334;
	/**
	 * dialog_bt_up, dialog_bt_middle and dialog_bt_bottom are 2131624741, 2131624742 and
	 * 2131624743, right after layout_root at 2131624740.
	 */
	public static final int dialog_bt_up = 2131624741;
	public static final int tv_conf_name = 2131626669;
	public static final int settings_long_distance_viedo_edu = 2131625325;
	public static final int cb_close_local_camera = 2131627092;
	public static final int more_title_view = 2131625317;
	public static final int ghw_remote_video_default_bg = 2131625310;
	public static final int remote_video_default_pic_container = 2131625311;
	public static final int settings_more_layout_people_list = 2131625337;
	public static final int ll_teacher = 2131625356;
	public static final int dlg_progress_btn_exit = 2131624902;
	public static final int toolbar_ll_line_style_two = 2131627070;
	public static final int toolbar_view_color_black = 2131627069;
	public static final int rl_container = 2131625289;
	public static final int ghw_toast_tv = 2131627356;
	public static final int iv_conf_avatar_audio = 2131626673;
	public static final int tv_conf_right_turn_to_audio = 2131626686;
	public static final int head_lastUpdatedTextView = 2131624732;
	public static final int conf_remote_vido_wait_notify = 2131625313;
	public static final int remote_video_img_ellipsias = 2131625315;
	public static final int conf_info_title = 2131625344;
	public static final int relativeLayout1 = 2131624459;
	/**
	 * This field and its _edu twin take 2131625324 and 2131625325, just as settings_people_list
	 * and settings_people_list_edu take 2131625339 and 2131625340.
	 */
	public static final int settings_long_distance_viedo = 2131625324;
	public static final int ghw_pic_default = 2131625291;
	public static final int layout_root = 2131624740;
	public static final int toolbar_view_color_green_dark = 2131627067;
	public static final int view_recv_video = 2131625288;
	/**
	 * The people list ids run 2131626698 to 2131626703 as iv_attend_type, tv_attend_name, iv_div1,
	 * iv_attend_listen_type, iv_div2, iv_is_video; video_people_list_attend_type, attend_name and
	 * is_listen follow at 704 to 706.
	 */
	public static final int people_list_iv_attend_type = 2131626698;
	public static final int various_audio_img_add_member = 2131624153;
	public static final int tv_name_or_location2 = 2131625302;
	public static final int settings_people_list = 2131625339;
	public static final int tv_conf_reminder_audio = 2131626675;
	public static final int ghw_conf_ds_pic_show_count = 2131625298;
	public static final int rl_synchr = 2131625330;
	public static final int people_list_iv_is_video = 2131626703;
	public static final int local_video_container_default_bg = 2131625301;
	public static final int iv_conf_ellipsias_audio = 2131626676;
	public static final int izv_wb = 2131625368;
	public static final int ll_meeting_id = 2131625352;
	public static final int fullscreen = 2131624003;
	public static final int fragment_subvideo_tv_title = 2131625307;
	public static final int conf_sfv_gpy_video = 2131625299;
	public static final int people_list_listview = 2131625367;
	public static final int margin = 2131624004;
	public static final int panel_annto_toolbar_tv_brush = 2131624138;
	public static final int video_people_list_attend_name = 2131626705;
	public static final int tv_self_name_or_location = 2131625305;
	public static final int panel_annto_toolbar_tv_photo = 2131624141;
	public static final int remote_video_default_pic = 2131625312;
	public static final int toolbar_view_color_red = 2131627065;
	public static final int video_people_list_is_listen = 2131626706;
	public static final int panel_annto_toolbar_tv_style = 2131624140;
	public static final int conf_info_tv = 2131625290;
	public static final int toolbar_ll_line_style_one = 2131627071;
	public static final int settings_meeting_info = 2131625335;
	public static final int tv_conf_reminder = 2131626670;
	public static final int conf_user_list_title = 2131625358;
	public static final int view_people_listview_v_empty = 2131625309;
	public static final int annotate_panel = 2131624135;
	public static final int title_view = 2131625306;
	public static final int iv_change_subscribe = 2131626739;
	public static final int menu_hand = 2131627523;
	public static final int tv_conf_middle_handup = 2131626684;
	public static final int settings_more_bt_exit = 2131625341;
	public static final int tv_popup_call_roll = 2131627084;
	public static final int tv_conf_middle_turn_to_audio = 2131626683;
	public static final int dlg_progress_tv_msg = 2131624901;
	public static final int info_tv_start_time = 2131625355;
	public static final int dialog_bt_bottom = 2131624743;
	public static final int video_people_list_attend_type = 2131626704;
	public static final int menu_thumbnail = 2131627526;
	public static final int tv_conf_handup = 2131626679;
	public static final int info_tv_start_date = 2131625354;
	public static final int tv_conf_turn_to_audio = 2131626678;
	public static final int info_tv_meeting_id = 2131625353;
	public static final int popwnd_check_net_tv_msg = 2131627098;
	public static final int ll_conf_icon_info_audio = 2131626672;
	/**
	 * settings_more_rb_low, rb_middle and rb_high are 2131625327, 2131625328 and 2131625329,
	 * directly after settings_more_rg_video_byte at 2131625326.
	 */
	public static final int settings_more_rb_middle = 2131625328;
	public static final int video_people_list_listview = 2131625308;
	/**
	 * The various_audio_* ids run 2131624146 to 2131624153 as tv_mute_all, tv_members, cm_time,
	 * tv_time, btn_close, img_mute, img_intent_callee, img_add_member; conf_data_viewer_content
	 * takes the next value, 2131624154.
	 */
	public static final int various_audio_tv_mute_all = 2131624146;
	public static final int dlg_tb_ckbox_msg = 2131624895;
	public static final int dlg_tb_btn_ok = 2131624898;
	public static final int popwnd_tv_kickout = 2131627097;
	public static final int conf_info_title_view = 2131625343;
	/**
	 * arrow_down 2131627077 comes before arrow_up 2131627078, and tracks takes 2131627079.
	 */
	public static final int arrow_up = 2131627078;
	public static final int popwnd_img_separate_line_two = 2131627096;
	public static final int activity_asert_btn_ok = 2131624131;
	public static final int rl_conf_icon_info_video = 2131626667;
	public static final int settings_people_list_edu = 2131625340;
	public static final int tracks = 2131627079;
	public static final int top = 2131623986;
	public static final int activity_asert_tv_msg = 2131624130;
	public static final int various_audio_tv_members = 2131624147;
	public static final int various_audio_tv_time = 2131624149;
	public static final int menu_photo = 2131627525;
	public static final int menu_doc_chooesd = 2131627529;
	public static final int menu_video = 2131627522;
	public static final int menu_new_wb = 2131627524;
	public static final int menu_more = 2131627527;
	public static final int name = 2131624757;
	public static final int popwnd_img_separate_line_one = 2131627094;
	public static final int tv_conf_answer = 2131626688;
	public static final int userlist_btn_all_mute = 2131625366;
	public static final int settings_meeting_info_edu = 2131625336;
	public static final int info_tv_teacher = 2131625357;
	/**
	 * After cb_close_local_video 2131627091 and cb_close_local_camera 092, the popwnd ids run
	 * set_host 093, separate_line_one 094, set_presenter 095, separate_line_two 096, kickout 097
	 * and check_net_tv_msg 098.
	 */
	public static final int popwnd_tv_set_host = 2131627093;
	public static final int arrow_down = 2131627077;
	public static final int info_tv_meeting_topic = 2131625351;
	/**
	 * The call roll popup ids are close 2131627082, show_time 2131627083 and tv_popup_call_roll
	 * 2131627084.
	 */
	public static final int tv_popup_call_roll_close = 2131627082;
	public static final int conf_back_id = 2131625360;
	public static final int dlg_tb_tv_blank_2 = 2131624899;
	public static final int iv_conf_avatar = 2131626668;
	public static final int dlg_tb_tv_blank_1 = 2131624897;
	public static final int tv_conf_name_audio = 2131626674;
	public static final int head_tipsTextView = 2131624731;
	/**
	 * exit, cancel and about are 2131624798, 2131624799 and 2131624800, consecutive in both
	 * declaration and value.
	 */
	public static final int exit = 2131624798;
	public static final int cancel = 2131624799;
	public static final int about = 2131624800;
	public static final int chronometer_conf_timing = 2131626682;
	public static final int conf_info_title_edu = 2131625347;
	public static final int conf_sliding_frame = 2131624733;
	public static final int conf_sliding_frame_right = 2131624734;
	public static final int conf_split = 2131624133;
	public static final int dlg_tb_btn_cancel = 2131624896;
	public static final int dlg_tb_btn_other = 2131624900;
	public static final int dlg_tb_tv_title = 2131624893;
	public static final int framelayout = 2131626352;
	public static final int ghw_conf_ds_no_pic = 2131625293;
	public static final int ghw_conf_ds_pic_container = 2131625297;
	public static final int ghw_conf_pic_choose_photo = 2131625296;
	public static final int ghw_conf_pic_take_photo = 2131625295;
	public static final int iv_conf_ellipsias = 2131626671;
	public static final int iv_div2 = 2131626702;
	public static final int ll_conf_info_container = 2131625348;
	public static final int ll_conf_info_parent_container = 2131625342;
	/**
	 * ll_left 2131626677, ll_middle 681 and ll_right 685 each come just before the ids that follow
	 * them in value: turn_to_audio, handup and chb_conf_mute; chronometer, middle_turn_to_audio
	 * and middle_handup; then right_turn_to_audio, camera, answer and loudspeaker up to 689.
	 */
	public static final int ll_left = 2131626677;
	public static final int ll_right = 2131626685;
	public static final int ll_setting_container = 2131625316;
	public static final int local_video_head_default_bg = 2131625303;
	public static final int more_set_tv_title = 2131625318;
	public static final int more_set_tv_title_edu = 2131625321;
	public static final int more_title_view_edu = 2131625319;
	/**
	 * panelHandle 2131624137 sits between annotate_panel 135 and panelContent 136 on one side and
	 * the panel_annto_toolbar_tv_* brush, eraser, style and photo ids at 138 to 141 on the other.
	 */
	public static final int panelHandle = 2131624137;
	public static final int panel_annto_toolbar_tv_eraser = 2131624139;
	public static final int people_list_tv_attend_name = 2131626699;
	public static final int progress = 2131626353;
	public static final int settings_more_rb_high = 2131625329;
	public static final int settings_more_rb_low = 2131625327;
	public static final int settings_more_toggle_remote_video = 2131625322;
	public static final int settings_more_toggle_synchr = 2131625331;
	public static final int title_view_edu = 2131625359;
	public static final int toolbar_button_photo = 2131627090;
	public static final int tv_conf_info_course_name = 2131625350;
	public static final int tv_conf_info_theme = 2131625349;
	/**
	 * Not adjacent to tv_name_or_location2, which is 2131625302, while this one is 2131626740.
	 */
	public static final int tv_name_or_location = 2131626740;
	public static final int tv_popup_call_roll_show_time = 2131627083;
	public static final int tv_title = 2131624083;
	public static final int various_audio_btn_close = 2131624150;
	public static final int various_audio_img_intent_callee = 2131624152;
	public static final int various_audio_img_mute = 2131624151;
	/**
	 * Sits between conf_sfv_gpy_video 2131625299 and local_video_container_default_bg 2131625301.
	 */
	public static final int view_local_video = 2131625300;
}
