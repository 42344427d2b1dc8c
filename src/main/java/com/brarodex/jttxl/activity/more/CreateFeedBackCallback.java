/*
 * Handles the reply to a feedback submission: return codes "98" or "99" show the account-disabled
 * screen, "0" shows a thank-you dialog whose OK button closes the form, and any other code shows
 * return_info in a dialog that only dismisses. A failed call is only logged, with no message to
 * the user.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RequestCallback;

import cn.rpc.client.ApiResponse;

class CreateFeedBackCallback implements RequestCallback
{
  final CreateFeedBackActivity activity;
  
  CreateFeedBackCallback(CreateFeedBackActivity activity)
  {
	this.activity=activity;
  }

  public void onFailure()
  {
    Log.e("CreateFeedBackActivity", "接口调用失败(SysProc.writeFeedback)");
  }

  public void onSuccess(ApiResponse response)
  {
    String returnCode = response.getString("return_code");
    String returnInfo = response.getString("return_info");
    if (("98".equals(returnCode)) || ("99".equals(returnCode)))
    {
      LocalDataInitializer.showAccountDisabled(this.activity);
    }
    else if ("0".equals(returnCode))
    {
      new AlertDialog.Builder(this.activity).setTitle("提示").setMessage("提交成功,感谢您的意见反馈！").setPositiveButton("确定", new CreateFeedBackSuccessListener(this)).show();
    }
    else
    {
      new AlertDialog.Builder(this.activity).setTitle("提示").setMessage(returnInfo).setPositiveButton("确定", new CreateFeedBackErrorListener(this)).show();
    }
  }
}
