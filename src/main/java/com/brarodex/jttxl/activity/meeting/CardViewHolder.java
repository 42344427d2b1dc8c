/*
 * Caches the views of one contact row, stored as the row's tag, so CardListAdapter.getView can
 * rebind a recycled row without looking up its views again.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class CardViewHolder {
	ImageView faceImage;
	public ImageView bgImage;
	TextView nameText;
	TextView pinyinText;
	TextView codeText;
	TextView statusText;
	CheckBox checkBox;
	final MeetingReservationActivity activity;
	public CardViewHolder(MeetingReservationActivity activity) {
		this.activity = activity;
	}
}
