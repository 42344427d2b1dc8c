package com.brarodex.app.jttxl.activity.backup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's backups on the server, newest first, loaded on opening and by the sync button. A tap
 * restores one after confirmation (RestoreItemClickListener).
 */
public class HistoryBackupActivity extends BaseActivity {

	/** {file name, file path, size, contact count, backup time} per backup. */
	List<String[]> historyEntries = new ArrayList<String[]>();
	VCardSyncHelper syncHelper;
	HistoryAdapter adapter;
	/** The restore's progress; the updaters set 100 times the percentage. */
	ProgressDialog progressDialog;
	String progressMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.history_backup_ui);
		syncHelper = new VCardSyncHelper(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(10000);
		progressDialog.setCancelable(false);
		adapter = new HistoryAdapter(this, this);
		ListView list = (ListView) findViewById(R.id.history_backup_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new RestoreItemClickListener(this));
		findViewById(R.id.history_backup_back_btn).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.history_backup_sync_btn).setOnClickListener(new SyncClickListener(this));
		syncHelper.startBackup(true);
	}

	/** Shows the percentage (0 to 100) on the main thread; 100 closes the dialog. */
	void updateProgress(int progress) {
		runOnUiThread(new HistoryProgressUpdater(this, progress));
	}
}
