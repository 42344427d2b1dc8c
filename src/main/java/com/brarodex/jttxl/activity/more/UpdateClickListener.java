/*
 * Opens the update screen from the update prompt. The four values it was built with become extras
 * under SysUpdateActivity's first four intent keys.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

class UpdateClickListener implements View.OnClickListener
{
	private final String url;
	
	private final String size;
	
	private final String desc;
	
	private final String name;
	
	final SysUpdateHandler handler;
	
	UpdateClickListener(SysUpdateHandler handler, String url, String size, String desc, String name)
	{
		this.handler = handler;
		
		this.url = url;
		this.size = size;
		this.desc = desc;
		this.name = name;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(handler.thread.fragment.activity, SysUpdateActivity.class);
		// Keys 0 to 3 receive url, size, desc and name in turn, the same slots the handler's
		// manual-check path fills.
		intent.putExtra(SysUpdateActivity.intentKeys[0], url);
		intent.putExtra(SysUpdateActivity.intentKeys[1], size);
		intent.putExtra(SysUpdateActivity.intentKeys[2], desc);
		intent.putExtra(SysUpdateActivity.intentKeys[3], name);
		handler.thread.fragment.startActivity(intent);
	}
}
