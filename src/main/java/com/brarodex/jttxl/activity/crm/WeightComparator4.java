/*
 * Orders card maps ascending by their "weight" string, parsed with parseIntOrZero, as
 * CardSearchTask stores it. Weights "3" and "200" compare as -197, so the name match sorts first.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class WeightComparator4 implements Comparator {
    final CardHolderActivity activity;

    WeightComparator4(CardHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object object1, Object object2) {
        HashMap m1 = (HashMap) object1;
        HashMap m2 = (HashMap) object2;
        int ret = CommonUtils.parseIntOrZero((String) m1.get("weight"))
                - CommonUtils.parseIntOrZero((String) m2.get("weight"));
        return ret;
    }
}
