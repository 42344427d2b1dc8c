/*
 * List adapter for the history screen that draws one row per element of the activity's
 * historyEntries list. Each row shows two columns of the entry as HTML, separated by a line break.
 * The row count is read from the list on every call, so after the list changes the adapter needs a
 * data-set change notification.
 */
package com.brarodex.app.jttxl.activity.backup;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;

class HistoryAdapter extends BaseAdapter {
    final HistoryBackupActivity owner;

    private Activity activity;

    private LayoutInflater inflater;

    public HistoryAdapter(HistoryBackupActivity historyBackupActivity, Context context) {
        super();
        owner = historyBackupActivity;
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return owner.historyEntries.size();

    }

    @Override
    public Object getItem(int index) {
        // Returns the position itself, boxed, rather than the entry stored at that position.
        return index;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only a missing convertView causes a new layout inflation.
        if (convertView == null) {
            convertView = this.inflater.inflate(
                    R.layout.list_logs_item, null);
        }
        TextView infoView = (TextView) convertView
                .findViewById(R.id.text_info);
        // Column 4 of the entry follows the backup-time label and column 3 the contact-count
        // label, so every entry needs at least five elements.
        infoView.setText(Html
                .fromHtml("备份时间："
                        + owner.historyEntries.get(position)[4]
                        + "<br>联系人共：" + owner.historyEntries.get(position)[3]
                        + "个"));
        return convertView;
    }
}
