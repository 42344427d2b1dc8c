/*
 * Sorts member maps by ascending numeric weight as written by MemberFilterTask, so name matches
 * come before pinyin, mobile and short-code matches, and earlier match positions first within a
 * band.
 */
package com.brarodex.jttxl.activity.entcard;

import java.util.Comparator;
import java.util.HashMap;

import com.brarodex.app.jttxl.util.CommonUtils;

class WeightComparator implements Comparator {
    final SelectGroupActivity activity;

    WeightComparator(SelectGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        HashMap map1 = (HashMap) lhs;
        HashMap map2 = (HashMap) rhs;
        int weight1 = CommonUtils.parseIntOrZero((String) map1.get("weight"));
        int weight2 = CommonUtils.parseIntOrZero((String) map2.get("weight"));
        return weight1 - weight2;
    }
}
