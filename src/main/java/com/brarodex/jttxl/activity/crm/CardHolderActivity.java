/*
 * Runs the card holder screen: a side list of card groups read from CrmCardCache, a contact list
 * split into sections, and a touchable letter bar that jumps the list to a section. onCreate binds
 * views, creates the handler and configures the OCR server, then setupListeners wires the
 * adapters, the listeners and a floating letter hint window. On each resume, refreshIfChanged
 * compares a stored change time with the last one seen. When they differ it starts
 * UpdateCardDataTask and sends message 5 to the handler. buildSectionIndex turns contactList into
 * sectionPositions and sorted sectionLetters, which buildLetterBar draws and onTouch maps back to
 * list positions.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.calbetor.uploadSdk.OcrServer;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import android.view.Gravity;

public class CardHolderActivity extends BaseActivity implements
        View.OnTouchListener {

    public static String[] emptyStrings = new String[0];
    int firstVisible;
    int lastVisible;
    String selectedKey;
    GroupItem2 selectedGroup;
    ArrayList<GroupItem2> groups;
    ArrayList<GroupItem2> filteredGroups;
    private ProgressDialog scanDialog;
    CardHolderHandler2 handler;
    GroupListAdapter groupAdapter;
    CardHolderAdapter2 sectionAdapter;
    /**
     * Holds the sorted section keys produced by buildSectionIndex. It starts empty, so
     * buildLetterBar draws no cells until the index has been built.
     */
    public String[] sectionLetters;
    boolean sideBarVisible;
    boolean groupsExpanded;
    /**
     * Pixel height of one letter cell. buildLetterBar sets it and onTouch divides the touch offset
     * by it. The 26 set in the constructor applies until the bar is first built.
     */
    private int letterHeight;
    HashMap<String, String> sectionLookup;
    HashMap<String, Integer> sectionPositions;
    ArrayList<HashMap<String, String>> cardList;
    ArrayList<HashMap<String, String>> contactList;
    ArrayList<HashMap<String, String>> scanList;
    private ProgressDialog progressDialog;
    com.ab.a.i imageLoader;
    private ProgressDialog loadingDialog;
    ListPopup listPopup;
    private ArrayList<HashMap<String, String>> scannedCards;
    private HashMap<String, String> scannedCard;
    private Button backButton;
    private Button menuButton;
    /**
     * Change time last read from preferences. The initial -1 makes the first refreshIfChanged
     * reload, unless the stored value is itself -1.
     */
    private long lastChangeTime;
    private Button scanButton;
    private OcrServer ocrServer;
    private View.OnClickListener clickListener;
    Button editButton;
    ProgressBar loadingBar;
    EditText searchText;
    FrameLayout letterOverlay;
    private FrameLayout listContainer;
    private LinearLayout letterBar;
    FrameLayout emptyLayout;
    private ListView groupList;
    private ListView indexedList;
    DrawerLayoutA drawerLayout;
    TextView letterHint;
    static final String TAG = CardHolderActivity.class.getSimpleName();
    OnItemSelectListener itemSelectListener;
    boolean sideBarReady;
    public String currentGroupId;

    public CardHolderActivity() {
        clickListener = new CardHolderClickListener(this);
        scannedCards = new ArrayList();
        lastChangeTime = -1L;
        sideBarReady = true;
        sectionLookup = new HashMap();
        loadingDialog = null;
        currentGroupId = "";
        firstVisible = 0;
        lastVisible = 0;
        selectedKey = "";
        selectedGroup = null;
        groups = new ArrayList();
        filteredGroups = new ArrayList();
        cardList = new ArrayList();
        contactList = new ArrayList();
        scanList = new ArrayList();
        imageLoader = null;
        listPopup = null;
        handler = null;
        letterHeight = 26;
        sideBarVisible = true;
        sectionLetters = new String[0];
        scannedCard = null;
        itemSelectListener = new DeleteActionListener(this);
        return;
    }

    /**
     * Looks up the header, list and letter-bar views, so it must run after setContentView. Every
     * later method assumes these fields are set.
     */
    private void bindViews() {
        backButton = (Button) findViewById(R.id.common_top_left_btn);
        // The menu and scan buttons are hidden here but still get the shared click listener in
        // setupListeners.
        backButton.setVisibility(View.VISIBLE);
        menuButton = (Button) findViewById(R.id.common_btn2);
        menuButton.setVisibility(View.GONE);
        loadingBar = (ProgressBar) findViewById(R.id.common_crm_progressbar);
        scanButton = (Button) findViewById(R.id.header_right_btn);
        scanButton.setVisibility(View.GONE);
        editButton = (Button) findViewById(R.id.card_holder_header_edit_btn);
        emptyLayout = (FrameLayout) findViewById(R.id.card_holder_emptly_main);
        groupList = (ListView) findViewById(R.id.card_holder_left);
        indexedList = (ListView) findViewById(R.id.card_holder_first_name);
        searchText = (EditText) findViewById(R.id.card_holder_search_text);
        letterBar = (LinearLayout) findViewById(R.id.card_holder_ul);
        listContainer = (FrameLayout) findViewById(R.id.card_holder_first_layout);
        letterOverlay = (FrameLayout) findViewById(R.id.card_holder_first_name_ul);
        drawerLayout = (DrawerLayoutA) findViewById(R.id.card_holder_drawerlayout);
    }

    private void setupListeners() {
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("正在加载，请稍候...");
        loadingDialog.setCancelable(false);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("进度");
        progressDialog.setCancelable(false);
        scanDialog = new ProgressDialog(activity);
        scanDialog.setTitle("进度");
        scanDialog.setCancelable(false);
        backButton.setOnClickListener(clickListener);
        menuButton.setOnClickListener(clickListener);
        scanButton.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        searchText.addTextChangedListener(new CardHolderSearchWatcher(this));
        groupAdapter = new GroupListAdapter(this, activity);
        groupList.setAdapter(groupAdapter);
        sectionAdapter = new CardHolderAdapter2(this, activity);
        indexedList.setAdapter(sectionAdapter);
        drawerLayout.setVisibleWidth(UiUtils.dipToPx(activity, 200f));
        drawerLayout.setDrawerCallback(new DrawerStateListener(this));
        indexedList.setOnItemClickListener(new CardHolderItemClickListener(this));
        indexedList.setOnItemLongClickListener(new CardDeleteListener(this));
        groupList.setOnItemLongClickListener(new GroupLongClickListener2(this));
        letterBar.setOnTouchListener(this);
        // The hint is inflated with no parent and added straight to the window manager as its own
        // translucent window. It takes neither focus nor touches, so it floats over the list
        // without taking the letter bar's events. onDestroy removes it again.
        letterHint = (TextView) activity.getLayoutInflater().inflate(R.layout.set_check_list_text_vilew_letter_nologo, null);
        activity.getWindowManager().addView(letterHint, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT));
        letterBar.setLongClickable(true);
        indexedList.setOnScrollListener(new CardScrollListener(this));
    }

    /**
     * Copies only the crm_group_id and crm_group_name entries of each cached group map into a
     * GroupItem2. When the cache gives null or no rows the result is null, not an empty list, so
     * callers must check for null.
     */
    final ArrayList<GroupItem2> loadGroups() {
        ArrayList<HashMap<String, String>> groupMaps = CrmCardCache.loadCrmGroups(activity);
        ArrayList<GroupItem2> result = null;
        if (groupMaps != null && groupMaps.size() > 0) {
            result = new ArrayList<GroupItem2>();
            Iterator it = groupMaps.iterator();
            while (it.hasNext()) {
                HashMap groupMap = (HashMap) it.next();
                String groupId = (String) groupMap.get("crm_group_id");
                String groupName = (String) groupMap.get("crm_group_name");
                GroupItem2 group = new GroupItem2(this);
                group.groupId = groupId;
                group.groupName = groupName;
                result.add(group);
            }
        }
        return result;
    }

    /**
     * Rebuilds the letter bar as one centred TextView per entry of sectionLetters, or hides the
     * overlay when the side bar is off. Views are cleared before the empty check, so an empty
     * index leaves the bar blank and the overlay's visibility as it was.
     */
    final void buildLetterBar() {
        if (!sideBarVisible) {
            letterOverlay.setVisibility(View.GONE);
            return;
        } else {
            letterBar.removeAllViews();
            if (sectionLetters.length == 0) {
                return;
            } else {
                // Ten pixels of the bar's height are reserved and the rest is shared evenly,
                // capped at 50. A 270 px bar with 10 letters gives (270 - 10) / 10 = 26 px. A 610
                // px bar with 4 letters gives 150, cut to 50.
                letterHeight = (letterBar.getHeight() - 10) / sectionLetters.length;
                if (letterHeight > 50) {
                    letterHeight = 50;
                }
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                        -1, letterHeight);
                String letters[] = sectionLetters;
                int count = letters.length;
                for (int index = 0; index < count; index++) {
                    String letter = letters[index];
                    TextView textview = new TextView(context);
                    textview.setLayoutParams(params);
                    textview.setText(letter);
                    textview.setTextAppearance(activity, R.style.TextAppearanceDialogMessageLeft);
                    textview.setGravity(Gravity.CENTER);
                    letterBar.addView(textview);
                }

                letterOverlay.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    /**
     * Returns a new list holding every element of the argument in order, excluding none. When the
     * groups field is null or empty it returns an empty list, whatever the argument holds.
     */
    public ArrayList<GroupItem2> filterGroups(ArrayList<GroupItem2> arraylist) {
        ArrayList<GroupItem2> result = new ArrayList<GroupItem2>();
        if (groups == null || groups.size() <= 0) {
            return result;
        } else {
            Iterator<GroupItem2> it = arraylist.iterator();
            while (it.hasNext()) {
                GroupItem2 group = it.next();
                result.add(group);
            }

            return result;
        }
    }

    /**
     * Replaces filteredGroups with a fresh copy before notifying groupAdapter, so the adapter is
     * told only once the new list is in place.
     */
    public void refreshAdapter() {
        filteredGroups = filterGroups(groups);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads card data only when the preference p_crm_card_change_date differs from the last
     * value seen, so a resume with no change does nothing. On a change it clears the selected key
     * and group before starting UpdateCardDataTask.
     */
    public void refreshIfChanged() {
        searchText.clearFocus();
        long changeTime = prefs.getLong("p_crm_card_change_date", 0L);
        if (lastChangeTime != changeTime) {
            lastChangeTime = changeTime;
            selectedKey = "";
            selectedGroup = null;
            UpdateCardDataTask task = new UpdateCardDataTask(this);
            String param[] = {
                    ""
            };
            // The task gets a single empty-string argument. handler already exists here because
            // onCreate sets it before any resume.
            task.execute(param);
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Walks contactList from the end to the start, so each section keeps its smallest index. With
     * values li, liu, wang and 3d at indices 0-3, L ends at 0 (index 1 is overwritten), W at 2 and
     * # at 3, and sectionLetters becomes [#, L, W].
     */
    public void buildSectionIndex() {
        sectionPositions = new HashMap<String, Integer>();
        int index = contactList.size();
        while (index > 0) {
            index--;
            HashMap<String, String> contact = contactList.get(index);
            String py = CommonUtils.trimOrEmpty(contact.get("crm_card_name_PY_Q"));
            String section = "#";
            if (py != null && py.length() != 0) {
                // Only the first character counts after upper-casing. Lower-case letters join
                // their capital's section, and digits, symbols or anything else outside A-Z go to
                // #.
                section = py.substring(0, 1).toUpperCase();
                if ((section.charAt(0) > 'Z')
                        || (section.charAt(0) < 'A')) {
                    section = "#";
                }
            }
            sectionPositions.put(section, Integer.valueOf(index));
        }
        Iterator<String> it = sectionPositions.keySet().iterator();
        ArrayList<String> sections = new ArrayList<String>();
        while (it.hasNext()) {
            sections.add(it.next());
        }
        // Natural String order puts # (code 35) before A-Z, so it is the first letter whenever
        // present.
        Collections.sort(sections);
        sectionLetters = new String[sections.size()];
        sections.toArray(sectionLetters);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_card_holder);
        bindViews();
        handler = new CardHolderHandler2(this);
        ocrServer = OcrServer.getServer(activity.getApplication());
        ocrServer.setSdcardPath("jttxl/.mp_pic/");
        imageLoader = new com.ab.a.i(context);
        imageLoader.d(100);
        imageLoader.e(100);
        imageLoader.f(1);
        imageLoader.c(R.drawable.no_photo);
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the hint window added in setupListeners. It is not part of the activity's
        // layout, so it has to be detached here.
        activity.getWindowManager().removeView(letterHint);
    }

    @Override
    public void onPause() {
        letterHint.setVisibility(View.INVISIBLE);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first after onCreate. That first run loads the data
        // because lastChangeTime starts at -1.
        refreshIfChanged();
        super.onResume();
    }

    /**
     * Maps a finger on the letter bar to a section and scrolls the list to that section's first
     * row, showing the hint and a highlight background while the finger is down. Returning true
     * consumes every event, so the bar keeps getting MOVE events for the whole gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Any other action, including up and cancel, hides the hint.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN || motionevent.getAction() == MotionEvent.ACTION_MOVE) {
            letterBar.setBackgroundResource(R.drawable.show_head_toast_bg);
            letterHint.setVisibility(View.VISIBLE);
            int location[] = new int[2];
            listContainer.getLocationOnScreen(location);
            // The offset is measured from the on-screen top of listContainer. A finger 130 px
            // below it with 26 px cells gives section 130 / 26 = 5.
            float touchY = motionevent.getRawY() - (float) location[1];
            int section = (int) (touchY / (float) letterHeight);
            // A negative position means the adapter has no row for that section, so the list stays
            // where it is.
            int position = sectionAdapter.getPositionForSection(section);
            if (position >= 0) {
                indexedList.setSelectionFromTop(position, 0);
            }
        } else {
            letterBar.setBackgroundResource(0);
            letterHint.setVisibility(View.INVISIBLE);
        }
        return true;
    }
}
