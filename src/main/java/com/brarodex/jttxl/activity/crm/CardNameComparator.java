/*
 * Orders card maps by their trimmed crm_card_name_PY_Q pinyin, comparing character codes one by
 * one. Case therefore matters, and uppercase letters sort before lowercase ones. An empty name
 * sorts before any non-empty one.
 */
package com.brarodex.jttxl.activity.crm;

import java.util.Comparator;
import java.util.HashMap;

import com.brarodex.app.jttxl.util.CommonUtils;

public class CardNameComparator implements Comparator {
    final CardHolderActivity activity;

    public CardNameComparator(final CardHolderActivity activity2) {
        super();
        this.activity = activity2;
    }

    @Override
    public int compare(final Object object, final Object object2) {
        HashMap<String, String> firstCard = (HashMap<String, String>) object;
        HashMap<String, String> secondCard = (HashMap<String, String>) object2;
        String nameOne = CommonUtils.trimOrEmpty(firstCard.get("crm_card_name_PY_Q"));
        String nameTwo = CommonUtils.trimOrEmpty(secondCard.get("crm_card_name_PY_Q"));
        int index = 0;
        int lengthx = nameOne.length();
        int lengthy = nameTwo.length();
        int result;
        // The first differing character decides with -1 or 1. The third test always holds when the
        // first two fail, so index always advances.
        while ((lengthx != index) && (lengthy != index)) {
            if (nameOne.charAt(index) < nameTwo.charAt(index)) {
                result = -1;
                return result;
            }
            if (nameOne.charAt(index) > nameTwo.charAt(index)) {
                result = 1;
                return result;
            }
            if (nameOne.charAt(index) == nameTwo.charAt(index)) {
                index = index + 1;
            }
        }

        // common prefix: the shorter name sorts first
        result = lengthx - lengthy;
        // For "LI" and "LIU" this gives 2 - 3 = -1.
        return result;
    }
}
