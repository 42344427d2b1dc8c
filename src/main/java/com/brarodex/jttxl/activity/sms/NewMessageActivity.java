/*
 * Composes one SMS and sends it to a list of recipients, each shown as a tag view and held in
 * selectedRecipients. Recipients come from three places. Typed text is split on commas and
 * semicolons and matched against allContacts. Picker activities return lists through
 * onActivityResult. Extras given to onCreate can open a picker at once. sendMessages validates the
 * list and content, gathers the distinct numbers into a set, and sendSms starts SmsService once
 * per number with one shared conversation thread id. onCreate must create the handler before
 * initViews, because the adapter and a delayed message use it; allContacts is replaced as a whole
 * by loadContacts.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.contact.SelectContactActivity;
import com.brarodex.jttxl.activity.entcard.SelectGroupActivity;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.jttxl.service.SmsService;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class NewMessageActivity extends BaseActivity
{
	TextView charCountView;

	HorizontalScrollView recipientScroll = null;

	LinearLayout recipientTagsLayout = null;

	LinearLayout addRecipientLayout = null;

	EditText recipientInput;

	TextView recipientCountView;

	TextView selectedNamesView;

	private Button contactsButton;

	private Button groupsButton;

	private ImageButton contactPickButton = null;

	DatabaseHelper database = null;

	private Handler handler = null;

	ProgressDialog progressDialog = null;

	FrameLayout listContainer;

	private ListView contactListView;

	ContactSearchAdapter recipientAdapter;

	ArrayList<HashMap<String, String>> allContacts = new ArrayList<HashMap<String, String>>();

	ArrayList<HashMap<String, String>> selectedRecipients = new ArrayList<HashMap<String, String>>();

	EditText contentInput;

	private Button templateButton;

	private Button moreButton;

	int pendingCount = 0;

	Context context = null;

	private String smsBody = "";

	private ListPopup smsTypeDialog;

	String smsMobile = "";

	private String groupId = "";

	String operation = "";

	String codeFlag = "";

	private boolean hasSelectedRecipients = false;

	private boolean paused = true;

	/**
	 * Up to 70 characters it shows the characters left out of 70. Past 70 it counts 64-character
	 * segments and shows "left in this segment/segment number". For example, 50 gives "20", 71
	 * gives 71/64=1 and 71%64=7, so "57/2", and 128 gives "64/3".
	 */
	String buildCharCountText(CharSequence text)
	{
		String result = "";
		int textLength = text.length();
		if (textLength <= 70)
			result = 70 - textLength + "";
		else
		{
			int i = textLength / 64;
			int j = textLength % 64;
			result = 64 - j + "/" + (i + 1);
		}
		return result;
	}

	/**
	 * 发送短信
	 */
	final void sendSms(String content, HashSet<String> filterAddress, String txtAddress)
	{
		// 获取该短信对应的会话id
		int threadId = (int) Telephony.Threads.getOrCreateThreadId(context, filterAddress);
		// 发送短信
		for (String address : filterAddress)
		{
			Log.e("address:", "" + address);
			Intent service = new Intent(context, SmsService.class);
			service.putExtra("threadId", threadId);
			service.putExtra("content", content);
			service.putExtra("number", address);
			startService(service);
		}
		if (txtAddress.length() > 1)
			txtAddress.substring(0, txtAddress.length() - 1);
		// The dialog appears as soon as the service starts have been issued, so it reports that
		// sending began, not that delivery happened.
		MessageDialog.create2(activity).setTitle("提示").setMessage("短信已发送。")
				.setPositiveButton("确定", null).show();
		// Only the recipient side is reset here; the message text in contentInput stays as typed.
		clearRecipients();
	}

	/**
	 * Duplicates are found by exact "number" string equality, so every stored map and the incoming
	 * map must carry a non-null "number". The tag's label falls back to the number when the
	 * display name is blank, and clicking the tag hands the same map to RemoveRecipientListener.
	 */
	void addRecipient(HashMap<String, String> contact)
	{
		for (HashMap<String, String> m : selectedRecipients)
		{
			// The match is exact, so the same digits written with and without spaces count as
			// different recipients here, even though sendMessages later strips spaces and merges
			// them.
			if (m.get("number").equals(contact.get("number")))
			{
				return;
			}
		}
		String name = CommonUtils.trimOrEmpty(contact.get("display_name"));
		if (name.length() == 0)
			name = CommonUtils.trimOrEmpty(contact.get("number"));
		TextView tv = new TextView(context);
		tv.setText(name);
		tv.setTextColor(0xff000000);
		tv.setBackgroundResource(R.drawable.select_contact_bt_bg2);
		recipientTagsLayout.addView(tv);
		selectedRecipients.add(contact);
		tv.setOnClickListener(new RemoveRecipientListener(this,contact));
		recipientScroll.setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Fails when length/64 reaches 5, that is from 320 characters on; 319 gives 4 and passes. The
	 * toast is shown here, so when sendMessages uses this check the user also gets its own dialog.
	 */
	private boolean checkSmsLength(CharSequence text)
	{
		boolean flag = true;
		int i = text.length() / 64;
		if (i >= 5)
		{
			flag = false;
			Toast.makeText(this, "短信总字数超过了5条短信，请删除多余文字",
					Toast.LENGTH_LONG).show();
		}
		return flag;
	}

	/**
	 * Full-width commas and both kinds of semicolon become ',', then each segment before a comma
	 * is trimmed and, if non-empty, resolved and added. The text after the last comma is returned
	 * unconsumed. For example, "A；B,C" adds A and B and returns "C"; empty input is returned
	 * unchanged.
	 */
	final String parseRecipients(String str)
	{
		String content = null;
		String leaf = null;
		int i = -1;
		if (str.length() > 0)
		{
			str = str.replace("，", ",").replace(";", ",").replace("；", ",");
			i = str.indexOf(",");
			if (i >= 0)
			{
				while (i >= 0)
				{
					leaf = str.substring(0, i);
					leaf = CommonUtils.trimOrEmpty(leaf);
					str = str.substring(i + 1);
					if (leaf.length() > 0)
					{
						addRecipient(buildRecipient(leaf));
					}
					i = str.indexOf(",");
				}
				content = str;
			}
			else
				content = str;
		}
		else
		{
			content = str;
		}
		return content;
	}

	/**
	 * Scans allContacts in order and stops at the first match. Entries flagged "E" match on card
	 * name, mobile or short code. Other entries match only when the text equals one of their
	 * newline-separated numbers, not their name. Unmatched text becomes a map holding only
	 * "number", so any typed number can still be a recipient.
	 */
	private HashMap<String, String> buildRecipient(String txtAddress)
	{
		HashMap<String, String> entity = null;
		HashMap<String, String> ent = null;
		for (int j = 0; j < allContacts.size(); j++)
		{
			ent = allContacts.get(j);
			if ("E".equals(ent.get("flag")))
			{
				String name = CommonUtils.trimOrEmpty(ent.get("card_name"));
				String number = CommonUtils.trimOrEmpty(ent.get("mobile"));
				String shortCode = CommonUtils.trimOrEmpty(ent.get("short_code"));
				if (txtAddress.equals(name)|| txtAddress.equals(number) || txtAddress.equals(shortCode))
				{
					entity = new HashMap<String, String>();
					entity.put("flag", ent.get("flag"));
					entity.put("display_name", name);
					// When a number came in from outside (smsMobile), every matched entry is given
					// that number. Otherwise a typed mobile or short code is kept, and a typed name
					// gives the card's mobile.
					if ("".equals(smsMobile)||smsMobile==null){
	                	if(!txtAddress.equals(name)){
	                		//编辑框人员
	                		entity.put("number", txtAddress);
	                	}else{
	                		entity.put("number", number);
	                	}
	                }else{
	                	//外面窗体传递过来的
	                	entity.put("number", smsMobile);
	                }
					// The short code is copied only for "E" entries; maps built from other entries
					// carry no "short_code".
					entity.put("short_code", ent.get("short_code"));
					break;
				}
			}
			else
			{
				String name = CommonUtils.trimOrEmpty(ent.get("display_name"));
				String txt = CommonUtils.trimOrEmpty(ent.get("number"));
				String[] phones = txt.split("\n");
				String number = "";
				if (phones != null && phones.length > 0)
				{
					number = phones[0];
				}
				if (Arrays.asList(phones).contains(txtAddress))
				{
					entity = new HashMap<String, String>();
					entity.put("flag", ent.get("flag"));
					entity.put("display_name", name);
					if ("".equals(smsMobile)||smsMobile==null){
	                	// When this method is called from parseRecipients the text is never empty,
	                	// so the typed number is stored rather than the entry's first listed
	                	// number.
	                	if(!"".equals(txtAddress)){
	                		//编辑框人员
	                		entity.put("number", txtAddress);
	                	}else{
	                		entity.put("number", number);
	                	}
	                }else{
	                	//外面窗体传递过来的
	                	entity.put("number", smsMobile);
	                }
					break;
				}
			}
		}
		if (entity == null)
		{
			entity = new HashMap<String, String>();
			entity.put("number", txtAddress);
		}

		return entity;
	}

	/**
	 * "1/5" is what buildCharCountText yields at 319 characters: 319/64=4 and 319%64=63, so
	 * 64-63=1 left in segment 4+1=5.
	 */
	final boolean checkInputLimit(String countText)
	{
		if ("1/5".equals(countText))
		{
			Toast.makeText(this, "短信总字数达到了5条，不能再输入了",
					Toast.LENGTH_LONG).show();
			return false;
		}
		return false;
	}

	/**
	 * The stored body is put into contentInput before ComposeTextWatcher is attached, so the
	 * watcher does not fire for it; that is why the count is set explicitly afterwards. The
	 * handler must already exist, since the adapter receives it and message 1 is posted with a 300
	 * ms delay. clickListener is a field initialiser, so it is set before onCreate runs.
	 */
	private void initViews()
	{
		progressDialog = new ProgressDialog(context);
		contactsButton = (Button) findViewById(R.id.add_button);
		contactsButton.setOnClickListener(new CloseClickListener(this));
		groupsButton = (Button) findViewById(R.id.refresh_button);
		groupsButton.setOnClickListener(new RefreshClickListener(this));
		recipientScroll = (HorizontalScrollView) findViewById(R.id.recipient_scroll);
		recipientTagsLayout = (LinearLayout) findViewById(R.id.recipient_tags_layout);

		listContainer = (FrameLayout) findViewById(R.id.list_container);
		contactListView = (ListView) findViewById(R.id.contact_list);
		recipientAdapter = new ContactSearchAdapter(this, handler,
				contactListView);
		contactListView.setAdapter(recipientAdapter);
		contactListView.setOnItemClickListener(new NewMessageItemClickListener(this));

		addRecipientLayout = (LinearLayout) findViewById(R.id.add_recipient_layout);
		addRecipientLayout.setOnClickListener(clickListener);
		selectedNamesView = (TextView) findViewById(R.id.sms_selected_names);

		recipientCountView = (TextView) findViewById(R.id.sms_selected_conut);
		contentInput = (EditText) findViewById(R.id.content_input);
		contentInput.setText(smsBody);
		contentInput.setOnFocusChangeListener(new RecipientsFocusListener(this));
		recipientInput = (EditText) findViewById(R.id.recipient_input);
		recipientInput.setOnEditorActionListener(new ComposeEditorActionListener(this));
		recipientInput.addTextChangedListener(new RecipientTextWatcher(this));
		handler.sendEmptyMessageDelayed(1, 300);
		contactPickButton = (ImageButton) findViewById(R.id.contact_pick_button);
		contactPickButton.setOnClickListener(new PickChannelClickListener(this));
		charCountView = (TextView) findViewById(R.id.text_char_count);
		charCountView
				.setText(buildCharCountText(contentInput.getText() + ""));
		contentInput.addTextChangedListener(new ComposeTextWatcher(this));
		templateButton = (Button) findViewById(R.id.sms_all_template_button);
		templateButton.setOnClickListener(clickListener);
		moreButton = (Button) findViewById(R.id.more_button);
		moreButton.setOnClickListener(clickListener);
	}

	/**
	 * The popup is built once and reused, but the categories are read from tb_sms_type on every
	 * call in sms_type_order order. A failed query counts as an empty list, which ends in a toast
	 * with no popup shown. The three arrays share one index per category: label, icon and id
	 * value.
	 */
	final void showSmsTemplateDialog()
	{
		if (smsTypeDialog == null)
		{
			smsTypeDialog = new ListPopup(activity);
			smsTypeDialog.setItemSelectListener(new SmsLibrarySelectListener(this));
		}
		List<HashMap<String, String>> list = null;
		try
		{
			DatabaseHelper db = new DatabaseHelper(activity);
			String sql = "SELECT sms_type_id,sms_type_name FROM tb_sms_type ORDER BY sms_type_order ASC";
			list = db.queryList(sql, new String[0]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			list = new ArrayList<HashMap<String, String>>();
		}

		if (list == null || list.size() == 0)
		{
			activity.showToast("没有可选的短信模板，请在精品短信模块中下载短信模板。");
			return;
		}

		String[] textArray = new String[list.size()];
		int[] iconArray = new int[list.size()];
		String[] valueArray = new String[list.size()];
		for (int j = 0; j < list.size(); j++)
		{
			textArray[j] = list.get(j).get("sms_type_name");
			iconArray[j] = R.drawable.sms_item_library_leaf;
			valueArray[j] = list.get(j).get("sms_type_id");
		}
		smsTypeDialog.setTitle("选择短信模板分类");
		smsTypeDialog.setItems(textArray, iconArray, valueArray);
		smsTypeDialog.show();
	}

	final void openDivideGroupList()
	{
		Intent intent = new Intent(this, DivideGroupListActivity.class);
		startActivity(intent);
	}

	/**
	 * The list is cleared before the count text is built, so the count reads zero.
	 */
	private void clearRecipients()
	{
		recipientTagsLayout.removeAllViews();
		selectedRecipients.clear();
		recipientInput.setText("");
		recipientCountView.setText("共" + selectedRecipients.size() + "人");
		selectedNamesView.setText("");
	}

	/**
	 * Any text still in recipientInput is flushed first. Appending ',' makes parseRecipients
	 * consume every segment, so what it returns, and what is put back into the input, is the empty
	 * tail.
	 */
	final void sendMessages()
	{
		// 获取联系人
		String txtaddress = recipientInput.getText().toString();
		if (txtaddress.length() > 0)
		{
			txtaddress = recipientInput.getText().append(",").toString();
			txtaddress = parseRecipients(txtaddress);
			recipientInput.setText(txtaddress);
		}
		recipientScroll.setVisibility(View.GONE);
		recipientInput.setVisibility(View.GONE);
		addRecipientLayout.setVisibility(View.VISIBLE);
		String smsMessage = CommonUtils.trimOrEmpty(contentInput.getText().toString());

		// Only the first failing check sets the message. Over 100 recipients is handled like any
		// other error, so nothing is sent.
		String message = "";
		if (selectedRecipients.size() == 0)
		{
			message = "请选择联系人。";
		}
		else if (selectedRecipients.size() > 100)
		{
			message = "您选择的人数超过100人,可能会影响群发短信功能！";
		}
		else if (smsMessage.length() == 0)
		{
			message = "请输入短信内容。";
		}
		else if (!checkSmsLength(contentInput.getText() + ""))
		{
			message = "短信总字数超过了5条短信，请删除多余文字";
		}
		HashSet<String> filterAddress = new HashSet<String>();
		String txtAddress = "";
		if ("".equals(message))
		{
			String textList = "";
			for (HashMap<String, String> m : selectedRecipients)
			{
				// A recipient's number may hold several numbers separated by newlines. Each one
				// has its spaces removed and goes into a HashSet, so two recipients sharing a
				// number receive a single message.
				String arr[] = m.get("number").split("\n");
				for (String s : arr)
				{
					filterAddress.add(s.replace(" ", ""));
					txtAddress += s + ",";
				}
			}

			if (textList.length() > 0)
				message = "存在无效的接收者：\n" + textList.substring(1);
			if (filterAddress.size() == 0)
				message = "没有有效的接收者。";
		}
		if ("".equals(message))
		{
			// The warning threshold counts selected recipients, not distinct numbers. Confirming
			// hands the same content, set and address string to SendConfirmListener.
			if (selectedRecipients.size() > 20)
			{
				new AlertDialog.Builder(activity)
						.setTitle("提示")
						.setMessage("发送短信时收件人超过20位可能会发送失败!")
						.setPositiveButton("确定发送",new SendConfirmListener(this,smsMessage,filterAddress,txtAddress))
						.setNegativeButton("取消", null).show();
			}
			else
			{
				// 发送短信
				sendSms(smsMessage, filterAddress, txtAddress);
			}
		}
		else
			MessageDialog.create2(activity).setTitle("提示").setMessage(message)
					.setPositiveButton("确定", null).show();
		for (String address : filterAddress)
		{
			Log.e("address:", "" + address);
		}
	}

	/**
	 * Builds a fresh list and assigns the field once, rather than filling the existing list in
	 * place. Contacts come before cards, so when both match, buildRecipient, which stops at its
	 * first match, picks the contact.
	 */
	final void loadContacts()
	{
		ArrayList<HashMap<String, String>> lxrs = ContactHelper.loadContacts(context);
		ArrayList<HashMap<String, String>> ents = EntCardCache.loadEntCards(context);
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		list.addAll(lxrs);
		list.addAll(ents);
		allContacts = list;
	}

	private void loadDataInBackground()
	{
		ReloadThread reloadThread = new ReloadThread(this);
		reloadThread.start();
	}

	private AdapterView.OnItemClickListener popupItemClickListener = new ActionItemClickListener(this);

	/**
	 * 点击编辑框的More按钮弹出的popup
	 * 
	 */
	PopupWindow popupMenu = null;

	public void showPopupMenu()
	{
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		if (popupMenu == null)
		{
			HashMap<String, String> item1 = new HashMap<String, String>();
			item1.put("text", "查看分组");
			data.add(item1);
			HashMap<String, String> item2 = new HashMap<String, String>();
			item2.put("text", "新建分组");
			data.add(item2);
			int width = UiUtils.dipToPx(context, 140.0F);
			SimpleAdapter simpleAdapter = new SimpleAdapter(context, data,R.layout.action_popup_item, new String[] { "text" },
					new int[] { R.id.title });
			View view = activity.getLayoutInflater().inflate(R.layout.action_popup, null);
			ListView lvPopup = (ListView) view.findViewById(R.id.action_list);
			lvPopup.setAdapter(simpleAdapter);
			lvPopup.setOnItemClickListener(popupItemClickListener);
			popupMenu = new PopupWindow(view, width,android.app.ActionBar.LayoutParams.WRAP_CONTENT);
			popupMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_popup_bg));
			popupMenu.setFocusable(true);
			popupMenu.setOutsideTouchable(true);
		}
		// The x offset shifts the popup left by a third of how much wider it is than the button; a
		// 420 px popup over a 120 px button gives -(300)/3 = -100 px.
		popupMenu.showAsDropDown(moreButton,-(popupMenu.getWidth() - moreButton.getWidth()) / 3, 0);
	}

	/**
	 * 根据短信模板检查是否更新
	 */
	public void checkSmsTypeUpdate()
	{
		long lcd = preferences.getLong("p_sms_type_check_date", 0);
		long currd = System.currentTimeMillis();
		if (currd - lcd > 600 * 1000)
		{
			ClearCacheThread clear = new ClearCacheThread(this);
			clear.start();
		}
	}

	/**
	 * resCode is ignored and a null intent does nothing. Request codes 1 and 2 are the ones
	 * onCreate uses when it opens a picker.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent intent)
	{
		if (intent != null)
		{
			if (reqCode == 1)
			{
				Bundle bundle = intent.getExtras();
				if (bundle != null)
				{
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, String>> al = (ArrayList<HashMap<String, String>>) bundle
							.get("lxr");
					if (al != null && al.size() > 0)
					{
						for (HashMap<String, String> m : al)
						{
							addRecipient(m);
						}
						// The flag is set only when at least one recipient map came back; onResume
						// reads it.
						hasSelectedRecipients = true;
					}
					addRecipientLayout.performClick();
				}
			}
			else if (reqCode == 2)
			{
				Bundle bundle = intent.getExtras();
				if (bundle != null)
				{
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, String>> al = (ArrayList<HashMap<String, String>>) bundle
							.get("grouplxr");
					StringBuilder sb = new StringBuilder();
					if (al != null && al.size() > 0)
					{
						for (HashMap<String, String> m : al)
						{
							String userName = m.get("display_name")
									.toString();
							String number = m.get("number");
							String shortCode = m.get("short_code");
							// With "LongCode" the number is kept and the short code is used only
							// when the number is empty. With "ShortCode" the short code wins
							// whenever present. With any other value, null included, the number
							// becomes "", so every person is listed in the alert instead of added.
							if ("LongCode".equals(codeFlag))
							{
								if (number == null || "".equals(number))
								{
									number = shortCode;
								}
							}
							else if ("ShortCode".equals(codeFlag))
							{
								if (shortCode != null && !"".equals(shortCode))
								{
									number = shortCode;
								}
							}
							else
							{
								number = "";
							}
							if (number != null && !"".equals(number))
							{
								// The chosen number is written back into the map before
								// addRecipient, because both the duplicate check and sending read
								// "number".
								m.put("number", number);
								addRecipient(m);
							}
							else
							{
								sb.append(userName + ",");
							}
						}
						// 弹出没有短信号码的姓名
						if (sb.length() > 0)
							new AlertDialog.Builder(context)
									.setTitle("提示")
									.setMessage(
											"以下前用户" + sb + "没有可发送短信的手机号码！")
									.setPositiveButton("确定", null).show();
						hasSelectedRecipients = true;
					}
					addRecipientLayout.performClick();
				}
			}
			else if (reqCode == 3)
			{
				Bundle bundle = intent.getExtras();
				if (bundle != null)
				{
					String smsString = (String) bundle.get("smsBody");
					if (smsString != null && smsString.length() > 0)
					{
						// A template body replaces the content only when non-empty; setText fires
						// ComposeTextWatcher, which keeps the character count current.
						smsBody = smsString;
						contentInput.setText(smsBody);
					}
				}
			}
			else if (reqCode == 4)
			{
				// Follows the same rules as request 2 under key "lxr", but with no long/short code
				// choice; a person is skipped only when "number" is empty.
				Bundle bundle = intent.getExtras();
				if (bundle != null)
				{
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, String>> al = (ArrayList<HashMap<String, String>>) bundle
							.get("lxr");
					StringBuilder sb = new StringBuilder();
					if (al != null && al.size() > 0)
					{
						for (HashMap<String, String> m : al)
						{
							String userName = m.get("display_name")
									.toString();
							String number = m.get("number");
							if (number != null && !"".equals(number))
							{
								addRecipient(m);
							}
							else
							{
								sb.append(userName + ",");
							}
						}
						// 弹出没有短信号码的姓名
						if (sb.length() > 0)
							new AlertDialog.Builder(context)
									.setTitle("提示")
									.setMessage(
											"以下前用户" + sb + "没有可发送短信的手机号码！")
									.setPositiveButton("确定", null).show();
						hasSelectedRecipients = true;
					}
					addRecipientLayout.performClick();
				}
			}
			else if (reqCode == 5)
			{
				// Identical to request 4 except that the list comes under key "crmCardLxr".
				Bundle bundle = intent.getExtras();
				if (bundle != null)
				{
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, String>> al = (ArrayList<HashMap<String, String>>) bundle
							.get("crmCardLxr");
					StringBuilder sb = new StringBuilder();
					if (al != null && al.size() > 0)
					{
						for (HashMap<String, String> m : al)
						{
							String userName = m.get("display_name")
									.toString();
							String number = m.get("number");
							if (number != null && !"".equals(number))
							{
								addRecipient(m);
							}
							else
							{
								sb.append(userName + ",");
							}
						}
						// 弹出没有短信号码的姓名
						if (sb.length() > 0)
							new AlertDialog.Builder(context)
									.setTitle("提示")
									.setMessage(
											"以下前用户" + sb + "没有可发送短信的手机号码！")
									.setPositiveButton("确定", null).show();
						hasSelectedRecipients = true;
					}
					addRecipientLayout.performClick();
				}
			}
		}
	}

	private View.OnClickListener clickListener = new NewMessageClickListener(this);

	/**
	 * 初始化方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initContentView(R.layout.activity_new_message);
		context = this;
		
		database = new DatabaseHelper(this);
		handler = new ComposeHandler(this);
		loadDataInBackground();
		// 从Intent接收短信内容及接收人
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		try
		{
			String smsbody = bundle.getString("smsBody");
			smsBody = smsbody;
		}
		catch (Exception e)
		{
		}
		try
		{
			smsMobile = bundle.getString("smsMobile");
		}
		catch (Exception e)
		{
		}
		try
		{
			if (UiUtils.isEmptyOrNull(smsMobile))
			{
				// Falls back to the intent's data. The part after the first colon is taken, so
				// "scheme:value" yields "value"; with no data the text "null" has no colon, and
				// the index error is swallowed.
				smsMobile = (intent.getData() + "").split(":")[1];
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			groupId = bundle.getString("zuId");
		}
		catch (Exception e)
		{
		}

		try
		{
			operation = bundle.getString("op");
		}
		catch (Exception e)
		{
		}
		try
		{
			codeFlag = bundle.getString("codeFlag");
		}
		catch (Exception e)
		{
		}
		// 如果是联系人群发短信那么跳转到选人界面
		if ("lxrSmsSend".equals(operation))
		{
			Intent newIntent = new Intent(context, SelectContactActivity.class);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.putExtra("op", "lxrAllSms");
			newIntent.putExtra("lxrZuId", groupId);
			startActivityForResult(newIntent, 1);
		}
		else if ("dwSmsSend".equals(operation))
		{
			Intent newIntent = new Intent(context, SelectGroupActivity.class);
			newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			newIntent.putExtra("op", "groupAllSms");
			newIntent.putExtra("codeFlag", codeFlag);
			newIntent.putExtra("groupZuId", groupId);
			startActivityForResult(newIntent, 2);
		}
		// Runs after the extras are read, because initViews writes smsBody into contentInput.
		initViews();
		new LoadDataTask(this).execute("");
		checkSmsTypeUpdate();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		paused = true;
		super.onPause();
	}

	/**
	 * paused starts true and is set true by onPause, and it is set false only after the check
	 * below.
	 */
	@Override
	protected void onResume()
	{
		if ("IMS".equals(DisplayUtils.getNetworkType(this)))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
		// Finishes only when paused is false at this point, an operation was given, and no picker
		// has delivered recipients.
		if (!paused && !"".equals(operation) && !hasSelectedRecipients)
		{
			finish();
		}
		paused = false;
		recipientInput.clearFocus();
	}

}
