/*
 * Starts backup, restore and upload work on background threads for a base activity. It uses the
 * inherited activity and progressDialog fields. Each start method can first create and show a
 * dialog of its own class, replacing whatever was in progressDialog. It then hands this helper to
 * a new thread, so that thread reaches the current dialog through the helper.
 */
package com.brarodex.app.jttxl.activity.backup;

import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.base.DialogHolder;
import com.brarodex.app.jttxl.util.UiUtils;

public class VCardSyncHelper
  extends DialogHolder
{
  public VCardSyncHelper(BaseActivity baseActivity)
  {
    super(baseActivity);
  }
  
  public void startBackup(boolean showDialog)
  {
    if (showDialog)
    {
      // The dialog is shown before the thread starts, so the thread can find it already in place
      // when it first updates it.
      this.progressDialog = new BackupProgressDialog(this,this.activity);
      this.progressDialog = UiUtils.showProgress(this.progressDialog, "更新中，请稍侯...");
      // Only the backup dialog can be cancelled by the user; the restore and upload dialogs
      // cannot.
      this.progressDialog.setCancelable(true);
    }
    BackupThread thread = new BackupThread(this, showDialog);
    thread.start();
  }
	/**
	 * itemPosition is passed unchanged to the thread, which uses it to choose the history item to
	 * restore.
	 */
	public void startRestore(boolean showDialog, int itemPosition) {
		if (showDialog) {
			this.progressDialog = new RestoreProgressDialog(this,
					this.activity);
			this.progressDialog = UiUtils.showProgress(this.progressDialog,
					"更新中，请稍侯...");
			this.progressDialog.setCancelable(false);

		}
		RestoreThread thread = new RestoreThread(this, itemPosition,
				showDialog);
		thread.start();

	}
    
    /**
     * path is handed unchanged to the upload thread; RestoreConfirmListener supplies the trimmed
     * first column of a history entry as this path.
     */
    public void startUpload(boolean showDialog,String path)
    {
      if (showDialog)
       {
        this.progressDialog = new UploadProgressDialog(this,this.activity);
        this.progressDialog = UiUtils.showProgress(this.progressDialog, "更新中，请稍侯...");
        this.progressDialog.setCancelable(false);
       }
        UploadThread thread =new UploadThread(this, path, showDialog);
        thread.start();
    }

  
}
