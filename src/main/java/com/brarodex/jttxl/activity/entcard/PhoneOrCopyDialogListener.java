/*
 * Handles a two-choice dialog for one phone number. Choice 0 opens the dialer prefilled with the
 * number. Choice 1 copies the number to the clipboard and shows a toast.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.widget.Toast;

class PhoneOrCopyDialogListener
    implements DialogInterface.OnClickListener
{
    PhoneOrCopyDialogListener( CardInfoActivity activity, String phone )
    {
    	super();
    	this.activity = activity;
        this.phone = phone;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        // The dialog closes for every choice; any other index then does nothing more.
        dialog.dismiss();
        if (which == 0)
        {
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent("android.intent.action.DIAL", uri);
            activity.startActivity(intent);
        }
        else if (which == 1)
        {
        	// The clipboard service is fetched on each copy and stored in the activity's field.
        	activity.clipboardManager = (ClipboardManager)activity.getSystemService("clipboard");
        	activity.clipboardManager.setText(phone);
            Toast.makeText(activity, "复制成功!", Toast.LENGTH_SHORT).show();
        }
    }
    
    final CardInfoActivity activity;
    private final String phone;
}
