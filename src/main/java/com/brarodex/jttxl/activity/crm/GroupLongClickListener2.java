/*
 * Opens a delete-group popup when a group row is long-pressed. The row's map, taken from the
 * activity's groupAdapter, supplies the popup's title and its single feature value. A null or
 * empty row map shows a prompt dialog instead.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

class GroupLongClickListener2 implements AdapterView.OnItemLongClickListener {

	final CardHolderActivity activity;
	
	GroupLongClickListener2(CardHolderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The chosen row's map replaces the activity's sectionLookup before anything else, so it
		// is stored even when the empty-map branch runs.
		activity.sectionLookup = (HashMap<String,String>)activity.groupAdapter.getItem(position);
		String[] sourceStrArray = new String[] { "删除分组" };
		Object[] sourceFeatureArray = new Object[1];

		if (activity.sectionLookup != null && activity.sectionLookup.size() > 0) {
			// The map must hold crm_group_id and crm_group_name, because toString on a missing key
			// throws. The group id becomes the feature value paired with the single "删除分组" item.
			sourceFeatureArray[0] = activity.sectionLookup.get("crm_group_id").toString();
			// The popup is built once and reused, and the select listener is attached only on that
			// first build.
			if (activity.listPopup == null) {
				activity.listPopup =
						new ListPopup(activity.activity);
				activity.listPopup.setItemSelectListener(activity.itemSelectListener);
			}
			activity.listPopup.setTitle(activity.sectionLookup.get("crm_group_name").toString());
			activity.listPopup.setItems(sourceStrArray, null,sourceFeatureArray);
			activity.listPopup.show();
		}else{
			MessageDialog.create2(activity.activity)
			.setTitle("提示").setMessage("请选择要删除的分组！").setPositiveButton("",null).show();
		}
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

}
