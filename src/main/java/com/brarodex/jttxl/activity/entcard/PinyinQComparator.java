/*
 * Orders SelectGroupActivity member maps by their py_q strings, comparing one character position
 * at a time.
 */
package com.brarodex.jttxl.activity.entcard;

import java.util.Comparator;
import java.util.HashMap;

import com.brarodex.app.jttxl.util.CommonUtils;

class PinyinQComparator implements Comparator {
    final SelectGroupActivity activity;

    PinyinQComparator(SelectGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        HashMap map1 = (HashMap) lhs;
        HashMap map2 = (HashMap) rhs;
        String pyQ1 = CommonUtils.trimOrEmpty((String) map1.get("py_q"));
        String pyQ2 = CommonUtils.trimOrEmpty((String) map2.get("py_q"));
        int length1 = pyQ1.length();
        int length2 = pyQ2.length();
        int index = 0;
        int result = 0;
        while(true) {
            // When one string runs out, the length difference decides, so a prefix sorts first:
            // "ZHANG" against "ZHANGSAN" stops at index 5 and returns 5 - 8 = -3, while equal
            // strings return 0.
            if(length1 == index || length2 == index) {
                result = length1 - length2;
                break;
            }
            // Characters are compared by code value, so upper and lower case letters are not
            // treated alike.
            if(pyQ1.charAt(index) < pyQ2.charAt(index)) {
                result = -1;
                break;
            }
            if(pyQ1.charAt(index) > pyQ2.charAt(index)) {
                result = 1;
                break;
            }
            if(pyQ1.charAt(index) == pyQ2.charAt(index)) {
                index++;
            }
        }
        return result;
    }
}
