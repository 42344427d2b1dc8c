/*
 * Feedback form screen. onCreate binds the content box and three buttons, and gives each button a
 * listener that holds this activity. getUserName works out the name to show for the current user
 * from the cached enterprise cards.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity {
    EditText contentEdit; // 反馈内容编辑框
    private Button backButton, submitButton, createButton; // 返回按钮、提交按钮、生成按钮
    private String userName = ""; // 用户姓名

    /**
     * 获取视图对象并初始化视图信息
     */
    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.content_edit);
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new FeedBackCloseListener(this));
        createButton = (Button) findViewById(R.id.info_btn);
        createButton.setOnClickListener(new FeedBackFaqListener(this));
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new FeedBackSubmitListener(this));
    }

    /**
     * 获取姓名(如果查询到通讯录则显示名字)
     */
    final String getUserName() {
        String mobile = CommonUtils.trimOrEmpty(UserInfoStore.getUser(context).getMobile());
        HashMap<String, String> entCard = EntCardCache.findEntCardByMobile(context, mobile);
        if (entCard != null) {
            String cardName = CommonUtils.trimOrEmpty(entCard.get("card_name"));
            if (!"".equals(cardName))
                userName = cardName;
            else
                userName = mobile;
        } else {
            userName = mobile;
        }
        return userName;
    }

    /**
     * 获取反馈内容默认文本
     */
    private String getDefaultText() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_feed_back);
        initViews();
        getDefaultText();
    }
}
