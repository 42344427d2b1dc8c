/*
 * Binds call records to the dial list and lets one row at a time open into a bar of action
 * buttons. For each row, getView reuses or inflates the view, looks the number up first in
 * EntCardCache and then in the phone contacts, and shows the name found with the number beneath
 * it, or the number alone. It sets the call-type icon and the duration, and attaches new listeners
 * that capture the row's number. Tapping a row sets selectedPosition through ItemToggleListener
 * and rebinds the list, which opens that row's bar and hides every other.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.anim.AnimationHelper;
import com.brarodex.app.jttxl.model.ScheduleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount returns 0 until setItems is called.
	 */
	private List<ScheduleInfo> items = new ArrayList<>();
	/**
	 * Overwritten by every getView call, so after a bind it holds the lookup for the last row
	 * drawn, not for any fixed position.
	 */
	HashMap<String, String> cardInfo = new HashMap<>();

	HashMap<String, String> contactInfo = new HashMap<>();
	Context context;
	/**
	 * No list position can take this value, so it means that no row is selected.
	 */
	static int NO_POSITION = -100;
	int selectedPosition = NO_POSITION;
	private AnimationHelper animator = new AnimationHelper();
	public DialAdapter(Context context,ListView listView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	/**
	 * Keeps the caller's list itself and does not rebind; call notifyDataSetChanged after setting
	 * or changing it.
	 */
	public void setItems(List<ScheduleInfo> items){
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if(position>=getCount()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DialItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dial_item_single_line, null);
			holder = new DialItemHolder(this);
			holder.displayText = (TextView)convertView.findViewById(R.id.user_name);
			holder.icon = (ImageView)convertView.findViewById(R.id.user_icon);
			holder.nameText = (TextView)convertView.findViewById(R.id.dial_item_username_txt);
			holder.cardNameText = (TextView)convertView.findViewById(R.id.tv_card_name);
			holder.durationText = (TextView)convertView.findViewById(R.id.duration);
			holder.mobileText = (TextView)convertView.findViewById(R.id.dial_item_tel_txt);
			holder.callButton = (Button)convertView.findViewById(R.id.btn_call);
			holder.actionRow = (LinearLayout)convertView.findViewById(R.id.ll_action_row);
			holder.smsButton = (Button)convertView.findViewById(R.id.btn_sms);
			holder.historyButton = (Button)convertView.findViewById(R.id.btn_call_history);
			holder.detailButton = (Button)convertView.findViewById(R.id.btn_detail);
			holder.saveButton = (Button)convertView.findViewById(R.id.btn_save);
			holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.ll_item);
			convertView.setTag(holder);
		}else {
			holder = (DialItemHolder)convertView.getTag();
		}
		ScheduleInfo record = items.get(position);
		final String mobile = record.getLocation();

		int capacity = record.getCapacity();

		cardInfo = EntCardCache.findEntCardByMobile(context,mobile);
		contactInfo = ContactHelper.getContactByNumber(context, mobile);
		String name = "";
		if(cardInfo != null) {
			name = cardInfo.get("card_name");
		}else if(contactInfo != null) {
			name = contactInfo.get("display_name");
		}
		// A lookup map may lack the key, so name can be null as well as empty, and both cases fall
		// back to showing the number alone.
		if(name != null && name.length() > 0){
			holder.nameText.setText(name);
			holder.cardNameText.setVisibility(View.VISIBLE);
			holder.cardNameText.setText(mobile);
		}else {
			holder.nameText.setText(mobile);
			holder.cardNameText.setVisibility(View.GONE);
			holder.cardNameText.setText(mobile);
		}

		// This text view shows the record's getDurationMinutes value in parentheses, not the phone
		// number.
		holder.mobileText.setText("("+record.getDurationMinutes()+")");
		if(capacity == 1){
			holder.icon.setImageResource(R.drawable.lxr_icon_d);
		}else if(capacity == 2){
			holder.icon.setImageResource(R.drawable.lxr_icon_mis);
		}else if(capacity == 3) {
			holder.icon.setImageResource(R.drawable.lxr_icon_r);
		}
		// Same split as in CallHistoryAdapter: 125 seconds gives minute 2 and second 5, so the
		// text is 2分5秒.
		int duration = record.getPriority();
		int hour = duration / 3600;
		int minute = (duration - hour * 3600) / 60;
		int second = duration - hour * 3600 - minute * 60;
		String text = "";
		if(hour > 0){
			text = hour + "时"+minute+"分"+second+"秒";
		}else if(minute > 0) {
			text = minute + "分"+second+"秒";
		}else {
			text = second + "秒";
		}
		holder.durationText.setText(text);
		holder.displayText.setText(record.getRemark());
		// Listeners are replaced on every bind, because a recycled view would otherwise keep the
		// previous row's number.
		holder.callButton.setOnClickListener(new CallClickListener(this,mobile));

		// only the selected row shows its action buttons
		if(selectedPosition == position) {
			// Expanding only when the bar is not yet visible stops a rebind of the open row from
			// running expand again.
			if(holder.actionRow.getVisibility() != View.VISIBLE) {
				animator.expand(holder.actionRow, 300, 0, 1);
			}
		}else {
			// Hiding with no animation also resets a recycled view that was open for another
			// position.
			holder.actionRow.setVisibility(View.GONE);
		}
		holder.itemLayout.setOnClickListener(new ItemToggleListener(this,position));
		holder.itemLayout.setOnLongClickListener(new ItemLongClickListener(this,name, mobile));
		// Going by the listeners' code, smsButton places a call, historyButton opens the message
		// composer and detailButton opens the call history.
		holder.smsButton.setOnClickListener(new DialClickListener(this, mobile));
		holder.historyButton.setOnClickListener(new SmsClickListener(this,mobile));
		holder.detailButton.setOnClickListener(new CallHistoryClickListener(this,mobile));
		// When a lookup matched, with the card checked first, the last button reads 详情 and opens
		// those details; otherwise it reads 保存 and saves the number.
		if(cardInfo != null) {
			holder.saveButton.setText("详情");
			holder.saveButton.setOnClickListener(new CardDetailClickListener(this,mobile));
		}else if(contactInfo != null){
			holder.saveButton.setText("详情");
			holder.saveButton.setOnClickListener(new LocalCardDetailClickListener(this,mobile));
		}else {
			holder.saveButton.setText("保存");
			holder.saveButton.setOnClickListener(new SaveContactClickListener(this,mobile));
		}
		return convertView;
	}
}
