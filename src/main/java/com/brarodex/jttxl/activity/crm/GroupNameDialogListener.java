/*
 * Handles the new-group name dialog. Confirm trims the input, so whitespace-only text counts as
 * empty and shows "分组名称不能为空。". Otherwise it starts AddCrmGroupTask with the name as the first
 * array element; that task reads only that element, not the two nulls beside it. Cancel does
 * nothing.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

import com.brarodex.app.jttxl.widget.DialogClickListener;
import com.brarodex.app.jttxl.widget.InputDialog;
import com.brarodex.app.jttxl.widget.MessageDialog;

/**
 * 名片分组命名弹出框的按钮监听器。
 *
 */
class GroupNameDialogListener implements DialogClickListener {
	
	final CardHolderFragment fragment;
	/**
	 * The dialog whose text is read when confirm is pressed.
	 */
	private final InputDialog inputDialog;

	GroupNameDialogListener(CardHolderFragment fragment,InputDialog inputDialog) {
		this.fragment = fragment;
		this.inputDialog=inputDialog;
	}

	/**
	 * 获取输入内容，检查后新建名片分组。
	 */
	@Override
	public void onConfirmClick(View view) {

		//输入框中输入的新名片分组
		String newGroupName=inputDialog.getInputText().trim();
		
		//为空在弹出框，否则执行新建分组后，刷新列表
		if(newGroupName.length()==0){
			
			MessageDialog.create2(fragment.activity)
			.setTitle("提示")
			.setMessage("分组名称不能为空。")
			.setPositiveButton("确定",null)
			.show();
		}
		else
		{
			//更新群组
			new AddCrmGroupTask(fragment).execute(new String[]{newGroupName ,null,null});
		}
	}
	
	
	
	/**
	 * 点击了取消，不做处理。
	 */
	@Override
	public void onCancelClick(View view) {
		
	}

	
}
