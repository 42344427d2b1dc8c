/*
 * Collects a new unlock pattern drawn twice and only offers to save it when both drawings match
 * and are non-empty. Each completed pattern goes through the ResetPasswordCallback to
 * handlePassword. That method keeps the list of drawings and updates the prompt, the error mark
 * and the visibility of the "确定" view. Tapping that view is handled by SaveResetClickListener,
 * which reads the state left in the fields.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 重置密码
 */
public class ReSetPasswordActivity extends BaseActivity {

    LocusPassWordView passwordView;
    private Button resetButton;

    String firstPassword;
    /**
     * Stays empty until a second drawing has been entered.
     */
    private String secondPassword = "";
    /**
     * Holds the first drawing and its confirmation. A mismatch drops back to one entry; after a
     * match the list stays at two until the next drawing, which starts over as a new first
     * drawing.
     */
    private List<String> drawnPasswords = new ArrayList<String>();

    TextView messageView;
    TextView confirmTextView;
    TextView forgetView;
    private TextView hintView;

    boolean isFirstRound = true;

    // 初始化Views
    private void initViews() {
        passwordView = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
        resetButton = (Button) findViewById(R.id.backbutton);
        hintView = (TextView) findViewById(R.id.textviewsHint);
        messageView = (TextView) findViewById(R.id.messageView);
        // confirmTextView is the view with id forgetView and acts as the "确定" save button;
        // forgetView is the one with id tipView.
        confirmTextView = (TextView) findViewById(R.id.forgetView);
        forgetView = (TextView) findViewById(R.id.tipView);

        forgetView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        // All three views stay hidden at the start; only a matching, non-empty pair makes
        // confirmTextView visible.
        confirmTextView.setVisibility(View.GONE);

        resetButton.setOnClickListener(new FinishClickListener(
                ReSetPasswordActivity.this));
        confirmTextView.setOnClickListener(new SaveResetClickListener(
                ReSetPasswordActivity.this));
        messageView.setText("请输入原来的密码");
        forgetView.setOnClickListener(new ResetIdleClickListener(
                ReSetPasswordActivity.this));
    }

    /**
     * Example: drawing "123" gives ["123"] and asks for confirmation. Drawing "456" next
     * mismatches, is removed and the list returns to ["123"]. Drawing "123" then matches and shows
     * "确定". Any drawing after that clears the list and counts as a new first drawing.
     */
    final void handlePassword(String pwd) {
        if (drawnPasswords.size() == 2) {
            drawnPasswords.clear();
        }
        drawnPasswords.add(pwd);
        if (drawnPasswords.size() == 1) {
            messageView.setText("请再次绘制确认密码，点“确定”保存");
            confirmTextView.setVisibility(View.GONE);
            // Clears the grid so the confirmation is drawn from scratch.
            passwordView.reset();
            forgetView.setVisibility(View.GONE);
        }
        if (drawnPasswords.size() == 2) {
            firstPassword = drawnPasswords.get(0);
            secondPassword = drawnPasswords.get(1);

            if(!firstPassword.equals(secondPassword)) {
                confirmTextView.setVisibility(View.GONE);
                messageView.setText("确认密码错误，请重新输入");
                // Only the confirmation is dropped, so the user redraws just the second pattern
                // against the kept first one.
                drawnPasswords.remove(1);
                passwordView.markError();
                passwordView.reset();
            }else{
                // On an empty pattern, confirmTextView stays hidden, because it was hidden when
                // the first drawing was added.
                if(CommonUtils.isNotEmpty(firstPassword)){
                    messageView
                            .setText("按确定重置新密码,请记住下面的密码图案.");
                    confirmTextView.setVisibility(View.VISIBLE);
                }else{
                    showToast("密码不能为空,请输入密码.");
                    messageView.setText("密码不能为空,请输入密码.");
                }
            }
            confirmTextView.setText("确定");
            forgetView.setVisibility(View.GONE);
        }
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_nipoint_password_no_shadow);

        if ("IMS".equals(DisplayUtils.getDeviceType(this))){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        initViews();

        // This is attached after initViews, so handlePassword always finds its views already
        // bound.
        passwordView
                .setOnCompleteListener(new ResetPasswordCallback(ReSetPasswordActivity.this));
    }
}
