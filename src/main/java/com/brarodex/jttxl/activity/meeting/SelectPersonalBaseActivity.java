/*
 * Base for contact-selection screens. It holds the listed records, the expanded cards and the
 * chosen numbers per card. It also builds one checkable child row per phone number under a contact
 * row. Subclasses supply updateConfirmText to show the selection count.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class SelectPersonalBaseActivity extends BaseActivity {
	/**
	 * Records of the current contact list, keyed by fields such as card_id, mobile, mobile2,
	 * work_phone and is_show.
	 */
	protected ArrayList<HashMap<String, String>> contactRecords = new ArrayList<HashMap<String, String>>();
	/**
	 * card_ids whose child rows bindContactView shows expanded.
	 */
	protected List<String> selectedIds = new ArrayList<String>();
	/**
	 * card_id to chosen numbers; a null value stands for the card as a whole. LinkedHashMap keeps
	 * selection order for the collected result.
	 */
	protected LinkedHashMap<String, List<String>> selectedPhones = new LinkedHashMap<String, List<String>>();
	
	
	/**
	 * Keeps the first three characters and replaces each remaining one with "*". Example:
	 * "12345678" becomes "123*****". Strings of three characters or fewer are returned unchanged.
	 */
	public static String maskMobile(String cardPhone) {
		String tmpstr = cardPhone;
		if (tmpstr.length() > 3) {
			StringBuilder sb = new StringBuilder();
			sb.append(cardPhone.substring(0, 3));
			for (int i = 3; i < cardPhone.length(); i++) {
				sb.append("*");
			}
			tmpstr = sb.toString();
		}
		return tmpstr;
	}

	
	/*
	 * 绑定数据
	 */
	protected void bindContactView(HashMap<String, String> contactRecord,
			ContactViewHolder2 mcvh) {
		// Rows are recycled, so old child rows are removed and the row is hidden before rebinding.
		mcvh.childContainer.removeAllViews();
		mcvh.row.setVisibility(View.GONE);
		String cardId = contactRecord.get("card_id");

		if (this.selectedIds.contains(cardId)) {
			mcvh.childContainer.setVisibility(View.VISIBLE);
			mcvh.arrowIcon.setBackgroundResource(R.drawable.arrow_up);
		} else {
			mcvh.childContainer.setVisibility(View.GONE);
		}

		boolean isOnline = "1".equals(CommonUtils.trimOrEmpty(contactRecord
				.get("is_show")));
		String mainPhone = CommonUtils.trimOrEmpty(contactRecord.get("mobile"));
		String secondPhone = CommonUtils.trimOrEmpty(contactRecord.get("mobile2"));
		String workPhone = CommonUtils.trimOrEmpty(contactRecord.get("work_phone"));
		
		// A card with only a main phone gets no child rows, and any group click listener left from
		// a recycled row is cleared.
		if (("".equals(secondPhone)) && ("".equals(workPhone))) {
			mcvh.checkBox.setOnClickListener(null);
			mcvh.checkBox.setButtonDrawable(R.drawable.checkbox_selector);
		} else {
			// Joining and re-splitting drops blank numbers. Example: main "m", second "" and work
			// "w" become "m,,w", then "m,w,", and split gives ["m", "w"] because trailing empty
			// strings are dropped.
			String allPhones = mainPhone + "," + secondPhone + "," + workPhone;
			//去掉""
			String savePhones ="";
			String[] spilt = allPhones.split(",");
			for(String phones : spilt)
			{
				if(phones.equals(""))
				{
				
				}else
				{
					savePhones += phones+",";
				}
			}
			String[] phoneArr = savePhones.split(",");
			for (int i = 0; i < phoneArr.length; i++) {
				mcvh.row.setOrientation(LinearLayout.VERTICAL);
				LinearLayout group = new LinearLayout(this.context);
				group.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// 增加背景资源
				group.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.linear));

				LinearLayout layout = new LinearLayout(this.context);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = DisplayUtils.dipToPx(this.context, 34.0F);
				layoutParams.rightMargin = DisplayUtils.dipToPx(this.context, 10.0F);
				layoutParams.bottomMargin = DisplayUtils.dipToPx(this.context, 9.0F);
				layoutParams.topMargin =DisplayUtils.dipToPx(this.context, 10.0F);
				
				View splitLine = new View(this.context);
				LinearLayout.LayoutParams lPara;
				lPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lPara.height = DisplayUtils.dipToPx(this.context, 0.5F);
				splitLine.setBackgroundColor(getResources().getColor(
						R.color.splitline_color));
				
				CheckBox childCheckBox = new CheckBox(this.context);
				childCheckBox.setButtonDrawable(R.drawable.checkbox_selector);
				childCheckBox.setFocusable(false);
				childCheckBox.setFocusableInTouchMode(false);
				// The child checkbox is display-only; taps go to the whole group row's
				// ChildCheckListener, which receives this box.
				childCheckBox.setClickable(false);
				childCheckBox.setTag(Integer.valueOf(i));
				LinearLayout.LayoutParams cLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				cLayoutParams.rightMargin = DisplayUtils.dipToPx(this.context, 5.0F);

				final String phone = phoneArr[i];
				String showPhone = phoneArr[i];

				// When is_show is "1", only the first listed number is shown masked; the real
				// number is still what gets selected.
				if ((i == 0) && (isOnline)) {
					showPhone = maskMobile(showPhone);
				}
				TextView phoneTextView = new TextView(this.context);
				phoneTextView.setText(showPhone);
				phoneTextView.setTextColor(-10062706);

				List<String> selected = this.selectedPhones
						.get(cardId);
				if ((selected != null) && (selected.contains(phone))) {
					childCheckBox.setChecked(true);
				}

				group.setOnClickListener(new ChildCheckListener(this,
						childCheckBox, cardId, phone, mcvh));

				layout.addView(childCheckBox, cLayoutParams);
				layout.addView(phoneTextView);

				group.addView(splitLine, lPara);
				group.addView(layout, layoutParams);

				mcvh.childContainer.addView(group, groupParams);
			}
			// The card-level checkbox gets every listed number, so it can act on all of them
			// together.
			mcvh.checkBox.setOnClickListener(new GroupCheckListener(this, mcvh,
					cardId, phoneArr));
		}
	}
	
	/**
	 * Called after selectedPhones changes so the confirm button can show the new count.
	 */
	public abstract void updateConfirmText();
}
