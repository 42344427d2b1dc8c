/*
 * Reloads the replies for one question on the detail screen. onPreExecute shows the loading view
 * and empties replies, replyList and managerReplies. doInBackground fetches activity.feedbackId's
 * data and sorts the parsed replies into replyList. It puts manager replies at the front and
 * records the latest manager text and date. onPostExecute reports errors or toggles the question
 * and empty views, notifies the adapters, and hides the loading view.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 后台加载反馈的回复数据，完成后刷新界面。
 */
class ReplyListTask extends AsyncTask<String, Void, String> {
    // 外部类指针
    final QuestionInfoActivity activity;

    ReplyListTask(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // The task's parameters are not read.
        return loadReplies(params);
    }

    @Override
    protected void onPostExecute(String result) {
        applyReplies(result);
    }

    /**
     * 调用接口，从远程获取数据。
     *
     * @param params 参数组
     * @return 网络交换获取数据情况的返回结果（即错误或状态提示）
     */
    @SuppressWarnings("rawtypes")
    protected String loadReplies(String... params) {
        String result = "";
        // 调用接口，进行后台数据交换
        String[] resultArray = RemoteDataUpdate.getInstance().getFeedbackInfo(activity.context,
                activity.feedbackId);
        // An empty first element means success, and the second holds the payload; otherwise the
        // first element is the error text handed to onPostExecute.
        if ("".equals(resultArray[0])) {
            // 接口执行成功
            activity.fetchedReplies = RemoteDataUpdate.getInstance().parseReplies(resultArray[1]);
            // Both fields point at the same parsed list.
            activity.replies = activity.fetchedReplies;

            List replyIds = new ArrayList();
            if (activity.replies != null && activity.replies.size() > 0) {
                for (Iterator iterator = activity.replies.iterator(); iterator
                        .hasNext();) {
                    HashMap reply = (HashMap) iterator.next();
                    // Each manager reply is inserted at index 0, while other replies are appended.
                    // For example, server order M1, U1, M2 gives M2, M1, U1, and the latest fields
                    // hold M2.
                    if ("1".equals(CommonUtils.trimOrEmpty((String) reply.get("is_manager")))) {
                        // 管理员的回复
                        activity.replyList.add(0, reply);
                        activity.latestReplyInfo = (String) reply.get("reply_info");
                        // 当前管理员回复的内容初始化
                        String date = (String) reply.get("create_date");
                        activity.latestReplyDate = TimeUtil.format(date, "yyyy-MM-dd HH:mm");
                        activity.hasManagerReply = true;
                    } else {
                        // 非管理员的回复
                        activity.replyList.add(reply);
                    }
                }
            } else {
                // With no replies, a single manager-style placeholder row reading "暂未回复" is added,
                // so the list is never empty.
                HashMap reply = new HashMap();
                reply.put("is_manager", "1");
                reply.put("create_date", "0");
                reply.put("reply_info", "暂未回复");
                activity.replyList.add(reply);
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
    @SuppressWarnings("unchecked")
    protected void applyReplies(String result) {
        try {
            // 判断用户是否被禁用
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabled(activity.baseActivity);
                return;
            }
            if (result.length() > 0) {
                // "暂时没有数据!" is not treated as an error: it hides emptyView and adds the same
                // placeholder row; any other text is shown in a dialog.
                if (!"暂时没有数据!".equals(result)) {
                    // 接口执行失败
                    new AlertDialog.Builder(activity.baseActivity).setTitle("").setMessage(result)
                            .setPositiveButton("确定", null).show();
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    // 没有数据时，添加默认的未回复信息
                    HashMap reply = new HashMap();
                    reply.put("is_manager", "1");
                    reply.put("create_date", "0");
                    reply.put("reply_info", "暂未回复");
                    activity.replyList.add(reply);
                }
            } else {
                // 是否有留言内容
                if (activity.managerReplies == null || activity.managerReplies.size() == 0) {
                    activity.emptyView.setVisibility(View.GONE);
                } else {
                    activity.questionBlock.setVisibility(View.GONE);
                    activity.replyHeader.setVisibility(View.GONE);
                    activity.replyDivider.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.managerReplyAdapter.notifyDataSetChanged();
                }
                // 更新列表
                activity.replyAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e(activity.logTag, "LoadReplyDataTask", e);
        }
        // 隐藏加载进度提示
        activity.loadingView.setVisibility(View.GONE);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        activity.loadingView.setVisibility(View.VISIBLE);
        // Resetting on the UI thread before the fetch means a reload starts from empty lists
        // instead of adding rows to the previous ones.
        activity.replies = new ArrayList();
        activity.replies.clear();
        activity.replyList.clear();
        activity.managerReplies.clear();
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        // A cancelled task never reaches onPostExecute, so the loading view is hidden here.
        activity.loadingView.setVisibility(View.GONE);
        super.onCancelled();
    }

}
