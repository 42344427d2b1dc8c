/*
 * Dispatches the buttons of the group selection screen by id. Back finishes the activity.
 * select_group_all confirms a send or a collect depending on activity.action. select_group_collect
 * switches between selecting and deselecting all members.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class SelectGroupButtonListener implements View.OnClickListener
{
	final SelectGroupActivity activity;
	
	SelectGroupButtonListener(SelectGroupActivity sga)
	{
		activity = sga;
	}

	@Override
	public void onClick(View v)
	{
		final Button button = (Button) v;
		switch (button.getId())
		{
		case R.id.group_link_back:
			activity.finish();
			break;
			
		case R.id.select_group_all:
			if ("groupAllSms".equals(activity.action))
			{
				activity.confirmSendSelection();
			}
			else if ("favoriteAll".equals(activity.action))
			{
				activity.confirmCollectSelection();
			}
			break;
			
		case R.id.select_group_collect:
			// The button's own label holds the toggle state, switching between 选择全部 and 取消全部.
			if ("选择全部".equals(button.getText()))
			{
				activity.selectAll();
				button.setText("取消全部");
			}
			else
			{
				activity.deselectAll();
				button.setText("选择全部");
			}
			break;
		}
	}
}
