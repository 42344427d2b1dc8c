/*
 * Holds the ID of the single raw resource, entry 0 under type 0x05, 2131034112 being 0x7F050000.
 */
package com.brarodex.a.jttxl;

public final class R$raw {
        public static final int anjian01 = 2131034112;
    }
