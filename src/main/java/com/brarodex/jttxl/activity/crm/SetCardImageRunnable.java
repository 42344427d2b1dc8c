/*
 * Shows the scanned card picture in the activity's image view, decoded at full size from the file,
 * or a placeholder when no file arrived.
 */
package com.brarodex.jttxl.activity.crm;

import android.graphics.BitmapFactory;

import com.brarodex.app.jttxl.R;

import java.io.File;

/**
 * 名片图片处理类 <br/>
 *
 */
class SetCardImageRunnable implements Runnable
{
	final ScanCardOcrCallback callback;
	private final File file;
	
	SetCardImageRunnable(ScanCardOcrCallback r_Callback, File r_File) {
		callback = r_Callback;
		file = r_File;
	}
	
	@Override
	public void run()
	{
		if(file!=null)
        {
			// decodeFile returns null for an unreadable file, which clears the view instead of
			// showing the placeholder.
			callback.activity.imageCard.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
        else
        {
        	callback.activity.imageCard.setImageResource(R.drawable.crm_noimage);
        }
	}
}
