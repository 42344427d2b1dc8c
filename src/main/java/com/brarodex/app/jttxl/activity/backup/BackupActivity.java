package com.brarodex.app.jttxl.activity.backup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

/**
 * 通讯录备份: the backup button asks first and then backs the phone's contacts up to the server
 * (BackupPresenter); the restore button opens the server's backups (HistoryBackupActivity).
 */
public class BackupActivity extends BaseActivity implements View.OnClickListener {

	BackupPresenter presenter;
	/** The backup's progress; the updaters set 100 times the percentage. */
	ProgressDialog progressDialog;
	String progressMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.backup_ui);
		presenter = new BackupPresenter(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(10000);
		progressDialog.setCancelable(false);
		findViewById(R.id.backup_back_btn).setOnClickListener(this);
		findViewById(R.id.backup_btn).setOnClickListener(this);
		findViewById(R.id.backup_restore_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backup_btn) {
			presenter.confirmBackup();
		} else if (v.getId() == R.id.backup_restore_btn) {
			startActivity(new Intent(this, HistoryBackupActivity.class));
		} else {
			finish();
		}
	}

	/** Shows the percentage (0 to 100) on the main thread; 100 closes the dialog. */
	void updateProgress(int progress) {
		runOnUiThread(new BackupProgressUpdater(this, progress));
	}
}
