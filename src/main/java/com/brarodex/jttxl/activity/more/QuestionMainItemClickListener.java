/*
 * Item-click listener for QuestionMainActivity whose onItemClick does nothing; a question is
 * opened by the per-row QuestionItemClickListener2 that QuestionListAdapter2 sets.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;

class QuestionMainItemClickListener implements AdapterView.OnItemClickListener {
    final QuestionMainActivity activity;
    
    QuestionMainItemClickListener(QuestionMainActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View convertView, int position,long id) {
    }

}
