package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

class CreateFeedBackSubmitListener implements View.OnClickListener
{
  final CreateFeedBackActivity activity;
  
  CreateFeedBackSubmitListener(CreateFeedBackActivity paramCreateFeedBackActivity)
  {
	this.activity=paramCreateFeedBackActivity;
  }

  public void onClick(View paramView)
  {
    String str1 = CommonUtils.trimOrEmpty(this.activity.typeButton.getText().toString());
    String str2 = CommonUtils.trimOrEmpty(this.activity.titleEdit.getText().toString());
    String str3 = CommonUtils.trimOrEmpty(this.activity.contentEdit.getText().toString());
    // validateInput returns empty text when the input passes; any other text is shown as the
    // prompt.
    String str4 = this.activity.validateInput(str1, str2, str3);
    if (!"".equals(str4))
    {
      new AlertDialog.Builder(this.activity).setTitle("提示").setMessage(str4).setPositiveButton("确定", new CreateFeedBackDismissListener(this)).show();
    }
    else
    {
      // The stored selectedType is sent, not the button text str1, which is only used for
      // validation.
      this.activity.submitFeedback(this.activity.selectedType, str2, str3);
    }
  }
}
