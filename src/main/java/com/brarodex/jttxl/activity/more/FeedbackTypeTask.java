/*
 * Loads the feedback categories for QuestionMainActivity in the background and stages them in
 * activity.typeItems. onPreExecute empties that list on the UI thread, doInBackground replaces it
 * with the parsed server list, and onPostExecute hands the error text to showTypes. showTypes
 * either reports the error or prepends an entry with type_id "0". The task reads and writes the
 * activity's fields directly, so typeItems is shared with whatever displays it.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

class FeedbackTypeTask extends AsyncTask<String, Integer, String> {
    final QuestionMainActivity activity;
    
    FeedbackTypeTask(QuestionMainActivity activity) {
        super();
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(String... params) {
        String errMsg="";
        // getFeedbackTypes returns a pair: element 0 is an error text that is empty on success,
        // and element 1 is the payload parsed below. The error text becomes the task result.
        String[] bizRet=RemoteDataUpdate.getInstance().getFeedbackTypes(activity.context);
        if("".equals(bizRet[0])) {
            activity.typeItems=RemoteDataUpdate.getInstance().parseTypeList(bizRet[1]);
        } else {
            errMsg=bizRet[0];
        }
        return errMsg;
    }
    
    protected void showTypes(String result) {
        try {
            // The account-disabled reply returns early, so super.onPostExecute below is skipped
            // for it.
            if("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabled(activity.hostActivity);
                return;
            }
            if(result.length()>0) {
                // A "-1" result shows no dialog; any other non-empty text is shown as the dialog
                // message.
                if("-1".equals(result)==false) {
                    MessageDialog.create2(activity.hostActivity).setTitle("提示").setMessage(result).show();
                }
            } else {
                HashMap<String, String> map=new HashMap<String, String>();
                map.put("type_id", "0");
                map.put("type_name", "全部");
                // Inserting at index 0 puts the type_id "0" entry ahead of every server category.
                activity.typeItems.add(0, map);
                String[] typeNameStr=new String[activity.typeItems.size()];
                Object[] typeIdStr=new Object[activity.typeItems.size()];
                if(activity.typeItems!=null && activity.typeItems.size()>0) {
                    for(int i=0; i<activity.typeItems.size(); i++) {
                        typeNameStr[i]=activity.typeItems.get(i).get("type_name").toString();
                        typeIdStr[i]=activity.typeItems.get(i).get("type_id").toString();
                    }
                } else {
                    MessageDialog.create2(activity.hostActivity).setTitle("提示").setMessage("还没有分类！").setPositiveButton("确定", null).show();
                }
            }
        } catch(Exception ex) {
            Log.e(activity.logTag, "FeedbackTypeTask", ex);
        }
        
        super.onPostExecute(result);
    }
    
    @Override
    protected void onPreExecute() {
        activity.typeItems.clear();
        
        super.onPreExecute();
    }
    
    @Override
    protected void onCancelled() {
        
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        showTypes(result);
    }
}
