/*
 * Hosts the contact page's two child fragments, a PersonalTxlFragment and a GroupTxlFragment, in
 * the txlContentArea container and switches between them with two tab buttons. onCreateView makes
 * this fragment the click listener for all four buttons. onActivityCreated builds both fragments
 * and selects the group tab by simulating a click. onClick sets the tabs' selected state and
 * colors before replacing the shown fragment. The more button opens GroupLinkSelectDialogActivity
 * while the group tab is selected and otherwise shows a cached popup menu, and the dial button
 * opens DialActivity.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.activity.contact.PersonalTxlFragment;
import com.brarodex.jttxl.activity.dial.DialActivity;
import com.brarodex.app.jttxl.common.base.BaseFragment;
import com.brarodex.app.jttxl.util.ActivityUtil;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TxlPageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The message code that onActivityCreated posts to handler with a one-second delay.
     */
    private static final int MSG_WAIT_TIME = 1;

    private Button personalTabButton;

    public Button groupTabButton;

    public Button moreButton;

    public ProgressBar progressBar;

    private PersonalTxlFragment personalFragment;

    private GroupTxlFragment groupFragment;

    private FragmentManager fragmentManager;

    /**
     * Index 0 holds the personal fragment and index 1 the group fragment; onClick relies on this
     * order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private Button dialButton;

    PopupWindow popupWindow = null;

    boolean initialized = true;

    Handler handler = new TipDisplayHandler(this);

    /**
     * Attached to the popup menu's list in showPopupMenu.
     */
    private AdapterView.OnItemClickListener itemClickListener = new InviteSelectTitleCancelListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.txl_page_tab, container, false);
        this.personalTabButton = (Button) view.findViewById(R.id.personalTabButton);
        personalTabButton.setOnClickListener(this);
        this.groupTabButton = (Button) view.findViewById(R.id.groupTabButton);
        groupTabButton.setOnClickListener(this);
        this.moreButton = (Button) view.findViewById(R.id.moreButton);
        moreButton.setOnClickListener(this);
        this.dialButton = (Button) view.findViewById(R.id.dialButton);
        dialButton.setOnClickListener(this);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child manager keeps the tab fragments inside this fragment's own container rather
        // than the activity's.
        this.fragmentManager = this.getChildFragmentManager();
        this.personalFragment = new PersonalTxlFragment();
        // Each child gets a back reference to this fragment.
        personalFragment.txlPageFragment = this;
        fragments.add(personalFragment);
        this.groupFragment = new GroupTxlFragment();
        groupFragment.pageFragment = this;
        fragments.add(groupFragment);
        // This must come after both fragments are added because the click handler reads
        // fragments.get(1); it leaves the group tab selected and its fragment shown.
        groupTabButton.performClick();
        // Delivered to TipDisplayHandler 1000 ms later.
        handler.sendEmptyMessageDelayed(MSG_WAIT_TIME, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupTabButton:
                // Selection is set before showFragment, which reads personalTabButton.isSelected
                // to pick the animation.
                ActivityUtil.onTabSwitch(activity);
                this.groupTabButton.setSelected(true);
                this.groupTabButton.setTextColor(getResources().getColor(R.color.white));
                this.personalTabButton.setSelected(false);
                this.personalTabButton.setTextColor(getResources().getColor(R.color.green0));
                this.showFragment(fragments.get(1));
                moreButton.setVisibility(View.VISIBLE);
                break;
            case R.id.personalTabButton:
                ActivityUtil.onTabSwitch(activity);
                this.personalTabButton.setSelected(true);
                this.personalTabButton.setTextColor(getResources().getColor(R.color.white));
                this.groupTabButton.setSelected(false);
                this.groupTabButton.setTextColor(getResources().getColor(R.color.green0));
                this.showFragment(fragments.get(0));
                moreButton.setVisibility(View.VISIBLE);
                break;
            case R.id.dialButton:
                this.startDialActivity(v);
                break;
            case R.id.moreButton:
                this.onMoreButtonClick(v);
                break;
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        // The target tab is already selected at this point, so switching to the personal tab plays
        // the next-in/out animations and switching to the group tab plays the back-in/out ones.
        if (personalTabButton.isSelected()) {
            transaction.setCustomAnimations(R.anim.activity_next_in, R.anim.activity_next_out);
        } else {
            transaction.setCustomAnimations(R.anim.activity_back_in, R.anim.activity_back_out);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.txlContentArea, fragment);
        // Every switch is pushed onto the child back stack, so each tab tap adds an entry.
        transaction.addToBackStack(null);
        // commitAllowingStateLoss commits without throwing even after the state has been saved;
        // such a change can be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Goes through performClick so callers get the same selection, colors and fragment swap as a
     * real tap.
     */
    public void clickGroupTab() {
        groupTabButton.performClick();
    }

    public void startDialActivity(View view) {
        Intent intent = new Intent(activity, DialActivity.class);
        this.startActivity(intent);
    }

    public void clickDialButton() {
        dialButton.performClick();
    }

    public void onMoreButtonClick(View view) {
        // The target depends on which tab is selected at the moment of the tap.
        if (this.groupTabButton.isSelected()) {
            Intent intent = new Intent(activity, GroupLinkSelectDialogActivity.class);
            this.startActivity(intent);
        } else {
            showPopupMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Re-runs the group tab click before super.onResume, so the group fragment is put back on
     * resume while that tab is selected and the group fragment is not already shown.
     */
    @Override
    public void onResume() {
        if (this.groupTabButton.isSelected()
                && this.fragmentManager.findFragmentById(R.id.txlContentArea) != this.groupFragment) {
            this.clickGroupTab();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showPopupMenu() {
        List<HashMap<String, Object>> popupMenuList = new ArrayList<HashMap<String, Object>>();
        // The list is built on every call but used only the first time, while popupWindow is still
        // null; later calls reuse the same window and adapter.
        if (popupWindow == null) {
            // 初始化弹出菜单的列表
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("text", "添加联系人");
            popupMenuList.add(item);
            item = new HashMap<String, Object>();
            item.put("text", "备份/恢复");
            popupMenuList.add(item);

            SimpleAdapter popupAdapter = new SimpleAdapter(context, popupMenuList, R.layout.txlpage_more_pop_item,
                    new String[] { "text" }, new int[] { R.id.popmenu_item });
            View rootView = activity.getLayoutInflater().inflate(R.layout.txlpage_more_pop, null);
            ListView popup_lv = (ListView) rootView.findViewById(R.id.popup_lv);
            popup_lv.setAdapter(popupAdapter);
            popup_lv.setOnItemClickListener(itemClickListener);

            // The width is fixed at 120 dp converted to pixels, and the height wraps the list.
            popupWindow = new PopupWindow(rootView,
                    UiUtils.dipToPx(context, 120.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop));
            // Being focusable and outside-touchable with a background set lets a tap outside the
            // popup or the back key dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }

        // The x offset shifts the popup left by a third of the width difference: a 360 px popup
        // under a 96 px button gives -(360 - 96) / 3 = -88 px.
        popupWindow.showAsDropDown(moreButton, -(popupWindow.getWidth() - moreButton.getWidth()) / 3, 0);
    }
}
