package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class QuestionMainTypeSelectListener implements AdapterView.OnItemClickListener {
    final QuestionMainActivity activity;
    
    QuestionMainTypeSelectListener(QuestionMainActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Rows are maps carrying type_name and type_id.
        HashMap<String, String> map=(HashMap<String, String>) activity.typeListAdapter.getItem(position);
        activity.typeNameView.setText(map.get("type_name"));
        // The handler reads typeId when it builds the task params, so it must be set before the
        // queued message is handled.
        activity.typeId=map.get("type_id");
        // A new type is a fresh list: message 1 starts a QuestionListTask from page one with
        // loadMode "1" and this typeId.
        activity.pageNo=1;
        activity.loadMode="1";
        activity.handler.sendEmptyMessage(1);  //刷新问题列表
        activity.typePopupWindow.dismiss();
    }
}
