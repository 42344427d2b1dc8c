/*
 * Lists the feedback categories held in activity.typeItems of QuestionTypeMainActivity as
 * question_type_item rows. Each bound row shows the trimmed type_name. It also gets a
 * QuestionTypeClickListener2 carrying that row's type_id and name, which opens the question list
 * for the category.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class QuestionTypeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    final QuestionTypeMainActivity activity;
    
    public QuestionTypeAdapter(QuestionTypeMainActivity activity,Context context) {
        super();
        this.activity=activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // typeItems is read on each call, so the adapter follows the list that
        // QuestionTypeLoadTask assigns or clears.
        return activity.typeItems.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position makes getItem return null.
        Object obj=null;
        try {
            obj=activity.typeItems.get(position);
        } catch(Exception ex) {
        }
        return obj;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View theView, ViewGroup parent) {
        QuestionViewHolder2 holder = null;
        
        if (theView == null) {
            theView = inflater.inflate(R.layout.question_type_item, null);
            
            holder = new QuestionViewHolder2();
            holder.typeText = (TextView) theView.findViewById(R.id.qli_type_view);
            
            theView.setTag(holder);
        } else {
            holder = (QuestionViewHolder2) theView.getTag();
        }
        
        HashMap<String, String> mapItem = null;
        // A failed lookup leaves mapItem null, and the recycled row keeps its old text and
        // listener.
        try {
            mapItem = activity.typeItems.get(position);
        } catch (Exception e) {
        }
        
        if (mapItem != null) {
            String typeId=mapItem.get("type_id");
            String typeName=CommonUtils.trimOrEmpty(mapItem.get("type_name"));
            holder.typeText.setText(typeName);
            // type_id is passed as stored, while the name is the trimmed text shown in the row.
            theView.setOnClickListener(new QuestionTypeClickListener2(this, typeId,typeName));
        }
        
        return theView;
    }
}
