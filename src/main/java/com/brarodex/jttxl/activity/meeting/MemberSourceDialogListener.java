/*
 * Acts on the choice made in the member-source dialog. It closes the dialog and opens the matching
 * picker for a result: request code 1 for contacts, 3 for groups, 5 for linked units and 7 for
 * card holders. These codes tell the activity which picker returned. A which value outside 0 to 3
 * only closes the dialog.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;

class MemberSourceDialogListener implements DialogInterface.OnClickListener {

    final CreateMeetingActivity activity;

    MemberSourceDialogListener(CreateMeetingActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理选择对话框的点击事件
     * 根据用户选择的不同选项，跳转到对应的成员选择界面
     *
     * @param dialog 对话框接口
     * @param which  点击的按钮或列表项的位置
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 关闭对话框
        dialog.dismiss();

        // 根据选择的选项进行不同的操作
        if (which == 0) {
            // 选项0：选择通讯录联系人
            Intent intent = new Intent(activity.context, SelectPersonalMeetActivity.class);
            // Only the contacts picker receives the groupOP extra, set to COUNT_GROUP_NUM.
            intent.putExtra("groupOP", "COUNT_GROUP_NUM");
            activity.startActivityForResult(intent, 1);
        } else if (which == 1) {
            // 选项1：选择分组
            Intent intent = new Intent(activity.context, SelectGroupMeetActivity.class);
            activity.startActivityForResult(intent, 3);
        } else if (which == 2) {
            // 选项2：选择关联单位通信录
            ArrayList<HashMap<String, String>> cardList = OtherEntDao.queryOtherEntInfoList(activity.context);

            // 检查是否有关联单位
            if (cardList != null && cardList.size() > 0) {
                // 过滤出有名片号的关联单位
                ArrayList<HashMap<String, String>> filteredList = new ArrayList<>();
                // Entries whose card_num comes back as "" from defaultIfBlank are dropped. For
                // example, of three units with card numbers "A1", null and "B2", two remain.
                for (HashMap<String, String> item : cardList) {
                    String cardNum = UiUtils.defaultIfBlank(item.get("card_num"), "");
                    if (!"".equals(cardNum)) {
                        filteredList.add(item);
                    }
                }

                // The filtered list only decides which message is shown; the unit picker is
                // started without it.
                if (filteredList != null && filteredList.size() > 0) {
                    // 显示关联单位列表
                    Intent intent = new Intent(activity.context, SelectGroupLinkMeetDialogActivity.class);
                    activity.startActivityForResult(intent, 5);
                } else {
                    MessageDialog.create2(activity).setTitle("提示")
                            .setMessage("当前用户没有下载关联单位通信录\n请先在通信录中下载")
                            .setPositiveButton("确定", null).show();
                }
            } else {
                // Reached when the query returns null or an empty list.
                MessageDialog.create2(activity).setTitle("提示")
                        .setMessage("当前用户没有关联单位通信录")
                        .setPositiveButton("确定", null).show();
            }
        } else if (which == 3) {
            // 选项3：选择名片持有人
            Intent intent = new Intent(activity.context, SelectByCardHolderActivity.class);
            activity.startActivityForResult(intent, 7);
        }
    }
}
