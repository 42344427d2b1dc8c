/*
 * Gives each color resource name its integer ID under type 0x07, so every value lies between
 * 0x7F070000 and 0x7F070027. A color ID names a resource rather than holding an ARGB value;
 * turning it into a color takes a lookup through the Android Resources API.
 */
package com.brarodex.a.jttxl;

public final class R$color {
        /**
         * ad_word is 2131165223, or 0x7F070027, entry 39, the highest in this class even though it
         * is listed first, because the fields are sorted by name.
         */
        public static final int ad_word = 2131165223;
        public static final int bg_gray = 2131165208;
        public static final int black = 2131165204;
        public static final int black1 = 2131165205;
        public static final int blue = 2131165217;
        public static final int blue_set_press = 2131165220;
        public static final int common_bg = 2131165192;
        public static final int common_bg_gray = 2131165193;
        public static final int common_text_black = 2131165188;
        public static final int common_text_blue = 2131165187;
        public static final int favorite_bg = 2131165194;
        public static final int feedback_bg = 2131165199;
        public static final int gray = 2131165209;
        public static final int gray_0 = 2131165210;
        public static final int gray_1 = 2131165212;
        public static final int gray_nor = 2131165218;
        public static final int gray_pre = 2131165219;
        public static final int gray_trans = 2131165211;
        /**
         * Worked example: halftransparent minus the base 2131165184 is 30, so it is entry 0x1E.
         */
        public static final int halftransparent = 2131165214;
        public static final int item_color = 2131165221;
        public static final int line_divider = 2131165189;
        public static final int line_divider_blue = 2131165190;
        public static final int linkgroup_blue = 2131165202;
        public static final int list_divider = 2131165200;
        public static final int m_gray = 2131165207;
        public static final int mms_body = 2131165224;
        public static final int mms_tool = 2131165225;
        public static final int navi_bg = 2131165198;
        public static final int orange = 2131165216;
        public static final int param_set_text_color = 2131165201;
        public static final int popup_text = 2131165185;
        public static final int popup_text2 = 2131165186;
        public static final int query_bg = 2131165195;
        public static final int query_bg_f = 2131165196;
        public static final int red = 2131165206;
        public static final int scroll_title_nor_color = 2131165222;
        public static final int top_bar_bg = 2131165191;
        /**
         * top_title is 0x7F070000, entry 0, the base of the color block; subtracting 2131165184
         * from any field here gives its entry.
         */
        public static final int top_title = 2131165184;
        public static final int transparent = 2131165213;
        public static final int txl_zu_bg = 2131165197;
        public static final int white = 2131165203;
        public static final int yellow_0 = 2131165215;
    }
