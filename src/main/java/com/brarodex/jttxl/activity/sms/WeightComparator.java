/*
 * Sorts member rows by their weight strings in ascending order, so name matches come first, then
 * initials, full pinyin and number matches.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class WeightComparator implements Comparator {
    final DivideGroupDelMemberActivity activity;

    WeightComparator(final DivideGroupDelMemberActivity divideGroupDelMemberActivity) {
        activity = divideGroupDelMemberActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        HashMap<String, String> member1 = (HashMap<String, String>) lhs;
        HashMap<String, String> member2 = (HashMap<String, String>) rhs;
        int weight1 = CommonUtils.parseIntOrZero(member1.get("weight"));
        int weight2 = CommonUtils.parseIntOrZero(member2.get("weight"));
        // For weights 2 and 105 the result is -103, so the name match sorts ahead of the initials
        // match.
        return weight1 - weight2;
    }
}
