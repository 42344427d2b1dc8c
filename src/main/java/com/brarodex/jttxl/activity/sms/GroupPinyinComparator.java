/*
 * Orders contact maps by their trimmed py_q string, comparing character by character, so a prefix
 * sorts before any longer string that extends it.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class GroupPinyinComparator implements Comparator {
    final SelectByGroupTxlActivity activity;

    GroupPinyinComparator(SelectByGroupTxlActivity a) {
        activity = a;
    }

    @Override
    public int compare(Object o1, Object o2) {
        HashMap m1 = (HashMap) o1;
        HashMap m2 = (HashMap) o2;
        String py1 = CommonUtils.trimOrEmpty((String) m1.get("py_q"));
        String py2 = CommonUtils.trimOrEmpty((String) m2.get("py_q"));
        int i = 0;
        int len1 = py1.length();
        int len2 = py2.length();
        // The loop stops at the shorter length. When neither character is smaller, they are equal
        // and i advances, so every pass moves forward. For example, "ab" against "abc" leaves the
        // loop at i = 2.
        while ((i != len1) && (i != len2)) {
            if (py1.charAt(i) < py2.charAt(i)) {
                return -1;
            } else if (py1.charAt(i) > py2.charAt(i)) {
                return 1;
            } else if (py1.charAt(i) == py2.charAt(i)) {
                i++;
                continue;
            }
        }
        // When one string is a prefix of the other, the shorter one sorts first ("ab" against
        // "abc" gives 2 - 3 = -1), and equal strings give 0.
        return (len1 - len2);
    }
}
