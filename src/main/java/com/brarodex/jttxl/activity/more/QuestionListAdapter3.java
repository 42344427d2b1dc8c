/*
 * Binds the activity's dataList of question maps to rows showing a title, a creation date, a type
 * name and a reply marker, and makes each row open the question's details. Each time the last row
 * is bound, its feedback_id is stored in the activity's selectedFeedbackId, so after that row is
 * drawn the activity holds the final entry's id.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.util.HashMap;

/**
 * 我的问题列表。
 */
class QuestionListAdapter3 extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;

	final QuestionTypeMainActivity activity;
	
	public QuestionListAdapter3(QuestionTypeMainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when position is outside the list.
		Object obj = null;
		try {
			obj = activity.dataList.get(position);
		} catch (Exception e) {
			// do nothing
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionViewHolder2 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_question_item, null);
			holder = new QuestionViewHolder2();
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.replyIcon = (ImageView)convertView.findViewById(R.id.reply_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.question_title);
			holder.dateText = (TextView) convertView.findViewById(R.id.question_date);
			holder.typeLayout = (LinearLayout) convertView.findViewById(R.id.question_type_layout);
			holder.typeText = (TextView) convertView.findViewById(R.id.question_type);
			convertView.setTag(holder);
		} else {
			holder = (QuestionViewHolder2) convertView.getTag();
		}
		// A position outside the list leaves request null, and a recycled row keeps its previous
		// content.
		HashMap<String, String> request = null;
		try {
			request = activity.dataList.get(position);
		} catch (Exception e) {
			// do nothing
		}
		if (request != null) {
			String replyNum = CommonUtils.trimOrEmpty(request.get("reply_num"));
			// The reply icon shows only when reply_num is neither empty nor 0; e.g. 3 shows it.
			if("".equals(replyNum) || "0".equals(replyNum)){
				holder.replyIcon.setVisibility(ImageView.GONE);
			}else{
				holder.replyIcon.setVisibility(ImageView.VISIBLE);
			}
			
			// With 5 rows, binding position 4 sets selectedFeedbackId.
			if (position == activity.dataList.size() - 1) {
				activity.selectedFeedbackId = request.get("feedback_id");
			}
			holder.titleText.setText(request.get("title"));
			// create_date is reformatted to year-month-day for display.
			String validDate = TimeUtil.formatDate(request.get("create_date"), "yyyy-MM-dd");
			holder.dateText.setText(validDate);
			holder.typeText.setText(request.get("type_name"));
			// A new listener is set on every bind, so a recycled row opens the question at its
			// current position.
			convertView.setOnClickListener(new QuestionItemClickListener3(this, position));
		}
		return convertView;
	}

}
