/*
 * Serves both the select-all toggle and the confirm-delete button of the member-removal screen,
 * and tells them apart by view id.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class SelectAllClickListener implements View.OnClickListener
{
	final DivideGroupDelMemberActivity activity;

	SelectAllClickListener(DivideGroupDelMemberActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Button button = (Button)v;
		switch (button.getId())
		{
		case R.id.deselect_all_btn:
			// The button's own label holds the toggle state: it is compared with the select-all
			// text and switched after each click.
			if ("选择全部".equals(button.getText()))
			{
				this.activity.selectAll();
				button.setText("取消全部");
			}
			else
			{
				this.activity.unselectAll();
				button.setText("选择全部");
			}
			break;
		case R.id.confirm_delete_member_btn:
			this.activity.confirmRemove();
		}
	}
}
