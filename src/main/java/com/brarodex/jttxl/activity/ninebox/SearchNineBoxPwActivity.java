/*
 * Recovers from a forgotten lock pattern by SMS verification. onCreate loads the current user and
 * creates the message handler, a 60-second countdown timer and a non-cancelable progress dialog.
 * All three buttons are wired to one SearchButtonClickListener. sendVerifyCode asks the server for
 * a code asynchronously, via RequestTask and SmsCodeCallback. resetPassword checks the typed code
 * with a blocking RPC. On success it marks two lock preferences "closed" and sends message 2 to
 * the handler. checkMobile and checkVerifyCode are guards that show a dialog and return false when
 * input is missing.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.rpc.client.ApiResponse;
import cn.rpc.client.Reply;
import cn.rpc.client.RpcClient;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.RequestTask;
import com.brarodex.app.jttxl.common.image.ConstKeys;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.TimeUtil;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.common.base.BaseActivity;

import java.net.MalformedURLException;

public class SearchNineBoxPwActivity extends BaseActivity{

    private final String tag = "SearchNineBoxPwActivity";

    private EditText codeEdit;
    Button getCodeButton;
    Button resetButton;
    private Button cancelButton;
    /**
     * May be null when no user is stored. sendVerifyCode and resetPassword call user.getMobile()
     * unchecked; checkMobile is the check that rejects a null user or an empty mobile.
     */
    private User user;

    Handler handler;
    CodeCountDownTimer countDownTimer;
    ProgressDialog progressDialog = null;

    private String mobile = "";

    private String timestamp = "";

    private PrefsHelper prefs;

    private void initViews() {
        resetButton = (Button) findViewById(R.id.savebutton);
        getCodeButton = (Button) findViewById(R.id.getcodebutton);
        cancelButton = (Button) findViewById(R.id.cancelbutton);
        codeEdit = (EditText) findViewById(R.id.codeEdit);

        resetButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

    }

    /**
     * The field initializer runs at construction, before onCreate, so the listener already exists
     * when initViews attaches it.
     */
    private View.OnClickListener clickListener = new SearchButtonClickListener(this);

    final void sendVerifyCode() {
        ApiResponse request = new ApiResponse();
        request.put("ver", Integer.valueOf(1));
        request.put("timestamp", (Object) TimeUtil.getTimestamp());
        request.put("mobile", (Object) user.getMobile());
        request.put("op", (Object) "");
        // An invalid number shows an alert and returns, so no request is sent even though it was
        // already built.
        if (!CommonUtils.isMobileNumber(user.getMobile())) {
            new AlertDialog.Builder(this).setTitle("")
                    .setMessage("请输入正确的手机号码！")
                    .setPositiveButton("确定", null).show();
            return;
        }
        // Runs the request with a progress message; the server reply is handled by
        // SmsCodeCallback.
        new RequestTask(this, "SysProc.getVerifyCode",
                new SmsCodeCallback(this))
                .setProgressMessage("正在获取验证码...").execute(new ApiResponse[] { request });

    }

    /**
     * Calls the RPC synchronously on the calling thread. Returns an empty string on success, after
     * sending message 2. Otherwise returns a message for the user.
     */
    final String resetPassword() throws Exception {
        RpcClient client = new RpcClient(Endpoints.getRootHost());
        DisplayUtils.getPhoneId(this);
        String verifyCode = "" + codeEdit.getText();
        verifyCode = verifyCode.trim();
        String result = "";
        // A code that is blank after trimming is reported at once, with no network call.
        if ("".equals(verifyCode)) {
            result = "请输入验证码";
            return result;
        }
        String dt = TimeUtil.getTimestamp();
        ApiResponse apiRequest = new ApiResponse();
        apiRequest.put("ver", Integer.valueOf(1));
        apiRequest.put("timestamp", (Object) dt);
        apiRequest.put("mobile", (Object) user.getMobile());
        apiRequest.put("verify_code", (Object) verifyCode);
        Reply rply = client.call("SysProc.checkVerifyCode", apiRequest);
        // A non-zero reply code means the call itself failed. It is reported as a network problem,
        // and the lock settings stay untouched.
        if (rply.getCode() != 0) {
            Log.e(tag, "接口调用失败(SysProc.checkVerifyCode)");
            result = "您的网络可能不稳定。";
            return result;
        }
        ApiResponse apiResponse = ((ApiResponse) rply.getResult());
        String returnCode = apiResponse.getString("return_code");
        String returnInfo = apiResponse.getString("return_info");

        // Only return_code "0" counts as a valid code; any other value returns the server's
        // return_info as the message.
        if ("0".equals(returnCode)) {
            // The lock is turned off and its pattern given up, as turning it off in the settings
            // does; message 2 tells the user and closes this screen on the UI thread.
            PreferenceStore.putString(ConstKeys.lockKeys[0], "closed");
            PreferenceStore.putString(ConstKeys.lockKeys[2], "closed");
            handler.sendEmptyMessage(2);
        } else {
            result = returnInfo;
            return result;
        }

        // An empty result is how callers tell success apart from a message to show.
        return result;
    }

    final boolean checkMobile() {
        if (user == null || UiUtils.isEmpty(user.getMobile())) {
            LocalDataInitializer.showAccountDisabledDialog(this);
            return false;
        }
        return true;
    }

    final boolean checkVerifyCode() {
        String verifyCode = "" + codeEdit.getText();
        // Uses the same trim rule as resetPassword, but shows a dialog and returns false instead
        // of returning a message.
        if (UiUtils.isEmpty(verifyCode.trim())) {
            UiUtils.showDialog("请输入验证码", this);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView below, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if ("IMS".equals(DisplayUtils.getDeviceType(this))){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_ninebox_resetpassword);
        user = UserInfoStore.getUser(this);
        prefs = new PrefsHelper(this,
                "jttxl_prarm_file");
        handler = new SearchMessageHandler(this);
        // 60000 ms in total, ticking every 1000 ms: 60 ticks.
        countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        timestamp = TimeUtil.getTimestamp();
        // Listeners are attached last, so user, handler, timer and dialog are all set before any
        // click can arrive.
        initViews();

    }
}
