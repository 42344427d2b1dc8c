/*
 * Maps each array resource name to its integer resource ID; every value shares the prefix 0x7F09,
 * so the fields differ only in their low entry bits.
 */
package com.brarodex.a.jttxl;

public final class R$array {
        /**
         * Fields are listed by name, not by ID: bankService is 2131296261, which is 0x7F090005,
         * entry 5, while railwayAviation further down holds entry 0.
         */
        public static final int bankService = 2131296261;
        public static final int dailyLift = 2131296258;
        public static final int expressService = 2131296259;
        public static final int foodShopping = 2131296263;
        public static final int hotel = 2131296257;
        public static final int insureService = 2131296262;
        public static final int pref_example_list_titles = 2131296265;
        public static final int pref_example_list_values = 2131296266;
        public static final int pref_sync_frequency_titles = 2131296267;
        public static final int pref_sync_frequency_values = 2131296268;
        public static final int railwayAviation = 2131296256;
        public static final int shieldWindowApp = 2131296264;
        public static final int travelTicket = 2131296260;
    }
