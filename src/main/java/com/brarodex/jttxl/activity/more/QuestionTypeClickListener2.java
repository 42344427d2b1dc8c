/*
 * Opens QuestionMainActivity for one category. It passes the type_id and type name captured when
 * QuestionTypeAdapter bound the row, as the "typeId" and "typeName" extras. The intent is built
 * from adapter.context and started through adapter.activity.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

class QuestionTypeClickListener2 implements View.OnClickListener {
    private final String typeId;
    private final String typeName;
    final QuestionTypeAdapter adapter;
    
    QuestionTypeClickListener2(QuestionTypeAdapter adapter, String typeId,String typeName) {
        this.adapter=adapter;
        this.typeId = typeId;
        this.typeName = typeName;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(adapter.context, QuestionMainActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        adapter.activity.startActivity(intent);
    }
}
