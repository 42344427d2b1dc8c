/*
 * Runs the card holder screen as a fragment: a card group list, a contact list split into
 * sections, a touchable letter bar, and card scanning through OcrServer. onCreateView inflates and
 * binds the layout. onActivityCreated reads the user's mobile number, creates uiHandler, records
 * whether the OCR server is already authorised, asks the handler to register the upload listener,
 * and then wires adapters and listeners. startOcrAuth authorises against hosts from Endpoints,
 * fetchCardData asks for scan results by UUID, and saveScannedCards turns each OcrCard into a
 * field map that joins mergeList and goes to CardPhotoUploadTask. Resuming reloads cards only when
 * a stored change time moves.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.calbetor.uploadSdk.OcrActivityCamera;
import cn.calbetor.uploadSdk.OcrCard;
import cn.calbetor.uploadSdk.OcrServer;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.common.base.BaseFragment;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.InputDialog;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import android.view.Gravity;

public class CardHolderFragment extends BaseFragment implements
        View.OnTouchListener {

    public static String[] emptyStrings = new String[0];
    /**
     * Static, so one queue is shared by every instance of this fragment in the process.
     */
    static ArrayList<String> uploadQueue = new ArrayList<String>();
    static int scanCount = 0;
    CardGroupAdapter groupAdapter;
    int firstVisible;
    int lastVisible;
    CardHolderAdapter sectionAdapter;
    CardGroup selectedGroup;
    ArrayList<CardGroup> filteredGroups;
    HashMap<String, Integer> sectionPositions;
    HashMap<String, String> sectionLookup;
    /**
     * Sorted keys of sectionPositions. They stay empty until buildSectionIndex runs, so
     * buildLetterBar draws nothing before then.
     */
    public String[] sectionLetters;
    OcrServer ocrServer;
    private ProgressDialog loadingDialog;
    CardHolderHandler uiHandler;
    ProgressDialog scanDialog;
    com.ab.a.i scanner;
    ListPopup uploadListenerView;
    OnItemSelectListener uploadListener;
    List pendingCards;
    private Button cardScanner;
    Button editButton;
    /**
     * Last stored change time seen. The -1 start makes the first refreshIfChanged reload, unless
     * the preference itself holds -1.
     */
    private long lastChangeMillis;
    EditText searchText;
    FrameLayout emptyLayout;
    FrameLayout listContainer;
    private LinearLayout letterBar;
    FrameLayout letterOverlay;
    DrawerLayoutA drawerLayout;
    TextView letterHint;
    boolean sideBarVisible;
    boolean groupsExpanded;
    String logTag = "CardHolderFragment";
    /**
     * Copied from OcrServer.isAuth() in onActivityCreated. startOcrAuth does nothing while it is
     * true, and fetchCardData refuses to fetch while it is false.
     */
    boolean authorized;
    int pendingCount;
    ArrayList<HashMap<String, String>> contactList;
    ArrayList<HashMap<String, String>> scanList;
    String mobileNumber;
    public String currentGroupId;
    String selectedKey;
    /**
     * Scratch map reused by saveScannedCards. After a batch it refers to the last card's map,
     * which is also the last entry of mergeList.
     */
    HashMap<String, String> selectedItem;
    private View.OnClickListener clickListener;
    ArrayList<CardGroup> groups;
    PopupWindow popupWindow;
    private ListView indexedList;
    private ListView groupList;
    /**
     * Collects one field map for each card passed to saveScannedCards, in the order the cards
     * arrive.
     */
    ArrayList<HashMap<String, String>> mergeList;
    ArrayList<HashMap<String, String>> cardList;
    ProgressDialog scanProgressDialog;
    boolean sideBarReady;
    /**
     * Height of one letter cell in pixels. It is 26 until buildLetterBar recomputes it, and
     * onTouch divides by it to pick a section.
     */
    private int letterHeight;
    Button mergeButton;
    ProgressBar loadingBar;
    private Button backButton;
    private AdapterView.OnItemClickListener popupItemListener;

    public CardHolderFragment() {
        currentGroupId = "";
        clickListener = new FragmentClickListener(this);
        scanProgressDialog = null;
        uiHandler = null;
        firstVisible = 0;
        lastVisible = 0;
        selectedKey = "";
        selectedGroup = null;
        letterHeight = 26;
        sideBarVisible = true;
        sectionLetters = new String[0];
        sideBarReady = true;
        sectionLookup = new HashMap<String, String>();
        lastChangeMillis = -1L;
        groups = new ArrayList<CardGroup>();
        filteredGroups = new ArrayList<CardGroup>();
        cardList = new ArrayList<HashMap<String, String>>();
        contactList = new ArrayList<HashMap<String, String>>();
        scanList = new ArrayList<HashMap<String, String>>();
        scanner = null;
        uploadListenerView = null;
        pendingCount = 0;
        pendingCards = new ArrayList();
        mergeList = new ArrayList<HashMap<String, String>>();
        mobileNumber = "";
        selectedItem = null;
        popupItemListener = new CardMenuItemClickListener(this);
        popupWindow = null;
        uploadListener = new CardActionListener(this);
    }

    /**
     * Only binds views from the inflated layout. No visibility is changed, so the merge and scan
     * buttons show as the layout declares.
     */
    private void bindViews(View view) {

        backButton = (Button) view.findViewById(R.id.common_top_left_btn);
        mergeButton = (Button) view.findViewById(R.id.common_btn2);
        loadingBar = (ProgressBar) view.findViewById(R.id.common_crm_progressbar);
        cardScanner = (Button) view.findViewById(R.id.header_right_btn);
        editButton = (Button) view.findViewById(R.id.card_holder_header_edit_btn);
        emptyLayout = (FrameLayout) view.findViewById(R.id.card_holder_emptly_main);
        groupList = (ListView) view.findViewById(R.id.card_holder_left);
        indexedList = (ListView) view.findViewById(R.id.card_holder_first_name);
        searchText = (EditText) view.findViewById(R.id.card_holder_search_text);
        letterBar = (LinearLayout) view.findViewById(R.id.card_holder_ul);
        listContainer = (FrameLayout) view.findViewById(R.id.card_holder_first_layout);
        letterOverlay = (FrameLayout) view.findViewById(R.id.card_holder_first_name_ul);
        drawerLayout = (DrawerLayoutA) view.findViewById(R.id.card_holder_drawerlayout);
    }

    /**
     * Starts OCR authorisation only when the server was not already authorised, showing scanDialog
     * while it runs; CardScanAuthCallback gets the result. scanDialog is created in
     * setupListeners, so this must not be called before onActivityCreated.
     */
    void startOcrAuth(final String orderId) {

        if (!authorized) {
            scanDialog.setMessage("名片扫描正在启动中....");
            scanDialog.show();
            OcrServer.getServer(activity.getApplication()).auth(
                    Endpoints.getCdnHost(),
                    Endpoints.getUploadHost(),
                    orderId, new CardScanAuthCallback(this));
        }
    }

    private void setupListeners() {

        // scanProgressDialog gets a loading message, while loadingDialog and scanDialog only get a
        // title. None of the three can be cancelled by the user.
        scanProgressDialog = new ProgressDialog(activity);
        scanProgressDialog.setMessage("正在加载，请稍候...");
        scanProgressDialog.setCancelable(false);

        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setTitle("进度");
        loadingDialog.setCancelable(false);

        scanDialog = new ProgressDialog(activity);
        scanDialog.setTitle("进度");
        scanDialog.setCancelable(false);

        backButton.setOnClickListener(clickListener);
        mergeButton.setOnClickListener(clickListener);
        cardScanner.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        searchText.addTextChangedListener(new CardSearchTextWatcher(this));
        groupAdapter = new CardGroupAdapter(this, activity);
        groupList.setAdapter(groupAdapter);
        sectionAdapter = new CardHolderAdapter(this, activity);
        indexedList.setAdapter(sectionAdapter);
        drawerLayout.setVisibleWidth(UiUtils.dipToPx(activity, 200f));
        drawerLayout.setDrawerCallback(new CardDrawerListener(this));
        indexedList.setOnItemClickListener(new CardItemClickListener(this));
        indexedList
                .setOnItemLongClickListener(new CardItemLongClickListener(this));
        groupList
                .setOnItemLongClickListener(new GroupItemLongClickListener(this));
        letterBar.setOnTouchListener(this);
        // The hint is inflated without a parent and attached to the window manager as a separate
        // translucent window that takes no focus or touches. It floats over the list while the
        // letter bar keeps the gesture, and onDestroy detaches it.
        letterHint = (TextView) activity.getLayoutInflater().inflate(
                R.layout.set_check_list_text_vilew_letter_nologo, null);
        activity.getWindowManager()
                .addView(
                        letterHint,
                        new android.view.WindowManager.LayoutParams(
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                PixelFormat.TRANSLUCENT));
        letterBar.setLongClickable(true);
        indexedList.setOnScrollListener(new CardListScrollListener(this));
    }

    /**
     * Builds one CardGroup per cached group row, keeping only its id and name. Returns null rather
     * than an empty list when the cache gives null or no rows.
     */
    final ArrayList<CardGroup> loadGroups() {
        ArrayList<HashMap<String, String>> loadCrmGroups = CrmCardCache.loadCrmGroups(activity);
        if (loadCrmGroups == null || loadCrmGroups.size() <= 0) {
            return null;
        }
        ArrayList<CardGroup> newGroupList = new ArrayList<CardGroup>();
        for (HashMap<String, String> groupMap : loadCrmGroups) {
            String id = groupMap.get("crm_group_id");
            String name = groupMap.get("crm_group_name");
            CardGroup group = new CardGroup(this);
            group.id = id;
            group.name = name;
            newGroupList.add(group);
        }
        return newGroupList;
    }

    /**
     * Rebuilds one centred TextView per section letter, or hides the overlay when the side bar is
     * off. An empty index returns after the bar is cleared, leaving it blank and the overlay's
     * visibility unchanged.
     */
    final void buildLetterBar() {
        if (!sideBarVisible) {
            letterOverlay.setVisibility(View.GONE);
            return;
        }
        letterBar.removeAllViews();
        int barHeight = letterBar.getHeight();
        if (sectionLetters.length == 0) {
            return;
        }
        // Before the letter bar is laid out its height reads 0, so the height of
        // crm_activity_partone is used instead. Either way 10 px are reserved. A 530 px bar with
        // 20 letters gives (530 - 10) / 20 = 26 px per cell; 3 letters in 400 px gives 130, capped
        // at 50.
        if (barHeight == 0)
            barHeight = ((LinearLayout) getActivity().findViewById(R.id.crm_activity_partone))
                    .getHeight() - 10;
        else
            barHeight = letterBar.getHeight() - 10;
        letterHeight = barHeight / sectionLetters.length;
        if (letterHeight > 50) {
            letterHeight = 50;
        }
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                -1, letterHeight);
        for (String letter : sectionLetters) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            textView.setText(letter);
            textView.setTextAppearance(activity,
                    R.style.TextAppearanceDialogMessageLeft);
            textView.setGravity(Gravity.CENTER);
            letterBar.addView(textView);
        }
        letterOverlay.setVisibility(View.VISIBLE);
    }

    final void showGroupNameDialog() {
        InputDialog dialog = new InputDialog(context);
        dialog.show();
        dialog.setListener(new GroupNameDialogListener(this, dialog));
    }

    final void openCamera() {
        startActivity(new Intent(activity, OcrActivityCamera.class));
    }

    /**
     * Copies every element of newGroups in order, excluding none. The emptiness test reads the
     * groups field, so with an empty groups list the result is empty whatever is passed in.
     */
    public ArrayList<CardGroup> filterGroups(
            ArrayList<CardGroup> newGroups) {
        ArrayList<CardGroup> result = new ArrayList<CardGroup>();
        if (groups == null || groups.size() <= 0)
            return result;
        for (CardGroup group : newGroups) {
            result.add(group);
        }
        return result;

    }

    /**
     * Reloads only when p_crm_card_change_date differs from the value last seen, clearing the
     * selected key and group first. uiHandler must exist, which onActivityCreated ensures before
     * any resume.
     */
    public void refreshIfChanged() {
        searchText.clearFocus();
        long lastChange = preferences.getLong("p_crm_card_change_date", 0L);
        if (lastChangeMillis != lastChange) {
            lastChangeMillis = lastChange;
            selectedKey = "";
            selectedGroup = null;
            CrmCardLoadTask load = new CrmCardLoadTask(this);
            String strings[] = {
                    ""
            };
            load.execute(strings);
            uiHandler.sendEmptyMessage(CardHolderHandler.MSG_CARD_GROUP_CHANGED);
        }
    }

    /**
     * For each OcrCard, builds a map of card fields tagged op_type E and crm_is_valid V and stores
     * audit as text. It copies a scan_id from the cached scanned-card rows, adds the map to
     * mergeList and starts one CardPhotoUploadTask for it. An empty array does nothing, and each
     * card gets a fresh map, so the queued tasks never share one.
     */
    public void saveScannedCards(OcrCard[] cardList) {
        OcrCard cards[] = cardList;
        int i = cards.length;
        for (int j = 0; j < i; j++) {
            OcrCard card = cards[j];
            selectedItem = new HashMap();
            selectedItem.put("op_type", "E");
            selectedItem.put("scan_card_id", card.carduuid);
            selectedItem.put("crm_card_chn_name", card.name);
            selectedItem.put("crm_card_duty", card.duty);
            selectedItem.put("crm_card_mobile", card.mobile1);
            selectedItem.put("crm_card_mobile2", card.mobile2);
            selectedItem.put("crm_card_email", card.email);
            selectedItem.put("crm_card_workPhone", card.tel1);
            selectedItem.put("crm_card_workPhone2", card.tel2);
            selectedItem.put("crm_card_com_fax", card.fax);
            selectedItem.put("crm_card_company", card.cname);
            selectedItem.put("crm_card_com_addr", card.address);
            selectedItem.put("crm_card_com_web", card.website);
            selectedItem.put("crm_card_headImage", card.logo);
            selectedItem.put("crm_is_valid", "V");
            selectedItem.put("audit", (new StringBuilder(String.valueOf(card.audit)))
                    .toString());
            // When several cached rows share the uuid, each overwrites scan_id, so the last row
            // wins. With no rows the map gets no scan_id key.
            ArrayList<HashMap<String, String>> loadScannedCard = CrmCardCache.loadScannedCard(context, card.carduuid);
            for (HashMap<String, String> cardItem : loadScannedCard) {
                selectedItem.put("scan_id", cardItem.get("scan_id"));
            }
            mergeList.add(selectedItem);
            CardPhotoUploadTask task = new CardPhotoUploadTask(this);
            HashMap cardArray[] = {
                    selectedItem
            };
            task.execute(cardArray);
        }

    }

    /**
     * Asks the OCR server for the scan results of the given card UUIDs, which go to
     * CardScanResultCallback. If authorized is false, nothing is requested and a short toast is
     * shown instead.
     */
    public void fetchCardData(String[] cardList) {
        if (authorized) {
            OcrServer.getServer(activity.getApplication()).getDataWithUUID(cardList,
                    new CardScanResultCallback(this));

        } else {
            Toast.makeText(activity, "名片扫描失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the card load and the group load as two separate tasks, each with a single
     * empty-string argument. Nothing here orders when they finish.
     */
    public void loadData() {
        CrmCardLoadTask task1 = new CrmCardLoadTask(this);
        String args[] = {
                ""
        };
        task1.execute(args);
        CardGroupLoadTask task2 = new CardGroupLoadTask(this);
        String args1[] = {
                ""
        };
        task2.execute(args1);
    }


    /**
     * Builds the three-entry drop-down once and caches it in popupWindow. The entries are in fixed
     * order, so list positions 0, 1 and 2 reach popupItemListener. Later calls only show the
     * cached window; the map list is built on every call but used only on the first.
     */
    public void showPopupMenu() {
        ArrayList<HashMap<String, String>> cardPopupList = new ArrayList<HashMap<String, String>>();
        if (popupWindow == null) {
            HashMap<String, String> hashmap = new HashMap<String, String>();
            hashmap.put("text", "手动添加");
            cardPopupList.add(hashmap);
            HashMap<String, String> hashmap2 = new HashMap<String, String>();
            hashmap2.put("text", "名片扫描");
            cardPopupList.add(hashmap2);
            hashmap2 = new HashMap<String, String>();
            hashmap2.put("text", "更新名片");
            cardPopupList.add(hashmap2);
            SimpleAdapter adapter = new SimpleAdapter(context, cardPopupList,
                    R.layout.set_check_list_items_new, new String[]{
                    "text"
            }, new int[]{
                    R.id.group_title
            }
            );
            View popupView = activity.getLayoutInflater().inflate(R.layout.set_check_list_new, null);
            ListView listView = (ListView) popupView.findViewById(R.id.set_check_list_listview);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(popupItemListener);
            // Width is 140 dp in pixels and height -2 is WRAP_CONTENT. With a background set,
            // focusable plus outside-touchable lets a tap elsewhere dismiss the popup.
            popupWindow = new PopupWindow(popupView, UiUtils.dipToPx(context, 140f), -2);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_check_list_bg_shadow_new));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        // The x offset shifts the menu left by a third of how much wider it is than the button. A
        // 280 px menu under an 80 px button gives -(280 - 80) / 3 = -66 px.
        popupWindow.showAsDropDown(mergeButton,
                -(popupWindow.getWidth() - mergeButton.getWidth()) / 3, 0);
    }


    public void refreshAdapter() {
        filteredGroups = filterGroups(groups);
        groupAdapter.notifyDataSetChanged();
    }


    /**
     * Scans contactList backwards, so each section keeps its smallest index. With values wu, an,
     * 7k and ai at indices 0-3, A ends at 1 (index 3 is overwritten), # at 2 and W at 0, giving
     * sectionLetters [#, A, W].
     */
    public void buildSectionIndex() {
        sectionPositions = new HashMap<String, Integer>();
        int i = contactList.size();
        while (i > 0) {
            i--;
            HashMap<String, String> contact = (HashMap) contactList.get(i);
            String qname = CommonUtils
                    .trimOrEmpty(contact.get("crm_card_name_PY_Q"));
            String letter = "#";
            if (qname != null && qname.length() != 0) {
                // Any value whose first character, once upper-cased, lies outside A-Z goes to #,
                // including digits and non-Latin characters; an empty value does too.
                letter = qname.substring(0, 1).toUpperCase();
                if ((letter.charAt(0) > 'Z') || (letter.charAt(0) < 'A'))
                    letter = "#";
            }
            sectionPositions.put(letter, Integer.valueOf(i));
        }
        Iterator<String> keyIter = sectionPositions.keySet().iterator();
        ArrayList<String> keyList = new ArrayList<String>();
        // Copies the keys, then sorts them. # (code 35) sorts before every capital, so it leads
        // the bar when present.
        do {
            if (!keyIter.hasNext()) {
                Collections.sort(keyList);
                sectionLetters = new String[keyList.size()];
                keyList.toArray(sectionLetters);
                return;
            }
            keyList.add(keyIter.next());
        } while (true);
    }

    /**
     * Installs CardScanUploadCallback as the OCR server's upload listener. onDestroy clears it
     * again with null.
     */
    public void registerUploadListener() {
        OcrServer ocr = OcrServer.getServer(activity.getApplication());
        ocr.setUploadListener(new CardScanUploadCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mobileNumber = UserInfoStore.getUser(context)
                .getMobile();
        // uiHandler is created before the message below is sent, before setupListeners and before
        // the first onResume calls refreshIfChanged.
        uiHandler = new CardHolderHandler(this);
        ocrServer = OcrServer.getServer(activity.getApplication());
        // Authorisation state is read once here; startOcrAuth and fetchCardData use this copy.
        authorized = ocrServer.isAuth();
        ocrServer.setSdcardPath("jttxl/.mp_pic/");
        uiHandler.sendEmptyMessage(CardHolderHandler.MSG_REGISTER_UPLOAD);
        scanner = new com.ab.a.i(context);
        scanner.d(100);
        scanner.e(100);
        scanner.f(1);
        scanner.c(R.drawable.no_photo);
        // setupListeners runs here, after the handler and OCR server exist. The views it touches
        // were already bound in onCreateView.
        setupListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is returned for the fragment to place
        // rather than added to container here.
        View view = inflater.inflate(R.layout.activity_card_holder, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the upload listener before teardown; the hint window added in setupListeners is
        // removed after super.onDestroy.
        OcrServer.getServer(activity.getApplication()).setUploadListener(null);
        super.onDestroy();
        activity.getWindowManager().removeView(letterHint);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        // The hint sits in its own window, so it has to be hidden explicitly here.
        letterHint.setVisibility(View.INVISIBLE);
        super.onPause();
    }

    @Override
    public void onResume() {
        refreshIfChanged();
        super.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Up, cancel and every other action hide the hint.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN || motionevent.getAction() == MotionEvent.ACTION_MOVE) {
            letterBar.setBackgroundResource(R.drawable.show_head_toast_bg);
            letterHint.setVisibility(View.VISIBLE);
            int location[] = new int[2];
            listContainer.getLocationOnScreen(location);
            float touchY = motionevent.getRawY() - (float) location[1];
            int cellIndex = (int) (touchY / (float) letterHeight);
            int position = sectionAdapter.getPositionForSection(cellIndex);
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
