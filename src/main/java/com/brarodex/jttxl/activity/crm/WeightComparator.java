/*
 * Orders card maps in ascending order by their "weight" field, read as an integer; the fragment
 * field is stored but compare does not read it.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

/**
 * 按 weight 字段升序排序的比较器
 */
class WeightComparator implements Comparator {
    final CardHolderFragment fragment;
    WeightComparator(CardHolderFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public int compare( Object aa,  Object bb)
    {
        // Both arguments must be HashMap instances; any other type throws ClassCastException.
        HashMap<String, String> a = (HashMap<String, String>)aa;
        HashMap<String, String> b = (HashMap<String, String>)bb;

        int w1 = CommonUtils.parseIntOrZero(a.get("weight"));
        int w2 = CommonUtils.parseIntOrZero(b.get("weight"));

        // The difference gives the sign compare needs; for example, weights 3 and 10 give -7, so
        // the weight-3 card sorts first.
        return w1 - w2;
    }
}
