/*
 * Loads one page of feedback records in the background and merges them into the owning
 * pull-to-refresh screen's list. onPreExecute gives the activity a fresh feedbackMaps list.
 * doInBackground then calls the remote service with the mode from params[0] and the activity's
 * selectedFeedbackId cursor and searchKey. It parses the payload into fetchedList and
 * newFeedbacks. onPostExecute uses the returned error text and the stored loadMode to either
 * replace or extend activity.feedbacks, then sets the list view's state.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 后台加载反馈列表数据，完成后刷新界面。
 */
class FeedbackListTask extends AsyncTask {

    // 外部类指针
    final PullToRefreshActivity activity;

    FeedbackListTask(PullToRefreshActivity activity) {
        this.activity = activity;
    }

    // 加载模式: 1-刷新首页 2-加载下一页
    String loadMode = "";

    /**
     * Callers pass a String[] such as {"1"}, which execute receives as the Object[] itself, so the
     * cast to String[] holds.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return loadFeedbackList((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyFeedbackList((String) result);
    }

    /**
     * 调用接口，从远程获取数据。
     *
     * @param params 参数组
     * @return 网络交换后返回的错误提示内容
     */
    protected String loadFeedbackList(String... params) {
        String result = "";
        // Kept in a field because applyFeedbackList later runs on the UI thread and needs it to
        // choose between replacing and appending.
        loadMode = params[0];
        // 调用接口，进行后台数据交换
        String[] resultArray = RemoteDataUpdate.getInstance().loadAllFeedbacks(activity.context,
                activity.selectedFeedbackId, loadMode, activity.searchKey, "0");
        // An empty first element means success, and the second element holds the payload to parse;
        // otherwise the first element is the error text handed to onPostExecute.
        if ("".equals(resultArray[0])) {
            // 接口执行成功
            activity.fetchedList = RemoteDataUpdate.getInstance().parseFeedbackList(resultArray[1]);
            // Both fields point at the same list object, so clearing newFeedbacks later also
            // empties fetchedList.
            activity.newFeedbacks = activity.fetchedList;

            // 记下已有反馈的 ID
            List feedbackIds = new ArrayList();
            for (Iterator iterator = activity.feedbackMaps.iterator(); iterator.hasNext();) {
                HashMap feedback = (HashMap) iterator.next();
                // A feedback_id that is not numeric after trimming makes Integer.parseInt throw
                // NumberFormatException.
                feedbackIds
                        .add(Integer.parseInt(CommonUtils.trimOrEmpty((String) feedback.get("feedback_id"))));
            }
        } else {
            // 接口执行失败
            result = resultArray[0];
        }
        return result;
    }

    /**
     * 服务端返回结果后，进行界面显示和后续处理。
     *
     * @param result 服务端返回的结果内容
     */
    protected void applyFeedbackList(String result) {
        try {
            // 判断用户是否被禁用
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabled(activity.baseActivity);
                return;
            }
            // A non-empty result is error text; only "-1" changes the list state (to 0), and any
            // other error leaves the list untouched.
            if (result.length() > 0) {
                if ("-1".equals(result)) {
                    activity.listView.setState(0);
                }
            } else {
                // Mode "1" replaces the whole list and ends the refresh; any other mode appends,
                // e.g. 20 rows plus a page of 10 gives 30 rows and state 1, while an empty page
                // sets state 0.
                if ("1".equals(loadMode)) {
                    activity.feedbacks.clear();
                    if (activity.newFeedbacks != null && activity.newFeedbacks.size() > 0) {
                        activity.feedbacks.addAll(activity.newFeedbacks);
                        // addAll has already copied the references into feedbacks, so clearing the
                        // shared list only empties the staging buffer.
                        activity.newFeedbacks.clear();
                    }
                    activity.listView.finishRefresh();
                } else {
                    if (activity.newFeedbacks != null && activity.newFeedbacks.size() > 0) {
                        activity.feedbacks.addAll(activity.newFeedbacks);
                        activity.newFeedbacks.clear();
                        activity.listView.setState(1);
                    } else {
                        activity.listView.setState(0);
                    }
                }
                // 更新列表
                activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
        activity.hasMore = false;
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the background call, so the background work starts with an
        // empty list.
        activity.feedbackMaps = new ArrayList();

        super.onPreExecute();
    }
}
