/*
 * Holds the integer ids that Android code uses to find views and match clicked views, with one
 * public static final int per name and no methods or mutable state. No call order applies. Every
 * value starts with 0x7F0E: the top byte 0x7F is the application package and the next byte 0x0E is
 * the resource type, so only the low 16 bits, the entry index, differ from one id to the next.
 * Each initializer is a constant expression, so javac copies the number into every class that
 * reads the field.
 */
package com.talvetor.talriro;

/**
 * Callers read the constants statically and never need an instance, and final stops any subclass
 * from shadowing a name. A lookup such as findViewById succeeds only when the integer here matches
 * the id recorded for a view in the packaged layouts. A value changed here without the same change
 * in the resource table makes lookups return null or a different view.
 */
public final class R$id {
    /**
     * Worked decode of the shared layout: 0x7F0E01B5 >>> 24 is 0x7F (127), (0x7F0E01B5 >> 16) &
     * 0xFF is 0x0E (14), and 0x7F0E01B5 & 0xFFFF is 0x01B5 (437), the entry index. The top byte is
     * below 0x80, so this int is positive, and so is every other value in the class.
     */
    public static final int AlipayTitle = 0x7F0E01B5;
    public static final int EditMissReason = 0x7F0E063A;
    /**
     * The Escort ids fill adjacent entries 0x0658 to 0x065B, but in the reverse of field order:
     * EscortSelectionBtn is lowest and EscortImageView highest. Code must never derive one id by
     * adding an offset to another; it should name each constant.
     */
    public static final int EscortImageView = 0x7F0E065B;
    public static final int EscortNameText = 0x7F0E065A;
    public static final int EscortNameTitle = 0x7F0E0659;
    public static final int EscortSelectionBtn = 0x7F0E0658;
    public static final int FactoryDebug = 0x7F0E0D49;
    /**
     * IDCardLayout (0x0B33), IDCard (0x0B34) and IDCardRightImage (0x0B35) are adjacent, yet
     * IDCardNumEditText at 0x0A41 is far away. A shared name prefix does not mean neighbouring
     * entries.
     */
    public static final int IDCard = 0x7F0E0B34;
    public static final int IDCardLayout = 0x7F0E0B33;
    public static final int IDCardNumEditText = 0x7F0E0A41;
    public static final int IDCardRightImage = 0x7F0E0B35;
    public static final int LinearLayout1 = 0x7F0E0C5D;
    public static final int LoadMoreImage = 0x7F0E0AEB;
    public static final int LoadMoreTitle = 0x7F0E0AEC;
    public static final int RelativeLayout1 = 0x7F0E0116;
    /**
     * TopChoose (0x0B4E) sits just below SegBtn0 (0x0B4F). The SegBtn ids are not evenly spaced:
     * SegBtn1 - SegBtn0 = 0x0B52 - 0x0B4F = 3, while SegBtn2 - SegBtn1 and SegBtn3 - SegBtn2 are
     * both 4. Mapping a segment index k to an id must use an explicit table or switch, because
     * SegBtn0 + k * step gives a wrong id for at least one k.
     */
    public static final int SegBtn0 = 0x7F0E0B4F;
    /**
     * Each SegBtnN_tv is exactly one entry above its SegBtnN, for example 0x0B50 versus 0x0B4F.
     * That holds only for the values shown, so it is still not a rule code can rely on.
     */
    public static final int SegBtn0_tv = 0x7F0E0B50;
    public static final int SegBtn1 = 0x7F0E0B52;
    public static final int SegBtn1_tv = 0x7F0E0B53;
    public static final int SegBtn2 = 0x7F0E0B56;
    public static final int SegBtn2_tv = 0x7F0E0B57;
    public static final int SegBtn3 = 0x7F0E0B5A;
    public static final int SegBtn3_tv = 0x7F0E0B5B;
    public static final int TopChoose = 0x7F0E0B4E;
    public static final int about = 0x7F0E0360;
    public static final int aboutUs = 0x7F0E0D48;
    /**
     * about_ok (0x07FF) and about_web_view (0x07FE) are distinct from about (0x0360) and aboutUs
     * (0x0D48). A lookup with the wrong one of these near names finds a different view or none.
     */
    public static final int about_ok = 0x7F0E07FF;
    public static final int about_web_view = 0x7F0E07FE;
    public static final int accept = 0x7F0E01C7;
    public static final int accepted = 0x7F0E01C9;
    public static final int accountSetting = 0x7F0E0D43;
    /**
     * These are compile-time constants, so they can serve as case labels in a switch over
     * View.getId(). Two case labels with the same value in one switch fail to compile, so such a
     * switch is where an accidental duplicate id would show up.
     */
    public static final int account_num = 0x7F0E0087;
    public static final int action0 = 0x7F0E0B69;
    public static final int action_back = 0x7F0E00F0;
    public static final int action_bar = 0x7F0E006E;
    /**
     * Entry index 0 still gives a nonzero id, because the package and type bytes fill the top 16
     * bits: 0x7F0E0000 is 127 * 16777216 + 14 * 65536 = 2131623936 in decimal.
     */
    public static final int action_bar_activity_content = 0x7F0E0000;
    public static final int action_bar_container = 0x7F0E006D;
    public static final int action_bar_layout = 0x7F0E03C7;
    public static final int action_bar_layout_list = 0x7F0E0BEE;
    public static final int action_bar_root = 0x7F0E0069;
    public static final int action_bar_spinner = 0x7F0E0001;
    public static final int action_bar_subtitle = 0x7F0E0052;
    public static final int action_bar_title = 0x7F0E0051;
    public static final int action_context_bar = 0x7F0E006F;
    public static final int action_divider = 0x7F0E0B6D;
    public static final int action_menu_divider = 0x7F0E0002;
    public static final int action_menu_presenter = 0x7F0E0003;
    public static final int action_mode_bar = 0x7F0E006B;
    public static final int action_mode_bar_stub = 0x7F0E006A;
    public static final int action_mode_close_button = 0x7F0E0053;
    /**
     * action_settings has entry 0x0E17 (3584 + 23 = 3607), the highest entry index among the
     * constants here.
     */
    public static final int action_settings = 0x7F0E0E17;
    public static final int action_video_rule = 0x7F0E0467;
    public static final int actionbar_border_line = 0x7F0E07DE;
    /**
     * The actionbar_ ids are spread across unrelated entries, from 0x0082 for
     * actionbar_title_layout to 0x0B12 for actionbar_title_text_arrow. Grouping them by name gives
     * no numeric range that code could test with a bounds check.
     */
    public static final int actionbar_home_btn = 0x7F0E041B;
    public static final int actionbar_home_left = 0x7F0E05FD;
    public static final int actionbar_layout = 0x7F0E0B10;
    public static final int actionbar_left_btn = 0x7F0E05F4;
    public static final int actionbar_left_close = 0x7F0E05FE;
    public static final int actionbar_next_btn = 0x7F0E041C;
    public static final int actionbar_next_step = 0x7F0E05F3;
    public static final int actionbar_next_step_right = 0x7F0E05FF;
    public static final int actionbar_search_et = 0x7F0E05FA;
    public static final int actionbar_title = 0x7F0E08D6;
    public static final int actionbar_title_arrow = 0x7F0E072C;
    public static final int actionbar_title_layout = 0x7F0E0082;
    public static final int actionbar_title_text = 0x7F0E0B11;
    public static final int actionbar_title_text_arrow = 0x7F0E0B12;
    public static final int actionbar_web_back = 0x7F0E07DA;
    public static final int actionbar_web_close = 0x7F0E07DB;
    public static final int actionbar_web_left = 0x7F0E07D9;
    public static final int actionbar_web_share = 0x7F0E07DC;
    public static final int actionbar_web_title = 0x7F0E07DD;
    public static final int actionbar_web_top = 0x7F0E07D8;
    /**
     * activity_asert_btn_ok (0x00C3) and activity_asert_tv_msg (0x00C2) are kept exactly as
     * spelled. A constant renamed here must also be renamed at every use, since the identifier is
     * the only link a Java caller has to the number.
     */
    public static final int activity_asert_btn_ok = 0x7F0E00C3;
    public static final int activity_asert_tv_msg = 0x7F0E00C2;
    public static final int activity_attention_doctor_layout = 0x7F0E00BA;
    public static final int activity_chooser_view_content = 0x7F0E0054;
    public static final int activity_find_doctor_layout = 0x7F0E00F6;
    public static final int activity_main_save1 = 0x7F0E0113;
    public static final int activity_main_save2 = 0x7F0E0114;
    public static final int activity_main_update = 0x7F0E0115;
    public static final int activity_my_consultation_layout = 0x7F0E0156;
    public static final int activity_search_capture_layout = 0x7F0E0197;
    public static final int ad_round_1 = 0x7F0E02D8;
    public static final int addMedicalCardlayout1 = 0x7F0E063B;
    public static final int addMedicalCardlayout2 = 0x7F0E063E;
    public static final int addMedicalCardlayout3 = 0x7F0E0642;
    public static final int add_address_can_buy_medicine = 0x7F0E00B1;
    public static final int add_address_layout = 0x7F0E00B2;
    public static final int add_address_name_icon = 0x7F0E009B;
    public static final int add_comment_attitude = 0x7F0E0622;
    public static final int add_comment_attitude_indicate = 0x7F0E0623;
    public static final int add_comment_content = 0x7F0E0626;
    public static final int add_comment_date = 0x7F0E0620;
    public static final int add_comment_effect = 0x7F0E0624;
    public static final int add_comment_effect_indicate = 0x7F0E0625;
    public static final int add_comment_reason = 0x7F0E0621;
    public static final int add_comment_sure = 0x7F0E0627;
    /**
     * Several add_talriro_info fields exist as an _et and a _tv pair with different entries, for
     * example doctorname_et at 0x061E and doctorname_tv at 0x060B. Using the wrong suffix finds
     * another view or null, and a cast to the expected widget class can then throw
     * ClassCastException.
     */
    public static final int add_talriro_info_date_et = 0x7F0E061A;
    public static final int add_talriro_info_date_ll = 0x7F0E0619;
    public static final int add_talriro_info_doctorname_et = 0x7F0E061E;
    public static final int add_talriro_info_doctorname_tv = 0x7F0E060B;
    public static final int add_talriro_info_hospdeptname_et = 0x7F0E061D;
    public static final int add_talriro_info_hospdeptname_tv = 0x7F0E0608;
    public static final int add_talriro_info_hospitalname_et = 0x7F0E061C;
    public static final int add_talriro_info_hospitalname_tv = 0x7F0E0606;
    public static final int add_talriro_info_time_et = 0x7F0E061B;
    /**
     * The add_guahaoinfo ids (0x0616 and 0x0618) fall between the add_talriro_info entries 0x0608
     * and 0x0619. Field order in this class does not follow entry order.
     */
    public static final int add_guahaoinfo_patientname_rl = 0x7F0E0616;
    public static final int add_guahaoinfo_patientname_tv = 0x7F0E0618;
    public static final int add_imgs_view = 0x7F0E0C20;
    public static final int add_new_case_btn = 0x7F0E0846;
    public static final int add_receive_address = 0x7F0E00B3;
    public static final int add_receive_address_layout = 0x7F0E0141;
    public static final int addlayout = 0x7F0E025C;
    public static final int address_empty_layout = 0x7F0E00AF;
    public static final int address_type_text = 0x7F0E0142;
    public static final int advertContainer = 0x7F0E0898;
    public static final int age = 0x7F0E0785;
    public static final int agree = 0x7F0E0B88;
    public static final int agreement_checkbox = 0x7F0E0417;
    public static final int agreement_layout = 0x7F0E0416;
    public static final int agreement_url = 0x7F0E0418;
    public static final int alertTitle = 0x7F0E005E;
    public static final int ali_action = 0x7F0E017D;
    public static final int ali_icon = 0x7F0E017C;
    public static final int all_address_listView = 0x7F0E00B4;
    public static final int all_medicine_number = 0x7F0E0131;
    public static final int all_money = 0x7F0E0A9A;
    public static final int all_money_bottom = 0x7F0E0139;
    public static final int all_money_bottom_layout = 0x7F0E0138;
    public static final int all_money_top = 0x7F0E0132;
    public static final int alldept_consult_detail_bottom = 0x7F0E0545;
    public static final int alldept_consult_detail_oprate = 0x7F0E0546;
    public static final int alldept_consult_detail_oprate_no = 0x7F0E0547;
    public static final int alldept_consult_detail_top = 0x7F0E0543;
    public static final int alldept_consult_detail_top_info = 0x7F0E0544;
    /**
     * always has the low entry 0x0038, as do beginning (0x0036), both (0x003D), bottom (0x0027)
     * and the center ids (0x0028 to 0x002A). Ordering ids with < or > sorts only by entry index,
     * and that order means nothing for the views.
     */
    public static final int always = 0x7F0E0038;
    public static final int am = 0x7F0E04C9;
    public static final int anim_circle = 0x7F0E0260;
    public static final int anim_circle_info = 0x7F0E0261;
    public static final int annotate_panel = 0x7F0E00C7;
    public static final int annotate_toolbar_container = 0x7F0E0C4D;
    public static final int apm = 0x7F0E033D;
    public static final int app_bar_layout = 0x7F0E04A4;
    public static final int apply_listitem_btn_layout = 0x7F0E0275;
    public static final int apply_listitem_cancel = 0x7F0E0276;
    public static final int apply_listitem_msg = 0x7F0E0274;
    public static final int apply_listitem_name = 0x7F0E02D3;
    public static final int apply_listitem_ok = 0x7F0E0277;
    public static final int apply_listitem_photo = 0x7F0E0273;
    public static final int apply_listitem_result = 0x7F0E0279;
    public static final int apply_listitem_text_layout = 0x7F0E0278;
    public static final int apply_listitem_time = 0x7F0E0272;
    public static final int apply_success_back = 0x7F0E01BF;
    public static final int apply_success_patientcase = 0x7F0E01BE;
    public static final int apply_video_back = 0x7F0E03D7;
    public static final int apply_video_title = 0x7F0E03D6;
    public static final int area_list_container = 0x7F0E0321;
    public static final int area_list_detail = 0x7F0E0323;
    public static final int area_list_general = 0x7F0E0322;
    public static final int area_text = 0x7F0E009F;
    public static final int arrow = 0x7F0E04CD;
    public static final int arrow_down = 0x7F0E0C45;
    public static final int arrow_left = 0x7F0E0AD7;
    public static final int arrow_right = 0x7F0E0AD8;
    public static final int arrow_up = 0x7F0E0C46;
    /**
     * The three att_img_cicle ids are consecutive (0x01CF to 0x01D1) and directly follow att_pager
     * at 0x01CE. Code that picks one of them by position should still list them explicitly.
     */
    public static final int att_img_cicle_01 = 0x7F0E01CF;
    public static final int att_img_cicle_02 = 0x7F0E01D0;
    public static final int att_img_cicle_03 = 0x7F0E01D1;
    public static final int att_pager = 0x7F0E01CE;
    public static final int attention_back = 0x7F0E00B5;
    public static final int attention_next = 0x7F0E00B6;
    public static final int attention_no_doctor_iv = 0x7F0E01D3;
    public static final int attention_no_hospital_iv = 0x7F0E01CC;
    public static final int attention_title = 0x7F0E014C;
    public static final int attention_tv = 0x7F0E01D2;
    public static final int audioBtn = 0x7F0E0203;
    public static final int audio_info = 0x7F0E0305;
    public static final int audio_info_l = 0x7F0E020E;
    public static final int audio_info_r = 0x7F0E0213;
    public static final int audio_read_mark_iv = 0x7F0E0A5D;
    public static final int audio_time = 0x7F0E0306;
    /**
     * Each audio_time id has a _viocepv companion, spelled as shown, with its own entry:
     * audio_time_l is 0x0211 with its companion at 0x020F, and audio_time_r is 0x0214 with its
     * companion at 0x0216. On the two sides the companion lies on opposite sides of the base id.
     */
    public static final int audio_time_l = 0x7F0E0211;
    public static final int audio_time_l_viocepv = 0x7F0E020F;
    public static final int audio_time_r = 0x7F0E0214;
    public static final int audio_time_r_viocepv = 0x7F0E0216;
    public static final int audio_time_unit_l = 0x7F0E0212;
    public static final int audio_time_unit_r = 0x7F0E0215;
    public static final int audio_unread_mark = 0x7F0E0210;
    public static final int back = 0x7F0E04DB;
    public static final int back_button = 0x7F0E0081;
    public static final int background = 0x7F0E04DA;
    public static final int bankSearchBtn = 0x7F0E011F;
    public static final int banner_layout = 0x7F0E08D7;
    public static final int bd_next_item = 0x7F0E0090;
    public static final int before_consult_info = 0x7F0E0A64;
    public static final int beginning = 0x7F0E0036;
    public static final int bmapView = 0x7F0E0119;
    public static final int both = 0x7F0E003D;
    public static final int bottom = 0x7F0E0027;
    public static final int bottom_divider = 0x7F0E04D3;
    public static final int bottom_layout = 0x7F0E0084;
    public static final int bottom_layout1 = 0x7F0E0DCE;
    public static final int bottom_line = 0x7F0E0992;
    public static final int bottom_loading = 0x7F0E0390;
    public static final int bottom_loading_text = 0x7F0E0391;
    public static final int bottom_padding = 0x7F0E04D4;
    /**
     * btOK (0x019C), btCancel (0x019D) and btDefault (0x019E) are consecutive but do not follow
     * field order. Each must be named directly rather than reached by an offset from btOK.
     */
    public static final int btCancel = 0x7F0E019D;
    public static final int btDefault = 0x7F0E019E;
    public static final int btOK = 0x7F0E019C;
    public static final int bt_addDrug = 0x7F0E0099;
    public static final int bt_confirm = 0x7F0E0094;
    public static final int btn = 0x7F0E095A;
    public static final int btn1 = 0x7F0E08CF;
    public static final int btnAdvice = 0x7F0E08D2;
    public static final int btnBack = 0x7F0E07A2;
    /**
     * btnCommentConfirmYes (0x0633) is one entry below btnCommentConfirmNo (0x0634). Swapping
     * these two constants in a click handler would reverse the confirmation without any error.
     */
    public static final int btnCommentConfirmNo = 0x7F0E0634;
    public static final int btnCommentConfirmYes = 0x7F0E0633;
    public static final int btnComplaint = 0x7F0E07B1;
    public static final int btnConsult = 0x7F0E082F;
    public static final int btnTalriro = 0x7F0E06D7;
    public static final int btnHealthLink = 0x7F0E0891;
    public static final int btnHome = 0x7F0E08D1;
    public static final int btnLayout = 0x7F0E0309;
    public static final int btnLogin = 0x7F0E07B0;
    public static final int btnMe = 0x7F0E08D3;
    public static final int btnNoTitleBack = 0x7F0E07DF;
    /**
     * btnOK (0x08CE) and btnOk (0x0BD7) are separate fields, since Java names are case-sensitive.
     * Each resolves to a different view, so the exact case must match the id used in the layout.
     */
    public static final int btnOK = 0x7F0E08CE;
    public static final int btnOk = 0x7F0E0BD7;
    public static final int btnPassGuide = 0x7F0E0894;
    public static final int btnRemove = 0x7F0E0311;
    public static final int btnSearch = 0x7F0E07A3;
    public static final int btnShortCut = 0x7F0E0914;
    public static final int btnSubmit = 0x7F0E0180;
    public static final int btnVerify = 0x7F0E0310;
    public static final int btnVote = 0x7F0E080E;
    public static final int btnVoteLayout = 0x7F0E080D;
    public static final int btn_agree = 0x7F0E0AE1;
    public static final int btn_back_fee_open = 0x7F0E0D85;
    public static final int btn_cancel = 0x7F0E0ADE;
    public static final int btn_cancel_check = 0x7F0E0188;
    public static final int btn_change_camera = 0x7F0E0558;
    public static final int btn_consult = 0x7F0E028C;
    public static final int btn_grid = 0x7F0E08D5;
    public static final int btn_open = 0x7F0E0D7E;
    public static final int btn_refresh = 0x7F0E01B6;
    public static final int btn_refuse = 0x7F0E0AE0;
    public static final int btnback = 0x7F0E0D0A;
    public static final int btnextframe = 0x7F0E010C;
    public static final int btns = 0x7F0E0B02;
    public static final int btplay = 0x7F0E010B;
    public static final int btprevframe = 0x7F0E010A;
    public static final int button = 0x7F0E0AE3;
    /**
     * button1 is 0x07E6 and button2 is 0x0B91, so numbered names are not numbered entries.
     * button_null, button_orange and button2 are adjacent at 0x0B91 to 0x0B93.
     */
    public static final int button1 = 0x7F0E07E6;
    public static final int button2 = 0x7F0E0B91;
    public static final int buttonPanel = 0x7F0E0064;
    public static final int button_cancel_consult = 0x7F0E0B03;
    public static final int button_delete_consult = 0x7F0E0B06;
    public static final int button_null = 0x7F0E0B93;
    public static final int button_orange = 0x7F0E0B92;
    public static final int button_phone_to_consult = 0x7F0E0B09;
    public static final int button_prescription = 0x7F0E0B05;
    public static final int button_recommend = 0x7F0E0B08;
    public static final int button_supplementary_information = 0x7F0E0B07;
    public static final int button_wanshan = 0x7F0E0B04;
    public static final int buy_layout = 0x7F0E0458;
    public static final int buy_medicine_order_layout = 0x7F0E08C0;
    public static final int calendar_grid = 0x7F0E0AEA;
    public static final int call = 0x7F0E0BDE;
    public static final int call_custom_service = 0x7F0E0D5F;
    public static final int camera_preview = 0x7F0E0AE6;
    public static final int can_consult_title = 0x7F0E01E8;
    /**
     * cancel (0x035F), cancle (0x0BDF), cancel_button (0x00AB) and cancel_action (0x0B6A) are four
     * different ids. A lookup must use the one spelled in the layout, because a near spelling
     * finds another view or null.
     */
    public static final int cancel = 0x7F0E035F;
    public static final int cancel_action = 0x7F0E0B6A;
    public static final int cancel_button = 0x7F0E00AB;
    public static final int cancel_line = 0x7F0E03E2;
    public static final int cancle = 0x7F0E0BDF;
    public static final int caption = 0x7F0E0805;
    public static final int capture_btn = 0x7F0E0AC5;
    public static final int capture_main_back = 0x7F0E0AC4;
    public static final int capture_photo = 0x7F0E0C43;
    public static final int capture_scanner_view = 0x7F0E0AC6;
    public static final int cardTypeSelectBtn = 0x7F0E095E;
    public static final int case_bg_iv = 0x7F0E0842;
    public static final int case_item_age_tv = 0x7F0E01F8;
    public static final int case_item_name_tv = 0x7F0E01F6;
    public static final int case_item_sex_tv = 0x7F0E01F7;
    public static final int case_list_bar = 0x7F0E0843;
    public static final int case_listview = 0x7F0E025A;
    public static final int case_pic_fl = 0x7F0E0C33;
    public static final int casecontact_gallery = 0x7F0E0844;
    public static final int casehistory_arrow = 0x7F0E084A;
    public static final int casehistory_bar_add = 0x7F0E07E9;
    public static final int casehistory_bar_next = 0x7F0E07E8;
    public static final int casehistory_bar_title = 0x7F0E07E7;
    public static final int casehistory_date = 0x7F0E0848;
    public static final int casehistory_detail_addfadback_img_fl = 0x7F0E06B6;
    public static final int casehistory_detail_btn = 0x7F0E061F;
    public static final int casehistory_detail_list = 0x7F0E0678;
    public static final int casehistory_detail_list_line = 0x7F0E0677;
    public static final int casehistory_detail_rl = 0x7F0E0615;
    public static final int casehistory_patientNname = 0x7F0E0847;
    public static final int casehistory_remind_new_iv = 0x7F0E086B;
    public static final int casehistory_remind_new_red_dot_iv = 0x7F0E0849;
    public static final int casehistory_remind_right_arrow = 0x7F0E086C;
    public static final int cb_agreePro = 0x7F0E0715;
    public static final int cb_close_local_camera = 0x7F0E0C54;
    public static final int cb_close_local_video = 0x7F0E0C53;
    public static final int center = 0x7F0E0028;
    public static final int center_horizontal = 0x7F0E0029;
    public static final int center_popup_cancle = 0x7F0E01FD;
    public static final int center_popup_info = 0x7F0E01FA;
    public static final int center_popup_layout = 0x7F0E01F9;
    public static final int center_popup_line = 0x7F0E01FC;
    public static final int center_popup_sure = 0x7F0E01FB;
    public static final int center_vertical = 0x7F0E002A;
    public static final int chance_button = 0x7F0E00A9;
    public static final int chance_photo_lv = 0x7F0E00AE;
    public static final int change = 0x7F0E0701;
    public static final int change_quanke_detail_info = 0x7F0E0517;
    public static final int change_quanke_detail_line = 0x7F0E0516;
    public static final int change_quanke_detail_next = 0x7F0E0515;
    public static final int change_quanke_tip = 0x7F0E0514;
    public static final int chatCapture = 0x7F0E0200;
    public static final int chatPhoto = 0x7F0E0201;
    public static final int chatText = 0x7F0E020C;
    /**
     * chatText_l (0x0245) and chatText_r (0x024C) differ from chatText (0x020C). Each suffix pair
     * across the chat_item_child ids holds two separate entries, so a lookup for one never returns
     * the other's view.
     */
    public static final int chatText_l = 0x7F0E0245;
    public static final int chatText_r = 0x7F0E024C;
    public static final int chat_footer = 0x7F0E01FE;
    public static final int chat_item = 0x7F0E0209;
    public static final int chat_item_child_audio_view = 0x7F0E0253;
    public static final int chat_item_child_back_up_l_hint_layout = 0x7F0E0219;
    public static final int chat_item_child_back_up_l_hint_text = 0x7F0E021A;
    public static final int chat_item_child_back_up_l_layout = 0x7F0E0217;
    public static final int chat_item_child_back_up_l_text = 0x7F0E0218;
    public static final int chat_item_child_back_up_r_hint_layout = 0x7F0E021D;
    public static final int chat_item_child_back_up_r_hint_text = 0x7F0E021E;
    public static final int chat_item_child_back_up_r_layout = 0x7F0E021B;
    public static final int chat_item_child_back_up_r_text = 0x7F0E021C;
    public static final int chat_item_child_back_up_view = 0x7F0E0255;
    /**
     * chat_item_child_case_history_l_layout is 0x021F, but its hint_layout and title jump to
     * 0x0222 and 0x0223, leaving a gap of two entries. The layout id plus one is not the next
     * child.
     */
    public static final int chat_item_child_case_history_l_hint_layout = 0x7F0E0222;
    public static final int chat_item_child_case_history_l_hint_text = 0x7F0E0224;
    public static final int chat_item_child_case_history_l_layout = 0x7F0E021F;
    public static final int chat_item_child_case_history_l_title = 0x7F0E0223;
    public static final int chat_item_child_case_history_r_hint_layout = 0x7F0E0228;
    public static final int chat_item_child_case_history_r_hint_text = 0x7F0E022A;
    public static final int chat_item_child_case_history_r_layout = 0x7F0E0225;
    public static final int chat_item_child_case_history_r_title = 0x7F0E0229;
    /**
     * Each chat_item_child_*_view id (0x0251 to 0x0258) is separate from the l and r layouts it
     * shares a name with. A view found with one of these ids is a different object from one found
     * with the matching _l_layout or _r_layout id.
     */
    public static final int chat_item_child_case_hitory_view = 0x7F0E0258;
    public static final int chat_item_child_image_left = 0x7F0E022B;
    public static final int chat_item_child_image_right = 0x7F0E022C;
    public static final int chat_item_child_image_view = 0x7F0E0252;
    public static final int chat_item_child_kuai_yue_l_layout = 0x7F0E022D;
    public static final int chat_item_child_kuai_yue_l_operation = 0x7F0E0230;
    public static final int chat_item_child_kuai_yue_l_text = 0x7F0E022E;
    public static final int chat_item_child_kuai_yue_r_layout = 0x7F0E0231;
    public static final int chat_item_child_kuai_yue_r_operation = 0x7F0E0233;
    public static final int chat_item_child_kuai_yue_r_text = 0x7F0E0232;
    public static final int chat_item_child_kuai_yue_view = 0x7F0E0254;
    public static final int chat_item_child_online_diagnosis_l_hint_layout = 0x7F0E0237;
    public static final int chat_item_child_online_diagnosis_l_hint_text = 0x7F0E0238;
    public static final int chat_item_child_online_diagnosis_l_layout = 0x7F0E0234;
    public static final int chat_item_child_online_diagnosis_l_text = 0x7F0E0236;
    public static final int chat_item_child_online_diagnosis_l_title = 0x7F0E0235;
    public static final int chat_item_child_online_diagnosis_r_hint_layout = 0x7F0E023C;
    public static final int chat_item_child_online_diagnosis_r_hint_text = 0x7F0E023D;
    public static final int chat_item_child_online_diagnosis_r_layout = 0x7F0E0239;
    public static final int chat_item_child_online_diagnosis_r_text = 0x7F0E023B;
    public static final int chat_item_child_online_diagnosis_r_title = 0x7F0E023A;
    public static final int chat_item_child_online_diagnosis_view = 0x7F0E0256;
    public static final int chat_item_child_online_video_l_layout = 0x7F0E023E;
    public static final int chat_item_child_online_video_l_text = 0x7F0E023F;
    public static final int chat_item_child_online_video_r_layout = 0x7F0E0240;
    public static final int chat_item_child_online_video_r_text = 0x7F0E0241;
    public static final int chat_item_child_online_video_view = 0x7F0E0257;
    public static final int chat_item_child_text_view = 0x7F0E0251;
    /**
     * chat_item_send_fail (0x024F) and chat_item_wait_loading (0x0250) sit between the r-side
     * texts and the child view ids. Their entries carry no ordering meaning for message state.
     */
    public static final int chat_item_send_fail = 0x7F0E024F;
    public static final int chat_item_wait_loading = 0x7F0E0250;
    public static final int chat_list_container = 0x7F0E0208;
    public static final int chb_conf_loudspeaker = 0x7F0E0AC1;
    public static final int chb_conf_mute = 0x7F0E0AB8;
    public static final int checkAudioEnabled = 0x7F0E0C5F;
    /**
     * The checkChannel ids step by 4: Weixin 0x0176, QQ 0x017A, Alipay 0x017E. ali_icon (0x017C)
     * and ali_action (0x017D) fall inside that run, so a range test between two channel ids would
     * also match unrelated views.
     */
    public static final int checkChannelAlipay = 0x7F0E017E;
    public static final int checkChannelQQ = 0x7F0E017A;
    public static final int checkChannelWeixin = 0x7F0E0176;
    public static final int checkNoAgain = 0x7F0E0BD6;
    public static final int checkUpdate = 0x7F0E0D4C;
    public static final int checkVibrateEnabled = 0x7F0E0C60;
    public static final int check_detail_courier_number = 0x7F0E00C0;
    public static final int check_detail_info_comefrom = 0x7F0E00BF;
    public static final int check_frame = 0x7F0E07D2;
    public static final int check_medicine_logistics_layout = 0x7F0E0124;
    public static final int check_medicine_order_detail = 0x7F0E0147;
    public static final int check_tv = 0x7F0E08A8;
    /**
     * checkbox has the low entry 0x0066 and is unrelated to check_tv (0x08A8) or check_frame
     * (0x07D2), despite the shared prefix.
     */
    public static final int checkbox = 0x7F0E0066;
    public static final int choose_address_item = 0x7F0E0AA7;
    public static final int choose_area = 0x7F0E009E;
    public static final int choose_case = 0x7F0E0C42;
    /**
     * choose_disease_status_layout (0x048E) is one entry below the status view (0x048F) and two
     * below its flag (0x0490). Here the container precedes its children, unlike the Escort group,
     * so no direction can be assumed.
     */
    public static final int choose_disease_status = 0x7F0E048F;
    public static final int choose_disease_status_flag = 0x7F0E0490;
    public static final int choose_disease_status_layout = 0x7F0E048E;
    /**
     * choose_patient_gap (0x07CF), choose_patient_btn (0x07D0) and choose_patient_img (0x07D1) are
     * consecutive, and check_frame at 0x07D2 directly follows them even though its name belongs to
     * another group.
     */
    public static final int choose_patient_btn = 0x7F0E07D0;
    public static final int choose_patient_gap = 0x7F0E07CF;
    public static final int choose_patient_img = 0x7F0E07D1;
    /**
     * choose_sex_man_layout (0x077E) is the last field. Adding a constant means adding a field
     * with the exact integer held in the resource table, because any other number misses the view
     * at runtime and compiles without error.
     */
    public static final int choose_sex_man_layout = 0x7F0E077E;
}
