/*
 * Assigns each layout resource name an integer ID under type 0x03, the kind of value Android's
 * setContentView and LayoutInflater.inflate take to build a view tree from a layout. The 163
 * entries run without gaps from 0x7F030000 to 0x7F0300A2, and here the name order and the ID order
 * agree, so every field is the one above it plus one. That gives a quick check: a field's entry
 * equals its value minus 2130903040. As with the other resource classes, the values are
 * compile-time constants that Java inlines into the classes that read them.
 */
package com.brarodex.a.jttxl;

public final class R$layout {
        /**
         * about_us_ui is 2130903040, which is 0x7F030000: package 0x7F, type 0x03, entry 0, the
         * base that the later entries count up from.
         */
        public static final int about_us_ui = 2130903040;
        public static final int app_center_list_item = 2130903041;
        public static final int app_center_list_ui = 2130903042;
        public static final int backup_ui = 2130903043;
        public static final int call_history_list = 2130903044;
        public static final int call_history_list_item = 2130903045;
        public static final int call_log_list_item = 2130903046;
        public static final int calling_show = 2130903047;
        /**
         * card_list_item is 2130903048, entry 8; the create_ and crm_ layouts that follow continue
         * the same run without a gap.
         */
        public static final int card_list_item = 2130903048;
        public static final int create_crm_card_ui = 2130903049;
        public static final int create_feedback_ui = 2130903050;
        public static final int crm_card_info_ui = 2130903051;
        public static final int crm_cardholder_list_item = 2130903052;
        public static final int crm_cardholder_list_ui = 2130903053;
        public static final int crm_colleague_visit_list_item = 2130903054;
        public static final int crm_colleague_visit_list_ui = 2130903055;
        public static final int crm_create_visit_record_ui = 2130903056;
        public static final int crm_edit_visit_record_ui = 2130903057;
        public static final int crm_main_ui = 2130903058;
        public static final int crm_my_visit_list_ui = 2130903059;
        public static final int crm_show_visit_info_ui = 2130903060;
        /**
         * crm_ui is 2130903061, entry 21, sitting after the other crm_ layouts because the names
         * sort crm_main_ui, crm_my_visit_list_ui, crm_show_visit_info_ui, crm_ui.
         */
        public static final int crm_ui = 2130903061;
        public static final int crm_visit_list_item = 2130903062;
        public static final int crm_visit_list_ui = 2130903063;
        public static final int crm_visit_record_scene_item = 2130903064;
        public static final int crop_option = 2130903065;
        public static final int date_time_dialog_ui = 2130903066;
        /**
         * dial at 2130903067 is entry 27 and comes before dial_ui_guide, entry 28, because a
         * shorter name that is a prefix of another sorts first.
         */
        public static final int dial = 2130903067;
        public static final int dial_ui_guide = 2130903068;
        public static final int edit_crm_card_ui = 2130903069;
        public static final int faq_common_problem_ui = 2130903070;
        public static final int favorite_card = 2130903071;
        public static final int favorite_ui = 2130903072;
        public static final int feedback_info_ui = 2130903073;
        public static final int feedback_main = 2130903074;
        public static final int feedback_main_ui = 2130903075;
        public static final int feedback_query_main_ui = 2130903076;
        public static final int feedback_query_ui = 2130903077;
        /**
         * feedback_ui is 2130903078, entry 38, the last of six feedback_ layouts that occupy
         * entries 33 to 38.
         */
        public static final int feedback_ui = 2130903078;
        public static final int find_list_item = 2130903079;
        public static final int find_main_ui = 2130903080;
        public static final int find_ui = 2130903081;
        public static final int fun_model_item = 2130903082;
        public static final int fun_model_set_ui = 2130903083;
        /**
         * group_card_info_ui starts the group_ run at entry 44, 2130903084, which ends at
         * group_zu_item, entry 51.
         */
        public static final int group_card_info_ui = 2130903084;
        public static final int group_link_select_item_dialog = 2130903085;
        public static final int group_link_select_ui_dialog = 2130903086;
        public static final int group_link_show_item = 2130903087;
        public static final int group_link_show_ui = 2130903088;
        public static final int group_txl_list_item = 2130903089;
        public static final int group_txl_list_ui = 2130903090;
        public static final int group_zu_item = 2130903091;
        public static final int guide = 2130903092;
        public static final int help_ui = 2130903093;
        public static final int history_backup_list_item = 2130903094;
        public static final int history_backup_ui = 2130903095;
        /**
         * home_page_ui is 2130903096, entry 56, or 0x7F030038.
         */
        public static final int home_page_ui = 2130903096;
        public static final int im_chat_info_list_item = 2130903097;
        public static final int im_chat_main_ui = 2130903098;
        public static final int im_chat_member_set_ui = 2130903099;
        public static final int im_info_main_ui = 2130903100;
        /**
         * The seven invite_ layouts take entries 61 to 67; invite_count_ui is 2130903101, or
         * 0x7F03003D.
         */
        public static final int invite_count_ui = 2130903101;
        public static final int invite_events_ui = 2130903102;
        public static final int invite_guide_ui = 2130903103;
        public static final int invite_main_ui = 2130903104;
        public static final int invite_select_item_dialog = 2130903105;
        public static final int invite_select_title_ui = 2130903106;
        public static final int invite_select_ui_dialog = 2130903107;
        public static final int lm_alert_dialog_ui = 2130903108;
        public static final int lm_campaign_dialog_ui = 2130903109;
        /**
         * login is 2130903110, entry 70, between lm_campaign_dialog_ui at 69 and main_page_ui at
         * 71.
         */
        public static final int login = 2130903110;
        public static final int main_page_ui = 2130903111;
        public static final int meet_muli_phone_ui = 2130903112;
        public static final int more_ui = 2130903113;
        public static final int more_version_update = 2130903114;
        public static final int new_message = 2130903115;
        public static final int new_zu_dialog = 2130903116;
        /**
         * nine_box is 2130903117, entry 77, followed by nine_box_no_title at 78 and
         * nine_box_setpassword_activity at 79.
         */
        public static final int nine_box = 2130903117;
        public static final int nine_box_no_title = 2130903118;
        public static final int nine_box_setpassword_activity = 2130903119;
        public static final int personal_txl_list_item = 2130903120;
        public static final int personal_txl_list_ui = 2130903121;
        /**
         * phone_meeting_create_list_item opens the eight phone_meeting_ layouts at entry 82,
         * 2130903122; the last, phone_meeting_main_ui, is entry 89.
         */
        public static final int phone_meeting_create_list_item = 2130903122;
        public static final int phone_meeting_create_ui = 2130903123;
        public static final int phone_meeting_destroyed_main_ui = 2130903124;
        public static final int phone_meeting_detail_attendees_item = 2130903125;
        public static final int phone_meeting_info_ui = 2130903126;
        public static final int phone_meeting_main_inmeet_item = 2130903127;
        public static final int phone_meeting_main_item = 2130903128;
        public static final int phone_meeting_main_ui = 2130903129;
        public static final int play_view_item = 2130903130;
        /**
         * popup_menu2_ico_item, entry 91, sorts before popup_menu_ico_item, entry 94, because the
         * digit 2 comes before the underscore in character order.
         */
        public static final int popup_menu2_ico_item = 2130903131;
        public static final int popup_menu2_item = 2130903132;
        public static final int popup_menu2_list = 2130903133;
        public static final int popup_menu_ico_item = 2130903134;
        public static final int popup_menu_item = 2130903135;
        public static final int popup_menu_list = 2130903136;
        /**
         * pull_to_refresh_header is 2130903137, entry 97, or 0x7F030061.
         */
        public static final int pull_to_refresh_header = 2130903137;
        public static final int qrcode_ui = 2130903138;
        public static final int quan_param_set = 2130903139;
        /**
         * question_list_item through question_type_main_ui fill entries 100 to 107; entry 100 is
         * 2130903140, or 0x7F030064.
         */
        public static final int question_list_item = 2130903140;
        public static final int question_list_ui = 2130903141;
        public static final int question_main_ui = 2130903142;
        public static final int question_pull_list_main_ui = 2130903143;
        public static final int question_pull_list_ui = 2130903144;
        public static final int question_reply_list_item = 2130903145;
        public static final int question_type_item = 2130903146;
        public static final int question_type_main_ui = 2130903147;
        public static final int quick_dial_show_item = 2130903148;
        public static final int quick_dial_show_ui = 2130903149;
        public static final int quick_dial_ui = 2130903150;
        public static final int reply_foot_nar = 2130903151;
        public static final int reset_nine_box_ui = 2130903152;
        public static final int scan_card_info_ui = 2130903153;
        public static final int scan_card_list_item = 2130903154;
        public static final int scan_card_main_ui = 2130903155;
        public static final int scan_load_item = 2130903156;
        /**
         * score_exchange_list_item starts four score_exchange_ layouts at entry 117;
         * score_exchange_record_ui, the last, is 2130903160, entry 120.
         */
        public static final int score_exchange_list_item = 2130903157;
        public static final int score_exchange_main_ui = 2130903158;
        public static final int score_exchange_mobile_ui = 2130903159;
        public static final int score_exchange_record_ui = 2130903160;
        /**
         * The select_ layouts form the longest run here, 19 entries from
         * select_by_crm_card_list_item at 121 to select_sms_library_ui at 139.
         */
        public static final int select_by_crm_card_list_item = 2130903161;
        public static final int select_by_crm_card_list_ui = 2130903162;
        public static final int select_by_group_txl_list_item = 2130903163;
        public static final int select_by_group_txl_list_ui = 2130903164;
        public static final int select_by_personal_txl_list_item = 2130903165;
        public static final int select_by_personal_txl_list_ui = 2130903166;
        public static final int select_by_user_defined_group_txl_list_ui = 2130903167;
        public static final int select_card_overlay = 2130903168;
        public static final int select_contact_list_item = 2130903169;
        public static final int select_contact_list_ui = 2130903170;
        public static final int select_meeting_cardholder_list_item = 2130903171;
        public static final int select_meeting_cardholder_list_ui = 2130903172;
        public static final int select_meeting_contact_list_item = 2130903173;
        public static final int select_meeting_contact_list_ui = 2130903174;
        public static final int select_meeting_group_link_dialog = 2130903175;
        public static final int select_meeting_group_link_item = 2130903176;
        public static final int select_meeting_group_link_show_item = 2130903177;
        public static final int select_meeting_group_link_show_ui = 2130903178;
        public static final int select_sms_library_ui = 2130903179;
        public static final int set_nine_box_item_ui = 2130903180;
        public static final int sign_in_main_ui = 2130903181;
        public static final int sign_in_score_list_item = 2130903182;
        /**
         * sms_cardholder_list_item begins the sms_ layouts at entry 143, 2130903183; they end with
         * sms_library_list_item at entry 154.
         */
        public static final int sms_cardholder_list_item = 2130903183;
        public static final int sms_cardholder_list_ui = 2130903184;
        public static final int sms_divide_group_list = 2130903185;
        public static final int sms_divide_group_ui = 2130903186;
        public static final int sms_divide_group_ui_del_member = 2130903187;
        public static final int sms_group_list_item = 2130903188;
        public static final int sms_group_member_list_item = 2130903189;
        public static final int sms_group_member_list_item_del = 2130903190;
        public static final int sms_library_info_list = 2130903191;
        public static final int sms_library_info_list_item = 2130903192;
        public static final int sms_library_list = 2130903193;
        public static final int sms_library_list_item = 2130903194;
        /**
         * system_notice_info, entry 155, precedes system_notice_list_item and
         * system_notice_list_ui at 156 and 157.
         */
        public static final int system_notice_info = 2130903195;
        public static final int system_notice_list_item = 2130903196;
        public static final int system_notice_list_ui = 2130903197;
        /**
         * top_title_ui is entry 158 and txl_page_ui entry 159, so their values differ by exactly
         * one: 2130903198 and 2130903199.
         */
        public static final int top_title_ui = 2130903198;
        public static final int txl_page_ui = 2130903199;
        public static final int user_info_guide = 2130903200;
        public static final int user_info_ui = 2130903201;
        /**
         * welcome is 2130903202, which is 0x7F0300A2, entry 162, the highest layout ID: 2130903202
         * minus 2130903040 gives 162.
         */
        public static final int welcome = 2130903202;
    }
