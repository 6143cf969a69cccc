/*
 * Maps symbolic names to fixed int view IDs, so other code can refer to layout elements by name
 * instead of by raw number. Every member is a public static final int set from a literal, which
 * makes each one a compile-time constant. The Java compiler copies such a constant into any class
 * that reads it, so code built against an old value keeps that number until it is recompiled.
 * There are no methods and no instance or mutable state, so callers need no call order or
 * synchronization. Fields are grouped loosely by name prefix, not by value, so textual order does
 * not match numeric order.
 */
package com.talvetor.talriro;

// This file shows one fragment of a larger generated class. This fragment holds view-ID constants
// for expert consultation, factory settings, feedback, filters, hospitals and home screens.
public final class R$id {
    /**
     * The phone group runs 2131625379 to 2131625384 and then jumps to 2131625387 for
     * expert_consult_phone_true, so no name here holds 2131625385 or 2131625386. Code must not
     * derive an ID by adding an offset to expert_consult_phone: expert_consult_phone + 6 gives
     * 2131625385, which matches none of these fields.
     */
    public static final int expert_consult_phone = 2131625379;
    public static final int expert_consult_phone_icon = 2131625380;
    public static final int expert_consult_phone_info = 2131625381;
    public static final int expert_consult_phone_title = 2131625382;
    public static final int expert_consult_phone_state = 2131625383;
    public static final int expert_consult_phone_content = 2131625384;
    public static final int expert_consult_phone_true = 2131625387;
    public static final int expert_consult_phone_price = 2131625388;
    public static final int expert_consult_phone_unopen = 2131625389;
    /**
     * Each video ID equals its phone counterpart plus 11, for example price 2131625388 + 11 =
     * 2131625399 and unopen 2131625389 + 11 = 2131625400. This holds only because of these
     * literals; nothing enforces it, so reference each field by name rather than by computing it.
     */
    public static final int expert_consult_video = 2131625390;
    public static final int expert_consult_video_icon = 2131625391;
    public static final int expert_consult_video_info = 2131625392;
    public static final int expert_consult_video_title = 2131625393;
    public static final int expert_consult_video_state = 2131625394;
    public static final int expert_consult_video_content = 2131625395;
    public static final int expert_consult_video_true = 2131625398;
    public static final int expert_consult_video_price = 2131625399;
    public static final int expert_consult_video_unopen = 2131625400;
    /**
     * The online-clinic group has no base, icon or content field, but the six it has keep the same
     * +11 step from the video group: info 2131625392 + 11 = 2131625403 and true 2131625398 + 11 =
     * 2131625409.
     */
    public static final int expert_consult_onlineclinic_info = 2131625403;
    public static final int expert_consult_onlineclinic_title = 2131625404;
    public static final int expert_consult_onlineclinic_state = 2131625405;
    public static final int expert_consult_onlineclinic_true = 2131625409;
    public static final int expert_consult_onlineclinic_price = 2131625410;
    public static final int expert_consult_onlineclinic_unopen = 2131625411;
    /**
     * At 2131625229 this value is lower than every consult field above it, which shows that the
     * listing is not sorted by value. A lookup from number to name has to scan every field rather
     * than stop early.
     */
    public static final int expert_detail_consult_info = 2131625229;
    public static final int expert_group_popup_sort_blank = 2131625230;
    public static final int expert_group_popup_sort_rg = 2131625231;
    public static final int expert_group_popup_sort_default = 2131625232;
    public static final int expert_team_name = 2131625001;
    public static final int expert_pic_true = 2131624654;
    /**
     * These four nextline IDs are consecutive, 2131627224 to 2131627227, and are unrelated in
     * value to group_member_first, second and third further down at 2131626281 to 2131626283.
     * Matching names do not imply matching numbers.
     */
    public static final int expert_group_member_nextline = 2131627224;
    public static final int expert_group_member_first_nextline = 2131627225;
    public static final int expert_group_member_second_nextline = 2131627226;
    public static final int expert_group_member_third_nextline = 2131627227;
    public static final int expert_consulting_list_container = 2131624180;
    /**
     * Each *_layout ID is one below the field it pairs with by name: disease_layout 2131624977 and
     * disease 2131624978, healthcard_layout 2131627045 and healthcard 2131627046. The patient
     * layout and its name, sex and age fields fill 2131627041 to 2131627044 with no gap.
     */
    public static final int expert_consult_submit_disease_layout = 2131624977;
    public static final int expert_consult_submit_disease = 2131624978;
    public static final int expert_consult_submit_patient_layout = 2131627041;
    public static final int expert_consult_submit_patient_name = 2131627042;
    public static final int expert_consult_submit_patient_sex = 2131627043;
    public static final int expert_consult_submit_patient_age = 2131627044;
    public static final int expert_consult_submit_healthcard_layout = 2131627045;
    public static final int expert_consult_submit_healthcard = 2131627046;
    /**
     * The factory_info block is nineteen consecutive values, 2131625245 to 2131625263, one per
     * line in listed order. Every input field sits 13 above the current field with the same
     * suffix, for example current_server 2131625246 and input_server 2131625259, or
     * current_h5_base_url 2131625249 and input_h5_base_url 2131625262.
     */
    public static final int factory_info_current_environment = 2131625245;
    public static final int factory_info_current_server = 2131625246;
    public static final int factory_info_current_echat_server = 2131625247;
    public static final int factory_info_current_echat_port = 2131625248;
    public static final int factory_info_current_h5_base_url = 2131625249;
    /**
     * Each environment choice is followed directly by its _icon ID, one higher: test 2131625250
     * and 2131625251, prepare 2131625252 and 2131625253, release 2131625254 and 2131625255, custom
     * 2131625256 and 2131625257.
     */
    public static final int factory_info_environment_choose_test = 2131625250;
    public static final int factory_info_environment_choose_test_icon = 2131625251;
    public static final int factory_info_environment_choose_prepare = 2131625252;
    public static final int factory_info_environment_choose_prepare_icon = 2131625253;
    public static final int factory_info_environment_choose_release = 2131625254;
    public static final int factory_info_environment_choose_release_icon = 2131625255;
    public static final int factory_info_environment_choose_custom = 2131625256;
    public static final int factory_info_environment_choose_custom_icon = 2131625257;
    public static final int factory_info_environment_choose_custom_input = 2131625258;
    public static final int factory_info_input_server = 2131625259;
    public static final int factory_info_input_echat_server = 2131625260;
    public static final int factory_info_input_echat_port = 2131625261;
    public static final int factory_info_input_h5_base_url = 2131625262;
    public static final int factory_info_input_submit = 2131625263;
    /**
     * filter_sort_rg opens a run at 2131627294 that continues further down with synthesize
     * 2131627295, patient 2131627296, appraise 2131627297 and filter_server_rg 2131627298, before
     * the server items below.
     */
    public static final int filter_sort_rg = 2131627294;
    /**
     * Server filter entries come in triples of item, label and selected, each triple starting 3
     * above the previous: all_item 2131627299, order_item 2131627302, consult_item 2131627305.
     * Within a triple the selected ID is item + 2, for example 2131627305 + 2 = 2131627307.
     */
    public static final int filter_server_all_item = 2131627299;
    public static final int filter_server_all = 2131627300;
    public static final int filter_server_all_selected = 2131627301;
    public static final int filter_server_order_item = 2131627302;
    public static final int filter_server_order = 2131627303;
    public static final int filter_server_order_selected = 2131627304;
    public static final int filter_server_consult_item = 2131627305;
    public static final int filter_server_consult = 2131627306;
    public static final int filter_server_consult_selected = 2131627307;
    /**
     * clinic_type_hint and pay_type_layout have no partner field in this fragment. The pairs that
     * follow each use layout + 1 for the field, such as take_destination_layout 2131625804 and
     * take_destination 2131625805.
     */
    public static final int final_order_clinic_type_hint = 2131625789;
    public static final int final_order_pay_type_layout = 2131625794;
    public static final int final_order_take_destination_layout = 2131625804;
    public static final int final_order_take_destination = 2131625805;
    public static final int final_order_password_layout = 2131625806;
    public static final int final_order_password = 2131625807;
    /**
     * The pairs skip 2131625808 between password 2131625807 and take_people_name_layout
     * 2131625809, and skip 2131625817 before hosp_address_layout 2131625818. The field paired with
     * that layout is named final_order_hosp_addr.
     */
    public static final int final_order_take_people_name_layout = 2131625809;
    public static final int final_order_take_people_name = 2131625810;
    public static final int final_order_people_id_layout = 2131625811;
    public static final int final_order_people_id = 2131625812;
    public static final int final_order_phone_layout = 2131625813;
    public static final int final_order_phone = 2131625814;
    public static final int final_order_visit_type_layout = 2131625815;
    public static final int final_order_visit_type = 2131625816;
    public static final int final_order_hosp_address_layout = 2131625818;
    public static final int final_order_hosp_addr = 2131625819;
    public static final int feeDate = 2131625862;
    /**
     * The four feedback_history IDs are consecutive, 2131625640 to 2131625643, and sit apart from
     * the entry form IDs below.
     */
    public static final int feedback_history_rl = 2131625640;
    public static final int feedback_history_tv = 2131625641;
    public static final int feedback_history_status_tv = 2131625642;
    public static final int feedback_history_afterdays_tv = 2131625643;
    /**
     * feedback_email is listed first but has the higher value, 2131625675, while feedback_phone
     * has 2131625674. The form IDs run phone, email, content, sure as 2131625674 to 2131625677.
     */
    public static final int feedback_email = 2131625675;
    public static final int feedback_phone = 2131625674;
    public static final int feedback_content = 2131625676;
    public static final int feedback_sure = 2131625677;
    /**
     * find_pwd_tip 2131625581 and findpwd_textview 2131625277 have near-identical names but
     * distant values. Choose between them by exact name.
     */
    public static final int find_pwd_tip = 2131625581;
    public static final int findpwd_textview = 2131625277;
    public static final int floor_title = 2131625281;
    public static final int floor_info = 2131625282;
    public static final int floorsList = 2131625446;
    /**
     * Together with ghw_conf_ds_no_pic at 2131625293 further down, the ghw picture IDs cover
     * 2131625291 and 2131625293 to 2131625298. ghw_remote_video_default_bg stands apart at
     * 2131625310.
     */
    public static final int ghw_pic_default = 2131625291;
    public static final int ghw_conf_share_pic_container = 2131625294;
    public static final int ghw_conf_pic_take_photo = 2131625295;
    public static final int ghw_conf_pic_choose_photo = 2131625296;
    public static final int ghw_conf_ds_pic_container = 2131625297;
    public static final int ghw_conf_ds_pic_show_count = 2131625298;
    public static final int ghw_remote_video_default_bg = 2131625310;
    /**
     * homeContainer 2131626204 and home_container 2131625705 differ only in case and underscore,
     * yet they are different IDs. fragmentContainer and fragment_container below behave the same
     * way, so swapping one spelling for the other points at a different number.
     */
    public static final int homeContainer = 2131626204;
    public static final int horizontal_item_line = 2131626645;
    public static final int hosp_feature = 2131626324;
    public static final int hosp_item_space = 2131626325;
    public static final int hospital_list_container = 2131625714;
    public static final int hospitalDepart = 2131626892;
    public static final int hospitalGallery = 2131625447;
    public static final int hospitalName = 2131626891;
    public static final int hospitalPatientNum = 2131625727;
    public static final int hospital_inner_navigation_null = 2131624189;
    /**
     * The hosp_list fields are listed out of numeric order and are widely spread, from hosp_name
     * 2131626206 and level 2131626207, through photo 2131626310 and feature, patient count and
     * comments at 2131626313 to 2131626315, up to photo_layout 2131626503 and newly 2131626504.
     */
    public static final int hosp_list_hosp_newly = 2131626504;
    public static final int hosp_list_hosp_photo_layout = 2131626503;
    public static final int hosp_list_patient_number = 2131626314;
    public static final int hosp_list_hosp_feature = 2131626313;
    public static final int hosp_list_comment_count = 2131626315;
    public static final int hosp_list_hosp_photo = 2131626310;
    public static final int hosp_list_hosp_level = 2131626207;
    public static final int hosp_list_hosp_name = 2131626206;
    public static final int hosp_list_shotname = 2131626448;
    public static final int hospital = 2131625180;
    /**
     * The home chooser IDs are consecutive in the order choose_hosp 2131626123, hosp_name
     * 2131626124, choose_department 2131626125, dept_name 2131626126 and sure_btn 2131626127.
     * fill_location_content and fill_location_sure take the two values just below, 2131626121 and
     * 2131626122.
     */
    public static final int home_hosp_name = 2131626124;
    public static final int home_menu_search = 2131627541;
    public static final int home_choose_hosp = 2131626123;
    public static final int home_choose_department = 2131626125;
    public static final int home_sure_btn = 2131626127;
    public static final int general_dept_top = 2131626184;
    public static final int general_dept_bottom = 2131626187;
    public static final int home_dept_name = 2131626126;
    public static final int hint = 2131624549;
    /**
     * The hospital appraise and brief IDs fill 2131626451 to 2131626466 and the home-page IDs fill
     * 2131626468 to 2131626477, each listed out of order. hospital_home_father is an exception at
     * 2131624184, far below the rest of its group.
     */
    public static final int hospital_address = 2131626486;
    public static final int hospital_home_level_tv = 2131626473;
    public static final int hospital_appraise_num = 2131626451;
    public static final int hospital_appraise_attitude = 2131626452;
    public static final int hospital_appraise_effect = 2131626453;
    public static final int hospital_appraise_chart_attitude = 2131626454;
    public static final int hospital_appraise_chart_effect = 2131626455;
    public static final int hospital_appraise_father = 2131626456;
    public static final int hospital_brief_title = 2131626457;
    public static final int hospital_home_back = 2131626476;
    public static final int hospital_brief_back = 2131626458;
    public static final int hospital_home_collect = 2131626477;
    public static final int hospital_brief_name = 2131626459;
    public static final int hospital_brief_level = 2131626460;
    public static final int hospital_brief_patientnum = 2131626461;
    public static final int hospital_brief_photo = 2131626462;
    public static final int hospital_home_name_tv = 2131626472;
    public static final int hospital_brief_appraise = 2131626463;
    public static final int hospital_brief_apraise_num = 2131626464;
    public static final int hospital_appraise_chart_effect_tv = 2131626465;
    public static final int hospital_appraise_chart_attitude_tv = 2131626466;
    public static final int hospital_home_pic_iv = 2131626468;
    public static final int hospital_home_father = 2131624184;
    public static final int hospital_home_num_tv = 2131626470;
    public static final int hospital_home_num_info = 2131626471;
    public static final int hospital_home_rank = 2131626474;
    public static final int hospital_icon = 2131626480;
    public static final int hospital_info = 2131626479;
    public static final int hospital_info_layout = 2131626478;
    public static final int hospital_addr_phone = 2131626484;
    /**
     * The hospital_list fields, together with those listed near the end, run from the action bar
     * at 2131626488 through the headview, layout and bottom IDs up to the sort popup at
     * 2131626520. Here the action bar is written title, back, container, which is the reverse of
     * its numeric order 2131626490, 2131626489, 2131626488.
     */
    public static final int hospital_list_actionbar_title = 2131626490;
    public static final int hospital_list_actionbar_back = 2131626489;
    public static final int hospital_list_actionbar = 2131626488;
    public static final int hospital_list_bottom_area_choose = 2131626491;
    public static final int hospital_list_bottom_area = 2131626496;
    public static final int hospital_list_bottom_area_text = 2131626497;
    public static final int hospital_list_bottom_sort = 2131626498;
    public static final int hospital_list_bottom_sort_text = 2131626499;
    public static final int hospital_list_bottom_screening = 2131626500;
    public static final int hospital_list_bottom_screening_text = 2131626501;
    public static final int hospital_list_bottom_popup = 2131626502;
    public static final int hospital_list_popup_area_layout = 2131626507;
    public static final int hospital_list_popup_area_cancel = 2131626508;
    public static final int hospital_list_popup_area_list = 2131626509;
    /**
     * The screening popup uses 2131626510 to 2131626515. Each current-value ID is one below its
     * layout: waittimg_current 2131626512 and waittime_layout 2131626513, level_current 2131626514
     * and level_layout 2131626515.
     */
    public static final int hospital_list_popup_screening_blank = 2131626510;
    public static final int hospital_list_popup_screening_ok = 2131626511;
    public static final int hospital_list_popup_screening_waittimg_current = 2131626512;
    public static final int hospital_list_popup_screening_waittime_layout = 2131626513;
    public static final int hospital_list_popup_screening_level_current = 2131626514;
    public static final int hospital_list_popup_screening_level_layout = 2131626515;
    /**
     * The sort popup IDs are consecutive in listed order, blank 2131626516 through comment
     * 2131626520, ending the hospital_list run.
     */
    public static final int hospital_list_popup_sort_blank = 2131626516;
    public static final int hospital_list_popup_sort_rg = 2131626517;
    public static final int hospital_list_popup_sort_default = 2131626518;
    public static final int hospital_list_popup_sort_order = 2131626519;
    public static final int hospital_list_popup_sort_comment = 2131626520;
    public static final int guideServiceTip = 2131625519;
    public static final int hospital_list_headview_search = 2131626493;
    public static final int fill_location_sure = 2131626122;
    /**
     * header_left_btn 2131626554, header_text 2131626555, header_right_btn 2131626556 and
     * feedback_back 2131626557 are consecutive even though they are written in separate places
     * under different prefixes.
     */
    public static final int header_left_btn = 2131626554;
    public static final int fee = 2131624767;
    public static final int gallery1 = 2131626331;
    public static final int good_doctor_remind_new_iv = 2131626072;
    public static final int header_text = 2131626555;
    public static final int header_right_btn = 2131626556;
    public static final int good_detail_info_layout = 2131624123;
    public static final int feedback = 2131627339;
    public static final int feedback_back = 2131626557;
    public static final int fenzhen_text = 2131626063;
    /**
     * fill 2131623982, fill_horizontal 2131623983 and fill_vertical 2131623984 sit among the
     * lowest values here, next to horizontal 2131623988, home 2131623944, homeAsUp 2131623961 and
     * gridview 2131623943, well below the screen-specific IDs.
     */
    public static final int fill = 2131623982;
    public static final int fill_horizontal = 2131623983;
    public static final int fill_location_content = 2131626121;
    public static final int fill_vertical = 2131623984;
    public static final int filter_server_rg = 2131627298;
    public static final int filter_sort_appraise = 2131627297;
    public static final int filter_sort_appraise_space = 2131627308;
    public static final int filter_sort_patient = 2131627296;
    public static final int filter_sort_synthesize = 2131627295;
    public static final int find_desc = 2131624677;
    public static final int find_doctor = 2131624697;
    public static final int find_friends = 2131624698;
    public static final int first_line = 2131624756;
    public static final int fixed = 2131624007;
    public static final int flag = 2131624735;
    public static final int flip = 2131624001;
    public static final int floors_navigation_layout = 2131624196;
    public static final int flow_layout = 2131624882;
    public static final int footbar = 2131626192;
    public static final int form_context = 2131627047;
    public static final int form_single_choice_spinner = 2131626047;
    public static final int form_text_value = 2131626049;
    /**
     * frage_local_video 2131624144 is one above frage_remote_video 2131624143. Together with
     * fragment_container_video 2131624142 and fragment_container_data 2131624145 they form a run
     * of four consecutive values.
     */
    public static final int frage_local_video = 2131624144;
    public static final int frage_remote_video = 2131624143;
    public static final int fragmentContainer = 2131625706;
    public static final int fragment_container = 2131626196;
    public static final int fragment_container_data = 2131624145;
    public static final int fragment_container_video = 2131624142;
    public static final int fragment_find_doctor_dept = 2131625443;
    public static final int fragment_find_doctor_doct = 2131625442;
    public static final int fragment_find_doctor_et = 2131625445;
    public static final int fragment_find_doctor_search = 2131625444;
    public static final int fragment_subvideo_tv_title = 2131625307;
    public static final int framePictureContainer = 2131624981;
    public static final int framelayout = 2131626352;
    public static final int free_pay = 2131624925;
    public static final int friend_age = 2131624663;
    public static final int friend_name = 2131624661;
    public static final int friend_photo = 2131624660;
    public static final int friend_sex = 2131624662;
    public static final int friends_consult = 2131624696;
    public static final int fullscreen = 2131624003;
    public static final int gasStationSearchBtn = 2131624225;
    public static final int ghw_articulation_container = 2131626346;
    public static final int ghw_conf_ds_no_pic = 2131625293;
    public static final int ghw_conf_time_total = 2131626343;
    public static final int ghw_toast_tv = 2131627356;
    /**
     * ghw_toolbar_HD 2131626348 is one above ghw_toolbar_SD 2131626347, and
     * ghw_articulation_container holds the value just below at 2131626346.
     */
    public static final int ghw_toolbar_HD = 2131626348;
    public static final int ghw_toolbar_SD = 2131626347;
    public static final int good_doctor_name = 2131626071;
    public static final int good_doctor_right_arrow = 2131626073;
    public static final int gotoBuy_checkOrderDetail = 2131624173;
    public static final int gotoBuy_checkOrderDetail_Layout = 2131624171;
    public static final int gotoPay = 2131624262;
    public static final int goto_order_detail = 2131627360;
    public static final int gridImageList = 2131626041;
    public static final int gridview = 2131623943;
    public static final int groupAppointmentBrief = 2131624319;
    public static final int groupDetailContainer = 2131626020;
    public static final int groupScheduleContainer = 2131626273;
    public static final int group_member_first = 2131626281;
    public static final int group_member_second = 2131626282;
    public static final int group_member_third = 2131626283;
    public static final int talriro_city_name = 2131626189;
    public static final int talriro_help_btn = 2131626128;
    public static final int talriro_home_bottom_layout = 2131626393;
    public static final int talriro_message_num = 2131624668;
    public static final int guide_loding = 2131624354;
    public static final int gv_experts = 2131624681;
    public static final int has_open_talriro = 2131626205;
    /**
     * The head_* pull-area IDs are consecutive from contentLayout 2131624728 through
     * arrowImageView, progressBar and tipsTextView to lastUpdatedTextView 2131624732, which is not
     * the order they are listed in.
     */
    public static final int head_arrowImageView = 2131624729;
    public static final int head_contentLayout = 2131624728;
    public static final int head_img = 2131625897;
    public static final int head_img_click = 2131625898;
    public static final int head_img_layout = 2131627052;
    public static final int head_lastUpdatedTextView = 2131624732;
    public static final int head_progressBar = 2131624730;
    public static final int head_tipsTextView = 2131624731;
    public static final int header = 2131624338;
    public static final int headview = 2131624064;
    public static final int health_disease_new_iv = 2131626095;
    public static final int health_disease_right_arrow = 2131626096;
    public static final int health_lecture_iv = 2131626083;
    public static final int help_container = 2131626246;
    public static final int help_feedback = 2131626180;
    public static final int help_info_checked = 2131624719;
    public static final int help_info_no_check = 2131624718;
    public static final int hide_layout = 2131627266;
    public static final int hide_layout_ani = 2131627259;
    public static final int hint_no_order = 2131625138;
    public static final int hint_team_open = 2131625137;
    public static final int hint_title = 2131625136;
    /**
     * The history chat IDs occupy 2131627489 and 2131627492 to 2131627496.
     * history_item_consulting_chat_view is an exception at 2131626593, so the shared prefix does
     * not place it in that range.
     */
    public static final int history_audio_chat_info = 2131627495;
    public static final int history_audio_chat_view = 2131627496;
    public static final int history_chat_bottom = 2131627494;
    public static final int history_chat_top = 2131627489;
    public static final int history_image_chat_info = 2131627493;
    public static final int history_item_consulting_chat_view = 2131626593;
    public static final int history_text_chat_info = 2131627492;
    /**
     * The hold schedule date, day and time fields are consecutive at 2131625117 to 2131625119, but
     * hold_schedule_number is apart at 2131625207, so the schedule fields cannot be walked by
     * counting up from the date.
     */
    public static final int hold_doctor_name = 2131625116;
    public static final int hold_doctor_photo = 2131625115;
    public static final int hold_layout = 2131625060;
    public static final int hold_patient_comment_number = 2131625061;
    public static final int hold_schedule_date = 2131625117;
    public static final int hold_schedule_day = 2131625118;
    public static final int hold_schedule_number = 2131625207;
    public static final int hold_schedule_time = 2131625119;
    public static final int holdonline_icon = 2131625075;
    public static final int holdonline_msg = 2131625076;
    public static final int holdonline_msg1 = 2131625077;
    public static final int holdonline_next = 2131625078;
    public static final int home = 2131623944;
    public static final int homeAsUp = 2131623961;
    public static final int home_container = 2131625705;
    /**
     * Each home_discovery feature uses four consecutive IDs in the order layout, icon, title,
     * desc. For example code_scanner has layout 2131626434, icon 2131626435, title 2131626436 and
     * desc 2131626437. doctor_publish extends its block with photo and the two unread fields up to
     * 2131626421, while the two _ll fields sit separately at 2131626408 and 2131626409.
     */
    public static final int home_discovery_actionbar_title_tv = 2131626404;
    public static final int home_discovery_banner_layout = 2131626414;
    public static final int home_discovery_code_scanner_desc = 2131626437;
    public static final int home_discovery_code_scanner_icon = 2131626435;
    public static final int home_discovery_code_scanner_layout = 2131626434;
    public static final int home_discovery_code_scanner_title = 2131626436;
    public static final int home_discovery_disease_list_desc = 2131626433;
    public static final int home_discovery_disease_list_icon = 2131626431;
    public static final int home_discovery_disease_list_layout = 2131626430;
    public static final int home_discovery_disease_list_title = 2131626432;
    public static final int home_discovery_disease_nutrition_desc = 2131626441;
    public static final int home_discovery_disease_nutrition_icon = 2131626439;
    public static final int home_discovery_disease_nutrition_layout = 2131626438;
    public static final int home_discovery_disease_nutrition_layout_ll = 2131626409;
    public static final int home_discovery_disease_nutrition_title = 2131626440;
    public static final int home_discovery_doctor_publish_desc = 2131626418;
    public static final int home_discovery_doctor_publish_icon = 2131626416;
    public static final int home_discovery_doctor_publish_layout = 2131626415;
    public static final int home_discovery_doctor_publish_layout_ll = 2131626408;
    public static final int home_discovery_doctor_publish_photo = 2131626419;
    public static final int home_discovery_doctor_publish_title = 2131626417;
    public static final int home_discovery_doctor_publish_unread_l = 2131626420;
    public static final int home_discovery_doctor_publish_unread_s = 2131626421;
    public static final int home_discovery_health_check_byself_desc = 2131626429;
    public static final int home_discovery_health_check_byself_icon = 2131626427;
    public static final int home_discovery_health_check_byself_layout = 2131626426;
    public static final int home_discovery_health_check_byself_title = 2131626428;
    public static final int home_discovery_listview = 2131626410;
    public static final int home_discovery_weiyi_good_medicine_desc = 2131626425;
    public static final int home_discovery_weiyi_good_medicine_icon = 2131626423;
    public static final int home_discovery_weiyi_good_medicine_layout = 2131626422;
    public static final int home_discovery_weiyi_good_medicine_title = 2131626424;
    /**
     * Bottom item k starts at 2131626395 + 3 × (k − 1), with _new one higher and _tv two higher.
     * For k = 3 that gives 2131626401, 2131626402 and 2131626403. home_talriro_bottom 2131626394
     * and talriro_home_bottom_layout 2131626393 sit just below the items.
     */
    public static final int home_talriro_area = 2131626387;
    public static final int home_talriro_bottom = 2131626394;
    public static final int home_talriro_bottom_1 = 2131626395;
    public static final int home_talriro_bottom_1_new = 2131626396;
    public static final int home_talriro_bottom_1_tv = 2131626397;
    public static final int home_talriro_bottom_2 = 2131626398;
    public static final int home_talriro_bottom_2_new = 2131626399;
    public static final int home_talriro_bottom_2_tv = 2131626400;
    public static final int home_talriro_bottom_3 = 2131626401;
    public static final int home_talriro_bottom_3_new = 2131626402;
    public static final int home_talriro_bottom_3_tv = 2131626403;
    public static final int home_talriro_new_title = 2131624665;
    public static final int home_health_new = 2131625708;
    public static final int horizontal = 2131623988;
    public static final int horiztal_dept_item = 2131625151;
    /**
     * Numeric suffixes in these names do not track the values. hospName1, hospName2 and hospName3
     * step by 3 (2131624406, 2131624409, 2131624412), whereas hospDetail2 2131626112 and
     * hospDetail3 2131626118 lie in an unrelated range from hospDetail 2131624389.
     */
    public static final int hospDetail = 2131624389;
    public static final int hospDetail2 = 2131626112;
    public static final int hospDetail3 = 2131626118;
    public static final int hospName = 2131624388;
    public static final int hospName1 = 2131624406;
    public static final int hospName2 = 2131624409;
    public static final int hospName3 = 2131624412;
    public static final int hosp_name = 2131625053;
    public static final int hosp_rule = 2131624914;
    /**
     * These four fill values inside the hospital_list run: headview_layout 2131626492, layout
     * 2131626494, bottom 2131626495 and emptyview_search 2131626506, the last one following newly
     * at 2131626504.
     */
    public static final int hospital_list_bottom = 2131626495;
    public static final int hospital_list_emptyview_search = 2131626506;
    public static final int hospital_list_headview_layout = 2131626492;
    public static final int hospital_list_layout = 2131626494;
}
