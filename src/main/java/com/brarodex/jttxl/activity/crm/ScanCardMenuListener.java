/*
 * Acts on the card popup menu by row position. Row 0 opens the edit screen with the card map and
 * type "SC" and finishes this screen, row 1 asks to confirm deleting scanId, and row 2 opens a
 * share chooser with an SMS option. Every handled row dismisses the menu; other positions do
 * nothing.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.widget.ListPopup;

/**
 * 操作菜单列表的点击事件处理类 <br/>
 *
 */
class ScanCardMenuListener implements AdapterView.OnItemClickListener
{
	final ScanCardInfoActivity activity;

	ScanCardMenuListener(ScanCardInfoActivity r_A)
	{
		activity = r_A;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position == 0)
		{
			//编辑名片
			Intent intent = new Intent(activity, EditScanCardActivity.class);
			intent.putExtra("cardItemMap", activity.cardInfoMap);
			intent.putExtra("cardType", "SC");
			activity.startActivity(intent);
			// Finishing here means leaving the edit screen does not return to this copy of the
			// card.
			activity.finish();

			activity.popupMenu.dismiss();
		}
		else if (position == 1)
		{
			//删除名片
			activity.confirmDelete(activity.scanId);
			activity.popupMenu.dismiss();
		}
		else if (position == 2)
		{
			//快捷分享(通过短信分享)
			String[] items = new String[] {"通过短信分享"};
			
			// The chooser is built once and reused, with the activity's actionListener attached at
			// creation.
			if (activity.selectDialog == null)
			{
				activity.selectDialog = new ListPopup(activity.activity);
				activity.selectDialog.setItemSelectListener(activity.actionListener);
			}
			
			activity.selectDialog.setTitle("分享名片");
			activity.selectDialog.setItems(items, null, null);
			
			activity.selectDialog.show();
			
			activity.popupMenu.dismiss();
		}
	}
}
