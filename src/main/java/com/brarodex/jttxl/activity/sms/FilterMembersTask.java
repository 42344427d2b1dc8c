package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Filters allMembers by the search text off the UI thread, then hands the sorted result to the
 * adapter.
 */
class FilterMembersTask extends AsyncTask {
    final DivideGroupDelMemberActivity activity;

    /** The matches and their weights, handed to the adapter on the UI thread. */
    private ArrayList<HashMap<String,String>> found;
    private ArrayList<String> weights;

    /** The search text, read on the UI thread before the filter starts. */
    private String searchText;

    FilterMembersTask(final DivideGroupDelMemberActivity divideGroupDelMemberActivity) {
        activity = divideGroupDelMemberActivity;
    }

    protected String filterMembers(String... aUrl) {
        // The keyword and each field are lowercased, so matching ignores case.
        String keyword = CommonUtils.trimOrEmpty(searchText).toLowerCase();
        if(keyword.length() == 0) {// 无过滤条件
            // An empty keyword shows the full list itself, unsorted.
            found = activity.allMembers;
        }else{// 有过滤条件
            ArrayList<HashMap<String,String>> sortedList = new ArrayList<HashMap<String, String>>();
            weights = new ArrayList<String>();
            int index;
            // 每条记录的匹配规则 - 值越小，优先级越高，显示结果越靠前
            for(HashMap<String, String> item : activity.allMembers){
                // 用户名、拼音首字母、拼音全拼、号码依次用indexOf匹配，都找不到说明该记录不符合条件

                // 按用户名过滤 0~99
                index = CommonUtils.trimOrEmpty(item.get(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).toLowerCase().indexOf(keyword);
                if (index > -1) {
                    // The weight is the match position plus a band per field; for example, a
                    // keyword at index 2 of the initials gives 102. Only the first field that
                    // matches counts. The weight is put on the row on the UI thread, and getView
                    // reads it there.
                    weights.add(String.valueOf(index));
                    sortedList.add(item);
                } else {// 按拼音首字母过滤，如：吴 -> wu -> w   100~199
                    index = CommonUtils.trimOrEmpty(item.get("py_j")).toLowerCase().indexOf(keyword);
                    if (index > -1) {
                        index += 100;
                        weights.add(String.valueOf(index));
                        sortedList.add(item);
                    } else {// 按拼音全拼过滤   200~299
                        index = CommonUtils.trimOrEmpty(item.get("py_q")).toLowerCase().indexOf(keyword);
                        if (index > -1) {
                            index += 200;
                            weights.add(String.valueOf(index));
                            sortedList.add(item);
                        } else {// 按号码过滤 300起
                            index = CommonUtils.trimOrEmpty(item.get("number")).toLowerCase().indexOf(keyword);
                            if (index > -1) {
                                index += 300;
                                weights.add(String.valueOf(index));
                                sortedList.add(item);
                            }
                        }
                    }
                }
            }
            found = sortedList;
        }
        return keyword;
    }

    protected void applyFilter(String keyword){
        if(weights != null) {
            for(int i = 0; i < found.size(); i++) {
                found.get(i).put("weight", weights.get(i));
            }
            // Ascending weight puts earlier fields and earlier positions first. Collections.sort
            // is stable, so equal weights keep list order.
            Collections.sort(found, new WeightComparator(activity));// 排序
        }
        activity.members = found;
        // An index above 1 starts one more pass, which rereads the current search text; otherwise
        // index goes back to 0.
        if(activity.index > 1) {
          activity.index = 1;
          (new FilterMembersTask(activity)).execute(new String[] { "" });
        }else{
          activity.index = 0;
        }

        activity.adapter.setFilter(keyword);
        activity.adapter.setData(activity.members);

        // The letter index bar shows only for the unfiltered list.
        if("".equals(keyword)){
          activity.showIndex = true;
          activity.indexBarContainer.setVisibility(View.VISIBLE);
        }else{
          activity.showIndex = false;
          activity.indexBarContainer.setVisibility(View.GONE);
        }
        super.onPostExecute(keyword);
      }

      protected void onProgress(Integer... progress) {
        super.onProgressUpdate(progress);
      }

      @Override
      protected void onCancelled() {
        activity.progressDialog.cancel();
        super.onCancelled();
      }

      @Override
      protected void onPostExecute(Object result) {
        applyFilter((String) result);
      }

      @Override
      protected void onProgressUpdate(Object... progress) {
        onProgress((Integer[]) progress);
      }

      @Override
      protected Object doInBackground(Object... params) {
        // The params are ignored; the keyword is the search text read in onPreExecute.
        return filterMembers((String[]) params);
      }

      @Override
      protected void onPreExecute() {
        super.onPreExecute();
        searchText = activity.searchEdit.getText().toString();
      }
}
