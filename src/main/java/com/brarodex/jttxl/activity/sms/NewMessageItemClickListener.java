/*
 * Turns a tapped suggestion into one or more recipients of NewMessageActivity. Items flagged "E"
 * carry a short code and a mobile that may be hidden; other items carry newline-separated numbers.
 * With no number an alert is shown, and exactly one number is added at once and the input cleared.
 * Several numbers open a pick list handled by NumberPickClickListener or ListNumberClickListener.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

class NewMessageItemClickListener implements AdapterView.OnItemClickListener {

    final NewMessageActivity activity;

    NewMessageItemClickListener(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        HashMap map = (HashMap) activity.recipientAdapter.getItem(position);
        if ("E".equals(map.get("flag"))) {
            String defaultName = CommonUtils.trimOrEmpty((String) map
                    .get("card_name"));
            String mobile = CommonUtils
                    .trimOrEmpty((String) map.get("mobile"));
            String shortCode = CommonUtils.trimOrEmpty((String) map
                    .get("short_code"));
            // A set merges a short code that equals the mobile into one entry.
            HashSet numbers = new HashSet();
            numbers.add(shortCode);
            // the mobile number is only offered when it is not hidden
            if (!"1".equals(map.get("is_show"))) {
                numbers.add(mobile);
            }
            // Blank values are dropped so they do not count: short code "612" with an empty mobile
            // leaves {"612"}, one number, which is added without a dialog.
            numbers.remove("");
            String[] temp = new String[numbers.size()];
            Iterator it = numbers.iterator();
            HashMap m = new HashMap();
            m.put("flag", (String) map.get("flag"));
            m.put("display_name", defaultName);
            // The stored short code is the raw map value, not the trimmed one.
            m.put("short_code", (String) map.get("short_code"));
            if (numbers.size() == 0) {
                new AlertDialog.Builder(activity).setTitle(defaultName)
                        .setMessage("当前用户没有可发送信息的手机号码！")
                        .setPositiveButton("确定", null).show();
                return;
            }
            if (numbers.size() == 1) {
                while (it.hasNext()) {
                    m.put("number", it.next().toString());
                    activity.addRecipient(m);
                }
                activity.recipientInput.setText("");
                return;
            }
            // HashSet iteration order is unspecified, so the order of numbers in the dialog is not
            // fixed.
            numbers.toArray(temp);
            new AlertDialog.Builder(activity).setTitle(defaultName)
                    .setItems(temp, new NumberPickClickListener(this, m, temp))
                    .setNegativeButton("取消", null).show();

        } else {
            String userName = CommonUtils
                    .trimOrEmpty((String) map.get("display_name"));
            String mobile = CommonUtils
                    .trimOrEmpty((String) map.get("number"));
            // An empty mobile splits into one empty string, so the length check below is what
            // catches it. "a\nb" gives two entries and a pick list in string order.
            String array[] = mobile.split("\n");

            HashMap vo = new HashMap();
            vo.put("flag", (String) map.get("flag"));
            vo.put("display_name", userName);
            if (array == null || array.length == 0 || mobile.length() == 0) {
                new AlertDialog.Builder(activity).setTitle(userName)
                        .setMessage("当前用户没有可发送信息的手机号码！")
                        .setPositiveButton("确定", null).show();
                return;
            }
            if (array.length == 1) {
                vo.put("number", array[0]);
                activity.addRecipient(vo);
                activity.recipientInput.setText("");
                return;
            }
            new AlertDialog.Builder(activity).setTitle(userName).setItems(array,
                    new ListNumberClickListener(this, vo, array))
                    .setNegativeButton("取消", null).show();
        }
    }
}
