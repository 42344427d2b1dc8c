/*
 * Orders contact maps by their "py_q" text, comparing character by character by char value, with a
 * text that is a prefix of the other placed first.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class PinyinComparator implements Comparator<HashMap<String,String>> {

    final SelectByPersonalTxlActivity activity;

    PinyinComparator(SelectByPersonalTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
        String pinyin1 = CommonUtils.trimOrEmpty(o1.get("py_q"));
        String pinyin2 = CommonUtils.trimOrEmpty(o2.get("py_q"));
        int index1 = 0;
        int index2 = 0;
        int length1 = pinyin1.length();
        int length2 = pinyin2.length();
        // For example, "AB" against "ABC" matches for two characters and then returns 2 - 3 = -1,
        // so "AB" sorts first. An empty pinyin sorts before any nonempty one.
        while(index1 != length1 && index2 != length2) {
            if(pinyin1.charAt(index1) < pinyin2.charAt(index2)) {
                return -1;
            } else if(pinyin1.charAt(index1) > pinyin2.charAt(index2)) {
                return 1;
            } else if(pinyin1.charAt(index1) == pinyin2.charAt(index2)) {
                index1++;
                index2++;
            }
        }

        return length1 - length2;
    }
}
