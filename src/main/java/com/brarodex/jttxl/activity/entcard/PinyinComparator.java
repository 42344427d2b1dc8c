/*
 * Orders contact maps by their py_q pinyin, comparing character codes one position at a time. A
 * missing py_q counts as empty, so such entries sort first. LoadContactsTask uses it to sort lists
 * before marking them pinyinSorted.
 */
package com.brarodex.jttxl.activity.entcard;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class PinyinComparator implements Comparator<Object> {

    final SelectByGroupTxlActivity activity;

    PinyinComparator(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(Object a, Object b) {
        HashMap<String, String> itemA = (HashMap<String, String>) a;
        HashMap<String, String> itemB = (HashMap<String, String>) b;
        String pinyinA = CommonUtils.trimOrEmpty(itemA.get("py_q"));
        String pinyinB = CommonUtils.trimOrEmpty(itemB.get("py_q"));
        int lengthA = pinyinA.length();
        int lengthB = pinyinB.length();
        int count = 0;
        // Returns at the first differing character, so "ZHANG" comes before "ZHAO" because N is
        // lower than O at index 3. When one string is a prefix of the other, the length difference
        // decides: "LI" against "LIN" gives 2 - 3 = -1.
        while (lengthA != count && lengthB != count) {
            if (pinyinA.charAt(count) < pinyinB.charAt(count)) {
                return -1;
            }
            if (pinyinA.charAt(count) > pinyinB.charAt(count)) {
                return 1;
            }
            if (pinyinA.charAt(count) == pinyinB.charAt(count)) {
                count++;
            }
        }
        // Equal strings give 0; the comparison is case-sensitive, so upper-case letters sort
        // before lower-case ones.
        return lengthA - lengthB;
    }
}
