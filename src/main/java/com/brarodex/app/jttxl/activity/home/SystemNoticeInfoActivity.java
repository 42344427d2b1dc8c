/*
 * Detail screen for one system notice, which NoticeItemClickListener passes as a map under the
 * noitceMap extra. onCreate reads the map before calling initViews. initViews finds the views,
 * attaches the back listener and fills in the icon, content and date, so the map must already be
 * in place.
 */
package com.brarodex.app.jttxl.activity.home;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

/**
 * 
 * @ClassName: SystemNoticeInfoActivity 
 * @Description: 系统消息详情 
 *
 */
public class SystemNoticeInfoActivity extends BaseActivity {

	private Button backButton;
	private ImageView noticeIcon;
	private TextView dateText, contentText;

	// 消息的具体信息
	@SuppressWarnings("unchecked")
	private HashMap<String, String> notice = new HashMap<String, String>();

	private void initViews() {
		backButton = (Button) this.findViewById(R.id.backbutton);
		noticeIcon = (ImageView) this.findViewById(R.id.noticeIcon);
		dateText = (TextView) this.findViewById(R.id.dateText);
		contentText = (TextView) this.findViewById(R.id.contentText);
		bindListeners();
		bindNotice();
	}

	private void bindNotice() {
		String noticeType = CommonUtils.trimOrEmpty(notice.get("notice_type"));
		String noticeInfoText = CommonUtils
				.trimOrEmpty(notice.get("notice_info"));
		String noticeDate = CommonUtils.trimOrEmpty(notice.get("create_date"));

		// Same icon rule as NoticeAdapter: types "0" and "3" get their own icons, and any other
		// value gets the notice_message icon.
		if ("0".equals(noticeType)) {
			noticeIcon.setImageResource(R.drawable.notice_system_mng);
		} else if ("3".equals(noticeType)) {
			noticeIcon.setImageResource(R.drawable.notice_jtt);
		} else {

			noticeIcon.setImageResource(R.drawable.notice_message);
		}

		contentText.setText(noticeInfoText);
		dateText.setText(noticeDate);
	}

	/**
	 * 为各个控件绑定监听器事件
	 */
	public void bindListeners() {
		backButton.setOnClickListener(new SystemNoticeInfoBackListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.system_notice_info_layout);
		// The key noitceMap matches the one NoticeItemClickListener writes.
		notice = (HashMap<String, String>) this.getIntent()
				.getSerializableExtra("noitceMap");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
