/*
 * Handles the tapped item of the add-participant chooser. The item index picks which selection
 * screen to open with startActivityForResult, and each screen gets its own request code so the
 * activity's result callback can tell them apart. Index 2 first reads the locally stored
 * linked-unit directory records. It opens the linked-unit picker only when at least one record has
 * a non-empty card_num, and otherwise shows a prompt dialog.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;

class AddParticipantDialogListener implements DialogInterface.OnClickListener {
	final PhoneMeetingDetailActivity	activity;

	AddParticipantDialogListener(PhoneMeetingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the chooser before any picker or prompt opens, so it does not stay behind them.
		dialog.dismiss();
        // which is the index of the tapped item; any value outside 0 to 3 only closes the dialog.
        if (which == 0) {
            Intent intent = new Intent(this.activity.context, SelectPersonalMeetActivity.class);
            this.activity.startActivityForResult(intent, 1);
        }
        else if (which == 1) {
            Intent intent = new Intent(this.activity.context, SelectGroupMeetActivity.class);
            this.activity.startActivityForResult(intent, 3);
        }
        else if (which == 2) {
            //查询出关联单位通信录下载记录
            ArrayList<HashMap<String, String>> otherEntInfoList = OtherEntDao.queryOtherEntInfoList(this.activity.context);
            // A null or empty record list means no linked unit exists at all, which gets a
            // different prompt than units that exist without a downloaded card directory.
            if (otherEntInfoList != null && otherEntInfoList.size() > 0) {
                //查询出已下载通信录的关联单位，有卡片通信录的进入
                String otherCardNum;
                // Only the size of this filtered list is used; the picker is not handed these
                // records.
                ArrayList<HashMap<String, String>> haveLinkInfoList = new ArrayList<HashMap<String, String>>();
                for (HashMap<String,String> otherEntInfo : otherEntInfoList) {
                    // An entry counts only when defaultIfBlank gives back a non-empty card_num,
                    // e.g. three records with one card_num set give a list of one and open the
                    // picker.
                    otherCardNum = UiUtils.defaultIfBlank(otherEntInfo.get("card_num"), "");
                    if (!"".equals(otherCardNum)) {
                        haveLinkInfoList.add(otherEntInfo);
                    }
                }
                //若有关联单位通信录
                if(haveLinkInfoList != null && haveLinkInfoList.size() > 0){
                    Intent intent = new Intent(this.activity.context, SelectGroupLinkMeetDialogActivity.class);
                    this.activity.startActivityForResult(intent, 5);
                } else {
                    MessageDialog.create2(this.activity).setTitle("提示").setMessage("当前用户没有下载关联单位通信录\n" +
                            "请先在通信录中下载").setPositiveButton("确定", null).show();
                }
            } else {
                MessageDialog.create2(this.activity).setTitle("提示").setMessage("当前用户没有关联单位通信录").setPositiveButton("确定", null).show();
            }
        }
        else if (which == 3) {
            Intent intent = new Intent(this.activity.context, SelectByCardHolderActivity.class);
            this.activity.startActivityForResult(intent, 7);
        }
	}
}
