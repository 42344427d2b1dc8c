/*
 * Shows the personal address book: a drawer list of contact groups beside a contact list with a
 * touchable A to Z side bar and a floating letter hint. onCreateView inflates the layout and
 * bindViews stores its views. onActivityCreated then creates the handler and wires adapters and
 * listeners in setupViews, in that order. onResume calls refreshIfChanged, which compares a stored
 * change time and posts handler messages. buildLetterIndex turns allContacts into letterIndex and
 * sorted sectionLabels. updateLetterIndex draws those labels into the bar, and onTouch maps a
 * finger position back to a label row and scrolls the list. The hint lives in its own window,
 * which onDestroyView removes.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.entcard.TxlPageFragment;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.base.BaseFragment;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.DrawerLayoutA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

// ============================================================================
// PersonalTxlFragment.java - 个人通讯录碎片
//
// 左侧抽屉显示联系人分组列表，右侧显示联系人列表和字母索引栏。
// 用 HashMap 作为联系人数据容器。
// ============================================================================
public class PersonalTxlFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * 查询所有的分组，并转换为分组对象列表。
     * 没有任何分组时返回 null。
     *
     * @param s 未使用
     * @param group 未使用
     * @return 分组列表
     */
    final ArrayList<ContactGroup> loadGroups(String s, ContactGroup group) {

        // Stays null when ContactHelper returns null or an empty list, so callers must treat null,
        // not an empty list, as having no groups.
        ArrayList<ContactGroup> arraylist = null;
        // 查询所有的分组，将分组以列表形式（HashMap键值对）返回
        ArrayList<HashMap<String, String>> arrayList_Maps_Group = ContactHelper.loadContactGroups(activity);

        if (arrayList_Maps_Group != null && arrayList_Maps_Group.size() > 0) {
            // 初始化创建集合空间
            arraylist = new ArrayList<ContactGroup>();
            // 循环查看每个分组的信息
            for (HashMap<String, String> hashmap : arrayList_Maps_Group) {
                // 提取分组的Id属性
                String gId = hashmap.get("group_id");
                // 提取分组的名称属性
                String gName = hashmap.get("group_name");
                // 创建当前循环的分组对象
                ContactGroup contactgroup1 = new ContactGroup();
                // 填充当前循环分组类的Id属性
                contactgroup1.id = gId;
                // 填充当前循环分组类的名称属性
                contactgroup1.name = gName;
                // 将分组放入集合中
                arraylist.add(contactgroup1);
            }
        }
        return arraylist;
    }

    /**
     * 查找布局中的各个控件。
     * 在 onCreateView() 中被调用。
     *
     * @param view 当前碎片的根视图
     */
    private void bindViews(View view) {

        // 查找抽屉布局控件
        drawerLayout = (DrawerLayoutA) view.findViewById(R.id.drawerLayout);

        // 查找抽屉中的ListView（分组列表）
        indexList = (ListView) view.findViewById(R.id.indexList);

        // 查找主界面的ListView（联系人列表）
        contactList = (ListView) view.findViewById(R.id.contactList);

        // 查找按钮
        searchButton = (Button) view.findViewById(R.id.searchButton);

        // 查找搜索输入框
        searchInput = (EditText) view.findViewById(R.id.searchInput);

        // 查找侧边字母索引栏布局
        indexBar = (LinearLayout) view.findViewById(R.id.index_bar);

        // 查找索引容器布局
        indexContainer = (FrameLayout) view.findViewById(R.id.index_container);

        // 查找侧边栏外层容器布局
        sideBarLayout = (FrameLayout) view.findViewById(R.id.side_bar);
    }

    /**
     * 初始化界面组件和事件监听器。
     */
    private void setupViews() {

        // 设置抽屉划出时的宽度（200dp）
        drawerLayout.setVisibleWidth(UiUtils.dipToPx(activity, 200.0F));

        // 设置划出、划回时执行的回调
        drawerLayout.setDrawerCallback(new DrawerStateListener(this));

        // 设置按钮的点击事件
        searchButton.setOnClickListener(clickListener);

        // 设置搜索输入框的文本变化监听器
        searchInput.addTextChangedListener(new SearchTextWatcher2(this));

        // 初始化分组列表的适配器
        indexAdapter = new GroupListAdapter(this, activity);
        indexList.setAdapter(indexAdapter);

        // 初始化联系人列表的适配器
        contactAdapter = new ContactListAdapter(this, activity);
        contactList.setAdapter(contactAdapter);

        // 设置联系人列表条目的点击事件
        contactList.setOnItemClickListener(new ContactItemClickListener2(this));

        // Adding the hint as its own application window lets it float over the list. A failure
        // here is only logged and leaves letterHint without a parent, which is the case
        // onDestroyView checks for.
        try {

            // 将 pinyin_hint_text 布局转换成为View
            letterHint = (TextView) activity.getLayoutInflater().inflate(
                    R.layout.pinyin_hint_text, null);

            // 获取窗口管理器（用于添加悬浮窗口）
            WindowManager windowmanager = activity.getWindowManager();

            // 创建窗口布局参数对象
            WindowManager.LayoutParams windowmanager_layoutparams = new WindowManager.LayoutParams(
                    -2,  // 宽度：自适应
                    -2,  // 高度：自适应
                    WindowManager.LayoutParams.TYPE_APPLICATION,  // 类型：普通应用窗口
                    24,  // 不获取焦点，不接收触摸
                    -3);  // 格式：半透明

            // 将字母提示框添加到窗口中显示
            windowmanager.addView(letterHint, windowmanager_layoutparams);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置字母索引栏的触摸监听器（实现滑动选择字母的功能）
        indexBar.setOnTouchListener(this);

        // 设置索引栏支持长按操作
        indexBar.setLongClickable(true);

        // 设置联系人列表的滚动监听器
        contactList.setOnScrollListener(new ContactScrollListener2(this));
    }

    /**
     * 更新字母索引栏。
     * 当联系人列表加载完成或数据变化时调用。
     */
    final void updateLetterIndex() {

        // 判断是否需要显示字母索引栏
        if (!indexVisible) {
            // With the index turned off, the whole side bar is hidden and any label views already
            // in the bar are left as they are.
            sideBarLayout.setVisibility(View.GONE);

        } else {

            // 清空索引栏中所有已有的字母视图
            indexBar.removeAllViews();

            // 有字母标签时才显示
            if (sectionLabels.length != 0) {

                // 计算每个字母的平均高度（根据索引栏实际高度和字母总数计算）
                indexItemHeight = (indexBar.getHeight() - 10) / sectionLabels.length;

                // 限制每个字母的最大高度为50px
                if (indexItemHeight > 50)
                    indexItemHeight = 50;

                // 创建布局参数（宽度撑满，高度为计算出的字母高度）
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                        -1, indexItemHeight);

                // 遍历所有字母标签，动态创建并添加字母 TextView
                for (String s : sectionLabels) {
                    // Every label shares the one LayoutParams built above, so all rows get the
                    // same height that onTouch later divides by. For a bar 500 px tall with 20
                    // labels, (500 - 10) / 20 gives 24 px rows, while 8 labels would give 61 px
                    // and be capped at 50.
                    TextView textview = new TextView(activity);
                    textview.setLayoutParams(layoutparams);
                    textview.setText(s);
                    textview.setTextAppearance(activity, R.style.letter_index_style);
                    textview.setGravity(Gravity.CENTER);
                    indexBar.addView(textview);
                }
                // 加载好所有索引字母后，设置外层容器可见
                sideBarLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 复制分组列表。
     * 没有任何分组（allGroups为空）时返回空列表。
     *
     * @param arraylist 分组列表
     * @return 新的分组列表
     */
    public ArrayList<ContactGroup> filterGroups(ArrayList<ContactGroup> arraylist) {
        // The result is always a new list. It is empty when allGroups holds nothing; otherwise it
        // holds every element of the argument in the same order.
        ArrayList<ContactGroup> arraylist1 = new ArrayList<ContactGroup>();
        if (allGroups == null || allGroups.size() <= 0) {
            return arraylist1;
        } else {
            // 将所有分组添加到结果列表中
            for (ContactGroup contactgroup1 : arraylist) {
                arraylist1.add(contactgroup1);
            }
            return arraylist1;
        }
    }

    /**
     * 刷新联系人列表。
     * 通过比较联系人变更时间判断是否需要重新加载。
     */
    public void refreshIfChanged() {
        // 清除搜索输入框的焦点
        searchInput.clearFocus();

        // 读取联系人变更时间
        long changeDate = preferences.getLong("p_card_change_date", 0L);

        // 检查联系人是否有变化
        if (lastChangeDate != changeDate) {

            // 保存新的变更时间
            lastChangeDate = changeDate;

            // 清空过滤条件
            filterText = "";
            // Both filters are reset before the reload messages are sent, so the handler sees no
            // keyword and no selected group.
            selectedGroup = null;

            // 1秒后装载分组信息
            handler.sendEmptyMessageDelayed(1, 1000L);

            // Message 9 is sent at once, ahead of the message 1 delayed by one second above, so it
            // is handled first.
            handler.sendEmptyMessage(9);

        } else {
            // When the stored time is unchanged, only message 2 is sent and the current keyword
            // and group are kept.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 构建字母索引字典和索引数组。
     * 将所有联系人按首字母A-Z分组，用于快速跳转功能。
     */
    public void buildLetterIndex() {
        // 字母索引
        letterIndex = new HashMap<String, Integer>();

        // 从后向前遍历，最后记录的是每个字母最前面的位置
        for (int i = allContacts.size() - 1; i >= 0; i--) {

            // 获取当前联系人的拼音（py_q）
            HashMap<String, String> hashmap = allContacts.get(i);
            String s = CommonUtils.trimOrEmpty(hashmap.get("py_q"));

            String s1;

            // Besides empty pinyin, any name whose first letter falls outside A to Z after
            // upper-casing, such as a digit, goes into the "#" group.
            if (s == null || s.length() == 0)
                s1 = "#";  // 没有拼音的使用"#"分组
            else {
                // 转换成大写字母
                s1 = s.substring(0, 1).toUpperCase();
                // 不在 A-Z 之间的字符也使用"#"分组
                if (s1.charAt(0) > 'Z' || s1.charAt(0) < 'A')
                    s1 = "#";
            }

            // The loop runs from the end and later puts overwrite earlier ones, so each letter
            // ends up mapped to its lowest index. For py_q values "an", "bo" and "bai" at
            // positions 0, 1 and 2, B is stored as 2 and then replaced by 1.
            letterIndex.put(s1, Integer.valueOf(i));
        }

        // 获取所有联系人实际使用到的字母
        Set<String> set = letterIndex.keySet();

        // The for loop has an empty body and copies every key into the list through its update
        // clause. Sorting by String order then puts "#" (code 35) before "A".
        ArrayList<String> arraylist = new ArrayList<String>();
        for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); arraylist
                .add(iterator.next()))
            ;

        // 对字母进行排序
        Collections.sort(arraylist);

        // 创建字母标签数组
        sectionLabels = new String[arraylist.size()];

        // 将排序后的字母转换为数组
        arraylist.toArray(sectionLabels);
    }

    /**
     * 刷新分组列表的显示。
     */
    public void refreshList() {

        // 重新生成显示的分组列表
        shownGroups = filterGroups(allGroups);

        // 通知适配器数据已变化
        indexAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // onActivityCreated runs after onCreateView, so the views found by bindViews exist when
        // setupViews wires them. The handler is created first so the listeners set up there can
        // post to it.
        super.onActivityCreated(bundle);

        // 初始化消息处理器
        handler = new ContactHandler2(this);

        // 设置各种界面视图和监听器
        setupViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
            Bundle bundle) {

        // 加载 pctxl_main 布局
        View view = layoutinflater.inflate(R.layout.pctxl_main, viewgroup, false);

        // 绑定布局中的各个控件
        bindViews(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The parent check skips removal when the earlier addView failed, since
        // WindowManager.removeView throws for a view it does not hold.
        if (letterHint != null && letterHint.getParent() != null) {
            activity.getWindowManager().removeView(letterHint);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 暂停时隐藏字母提示框。
     */
    @Override
    public void onPause() {
        // letterHint is created in setupViews during onActivityCreated, which comes before onStart
        // and onPause, so it is set when these run.
        letterHint.setVisibility(View.INVISIBLE);
        super.onPause();
    }

    /**
     * 恢复时刷新联系人列表（如果数据有变化）。
     */
    @Override
    public void onResume() {
        // Whether to reload is decided before super.onResume, and refreshIfChanged also takes
        // focus away from the search box.
        refreshIfChanged();
        super.onResume();
    }

    /**
     * 开始时隐藏字母提示框。
     */
    @Override
    public void onStart() {
        letterHint.setVisibility(View.INVISIBLE);
        super.onStart();
    }

    /**
     * 处理侧边字母索引栏的触摸事件。
     * 按下或移动时显示字母提示框并跳转到对应联系人位置。
     *
     * @param view 触摸的视图
     * @param motionEvent 触摸事件
     * @return 总是消费该事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 检查触摸事件类型（按下或移动）
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN && motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
            // 移除高亮背景
            indexBar.setBackgroundResource(0);
            // 隐藏字母提示框
            letterHint.setVisibility(View.INVISIBLE);
        } else {
            // 设置索引栏的高亮背景
            indexBar.setBackgroundResource(R.drawable.index_mbar_add);

            // 显示字母提示框
            letterHint.setVisibility(View.VISIBLE);

            // Only down and move events reach this branch; up, cancel and all other actions take
            // the branch above, which clears the highlight.
            int ai[] = new int[2];

            // 获取索引栏容器的位置
            indexContainer.getLocationOnScreen(ai);

            // 计算点击的字母行序号
            float f = motionEvent.getRawY() - (float) ai[1];
            // Worked example: with the container top at 200 px on screen, a touch at raw Y 300 and
            // 24 px rows, f is 100 and j is 4, so the section of the fifth label is requested.
            int j = (int) (f / (float) indexItemHeight);

            // 根据字母行序号获取对应联系人的列表位置
            int k = contactAdapter.getSectionPosition(j);
            // A negative position returned for the section is not scrolled to, so the list stays
            // where it is.
            if (k >= 0) {
                // 滚动联系人列表到该位置
                contactList.setSelectionFromTop(k, 0);
            }
        }
        // Returning true consumes every event, so the bar keeps receiving the move and up events
        // of the same gesture.
        return true;
    }

    /** 异步消息处理器 */
    public ContactHandler2 handler;

    public TxlPageFragment txlPageFragment;

    ContactListAdapter contactAdapter;            // 联系人列表适配器
    private ListView contactList;                // 联系人列表视图
    GroupListAdapter indexAdapter;               // 分组列表适配器
    private ListView indexList;                  // 分组列表视图
    private FrameLayout indexContainer;          // 索引包装容器
    private LinearLayout indexBar;               // 索引栏（布局）
    /**
     * Starts at 26 px and is recomputed by updateLetterIndex. onTouch divides the touch offset by
     * this value to find the label row.
     */
    private int indexItemHeight = 26;            // 索引条目高度
    DrawerLayoutA drawerLayout;                  // 抽屉布局
    Button searchButton;                         // 按钮
    EditText searchInput;                        // 搜索输入框
    TextView letterHint;                         // 字母提示框
    FrameLayout sideBarLayout;                   // 索引侧边栏布局
    String filterText = "";                      // 当前输入关键词
    ContactGroup selectedGroup = null;           // 已选择的分组
    boolean firstLoad = true;                    // 是否首次加载

    ArrayList<HashMap<String, String>> contactRows = new ArrayList<HashMap<String, String>>();
    ProgressDialog progressDialog = null;        // 加载进度条
    int loadCount = 0;
    int lastPosition = 0;

    ArrayList<ContactGroup> allGroups = new ArrayList<ContactGroup>();       // 所有分组列表
    ArrayList<ContactGroup> shownGroups = new ArrayList<ContactGroup>();     // 显示的分组
    ArrayList<HashMap<String, String>> allContacts = new ArrayList<HashMap<String, String>>();   // 所有联系人
    ArrayList<HashMap<String, String>> shownContacts = new ArrayList<HashMap<String, String>>();  // 显示的联系人

    // 字母索引（字母 -> 首次出现的位置）
    HashMap<String, Integer> letterIndex;

    // 是否显示右侧的索引字符
    boolean indexVisible = true;
    /**
     * Sorted labels built by buildLetterIndex. The array starts empty, so updateLetterIndex shows
     * no side bar before the first build.
     */
    public String[] sectionLabels = new String[0];

    HashMap<String, String> extras = new HashMap<String, String>();

    // 上次读取的联系人变更时间
    private long lastChangeDate = -1L;

    private View.OnClickListener clickListener = new GroupToggleListener(this);
}
