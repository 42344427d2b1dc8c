/*
 * Reshapes the create-meeting form for the chosen meeting type and records it in meetingFlag: "I"
 * for 即时会议, "S" for 预订会议 and "C" for 周期会议. SubmitClickListener uses that flag to pick the JSON
 * builder, and CreateMeetingTask stores it with the saved conference. Any other value leaves both
 * the flag and the form unchanged.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

/**
 * 会议类型选择监听器
 */
class MeetingTypeSelectListener2 implements OnItemSelectListener {

    final CreateMeetingActivity activity;

    MeetingTypeSelectListener2(CreateMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int position, String value, Object extra) {
        if ("即时会议".equals(value)) {
            // An instant meeting needs no times, so every start, end and cycle row is hidden.
            activity.meetingFlag = "I";
            activity.meetingTypeButton.setText("即时会议");
            activity.startTimeLayout.setVisibility(View.GONE);
            activity.endTimeLayout.setVisibility(View.GONE);
            activity.cycleEndRowLayout.setVisibility(View.GONE);
            activity.cycleUnitLayout.setVisibility(View.GONE);
            activity.cyclePointLayout.setVisibility(View.GONE);
            activity.cycleEndLayout.setVisibility(View.GONE);
        } else if ("预订会议".equals(value)) {
            // Only the start-time row stays visible for a booked meeting. The start and end texts
            // are emptied and hidden so that a time picked under another type is not carried over.
            activity.meetingFlag = "S";
            activity.meetingTypeButton.setText("预订会议");
            activity.startTimeLayout.setVisibility(View.VISIBLE);
            activity.startTimeText.setText("");
            activity.startTimeText.setVisibility(View.GONE);
            activity.endTimeLayout.setVisibility(View.GONE);
            activity.endTimeText.setText("");
            activity.endTimeText.setVisibility(View.GONE);
            activity.cycleEndRowLayout.setVisibility(View.GONE);
            activity.cycleUnitLayout.setVisibility(View.GONE);
            activity.cyclePointLayout.setVisibility(View.GONE);
            activity.cycleEndLayout.setVisibility(View.GONE);
        } else if ("周期会议".equals(value)) {
            // A cycle meeting shows the start row plus the unit, point and cycle-end rows, and the
            // end-time row stays hidden.
            activity.meetingFlag = "C";
            activity.meetingTypeButton.setText("周期会议");
            activity.startTimeLayout.setVisibility(View.VISIBLE);
            activity.startTimeText.setText("");
            activity.startTimeText.setVisibility(View.GONE);
            activity.endTimeLayout.setVisibility(View.GONE);
            activity.endTimeText.setText("");
            activity.endTimeText.setVisibility(View.GONE);
            activity.cycleEndRowLayout.setVisibility(View.GONE);
            // A cycle meeting resets the unit to 天 and the point to 每天, and empties the cycle
            // start and end texts.
            activity.cycleUnitButton.setText("天");
            activity.cycleUnitLayout.setVisibility(View.VISIBLE);
            activity.cyclePointButton.setText("每天");
            activity.cyclePointLayout.setVisibility(View.VISIBLE);
            activity.cycleStartText.setText("");
            activity.cycleStartText.setVisibility(View.VISIBLE);
            activity.cycleEndLayout.setVisibility(View.VISIBLE);
            activity.cycleEndText.setText("");
            activity.cycleEndText.setVisibility(View.VISIBLE);
        }
    }
}
