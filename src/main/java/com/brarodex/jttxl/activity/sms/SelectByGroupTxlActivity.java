/*
 * Lets the user pick contacts from an enterprise directory, shown as a collapsible group tree in a
 * side drawer and a contact list with a first-letter index bar, and then return them to the
 * calling screen, add them to a custom SMS group or invite them. The group tree is built once by
 * the recursive loadChildGroups, reading local tables or OtherEntDao when groupFlag is "LG".
 * flattenVisibleGroups turns that tree into the rows of the left list. Every action shares
 * selectedMobiles, keyed by card_id: bindCardRow reads it, rebuildSelection and removeDeselected
 * change it, updateConfirmButton counts it and collectSelectedCards expands it into result rows.
 * onCreate must read the intent before initViews, because initViews reads groupOp. The letter
 * overlay is added straight to the window manager, so each exit path removes it.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.crm.CrmCreateVisitRecordActivity;
import com.brarodex.jttxl.activity.more.InviteSelectTitleActivity;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.util.ActivityUtil;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.DrawerLayoutA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录更多的选联系人页面
 * 
 */
public class SelectByGroupTxlActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * 带拼音首字母的弹出字框
	 */
	public TextView overlayText;
	/**
	 * 字母栏高度
	 */
	private int letterHeight = 26;
	/**
	 * When false, refreshSectionBar hides the whole letter bar layout and builds no letters.
	 */
	boolean sectionBarVisible = true;
	boolean initialized = true;
	/**
	 * Sorted first-letter keys from buildSectionIndex; refreshSectionBar makes one TextView per
	 * entry, and onTouch maps a touch offset back to an index in this array.
	 */
	public String[] sectionTitles = new String[] {};

	private DatabaseHelper databaseHelper;

	private ListView groupList;
	private ListView contactList;
	GroupListAdapter2 groupAdapter;
	ContactListAdapter contactAdapter;

	/**
	 * 确定按钮的文字
	 */
	private String confirmText = "确定";
	
	//-------------------------------------------------
	//--------------------视图组件---------------------
	//-------------------------------------------------
	public ProgressBar progressBar;	
	private Button leftButton;
	DrawerLayoutA drawerLayout;
	FrameLayout rightPanel;
	Button filterButton;
	Button centerButton;
	private Button confirmButton;
	EditText searchEdit;
	private LinearLayout letterBar;
	private FrameLayout letterContainer;
	FrameLayout letterBarLayout;
	ProgressDialog progressDialog;

	//-------------------------------------------------
	//--------------------Handler---------------------
	//------------------------------------------------
	SelectHandler handler = null;
	
	private PrefsHelper prefs = null;
	LayoutInflater inflater = null;
	
	//-------------------------------------------------
	//--------------------数据源-----------------------
	//-------------------------------------------------
	ArrayList<GroupItem> groupTree = new ArrayList<GroupItem>();
	/** 显示在屏幕上的组项 */
	ArrayList<GroupItem> visibleGroups = new ArrayList<GroupItem>();

	/**
	 * Rows behind the right-hand list; rebuildSelection and removeDeselected walk it, and
	 * buildSectionIndex reads each row's py_q.
	 */
	ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> filteredContacts = new ArrayList<HashMap<String, String>>();//增加查询时需要过滤联系人
	private HashMap<String, String> currentCard = null;//找到当前对应名片的时候使用
	ArrayList<HashMap<String, String>> searchResults = new ArrayList<HashMap<String, String>>();
	/**
	 * Maps each index letter to the smallest position in contacts whose py_q starts with it.
	 */
	HashMap<String, Integer> sectionMap;//排序之后联系人的不同标号的开始位置索引
	/** 集团通讯录更新时间 */
	private long lastChangeDate = -1;
	/** 进入页面时传入的inviteArr中的ID集合 */
	HashSet<String> inviteSet = new HashSet<String>();
	/** 从前一个页面传递过来,是"G",还是LG */
	String groupFlag = "G";
	String groupOp = "";
	/** 进入页面的$inviteArr 参数 */
	private String inviteArr = "";
	/** 集团商务数据库的企业ID */
	String entId = "";
	/** 记录当前查询的字符串 */
	String lastQuery = "";
	GroupItem currentGroup = null;
	
	/**已选的伙伴名片*/
	protected LinkedHashMap<String, List<String>> selectedMobiles = new LinkedHashMap<String, List<String>>();
	String groupId;
	String codeFlag;
	int pendingCount = 0;
	int selectedCount = 0;
	/** 邀请的企业ID */
	String inviteEntId = "";
	/**
	 * 邀请的客户列表信息
	 */
	private String inviteIds = "";
	private String inviteCardName = "";
	/**
	 * Card ids whose number-detail panel is open; bindCardRow uses it to pick panel visibility and
	 * the arrow icon.
	 */
	protected List<String> expandedIds = new ArrayList<String>();
	com.ab.a.i imageLoader = null;
	/**
	 * One listener is shared by the left, center, confirm and filter buttons set up in initViews.
	 */
	private View.OnClickListener clickListener = new ActionClickListener(this);

	/**
	 * Reads the user_id of every member with source 2 in SMS group newField and returns field + "
	 * card_id not in (...)", or "" when there are none, so callers can append it without checking.
	 * Example: members 7 and 9 with field "and" give "and card_id not in (7,9)".
	 */
	String buildExcludeClause(String newField, String field) {
		String sql2 = "select user_id from tb_sms_group_members where group_id=? and source = 2";
		ArrayList<HashMap<String, String>> data = databaseHelper.queryList(sql2, new String[] { newField });
		StringBuilder builder2 = new StringBuilder();
		String excludeParam = "";
		if (data != null) {
			for (HashMap<String, String> record : data) {
				builder2.append(record.get("user_id"));
				builder2.append(",");
			}
		}
		if (builder2.length() > 0) {
			builder2.deleteCharAt(builder2.length() - 1);
			excludeParam = field + " card_id not in (" + builder2 + ")";
		}
		return excludeParam;
	}

	/**
	 * Depth-first, parent before children: for A with children B (which has child C) and D, the
	 * result is [A, B, C, D].
	 */
	ArrayList<String> collectGroupIds(GroupItem parentNote) {
		ArrayList<String> childGroup = new ArrayList<String>();
		childGroup.add(parentNote.groupKey);
		if (parentNote.children != null && parentNote.children.size() > 0) {
			for (GroupItem child : parentNote.children) {
				childGroup.addAll(collectGroupIds(child));
			}
		}
		return childGroup;
	}

	/**
	 * Builds the group subtree under parentGroupId, one query per node, and returns null rather
	 * than an empty list when a node has no children. Each node's indent is its parent's indent
	 * plus 15dp; top-level nodes keep GroupItem's own default.
	 */
	ArrayList<GroupItem> loadChildGroups(String parentGroupId, GroupItem parent) {
		ArrayList<GroupItem> groups = null;
		ArrayList<HashMap<String, String>> data;
		if ("LG".equals(groupFlag)) {
			data = OtherEntDao.queryChildGroups(context, parentGroupId, inviteEntId);
		} else {
			// 从本地表中查询子分组
			data = EntCardCache.loadSubGroups(context, parentGroupId);
		}
		if (data != null && data.size() > 0) {
			ArrayList<GroupItem> result = new ArrayList<GroupItem>();
			int padding = DisplayUtils.dpToPx(context, 15.0f);
			GroupItem item = null;
			for (HashMap<String, String> row : data) {
				// This local shadows the groupId field; the SMS group id is read as this.groupId
				// below.
				String groupId = row.get("group_id");
				item = new GroupItem(this);
				item.groupKey = groupId;
				item.label = row.get("group_name");
				//邀请和查询时,不需要显示群组的人数
				if ("INVITE".equals(groupOp) || "".equals(groupOp)) {
					item.count = "";
				} else {
					item.count = row.get("card_num");
					//长号群发修改界面，取相应的个数
					if (!"SMS_DIVIDE_GROUP".equals(groupOp) && "LongCode".equals(codeFlag)) {
						// card_num and the count query must hold integers here. Example: card_num
						// 12 with 3 cards in the subtree that have no mobile2 or work_phone and
						// is_show 1 gives "9".
						int c1 = Integer.parseInt(item.count);
						String c2 = countGroupCards(item);
						item.count = (c1 - Integer.parseInt(c2)) + "";
					} else if ("SMS_DIVIDE_GROUP".equals(groupOp)) {//群发自定义分组，
						if(!"".equals(item.groupKey)){
							if ("ShortCode".equals(codeFlag)) {
								item.count = countShortCodeCards(this.groupId, item);
								
							} else {
								// Count of subtree rows not already in this SMS group, minus the
								// cards with no extra numbers.
								int c1 = Integer.parseInt(countGroupMembers(this.groupId, item));//从本地分组表中查询当前组的个数
								int c2 = Integer.parseInt(countGroupCards(item));
								item.count = (c1 - c2) + "";	
							}
						}
					}
				}
				if (parent != null) {// 有父组,则添加缩进距离
					item.indent = parent.indent + padding;
				}
				// 查询子组
				item.children = loadChildGroups(item.groupKey, item);
				result.add(item);
			}

			groups = result;
		}
		return groups;
	}

	/**
	 * Counts distinct cards in the subtree that have is_show '1' and empty mobile2 and work_phone.
	 * The group by means a card filed in two subgroups counts once. Group ids go into the SQL
	 * unquoted and comma-joined.
	 */
	private String countGroupCards(GroupItem parentNote) {
		ArrayList<String> childGroups = collectGroupIds(parentNote);
		StringBuilder builder = new StringBuilder();
		for (String id : childGroups) {
			builder.append(id);
			builder.append(",");
		}
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		String query = "select count(1) from (select a.card_id from tb_ent_group_card a inner join tb_ent_card b on a.card_id = b.card_id where b.is_show = '1' and b.mobile2 = '' and b.work_phone = '' and a.group_id in (" + builder + ") group by a.card_id)";
		String tmp = databaseHelper.queryScalar(query, null);
		return tmp;
	}

	/**
	 * Counts cards in the subtree that have a non-empty short_code. In SMS_DIVIDE_GROUP mode,
	 * cards already added to SMS group groupId with source 2 are left out.
	 */
	final String countShortCodeCards(String groupId, GroupItem item) {
		ArrayList<String> childGroupIds = collectGroupIds(item);
		StringBuilder groups = new StringBuilder();
		for (String id : childGroupIds) {
			groups.append(id);
			groups.append(",");
		}
		if (groups.length() > 0) {
			groups.deleteCharAt(groups.length() - 1);
		}
		StringBuilder exception = null;
		if ("SMS_DIVIDE_GROUP".equals(groupOp)) {
			String sql2 = "select user_id from tb_sms_group_members where group_id=? and source = 2";
			ArrayList<HashMap<String, String>> data = databaseHelper.queryList(sql2, new String[] { groupId });
			exception = new StringBuilder();
			if (data != null) {
				for (HashMap<String, String> record : data) {
					exception.append(record.get("user_id"));
					exception.append(",");
				}
			}
		}
		String where;
		// groups is empty only when item.groupKey is empty and the item has no children; then the
		// group filter is dropped and every card with a short code is counted.
		if (groups.length() > 0) {
			where = " where a.group_id in (" + groups + ") and b.short_code != ''";
		} else {
			where = " where b.short_code != ''";
		}
		if (exception != null && exception.length() > 0) {
			exception.deleteCharAt(exception.length() - 1);
			where += " and a.card_id not in(" + exception + ")";
		}

		String query;
		// With an empty group key, rows are grouped by card_id so each card counts once; otherwise
		// every join row counts.
		if ("".equals(item.groupKey)) {
			query = "select count(1) from (select a.card_id from tb_ent_group_card a inner join tb_ent_card b on a.card_id = b.card_id " + where + " group by a.card_id)";
		} else {
			query = "select count(1) from tb_ent_group_card a inner join tb_ent_card b on a.card_id = b.card_id " + where;
		}
		String count = databaseHelper.queryScalar(query, null);
		return count;
	}

	/**
	 * Looks up each comma-separated id and joins the names with commas, using the mobile when the
	 * name is blank. An id with no card still adds an empty slot, so "3,4,5" with card 4 unknown
	 * gives "name3,,name5". The leading comma is stripped at the end.
	 */
	final String joinCardNames(String selectedIds) {
		String[] cardIds = selectedIds.split(",");
		String result = "";
		ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
		for (String cardId : cardIds) {
			if ("LG".equals(groupFlag)) {
				values = OtherEntDao.queryCardsByUserId(context, cardId);
			} else {
				values = EntCardCache.loadCardsByUserId(context, cardId);
			}
			String cardName = "";
			if (values != null && values.size() > 0) {
				HashMap<String, String> card = values.get(0);
				cardName = CommonUtils.trimOrEmpty(card.get("card_name"));
				if ("".equals(cardName)) {
					cardName = card.get("mobile");
				}
			}
			result += "," + cardName;
		}
		if (result.length() > 1) {
			result = result.substring(1);
		}
		return result;
	}

	/**
	 * Counts group-card rows in the subtree, leaving out cards already in SMS group groupId. Rows
	 * are not grouped, so a card in two subgroups counts twice.
	 */
	private String countGroupMembers(String groupId, GroupItem item) {
		ArrayList<String> childGroupIds = collectGroupIds(item);
		StringBuilder builder = new StringBuilder();
		for (String id : childGroupIds) {
			builder.append(id);
			builder.append(",");
		}
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		String sql2 = buildExcludeClause(groupId, "and");
		String query = "select count(1) from tb_ent_group_card where group_id in (" + builder + ") " + sql2;
		String result = databaseHelper.queryScalar(query, null);
		return result;
	}

	/**
	 * Selects every loaded contact. Outside LongCode mode each card gets a null entry. In LongCode
	 * mode a card with extra numbers gets a list of them, mobile2 first, and putting it again
	 * replaces any partial list chosen earlier.
	 */
	final void rebuildSelection() {
		if (contacts != null && contacts.size() > 0) {
			String cardId;
			boolean isAll = "LongCode".equals(codeFlag);

			for (HashMap<String, String> card : contacts) {
				cardId = card.get("card_id");
				if (!isAll) {
					selectedMobiles.put(cardId, null);
				} else {
					String mobile = card.get("mobile");
					String mobile2 = card.get("mobile2");
					String workPhone = card.get("work_phone");
					String isShow = card.get("is_show");
					boolean includeMobile2 = false;
					if (mobile2 != null) {
						mobile2 = mobile2.trim();
						includeMobile2 = !"".equals(mobile2);
					}
					boolean includeWorkPhone = false;
					if (workPhone != null) {
						workPhone = workPhone.trim();
						includeWorkPhone = !"".equals(workPhone);
					}
					// && binds tighter than ||, so a card is skipped when it has no extra numbers
					// and either has is_show "1" or an empty mobile. Example: is_show "0", a
					// mobile and no extras gives a null entry.
					if ("1".equals(isShow) && !includeMobile2 && !includeWorkPhone || "".equals(mobile) && !includeMobile2 && !includeWorkPhone) {
						continue;
					}
					if (!includeMobile2 && !includeWorkPhone) {
						selectedMobiles.put(cardId, null);
					} else {
						List<String> mobiles = new ArrayList<String>();
						if (includeMobile2) {
							mobiles.add(mobile2);
						}
						if (includeWorkPhone) {
							mobiles.add(workPhone);
						}
						selectedMobiles.put(cardId, mobiles);
					}
				}
			}
			contactAdapter.notifyDataSetChanged();
		}
		// Runs even when contacts is empty, so the button label still matches the selection.
		updateConfirmButton();
	}

	/**
	 * Each selected card is re-read by id from OtherEntDao when groupFlag is "LG" and from
	 * EntCardCache otherwise, and the lookup must find it. A null entry adds the card map as
	 * returned. A list adds one copied row per non-empty number, with mobile replaced by that
	 * number, so a card with [mobile2, work_phone] gives two rows.
	 */
	private List<HashMap<String, String>> collectSelectedCards() {
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		if (selectedMobiles != null && selectedMobiles.size() > 0) {
			String cardId;
			Iterator<Map.Entry<String, List<String>>> iterator = selectedMobiles.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, List<String>> entry = iterator.next();
				cardId = entry.getKey();
				HashMap<String, String> card = null;
				if ("LG".equals(groupFlag)) {
					currentCard = OtherEntDao.queryCardById(context, cardId, inviteEntId);
				} else {
					currentCard = EntCardCache.findEntCardById(context, cardId);
				}
				if (entry.getValue() != null && entry.getValue().size() > 0) {
					for (String mobile : entry.getValue()) {
						if (!"".equals(mobile)) {
							card = new HashMap<String, String>();
							card.put("card_name", currentCard.get("card_name"));
							card.put("card_id", currentCard.get("card_id"));
							card.put("flag", currentCard.get("flag"));
							card.put("is_show", currentCard.get("is_show"));
							card.put("mobile", mobile); // 长号用
							card.put("short_code", currentCard.get("short_code")); // 短号用
							result.add(card);
						}
					}
				} else {
					result.add(currentCard);
				}
			}
		}
		return result;
	}

	/**
	 * Clears the selection only for cards in the loaded contacts; selections for cards not in that
	 * list stay. onResume calls it before reloading.
	 */
	final void removeDeselected() {
		if (contacts != null && contacts.size() > 0) {
			for (HashMap<String, String> card : contacts) {
				if (selectedMobiles.containsKey(card.get("card_id"))) {
					selectedMobiles.remove(card.get("card_id"));
				}
			}
			contactAdapter.notifyDataSetChanged();
		}
		updateConfirmButton();
	}

	/**
	 * In ShortCode mode each card counts once. Otherwise a null entry counts 1 and a list counts
	 * its size: {a: null, b: [x, y]} shows "确定(3)".
	 */
	final void updateConfirmButton() {
		if (selectedMobiles.size() == 0) {
			confirmButton.setText(confirmText);
		} else {
			int count = 0;
			if("ShortCode".equals(codeFlag)){
				count = selectedMobiles.size();
			}else{
				Iterator<?> iterator = selectedMobiles.entrySet().iterator();
				while (iterator.hasNext()) {
					@SuppressWarnings("unchecked")
					Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) iterator.next();
					List<String> mobiles = entry.getValue();
					if (mobiles == null) {
						count++;
					} else {
						count += mobiles.size();
					}
				}
			}
			confirmButton.setText(confirmText + "(" + count + ")");
		}
	}

	/**
	 * Returns the chosen cards with each card's mobile as "number", for the visit-record screen.
	 */
	final void submitVisitRecords() {
		List<HashMap<String, String>> cards = collectSelectedCards();
		if (cards.size() > 100) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("您选择的人数超过10人！").setPositiveButton("确定",
			null).show();
		} else if (cards.size() == 0) {
			new AlertDialog.Builder(this).setMessage("请拜访抄送联系人。").setTitle("提示").setPositiveButton("确定", null).show();
		} else {
			HashMap<String, String> row = null;
			ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> master : cards) {
				row = new HashMap<String, String>();
				row.put("flag", master.get("flag"));
				row.put("display_name", master.get("card_name"));
				row.put("card_id", master.get("card_id"));
				row.put("number", master.get("mobile"));
				rows.add(row);
			}

			Intent intent = new Intent();
			intent.putExtra("grouplxr", rows);
			intent.setClass(this, CrmCreateVisitRecordActivity.class);
			// Result code 6 lets the caller tell this result apart from the SMS one, which uses 2.
			setResult(6, intent);

			// The overlay was added to the window manager, not to this layout, so it has to be
			// removed before finishing.
			getWindowManager().removeView(overlayText);

			finish();
		}
	}

	/**
	 * Returns the chosen cards with "number" in LongCode mode and "short_code" otherwise, under
	 * result code 2.
	 */
	final void submitNewMessage() {
		List<HashMap<String, String>> cards = collectSelectedCards();
		if (cards.size() > 100) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("您选择的人数超过100人,可能会影响群发短信功能！").setPositiveButton("确定",
			null).show();
		} else if (cards.size() == 0) {
			new AlertDialog.Builder(this).setMessage("请选择联系人。").setTitle("提示").setPositiveButton("确定", null).show();
		} else {
			HashMap<String, String> row = null;
			ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> master : cards) {
				row = new HashMap<String, String>();
				row.put("flag", master.get("flag"));
				row.put("display_name", master.get("card_name"));
				if ("LongCode".equals(codeFlag)) {
					row.put("number", master.get("mobile"));
				} else {
					row.put("short_code", master.get("short_code"));
				}
				rows.add(row);
			}

			Intent intent = new Intent();
			intent.putExtra("grouplxr", rows);
			intent.setClass(this, NewMessageActivity.class);
			setResult(2, intent);

			getWindowManager().removeView(overlayText);

			finish();
		}
    }

	/**
	 * Two limits apply: at most 100 picked, and existing members plus picked at most 100. Example:
	 * 80 existing and 25 picked gives 105, which is refused with the message showing 80.
	 */
	final void addToCustomGroup() {
		List<HashMap<String, String>> cards = collectSelectedCards();
		if (cards.size() > 100) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("自定义组的成员不能超过100人！").setPositiveButton("确定",
			null).show();
		} else if (cards.size() == 0) {
			new AlertDialog.Builder(this).setMessage("请选择联系人。").setTitle("提示").setPositiveButton("确定", null).show();
		} else {
			// 判断是否超过分组人数限制
			String sql = "select count(1) from tb_sms_group_members where group_id=?";
			String s = databaseHelper.queryScalar(sql, new String[] { groupId });
			String result = s;

			int i = Integer.parseInt(result) + cards.size();
			if (i > 100) {
				new AlertDialog.Builder(this).setTitle("提示").setMessage("自定义分组成员不能超过100人,目前已有" + result + "人！").setPositiveButton(
						"确定", null).show();
			} else {
				ArrayList<HashMap<String, String>> members = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> member;
				for (HashMap<String, String> card : cards) {
					member = new HashMap<String, String>();
					member.put("user_id", card.get("card_id"));
					member.put("display_name", card.get("card_name"));
					if ("LongCode".equals(codeFlag)) {
						member.put("number", card.get("mobile"));
					} else {
						member.put("number", card.get("short_code"));// 短号处理
					}
					// Source "2" is the value buildExcludeClause and countShortCodeCards filter
					// on, so these members are then subtracted from the group counts.
					member.put("source", "2");
					members.add(member);
				}
				//数据库操作进行异步操作
				new AddSmsGroupMemberTask(context, activity, groupId, members).execute("");
				
			}
		}
	}

	/**
	 * Maps each picked card's mobile to a user record, counting only the matches and comma-joining
	 * their user_ids into inviteIds. It then starts the title screen with request 1.
	 * onActivityResult sends inviteCardName and inviteIds on when that returns, so both fields
	 * must keep their values until then.
	 */
	final void inviteCards() {
		List<HashMap<String, String>> cards = collectSelectedCards();
		if (cards.size() > 20) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("每次邀请不能超过20人！").setPositiveButton("确定", null).show();
		} else if (cards.size() == 0) {
			new AlertDialog.Builder(this).setMessage("请选择联系人。").setTitle("提示").setPositiveButton("确定", null).show();
		} else {
			HashMap<String, String> l = null;
			int count = 0;
			// Reset so ids from an earlier invite do not build up.
			inviteIds = "";
			for (HashMap<String, String> card : cards) {
				String mobile = CommonUtils.trimOrEmpty(card.get("mobile"));
				if ("LG".equals(groupFlag)) {
					l = OtherEntDao.queryUserByMobile(context, mobile, inviteEntId);
				} else {
					l = EntCardCache.findEntUserByMobile(context, mobile);
				}
				if (l != null) {
					count++;
					inviteIds += "," + CommonUtils.trimOrEmpty(l.get("user_id"));
				}
			}
			if (inviteIds.length() > 1) {
				inviteIds = inviteIds.substring(1);
			}
			// The sender's display name is the current user's card name, or their mobile when no
			// card or no name is found.
			String mobile = CommonUtils.trimOrEmpty(UserInfoStore.getUser(context).getMobile());
			l = EntCardCache.findEntCardByMobile(context, mobile);
			if (l != null) {
				inviteCardName = CommonUtils.trimOrEmpty(l.get("card_name"));
				if (!"".equals(inviteCardName)) {
					inviteCardName = inviteCardName;
				} else {
					inviteCardName = mobile;
				}
			} else {
				inviteCardName = mobile;
			}

			Intent intent = new Intent(this, InviteSelectTitleActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("inviteCount", String.valueOf(count));
			intent.putExtra("cardName", inviteCardName);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Rebuilds the letters from sectionTitles, so it needs letterBar laid out because it reads
	 * getHeight(). Example: a 530px bar with 20 titles gives (530 - 10) / 20 = 26px each; 3 titles
	 * give 173, capped at 50. onTouch divides by the same letterHeight.
	 */
	final void refreshSectionBar() {
		if (!sectionBarVisible) {
			letterBarLayout.setVisibility(View.GONE);
			return;
		}
		letterBar.removeAllViews();
		if (sectionTitles.length == 0) {
			return;
		} else {
			letterHeight = (letterBar.getHeight() - 10) / sectionTitles.length;
			if (letterHeight > 50) {
				letterHeight = 50;
			}
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, letterHeight);
		TextView text = null;
		for (String title : sectionTitles) {
			text = new TextView(context);
			text.setLayoutParams(lp);
			text.setText(title);
			text.setTextAppearance(this, R.style.txt_index_letter);
			text.setGravity(Gravity.CENTER);
			letterBar.addView(text);
		}

		letterBarLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Pre-order walk where selected acts as the expanded flag: A (selected, with children B and C)
	 * followed by D gives [A, B, C, D], and D's children stay hidden.
	 */
	public ArrayList<GroupItem> flattenVisibleGroups(ArrayList<GroupItem> tree) {
		ArrayList<GroupItem> result = new ArrayList<GroupItem>();
		if (groupTree == null || groupTree.size() <= 0) {
			return result;
		}

		for (GroupItem parent : tree) {
			result.add(parent);
			if (parent.selected && parent.children != null && parent.children.size() > 0) {
				result.addAll(flattenVisibleGroups(parent.children));
			}
		}

		return result;
	}

	/**
	 * 绑定名片行,生成各号码的明细及选择框<br>
	 * 
	 * @param hashMap
	 *            名片数据
	 * @param holder
	 *            子名片列表块
	 */
	@SuppressWarnings("null")
	protected void bindCardRow(HashMap<String, String> hashMap, MemberViewHolder2 holder) {
		// List rows are recycled, so the detail panel is cleared and rebuilt on every bind.
		LinearLayout subPanel = holder.subPanel;
		LinearLayout rowLayout = holder.rowLayout;
		CheckBox groupsubcheck = null;
		String info = null;
		subPanel.removeAllViews();
		rowLayout.setVisibility(View.GONE);
		String cardId = hashMap.get("card_id");
		holder.arrowIcon.setBackgroundResource(R.drawable.g_expander_g);
		if (expandedIds.contains(cardId)) {
			subPanel.setVisibility(View.VISIBLE);
			holder.arrowIcon.setBackgroundResource(R.drawable.g_expander_o);
		} else {
			subPanel.setVisibility(View.GONE);
		}
		boolean isShow = "1".equals(CommonUtils.trimOrEmpty(hashMap.get("is_show")));
		String mobile;
		String mobile2;
		String workPhone;
		mobile = hashMap.get("mobile");
		mobile2 = CommonUtils.trimOrEmpty(hashMap.get("mobile2"));
		workPhone = CommonUtils.trimOrEmpty(hashMap.get("work_phone"));

		// A card with no extra numbers shows only the plain checkbox, with no detail rows.
		if ("".equals(mobile2) && "".equals(workPhone)) {
			holder.checkBox.setButtonDrawable(R.drawable.checkbox_bg);// 没有明细，只有选择框
			return;
		}

		// is_show为1的名片不列出mobile
		String phones = "";
		// 组合电话号码
		if (isShow) {
			// Cards with is_show "1" do not list the main mobile, matching the skip rule in
			// rebuildSelection.
			phones = mobile2 + "," + workPhone;
		} else {
			phones = mobile + "," + mobile2 + "," + workPhone;
		}
		// Example: is_show "0", mobile M, mobile2 "" and work W give "M,,W". The loop below
		// rebuilds this as "M,W,", and split drops the trailing empty string, leaving [M, W].
		String[] nums = phones.split(",");

		// 去除空字符串
		phones = "";
		for (String num : nums) {
			if (!num.equals("")) {
				phones = phones + num + ",";
			}
		}
		// 生成名片明细
		String number = null;
		nums = phones.split(",");
		for (int i = 0; i < nums.length; i++) {
			holder.rowLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 名片框
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rectangle_lighter));
			// 名片列表
			LinearLayout layoutmember = new LinearLayout(context);
			layoutmember.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = DisplayUtils.dpToPx(context, 34);
			params.rightMargin = DisplayUtils.dpToPx(context, 10);
			params.bottomMargin = DisplayUtils.dpToPx(context, 9);
			params.topMargin = DisplayUtils.dpToPx(context, 10);

			// 下划线
			View line = new View(context);

			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lineParams.height = DisplayUtils.dpToPx(context, 0.5f);
			line.setBackgroundColor(getResources().getColor(R.color.card_line_color));
			// 复选
			groupsubcheck = new CheckBox(context);
			groupsubcheck.setButtonDrawable(R.drawable.checkbox_bg);
			groupsubcheck.setFocusable(false);
			groupsubcheck.setFocusableInTouchMode(false);
			groupsubcheck.setClickable(false);
			groupsubcheck.setTag(i);
			LinearLayout.LayoutParams subCheckParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
			subCheckParams.rightMargin = DisplayUtils.dpToPx(context, 5);
			info = nums[i];
			number = nums[i];

			// 号码/单位
			TextView messageT = new TextView(context);
			messageT.setText(number);
			messageT.setTextColor(0xFF66748E);
			List<String> mobiles = selectedMobiles.get(cardId);
			// A number shows as ticked only when it is in the card's list; a null entry ticks none
			// of them.
			if (mobiles != null && mobiles.contains(info)) {
				groupsubcheck.setChecked(true);
			}
			// 点击该框时
			layout.setOnClickListener(new GroupCheckListener(this, groupsubcheck, cardId, info, holder));
			// 名片列表加入
			layoutmember.addView(groupsubcheck, subCheckParams);
			layoutmember.addView(messageT);
			// 名片总览加入
			layout.addView(line, lineParams);
			layout.addView(layoutmember, params);
			subPanel.addView(layout, layoutParams);
		}// for end
		// 父节点选择
		holder.checkBox.setOnClickListener(new GroupSelectListener(this, holder, cardId, nums));

	}

	/**
	 * 读取activity传递的intent
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		// 读取分组数据的类型
		try {
			// A missing extra gives null, and "LG".equals(null) is false, so the local tables are
			// used.
			groupFlag = intent.getStringExtra("groupFlag");
		} catch (Exception e) {
			Log.e("SelectByGroupTxlActivity", "groupFlag参数有误！");
		}
		try {
			groupOp = intent.getStringExtra("groupOP");
		} catch (Exception e) {
			Log.e("SelectByGroupTxlActivity", "groupOP参数有误！");
		}
		try {
			inviteEntId = intent.getStringExtra("inviteEntId");
		} catch (Exception e) {
			Log.e("SelectByGroupTxlActivity", "inviteEntId参数有误！");
		}
		try {
			inviteArr = intent.getStringExtra("inviteArr");
			// A missing inviteArr makes length() throw; the catch logs it and inviteSet stays
			// empty.
			if (inviteArr.length() > 0) {
				String[] values = inviteArr.split(",");
				for (String s : values) {
					if (CommonUtils.trimOrEmpty(s).length() > 0) {
						inviteSet.add(s);
					}
				}
			}
		} catch (Exception e) {
			Log.e("SelectByGroupTxlActivity", "inviteArr参数有误！");
		}
		try {
			groupId = launchIntent.getStringExtra("groupId");
		} catch (Exception e) {
			groupId = "";
			Log.e("SelectByGroupTxlActivity", "groupId为空！");
		}
		try {
			codeFlag = launchIntent.getStringExtra("codeFlag");
		} catch (Exception e) {
			groupId = "";
			Log.e("SelectByGroupTxlActivity", "codeFlag为空！");
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 在输入状态下点击空白
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (ActivityUtil.isSoftInputActive(this)) {
				ActivityUtil.hideSoftInput(this, searchEdit);
				searchEdit.clearFocus();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 初始化<br>
	 * 按钮等。 参数说明<br>
	 */
	public void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.leftprogress);

		leftButton = (Button) findViewById(R.id.buttonLeft);
		leftButton.setOnClickListener(clickListener);
		centerButton = (Button) findViewById(R.id.froms);
		centerButton.setOnClickListener(clickListener);
		// 完成按钮
		confirmButton = (Button) findViewById(R.id.sure_select_notifier);
		confirmButton.setOnClickListener(clickListener);

		// groupOp must already be read, which is why onCreate calls readIntentExtras first.
		if ("INVITE".equals(groupOp)) {
			confirmText = "推荐";
			centerButton.setVisibility(View.GONE);
		} else {
			confirmText = "确定";
			centerButton.setVisibility(View.VISIBLE);
		}

		entId = UserInfoStore.getUser(this).getEntId() + "";

		drawerLayout = (DrawerLayoutA) findViewById(R.id.drawer_layout);
		drawerLayout.setVisibleWidth(UiUtils.dipToPx(this, 200));//drawer的显示宽度
		drawerLayout.setDrawerCallback(new GroupDrawerListener(this));

		rightPanel = (FrameLayout) findViewById(R.id.right_panel);
		groupList = (ListView) findViewById(R.id.leftlistview);
		contactList = (ListView) findViewById(R.id.contact_lv);
		filterButton = (Button) findViewById(R.id.filterButton);
		filterButton.setOnClickListener(clickListener);

		searchEdit = (EditText) findViewById(R.id.searchEdit);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		letterBar = (LinearLayout) findViewById(R.id.letter_bar);
		letterContainer = (FrameLayout) findViewById(R.id.indexer);
		letterBarLayout = (FrameLayout) findViewById(R.id.indexer_bar);
		// 左侧的组信息列表
		groupAdapter = new GroupListAdapter2(this, this);
		groupList.setAdapter(groupAdapter);
		// 右侧的名片信息列表
		contactAdapter = new ContactListAdapter(this, this);
		contactList.setAdapter(contactAdapter);

		// 拼音首字母
		letterBar.setOnTouchListener(this);
		overlayText = (TextView) getLayoutInflater().inflate(R.layout.sec_letter, null);
		// NOT_FOCUSABLE and NOT_TOUCHABLE keep the floating letter from taking input away from the
		// list beneath it.
		getWindowManager().addView(overlayText,
				new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT));
		contactList.setOnItemClickListener(new SelectByGroupItemClickListener(this));
		// 滚动监听
		contactList.setOnScrollListener(new ListScrollListener(this));
	}

	/**
	 * 判断集团好友信息或群组数据是否有变化 若有,则重新查询 并重置搜索
	 */
	public void reloadIfChanged() {
		searchEdit.clearFocus();
		// Reload when the stored change date moved or nothing is loaded yet, resetting the search
		// and current group first. Messages 1 and 9 are queued in that order.
		long changeDate = prefs.getLong("p_ent_txl_change_date", 0);

		// 通讯录有更新时，重新加载
		// 已加载的信息为空时，也需要重新加载
		if (lastChangeDate != changeDate || contactAdapter.getCount() == 0) {
			lastChangeDate = changeDate;

			lastQuery = "";
			currentGroup = null;
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(9);
		}
	}

	public void refreshGroupList() {
		//刷新groupListView
		visibleGroups = flattenVisibleGroups(groupTree);
		groupAdapter.notifyDataSetChanged();
	}

	/**
	 * 排序之后，取得联系人的拼音首字母分级，便于右侧拼音条滑动
	 */
	public void buildSectionIndex() {
		// 计算索引位置
		sectionMap = new HashMap<String, Integer>();

		// Walking backwards leaves each key at its first position: py_q "an", "bo", "ai" at 0, 1,
		// 2 gives A→0 and B→1. Empty or non-letter starts become "#", which sorts before "A".
		for (int i = contacts.size() - 1; i >= 0; i--) {
			HashMap<String, String> row = contacts.get(i);
			String py = CommonUtils.trimOrEmpty(row.get("py_q"));
			String key = "#";
			if (py == null || py.length() == 0) {
				key = "#";
			} else {
				key = py.substring(0, 1).toUpperCase();
				if (key.charAt(0) > 'Z' || key.charAt(0) < 'A') {
					// 首字母不是字母,则归类到 井号
					key = "#";
				}
			}
			sectionMap.put(key, i);
		}

		Iterator<String> iterator = sectionMap.keySet().iterator();
		ArrayList<String> keys = new ArrayList<String>();
		while (iterator.hasNext()) {
			keys.add(iterator.next());
		}
		Collections.sort(keys);

		sectionTitles = new String[keys.size()];
		keys.toArray(sectionTitles);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result code of 2 from the invite title screen (request 1) goes on to the invite
		// task.
		if (requestCode == 1 && resultCode == 2) {
			new CheckInviteMobileTask(this).execute(inviteCardName, inviteIds);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.select_by_group_tong_xun_lu);
		databaseHelper = new DatabaseHelper(this);
		handler = new SelectHandler(this);
		prefs = new PrefsHelper(context, "jttxl_prarm_file");
		inflater = LayoutInflater.from(context);
		// 图片加载对象
        imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.malehead_1_96);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);

		// 从Intent中读取初始状态
		readIntentExtras();
		// 初始化试图组件
		initViews();
		// The view set-up above must run before onResume, which reads searchEdit, contactAdapter
		// and prefs.
		initialized = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not a repeat, removes the overlay before default handling;
		// onDestroy checks getParent so it is not removed twice.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			getWindowManager().removeView(overlayText);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// 在Activity的Paused阶段,不显示侧边栏的悬浮框
		overlayText.setVisibility(View.INVISIBLE);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (overlayText != null && overlayText.getParent() != null) {
			getWindowManager().removeView(overlayText);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {

		// 判断屏幕方向，调整phone的显示方向
		if ("IMS".equals(DisplayUtils.getDeviceType(this))) {
			// On devices reported as "IMS" the screen is locked to landscape.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// 更新已选的名片
		removeDeselected();

		// 有更新数据时，才刷新
		reloadIfChanged();

		super.onResume();
	}

	/**
	 * Letter邦定
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			letterBar.setBackgroundResource(R.drawable.index_background);
			overlayText.setVisibility(View.VISIBLE);

			int[] location = new int[2];
			letterContainer.getLocationOnScreen(location);
			// Example: container top at 200, raw Y 330 and letterHeight 26 give section 5. A
			// negative position from the adapter leaves the list where it is.
			int sectionIndex = (int) ((event.getRawY() - location[1]) / letterHeight);
			int position = contactAdapter.getPositionForSection(sectionIndex);
			if (position >= 0) {
				contactList.setSelectionFromTop(position, 0);
			}
		} else {
			letterBar.setBackgroundResource(0);
			overlayText.setVisibility(View.INVISIBLE);
		}

		// Returning true consumes the gesture, so the bar keeps getting move events while the
		// finger slides.
		return true;
	}

}
