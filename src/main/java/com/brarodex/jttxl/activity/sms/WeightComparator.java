package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders filtered member rows so better matches come first.
 */
class WeightComparator implements Comparator {
    final DivideGroupDelMemberActivity activity;

    WeightComparator(final DivideGroupDelMemberActivity divideGroupDelMemberActivity) {
        activity = divideGroupDelMemberActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        HashMap<String, String> obj1 = (HashMap<String, String>) lhs;
        HashMap<String, String> obj2 = (HashMap<String, String>) rhs;
        int w1 = CommonUtils.parseIntOrZero(obj1.get("weight"));
        int w2 = CommonUtils.parseIntOrZero(obj2.get("weight"));
        // Sorts by ascending weight; a missing or unparsable weight counts as 0.
        return w1 - w2;
    }
}
