/*
 * Maps each string resource name to an integer ID under type 0x0A, so values run from 0x7F0A0000
 * to 0x7F0A0024. A string ID only points into the resource table; the text, which can differ per
 * locale, comes from a lookup through Resources.
 */
package com.brarodex.a.jttxl;

public final class R$string {
        public static final int app_center = 2131361804;
        public static final int app_dail = 2131361794;
        /**
         * app_name is 2131361793, entry 1, right after sms_port.
         */
        public static final int app_name = 2131361793;
        public static final int app_sms = 2131361795;
        public static final int cmhelpintro = 2131361814;
        public static final int contacts = 2131361799;
        public static final int dial = 2131361798;
        public static final int hello_world = 2131361796;
        public static final int install_fail_file_not_exist = 2131361806;
        public static final int menu_settings = 2131361797;
        public static final int more_app = 2131361805;
        /**
         * The pref_ strings are not consecutive: pref_default_display_name is entry 27 while
         * pref_description_social_recommendations is entry 25, because fields follow name order
         * and IDs do not.
         */
        public static final int pref_default_display_name = 2131361819;
        public static final int pref_description_social_recommendations = 2131361817;
        public static final int pref_header_data_sync = 2131361821;
        public static final int pref_header_general = 2131361815;
        public static final int pref_header_notifications = 2131361824;
        public static final int pref_ringtone_silent = 2131361827;
        public static final int pref_title_add_friends_to_messages = 2131361820;
        public static final int pref_title_display_name = 2131361818;
        public static final int pref_title_new_message_notifications = 2131361825;
        public static final int pref_title_ringtone = 2131361826;
        public static final int pref_title_social_recommendations = 2131361816;
        public static final int pref_title_sync_frequency = 2131361822;
        public static final int pref_title_system_sync_settings = 2131361823;
        /**
         * pref_title_vibrate is 2131361828, entry 36 (0x24), the highest string entry here.
         */
        public static final int pref_title_vibrate = 2131361828;
        public static final int sms = 2131361800;
        /**
         * sms_port is 2131361792, or 0x7F0A0000, entry 0, so each other field's entry is its value
         * minus 2131361792.
         */
        public static final int sms_port = 2131361792;
        public static final int soft_update_cancel = 2131361812;
        public static final int soft_update_info = 2131361809;
        public static final int soft_update_later = 2131361810;
        public static final int soft_update_no = 2131361807;
        public static final int soft_update_title = 2131361808;
        public static final int soft_updating = 2131361811;
        public static final int txl_contact = 2131361802;
        public static final int txl_group = 2131361803;
        public static final int user_center = 2131361801;
        public static final int ver_flag = 2131361813;
    }
