package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class QuestionMainTypeSelectListener implements AdapterView.OnItemClickListener {
    final QuestionMainActivity activity;
    
    QuestionMainTypeSelectListener(QuestionMainActivity paramQuestionMainActivity) {
        super();
        activity=paramQuestionMainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Rows are maps carrying type_name and type_id.
        HashMap<String, String> map=(HashMap<String, String>) activity.typeListAdapter.getItem(position);
        activity.typeNameView.setText(map.get("type_name"));
        // The handler reads typeId when it builds the task params, so it must be set before the
        // queued message is handled.
        activity.typeId=map.get("type_id");
        // Message 1 starts a QuestionListTask with the current loadMode and this typeId.
        activity.handler.sendEmptyMessage(1);  //刷新问题列表
        activity.typePopupWindow.dismiss();
    }
}
