/*
 * Groups four attribute IDs from R$attr into the PullToRefresh array and names each array
 * position, so code reading a TypedArray obtained with that array can index it by name.
 */
package com.brarodex.a.jttxl;

public final class R$styleable {
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;
        /**
         * Element order has to match the index constants above: PullToRefresh_mode is 3 and
         * element 3 is R$attr.mode, 2130771971.
         */
        public static final int[] PullToRefresh = {R$attr.adapterViewBackground, R$attr.headerBackground, R$attr.headerTextColor, R$attr.mode};
    }
