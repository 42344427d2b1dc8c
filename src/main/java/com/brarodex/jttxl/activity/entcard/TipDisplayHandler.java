/*
 * Shows a CenterPopup tip once on the fragment, after its group tab button is laid out and only
 * before a fixed cutoff time. Only message 1 is acted on. fragment.initialized works as a
 * once-only flag, cleared after the popup shows or once the cutoff has passed.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.widget.CenterPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class TipDisplayHandler extends Handler
{
    TipDisplayHandler( TxlPageFragment fragment )
    {
    	super();
    	this.fragment = fragment;
    }

    public void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
	        default:
	            break;
	            
	        case 1:
		        if( fragment.initialized )
		        {
		            try
		            {
		                // Retry until the tab button has been laid out
		                if( ( fragment.groupTabButton == null ) || ( fragment.groupTabButton.getWidth() <= 0 ) )
		                {
		                    // initialized stays true, so message 1 is reposted every 1000 ms until
		                    // the button has a width.
		                    fragment.handler.sendEmptyMessageDelayed(1, 1000L);
		                    return;
		                }
		                else
		                {
		                    // The cutoff is parsed in the device's default time zone.
		                    Date localDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2015-11-14 23:59:59");
		                    if ( (new Date().getTime() > localDate.getTime()) )
		                    {
		                        fragment.initialized = false;
		                        return;
		                    }
		                    else
		                    {
		                        new CenterPopup(fragment.activity).show();
		                        fragment.initialized = false;
		                    }
		                }
		            }
		            catch( ParseException e )
		            {
		                // On a parse failure the flag stays set, but no retry is posted.
		                e.printStackTrace();
		            }
		        }
	            break;
        }
        super.handleMessage(msg);
    }
    
    final TxlPageFragment fragment;
}
