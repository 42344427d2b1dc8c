/*
 * Holds the integer IDs of dimension resources under type 0x08, from 0x7F080000 up to 0x7F080020.
 * The numbers identify the dimensions and are not pixel or dp sizes; the actual size comes from
 * the resource table when looked up through Resources.
 */
package com.brarodex.a.jttxl;

public final class R$dimen {
        /**
         * big_btn_height is 2131230752, which is 0x7F080020, entry 32, the largest dimension entry
         * though its name sorts first.
         */
        public static final int big_btn_height = 2131230752;
        public static final int big_gap = 2131230744;
        public static final int big_gap_more = 2131230743;
        public static final int bottom_navi_height = 2131230748;
        public static final int card_corner_radius = 2131230726;
        public static final int card_elevation = 2131230727;
        public static final int card_margin = 2131230725;
        public static final int card_padding = 2131230724;
        public static final int card_stroke_width = 2131230728;
        public static final int contact_size = 2131230733;
        public static final int dialog_margin = 2131230723;
        public static final int dialog_padding = 2131230722;
        public static final int edit_size = 2131230732;
        /**
         * fun_icon_width, 2131230720 or 0x7F080000, is entry 0; any other field minus this value
         * gives its entry, so title_size at 2131230731 is entry 11.
         */
        public static final int fun_icon_width = 2131230720;
        public static final int image_list_height = 2131230739;
        public static final int image_list_width = 2131230738;
        public static final int line_width = 2131230749;
        public static final int list_item = 2131230729;
        public static final int list_item_big_size = 2131230730;
        public static final int list_item_height = 2131230746;
        public static final int list_sms_lib_item_height = 2131230747;
        public static final int param_set_text_size = 2131230721;
        public static final int phone_num_size = 2131230734;
        public static final int small_gap = 2131230745;
        public static final int sms_chat_v_gap = 2131230750;
        public static final int sms_info_size = 2131230735;
        public static final int sms_sent_edit_bg_height = 2131230751;
        public static final int sms_time_size = 2131230736;
        public static final int sms_title_time_size = 2131230737;
        public static final int title_height = 2131230740;
        public static final int title_menu_height = 2131230742;
        public static final int title_menu_width = 2131230741;
        public static final int title_size = 2131230731;
    }
