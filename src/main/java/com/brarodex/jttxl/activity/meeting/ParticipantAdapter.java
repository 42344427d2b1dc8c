package com.brarodex.jttxl.activity.meeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class ParticipantAdapter extends BaseAdapter {
	final PhoneMeetingDetailActivity	activity;
	private Context						context;

	private LayoutInflater				inflater;

	private int							lastPosition	= 0;

	public ParticipantAdapter(PhoneMeetingDetailActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Count and items are read directly from the activity's list; the adapter keeps no copy of
		// its own.
		return this.activity.selectedAttendees.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.selectedAttendees.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViews detailViews = null;
		if (convertView == null) {
			// Inflated only when no recycled view is offered; the holder in the tag spares
			// recycled rows the findViewById calls.
			convertView = inflater.inflate(R.layout.adapter_online_meeting_detail_item, null);

			detailViews = new DetailViews(this.activity);

			detailViews.titleText = (TextView) convertView.findViewById(R.id.text_participant_item_title);
			detailViews.timeText = (TextView) convertView.findViewById(R.id.text_participant_item_time);
			detailViews.hostText = (TextView) convertView.findViewById(R.id.text_participant_item_host);
			detailViews.cancelButton = (Button) convertView.findViewById(R.id.btn_participant_item_cancel);
			detailViews.confirmButton = (Button) convertView.findViewById(R.id.btn_participant_item_confirm);
			detailViews.moreButton = (Button) convertView.findViewById(R.id.btn_meeting_detail_menu);

			convertView.setTag(detailViews);
		} else {
			detailViews = (DetailViews) convertView.getTag();
		}

		HashMap map = null;
		// If the entry cannot be read as a HashMap, map stays null and the row is returned without
		// being rebound.
		try {
			map = (HashMap) this.activity.selectedAttendees.get(position);
		} catch (Exception e) {
		}
		if (map != null) {
			String name = (String) map.get("name");
			String phone = CommonUtils.trimOrEmpty((String) map.get("phone"));

			detailViews.titleText.setVisibility(View.GONE);

			detailViews.timeText.setText(name);
			// The second line shows whatever resolveContactPhone returns for the trimmed phone and
			// the name.
			detailViews.hostText.setText(activity.resolveContactPhone(phone, name));

			if ("I".equals(this.activity.status)) {
				detailViews.cancelButton.setVisibility(View.VISIBLE);
				detailViews.confirmButton.setVisibility(View.VISIBLE);

				String state = (String) map.get("state");
				// Text is green for any state other than 0, including a missing state, and gray
				// for 0.
				if (!"0".equals(state)) {
					detailViews.timeText.setTextColor(detailViews.timeText.getResources().getColor(
							R.color.font_green_light));

					detailViews.hostText.setTextColor(detailViews.hostText.getResources().getColor(
							R.color.font_green_light));
				} else {
					detailViews.timeText.setTextColor(detailViews.timeText.getResources().getColor(
							R.color.font_gray_light2));

					detailViews.hostText.setTextColor(detailViews.hostText.getResources().getColor(
							R.color.font_gray_light2));
				}

				String participantId = (String) map.get("participantId");
				String canListen = (String) map.get("canListen");
				String isMute = (String) map.get("isMute");
				
				Button cancelButton = detailViews.cancelButton;
				// Only state 0 gets active buttons. canListen true picks the rejoin drawable and
				// anything else the cancel drawable. The listener keeps the value read now, so a
				// changed canListen takes effect only after the row is rebound.
				if ("0".equals(state)) {
					if ("true".equals(canListen)) {
						cancelButton.setBackgroundResource(R.drawable.participant_rejoin_selector);
					} else {
						cancelButton.setBackgroundResource(R.drawable.participant_cancel_selector);
					}
					detailViews.cancelButton.setOnClickListener(new ToggleListenClickListener(this,canListen, participantId));
				} else {
					// The listener is cleared because a recycled row would otherwise keep the
					// previous participant's listener.
					cancelButton.setBackgroundResource(R.drawable.participant_cancel_selector_2);
					cancelButton.setOnClickListener(null);
				}
				
				Button confirmButton = detailViews.confirmButton;
				if ("0".equals(state)) {
					// isMute false shows the mute drawable; any other value, including null, shows
					// unmute.
					if ("false".equals(isMute)) {
						confirmButton.setBackgroundResource(R.drawable.participant_mute_selector);
					} else {
						confirmButton.setBackgroundResource(R.drawable.participant_unmute_selector);
					}
					detailViews.confirmButton.setOnClickListener(new ToggleMuteClickListener(this,isMute, participantId));
				} else {
					confirmButton.setBackgroundResource(R.drawable.participant_confirm_selector_2);
					confirmButton.setOnClickListener(null);
				}

				if ("0".equals(state)) {
					// The hang-up listener below is attached in both cases; while disabled, the
					// button receives no clicks.
					detailViews.moreButton.setEnabled(true);
					detailViews.moreButton.setBackgroundResource(R.drawable.meeting_detail_menu_selector);
				} else {
					detailViews.moreButton.setEnabled(false);
					detailViews.moreButton.setBackgroundResource(R.drawable.meeting_detail_menu_selector_2);
				}

				detailViews.moreButton.setOnClickListener(new HangUpClickListener(this,participantId));
			}
			else if ("N".equals(this.activity.status)) {
				// INVISIBLE rather than GONE keeps the row layout the same size as in status I.
				detailViews.cancelButton.setVisibility(View.INVISIBLE);
				detailViews.confirmButton.setVisibility(View.INVISIBLE);

				// Removal is keyed by row position, which ConfirmRemoveClickListener later uses to
				// remove by index.
				detailViews.moreButton.setOnClickListener(new RemoveParticipantClickListener(this,position));
			} else {
				detailViews.cancelButton.setVisibility(View.INVISIBLE);
				detailViews.confirmButton.setVisibility(View.INVISIBLE);
				detailViews.moreButton.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

}
