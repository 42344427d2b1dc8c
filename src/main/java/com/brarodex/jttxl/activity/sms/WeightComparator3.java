/*
 * Orders contact maps by ascending numeric "weight", the value ContactSearchTask writes into each
 * match, so name matches come before pinyin and number matches.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class WeightComparator3 implements Comparator<HashMap<String,String>> {
    final SelectByPersonalTxlActivity activity;

    WeightComparator3(SelectByPersonalTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
        return CommonUtils.parseIntOrZero(o1.get("weight")) - CommonUtils.parseIntOrZero(o2.get("weight"));
    }
}
