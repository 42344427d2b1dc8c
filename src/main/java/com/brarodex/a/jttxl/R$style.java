/*
 * Lists the IDs of style and theme resources under type 0x0B; AppBaseTheme at 2131427328, or
 * 0x7F0B0000, is entry 0.
 */
package com.brarodex.a.jttxl;

public final class R$style {
        public static final int AnimationFade = 2131427330;
        public static final int AppBaseTheme = 2131427328;
        public static final int AppTheme = 2131427329;
        public static final int cardInfoStyle = 2131427336;
        public static final int groupLinkDialog = 2131427334;
        public static final int letterNavStyle = 2131427331;
        public static final int myDialog = 2131427333;
        public static final int myProgressBarStyle = 2131427337;
        public static final int serviceItemStyle = 2131427332;
        /**
         * subscribe_more_tip_text is 2131427340, entry 12, the highest style entry, though
         * subscribe_my_tip_text before it by name is entry 10.
         */
        public static final int subscribe_more_tip_text = 2131427340;
        public static final int subscribe_my_tip_text = 2131427338;
        public static final int subscribe_seperate_line = 2131427339;
        public static final int zuButtonStyle = 2131427335;
    }
