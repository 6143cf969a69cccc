/*
 * Declares named int constants, each a public static final field set from a hex literal, so other
 * code can refer to an identifier by name rather than by number. There are no methods and no state
 * that changes. Every value starts with 0x7f0e and lies between 0x7f0e000b (progress_circular) and
 * 0x7f0e0e19 (popup_menu_option_friends). Names that share a prefix often sit in runs of
 * consecutive low halves, so a value seen at run time can be traced back to its block by its last
 * four hex digits.
 */
package com.talvetor.talriro;

/**
 * Each field is a constant variable in the Java sense. javac copies its number into every class
 * that reads it, and it can serve as a switch case label. A class compiled against an older value
 * keeps that older number until it is recompiled. Dropping final would break any switch that uses
 * these names.
 */
public final class R$id {
    /**
     * 0x7f0e012f is 2131624239 in decimal. The shared high part 0x7f0e0000 is 2131623936, and the
     * low part 0x012f adds 303; Integer.toString prints that decimal form. Every literal here is
     * below 0x7fffffff, so each fits a signed int and prints as a positive number.
     */
    public static final int peisongfei_text=0x7f0e012f;
    /**
     * The people_list names fall into two separate runs: 0x7f0e0593 to 0x7f0e0597 for the user
     * account and listview entries, and 0x7f0e0aca to 0x7f0e0acf for the attend and video entries.
     * A single range check covering both would also take in many unrelated values.
     */
    public static final int people_list_iv_attend_listen_type=0x7f0e0acd;
    public static final int people_list_iv_attend_type=0x7f0e0aca;
    public static final int people_list_iv_is_video=0x7f0e0acf;
    public static final int people_list_listview=0x7f0e0597;
    public static final int people_list_tv_attend_name=0x7f0e0acb;
    public static final int people_list_tv_user_account=0x7f0e0595;
    public static final int people_list_tv_user_account_edu=0x7f0e0593;
    /**
     * The values run person_login_account 0x7f0e0267, person_name 0x7f0e0268, person_cardid
     * 0x7f0e0269, the reverse of how cardid leads in the declarations. person_iv at 0x7f0e07a7
     * lies far from that trio.
     */
    public static final int person_cardid=0x7f0e0269;
    public static final int person_iv=0x7f0e07a7;
    public static final int person_login_account=0x7f0e0267;
    public static final int person_name=0x7f0e0268;
    /**
     * The personal_info values climb from name at 0x7f0e076d through phone 0x7f0e0770, id
     * 0x7f0e0773 and sex 0x7f0e0775 to email 0x7f0e0777. phoneContainer at 0x7f0e076f falls
     * between name and phone.
     */
    public static final int personal_info_email=0x7f0e0777;
    public static final int personal_info_id=0x7f0e0773;
    public static final int personal_info_name=0x7f0e076d;
    public static final int personal_info_phone=0x7f0e0770;
    public static final int personal_info_sex=0x7f0e0775;
    /**
     * Names that differ only by case or underscore hold different values. Examples are phoneNum
     * 0x7f0e0155, phone_num 0x7f0e008f, phone_number_et 0x7f0e009d and phoneNumEditText
     * 0x7f0e0a42, so each spelling must be used exactly as declared.
     */
    public static final int phone=0x7f0e053f;
    public static final int phoneContainer=0x7f0e076f;
    public static final int phoneLayout=0x7f0e0b36;
    public static final int phoneNum=0x7f0e0155;
    public static final int phoneNumEditText=0x7f0e0a42;
    public static final int phoneRightImage=0x7f0e0b37;
    /**
     * The phone_buy values run time 0x7f0e0486, fee 0487, patient 0488, disease_name 048a, phone
     * 048b, btn 048c, which differs from the order of declaration. The phone_complete trio follows
     * at 0491 to 0493, with the layout value one below its disease_name.
     */
    public static final int phone_buy_btn=0x7f0e048c;
    public static final int phone_buy_disease_name=0x7f0e048a;
    public static final int phone_buy_fee=0x7f0e0487;
    public static final int phone_buy_patient=0x7f0e0488;
    public static final int phone_buy_phone=0x7f0e048b;
    public static final int phone_buy_time=0x7f0e0486;
    public static final int phone_complete_disease_name=0x7f0e0492;
    public static final int phone_complete_disease_name_layout=0x7f0e0491;
    public static final int phone_complete_disease_name_next=0x7f0e0493;
    public static final int phone_consult=0x7f0e0154;
    /**
     * phone_consult_detail, together with the entry and hite names, fills every value from
     * 0x7f0e0bf0 to 0x7f0e0c0c. Adding one to pay_fee_tv at 0x7f0e0bff carries into the next hex
     * digit and gives patient_name_tv at 0x7f0e0c00, so the run crosses that boundary without a
     * gap.
     */
    public static final int phone_consult_detail_consult_phone_tv=0x7f0e0bfc;
    public static final int phone_consult_detail_consult_time_tv=0x7f0e0bfb;
    public static final int phone_consult_detail_disease_desc_layout=0x7f0e0c05;
    public static final int phone_consult_detail_disease_desc_pic_fl=0x7f0e0c07;
    public static final int phone_consult_detail_disease_desc_tv=0x7f0e0c06;
    public static final int phone_consult_detail_disease_ll=0x7f0e0c03;
    public static final int phone_consult_detail_disease_perfect_icon_iv=0x7f0e0c09;
    public static final int phone_consult_detail_disease_perfect_layout=0x7f0e0c08;
    public static final int phone_consult_detail_disease_perfect_text_tv=0x7f0e0c0a;
    public static final int phone_consult_detail_disease_tv=0x7f0e0c04;
    public static final int phone_consult_detail_doctor_name_tv=0x7f0e0bfa;
    public static final int phone_consult_detail_doctor_photo_iv=0x7f0e0bf9;
    public static final int phone_consult_detail_order_hite_icon_iv=0x7f0e0bf3;
    public static final int phone_consult_detail_order_no=0x7f0e0c0b;
    public static final int phone_consult_detail_order_refund_tv=0x7f0e0bf2;
    public static final int phone_consult_detail_order_state_ll=0x7f0e0bf0;
    public static final int phone_consult_detail_order_state_tv=0x7f0e0bf1;
    public static final int phone_consult_detail_order_time=0x7f0e0c0c;
    public static final int phone_consult_detail_patient_age_tv=0x7f0e0c02;
    public static final int phone_consult_detail_patient_name_tv=0x7f0e0c00;
    public static final int phone_consult_detail_patient_sex_tv=0x7f0e0c01;
    public static final int phone_consult_detail_pay_fee_tv=0x7f0e0bff;
    public static final int phone_consult_detail_pay_type_ll=0x7f0e0bfd;
    public static final int phone_consult_detail_pay_type_tv=0x7f0e0bfe;
    /**
     * The entry and hite names take 0x7f0e0bf4 to 0x7f0e0bf8. They sit between the detail order
     * hite icon at 0bf3 and the detail doctor photo at 0bf9, so in numeric order they interleave
     * with the detail block even though their names sort apart.
     */
    public static final int phone_consult_entry_btn_tv=0x7f0e0bf5;
    public static final int phone_consult_entry_ll=0x7f0e0bf4;
    public static final int phone_consult_hite_arrow=0x7f0e0bf6;
    public static final int phone_consult_hite_ll=0x7f0e0bf7;
    public static final int phone_consult_hite_text_tv=0x7f0e0bf8;
    /**
     * The list names fill 0x7f0e0c12 to 0x7f0e0c1f, with layout_ll first at 0c12 and six operate
     * entries last, at 0c1a to 0c1f. The five phone_consult_operate names at 0x7f0e0c0d to
     * 0x7f0e0c11 repeat the cancel, perfect, delete, complaint and evaluate actions but have no
     * entry one.
     */
    public static final int phone_consult_list_disease_desc_icon_iv=0x7f0e0c18;
    public static final int phone_consult_list_disease_desc_tv=0x7f0e0c19;
    public static final int phone_consult_list_doctor_name_tv=0x7f0e0c15;
    public static final int phone_consult_list_doctor_photo_iv=0x7f0e0c13;
    public static final int phone_consult_list_layout_ll=0x7f0e0c12;
    public static final int phone_consult_list_operate_cancel_tv=0x7f0e0c1a;
    public static final int phone_consult_list_operate_complaint_tv=0x7f0e0c1e;
    public static final int phone_consult_list_operate_delete_tv=0x7f0e0c1d;
    public static final int phone_consult_list_operate_entry_tv=0x7f0e0c1c;
    public static final int phone_consult_list_operate_evaluate_tv=0x7f0e0c1f;
    public static final int phone_consult_list_operate_perfect_tv=0x7f0e0c1b;
    public static final int phone_consult_list_order_isread_iv=0x7f0e0c14;
    public static final int phone_consult_list_status_tv=0x7f0e0c17;
    public static final int phone_consult_list_time_tv=0x7f0e0c16;
    public static final int phone_consult_operate_cancel_tv=0x7f0e0c0d;
    public static final int phone_consult_operate_complaint_tv=0x7f0e0c10;
    public static final int phone_consult_operate_delete_tv=0x7f0e0c0f;
    public static final int phone_consult_operate_evaluate_tv=0x7f0e0c11;
    public static final int phone_consult_operate_perfect_tv=0x7f0e0c0e;
    /**
     * The real fee value 0x7f0e0459 is one below the original fee value 0x7f0e045a, the reverse of
     * their declaration order.
     */
    public static final int phone_consult_original_fee=0x7f0e045a;
    public static final int phone_consult_real_fee=0x7f0e0459;
    /**
     * Continues the run of triples at 0x7f0e0bec, one past phone_rt_waiting_time, and
     * phone_paged_loading comes next at 0bed.
     */
    public static final int phone_et_consult_evalute=0x7f0e0bec;
    public static final int phone_num=0x7f0e008f;
    public static final int phone_number_et=0x7f0e009d;
    public static final int phone_paged_loading=0x7f0e0bed;
    public static final int phone_patient_comment_number=0x7f0e049a;
    /**
     * The phone_rl, phone_tv and phone_rt names form four triples in steps of one: rl1 0x7f0e0be0,
     * tv1 0be1, rt_attitude 0be2, then rl2 to rt_consult_result at 0be3 to 0be5, on up to
     * rt_waiting_time at 0beb. Each rt value is its matching tvN value plus one and its rlN value
     * plus two.
     */
    public static final int phone_rl1=0x7f0e0be0;
    public static final int phone_rl2=0x7f0e0be3;
    public static final int phone_rl3=0x7f0e0be6;
    public static final int phone_rl4=0x7f0e0be9;
    public static final int phone_rt_attitude=0x7f0e0be2;
    public static final int phone_rt_consult_result=0x7f0e0be5;
    public static final int phone_rt_consult_server=0x7f0e0be8;
    public static final int phone_rt_waiting_time=0x7f0e0beb;
    public static final int phone_tv1=0x7f0e0be1;
    public static final int phone_tv2=0x7f0e0be4;
    public static final int phone_tv3=0x7f0e0be7;
    public static final int phone_tv4=0x7f0e0bea;
    public static final int photo=0x7f0e08d9;
    public static final int photo_l=0x7f0e0244;
    public static final int pic=0x7f0e01c3;
    public static final int pic_card=0x7f0e0187;
    /**
     * pic_consult_go_evaluate at 0x7f0e0a38 and pic_consult_delete_consult at 0a39 are adjacent,
     * with the evaluate value lower even though it is declared second.
     */
    public static final int pic_consult_delete_consult=0x7f0e0a39;
    public static final int pic_consult_go_evaluate=0x7f0e0a38;
    /**
     * picture_select_hite 0x7f0e03b4, hite_icon 03b5 and layout 03b6 are consecutive in the same
     * order as they are declared.
     */
    public static final int picture_select_hite=0x7f0e03b4;
    public static final int picture_select_hite_icon=0x7f0e03b5;
    public static final int picture_select_layout=0x7f0e03b6;
    public static final int pin=0x7f0e0026;
    public static final int place_order_time=0x7f0e0134;
    public static final int plamlist=0x7f0e08e0;
    public static final int playing_tip=0x7f0e0d80;
    public static final int pm=0x7f0e04ca;
    public static final int pop_content_layout=0x7f0e00a2;
    public static final int pop_window_title=0x7f0e0c35;
    public static final int popup_layout=0x7f0e0c41;
    /**
     * popup_menu_option_doctor at 0x7f0e0e18 and popup_menu_option_friends at 0e19 are the two
     * highest values in the class.
     */
    public static final int popup_menu_option_doctor=0x7f0e0e18;
    public static final int popup_menu_option_friends=0x7f0e0e19;
    public static final int popup_photo_father=0x7f0e0c40;
    public static final int popup_view=0x7f0e0afa;
    /**
     * The popwnd values alternate: set_host 0x7f0e0c55, separate_line_one 0c56, set_presenter
     * 0c57, separate_line_two 0c58, kickout 0c59, check_net msg 0c5a. Each separate line value
     * sits between the two text entries around it, not next to the other line.
     */
    public static final int popwnd_check_net_tv_msg=0x7f0e0c5a;
    public static final int popwnd_img_separate_line_one=0x7f0e0c56;
    public static final int popwnd_img_separate_line_two=0x7f0e0c58;
    public static final int popwnd_tv_kickout=0x7f0e0c59;
    public static final int popwnd_tv_set_host=0x7f0e0c55;
    public static final int popwnd_tv_set_presenter=0x7f0e0c57;
    public static final int portrait=0x7f0e0333;
    public static final int predictTimeTxt=0x7f0e0df3;
    public static final int preview_viewpager=0x7f0e007f;
    public static final int problem_content=0x7f0e0302;
    public static final int progress=0x7f0e0971;
    public static final int progressBar1=0x7f0e020d;
    public static final int progressBar1_l=0x7f0e0248;
    public static final int progressBar1_r=0x7f0e024a;
    /**
     * progress_circular at 0x7f0e000b is the lowest value in the class, and progress_horizontal
     * follows at 000c.
     */
    public static final int progress_circular=0x7f0e000b;
    public static final int progress_horizontal=0x7f0e000c;
    public static final int progressbar=0x7f0e00ad;
    /**
     * The publish values run dialog 0x7f0e01b0, take 01b1, select 01b2, cancel 01b3, which is not
     * their declaration order.
     */
    public static final int publish_addimg_dialog_ll=0x7f0e01b0;
    public static final int publish_getpicture_cancel=0x7f0e01b3;
    public static final int publish_select_picture=0x7f0e01b2;
    public static final int publish_take_picture=0x7f0e01b1;
    /**
     * Adding one to the low byte 0x3f of pullDownFromTop carries to 0x40, so pullUpFromBottom at
     * 0x7f0e0040 is its direct successor.
     */
    public static final int pullDownFromTop=0x7f0e003f;
    public static final int pullToRefreshView=0x7f0e028a;
    public static final int pullUpFromBottom=0x7f0e0040;
    /**
     * pull_to_load is split in two pairs: footer 0x7f0e0c9b and image 0c9c, then progress 0ad4 and
     * text 0ad5 much lower. Comparing by prefix finds all four; comparing by range does not.
     */
    public static final int pull_to_load_footer=0x7f0e0c9b;
    public static final int pull_to_load_image=0x7f0e0c9c;
    public static final int pull_to_load_progress=0x7f0e0ad4;
    public static final int pull_to_load_text=0x7f0e0ad5;
    /**
     * pull_to_refresh runs header 0x7f0e0917, uplayout 0918, progress 0919, image 091a, text 091b,
     * updated_at 091c. sub_text stands apart at 0c5e.
     */
    public static final int pull_to_refresh_header=0x7f0e0917;
    public static final int pull_to_refresh_image=0x7f0e091a;
    public static final int pull_to_refresh_progress=0x7f0e0919;
    public static final int pull_to_refresh_sub_text=0x7f0e0c5e;
    public static final int pull_to_refresh_text=0x7f0e091b;
    public static final int pull_to_refresh_updated_at=0x7f0e091c;
    public static final int pull_to_refresh_uplayout=0x7f0e0918;
    public static final int pwd_clear_btn=0x7f0e070a;
    public static final int pwd_reset_submite_btn=0x7f0e091e;
    public static final int qq_action=0x7f0e0179;
    public static final int qq_icon=0x7f0e0178;
    public static final int qq_login=0x7f0e070f;
    /**
     * The accept photos are declared one, three, two, but their values run one 0x7f0e0c64, two
     * 0c65, three 0c66. The whole accept run goes from icon at 0c62 to recommend at 0c6b.
     */
    public static final int quick_order_accept_group_count=0x7f0e0c68;
    public static final int quick_order_accept_group_name=0x7f0e0c67;
    public static final int quick_order_accept_group_oprate=0x7f0e0c6a;
    public static final int quick_order_accept_group_photo_one=0x7f0e0c64;
    public static final int quick_order_accept_group_photo_three=0x7f0e0c66;
    public static final int quick_order_accept_group_photo_two=0x7f0e0c65;
    public static final int quick_order_accept_group_skill=0x7f0e0c69;
    public static final int quick_order_accept_icon=0x7f0e0c62;
    public static final int quick_order_accept_info=0x7f0e0c63;
    public static final int quick_order_accept_recommend=0x7f0e0c6b;
    /**
     * The contact names run title 0x7f0e0c6f, left 0c70, right 0c71, name 0c72, cardid 0c73, phone
     * 0c74, city 0c75, time 0c76, otherplace 0c77, which matches screen-style grouping rather than
     * name order.
     */
    public static final int quick_order_contact_cardid=0x7f0e0c73;
    public static final int quick_order_contact_city=0x7f0e0c75;
    public static final int quick_order_contact_left=0x7f0e0c70;
    public static final int quick_order_contact_name=0x7f0e0c72;
    public static final int quick_order_contact_otherplace=0x7f0e0c77;
    public static final int quick_order_contact_phone=0x7f0e0c74;
    public static final int quick_order_contact_right=0x7f0e0c71;
    public static final int quick_order_contact_time=0x7f0e0c76;
    public static final int quick_order_contact_title=0x7f0e0c6f;
    public static final int quick_order_doctor_hospital=0x7f0e0c8e;
    public static final int quick_order_doctor_name=0x7f0e0c8f;
    /**
     * quick_order_talriro_num at 0x7f0e0c7c is declared before hospital_num at 0c7d, out of name
     * order. resource at 0c7b and time at 0c7e bracket the pair.
     */
    public static final int quick_order_talriro_num=0x7f0e0c7c;
    public static final int quick_order_hospital_num=0x7f0e0c7d;
    public static final int quick_order_info=0x7f0e0c6e;
    public static final int quick_order_info_tips=0x7f0e0c6d;
    public static final int quick_order_refuse_icon=0x7f0e0c90;
    public static final int quick_order_refuse_info=0x7f0e0c91;
    public static final int quick_order_resource=0x7f0e0c7b;
    public static final int quick_order_status=0x7f0e0c6c;
    public static final int quick_order_time=0x7f0e0c7e;
    public static final int radio=0x7f0e0068;
    /**
     * radio_button_1 at 0x7f0e0793 and radio_button_2 at 0794 fall inside the register_info run,
     * between disease_status 0792 and disease_status_content 0795.
     */
    public static final int radio_button_1=0x7f0e0793;
    public static final int radio_button_2=0x7f0e0794;
    public static final int ratingBar1=0x7f0e0d92;
    public static final int ratingBar2=0x7f0e0d93;
    /**
     * These rating names step by two: DoctorAttitude 0x7f0e062a, treatmentEffect 062c,
     * GuideService 062e, WaitingTime 0630. The last step, 0x2e plus 2, carries to 0x30.
     */
    public static final int ratingDoctorAttitude=0x7f0e062a;
    public static final int ratingGuideService=0x7f0e062e;
    public static final int ratingWaitingTime=0x7f0e0630;
    public static final int rating_pic=0x7f0e0810;
    public static final int rating_title=0x7f0e080f;
    public static final int ratingtreatmentEffect=0x7f0e062c;
    /**
     * rb_idcard at 0x7f0e07bc and rb_passport at 07bd directly follow rg_certificate at 07bb, and
     * rl_chooseCertificate sits two below at 07b9.
     */
    public static final int rb_idcard=0x7f0e07bc;
    /**
     * rb_leftTab 0x7f0e06c0 and rb_rightTab 06c1 directly follow rg_tabs at 06bf. The step from
     * 0xbf to 0xc0 carries into the third hex digit.
     */
    public static final int rb_leftTab=0x7f0e06c0;
    public static final int rb_passport=0x7f0e07bd;
    public static final int rb_rightTab=0x7f0e06c1;
    public static final int read_flag=0x7f0e027b;
    public static final int real_name_btn=0x7f0e07d3;
    public static final int real_name_status=0x7f0e07d4;
    public static final int real_name_text=0x7f0e0184;
    /**
     * The real_name_verify values run name 0x7f0e0c92, number 0c93, number_type 0c94, while submit
     * sits apart at 0c9a.
     */
    public static final int real_name_verify_name=0x7f0e0c92;
    public static final int real_name_verify_number=0x7f0e0c93;
    public static final int real_name_verify_number_type=0x7f0e0c94;
    public static final int real_name_verify_submit=0x7f0e0c9a;
    /**
     * realname_examine_status_1 0x7f0e0182, realname_examine_status_2 0183 and real_name_text 0184
     * are consecutive even though realname and real_name are spelled differently.
     */
    public static final int realname_examine_status_1=0x7f0e0182;
    public static final int realname_examine_status_2=0x7f0e0183;
    public static final int receive_address=0x7f0e012a;
    public static final int receive_address_img=0x7f0e0128;
    /**
     * The receive values run address_layout 0x7f0e0126, info_layout 0127, address_img 0128,
     * people_info 0129, address 012a. receive_name 0aa5 and receive_mobile 0aa6 form a separate
     * pair.
     */
    public static final int receive_address_layout=0x7f0e0126;
    public static final int receive_info_layout=0x7f0e0127;
    public static final int receive_mobile=0x7f0e0aa6;
    public static final int receive_name=0x7f0e0aa5;
    public static final int receive_name_mobile_layout=0x7f0e0143;
    public static final int receive_people_info=0x7f0e0129;
    public static final int receive_people_name_et=0x7f0e009a;
    public static final int recipeName=0x7f0e0c5c;
    public static final int recommend_disease_list_container=0x7f0e08ec;
    public static final int recommend_room_list_container=0x7f0e08ef;
    public static final int record=0x7f0e0207;
    public static final int record_btn=0x7f0e0304;
    public static final int refreshListView=0x7f0e0b0a;
    public static final int refreshView=0x7f0e013d;
    public static final int refresh_paged_list=0x7f0e05e9;
    public static final int reg_phonenumber_layout=0x7f0e0717;
    public static final int register_a_new_account=0x7f0e070c;
    public static final int register_help_view_pager=0x7f0e078a;
    /**
     * After the visit type and area entries, register_info continues first_visit 0x7f0e0796,
     * ever_visit 0797, take_time_area 0798, take_time 0799, escort_area 079a, choose_esort 079b,
     * then register_reason_spinner 079c, reason_container 079d, reason_content 079e and rule 079f.
     */
    public static final int register_info_choose_esort=0x7f0e079b;
    public static final int register_info_disease_status=0x7f0e0792;
    public static final int register_info_disease_status_content=0x7f0e0795;
    public static final int register_info_escort_area=0x7f0e079a;
    public static final int register_info_ever_visit=0x7f0e0797;
    public static final int register_info_first_visit=0x7f0e0796;
    public static final int register_info_patient_info_area_1=0x7f0e078f;
    public static final int register_info_patient_info_area_2=0x7f0e0790;
    public static final int register_info_patient_info_area_3=0x7f0e0791;
    /**
     * The three visit type buttons take 0x7f0e078c to 078e, right after their radio group at 078b.
     * The patient info areas follow at 078f to 0791, so each numeric suffix matches the value
     * order.
     */
    public static final int register_info_patient_visit_type_radio_btn_1=0x7f0e078c;
    public static final int register_info_patient_visit_type_radio_btn_2=0x7f0e078d;
    public static final int register_info_patient_visit_type_radio_btn_3=0x7f0e078e;
    public static final int register_info_patient_visit_type_radio_group=0x7f0e078b;
    public static final int register_info_reason_container=0x7f0e079d;
    public static final int register_info_rule=0x7f0e079f;
    public static final int register_info_take_time=0x7f0e0799;
    public static final int register_info_take_time_area=0x7f0e0798;
    public static final int register_protocol=0x7f0e0714;
    public static final int register_reason_content=0x7f0e079e;
    public static final int register_reason_spinner=0x7f0e079c;
    public static final int register_time=0x7f0e0091;
    /**
     * registration_information rl 0x7f0e0680, right_arrow 0681 and content_ll 0682 are
     * consecutive, the reverse of their declaration order.
     */
    public static final int registration_information_content_ll=0x7f0e0682;
    public static final int registration_information_right_arrow=0x7f0e0681;
    public static final int registration_information_rl=0x7f0e0680;
    public static final int relativeLayout1=0x7f0e020b;
    public static final int relativeLayout1_r=0x7f0e024b;
    public static final int relative_all_doctor_context=0x7f0e0cb9;
    public static final int relative_all_doctor_icon=0x7f0e0cb7;
    public static final int relative_all_doctor_title=0x7f0e0cb8;
    public static final int relative_consult=0x7f0e08f4;
    public static final int relative_consult_back=0x7f0e0c9f;
    public static final int relative_consult_bar=0x7f0e0c9e;
    public static final int relative_consult_hot_tips=0x7f0e0ca1;
    public static final int relative_consult_list_container=0x7f0e08f3;
    public static final int relative_consult_oprate=0x7f0e0ca0;
    public static final int relative_consult_tips_arrow=0x7f0e0ca2;
    public static final int relative_disease_item=0x7f0e0c9d;
    public static final int relative_doctor_all_dept=0x7f0e0cb6;
    public static final int relative_doctor_area=0x7f0e0caa;
    public static final int relative_doctor_area_line=0x7f0e0cab;
    public static final int relative_doctor_back=0x7f0e0ca5;
    public static final int relative_doctor_bottom=0x7f0e0ca9;
    /**
     * relative_doctor fills 0x7f0e0ca3 (container) to 0cb6 (all_dept) except 0cb1, and
     * relative_all_doctor icon, title and context continue straight on at 0cb7 to 0cb9.
     */
    public static final int relative_doctor_container=0x7f0e0ca3;
    public static final int relative_doctor_filter_container=0x7f0e0cb0;
    public static final int relative_doctor_fliter=0x7f0e0caf;
    public static final int relative_doctor_null=0x7f0e0ca7;
    public static final int relative_doctor_null_text=0x7f0e0ca8;
    public static final int relative_doctor_quick=0x7f0e0cb3;
    public static final int relative_doctor_quick_close=0x7f0e0cb5;
    public static final int relative_doctor_quick_container=0x7f0e0cb2;
    public static final int relative_doctor_quick_info=0x7f0e0cb4;
    public static final int relative_doctor_server=0x7f0e0cac;
    public static final int relative_doctor_server_line=0x7f0e0cad;
    public static final int relative_doctor_sort=0x7f0e0cae;
    public static final int relative_doctor_space=0x7f0e0ca6;
    public static final int relative_doctor_top=0x7f0e0ca4;
    /**
     * relative_expert_group runs from top 0x7f0e0ccb to description 0cdd, and relative_hospital
     * starts one later at top 0cde and ends at filter_container 0ce7. A range check must therefore
     * split at 0cdd and 0cde.
     */
    public static final int relative_expert_group_back=0x7f0e0ccc;
    public static final int relative_expert_group_description=0x7f0e0cdd;
    public static final int relative_expert_group_member_first=0x7f0e0cd5;
    public static final int relative_expert_group_member_second=0x7f0e0cd6;
    public static final int relative_expert_group_member_third=0x7f0e0cd7;
    public static final int relative_expert_group_name=0x7f0e0cd4;
    public static final int relative_expert_group_null=0x7f0e0cd3;
    public static final int relative_expert_group_skilled=0x7f0e0cdc;
    public static final int relative_expert_group_top=0x7f0e0ccb;
    public static final int relative_hospital_area=0x7f0e0ce3;
    public static final int relative_hospital_area_line=0x7f0e0ce4;
    public static final int relative_hospital_back=0x7f0e0cdf;
    public static final int relative_hospital_bottom=0x7f0e0ce2;
    public static final int relative_hospital_filter_container=0x7f0e0ce7;
    public static final int relative_hospital_fliter=0x7f0e0ce6;
    public static final int relative_hospital_null=0x7f0e0ce1;
    public static final int relative_hospital_sort=0x7f0e0ce5;
    public static final int relative_hospital_space=0x7f0e0ce0;
    public static final int relative_hospital_top=0x7f0e0cde;
    public static final int relative_medicine_container=0x7f0e0cf2;
    public static final int relative_medicine_item_name=0x7f0e0cf3;
    public static final int remaining_places2=0x7f0e03e6;
    /**
     * The remote_video values run default_pic_container 0x7f0e055f, default_pic 0560, tv 0562,
     * img_ellipsias 0563. The container value is the lowest of the four.
     */
    public static final int remote_video_default_pic=0x7f0e0560;
    public static final int remote_video_default_pic_container=0x7f0e055f;
    public static final int remote_video_img_ellipsias=0x7f0e0563;
    public static final int remote_video_tv=0x7f0e0562;
    public static final int replacement_SMS=0x7f0e0749;
    /**
     * reply_chat forms two runs: layout 0x7f0e0dc4 to image_iv2 0dcd for input and recording
     * controls, then info 0dd2 and need_appraise 0dd5 to wait_reply 0ddb for status entries.
     */
    public static final int reply_chat_appraised=0x7f0e0dd6;
    public static final int reply_chat_closed=0x7f0e0dd9;
    public static final int reply_chat_closed_appraised=0x7f0e0dd8;
    public static final int reply_chat_default_appraised=0x7f0e0dd7;
    public static final int reply_chat_default_closed=0x7f0e0dda;
    public static final int reply_chat_image_iv=0x7f0e0dc8;
    public static final int reply_chat_image_iv2=0x7f0e0dcd;
    public static final int reply_chat_info=0x7f0e0dd2;
    public static final int reply_chat_layout=0x7f0e0dc4;
    public static final int reply_chat_need_appraise=0x7f0e0dd5;
    public static final int reply_chat_oprate_layout=0x7f0e0dc7;
    public static final int reply_chat_send_btn=0x7f0e0dc9;
    public static final int reply_chat_text_et=0x7f0e0dc6;
    public static final int reply_chat_voice_back_btn=0x7f0e0dcb;
    public static final int reply_chat_voice_iv=0x7f0e0dc5;
    public static final int reply_chat_voice_record_btn=0x7f0e0dcc;
    public static final int reply_chat_voice_record_layout=0x7f0e0dca;
    public static final int reply_chat_wait_reply=0x7f0e0ddb;
    public static final int reportName=0x7f0e0cf4;
    /**
     * The report_detail values are not contiguous: annotation 0x7f0e0cf9, list_container 0cfa,
     * title_container 0cff, title 0d08, column 0d09. report_list_container at 0d06 falls between
     * them.
     */
    public static final int report_detail_annotation=0x7f0e0cf9;
    public static final int report_detail_column=0x7f0e0d09;
    public static final int report_detail_list_container=0x7f0e0cfa;
    public static final int report_detail_title=0x7f0e0d08;
    public static final int report_detail_title_container=0x7f0e0cff;
    public static final int report_list_container=0x7f0e0d06;
    /**
     * resend_verify_code_btn at 0x7f0e0316 is one below resendCheckcodeAera at 0317, even though
     * their names share no prefix.
     */
    public static final int resendCheckcodeAera=0x7f0e0317;
    public static final int resend_verify_code_btn=0x7f0e0316;
    public static final int reserve_remind_new_iv=0x7f0e085f;
    public static final int reserve_remind_right_arrow=0x7f0e0860;
    public static final int rg_certificate=0x7f0e07bb;
    public static final int rg_tabs=0x7f0e06bf;
    public static final int right=0x7f0e0024;
    public static final int rightImage=0x7f0e06fa;
    public static final int rightImage1=0x7f0e06fd;
    public static final int rightImg=0x7f0e0221;
    public static final int rightImg_1=0x7f0e0227;
    public static final int rightNum=0x7f0e0152;
    public static final int right_arrow=0x7f0e06b0;
    public static final int right_button=0x7f0e0352;
    public static final int right_checkimg=0x7f0e0b75;
    public static final int right_image=0x7f0e0c97;
    public static final int right_text=0x7f0e0c99;
    public static final int rightimage=0x7f0e0af6;
    public static final int rightimage1=0x7f0e063d;
    public static final int rightimage2=0x7f0e0640;
    public static final int rl=0x7f0e01ee;
    /**
     * rl1 0x7f0e01d4, rl2 01d7 and rl3 01da step by three, while rl4 at 0286 breaks the pattern.
     * rl1_line 087d and rl2_line 0883 sit far from the rl names they extend.
     */
    public static final int rl1=0x7f0e01d4;
    public static final int rl1_line=0x7f0e087d;
    public static final int rl2=0x7f0e01d7;
    public static final int rl2_line=0x7f0e0883;
    public static final int rl3=0x7f0e01da;
    public static final int rl4=0x7f0e0286;
    public static final int rl_btns=0x7f0e08e6;
    /**
     * The rl_choose names are widely spread: OtherDep 0x7f0e069b, Certificate 07b9, OtherDoctor
     * 098b, OtherHospital 098e. Only the doctor and hospital pair are close in value.
     */
    public static final int rl_chooseCertificate=0x7f0e07b9;
    public static final int rl_chooseOtherDep=0x7f0e069b;
    public static final int rl_chooseOtherDoctor=0x7f0e098b;
    public static final int rl_chooseOtherHospital=0x7f0e098e;
    public static final int rl_conf_icon_info_video=0x7f0e0aab;
    public static final int rl_container=0x7f0e0549;
    public static final int rl_content=0x7f0e08e3;
    public static final int rl_doctor_info=0x7f0e0afd;
    public static final int rl_expert_info=0x7f0e02c2;
    public static final int rl_good_doctor_item=0x7f0e0855;
    public static final int rl_head=0x7f0e0915;
    public static final int rl_info=0x7f0e0b8a;
    public static final int rl_noDoctor=0x7f0e01aa;
    /**
     * rl_patient_info at 0x7f0e029e is declared last but lies below many earlier values. Where a
     * name is declared says nothing about where its value falls.
     */
    public static final int rl_patient_info=0x7f0e029e;
}
