/*
 * Lets the user pick contact cards, or single numbers on cards that have several, from the cached
 * card list. The picks are then either returned as SMS receivers to the new-message screen or
 * added as members of the SMS group named in the starting intent. Selection lives in
 * selectedMembers, keyed by card id, where a null value means the whole card and a list means just
 * those numbers. selectCards and deselectCards write it, bindCardRow and updateSelectButton read
 * it, and collectSelectedCards expands it into card maps for returnSelectedContacts or
 * addMembersToGroup. A side letter bar, built by buildLetterIndex and updateLetterBar, scrolls the
 * list through onTouch, and refreshCardData asks for reloads by posting messages to the handler.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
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
import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.DrawerLayoutA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述:选择自定义分组名片
 *
 * @类名: SelectDivideGroupCardActivity
 */
public class SelectDivideGroupCardActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Holds the "p_crm_card_change_date" value that refreshCardData compares with lastChangeDate.
     */
    private PrefsHelper prefs = null; // 用户的配置信息
    ContactCardAdapter cardAdapter;

    FrameLayout sideContainer;
    DrawerLayoutA drawerLayout;
    private ListView cardListView; // 通讯录列表
    private FrameLayout letterBarContainer; // 侧边区容器
    private LinearLayout letterBar; // 侧边Bar
    private FrameLayout sectionBar; // 所有集合区
    public TextView letterPopup; // 弹出框
    /**
     * Filled by buildLetterIndex with each letter mapped to the lowest cardList position whose
     * name starts with it.
     */
    private HashMap<String, Integer> letterIndex; // 索引<字母,名片在数组中的位置>

    /**
     * Sorted letters for the side bar; until buildLetterIndex runs it is empty, and
     * updateLetterBar then adds no letter views.
     */
    public String[] letters = new String[0]; // 索引字母
    /**
     * Pixel height of one letter row, 26 only until updateLetterBar recomputes it; onTouch divides
     * by it to turn a touch into a letter slot.
     */
    private int letterHeight = 26; // 每个索引字母的高度
    /**
     * When false, updateLetterBar hides the whole letter bar container instead of building it.
     */
    boolean initialized = true;
    boolean firstLoad = true;
    private DatabaseHelper dbHelper;
    int scrollState = 0;
    int scrollPosition = 0;

    private String groupId; // 分组Id

    public ProgressBar progressBar;

    LayoutInflater inflater = null;

    ActivityMessageHandler handler = null; // 消息处理对象
    String operate; // 操作标志

    /**
     * 搜索界面部分
     */
    EditText searchEdit;
    Button searchButton;
    GroupListAdapter3 groupAdapter;
    private ListView groupListView;
    String searchKeyword = "";
    GroupItem2 currentGroup = null;

    ArrayList<GroupItem2> groupList = new ArrayList<GroupItem2>();
    ArrayList<GroupItem2> filteredGroups = new ArrayList<GroupItem2>();
    ArrayList<HashMap<String, String>> cardList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> filteredCards = new ArrayList<HashMap<String, String>>();
    private HashMap<String, String> cardInfo = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> checkedCards = new ArrayList<HashMap<String, String>>();
    /**
     * Starting at -1 differs from the default 0 returned when the change-date preference is unset,
     * so the first refreshCardData reloads.
     */
    private long lastChangeDate = -1L;
    com.ab.a.i imageLoader = null;
    /**
     * Ids of cards whose extra number rows bindCardRow shows expanded.
     */
    protected List<String> selectedIds = new ArrayList<String>();
    /**
     * Key is the card id; a null value selects the card as a whole, a list selects only those
     * numbers. Insertion order is kept, and collectSelectedCards emits cards in that order.
     */
    protected LinkedHashMap<String, List<String>> selectedMembers = new LinkedHashMap<String, List<String>>();

    private ProgressDialog progressDialog;
    /**
     * Base text of the select button; updateSelectButton appends the selected count in
     * parentheses.
     */
    private String confirmText = "确定";
    private Button backButton;
    private Button addGroupButton;
    private Button selectButton;
    private View.OnClickListener clickListener = new ActionButtonListener(this);



    /**
     * 加载分组信息
     * @param keyword   关键字，可以为空
     * @param parant    父分组，可以为空
     * @return 分组列表，没有分组时为null
     */
    final ArrayList<GroupItem2> loadGroups(String keyword, GroupItem2 parant) {
    	// Stays null when the cache gives null or no rows, so callers must check for null rather
    	// than for an empty list.
    	ArrayList<GroupItem2> groups = null;
    	ArrayList<HashMap<String, String>> groupMaps = CrmCardCache.loadCrmGroups(context);
    	if(groupMaps != null && groupMaps.size() >0) {
    		if(groupMaps != null && groupMaps.size() > 0) {
    			groups = new ArrayList<GroupItem2>();
    			GroupItem2 group = null;
                String groupId = null;
                String groupName = null;
    			// Each cached row becomes one GroupItem2 carrying its crm_group_id and
    			// crm_group_name; rows are not de-duplicated.
    			for(HashMap<String, String> g : groupMaps) {
                    groupId = g.get("crm_group_id");
                    groupName = g.get("crm_group_name");
                    group = new GroupItem2(this);
                    group.id = groupId;
                    group.name = groupName;
		    		groups.add(group);
    			}
    		}
    	}
    	return groups;
    }

    //从前一个页面获取传递过来的groupid，以便加载出该分组下的成员
    private void readIntentExtras() {
        // Read before initViews runs in onCreate; groupId later keys the member count query and
        // the member task in addMembersToGroup.
        groupId = startIntent.getStringExtra("groupId");
        operate = startIntent.getStringExtra("operate");
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(clickListener);
        addGroupButton = (Button) findViewById(R.id.add_group_button);
        addGroupButton.setOnClickListener(clickListener);
        selectButton = (Button) findViewById(R.id.select_button);
        selectButton.setOnClickListener(clickListener);
        drawerLayout = (DrawerLayoutA) findViewById(R.id.drawer_layout);
        // The drawer's visible part is 200 dp, converted to pixels for this screen.
        drawerLayout.setVisibleWidth(UiUtils.dipToPx(SelectDivideGroupCardActivity.this, 200));
        drawerLayout.setDrawerCallback(new DrawerStateListener2(this));
        sideContainer = (FrameLayout) findViewById(R.id.side_container);
        groupListView = (ListView) findViewById(R.id.group_list_view);
        cardListView = (ListView) findViewById(R.id.card_list_view);

        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(clickListener);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher4(this));

        letterBar = (LinearLayout) findViewById(R.id.letter_bar);
        sectionBar = (FrameLayout) findViewById(R.id.section_bar);
        letterBarContainer = (FrameLayout) findViewById(R.id.letter_bar_container);

        groupAdapter = new GroupListAdapter3(SelectDivideGroupCardActivity.this, context);
        groupListView.setAdapter(groupAdapter);
        cardAdapter = new ContactCardAdapter(this, context);
        cardListView.setAdapter(cardAdapter);

        // The activity itself handles letter bar touches in onTouch.
        letterBar.setOnTouchListener(this);
        letterPopup = (TextView) getLayoutInflater().inflate(R.layout.select_card_overlay, null);
        // The popup is added to the window itself, not to the layout, so it floats over the list;
        // it is sized to its content. onTouch shows and hides it.
        getWindowManager().addView(letterPopup, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT));

        cardListView.setOnItemClickListener(new ContactItemClickListener2(this));
        cardListView.setOnScrollListener(new ContactScrollListener2(this));
    }
    
    final void returnSelectedContacts() {
    	// The limit counts expanded entries, so a card selected with three numbers counts three
    	// toward 100.
    	List<HashMap<String, String>> cards = collectSelectedCards();
        if(cards.size() >100) {//最多选择100个名片
            new AlertDialog.Builder(SelectDivideGroupCardActivity.this)
                    .setTitle("提示")
                    .setMessage("您选择的人数超过100人,可能会影响群发短信功能！")
                    .setPositiveButton("确定", null).show();
            return;
        } else if(cards.size() == 0) {
            new AlertDialog.Builder(SelectDivideGroupCardActivity.this)
                    .setMessage("请选择联系人。")
                    .setTitle("提示")
                    .setPositiveButton("确定", null).show();
            return;
        }
        ArrayList<HashMap<String, String>> receivers = new ArrayList<HashMap<String, String>>();
        String number = null;
    	for(HashMap<String, String> card : cards) {
            HashMap<String, String> ca = new HashMap<String, String>();
    		ca.put("display_name", card.get("crm_card_chn_name"));
            // An empty first mobile falls back to crm_card_mobile2; an absent first mobile gives
            // null here and the card is skipped below.
            if("".equals(card.get("crm_card_mobile"))) {
                number = card.get("crm_card_mobile2");
            } else {
                number = card.get("crm_card_mobile");
            }
            // Cards with no usable number are dropped, so receivers can be shorter than the
            // selection that passed the checks above.
            if(number == null || "".equals(number)) {
                continue;
            }
            ca.put("number", number);
    		receivers.add(ca);
    	}
        Intent intent = new Intent();
        intent.putExtra("crmCardLxr", receivers);
        intent.setClass(SelectDivideGroupCardActivity.this, NewMessageActivity.class);
        // Result code 2, with extra crmCardLxr carrying maps of display_name and number.
        setResult(2, intent);//将数据返回上一个页面
        finish();
        return;
    }

    final void addMembersToGroup() {
        List<HashMap<String, String>> cards = collectSelectedCards();//获取选定的名片
        // This check covers the selection alone; the count query below adds what the group already
        // holds.
        if(cards.size() >100) {//最多选择100个名片
            new AlertDialog.Builder(SelectDivideGroupCardActivity.this)
                    .setTitle("提示")
                    .setMessage("自定义组的成员不能超过100人！")
                    .setPositiveButton("确定", null).show();
            return;
        } else if(cards.size() == 0) {
            new AlertDialog.Builder(SelectDivideGroupCardActivity.this)
                    .setMessage("请选择联系人。")
                    .setTitle("提示")
                    .setPositiveButton("确定", null).show();
            return;
        }
        // count(1) gives the number of member rows already stored for groupId, returned as a
        // string.
        String sql = "select count(1) from tb_sms_group_members where group_id=?";
        String count = dbHelper.queryScalar(sql, new String[] {groupId});
        // For example 90 existing members plus 15 selected gives 105, over 100, so the dialog
        // reports 90 and nothing is added.
        if(Integer.parseInt(count) + cards.size() > 100) {//分组成员总数最多100个
            new AlertDialog.Builder(SelectDivideGroupCardActivity.this)
                    .setTitle("提示")
                    .setMessage("自定义分组成员不能超过100人,目前已有" + count + "人！")
                    .setPositiveButton("确定", null).show();
            return;
        }
        ArrayList<HashMap<String, String>> users = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> user = null;
        for(HashMap<String, String> card : cards) {
            user = new HashMap<String, String>();
            user.put("user_id", card.get("crm_card_id"));
            user.put("display_name", card.get("crm_card_chn_name"));
            // Same fallback as returnSelectedContacts, but no entry is skipped here, so a null
            // number is passed on as is.
            user.put("number", "".equals(card.get("crm_card_mobile"))
                    ? card.get("crm_card_mobile2") : card.get("crm_card_mobile"));
            // Every member built here is tagged with source "3".
            user.put("source", "3");

            users.add(user);
        }

        // AddSmsGroupMemberTask gets groupId and the built user maps; this method returns without
        // waiting for it.
        new AddSmsGroupMemberTask(context, activity, groupId, users).execute("");
    }

    /**
     * 刷新侧边字母索引栏
     */
    final void updateLetterBar() {
        if(!initialized) {
            letterBarContainer.setVisibility(View.GONE);
        } else {
            // Old letter views go first, so with no letters the bar is left empty and the
            // container's visibility is not changed.
            letterBar.removeAllViews();
            if(letters.length != 0) {
                // The bar height less 10 px is split evenly, capped at 50; a 530 px bar with 26
                // letters gives 20 px each, while 5 letters would give 104, capped to 50.
                letterHeight = (letterBar.getHeight() - 10) / letters.length;
                if(letterHeight > 50) {
                    letterHeight = 50;
                }
                // One LayoutParams instance is shared by every letter view.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, letterHeight);
                for(String letter : letters) {
                    TextView letterView = new TextView(appContext);
                    letterView.setLayoutParams(lp);
                    letterView.setText(letter);
                    letterView.setTextAppearance(this, R.style.letterNavStyle);
                    letterView.setGravity(Gravity.CENTER);// 居中
                    letterBar.addView(letterView);
                }
                letterBarContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 收集选定的名片，有多个号码的名片按选中的号码各生成一条
     */
    private List<HashMap<String, String>> collectSelectedCards() {
        // Order follows selectedMembers' insertion order. A card with a non-empty number list
        // gives one map per number, with the card id, the name and that number under
        // crm_card_mobile. A null or empty list adds the full cached card map.
        List<HashMap<String, String>> cards = new ArrayList<HashMap<String, String>>();
        if(selectedMembers != null && selectedMembers.size() > 0) {
            for(Map.Entry<String, List<String>> entry : selectedMembers.entrySet()) {
                String cardId = entry.getKey();
                // The cardInfo field is overwritten on each entry, and for a whole-card entry the
                // map from findCardById is added as it is.
                cardInfo = CrmCardCache.findCardById(appContext, cardId);
                // A card "7" with numbers ["138","139"] yields two maps, each with id 7, the
                // cached name and one number under crm_card_mobile.
                if(entry.getValue() != null && entry.getValue().size() > 0) {
                    for(String number : entry.getValue()) {
                        HashMap<String, String> card = new HashMap<String, String>();
                        card.put("crm_card_id", cardId);
                        card.put("crm_card_chn_name", cardInfo.get("crm_card_chn_name"));
                        card.put("crm_card_mobile", number);
                        cards.add(card);
                    }
                    continue;
                }
                cards.add(cardInfo);
            }
            return cards;
        }
        return cards;
    }

    /**
     * letterBar触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The event is passed to the activity's own touch handling before the bar reacts to it.
        super.onTouchEvent(ev);
        // Any action other than down or move, such as up or cancel, clears the bar background and
        // hides the popup.
        if (ev.getAction() != MotionEvent.ACTION_DOWN && ev.getAction() != MotionEvent.ACTION_MOVE) {
            letterBar.setBackgroundResource(0);
            letterPopup.setVisibility(View.INVISIBLE);

        } else {
            letterBar.setBackgroundResource(R.drawable.letter_nav_bg);
            letterPopup.setVisibility(View.VISIBLE);
            int[] xy = new int[2];
            sectionBar.getLocationOnScreen(xy);
            // The touch's offset below the top of sectionBar divided by letterHeight gives the
            // slot; raw y 300, bar top 100 and 20 px letters give slot 10.
            int pos = (int) ((ev.getRawY() - (float) xy[1]) / (float) letterHeight);
            int position = cardAdapter.getPositionForSection(pos);
            // A negative position from the adapter leaves the list where it is.
            if (position >= 0)
            {
                cardListView.setSelectionFromTop(position, 0);
            }
        }
        // Returning true keeps the later move and up events coming to this listener.
        return true;
    }

    //名片数据有变化时重新加载
    public void refreshCardData() {
        searchEdit.clearFocus();
        long changeDate = prefs.getLong("p_crm_card_change_date", 0);
        // Reloads when the stored change date has moved or the adapter shows nothing; keyword and
        // chosen group are reset so the reload starts unfiltered.
        if (lastChangeDate != changeDate || cardAdapter.getCount() == 0) {// 有数据变化
            lastChangeDate = changeDate;
            searchKeyword = "";
            currentGroup = null;
            handler.sendEmptyMessage(1);
        }
        // Message 9 is posted on every call, whether or not a reload was asked for.
        handler.sendEmptyMessage(9);
    }

    /**
     * 构建侧边Bar按字母导航
     */
    public void buildLetterIndex() {
        letterIndex = new HashMap<String, Integer>();
        // Walking from the end makes the last put for each letter its lowest position, so the
        // index points at the first card under that letter.
        for (int i = cardList.size() - 1; i >= 0; i--) {
            String offsetString = (cardList.get(i)).get("crm_card_name_PY_Q");
            offsetString = CommonUtils.trimOrEmpty(offsetString);
            String letterString = "#";
            // Names whose trimmed pinyin is empty, or whose upper-cased first character falls
            // outside A to Z, go under "#".
            if (offsetString != null && offsetString.length() != 0) {
                letterString = offsetString.substring(0, 1).toUpperCase();
                if (letterString.charAt(0) > 'Z' || letterString.charAt(0) < 'A')
                    letterString = "#";
            }
            letterIndex.put(letterString, Integer.valueOf(i));
        }
        Set<String> keys = letterIndex.keySet(); // set of letters
        Iterator<String> iterator = keys.iterator();
        ArrayList<String> keyList = new ArrayList<String>();
        while (iterator.hasNext())
            keyList.add(iterator.next());

        // Natural string order puts "#" ahead of "A", so it heads the bar.
        Collections.sort(keyList);
        letters = new String[keyList.size()];
        keyList.toArray(letters);
    }

    /**
     * 构建左侧分组菜单
     */
    public void refreshGroupList() {
		// Rebuilds filteredGroups from groupList and tells the group list view to redraw.
		filteredGroups = filterGroups(groupList);
    	groupAdapter.notifyDataSetChanged();
    }

    /**
     * 分组筛选过滤器
     * @param groups 分组列表
     * @return 筛选后的分组列表
     */
    public ArrayList<GroupItem2> filterGroups(ArrayList<GroupItem2> groups) {
		ArrayList<GroupItem2> filterGroups = new ArrayList<GroupItem2>();
		// With groupList null or empty an empty list comes back, whatever was passed in.
		if(groupList == null || groupList.size() <= 0) return filterGroups;
		// No condition is applied, so the result holds the passed groups in the same order.
		for(GroupItem2 group : groups) {
			filterGroups.add(group);
		}
    	return filterGroups;
    }

    /**
     * 选中列表中的全部名片
     */
    final void selectCards() {
		if(cardList != null && cardList.size() > 0) {
			for(HashMap<String, String> card : cardList) {
				String id = card.get("crm_card_id");
				String m1 = card.get("crm_card_mobile");
				String m2 = card.get("crm_card_mobile2");
				String w1 = card.get("crm_card_workPhone");
				String w2 = card.get("crm_card_workPhone2");
				// The four number fields are joined with commas, skipping null and empty ones, and
				// the trailing comma is cut; mobile "138" and work phone "010" give "138,010".
				StringBuilder sb = new StringBuilder();
				if(m1 != null && !"".equals(m1)) {
					sb.append(m1).append(",");
				}
				if(m2 != null && !"".equals(m2)) {
					sb.append(m2).append(",");
				}
				if(w1 != null && !"".equals(w1)) {
					sb.append(w1).append(",");
				}
				if(w2 != null && !"".equals(w2)) {
					sb.append(w2).append(",");
				}
				if(sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				String[] phones = null;
				if(sb.length() > 0) {
					phones = sb.toString().split(",");
				}
				// Two or more numbers store the full list, so each of them counts as chosen; one
				// or none stores null, meaning the whole card.
				if(phones != null && phones.length >= 2) {
					List<String> m = new ArrayList<String>();
					for(int i = 0; i < phones.length; i++) {
						m.add(phones[i]);
					}
					// put replaces any earlier selection held for the same card id.
					selectedMembers.put(id, m);
				} else {
					 selectedMembers.put(id, null);
				}
			}
			
			cardAdapter.notifyDataSetChanged();
		}
		// Runs even for an empty list, so the button text always matches selectedMembers.
		updateSelectButton();
    }
    
    /**
     * Only cards present in cardList are removed; selections for cards outside the current list
     * stay in selectedMembers.
     */
    final void deselectCards() {
    	if(cardList != null && cardList.size() > 0) {
			for(HashMap<String, String> card : cardList) {
				if(selectedMembers.containsKey(card.get("crm_card_id"))) {
					selectedMembers.remove(card.get("crm_card_id"));
				}
			}
			cardAdapter.notifyDataSetChanged();
		}
    	updateSelectButton();
    }

    
    /**
     * A null entry counts one and a list counts its size; one whole card plus one card with three
     * numbers shows confirmText followed by (4).
     */
    final void updateSelectButton() {
    	if(selectedMembers.size() != 0) {
			int n = 0;
			for(Map.Entry<String, List<String>> entry : selectedMembers.entrySet()) {
				if(entry.getValue() == null) {
					n++;
					continue;
				}
				n += entry.getValue().size();
			}
			selectButton.setText(confirmText + "(" + n + ")");
		} else {
			selectButton.setText(confirmText);
		}
    	
    }

    /**
     * With one number in split only the checkbox drawable is set; with several, one clickable row
     * per number is added under the card. Expansion follows selectedIds, and each row's checkbox
     * starts checked when selectedMembers holds that number for the card.
     */
    protected void bindCardRow(HashMap<String, String> cardInfo,
    		String[] split, final CardViewHolder holder) {
		if (split != null && split.length >= 1) {
			// The holder's extra rows are cleared and collapsed first so nothing from a previous
			// bind of this holder remains.
			holder.extraRow.removeAllViews();
			holder.groupRow.setVisibility(View.GONE);
			holder.arrowIcon.setBackgroundResource(R.drawable.btn_down_nor);
			final String cardId = cardInfo.get("crm_card_id");
			if(selectedIds.contains(cardId)) {
				holder.extraRow.setVisibility(View.VISIBLE);
				holder.arrowIcon.setBackgroundResource(R.drawable.btn_up_nor);
			} else {
				holder.extraRow.setVisibility(View.GONE);
			}
			if(split.length > 1) {
				for(int i = 0; i < split.length; i++) {
					holder.groupRow.setOrientation(LinearLayout.VERTICAL);
					LinearLayout ll = new LinearLayout(appContext);
					ll.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_selector));
					
					LinearLayout ll2 = new LinearLayout(appContext);
					ll2.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams llLp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					llLp2.leftMargin = DisplayUtils.dipToPx(appContext, 34);
					llLp2.rightMargin = DisplayUtils.dipToPx(appContext, 10);
					llLp2.bottomMargin = DisplayUtils.dipToPx(appContext, 9);
					llLp2.topMargin = DisplayUtils.dipToPx(appContext, 10);
					
					View view = new View(appContext);
					LinearLayout.LayoutParams llLp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The divider line is 0.5 dp high, converted to pixels.
					llLp3.height = DisplayUtils.dipToPx(appContext, 0.5f);
					view.setBackgroundColor(this.getResources().getColor(R.color.list_divider));
					CheckBox checkBox = new CheckBox(appContext);
					checkBox.setButtonDrawable(R.drawable.checkbox_selector);
					// The checkbox takes no focus or clicks itself; a tap on the whole row goes to
					// GroupCheckListener2 with this checkbox, the card id and the number.
					checkBox.setFocusable(false);
					checkBox.setFocusableInTouchMode(false);
					checkBox.setClickable(false);
					// The tag holds this number's index within split.
					checkBox.setTag(i);
					
					LinearLayout.LayoutParams checkboxLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					checkboxLp.rightMargin = DisplayUtils.dipToPx(appContext, 5);
					
					final String fs = split[i];
					
					final TextView tv = new TextView(appContext);
					tv.setText(fs);
					tv.setTextColor(0xff66748e);
					
					List<String> receivers = selectedMembers.get(cardId);
					if(receivers != null && receivers.contains(fs)) {
						checkBox.setChecked(true);
					}
					
					ll.setOnClickListener(new GroupCheckListener2(this, checkBox, cardId, fs, holder));
					
					ll2.addView(checkBox, checkboxLp);
					ll2.addView(tv);
					
					ll.addView(view, llLp3);
					ll.addView(ll2, llLp2);

					holder.extraRow.addView(ll, llLp);
				}
				// With several numbers the card's own checkbox is handled by
				// CardGroupCheckListener, which gets the whole split array.
				holder.selectBox.setOnClickListener(new CardGroupCheckListener(this, holder, cardId, split));
			} else {
				holder.selectBox.setButtonDrawable(R.drawable.checkbox_selector);
			}
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.select_meeting_cardholder_list_ui);
        handler = new ActivityMessageHandler(this);
        prefs = new PrefsHelper(appContext, "jttxl_prarm_file");
        inflater = LayoutInflater.from(appContext);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        imageLoader = new com.ab.a.i(appContext);
        imageLoader.d(100);
        imageLoader.e(100);
        imageLoader.f(1);
        imageLoader.c(R.drawable.user_head_default);
        // Extras are read before initViews; dbHelper is set last, and addMembersToGroup depends on
        // it.
        readIntentExtras();
        initViews();
        firstLoad = true;
        dbHelper = new DatabaseHelper(this);
    }

    @Override
    protected void onDestroy() {
        // The popup was added straight to the window manager in initViews, so it has to be removed
        // from there before the activity goes away.
        getWindowManager().removeView(letterPopup);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // On the "IMS" platform type the screen is set to landscape (orientation value 0).
        if ("IMS".equals(DisplayUtils.getPlatformType(this))) {
            setRequestedOrientation(0);
        }
        // The selection of listed cards is cleared before refreshCardData may ask for a reload.
        deselectCards();
        refreshCardData();
        super.onResume();
    }

}
