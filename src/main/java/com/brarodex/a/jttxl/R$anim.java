/*
 * Holds the integer IDs of the app's animation resources, one public static final int per
 * animation name, all in one block of consecutive values. Each field is a compile-time constant,
 * so Java copies the number into every class that reads it, and a changed value only reaches those
 * classes once they are recompiled.
 */
package com.brarodex.a.jttxl;

public final class R$anim {
        /**
         * An Android resource ID packs package, type and entry as 0xPPTTEEEE: 2130968576 is
         * 0x7F040000, so package 0x7F, type 0x04, entry 0, and each later field here adds one, up
         * to scale_out at entry 18.
         */
        public static final int alpha_exit = 2130968576;
        public static final int alpha_in = 2130968577;
        public static final int left_in = 2130968578;
        public static final int left_out = 2130968579;
        public static final int loading = 2130968580;
        public static final int popup_enter = 2130968581;
        public static final int popup_exit = 2130968582;
        public static final int push_left_in = 2130968583;
        public static final int push_left_out = 2130968584;
        public static final int push_right_in = 2130968585;
        public static final int push_right_out = 2130968586;
        public static final int right_in = 2130968587;
        public static final int right_out = 2130968588;
        public static final int rotation_left_in = 2130968589;
        public static final int rotation_left_out = 2130968590;
        public static final int rotation_right_in = 2130968591;
        public static final int rotation_right_out = 2130968592;
        public static final int scale_in = 2130968593;
        public static final int scale_out = 2130968594;
    }
