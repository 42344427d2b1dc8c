/*
 * Lists the IDs of four attribute resources, entries 0 to 3 under type 0x01, which R$styleable
 * gathers into its PullToRefresh array.
 */
package com.brarodex.a.jttxl;

public final class R$attr {
        public static final int adapterViewBackground = 2130771968;
        public static final int headerBackground = 2130771969;
        public static final int headerTextColor = 2130771970;
        public static final int mode = 2130771971;
    }
