/*
 * Orders card maps by their full-pinyin field, so the list comes out in pinyin order ready for
 * letter grouping.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.a.jttxl.util.StringUtil;

import java.util.Comparator;
import java.util.HashMap;

public class PinyinComparator implements Comparator {

    final CardHolderFragment fragment;

    public PinyinComparator(final CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object o1, Object o2) {

        // 对通讯录列表中的数据源进行排序的实现
        HashMap<String, String> p1 = (HashMap<String, String>) o1;
        HashMap<String, String> p2 = (HashMap<String, String>) o2;

        // Missing values become empty strings, which sort before any non-empty value.
        String selection1 = StringUtil.trimOrEmpty(p1.get("crm_card_name_PY_Q"));
        String selection2 = StringUtil.trimOrEmpty(p2.get("crm_card_name_PY_Q"));

        int flag = 0;
        int len1 = selection1.length();
        int len2 = selection2.length();
        int i = 0;
        // 遍历两个字符串
        while (len1 != i && len2 != i) {
            // 比较对应字符大小
            if (selection1.charAt(i) < selection2.charAt(i)) {// 如果第1个字符<第2个字符
                flag = -1;
                break;
            } else if (selection1.charAt(i) > selection2.charAt(i)) {
                flag = 1;
                break;
            } else {
                if (selection1.charAt(i) == selection2.charAt(i)) {
                    i++;
                }
            }
        }
        // When one string is a prefix of the other, the shorter sorts first: "LI" against "LIU"
        // matches for two characters and returns 2 - 3 = -1. Characters compare by code unit, so
        // uppercase letters sort before lowercase ones.
        if ((flag == 0) && (len1 != len2)) {
            flag = len1 - len2;
        }
        return flag;
    }

}
