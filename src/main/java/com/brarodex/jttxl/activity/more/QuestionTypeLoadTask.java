/*
 * Loads the feedback categories for QuestionTypeMainActivity and shows them in its listView.
 * onPreExecute empties typeItems, and doInBackground keeps only the raw reply in typeData.
 * showTypeList then parses it on the UI thread, adds the type_id "0" entry and sets a new
 * QuestionTypeAdapter on the list.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

class QuestionTypeLoadTask extends AsyncTask<String, Integer, String> {
    
    final QuestionTypeMainActivity activity;
    
    /**
     * Raw category payload from the server; it is set only on success and read by showTypeList
     * when the result is empty.
     */
    private String typeData;
    
    QuestionTypeLoadTask(QuestionTypeMainActivity activity) {
        super();
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(String... params) {
        String errMsg="";
        String[] bizRet=RemoteDataUpdate.getInstance().getFeedbackTypes(activity.context);
        if("".equals(bizRet[0])) {
            typeData=bizRet[1];
        } else {
            errMsg=bizRet[0];
        }
        return errMsg;
    }
    
    protected void showTypeList(String result) {
        try {
            if("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabled(activity.hostActivity);
                return;
            }
            if(result.length()>0) {
                // A "-1" result shows nothing; any other error text is shown in a dialog, and
                // typeItems stays empty from onPreExecute.
                if("-1".equals(result)==false) {
                    MessageDialog.create2(activity.hostActivity).setTitle("提示").setMessage(result).show();
                }
            } else {
                activity.typeItems=RemoteDataUpdate.getInstance().parseTypeList(typeData);
                HashMap<String, String> map=new HashMap<String, String>();
                map.put("type_id", "0");
                // The "全部" entry with type_id "0" is prepended here on the UI thread.
                // FeedbackTypeTask also does this on the UI thread.
                map.put("type_name", "全部");
                activity.typeItems.add(0, map);
                // Every successful load builds a new adapter and sets it on listView.
                activity.typeAdapter = new QuestionTypeAdapter(activity, activity.context);
                activity.listView.setAdapter(activity.typeAdapter);
                activity.typeAdapter.notifyDataSetChanged();
            }
        } catch(Exception ex) {
            Log.e(activity.logTag, "FeedbackTypeTask", ex);
        }
        
        super.onPostExecute(result);
    }
    
    @Override
    protected void onPreExecute() {
        // The old categories are cleared on the UI thread before the new list is loaded.
        activity.typeItems.clear();
        // The null check covers an adapter that is not yet set; otherwise notifying keeps the
        // shown rows in step with the emptied list.
        if(activity.typeAdapter!=null) {
            activity.typeAdapter.notifyDataSetChanged();
        }
        super.onPreExecute();
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        showTypeList(result);
    }
}
