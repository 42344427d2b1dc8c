/*
 * Drives a form for creating a conference call of one of three kinds, chosen by a flag: "I" for
 * instant, "S" for scheduled and "C" for recurring. onCreate first puts the current user on the
 * attendee list. It then reads the flag and access token from the Intent and shows only the rows
 * that the chosen kind needs. Touches on the time rows open date and time picker dialogs, and
 * their confirm listeners write the picked values back into the text views. Contacts picked in
 * other screens come back through onActivityResult, where duplicates are dropped and repeated
 * names are numbered. On submit, showConfirmDialog sets the subject and timeType, validateInput
 * checks the form, and one of the three build methods turns the form and attendee list into a JSON
 * request body.
 */
package com.brarodex.jttxl.activity.meeting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.http.ErrorMessages;
import com.brarodex.app.jttxl.common.http.HttpHelper;
import com.brarodex.app.jttxl.common.http.UrlJsonHelper;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.TimeUtil;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnTouchListener so that a single onTouch method handles every view that opens a date
 * or time picker; clicks go to the separate clickListener instead.
 */
public class CreateMeetingActivity extends BaseActivity implements View.OnTouchListener {

	String logTag = "CreateMeetingActivity";
	/**
	 * Created in onCreate before readIntentExtras, because readIntentExtras posts message 1 to it
	 * when no access token was passed in.
	 */
	CreateMeetingHandler handler;
	private TextView titleView;
	private Button backButton;
	private Button sendButton;
	private EditText subjectEdit;
	ProgressDialog progressDialog = null;
	private ScrollView scrollView;

	Button meetingTypeButton;

	LinearLayout startTimeLayout;
	TextView startTimeText;
	private Button startTimeButton;

	LinearLayout endTimeLayout;
	TextView endTimeText;
	Button endTimeButton;

	LinearLayout cycleEndRowLayout;

	Button cycleUnitButton;
	LinearLayout cycleUnitLayout;

	Button cyclePointButton;
	LinearLayout cyclePointLayout;

	TextView cycleStartText;
	private Button cycleStartButton;

	LinearLayout cycleEndLayout;
	TextView cycleEndText;
	Button cycleEndButton;

	private Button addAttendeeButton;
	LinearLayout attendeeListLayout;
	private ListView attendeeListView;
	PersonListAdapter attendeeAdapter;

	private Gson gson = null;
	/**
	 * Filled in onCreate from the https prefix and the server address, so it is empty until
	 * onCreate runs.
	 */
	String apiUrl = "";

	private final String protocolPrefix = "https://";
	private String serverHost;
	String accessKey;
	MyApplication app;

	/**
	 * Decides which rows setupViews shows, which checks validateInput runs and which timeType
	 * showConfirmDialog picks. readIntentExtras overwrites it with the "Flag" extra, so a missing
	 * extra makes it null and none of the three branches match.
	 */
	String meetingFlag = "I";

	private ListPopup typeDialog = null;

	/**
	 * Index 0 (days) and index 1 (weeks) line up with the two rows of cyclePoints; the labels in
	 * each row are the keys that buildCycleJson turns into numbers.
	 */
	public String[] cycleUnits = { "天", "周" };
	public String[][] cyclePoints = { { "每天", "每2天", "每3天", "每4天", "每5天", "每6天" },
										{ "每周日", "每周一", "每周二", "每周三", "每周四", "每周五", "每周六" } };

	/**
	 * Each entry is a map with at least name and phone. attendeeKeys holds a matching "name_phone"
	 * string for each entry, and addAttendees checks it to reject duplicates.
	 */
	ArrayList<HashMap<String, String>> attendees = new ArrayList<HashMap<String, String>>();
	List<String> attendeeKeys = new ArrayList<String>();

	public String accessToken = "";

	String draftSubject = "", subject = "";
	private String mediaType = "Voice";
	private String timeType = "";
	/**
	 * One hour in milliseconds (60 × 60 × 1000 = 3,600,000), sent as "length" by all three JSON
	 * builders.
	 */
	private long meetingLength = 60 * 60 * 1000;
	/**
	 * Lower bound for the "size" field; the builders send it whenever fewer than three attendees
	 * are listed.
	 */
	private int minAttendees = 3;
	/**
	 * Kept as a String, so Gson writes it as the JSON string "true", not a boolean.
	 */
	private String autoInvite = "true";
	ArrayList<HashMap<String,String>> cardHolderList = new ArrayList<HashMap<String,String>>();
	private String mobile = "";
	private User currentUser = null;
	
	/**
	 * Entry for the current user, added first so the creator is always counted among the
	 * attendees.
	 */
	private HashMap<String, String> defaultParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before apiUrl is built, because it sets serverHost.
		initAppState();
		setContentLayout(R.layout.createmeeting);
		handler = new CreateMeetingHandler(this);

		apiUrl = protocolPrefix + serverHost + "/rest/conference/v1.0?ver=1.0&";
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		gson = new Gson();
		//取出手机号
		currentUser = UserInfoStore.getUser(context);
		mobile = currentUser.getMobile();
		//查询手机号行关联的名片夹
		cardHolderList = EntCardCache.loadCardsByMobile(context, mobile);
		//构建添加为会议参加人员的信息
		defaultParams = new HashMap<String, String>();
		// Picks the display name in order: the first card's trimmed card_name, then that card's
		// mobile if the name is empty, then the account's user name when no card is found.
		if(cardHolderList !=null && cardHolderList.size() > 0){
			String name = CommonUtils.trimOrEmpty(cardHolderList.get(0).get("card_name"));
			if("".equals(name)) name = cardHolderList.get(0).get("mobile");
			defaultParams.put("name", name);
		}else{
			defaultParams.put("name", currentUser.getUserName());
		}
		defaultParams.put("phone", mobile);
		defaultParams.put("sms", mobile);
		// The email is made by adding a fixed domain to the user's mobile number.
		defaultParams.put("email", mobile + "@139.com");
		attendees.add(defaultParams);
		// Registering the key here means a later pick of the same name and phone is skipped by
		// addAttendees.
		attendeeKeys.add(defaultParams.get("name") + "_" + defaultParams.get("phone"));
			
		// Order matters: setupViews branches on meetingFlag and uses the views, so
		// readIntentExtras and bindViews have to run first.
		readIntentExtras();
		bindViews();
		setupViews();

	}

	private void initAppState() {
		app = (MyApplication) activity.getApplicationContext();
		serverHost = app.serverAddress;
		accessKey = app.password;
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		meetingFlag = intent.getStringExtra("Flag");
		accessToken = intent.getStringExtra("accessToken");
		// Treats an empty token the same as a missing one and lets the handler react through
		// message 1.
		if ("".equals(accessToken) || accessToken == null) {
			handler.sendEmptyMessage(1);
		}
	}

	private void bindViews() {
		backButton = (Button) findViewById(R.id.back_button);
		sendButton = (Button) findViewById(R.id.right_button);
		titleView = (TextView) findViewById(R.id.activity_title_text);
		subjectEdit = (EditText) findViewById(R.id.createmeeting_subject);
		meetingTypeButton = (Button) findViewById(R.id.createmeeting_type);

		scrollView = (ScrollView) findViewById(R.id.createmeeting_options);

		startTimeLayout = (LinearLayout) findViewById(R.id.createmeeting_starttime_layout);
		startTimeText = (TextView) findViewById(R.id.createmeeting_starttime_text);
		startTimeButton = (Button) findViewById(R.id.createmeeting_starttime);

		endTimeLayout = (LinearLayout) findViewById(R.id.createmeeting_endtime_layout);
		endTimeText = (TextView) findViewById(R.id.createmeeting_endtime_text);
		endTimeButton = (Button) findViewById(R.id.createmeeting_endtime);

		cycleEndRowLayout = (LinearLayout) findViewById(R.id.createmeeting_cyclerow);

		cycleUnitButton = (Button) findViewById(R.id.createmeeting_cyclevalue);
		cycleUnitLayout = (LinearLayout) findViewById(R.id.createmeeting_cycletime_layout);

		cyclePointButton = (Button) findViewById(R.id.createmeeting_cyclepointvalue);
		cyclePointLayout = (LinearLayout) findViewById(R.id.createmeeting_cyclepoint_layout);

		cycleStartText = (TextView) findViewById(R.id.createmeeting_cyclestarttime_text);
		cycleStartButton = (Button) findViewById(R.id.createmeeting_cyclestarttime);

		cycleEndLayout = (LinearLayout) findViewById(R.id.createmeeting_cycleendtime_layout);
		cycleEndText = (TextView) findViewById(R.id.createmeeting_cycleendtime_text);
		cycleEndButton = (Button) findViewById(R.id.createmeeting_cycleendtime);

		addAttendeeButton = (Button) findViewById(R.id.createmeeting_attendee_add);
		attendeeListLayout = (LinearLayout) findViewById(R.id.create_meeting_list);
		attendeeListView = (ListView) findViewById(R.id.createmeeting_attendee_list);
	}

	private void setupViews() {
		titleView.setText("新建会议");
		sendButton.setText("发起");
		sendButton.setVisibility(View.VISIBLE);

		sendButton.setOnClickListener(clickListener);

		// Instant meetings hide every time row. Scheduled meetings show only the start row.
		// Recurring meetings show the start row plus the cycle unit, cycle point and cycle end
		// rows.
		if ("I".equals(meetingFlag)) {
			meetingTypeButton.setText("即时会议");
			startTimeLayout.setVisibility(View.GONE);
			endTimeLayout.setVisibility(View.GONE);
			cycleEndRowLayout.setVisibility(View.GONE);
			cycleUnitLayout.setVisibility(View.GONE);
			cyclePointLayout.setVisibility(View.GONE);
			cycleEndLayout.setVisibility(View.GONE);
		} else if ("S".equals(meetingFlag)) {
			meetingTypeButton.setText("预订会议");
			startTimeLayout.setVisibility(View.VISIBLE);
			endTimeLayout.setVisibility(View.GONE);
			endTimeButton.setVisibility(View.VISIBLE);
			cycleEndRowLayout.setVisibility(View.GONE);
			cycleUnitLayout.setVisibility(View.GONE);
			cyclePointLayout.setVisibility(View.GONE);
			cycleEndLayout.setVisibility(View.GONE);
		} else if ("C".equals(meetingFlag)) {
			meetingTypeButton.setText("周期会议");
			startTimeLayout.setVisibility(View.VISIBLE);
			endTimeLayout.setVisibility(View.GONE);
			cycleEndRowLayout.setVisibility(View.GONE);
			cycleUnitLayout.setVisibility(View.VISIBLE);
			cyclePointLayout.setVisibility(View.VISIBLE);
			cycleEndLayout.setVisibility(View.VISIBLE);
		}

		// Returns the options scroll view to the top after rows are shown or hidden.
		scrollView.smoothScrollTo(0, 0);

		attendeeAdapter = new PersonListAdapter(this, this);
		attendeeListView.setAdapter(attendeeAdapter);

		backButton.setOnClickListener(clickListener);
		meetingTypeButton.setOnClickListener(clickListener);
		addAttendeeButton.setOnClickListener(clickListener);

		cycleUnitButton.setOnClickListener(clickListener);
		cyclePointButton.setOnClickListener(clickListener);

		// These views get touch listeners rather than click listeners, so onTouch opens the picker
		// on ACTION_DOWN.
		startTimeLayout.setOnTouchListener(this);
		startTimeButton.setOnTouchListener(this);
		endTimeLayout.setOnTouchListener(this);
		endTimeButton.setOnTouchListener(this);
		cyclePointLayout.setOnTouchListener(this);
		cycleStartButton.setOnTouchListener(this);
		cycleEndLayout.setOnTouchListener(this);
		cycleEndButton.setOnTouchListener(this);
	}

	HttpHelper dateFormatter = new HttpHelper();
	UrlJsonHelper timeFormatter = new UrlJsonHelper();

	/**
	 * Set up as a field initializer, so it already exists when setupViews attaches it in onCreate.
	 */
	private View.OnClickListener clickListener = new CreateMeetingClickListener(this);

	HashMap<String, String> defaultParamsMap = ErrorMessages.getErrorMessages();

	/**
	 * Builds the body for an instant meeting, reading the timeType that showConfirmDialog sets, so
	 * that method has to run first. Size example: 2 attendees send size 3 (minAttendees), while 5
	 * attendees send 5. Gson writes the attendee array as a JSON array of objects, and
	 * instantParams holds only the length.
	 */
	final String buildInstantMeetingJson(String subject,
			ArrayList<HashMap<String, String>> attendees) {
		String jsonString = "";
		Map<String, Object> jsonMap = new HashMap<String, Object>();
		Map<String, Object> instantParams = new HashMap<String, Object>();
		jsonMap.put("subject", subject);
		jsonMap.put("mediaTypes", mediaType);
		jsonMap.put("timeTypes", timeType);
		if (attendees.size() < 3) {
			jsonMap.put("size", minAttendees);
		} else {
			jsonMap.put("size", attendees.size());
		}
		jsonMap.put("timeZone", "56");
		jsonMap.put("language", "zh-CN");
		jsonMap.put("autoInvite", autoInvite);
		jsonMap.put("attendees", attendees.toArray());
		instantParams.put("length", meetingLength);
		jsonMap.put("instantParams", instantParams);
		jsonString = gson.toJson(jsonMap);
		return jsonString;
	}

	/**
	 * Same common fields as the instant body, plus appointmentParams holding the length and the
	 * start time parsed from startTimeText. That text is the full date-and-time string that the
	 * start-time picker writes.
	 */
	final String buildAppointmentJson(String subject,
			ArrayList<HashMap<String, String>> attendees) {

		String jsonString = "";
		String startTimeStr = startTimeText.getText().toString();

		Map<String, Object> jsonMap = new HashMap<String, Object>();
		Map<String, Object> appointmentParams = new HashMap<String, Object>();
		jsonMap.put("subject", subject);
		jsonMap.put("mediaTypes", mediaType);
		jsonMap.put("timeTypes", timeType);
		if (attendees.size() < 3) {
			jsonMap.put("size", minAttendees);
		} else {
			jsonMap.put("size", attendees.size());
		}
		jsonMap.put("timeZone", "56");
		jsonMap.put("language", "zh-CN");
		jsonMap.put("autoInvite", autoInvite);
		jsonMap.put("attendees", attendees.toArray());
		appointmentParams.put("length", meetingLength);
		appointmentParams.put("startTime", TimeUtil.parseDateTime(startTimeStr));
		jsonMap.put("appointmentParams", appointmentParams);
		jsonString = gson.toJson(jsonMap);
		return jsonString;
	}

	/**
	 * Turns the cycle unit and point labels into a cycle name and an int array. For example, unit
	 * 周 with 每周三 gives cycle "Week" and points [3], and unit 天 with 每3天 gives "Day" and [3]. Any
	 * other unit gives "Month", and the point text is split on commas, so "1,15" becomes [1, 15].
	 */
	final String buildCycleJson(String subject,
			ArrayList<HashMap<String, String>> attendees) {
		String jsonString = "";

		Map<String, Object> jsonMap = new HashMap<String, Object>();
		Map<String, Object> cycleParams = new HashMap<String, Object>();

		String startTime = startTimeText.getText().toString();
		String cycleStartDate = cycleStartText.getText().toString();
		String cycleEndDate = cycleEndText.getText().toString();
		String cycleUnit = cycleUnitButton.getText().toString();
		String cyclePoint = cyclePointButton.getText().toString();
		String cycle = "Day";
		String[] perps;
		HashMap<String, String> nameMap = new HashMap<String, String>();
		nameMap.put("每天", "1");
		nameMap.put("每2天", "2");
		nameMap.put("每3天", "3");
		nameMap.put("每4天", "4");
		nameMap.put("每5天", "5");
		nameMap.put("每6天", "6");

		HashMap<String, String> nameMap2 = new HashMap<String, String>();
		nameMap2.put("每周日", "0");
		nameMap2.put("每周一", "1");
		nameMap2.put("每周二", "2");
		nameMap2.put("每周三", "3");
		nameMap2.put("每周四", "4");
		nameMap2.put("每周五", "5");
		nameMap2.put("每周六", "6");

		if ("天".equals(cycleUnit)) {
			perps = nameMap.get(cyclePoint).split(",");
			cycle = "Day";
		} else if ("周".equals(cycleUnit)) {
			perps = nameMap2.get(cyclePoint).split(",");
			cycle = "Week";
		} else {
			cycle = "Month";
			perps = cyclePoint.split(",");
		}

		int[] points = new int[perps.length];
		for (int i = 0; i < perps.length; i++) {
			points[i] = Integer.parseInt(perps[i]);
		}
		// For recurring meetings startTimeText holds only the clock time, so it is pinned to the
		// epoch date and parsed as "yyyy-MM-dd HH:mm", which leaves just the time of day in
		// milliseconds.
		long mStartTime = TimeUtil.parseWithPattern("1970-01-01 " + startTime, "yyyy-MM-dd HH:mm");

		jsonMap.put("subject", subject);
		jsonMap.put("mediaTypes", mediaType);
		jsonMap.put("timeTypes", timeType);
		if (attendees.size() < 3) {
			jsonMap.put("size", minAttendees);
		} else {
			jsonMap.put("size", attendees.size());
		}
		jsonMap.put("timeZone", "56");
		jsonMap.put("language", "zh-CN");
		jsonMap.put("autoInvite", autoInvite);
		jsonMap.put("attendees", attendees.toArray());

		// The start and end dates are sent as midnight of the chosen days.
		cycleParams.put("startDate", TimeUtil.parseDateTime(cycleStartDate + " 00:00"));
		cycleParams.put("endDate", TimeUtil.parseDateTime(cycleEndDate + " 00:00"));
		cycleParams.put("startTime", mStartTime);
		cycleParams.put("cycle", cycle);
		cycleParams.put("point", points);
		cycleParams.put("length", meetingLength);
		jsonMap.put("cycleParams", cycleParams);
		jsonString = gson.toJson(jsonMap);

		return jsonString;
	}

	/**
	 * Returns an empty string when the form passes, otherwise the first message that applies.
	 * Attendee count is checked first: 0 asks for contacts, 1 asks for at least two, and more than
	 * 50 is rejected. Only then are the time checks for the current flag run.
	 */
	final String validateInput() {
		String err = "";
		String startTime;
		if (attendees.size() == 0) {
			err = "请选择联系人。";
		} else if (attendees.size() < 2) {
			err = "参会人数最少为两人。";
		} else if (attendees.size() > 50) {
			err = "参会人数最多不能超过50人。";
		} else {
			startTime = startTimeText.getText().toString();
			long curTimeMillis = TimeUtil
					.parseDateTime(TimeUtil.currentDateTime());

			if ("I".equals(meetingFlag)) {

			} else if ("S".equals(meetingFlag)) {
				// A scheduled start has to be strictly later than now, so a start equal to the
				// current minute is rejected.
				if ("".equals(startTime)) {
					return "选择会议开始时间";
				} else {
					if (TimeUtil.parseDateTime(startTime)
							- curTimeMillis <= 0) {
						return "会议开始时间应该大于当前时间!";
					}

				}
			}
			if ("C".equals(meetingFlag)) {
				if ("".equals(startTime)) {
					return "选择会议开始时间";
				} else {
					long curDateTimeMillis = TimeUtil.parseDateTime(TimeUtil
									.currentDateTime());

					String cyclePointString = cyclePointButton.getText()
							.toString();
					String startDate = cycleStartText.getText().toString();
					String endDate = cycleEndText.getText().toString();

					// "周期数" is the placeholder text on the cycle point button, so seeing it means
					// no cycle point has been chosen.
					if ("周期数".equals(cyclePointString)) {
						return "选择会议周期数";
					} else if ("".equals(startDate)) {
						return "选择周期开始日期";
					} else if ("".equals(endDate)) {
						return "选择周期结束日期";
					} else {
						// Both the start and end dates are combined with the same clock time. A
						// start equal to now passes, because only a negative difference fails. An
						// end date equal to the start date gives e = 0 and is rejected.
						long s = TimeUtil.parseDateTime(startDate + " " + startTime);
						long e = TimeUtil.parseDateTime(endDate + " " + startTime)
								- s;
						if (s - curDateTimeMillis < 0) {
							return "会议开始日期应该大于当前日期";
						} else if (e <= 0) {
							return "会议结束日期应该大于开始日期";
						}
					}
				}
			}
		}
		return err;
	}

	/**
	 * Sets the timeType that the JSON builders send and fills in a default subject per meeting
	 * kind when the field is empty. It then asks the user to confirm, and the confirm button hands
	 * off to SubmitClickListener.
	 */
	final void showConfirmDialog() {
		String tipMsg = "";
		subject = subjectEdit.getText().toString();
		if ("I".equals(meetingFlag)) {
			if ("".equals(subject)) {
				subject = "即时会议";
			}
			timeType = "instant";
			tipMsg = "会议发起后将直接开始与参会人通话";
		} else if ("S".equals(meetingFlag)) {
			if ("".equals(subject)) {
				subject = "预订会议";
			}
			timeType = "appointment";
			tipMsg = "预订会议后将在会议开始时间与参会人通话";
		} else if ("C".equals(meetingFlag)) {
			if ("".equals(subject)) {
				subject = "周期会议";
			}
			timeType = "cycle";
			tipMsg = "创建周期会议后将在周期内的会议开始时间与参会人通话";
		}

		MessageDialog.create2(activity)
		.setTitle("提示")
		.setMessage(tipMsg)
		.setPositiveButton("确定发起", new SubmitClickListener(this))
		.setNegativeButton("取消", null)
		.show();
	}

	/**
	 * Shows two linked columns side by side, with layout weights 4 and 6. The right column starts
	 * with the first row of rightItems. ColumnChangeListener gets the right column and all rows of
	 * rightItems so it can swap the right column's items when the left choice changes.
	 * PickerConfirmListener gets both columns and both item arrays so it can read the final
	 * selection.
	 */
	final void showDualListDialog(String title, String[] leftItems,
			String[][] rightItems) {
		AlertDialog levelDialog = new AlertDialog.Builder(context).create();
		levelDialog.setTitle(title);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		com.ab.view.d.e leftWheel = new com.ab.view.d.e(context);
		leftWheel.a(5);
		leftWheel.a(false);
		leftWheel.a(new com.ab.view.d.a(leftItems));
		com.ab.view.d.e rightWheel = new com.ab.view.d.e(context);// 如法炮制
		rightWheel.a(5);
		rightWheel.a(true);
		rightWheel.a(new com.ab.view.d.a(rightItems[0]));
		// add two WheelViews to your layout
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 4);
		leftParams.gravity = Gravity.LEFT;
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 6);
		rightParams.leftMargin = 10;
		rightParams.gravity = Gravity.RIGHT;
		layout.addView(leftWheel, leftParams);
		layout.addView(rightWheel, rightParams);

		// The trick is to call up listener here and add this listener directly
		// to the WheelView
		// 联动监听器
		leftWheel.a(new ColumnChangeListener(this, rightWheel, rightItems));
		leftWheel.a(new WheelScrollListener(this));

		levelDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确    定",
				new PickerConfirmListener(this, leftWheel, leftItems, rightItems, rightWheel));
		levelDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取    消",
				new CreateMeetingDismissListener(this));
		levelDialog.setView(layout);
		if (!levelDialog.isShowing()) {
			levelDialog.show();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A dialog opens once per touch. Returning true consumes
		// every event, including ones that are not ACTION_DOWN.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		DatePicker cycleEndDatePicker;
			// A new picker view is inflated on each ACTION_DOWN, so no picker state carries over
			// between dialogs.
			View dialogView = View.inflate(this, R.layout.datetime_picker, null);
			TextView dateTitle = (TextView) dialogView
					.findViewById(R.id.datetime_picker_date_title);
			DatePicker datePicker = (DatePicker) dialogView
					.findViewById(R.id.datetime_picker_date);

			// Looked up with the same id as datePicker, so it is the same DatePicker instance.
			DatePicker cycleDatePicker = (DatePicker) dialogView.findViewById(R.id.datetime_picker_date);
			TextView timeTitle = (TextView) dialogView.findViewById(R.id.datetime_picker_time_title);
			TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.datetime_picker_time);

			dialogBuilder.setView(dialogView);
			java.util.Calendar today = java.util.Calendar.getInstance();
			today.setTimeInMillis(System.currentTimeMillis());

			String dateTimeString = startTimeText.getText().toString();
			timePicker.setIs24HourView(true);
			// Prefills the pickers from startTimeText, or from the current time when the text is
			// empty. For recurring meetings the text is only the time, so for "09:30" the colon is
			// at index 2, giving hour "09" and minute "30". For other kinds the date is read from
			// fixed positions (year 0–4, month 5–7, day 8–10), and the month is lowered by one
			// because DatePicker months start at 0.
			if ("C".equals(meetingFlag)) {

				if ("".equals(dateTimeString)) {
					datePicker.init(today.get(java.util.Calendar.YEAR),
							today.get(java.util.Calendar.MONTH),
							today.get(java.util.Calendar.DAY_OF_MONTH), null);
					timePicker.setCurrentHour(today
							.get(java.util.Calendar.HOUR_OF_DAY));
					timePicker.setCurrentMinute(today
							.get(java.util.Calendar.MINUTE));
				} else {
					int curHourPos = dateTimeString.indexOf(":");
					String hour = dateTimeString.substring(curHourPos - 2,
							curHourPos);
					String minute = dateTimeString.substring(curHourPos + 1,
							dateTimeString.length());
					timePicker.setCurrentHour(Integer.parseInt(hour));
					timePicker.setCurrentMinute(Integer.parseInt(minute));
				}
			} else {
				if ("".equals(dateTimeString)) {
					datePicker.init(today.get(java.util.Calendar.YEAR),
							today.get(java.util.Calendar.MONTH),
							today.get(java.util.Calendar.DAY_OF_MONTH), null);

					timePicker.setCurrentHour(today
							.get(java.util.Calendar.HOUR_OF_DAY));
					timePicker.setCurrentMinute(today
							.get(java.util.Calendar.MINUTE));
				} else {

					String dateString = dateTimeString.substring(0, 4);
					String monthString = dateTimeString.substring(5, 7);
					String dayString = dateTimeString.substring(8, 10);
					datePicker.init(Integer.parseInt(dateString),
							Integer.parseInt(monthString) - 1,
							Integer.parseInt(dayString), null);
					int curHourPos = dateTimeString.indexOf(":");
					String hour = dateTimeString.substring(curHourPos - 2,
							curHourPos);
					String minute = dateTimeString.substring(curHourPos + 1,
							dateTimeString.length());
					timePicker.setCurrentHour(Integer.parseInt(hour));
					timePicker.setCurrentMinute(Integer.parseInt(minute));
				}
			}
			// Recurring meetings pick only a time of day here, since their dates come from the
			// cycle start and end rows.
			if (v.getId() == R.id.createmeeting_starttime
					|| v.getId() == R.id.createmeeting_starttime_layout) {
				if ("C".equals(meetingFlag)) {
					dateTitle.setVisibility(View.GONE);
					datePicker.setVisibility(View.GONE);
				} else {
					dateTitle.setVisibility(View.VISIBLE);
					datePicker.setVisibility(View.VISIBLE);
				}

				int inPutType = startTimeButton.getInputType();
				startTimeButton.setInputType(InputType.TYPE_NULL);
				startTimeButton.onTouchEvent(event);
				startTimeButton.setInputType(inPutType);

				dialogBuilder.setTitle("选取会议开始时间");
				dialogBuilder.setPositiveButton("确    定",
						new DateTimeConfirmListener(this, timePicker,
								datePicker));
				dialogBuilder.setNegativeButton("取    消", null);
			} else if (v.getId() == R.id.createmeeting_endtime
					|| v.getId() == R.id.createmeeting_endtime_layout) {
				if ("C".equals(meetingFlag)) {
					dateTitle.setVisibility(View.GONE);
					datePicker.setVisibility(View.GONE);
				} else {
					dateTitle.setVisibility(View.VISIBLE);
					datePicker.setVisibility(View.VISIBLE);
				}
				int inPutType = endTimeButton.getInputType();
				endTimeButton.setInputType(InputType.TYPE_NULL);
				endTimeButton.onTouchEvent(event);
				endTimeButton.setInputType(inPutType);

				dialogBuilder.setTitle("选取会议结束时间");
				dialogBuilder.setPositiveButton("确    定",
						new CreateMeetingTimeSetListener(this, timePicker,
								datePicker));
				dialogBuilder.setNegativeButton("取    消", null);
			} else if (v.getId() == R.id.createmeeting_cyclestarttime
					|| v.getId() == R.id.createmeeting_cyclepoint_layout) {

				if ("C".equals(meetingFlag)) {
					String dateTimeCycle = cycleStartText.getText().toString();

					if ("".equals(dateTimeCycle)) {
						datePicker.init(today.get(java.util.Calendar.YEAR),
								today.get(java.util.Calendar.MONTH),
								today.get(java.util.Calendar.DAY_OF_MONTH),
								null);
						// 设置初始时间
						timePicker.setCurrentHour(today
								.get(java.util.Calendar.HOUR_OF_DAY));
						timePicker.setCurrentMinute(today
								.get(java.util.Calendar.MINUTE));
					} else {
						String dateString = dateTimeCycle.substring(0, 4);
						String monthString = dateTimeCycle.substring(5, 7);
						String dayString = dateTimeCycle.substring(8, 10);
						datePicker.init(Integer.parseInt(dateString),
								Integer.parseInt(monthString) - 1,
								Integer.parseInt(dayString), null);
					}
					timeTitle.setVisibility(View.GONE);
					timePicker.setVisibility(View.GONE);
				} else {

					timeTitle.setVisibility(View.VISIBLE);
					timePicker.setVisibility(View.VISIBLE);

				}

				int inPutType = cycleStartButton.getInputType();
				cycleStartButton.setInputType(InputType.TYPE_NULL);
				cycleStartButton.onTouchEvent(event);
				cycleStartButton.setInputType(inPutType);
				dialogBuilder.setTitle("选取周期开始时间");
				dialogBuilder.setPositiveButton("确    定",
						new DatePickClickListener(this, datePicker));
				dialogBuilder.setNegativeButton("取    消", null);

			} else if (v.getId() == R.id.createmeeting_cycleendtime_layout
					|| v.getId() == R.id.createmeeting_cycleendtime) {

				// Works like the cycle start branch, but prefills from cycleEndText.
				// cycleEndDatePicker is always the shared picker instance, so
				// DatePickerConfirmListener reads the same view that was shown.
				if ("C".equals(meetingFlag)) {
					String dateTimeCycle = cycleEndText.getText().toString();
					if ("".equals(dateTimeCycle)) {
						cycleEndDatePicker = cycleDatePicker;
						cycleEndDatePicker.init(today.get(java.util.Calendar.YEAR),
								today.get(java.util.Calendar.MONTH), 
								today.get(java.util.Calendar.DAY_OF_MONTH), null);
						timePicker.setCurrentHour(today.get(java.util.Calendar.HOUR_OF_DAY));
						timePicker.setCurrentMinute(today.get(java.util.Calendar.MINUTE));
					} 
					else {
						cycleEndDatePicker = cycleDatePicker;
						String dateString = dateTimeCycle.substring(0, 4);
						String monthString = dateTimeCycle.substring(5, 7);
						String dayString = dateTimeCycle.substring(8, 10);
						cycleEndDatePicker.init(Integer.parseInt(dateString),
								Integer.parseInt(monthString) - 1,
								Integer.parseInt(dayString), null);
					}
					timeTitle.setVisibility(View.GONE);
					timePicker.setVisibility(View.GONE);
				} else {
					timeTitle.setVisibility(View.VISIBLE);
					timePicker.setVisibility(View.VISIBLE);
					cycleEndDatePicker = cycleDatePicker;
				}

				int inPutType = cycleEndButton.getInputType();
				cycleEndButton.setInputType(InputType.TYPE_NULL);
				cycleEndButton.onTouchEvent(event);
				cycleEndButton.setInputType(inPutType);
				dialogBuilder.setTitle("选取周期结束时间");
				dialogBuilder.setPositiveButton("确    定",
						new DatePickerConfirmListener(this, cycleEndDatePicker));
				dialogBuilder.setNegativeButton("取    消", null);
			}

			AlertDialog mDialog = dialogBuilder.create();

			mDialog.show();
		}
		// Returns true for every event, even when no dialog was opened.
		return true;
	}

	/**
	 * Offers four contact sources. MemberSourceDialogListener receives the tapped index, and the
	 * picked contacts come back through onActivityResult.
	 */
	final void showAttendeeSourceDialog() {
		final String[] choices = new String[] { "个人通信录", "单位通信录", "关联单位通信录",
				"名片夹" };
		new AlertDialog.Builder(activity).setTitle("选择参与人来源").setItems(choices, new MemberSourceDialogListener(this))
				.setNegativeButton("取消", new DismissDialogListener2(this))
				.show();
	}

	final void showMeetingTypeDialog() {
		// Creates the popup on first use and reuses it afterwards; the title and items are set
		// again on each call.
		if (typeDialog == null) {
			typeDialog = new ListPopup(activity);
			typeDialog.setItemSelectListener(typeSelectCallback);
		}
		String[] selectText = new String[] { "即时会议", "预订会议", "周期会议" };
		typeDialog.setTitle("选择会议类型");
		typeDialog.setItems(selectText, null);
		typeDialog.show();
	}

	/**
	 * Builds the duplicate key from the trimmed name, with any trailing "(n)" removed, plus the
	 * trimmed phone. For example, "Ann(2)" with phone p gives the key "Ann_p" and is skipped if
	 * that key exists. Accepted maps are added unchanged, so their names are cleaned later by the
	 * numbering in onActivityResult.
	 */
	private void addAttendees(ArrayList<HashMap<String, String>> addedAttendees) {
		if (addedAttendees != null && addedAttendees.size() > 0) {
			for (HashMap<String, String> attendeeMap : addedAttendees) {
				String nickname = CommonUtils.trimOrEmpty(attendeeMap.get("name"));
				Matcher nicknameMatcher = nameSuffixPattern.matcher(nickname);
				if(nicknameMatcher.matches()){
					nickname = nicknameMatcher.group(1);
				}
				String phone = CommonUtils.trimOrEmpty(attendeeMap.get("phone"));

				String nameKey = nickname + "_" + phone;
				if (!attendeeKeys.contains(nameKey)){
					attendees.add(attendeeMap);
					attendeeKeys.add(nameKey);
				}
			}
		}
	}

	/**
	 * Group 1 is the base name and group 2 is a trailing "(" with digits and optional ")". Because
	 * of backtracking, "Ann(2)" splits into "Ann" and "(2)".
	 */
	Pattern nameSuffixPattern = Pattern.compile("(.+)(\\(\\d+\\)*)");

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (intent != null) {

			// Each source returns its list under its own extra key. If the extras bundle is
			// missing, the method returns before the list is renumbered or refreshed.
			if (requestCode == 1) {
				Bundle addedBundle = intent.getExtras();
				if(addedBundle == null) return;
				ArrayList<HashMap<String, String>> addedAttendees = (ArrayList<HashMap<String, String>>) addedBundle.get("lxr");
				addAttendees(addedAttendees);
			}
			if (requestCode == 3) {
				Bundle addedBundle = intent.getExtras();
				if(addedBundle == null) return;
				ArrayList<HashMap<String, String>> addedAttendees = (ArrayList<HashMap<String, String>>) addedBundle.get("grouplxr");
				addAttendees(addedAttendees);
			}
			if (resultCode == 6) {
				Bundle addedBundle = intent.getExtras();
				if(addedBundle == null) return;
				ArrayList<HashMap<String, String>> addedAttendees = (ArrayList<HashMap<String, String>>) addedBundle.get("linkgrouplxr");
				addAttendees(addedAttendees);
			}
			if (requestCode == 7) {
				Bundle addedBundle = intent.getExtras();
				if(addedBundle == null) return;
				ArrayList<HashMap<String, String>> addedAttendees = (ArrayList<HashMap<String, String>>) addedBundle.get("cardHolderlxr");
				addAttendees(addedAttendees);
			}
			
			// When no attendees are left, the list row is hidden and the adapter is not refreshed.
			if(attendees == null || attendees.size() <= 0){
				attendeeListLayout.setVisibility(View.GONE);
				return;
			}else{
				// Duplicate names are shown as name(1), name(2), ...
				Map<String,Integer> nameFreqMap = new HashMap<String,Integer>();
				// Renumbers repeated names in place. The first occurrence of a base name counts 0
				// and keeps the bare name, and later ones get (1), (2) and so on. For example,
				// three entries named "Ann" become "Ann", "Ann(1)" and "Ann(2)". Old suffixes are
				// removed first, so running this again gives the same result, and the keys in
				// attendeeKeys, which are built from suffix-free names, still match.
				for(HashMap<String,String> attendee : attendees){
					String originalName = attendee.get("name");
					String normalizedName = originalName;
					Matcher nameMatcher = nameSuffixPattern.matcher(originalName);
					if(nameMatcher.matches()){
						normalizedName = nameMatcher.group(1);
					}
					if(nameFreqMap.containsKey(normalizedName)){
						
						nameFreqMap.put(normalizedName, nameFreqMap.get(normalizedName) + 1);
					}else{
						nameFreqMap.put(normalizedName, 0);
					}
					Integer curFreq = nameFreqMap.get(normalizedName);
					if(curFreq < 1){
						attendee.put("name", normalizedName);
						
					}else{
						attendee.put("name", normalizedName + "(" + nameFreqMap.get(normalizedName) + ")");
					}
				}
				attendeeListLayout.setVisibility(View.VISIBLE);
				// Tells the adapter the attendee data changed so the list redraws.
				attendeeAdapter.notifyDataSetChanged();
				
			}
		}
	}


	/**
	 * Set up as a field initializer, so it already exists when showMeetingTypeDialog registers it
	 * on the popup.
	 */
	private OnItemSelectListener typeSelectCallback = new MeetingTypeSelectListener2(this);

	Runnable refreshRunnable = new TokenFetchRunnable(this);
}
