/*
 * Holds a flat table of named int constants and nothing else: no methods, no instance state, and
 * no logic linking one field to another. Each field is a public static final int set from a
 * literal, so under Java's rules it is a constant variable. Its value is copied into any class
 * that reads it when that class is compiled, and it can serve as a switch case label. Callers
 * therefore share these numbers by value, and a changed value reaches only code that is recompiled
 * against this class. Field order follows neither names nor values, so code has to look each one
 * up by name.
 */
package com.talvetor.talriro;

/**
 * Declared final, so no subclass can add or shadow members. With no explicit constructor it gets
 * the default one, but every member is static, so reading a value needs no instance.
 */
public final class R$id {
    /**
     * The disease_case_detail_* fields are not in numeric order. department (2131624803) and
     * clinictime (2131624802) are both below doctor (2131624804), and mainsuit_content_layout
     * (2131624811) is smaller than the right, text and image fields above it (2131624812 to
     * 2131624814). So no code can derive one of these ids from another by adding an offset.
     */
    public static final int disease_case_detail_doctor=2131624804;
    public static final int disease_case_detail_hospital=2131624806;
    public static final int disease_case_detail_department=2131624803;
    public static final int disease_case_detail_clinictime=2131624802;
    public static final int disease_case_detail_mainsuit_layout=2131624807;
    public static final int disease_case_detail_mainsuit_title=2131624808;
    public static final int disease_case_detail_mainsuit_content_right=2131624812;
    public static final int disease_case_detail_mainsuit_content_text=2131624813;
    public static final int disease_case_detail_mainsuit_content_image=2131624814;
    public static final int disease_case_detail_mainsuit_content_layout=2131624811;
    public static final int disease_case_detail_diagnose_layout=2131624815;
    public static final int disease_case_detail_diagnose_title=2131624816;
    public static final int disease_case_detail_enjoin_layout=2131624817;
    public static final int disease_case_detail_enjoin_content_text=2131624818;
    public static final int disease_case_detail_enjoin_content_image=2131624819;
    /**
     * The report and recipe groups each run layout, content_layout, content_text, content_image on
     * consecutive values: report from 2131624821 to 2131624824 and recipe from 2131624825 to
     * 2131624828. The mainsuit fields above show that consecutive numbering is not a rule callers
     * can rely on.
     */
    public static final int disease_case_detail_report_layout=2131624821;
    public static final int disease_case_detail_report_content_layout=2131624822;
    public static final int disease_case_detail_report_content_text=2131624823;
    public static final int disease_case_detail_report_content_image=2131624824;
    public static final int disease_case_detail_recipe_layout=2131624825;
    public static final int disease_case_detail_recipe_content_layout=2131624826;
    public static final int disease_case_detail_recipe_content_text=2131624827;
    public static final int disease_case_detail_recipe_content_image=2131624828;
    /**
     * The disease_case_modify_* fields rise by one from 2131624829 to 2131624836 in file order. A
     * reference must match each name exactly as spelled, including the pic_hite suffix, or it will
     * not compile.
     */
    public static final int disease_case_modify_diagnose_layout=2131624829;
    public static final int disease_case_modify_enjoin_desc=2131624830;
    public static final int disease_case_modify_recipe_desc=2131624831;
    public static final int disease_case_modify_recipe_pic_hite=2131624832;
    public static final int disease_case_modify_recipe_pic_layout=2131624833;
    public static final int disease_case_modify_report_desc=2131624834;
    public static final int disease_case_modify_report_pic_hite=2131624835;
    public static final int disease_case_modify_report_pic_layout=2131624836;
    /**
     * disease_choose_layout (2131624845) is declared first but holds the largest value of its
     * group; the rest span 2131624837 to 2131624844. disease_null (2131624844) sits inside that
     * numeric run even though it lacks the choose prefix.
     */
    public static final int disease_choose_layout=2131624845;
    public static final int disease_choosed=2131624840;
    public static final int disease_choosed_tv=2131624841;
    public static final int disease_choosed_close=2131624842;
    public static final int disease_choose_lv=2131624843;
    public static final int disease_null=2131624844;
    public static final int disease_choose_icon=2131624837;
    public static final int disease_choose_et=2131624838;
    public static final int disease_choose_clear=2131624839;
    /**
     * From here on the fields run mostly in name order, with uppercase letters sorting before
     * lowercase. Their values still jump about: city is 2131624548 while city_list_general, two
     * lines later, is 2131625962.
     */
    public static final int choose_sex_woman_layout=2131625856;
    public static final int chronometer=2131626862;
    public static final int chronometer_conf_timing=2131626682;
    public static final int city=2131624548;
    public static final int city_list_detail=2131625963;
    public static final int city_list_general=2131625962;
    public static final int clicked_iv=2131625896;
    /**
     * clinicDate (2131626896), clinic_date (2131627369) and clinic_dates (2131626360) are three
     * unrelated values. Names that differ only in case style, underscores or a trailing letter are
     * not aliases of one another.
     */
    public static final int clinicDate=2131626896;
    public static final int clinicDate_ll=2131626895;
    /**
     * clinicFee (2131626893), clinicFeeTxt (2131625551), clinicFee_ll (2131625549), clinic_fee
     * (2131627366) and clinic_fee_view (2131627365) are five distinct values, so referencing the
     * wrong spelling yields a different id without any compile error.
     */
    public static final int clinicFee=2131626893;
    public static final int clinicFeeTxt=2131625551;
    public static final int clinicFeeUnit=2131626894;
    public static final int clinicFee_ll=2131625549;
    public static final int clinicTimeTxt=2131625546;
    public static final int clinicTypeTxt=2131625548;
    public static final int clinic_date=2131627369;
    public static final int clinic_dates=2131626360;
    public static final int clinic_fee=2131627366;
    public static final int clinic_fee_view=2131627365;
    public static final int clinic_status=2131627370;
    public static final int clip_horizontal=2131623979;
    public static final int clip_vertical=2131623980;
    public static final int code_edittext=2131625278;
    public static final int collapseActionView=2131623993;
    public static final int collect=2131627540;
    /**
     * These comment_item_* fields are listed by name, but by value disease_name (2131625964) comes
     * first and append_type (2131625976) last. after_day, listed first, is 2131625969. They are
     * separate from the consult_comment_item_* fields further down, which lie near 2131624558.
     */
    public static final int comment_item_after_day=2131625969;
    public static final int comment_item_append_after_day=2131625973;
    public static final int comment_item_append_content=2131625971;
    public static final int comment_item_append_date=2131625972;
    public static final int comment_item_append_type=2131625976;
    public static final int comment_item_attitude=2131625966;
    public static final int comment_item_content=2131625967;
    public static final int comment_item_date=2131625968;
    public static final int comment_item_disease_name=2131625964;
    public static final int comment_item_effect=2131625965;
    public static final int comment_item_type=2131625975;
    public static final int comment_item_user_name=2131625970;
    public static final int comment_item_user_name_append=2131625974;
    /**
     * Two prefixes coexist: compelet_casehistory_* (2131625603 to 2131625625) and
     * complete_casehistory_* (2131625613 to 2131625624). Their values interleave; for example,
     * complete_casehistory_BQZS_LL (2131625613) falls between compelet_casehistory_clinictype
     * (2131625612) and compelet_casehistory_illnessstate (2131625617). Each must be referenced by
     * its exact prefix.
     */
    public static final int compelet_casehistory_ampm=2131625605;
    public static final int compelet_casehistory_bqzs_img=2131625620;
    public static final int compelet_casehistory_btn=2131625625;
    public static final int compelet_casehistory_clinictype=2131625612;
    public static final int compelet_casehistory_clinictype_ll=2131625611;
    public static final int compelet_casehistory_date=2131625603;
    public static final int compelet_casehistory_diseasename=2131625618;
    public static final int compelet_casehistory_doctoracademictitle=2131625607;
    public static final int compelet_casehistory_doctorname=2131625606;
    public static final int compelet_casehistory_doctortechicaltitle=2131625608;
    public static final int compelet_casehistory_hospdeptname=2131625610;
    public static final int compelet_casehistory_hospitalname=2131625609;
    public static final int compelet_casehistory_illnessstate=2131625617;
    public static final int compelet_casehistory_symptom=2131625619;
    public static final int compelet_casehistory_week=2131625604;
    public static final int complete_casehistory_BQZS_LL=2131625613;
    public static final int complete_casehistory_BQZS_content_ll=2131625616;
    public static final int complete_casehistory_BQZS_right_arrow=2131625615;
    public static final int complete_casehistory_BQZS_rl=2131625614;
    public static final int complete_casehistory_addCFD_fl=2131625624;
    public static final int complete_casehistory_addJCBG_fl=2131625623;
    public static final int complete_casehistory_diagnose=2131625621;
    public static final int complete_casehistory_enjoin=2131625622;
    public static final int complete_person_layout=2131624550;
    public static final int conf_back_id=2131625360;
    public static final int conf_data_viewer_content=2131624154;
    /**
     * conf_id_first, conf_id_second and conf_id_third hold the consecutive values 2131623940,
     * 2131623941 and 2131623942, the smallest in this class.
     */
    public static final int conf_id_first=2131623940;
    public static final int conf_id_second=2131623941;
    public static final int conf_id_third=2131623942;
    /**
     * Each conf_info_title* and conf_user_list_title* name has an _edu twin with its own value,
     * e.g. conf_info_title 2131625344 against conf_info_title_edu 2131625347. Code that picks
     * between the pair must name the one it wants.
     */
    public static final int conf_info_back=2131625346;
    public static final int conf_info_title=2131625344;
    public static final int conf_info_title_edu=2131625347;
    public static final int conf_info_title_view=2131625343;
    public static final int conf_info_title_view_edu=2131625345;
    public static final int conf_info_tv=2131625290;
    public static final int conf_progress_ghw=2131626341;
    public static final int conf_remote_vido_wait_notify=2131625313;
    public static final int conf_sfv_gpy_video=2131625299;
    public static final int conf_sliding_frame=2131624733;
    public static final int conf_sliding_frame_right=2131624734;
    public static final int conf_split=2131624133;
    public static final int conf_user_list_title=2131625358;
    public static final int conf_user_list_title_edu=2131625361;
    /**
     * consultSubmitBtn (2131624712) and consult_btn (2131624570) are distinct values despite their
     * similar names, as are consult_doctor_btn (2131625051) and consult_number (2131625055).
     */
    public static final int consultSubmitBtn=2131624712;
    public static final int consult_advertisement=2131624678;
    public static final int consult_bottom_left_iv=2131627475;
    public static final int consult_bottom_right_iv=2131627485;
    public static final int consult_bottom_txt=2131627476;
    public static final int consult_btn=2131624570;
    public static final int consult_card_view=2131624279;
    public static final int consult_chat_image=2131624557;
    public static final int consult_chat_number=2131627484;
    public static final int consult_comment_item_content=2131624560;
    public static final int consult_comment_item_date=2131624561;
    public static final int consult_comment_item_user_name=2131624558;
    public static final int consult_context=2131624694;
    public static final int consult_doctor_btn=2131625051;
    public static final int consult_enable=2131624576;
    public static final int consult_expert=2131624671;
    /**
     * The consult_expert_* fields lie close together from 2131624589 upward, but file and numeric
     * order differ. bottom_popup (2131624602) is listed before bottom_screening (2131624600), yet
     * holds a larger value than bottom_screening_text (2131624601).
     */
    public static final int consult_expert_actionbar=2131624589;
    public static final int consult_expert_actionbar_back=2131624590;
    public static final int consult_expert_actionbar_title=2131624591;
    public static final int consult_expert_bottom=2131624593;
    public static final int consult_expert_bottom_area=2131624594;
    public static final int consult_expert_bottom_area_text=2131624595;
    public static final int consult_expert_bottom_department=2131624596;
    public static final int consult_expert_bottom_department_text=2131624597;
    public static final int consult_expert_bottom_popup=2131624602;
    public static final int consult_expert_bottom_screening=2131624600;
    public static final int consult_expert_bottom_screening_text=2131624601;
    public static final int consult_expert_bottom_sort=2131624598;
    public static final int consult_expert_bottom_sort_text=2131624599;
    public static final int consult_expert_layout=2131624592;
    /**
     * In the popup fields, screening_ok (2131624630) is listed after the level fields but is
     * numerically below all of them (2131624631 to 2131624636). Any ordering assumption taken from
     * the names fails here.
     */
    public static final int consult_expert_list_popup_department_cancel=2131624627;
    public static final int consult_expert_list_popup_department_layout=2131624626;
    public static final int consult_expert_list_popup_department_list=2131624628;
    public static final int consult_expert_list_popup_screening_blank=2131624629;
    public static final int consult_expert_list_popup_screening_consult_current=2131624631;
    public static final int consult_expert_list_popup_screening_consult_layout=2131624632;
    public static final int consult_expert_list_popup_screening_doctor_current=2131624633;
    public static final int consult_expert_list_popup_screening_doctor_layout=2131624634;
    public static final int consult_expert_list_popup_screening_level_current=2131624635;
    public static final int consult_expert_list_popup_screening_level_layout=2131624636;
    public static final int consult_expert_list_popup_screening_ok=2131624630;
    public static final int consult_expert_list_popup_sort_blank=2131624637;
    public static final int consult_expert_list_popup_sort_consult=2131624640;
    public static final int consult_expert_list_popup_sort_default=2131624639;
    public static final int consult_expert_list_popup_sort_rg=2131624638;
    public static final int consult_feel=2131624673;
    public static final int consult_find=2131624672;
    public static final int consult_find_menu=2131627531;
    public static final int consult_history_tv=2131624658;
    public static final int consult_home_recommend=2131624680;
    public static final int consult_icon=2131624759;
    /**
     * The image, phone and video blocks each have layout, title, parent and parent_bottom fields,
     * with parent_bottom one below parent: image 2131624296 and 2131624297, phone 2131624290 and
     * 2131624291, video 2131624284 and 2131624285.
     */
    public static final int consult_image_layout=2131624292;
    public static final int consult_image_parent=2131624297;
    public static final int consult_image_parent_bottom=2131624296;
    public static final int consult_image_title=2131624293;
    public static final int consult_item_content=2131624421;
    public static final int consult_item_date=2131624422;
    public static final int consult_item_jump_tip_layout=2131624683;
    public static final int consult_item_jump_tip_next=2131624684;
    public static final int consult_item_jump_tip_text=2131624685;
    public static final int consult_item_message_tip=2131624682;
    public static final int consult_item_status=2131624423;
    public static final int consult_layout=2131624587;
    public static final int consult_list_layout_ll=2131626748;
    public static final int consult_number=2131625055;
    public static final int consult_parent=2131626370;
    public static final int consult_parent_phone=2131626373;
    public static final int consult_phone_layout=2131624286;
    public static final int consult_phone_parent=2131624291;
    public static final int consult_phone_parent_bottom=2131624290;
    public static final int consult_phone_title=2131624287;
    public static final int consult_points=2131624679;
    public static final int consult_quanke=2131624675;
    public static final int consult_quanke_tv=2131624676;
    public static final int consult_recommend_dept=2131624701;
    public static final int consult_recommend_head=2131624699;
    public static final int consult_recommend_name=2131624700;
    public static final int consult_reply_oprate=2131627486;
    public static final int consult_rt_attitude=2131624559;
    public static final int consult_today=2131624674;
    public static final int consult_video_layout=2131624280;
    public static final int consult_video_parent=2131624285;
    public static final int consult_video_parent_bottom=2131624284;
    public static final int consult_video_title=2131624281;
    /**
     * consulting_* is a separate prefix from consult_*, so consulting_chat_doctor (2131624413)
     * shares nothing with any consult_chat_* field.
     */
    public static final int consulting_chat_doctor=2131624413;
    public static final int consulting_chat_reply_layout=2131625370;
    public static final int consulting_chat_top_tv=2131625369;
    public static final int contact_empty_tip=2131626763;
    public static final int contact_item_id=2131625980;
    public static final int contact_item_invalid=2131625979;
    public static final int contact_item_name=2131625977;
    public static final int contact_item_phone=2131625981;
    public static final int contact_item_sex=2131625978;
    /**
     * contact_list_container (2131625626) and contacts_list_containder (2131625704) are separate
     * fields with different values. The extra s and the different spelling make them two names,
     * not one.
     */
    public static final int contact_list_container=2131625626;
    public static final int contacts_list_containder=2131625704;
    public static final int container=2131624132;
    public static final int container_layout=2131626203;
    public static final int container_middle=2131626337;
    public static final int container_right=2131626344;
    /**
     * content (2131624454) and contentPanel (2131624031) are unrelated values, as are custom
     * (2131624035) and customPanel (2131624034), even though the last two differ by one.
     */
    public static final int content=2131624454;
    public static final int contentPanel=2131624031;
    public static final int content_divider=2131627293;
    public static final int content_rl=2131624386;
    public static final int content_top=2131626559;
    public static final int coplete_myinfo_new_iv=2131626076;
    public static final int count_down=2131625773;
    public static final int country=2131624547;
    public static final int country_name=2131624736;
    public static final int creathistory_talriro_title_tv=2131625495;
    public static final int currentSeqTxt=2131626485;
    public static final int custom=2131624035;
    public static final int customPanel=2131624034;
    /**
     * dash (2131626649) and dash1 (2131624238) are independent; the numeric suffix does not mean
     * the value is near or follows the first.
     */
    public static final int dash=2131626649;
    public static final int dash1=2131624238;
    public static final int date=2131624747;
    /**
     * The _l and _r pairs keep no fixed order. datetime_l is 2131624515 and datetime_r 2131624458,
     * so _l is larger, while delete_audio_l is 2131624519 and delete_audio_r 2131624526, so _r is
     * larger.
     */
    public static final int datetime_l=2131624515;
    public static final int datetime_r=2131624458;
    public static final int decor_content_parent=2131624044;
    public static final int default_activity_button=2131624023;
    public static final int default_contact=2131626825;
    public static final int delete_alert_info=2131624749;
    public static final int delete_alert_sure=2131624750;
    public static final int delete_audio=2131624711;
    public static final int delete_audio_l=2131624519;
    public static final int delete_audio_r=2131624526;
    public static final int delete_button=2131624067;
    public static final int delete_order=2131624251;
    public static final int delete_receive_address=2131626660;
    public static final int delivery_time=2131624246;
    public static final int department=2131624418;
    public static final int department_list_container=2131624603;
    public static final int department_list_detail=2131624605;
    public static final int department_list_general=2131624604;
    public static final int deptNameTxt=2131625544;
    public static final int dept_item_name=2131626186;
    public static final int dept_item_name_bottom=2131626188;
    public static final int dept_item_select_icon=2131626185;
    public static final int dept_list_container=2131624769;
    public static final int dept_list_detail=2131624771;
    public static final int dept_list_fragment=2131625599;
    public static final int dept_list_general=2131624770;
    public static final int dept_name=2131625054;
    public static final int dept_popwindow=2131625457;
    public static final int dept_rule=2131624915;
    public static final int dept_title=2131626752;
    public static final int desc=2131624744;
    public static final int description=2131624763;
    public static final int detail_address_et=2131624097;
    public static final int detail_address_layout=2131624096;
    public static final int detail_chat_item_left=2131624773;
    public static final int detail_chat_item_right=2131624772;
    public static final int detail_consult_item_image_chat_info=2131624778;
    public static final int detail_consult_item_patient_age=2131624776;
    public static final int detail_consult_item_patient_layout=2131624774;
    public static final int detail_consult_item_patient_sex=2131624775;
    public static final int detail_consult_item_text_chat_info=2131624777;
    /**
     * detele_alert_layout (2131624748) sits just below delete_alert_info (2131624749) and
     * delete_alert_sure (2131624750), but code must still use the detele spelling to reach it.
     */
    public static final int detele_alert_layout=2131624748;
    public static final int dfx_num_btn=2131626845;
    public static final int diagnose_cancel=2131626215;
    public static final int diagnose_choose_back=2131625630;
    public static final int diagnose_choose_sex=2131625631;
    public static final int diagnose_ok=2131626216;
    public static final int diagnose_tab_container=2131625632;
    public static final int diagnose_tab_list=2131625634;
    public static final int diagnose_tab_pic=2131625633;
    public static final int diagnose_top=2131625629;
    public static final int diagnose_type_container=2131626213;
    public static final int diagnose_type_img=2131626212;
    public static final int diagnose_type_layout=2131626210;
    public static final int diagnostics_iv=2131626087;
    public static final int dialog=2131624005;
    public static final int dialog_bt_bottom=2131624743;
    public static final int dialog_bt_middle=2131624742;
    public static final int dialog_bt_up=2131624741;
    /**
     * dialog_common_view_* fields run from 2131624787 (layout) to 2131624796 (button) with no
     * gaps. The plainer dialog_* names such as dialog_cancel_btn (2131625985) and dialog_ok_btn
     * (2131625986) lie far from that run.
     */
    public static final int dialog_button_group=2131624783;
    public static final int dialog_cancel_btn=2131625985;
    public static final int dialog_common_view_button=2131624796;
    public static final int dialog_common_view_button_layout=2131624793;
    public static final int dialog_common_view_button_left=2131624794;
    public static final int dialog_common_view_button_right=2131624795;
    public static final int dialog_common_view_layout=2131624787;
    public static final int dialog_common_view_message_layout=2131624791;
    public static final int dialog_common_view_message_text=2131624792;
    public static final int dialog_common_view_title_layout=2131624788;
    public static final int dialog_common_view_title_line=2131624790;
    public static final int dialog_common_view_title_text=2131624789;
    public static final int dialog_content_view=2131624782;
    public static final int dialog_divider=2131624780;
    public static final int dialog_img=2131626764;
    public static final int dialog_message=2131624781;
    public static final int dialog_ok_btn=2131625986;
    public static final int dialog_split_v=2131624785;
    public static final int dialog_sure_btn=2131625984;
    public static final int dialog_title=2131624779;
    /**
     * disableHome (2131623960) and disabled (2131623998) share only a prefix; their values are
     * unrelated.
     */
    public static final int disableHome=2131623960;
    public static final int disabled=2131623998;
    public static final int discover_intelligent_diagnostics_arrow=2131626088;
    public static final int discover_intelligent_diagnostics_iv=2131626086;
    public static final int discover_intelligent_diagnostics_rl=2131626085;
    public static final int discovery_bar_next=2131625988;
    public static final int discovery_bar_title=2131625987;
    public static final int discovery_casehistory_remind_iv=2131626090;
    public static final int discovery_casehistory_remind_rl=2131626089;
    public static final int discovery_coplete_myinfo_iv=2131626075;
    public static final int discovery_coplete_myinfo_rl=2131626074;
    /**
     * Several discovery_* names pair a layout field with a plain one that is one below it in
     * value, e.g. discovery_fenzhen_layout 2131626061 and discovery_fenzhen 2131626062.
     */
    public static final int discovery_fenzhen=2131626062;
    public static final int discovery_fenzhen_layout=2131626061;
    public static final int discovery_health_disease_iv=2131626094;
    public static final int discovery_health_disease_rl=2131626093;
    public static final int discovery_health_lecture_arrow=2131626084;
    public static final int discovery_health_lecture_iv=2131626082;
    public static final int discovery_health_lecture_rl=2131626081;
    public static final int discovery_item_iv=2131626070;
    public static final int discovery_jiangtang=2131626065;
    public static final int discovery_jiangtang_layout=2131626064;
    public static final int discovery_message_num=2131626068;
    public static final int discovery_reserve_remind_iv=2131626078;
    public static final int discovery_reserve_remind_rl=2131626077;
    public static final int discovery_yiyuan=2131626067;
    public static final int discovery_yiyuan_layout=2131626066;
    /**
     * diseaseArrow (2131625571) and disease_arrow (2131624881) are distinct ids, and so are
     * diseaseTxt and the many disease_* text fields. Case and underscores count as part of the
     * name.
     */
    public static final int diseaseArrow=2131625571;
    public static final int diseaseSelectBtn=2131625568;
    public static final int diseaseTitle=2131625569;
    public static final int diseaseTxt=2131625570;
    public static final int disease_Situation_detail=2131627130;
    public static final int disease_Situation_name=2131627129;
    public static final int disease_aricle_caption=2131626609;
    public static final int disease_aricle_count=2131626613;
    public static final int disease_arrow=2131624881;
    public static final int disease_article_doctor_name=2131626611;
    public static final int disease_article_doctor_title=2131626612;
    public static final int disease_article_space=2131626614;
    public static final int disease_article_time=2131626610;
    public static final int disease_container=2131626241;
    public static final int disease_content=2131624880;
    public static final int disease_description_ev=2131625200;
    public static final int disease_home_article_list=2131624853;
    public static final int disease_home_article_more=2131624851;
    public static final int disease_home_article_title=2131624850;
    public static final int disease_home_consult_list=2131624857;
    public static final int disease_home_consult_more=2131624855;
    public static final int disease_home_consult_title=2131624854;
    public static final int disease_home_container=2131624846;
    public static final int disease_home_info_bg=2131624858;
    public static final int disease_home_info_dept=2131624861;
    public static final int disease_home_info_doct_info=2131624864;
    public static final int disease_home_info_doct_photo=2131624863;
    public static final int disease_home_info_name=2131624860;
    public static final int disease_home_info_oprate=2131624859;
    public static final int disease_info_input=2131624883;
    public static final int disease_item_status_iv=2131626098;
    public static final int disease_layout=2131624878;
    public static final int disease_name=2131626615;
    public static final int disease_relative_doctor=2131624865;
    public static final int disease_relative_group=2131624867;
    public static final int disease_relative_hospital=2131624866;
    public static final int disease_relative_item_caption=2131624870;
    public static final int disease_relative_item_context=2131624871;
    public static final int disease_relative_item_icon=2131624869;
    public static final int disease_relative_medicine=2131624868;
    /**
     * disease_result_all_dept_invisible (2131626233) is below disease_result_all_dept
     * (2131626237), and the last field declared, disease_result_consult (2131626225), is not the
     * largest value. Java imposes no field order. A switch over these ids needs every case value
     * distinct, since two equal case labels fail to compile.
     */
    public static final int disease_result=2131626219;
    public static final int disease_result_all_dept=2131626237;
    public static final int disease_result_all_dept_invisible=2131626233;
    public static final int disease_result_consult=2131626225;

}
