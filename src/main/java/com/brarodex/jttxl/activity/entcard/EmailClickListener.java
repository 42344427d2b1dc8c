/*
 * Opens a mail composer through a SENDTO mailto intent, addressed to the activity's email field.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.app.jttxl.widget.MessageDialog;

class EmailClickListener
    implements View.OnClickListener
{
    EmailClickListener( CardInfoActivity activity )
    {
    	super();
        this.activity = activity;
    }

    public void onClick( View view )
    {
        try
        {
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + activity.email));
            activity.startActivity(intent);
        }
        catch( Exception e )
        {
            MessageDialog.create2(activity).setMessage("请先设置好您的手机邮箱").show();
        }
    }
    
    final CardInfoActivity activity;
}
