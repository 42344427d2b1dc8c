/*
 * Closes the dialog for whichever button is pressed; the stored activity is never read.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.DialogInterface;

class DismissDialogListener
    implements DialogInterface.OnClickListener
{
    DismissDialogListener( CardInfoActivity activity )
    {
    	super();
        this.activity = activity;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }
    
    final CardInfoActivity activity;
}
