/*
 * Deletes a card group or a single card through RemoteDataUpdate with the "D" operation, showing
 * the loading bar while it runs. execute takes a String[] of type then id: type "Z" means a group
 * id, and anything else a card id. An empty result counts as success and triggers handler reloads.
 * Error code 99 opens the account-disabled dialog, and any other text is shown in a message
 * dialog.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;

import android.view.View;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

class DeleteCardTask extends AsyncTask {
    /**
     * type and id are written in doInBackground and read in onPostExecute to choose the follow-up
     * messages.
     */
    String id = "";
    String pendingValue = "";
    String type = "";
    final CardHolderActivity activity;

    DeleteCardTask(final CardHolderActivity activity2) {
        super();
        this.activity = activity2;
    }

    protected String deleteCardOrGroup(final String... params) {
        String result = "";
        // Fewer than two params throw ArrayIndexOutOfBoundsException.
        type = params[0];
        id = params[1];
        if ("Z".equals(type)) {
            result = RemoteDataUpdate.getInstance().operateCardGroup(activity.context, id, "", "D");
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("crm_card_id", id);
            result = RemoteDataUpdate.getInstance().operateCrmCard(activity.context, map, "D");
        }
        return result;
    }

    protected void onDeleteResult(final String result) {
        activity.loadingBar.setVisibility(View.GONE);
        // A null result throws at length() and is only logged.
        try {
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabledDialog(activity.activity);
                return;
            }
            if (result.length() > 0) {
                MessageDialog.create2(activity.activity).setTitle("提示").setMessage(result).
                        setPositiveButton("确定", null).show();
            } else if ("Z".equals(type)) {
                // After a group delete the handler refreshes, reloads the groups (3) and recounts
                // (4); after a card delete it reloads the card list (1) and recounts (4).
                activity.handler.sendEmptyMessage(2);
                activity.handler.sendEmptyMessage(3);
                activity.handler.sendEmptyMessage(4);
            } else {
                activity.handler.sendEmptyMessage(1);
                activity.handler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            Log.e(CardHolderActivity.TAG, "DelCardHolderZuOrCardTask", e);
        }

        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(final Object... something) {
        return deleteCardOrGroup((String[]) something);
    }

    @Override
    protected void onCancelled() {
        activity.loadingBar.setVisibility(View.GONE);
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(final Object object) {
        onDeleteResult((String) object);
    }

    @Override
    protected void onPreExecute() {
        activity.loadingBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
