/*
 * Item-click listener for QuestionTypeMainActivity whose onItemClick does nothing; category rows
 * open their list through the QuestionTypeClickListener2 that QuestionTypeAdapter sets on each row
 * view.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;

class QuestionTypeItemClickListener implements AdapterView.OnItemClickListener {
    final QuestionTypeMainActivity activity;
    
    QuestionTypeItemClickListener(QuestionTypeMainActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long typeId) {
    }

}
