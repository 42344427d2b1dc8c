/*
 * Handles a long press on a card row by storing the row map in the activity's sectionLookup. It
 * then shows a prompt when the row is missing or empty, or opens the activity's shared list popup
 * with a single delete item tagged with the card id.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

/**
 * 长按名片时弹出删除对话框的事件处理类 <br/>
 *
 */
@SuppressWarnings("unchecked")
class CardDeleteListener implements AdapterView.OnItemLongClickListener
{
	final CardHolderActivity activity;
	
	CardDeleteListener(CardHolderActivity r_Activity)
	{
		activity = r_Activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.sectionLookup = (HashMap<String, String>) activity.sectionAdapter.getItem(position);
		
		final String[] items = new String[] { "删除名片" };
		final Object[] tags = new Object[1];
			
		if (activity.sectionLookup == null || activity.sectionLookup.size() == 0)
		{
			MessageDialog.create2(activity.activity).setTitle("提示").setMessage("请选择要删除的客户名片！").setPositiveButton("", null).show();
		}
		else
		{
			// The tag sits at the same index as the only item, so the activity's
			// itemSelectListener receives the card id when the delete item is chosen.
			tags[0] = activity.sectionLookup.get("crm_card_id").toString();

			// The popup is built on first use and reused afterwards, and its listener is attached
			// only at creation.
			if (activity.listPopup == null)
			{
				activity.listPopup = new ListPopup(activity.activity);
				activity.listPopup.setItemSelectListener(activity.itemSelectListener);
			}
			
			activity.listPopup.setTitle(activity.sectionLookup.get("crm_card_chn_name").toString());
			activity.listPopup.setItems(items, null, tags);
			activity.listPopup.show();
		}

		// Returning true consumes the long press, so a normal item click is not also delivered.
		return true;
	}
}
