/*
 * Sorts maps in ascending order of their "weight" string parsed to int, so the smaller weights set
 * by SearchMembersTask come first.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class WeightComparator2 implements Comparator {
    final SelectByGroupTxlActivity activity;

    WeightComparator2(SelectByGroupTxlActivity a) {
        activity = a;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int diff = 0;
        String weight1 = (String) ((HashMap) o1).get("weight");
        String weight2 = (String) ((HashMap) o2).get("weight");
        int firstWeight = CommonUtils.parseIntOrZero(weight1);
        int secondWeight = CommonUtils.parseIntOrZero(weight2);
        // Subtracting gives the order directly: weights 5 and 105 give -100, placing the first
        // ahead.
        diff = firstWeight - secondWeight;
        return diff;
    }
}
