/*
 * Loads a page of questions for QuestionTypeMainActivity. The load mode is the only parameter: "1"
 * rebuilds activity.dataList from the fetched batch, and any other mode appends to it.
 * doInBackground picks the server call by listScope, then parses and sorts the batch into
 * activity.pendingQuestions. showQuestionList merges that batch into dataList on the UI thread,
 * reports the outcome to pullController and clears isLoading.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.FeedbackIdComparator;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.Collections;

class QuestionListLoadTask extends AsyncTask<String, Integer, String> {
    final QuestionTypeMainActivity activity;
    String loadMode="";
    
    QuestionListLoadTask(QuestionTypeMainActivity activity) {
        super();
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(String... params) {
        loadMode=params[0];
        String errMsg="";
        String[] bizRet=null;
        // listScope "0" asks for all feedback with "0" as the last argument; any other scope
        // fetches the user's own feedback. Both calls pass selectedFeedbackId, the mode and
        // userId.
        if("0".equals(activity.listScope)) {
            bizRet=RemoteDataUpdate.getInstance().loadAllFeedbacks(activity.context,activity.selectedFeedbackId,loadMode,activity.userId,"0");
        } else {
            bizRet=RemoteDataUpdate.getInstance().fetchMyFeedbacks(activity.context,activity.selectedFeedbackId,loadMode,activity.userId);
        }
        // Element 0 of the reply is the error text, empty on success.
        if("".equals(bizRet[0])) {
            activity.pendingQuestions=RemoteDataUpdate.getInstance().parseFeedbackList(bizRet[1]);
            Collections.sort(activity.pendingQuestions, new FeedbackIdComparator());
        } else {
            errMsg=bizRet[0];
        }
        return errMsg;
    }
    
    protected void showQuestionList(String result) {
        try {
            if("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabled(activity.hostActivity);
                return;
            }
            if(result.length()>0) {
                // "-1" shows a "no questions submitted" text through pullController; in mode "1"
                // the list is emptied first. Other errors change nothing on screen.
                if("-1".equals(result)) {
                    if("1".equals(loadMode)) {
                        activity.dataList.clear();
                        activity.questionAdapter.notifyDataSetChanged();
                    }
                    activity.pullController.a("未提交任何问题");
                }
            } else {
                if("1".equals(loadMode)) {
                    activity.dataList.clear();
                    // On a refresh the old rows are removed even when the new batch is empty, and
                    // the staged batch is emptied once copied.
                    if(activity.pendingQuestions!=null && activity.pendingQuestions.size()>0) {
                        activity.dataList.addAll(activity.pendingQuestions);
                        activity.pendingQuestions.clear();
                    }
                    activity.pullController.a();
                } else {
                    // An append calls pullController.a(1) when rows were added and a(0) when the
                    // batch was empty.
                    if(activity.pendingQuestions!=null && activity.pendingQuestions.size()>0) {
                        activity.dataList.addAll(activity.pendingQuestions);
                        activity.pullController.a(1);
                    } else {
                        activity.pullController.a(0);
                    }
                }
                activity.questionAdapter.notifyDataSetChanged();
            }
        } catch(Exception ex) {
        }
        // This runs after the try, so it still clears isLoading when a step above throws; the
        // account-disabled return skips it.
        activity.isLoading = false;
        
        super.onPostExecute(result);
    }
    
    @Override
    protected void onPreExecute() {
        // Each load starts with a new empty resultBuffer.
        activity.resultBuffer = new ArrayList<>();
        super.onPreExecute();
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        showQuestionList(result);
    }
}
