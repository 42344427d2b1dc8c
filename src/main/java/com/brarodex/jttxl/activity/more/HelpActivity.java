/*
 * Help screen that renders a string resource as HTML with inline icons. On IMS devices onCreate
 * forces landscape. It then replaces the icon1, icon2 and icon5 placeholders in the text with img
 * tags that carry a drawable resource id, and renders them through an image getter that holds this
 * activity. The back button, and the Home and Back keys, close the screen.
 */
package com.brarodex.jttxl.activity.more;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.DisplayUtils;

public class HelpActivity extends BaseActivity {
    private TextView contentView; // 内容视图
    private Button backButton;
    private String title = "";
    Html.ImageGetter imageGetter = new HelpImageGetter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 区分模式
        final String mode = DisplayUtils.getDeviceType(this);
        if ("IMS".equals(mode)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentLayout(R.layout.activity_help);

        // 获取文本信息
        title = getResources().getString(R.string.title_help);
        contentView = (TextView) findViewById(R.id.content_view);

        String contentText = getResources().getString(R.string.title_help_text);
        // The img src is the numeric drawable id as a string, not a path; the image getter
        // receives that string. All three placeholders get the same drawable.
        contentText = contentText.replace("icon1", "<img src='" + R.drawable.more_relationship + "'/>");
        contentText = contentText.replace("icon2", "<img src='" + R.drawable.more_relationship + "'/>");
        contentText = contentText.replace("icon5", "<img src='" + R.drawable.more_relationship + "'/>");

        // 设置文本信息
        contentView.setText(Html.fromHtml(contentText, imageGetter, null));

        // 获取返回按钮开始返回键监听
        backButton = (Button) findViewById(R.id.help_back_btn);
        backButton.setOnClickListener(new HelpCloseListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is called for either key, and the event is still passed to the base handler
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
