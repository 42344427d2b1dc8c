/*
 * Confirmation dialog for sending invitations by SMS. parseIntent reads the invite count and card
 * name from intent extras and builds the title and message. initViews binds the two text views and
 * the confirm and cancel buttons, each with a listener that holds this activity, and fillViews
 * puts the texts into the views. fillViews needs both the built strings and the bound views, so it
 * runs last.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

public class InviteSelectTitleActivity extends BaseActivity {
    private TextView titleView, contentView; // 标题、短信内容
    private Button confirmButton, cancelButton; // 确定按钮、取消按钮
    private String TAG = "InviteSelectTitleActivity";
    private String titleText = "", contentText = "", inviteCount = "", cardName = ""; // 标题文本，短信内容文本，邀请人数，名片姓名

    /**
     * 解析意图参数
     */
    private void parseIntent() {
        try {
            Intent intent = this.getIntent();
            inviteCount = intent.getStringExtra("inviteCount");
            cardName = intent.getStringExtra("cardName");
            // A missing extra is not an error here: getStringExtra returns null, and string
            // concatenation renders it as "null", so the catch does not run in that case.
            titleText = "您已选择了" + inviteCount + "人，我们将以短信方式发送至所选人员，短信内容为：";
            // Only the card name varies in the SMS text; the rest of the message is fixed.
            contentText = "您的同事 “" + cardName + "” 邀请您使用政企通信录哦，一键就可知晓单位同事电话、职务，瞬间高大上了有木有？另外，再告诉你一个小秘密，现在登录使用还能获得5元话费（次月到账）哦！还在等什么？猛戳下载吧！  http://203.0.113.10";
        } catch (Exception e) {
            Log.e(TAG, "参数有误！");
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.select_title_view);
        contentView = (TextView) findViewById(R.id.select_content_view);
        confirmButton = (Button) findViewById(R.id.right_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        confirmButton.setOnClickListener(new InviteSelectTitleConfirmListener(this));
        cancelButton.setOnClickListener(new InviteSelectTitleCancelListener(this));
    }

    private void fillViews() {
        titleView.setText(titleText);
        contentView.setText(contentText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_invite_dialog_title);
        parseIntent();
        initViews();
        fillViews();
    }
}
