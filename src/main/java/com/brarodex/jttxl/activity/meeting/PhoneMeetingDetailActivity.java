/*
 * Shows one phone conference's details and lets the user add participants, end the conference or
 * cancel it. onCreate reads the server host, builds the REST base URLs, reads the status, confItem
 * and token extras, and binds the views. The status string drives most branches: "I" maps to
 * instant conferences, "N" to appointment or cycle ones, and "D" hides the confirm button.
 * Contacts picked in other screens come back through onActivityResult and collect in
 * selectedAttendees and selectedContacts. They are then serialized with Gson into createJson or
 * instantInviteJson and handed on to MeetingMessageHandler2 through numbered messages.
 */
package com.brarodex.jttxl.activity.meeting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.http.ErrorMessages;
import com.brarodex.app.jttxl.common.http.HttpHelper;
import com.brarodex.app.jttxl.common.http.UrlJsonHelper;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.Conference;
import com.brarodex.app.jttxl.model.ConferenceDetail;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneMeetingDetailActivity extends BaseActivity {

	private Button backButton;
	private TextView titleView;
	private Button endButton;
	TextView subjectView;
	TextView startTimeView;
	TextView durationView;
	TextView statusView;
	LinearLayout participantLayout;
	TextView participantCountView;
	private LinearLayout inviteLayout;
	TextView inviteCountView;
	private ListView attendeeListView;
	HttpHelper meetingService;
	private Button confirmButton;
	String logTag = "PhoneMeetingDetailActivity";
	ProgressDialog progressDialog = null;
	Conference conferenceModel = null;
	/**
	 * Empty ConferenceDetail created with the activity; nothing in this file reads or replaces it.
	 */
	ConferenceDetail conferenceSettings = new ConferenceDetail();
	ParticipantAdapter attendeeAdapter;
	private HashMap<String, String> conferenceItem = new HashMap<String, String>();
	String conferenceId = "";
	String status = "";
	String token = "";
	/**
	 * Defaults to "0" but readIntentExtras overwrites it with the confItem "SubConferenceID"
	 * value, which may be null.
	 */
	String subConferenceId = "0";
	String mediaType = "";
	String timeType = "";
	ArrayList<HashMap<String, String>> selectedContacts = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> selectedAttendees = new ArrayList<HashMap<String, String>>();
	/**
	 * Built in onCreate; onActivityResult and onResume post numbered messages to it, so it must
	 * exist before either runs.
	 */
	MeetingMessageHandler2 handler = null;
	/**
	 * Request bodies are kept in fields rather than passed along, so the handler can read them
	 * after the message is posted.
	 */
	String createJson = "";
	String inviteJson = "";
	String instantInviteJson = "";
	String conferenceBaseUrl = "";
	String onlineMeetingBaseUrl = "";
	String signinBaseUrl = "";
	String muteBaseUrl = "";
	String holdBaseUrl = "";
	String participantsBaseUrl = "";
	UrlJsonHelper conferenceService = null;
	HashMap<String, String> templateMap = ErrorMessages.getErrorMessages();
	String startTime = "";
	String organizerName = "";
	String mobile = "";
	private User currentUser = null;
	private Gson gson = null;
	/**
	 * Only consulted when status is "N": true selects a "cycle" request with cycleParams, false an
	 * "appointment" request with appointmentParams.
	 */
	boolean isCycle = false;
	private MyApplication app;
	private String serverHost;
	String serverVersion;
	boolean isActive = true;
	/**
	 * loadConferenceData does nothing while this is false; onPause clears it and onResume sets it
	 * again, for instant conferences only.
	 */
	boolean refreshEnabled = true;
	/**
	 * Zero means no participant query is running; a nonzero value makes loadConferenceData count
	 * the call instead of starting another task.
	 */
	int refreshCount = 0;

	// 缓存已查询过的联系人姓名，避免重复数据库查询
	private Map<String, String> contactNameCache = new HashMap<String, String>();
	/**
	 * Phone numbers already looked up without a directory match, mapped to the bracket-stripped
	 * name, so a repeat lookup returns the raw number without touching the database.
	 */
	private Map<String, String> resolvedNameCache = new HashMap<String, String>();

	private View.OnClickListener clickListener = new DetailClickListener(this);

	/**
	 * The password value is put into the JSON exactly as given; the caller supplies any hashing.
	 */
	String buildSigninJson(String conferenceId, String passwordHash) {
		Map<String, String> requestMap = new HashMap<String,String>();
		requestMap.put("conferenceId", conferenceId);
		requestMap.put("password", passwordHash);
		return gson.toJson(requestMap);
	}

	String buildParticipantJson(String conferenceToken,
			String conferenceId, String participantId) {
		Map<String, String> requestMap = new HashMap<String,String>();
		requestMap.put("conferenceId", conferenceId);
		requestMap.put("conferenceToken", conferenceToken);
		requestMap.put("participantId", participantId);
		return gson.toJson(requestMap);
	}

	/**
	 * Each attendee map becomes one object in the "inviteParas" array, so the keys each map holds
	 * (name, phone, isMute, canListen) go out unchanged.
	 */
	private String buildInviteJson(String conferenceToken, String conferenceId,
			ArrayList<HashMap<String, String>> attendees) {
		Map<String, Object> requestMap = new HashMap<String,Object>();
		requestMap.put("conferenceId", conferenceId);
		requestMap.put("conferenceToken", conferenceToken);
		requestMap.put("inviteParas", attendees.toArray());
		return gson.toJson(requestMap);
	}

	/**
	 * The token argument goes into the "conferenceId" key, and the subject is read from the screen
	 * rather than from the model.
	 */
	String buildCreateConferenceJson(String token,
			ArrayList<HashMap<String, String>> attendees) {

		String subject = subjectView.getText().toString();
		String mediaType = conferenceModel.getMediaTypes();
		String timeType = "";
		if ("I".equals(status)) {
			timeType = "instant";
		} else if ("N".equals(status)) {
			if (isCycle) {
				timeType = "cycle";
			} else {
				timeType = "appointment";
			}
		}
		String startTime = conferenceModel.getStartTime();
		String length = conferenceModel.getEndTime();

		// The default length is 5 * 60 * 1000 = 300000 ms, used when the model's end time is null
		// or empty; otherwise that value is parsed as a long, and a non-numeric value throws
		// NumberFormatException.
		long lengthLongValue = 5 * 60 * 1000l;
		if (length != null && !"".equals(length)) {
			lengthLongValue = Long.parseLong(conferenceModel.getEndTime());
		}

		Map<String, Object> requestMap = new HashMap<String,Object>();
		Map<String, Object> requestDetailMap = new HashMap<String,Object>();
		Map<String, Object> requestCycleDetailMap = new HashMap<String,Object>();
		// Cycle settings come from these model getters: start date from getCallbackUrl, end date
		// from getRegion, cycle from getTimezone and point from getState.
		String startDate = conferenceModel.getCallbackUrl();
		String endDate = conferenceModel.getRegion();
		String cycle = conferenceModel.getTimezone();
		int point = conferenceModel.getState();

		Map<String, Object> requestInstantDetailMap = new HashMap<String,Object>();

		requestMap.put("conferenceId", token);
		requestMap.put("subject", subject);
		requestMap.put("mediaTypes", mediaType);
		requestMap.put("timeTypes", timeType);
		// There are at least three seats: two attendees give the string "3", while five give the
		// integer 5, so the JSON holds a quoted string or a number depending on the count.
		if (attendees.size() < 3) {
			requestMap.put("size", "3");
		} else {
			requestMap.put("size", attendees.size());
		}
		requestMap.put("timeZone", "56");
		requestMap.put("language", "zh-CN");
		requestMap.put("autoInvite","true");
		requestMap.put("attendees", attendees.toArray());

		// Exactly one params block is attached; for a status other than "I" or "N", timeTypes
		// stays "" and no block is added.
		if ("I".equals(status)) {
			requestInstantDetailMap.put("length", lengthLongValue);
			requestMap.put("instantParams", requestInstantDetailMap);
		} else if ("N".equals(status)) {
			if (isCycle) {// 周期会议
				requestCycleDetailMap.put("startDate", startDate);
				requestCycleDetailMap.put("endDate", endDate);
				requestCycleDetailMap.put("cycle", cycle);
				requestCycleDetailMap.put("point", point);
				requestCycleDetailMap.put("length", lengthLongValue);
				requestMap.put("cycleParams", requestCycleDetailMap);
			} else {// 预约会议
				requestDetailMap.put("length", lengthLongValue);
				requestDetailMap.put("startTime", startTime);
				requestMap.put("appointmentParams", requestDetailMap);
			}
		}

		String createJson = gson.toJson(requestMap);
		return createJson;
	}
	
	/**
	 * 查询通信录中是否存在此联系人(姓名中的编号括号先去除),如存在则返回转换后的电话号码
	 * 
	 * @param psPhone
	 *            联系人电话号码
	 * @param name
	 *            联系人名称
	 * @return 转换后的电话号码或者原电话号码
	 */
	final String resolveContactPhone(String psPhone,String name) {
		
		
		
		// "".endsWith(name) is true only for an empty name, so an empty phone or name returns the
		// phone unchanged before any regex or database work.
		if(psPhone == null || "".equals(psPhone) || name == null || "".endsWith(name) ){
			return psPhone;
		}
		
		/**判断获取姓名中是否包含括号*/
		String namStr = name;
		// A trailing numeric suffix is stripped before matching: "Alex(12)" gives group 1 "Alex",
		// because the group after the name must start with "(" followed by digits.
		Pattern pt = Pattern.compile("(.+)(\\(\\d+\\)*)");
		Matcher mt = pt.matcher(name);
		if(mt.matches()){
			/**获取不包含括号的name*/
			namStr = mt.group(1);
		}
		
		// A number already known to be absent under this same name skips the database and comes
		// back unmasked.
		if(resolvedNameCache.containsKey(psPhone)){
			if(namStr.equals(resolvedNameCache.get(psPhone))){
				
				return psPhone;
			}
		}
		
		// A number already matched in a directory under this name comes back masked without a
		// query.
		if(contactNameCache.containsKey(psPhone)){
			if(namStr.equals(contactNameCache.get(psPhone))){
				return SelectGroupMeetActivity.maskMobile(psPhone);
			}
		}
		
		// Directory rows count only when is_show is "1" and the card name equals the stripped name
		// exactly.
		DatabaseHelper db = new DatabaseHelper(context);
		String sql = "";
		/**先查询单位通信录*/
		sql = "select count(1) as num from tb_ent_card where mobile=? and is_show =? and card_name = ?";
		HashMap<String, String> map = db.queryFirstRow(sql, new String[]{psPhone,"1",namStr});
		try {
			if(map != null && map.get("num") != null){
				int count = Integer.parseInt(map.get("num"));
				if(count > 0){
					contactNameCache.put(psPhone, namStr);
					
					return SelectGroupMeetActivity.maskMobile(psPhone);
				}
			}
		} catch (Exception e) {
			Log.e(logTag,e.getMessage());
			return psPhone;
		}
		
		/**再查询关联单位通信录*/
		sql = "select count(1) as num from tb_other_ent_card where mobile=? and is_show =? and card_name = ?";
		HashMap<String, String> mapOther = db.queryFirstRow(sql, new String[]{psPhone,"1",namStr});
		try {
			if(mapOther != null && mapOther.get("num") != null){
				int count = Integer.parseInt(mapOther.get("num"));
				if(count > 0){
					contactNameCache.put(psPhone, namStr);
					
					return SelectGroupMeetActivity.maskMobile(psPhone);
				}
			}
		} catch (Exception e) {
			Log.e(logTag,e.getMessage());
			return psPhone;
		}

		/**未在通信录中查询到此人,缓存电话号码与姓名信息
		 * 注意电话号码不为空的条件
		 */
		if(!(psPhone == null || "".equals(psPhone))){
			resolvedNameCache.put(psPhone, namStr);
		}
		
		
		// Falling through both tables means the number is shown unmasked.
		return psPhone;
	}

	/**
	 * Must run before the base URLs are built in onCreate, because serverHost is the host part of
	 * every URL; serverVersion is taken from the application's password field.
	 */
	private void initApp() {
		app = (MyApplication) activity.getApplicationContext();
		serverHost = app.serverAddress;
		serverVersion = app.password;
	}// end initApp()

	/**
	 * The confItem extra must be present, since its get calls would otherwise throw
	 * NullPointerException; StartTime is only read for "N" conferences.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		status = intent.getStringExtra("status");
		conferenceItem = (HashMap<String, String>) intent.getSerializableExtra("confItem");
		conferenceId = conferenceItem.get("conferenceId");
		subConferenceId = conferenceItem.get("SubConferenceID");
		token = intent.getStringExtra("token");
		if ("N".equals(status)) {
			startTime = conferenceItem.get("StartTime");
		}
	}

	private void bindViews() {
		this.backButton = ((Button) findViewById(R.id.back));
		this.titleView = ((TextView) findViewById(R.id.title));
		this.endButton = ((Button) findViewById(R.id.end));
		this.subjectView = ((TextView) findViewById(R.id.subject));
		this.startTimeView = ((TextView) findViewById(R.id.start_time));
		this.durationView = ((TextView) findViewById(R.id.duration));
		this.statusView = ((TextView) findViewById(R.id.status));
		this.participantLayout = ((LinearLayout) findViewById(R.id.participant_layout));
		this.participantCountView = ((TextView) findViewById(R.id.participant_count));
		this.inviteLayout = ((LinearLayout) findViewById(R.id.invite_layout));
		this.inviteCountView = ((TextView) findViewById(R.id.invite_count));
		this.attendeeListView = ((ListView) findViewById(R.id.attendee_list));
		this.confirmButton = ((Button) findViewById(R.id.confirm));
	}

	private void setupListeners() {

		this.backButton.setOnClickListener(new ExitClickListener(this));

		this.titleView.setText("会议详情");
		this.endButton.setVisibility(View.VISIBLE);

		// The end button reads "exit" for instant and "cancel" for scheduled conferences; for any
		// other status it is hidden, so showCancelDialog is not reachable from it.
		if ("I".equals(status)) {
			this.endButton.setText("退出会议");
		} else if ("N".equals(status)) {
			this.endButton.setText("取消会议");
		}else{
			endButton.setVisibility(View.GONE);
		}

		this.attendeeAdapter = new ParticipantAdapter(this,
				this);
		this.attendeeListView.setAdapter(this.attendeeAdapter);

		this.backButton.setOnClickListener(clickListener);
		this.endButton.setOnClickListener(clickListener);

		// A "D" conference gets no confirm button or listener; every other status shows it.
		if ("D".equals(status)) {
			this.confirmButton.setVisibility(View.GONE);
		} else {
			this.confirmButton.setVisibility(View.VISIBLE);
			this.confirmButton.setOnClickListener(clickListener);
		}
	}

	/**
	 * Only the call that finds refreshCount at 0 starts QueryMeetingParticipantsTask; calls made
	 * while it is nonzero just increment the count.
	 */
	final void loadConferenceData() {
		if(refreshEnabled){
			if(refreshCount==0){
				refreshCount = 1;
				new QueryMeetingParticipantsTask(this).execute();
			}else{
				refreshCount++;
			}			
		}		
	}
	
	/**
	 * For a status other than "I" or "N", the message and positive label stay empty strings.
	 */
	final void showCancelDialog() {
		String msg = "";
		String posBtn = "";
		if ("I".equals(status)) {
			posBtn = "确定";
			msg = "退出会议将挂断所有参与人!";
		} else if ("N".equals(status)) {
			posBtn = "确定";
			msg = "取消的会议将不会被保存!";
		}
		
		// The positive button runs MeetingActionClickListener; the negative button only closes the
		// dialog.
		MessageDialog.create2(activity)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton(posBtn, new MeetingActionClickListener(this))
				.setNegativeButton("取消", null)
				.show();
	}

	final void showContactSourceDialog() {
		// The order of these four entries fixes the index AddParticipantDialogListener receives
		// for each source.
		String[] items = new String[] { "个人通信录", "单位通信录", "关联单位通信录", "名片夹" };
		new android.app.AlertDialog.Builder(activity)
				.setTitle("选择参与人来源")
				.setItems(items, new AddParticipantDialogListener(this))
				.setNegativeButton("取消", new DismissDialogListener(this))
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		if (i != null) {
			if (requestCode == 1) {

				Bundle extras1 = i.getExtras();
				if (extras1 == null)
					return;
				result = (ArrayList<HashMap<String, String>>) extras1
						.get("lxr");
				if (result != null && result.size() > 0) {
					for (HashMap<String, String> map : result) {
						// For scheduled conferences the picked map is added as is, once, with
						// duplicates found by HashMap equality; instant ones get a fresh trimmed
						// map with isMute "false" and canListen "true" and no duplicate check.
						if ("N".equals(status)) {
							if (!selectedAttendees.contains(map)) {
								selectedContacts.add(map);
								selectedAttendees.add(map);
							}
						} else if ("I".equals(status)) {
							HashMap<String, String> attendee = new HashMap<String, String>();
							String name = CommonUtils.trimOrEmpty(map.get("name")).toString();
							String iphone = CommonUtils.trimOrEmpty(map.get("phone")).toString();
							attendee.put("name", name);
							attendee.put("phone", iphone);
							attendee.put("isMute", "false");
							attendee.put("canListen", "true");
							selectedAttendees.add(attendee);
							selectedContacts.add(attendee);
						}
					}// end for
				}// end result size > 0
			}// end request code == 1
			if (requestCode == 3) { // 选取群组通信录成员返回
				Bundle extras3 = i.getExtras();
				if (extras3 == null)
					return;
				result = (ArrayList<HashMap<String, String>>) extras3
						.get("grouplxr");
				if (result != null && result.size() > 0) {
					for (HashMap<String, String> map : result) {
						String name = CommonUtils.trimOrEmpty(map.get("name")).toString();
						String iphone = CommonUtils.trimOrEmpty(map.get("phone")).toString();
						// 原有列表中存在同名的情况
						int mateCount = -1;
						// Pattern.quote makes a name containing regex characters match literally
						// before the "(n)" suffix.
						Pattern p = Pattern.compile(Pattern.quote(name) + "\\((\\d+)\\)");
						for (HashMap<String, String> mtstr : selectedAttendees) {
							String sname = CommonUtils.trimOrEmpty(mtstr.get("name")).toString();
							String spstr = CommonUtils.trimOrEmpty(mtstr.get("phone")).toString();
							boolean issame = spstr.equals(iphone);
							if (sname.equals(name) && !issame) {
								mateCount += 1;
							} else {
								Matcher m = p.matcher(sname);
								if (m.matches() && !issame) {
									int cur = Integer.parseInt(m.group(1));
									if (mateCount < cur)
										mateCount = cur;
								}
							}// end else
						}// end foreach
						// 加入会议逻辑
						if ("N".equals(status)) {// 预约
							// The duplicate check runs before the map is renamed, and the rename
							// changes the caller's map object itself.
							if (!selectedAttendees.contains(map)) {
								if (mateCount > -1) {
									map.put("name", name + "(" + (mateCount + 1) + ")");
								}
								selectedAttendees.add(map);
								selectedContacts.add(map);
							}
						} else if ("I".equals(status)) {// 即时
							HashMap<String, String> attendee = new HashMap<String, String>();
							if (mateCount > -1) {
								name += "(" + (mateCount + 1) + ")";
							}
							attendee.put("name", name);
							attendee.put("phone", iphone);
							attendee.put("isMute", "false");
							attendee.put("canListen", "true");
							selectedAttendees.add(attendee);
							selectedContacts.add(attendee);
						}
					}// end foreach
				}// end if
			}// end requestCode == 3
			// This block tests resultCode, not requestCode; same-name entries from the related
			// directory are not renamed.
			if (resultCode == 6) {// 关联通讯录
				Bundle extras3 = i.getExtras();
				if (extras3 == null)
					return;
				result = (ArrayList<HashMap<String, String>>) extras3
						.get("linkgrouplxr");
				if (result != null && result.size() > 0) {
					for (HashMap<String, String> map : result) {
						if ("N".equals(status)) {
							if (!selectedAttendees.contains(map)) {
								// 关联列表中存在的同名，不做处理
								selectedAttendees.add(map);
								selectedContacts.add(map);
							}
						} else if ("I".equals(status)) {

							HashMap<String, String> attendee = new HashMap<String, String>();
							String name = CommonUtils.trimOrEmpty(map.get("name")).toString();
							String iphone = CommonUtils.trimOrEmpty(map.get("phone")).toString();
							attendee.put("name", name);
							attendee.put("phone", iphone);
							attendee.put("isMute", "false");
							selectedAttendees.add(attendee);
							attendee.put("canListen", "true");
							selectedContacts.add(attendee);
						}
					}// end foreach

				}// end if
			}// end resultCode == 6
			if (requestCode == 7) {// 名片夹
				Bundle extras3 = i.getExtras();
				if (extras3 == null)
					return;
				result = (ArrayList<HashMap<String, String>>) extras3
						.get("cardHolderlxr");
				if (result != null && result.size() > 0) {
					for (HashMap<String, String> map : result) {
						if ("N".equals(status)) {
							if (!selectedAttendees.contains(map)) {
								selectedAttendees.add(map);
								selectedContacts.add(map);
							}
						} else if ("I".equals(status)) {
							HashMap<String, String> attendee = new HashMap<String, String>();
							String name = CommonUtils.trimOrEmpty(map.get("name"))
									.toString();

							String iphone = CommonUtils.trimOrEmpty(
									map.get("phone")).toString();
							attendee.put("name", name);
							attendee.put("phone", iphone);
							attendee.put("isMute", "false");
							attendee.put("canListen", "true");
							selectedAttendees.add(attendee);
							selectedContacts.add(attendee);
						}
					}// end foreach
				}// end if
			}// end requestCode == 7
			// Runs whenever the list is non-empty, even if this result added nothing. "N" rebuilds
			// the full create request from every selected attendee and posts message 6; "I" builds
			// an invite from selectedContacts, passes the mediaType field as the conferenceToken
			// argument, posts message 0 and refreshes the list.
			if (selectedAttendees != null && selectedAttendees.size() > 0) {
				if ("N".equals(status)) {
					createJson = buildCreateConferenceJson(conferenceId,
							selectedAttendees);
					handler.sendEmptyMessage(6);

				} else if ("I".equals(status)) {
					instantInviteJson = buildInviteJson(mediaType, conferenceId,
							selectedContacts);
					handler.sendEmptyMessage(0);
					attendeeAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initApp();
		this.setContentLayout(R.layout.layout_meeting_detail);
		handler = new MeetingMessageHandler2(this);
		meetingService = new HttpHelper();
		conferenceService = new UrlJsonHelper();
		// Each base URL ends in "ver=1.0&" so further query parameters can be appended directly.
		conferenceBaseUrl = "https://"+serverHost+"/rest/conference/v1.0?ver=1.0&";
		onlineMeetingBaseUrl = "https://"+serverHost+"/rest/conference/onlinemeeting/v1.0?ver=1.0&";
		signinBaseUrl = "https://"+serverHost+"/rest/conference/signin/v1.0?ver=1.0&";
		muteBaseUrl = "https://"+serverHost+"/rest/conference/participants/mute/v1.0?ver=1.0&";
		holdBaseUrl = "https://"+serverHost+"/rest/conference/participants/hold/v1.0?ver=1.0&";
		participantsBaseUrl = "https://"+serverHost+"/rest/conference/participants/v1.0?ver=1.0&";
		 gson = new Gson();
		 progressDialog = new ProgressDialog(
				 activity);
		progressDialog.setCancelable(false);
		// The stored user must be non-null, because getMobile is called on it immediately.
		currentUser = UserInfoStore.getUser(context);
		mobile = currentUser.getMobile();
		readIntentExtras();
		bindViews();
		setupListeners();
	}// end oncreate()

	@Override
	protected void onPause() {
		// Only instant conferences stop refreshing while paused; scheduled ones keep their current
		// refreshEnabled value.
		if("I".equals(status)){
			refreshEnabled =  false;	
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if("I".equals(status)){
			refreshEnabled =  true;	
		}
		// While no participant has been selected, every resume posts message 2 to the handler.
		if(selectedAttendees == null || selectedAttendees.size() == 0){
			handler.sendEmptyMessage(2);
		}		
		super.onResume();
	}

}// end class
