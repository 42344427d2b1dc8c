/*
 * Loads a page of questions for QuestionMainActivity and shows a loading view while it runs.
 * doInBackground stores the mode from params[0] in activity.loadMode and takes a filter from
 * params[1]. It then fetches and sorts a batch into activity.pendingQuestions and returns the
 * error text. showQuestions replaces or extends activity.questionList according to the mode,
 * reports to pullController, refreshes pullAdapter and hides the loading view.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.FeedbackIdComparator;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.Collections;

class QuestionListTask extends AsyncTask<String, Integer, String> {
    final QuestionMainActivity activity;
    String keyword="";
    
    QuestionListTask(QuestionMainActivity activity) {
        super();
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(String... params) {
        // loadMode lives on the activity, so the UI-thread step reads the mode this run was
        // started with until a later task overwrites it.
        activity.loadMode=params[0];
        // QuestionMainHandler passes activity.typeId here. It reaches the server only in scope
        // "0", as the last argument of loadAllFeedbacks.
        keyword=params[1];
        String errMsg="";
        String[] bizRet=null;
        if("0".equals(activity.listScope)) {
            bizRet=RemoteDataUpdate.getInstance().loadAllFeedbacks(activity.context,activity.selectedFeedbackId,activity.loadMode,activity.userId,keyword);
        } else {
            bizRet=RemoteDataUpdate.getInstance().fetchMyFeedbacks(activity.context,activity.selectedFeedbackId,activity.loadMode,activity.userId);
        }
        if("".equals(bizRet[0])) {
            activity.pendingQuestions=RemoteDataUpdate.getInstance().parseFeedbackList(bizRet[1]);
            Collections.sort(activity.pendingQuestions, new FeedbackIdComparator());
        } else {
            // On error, the staged batch is emptied. questionList is handled on the UI thread.
            if(activity.pendingQuestions!=null) {
                activity.pendingQuestions.clear();
            }
            errMsg=bizRet[0];
        }
        return errMsg;
    }
    
    protected void showQuestions(String result) {
        try {
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabled(activity.hostActivity);
                return;
            }
            if (result.length() > 0) {
                // "-1" calls pullController.a(0). Every error still refreshes the adapter, and a
                // failed mode "1" load empties questionList.
                if("-1".equals(result)) {
                    activity.pullController.a(0);
                }
                if("1".equals(activity.loadMode)) {
                    activity.questionList.clear();
                }
                activity.pullAdapter.notifyDataSetChanged();
            } else {
                // Mode "1" rebuilds the list from the batch; any other mode appends. Example: with
                // 20 rows shown, a batch of 10 in mode "2" leaves 30 rows and calls a(1), while an
                // empty batch leaves 20 rows and calls a(0).
                if("1".equals(activity.loadMode)) {
                    activity.questionList.clear();
                    if(activity.pendingQuestions!=null && activity.pendingQuestions.size()>0) {
                        activity.questionList.addAll(activity.pendingQuestions);
                        activity.pendingQuestions.clear();
                    }
                    activity.pullController.a();
                } else {
                    if(activity.pendingQuestions!=null && activity.pendingQuestions.size()>0) {
                        activity.questionList.addAll(activity.pendingQuestions);
                        activity.pullController.a(1);
                    } else {
                        activity.pullController.a(0);
                    }
                }
                activity.pullAdapter.notifyDataSetChanged();
            }
        } catch(Exception ex) {
        }
        // These two steps sit after the try, so they also run when a step above throws, but not
        // after the account-disabled return.
        activity.isLoading = false;
        activity.loadingView.setVisibility(View.GONE);
        
        super.onPostExecute(result);
    }
    
    @Override
    protected void onPreExecute() {
        // The loading view stays visible until showQuestions or onCancelled hides it.
        activity.loadingView.setVisibility(View.VISIBLE);
        
        super.onPreExecute();
    }
    
    @Override
    protected void onCancelled() {
        activity.loadingView.setVisibility(View.GONE);
        
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        showQuestions(result);
    }
}
