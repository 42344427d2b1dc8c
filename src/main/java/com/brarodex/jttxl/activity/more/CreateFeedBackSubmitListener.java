/*
 * Reads and trims the type label, title and content from the form and passes them to the
 * activity's validateInput; a returned message is shown in a dialog and blocks submission, while
 * an empty result submits the feedback.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

class CreateFeedBackSubmitListener implements View.OnClickListener
{
  final CreateFeedBackActivity activity;
  
  CreateFeedBackSubmitListener(CreateFeedBackActivity activity)
  {
	this.activity=activity;
  }

  public void onClick(View v)
  {
    String type = CommonUtils.trimOrEmpty(this.activity.typeButton.getText().toString());
    String title = CommonUtils.trimOrEmpty(this.activity.titleEdit.getText().toString());
    String content = CommonUtils.trimOrEmpty(this.activity.contentEdit.getText().toString());
    String message = this.activity.validateInput(type, title, content);
    // An empty string from validateInput means the input passed; any other text is the message
    // shown to the user.
    if (!"".equals(message))
    {
      new AlertDialog.Builder(this.activity).setTitle("提示").setMessage(message).setPositiveButton("确定", new CreateFeedBackDismissListener(this)).show();
    }
    else
    {
      // The stored selectedType is sent, not the button text in type, which is only used for
      // validation.
      this.activity.submitFeedback(this.activity.selectedType, title, content);
    }
  }
}
