/*
 * Dispatches the login screen's two buttons by view id: the get-code button requests a
 * verification code, and the login button starts LoginInitThread behind a progress dialog. Both
 * first check the typed mobile number with CommonUtils.isMobileNumber and show an alert instead
 * when the check fails.
 */
package com.brarodex.app.jttxl.activity.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast means this listener may only be attached to Button views; ids other than the
        // two handled fall to default and do nothing.
        Button button = (Button) v;
        String mobile = this.activity.mobileEdit.getText().toString();
        switch (button.getId()) {
            case R.id.get_code:
                // 获取验证码
                if (CommonUtils.isMobileNumber(this.activity.mobileEdit.getText().toString())) {
                    this.activity.requestVerifyCode();
                } else {
                    new AlertDialog.Builder(this.activity).setTitle("提示").setMessage("注册手机号码不正确!").setPositiveButton("确定", null).show();
                }
                break;
            case R.id.login_dl:
                if (!CommonUtils.isMobileNumber(mobile)) {
                    new AlertDialog.Builder(this.activity).setTitle("提示").setMessage("请输入正确的手机号码！").setPositiveButton("确定", null).show();
                    return;
                }
                // 开启进度条
                this.activity.progressDialog.setMessage("正在登录，请稍候...");
                this.activity.progressDialog.show();
                // 初始化线程
                new LoginInitThread(this.activity).start();
                break;
            default:
                break;
        }
    }
}
