/*
 * Lets the user tick members of one SMS group, chosen by the "groupId" extra, for removal, using
 * the same member query and letter index bar as DivideGroupActivity. Each member map stores its
 * tick as the string "true" or "false" under "cBox". selectAll and unselectAll rewrite that key on
 * every row and refresh the adapter. updateConfirmButton shows how many rows are ticked, and
 * confirmRemove asks for confirmation before handing the ticked rows to ConfirmDeleteListener.
 * DivideGroupActivity starts this screen with request code 4 and reloads its own list when it
 * returns.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DivideGroupDelMemberActivity extends BaseActivity implements View.OnTouchListener {
    private final String tag = DivideGroupDelMemberActivity.class.getSimpleName();
    /**
     * Created in onCreate; it receives message 1 each time the window gains focus.
     */
    public UpdateHandler handler;
    protected BaseActivity activityRef;
    protected Context context;
    protected Intent intent;
    private DatabaseHelper dbHelper;
    String groupId;
    /**
     * Base label of the confirm button; updateConfirmButton appends the ticked count to it.
     */
    private String confirmText = "确定";
    boolean selectMode = false;
    /**
     * One listener object is attached to both the select-all and the confirm button, and it
     * receives whichever view was clicked.
     */
    private View.OnClickListener clickListener = new SelectAllClickListener(this);

    MemberListAdapter adapter;
    int index = 0;

    private Button backButton;
    private Button selectAllButton;
    private Button confirmButton;

    TextView floatingHeader;
    FrameLayout indexBarContainer;
    private FrameLayout listContainer;
    private LinearLayout indexBar; // 索引条
    private ListView memberList;

    EditText searchEdit;
    /**
     * loadMembers replaces this list with the query result, after which it is the same object as
     * allMembers.
     */
    ArrayList<HashMap<String, String>> members = new ArrayList<HashMap<String, String>>();
    public String[] letters = new String[]{};
    /**
     * Maps each entry of letters to the position of its first member in members; it stays null
     * until buildLetterIndex runs.
     */
    HashMap<String, Integer> letterIndex;
    ArrayList<HashMap<String, String>> allMembers = new ArrayList<HashMap<String, String>>();

    boolean showIndex = true;
    /**
     * Pixel height of one index-bar row; it is 26 until showLetterBar recomputes it, and onTouch
     * divides by it.
     */
    private int itemHeight = 26;

    private LinearLayout emptyLayout;
    private LinearLayout listLayout;
    private LinearLayout checkedLayout;

    ProgressDialog progressDialog = null;

    com.ab.a.i imageLoader = null;

    private TextView titleView;

    /**
     * 初始化界面控件
     */
    private void initViews() {

        progressDialog = new ProgressDialog(DivideGroupDelMemberActivity.this);

        String groupName = intent.getStringExtra("groupName");
        titleView = (TextView) findViewById(R.id.top_bar_title);
        titleView.setText(groupName);
        confirmButton = (Button) findViewById(R.id.confirm_delete_member_btn);
        backButton = (Button) findViewById(R.id.cust_add_back_btn);
        searchEdit = (EditText) findViewById(R.id.group_manage_edit_search);
        // loadMembers has already run, so this shows the number of rows loaded for the group.
        searchEdit.setHint("全部" + (allMembers == null ? 0 : allMembers.size()) + "人");
        emptyLayout = (LinearLayout) findViewById(R.id.group_manage_layout_empty);
        listLayout = (LinearLayout) findViewById(R.id.group_divide_layout_list);
        selectAllButton = (Button) findViewById(R.id.deselect_all_btn);
        checkedLayout = (LinearLayout) findViewById(R.id.checked_layout);
        memberList = (ListView) findViewById(R.id.group_divide_list);
        // The adapter receives the list loadMembers produced, since onCreate loads before it calls
        // initViews.
        adapter = new MemberListAdapter(DivideGroupDelMemberActivity.this, context,
                members);
        memberList.setAdapter(adapter);
        if (members == null || members.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }

        listContainer = (FrameLayout) findViewById(R.id.group_divide_list_container);
        indexBarContainer = (FrameLayout) findViewById(R.id.group_divide_indexbar_container);

        indexBar = (LinearLayout) findViewById(R.id.group_divide_indexbar);
        indexBar.setOnTouchListener(this);

        // The header is inflated with no parent and added as its own untouchable, unfocusable
        // window, so touches on the index bar still reach onTouch.
        floatingHeader = (TextView) getLayoutInflater().inflate(R.layout.layout_name_index_floating_header, null);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        getWindowManager().addView(floatingHeader, lp);
        memberList.setOnScrollListener(new MemberScrollListener(this));

    }


    /**
     * 绑定listener
     */
    private void bindListeners() {

       backButton.setOnClickListener(new BackClickListener2(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher5(this));

        //点击item选择
        memberList.setOnItemClickListener(new MemberItemClickListener(this));

        selectAllButton.setOnClickListener(clickListener);

        confirmButton.setOnClickListener(clickListener);
    }

    final void confirmRemove(){

        List<HashMap<String,String>> checkedMembers=getCheckedMembers();
        // With nothing ticked, an alert is shown and nothing is removed.
        if (checkedMembers.size()==0){
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请选择联系人。")
                    .setPositiveButton("确定",null)
                    .show();
        }else {
            // ConfirmDeleteListener receives the list of ticked maps built just above.
            new AlertDialog.Builder(activityRef).setTitle("提示").setMessage("确认移除已勾选联系人？")
                    .setPositiveButton("确认",new ConfirmDeleteListener(this,checkedMembers))
                    .setNegativeButton("取消",null)
                    .show();
        }
    }


    final void unselectAll() {
        // Every row in members gets "false", the list is pushed back to the adapter, and the label
        // is recounted; on an empty list only the label is updated.
        if (members != null && members.size() > 0) {
            for (HashMap<String, String> member : members) {
                member.put("cBox", "false");
            }
            if (adapter != null) {
                adapter.setData(members);
            }
        }
        updateConfirmButton();
    }

    final void selectAll() {
        // Same as unselectAll but writes "true", so the label then shows the full count.
        if (members != null && members.size() > 0) {
            for (HashMap<String, String> member : members) {
                member.put("cBox", "true");
            }
            if (adapter != null) {
                adapter.setData(members);
            }
        }
        updateConfirmButton();
    }

    final void updateConfirmButton() {
        List<HashMap<String, String>> checkedMembers = getCheckedMembers();
        // Example: with 3 rows ticked the button reads "确定(3)"; with none it reads "确定".
        if (checkedMembers.size() == 0) {
            confirmButton.setText(confirmText);
        } else {
            confirmButton.setText(confirmText + "(" + checkedMembers.size() + ")");
        }
    }

    private List<HashMap<String, String>> getCheckedMembers() {
        List<HashMap<String, String>> checkedList = new ArrayList<HashMap<String, String>>();
        // Scans allMembers, not members; a row with no "cBox" key, or any value other than "true",
        // counts as unticked.
        if (allMembers != null && allMembers.size() > 0) {
            for (HashMap<String, String> member : allMembers) {
                if ("true".equals(member.get("cBox"))) {
                    checkedList.add(member);
                }
            }
        }
        return checkedList;
    }

    final void showLetterBar() {
        // With showIndex false the container is hidden; with no letters the old rows are removed
        // and the method returns without touching the container's visibility.
        if (!showIndex) {
            indexBarContainer.setVisibility(View.GONE);
            return;
        } else {
            indexBar.removeAllViews();
            if (letters.length == 0) {
                return;
            }
        }

        int indexBarHeight = indexBar.getHeight();
        // Example: a 550 px bar with 27 letters gives (550 - 10) / 27 = 20 px per row; larger
        // results are capped at 50.
        itemHeight = (indexBarHeight - 10) / letters.length;
        if (itemHeight > 50) itemHeight = 50;
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, itemHeight);
        // 添加索引
        for (String letter : this.letters) {
            TextView text = new TextView(context);
            text.setLayoutParams(lParams);
            text.setText(letter);
            text.setTextAppearance(context, R.style.indexbar_letter_style);
            text.setGravity(Gravity.CENTER);
            indexBar.addView(text);
        }

        indexBarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 加载联系人列表
     */
    private void loadMembers() {
        // Ordering by py_q keeps members with the same first letter next to each other, so each
        // letterIndex entry marks the start of a block.
        ArrayList<HashMap<String, String>> oldMembers = dbHelper
                .queryList(
                        "select group_id,user_id,display_name,number,"
                                + "group_user_id,py_j,py_q,source from tb_sms_group_members where group_id=? order by py_q",
                        new String[]{groupId});

        // A null query result leaves both lists as they were, which is empty on the first call.
        if (oldMembers != null) {
            for (HashMap<String, String> member : oldMembers) {
                // Only rows whose source is "1" get a photo_id, looked up by their number.
                if ("1".equals(member.get("source"))) //来自通讯录
                {
                    HashMap<String, String> contact = ContactHelper.getContactByNumber(context, member.get("number"));
                    if (contact != null) {
                        member.put("photo_id", contact.get("photo_id"));
                    }
                }
            }

            this.members = oldMembers;

            // Both fields now point to one list, so ticks written through members are seen by
            // getCheckedMembers through allMembers.
            this.allMembers = members;
        }
    }


    public void buildLetterIndex() {
        this.letterIndex = new HashMap<String, Integer>();

        // Walking from the end and overwriting leaves each letter mapped to its smallest position,
        // so tapping a letter jumps to the first member under it.
        for (int i = members.size() - 1; i >= 0; i--) {
            HashMap<String, String> member = members.get(i);
            String pyq = CommonUtils.trimOrEmpty(member.get("py_q"));

            String firstLetter = "#";
            if (pyq == null || pyq.length() == 0) {

            } else {
                firstLetter = pyq.substring(0, 1).toUpperCase();
                // Any first character outside A–Z after upper-casing falls under "#".
                if (firstLetter.charAt(0) > 'Z' || firstLetter.charAt(0) < 'A') {
                    firstLetter = "#";
                }
            }

            //覆盖前面的索引，保留最后一个
            letterIndex.put(firstLetter, Integer.valueOf(i));
        }

        Iterator<String> it = this.letterIndex.keySet().iterator();
        ArrayList<String> temp = new ArrayList<String>();
        while (it.hasNext()) temp.add(it.next());

        // "#" sorts before "A" by character code, so it becomes the first row of the bar.
        Collections.sort(temp);

        this.letters = new String[temp.size()];
        temp.toArray(this.letters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.divide_group_del_member_layout);
        this.activityRef = this;
        this.context = this;
        this.intent = getIntent();
        this.dbHelper = new DatabaseHelper(this);
        this.handler = new UpdateHandler(this);
        // groupId must be set before loadMembers, because the query uses it as its only argument.
        groupId = intent.getStringExtra("groupId");
        loadMembers();
        this.initViews();
        this.bindListeners();

        imageLoader = new com.ab.a.i(context);//加载图片
        imageLoader.d(100); //设置图片宽度为100像素
        imageLoader.e(100);//设置图片高度为100像素
        imageLoader.f(1);    //设置到的类型
        imageLoader.c(R.drawable.headphoto); //设置图片下载期间显示的图片
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The header window added in initViews is removed here when the activity is destroyed.
        WindowManager windowManager = getWindowManager();
        windowManager.removeView(floatingHeader);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 快速索引条触屏事件处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                indexBar.setBackgroundResource(R.drawable.indexbar_bg);
                floatingHeader.setVisibility(View.VISIBLE);
                int[] location = new int[2];
                listContainer.getLocationOnScreen(location);
                //一个索引占有的高度和当前触屏位置所占的索引值
                int touchIndex = (int) ((event.getRawY() - location[1]) / itemHeight);
                // (event.getRawY() - location[1])：手向下偏移的距离
                int sectionPosition = adapter.getSectionPosition(touchIndex);
                // A negative position from the adapter leaves the list where it is.
                if (sectionPosition >= 0)
                    memberList.setSelectionFromTop(sectionPosition, 0);
                break;
            default:
                indexBar.setBackgroundResource(0);
                floatingHeader.setVisibility(View.INVISIBLE);
                break;
        }
        // Returning true for every event, including DOWN, keeps the later MOVE and UP events
        // coming to this listener.
        return true;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // This runs each time the window regains focus, so message 1 can be sent many times.
            handler.sendEmptyMessage(1);
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
