/*
 * Opens QuestionInfoActivity for one question row. The position is fixed when QuestionListAdapter2
 * binds the row. The row's map from questionList is passed under the extra "qInfoMap"; the cast
 * holds because HashMap is Serializable.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class QuestionItemClickListener2 implements View.OnClickListener {
    private final int position;
    final QuestionListAdapter2 adapter;
    
    QuestionItemClickListener2(QuestionListAdapter2 adapter, int position) {
        this.adapter=adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(adapter.context, QuestionInfoActivity.class);
        intent.putExtra("qInfoMap", (Serializable) adapter.activity.questionList.get(position));
        adapter.activity.startActivity(intent);
    }
}
