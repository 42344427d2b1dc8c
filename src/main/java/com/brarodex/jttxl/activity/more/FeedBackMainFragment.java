/*
 * Consultation home fragment with "all" and "my" tabs that swap child fragments into a container,
 * plus controls that open the common-problems, query and create-feedback screens. onCreateView
 * inflates the layout and binds the views; onActivityCreated then calls init. init makes this
 * fragment the click listener for every control, builds the two tab fragments with a mainFragment
 * back-reference to this fragment, and clicks the "all" tab so the first page is shown.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseFragment;

import java.util.ArrayList;

/**
 * 咨询主界面
 */
public class FeedBackMainFragment extends BaseFragment implements
        View.OnClickListener {
    private FragmentManager fragmentManager;
    private Button backButton, allTab, myTab, commonProblemsButton; // 返回按钮、全部tab、我的tab、常见问题按钮
    /**
     * Public so that code holding this fragment, such as the tab fragments through mainFragment,
     * can reach the progress bar.
     */
    public ProgressBar loadingView; // 进度条布局
    private LinearLayout searchLayout, createLayout; // 搜索布局、新建布局
    private EditText searchEdit; // 搜索输入框
    /**
     * Tab pages in a fixed order: index 0 is the all-questions fragment and index 1 the "my"
     * fragment; onClick picks pages by these indexes.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private FaqFragmentByAll allFragment;
    private FaqFragmentByMy myFragment;

    /**
     * 初始化
     */
    private void init() {
        backButton.setOnClickListener(this);
        allTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
        commonProblemsButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        createLayout.setOnClickListener(this);
        // The child manager nests the tab pages inside this fragment's own container rather than
        // the activity's.
        fragmentManager = getChildFragmentManager();
        allFragment = new FaqFragmentByAll();
        allFragment.mainFragment = this;
        fragments.add(allFragment);
        myFragment = new FaqFragmentByMy();
        myFragment.mainFragment = this;
        fragments.add(myFragment);
        // The simulated click runs the all_tab branch of onClick, which marks that tab selected
        // and commits page 0 without user input.
        allTab.performClick();
    }

    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        backButton = (Button) view.findViewById(R.id.back_btn);
        allTab = (Button) view.findViewById(R.id.all_tab);
        myTab = (Button) view.findViewById(R.id.my_tab);
        commonProblemsButton = (Button) view.findViewById(R.id.common_problems_btn);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        createLayout = (LinearLayout) view.findViewById(R.id.right_layout);
        loadingView = (ProgressBar) view.findViewById(R.id.progress_bar);
    }

    /**
     * Replaces whatever is in R.id.container with the given fragment, using an open transition.
     * Nothing is added to the back stack, so Back does not step between tabs.
     */
    public void switchFragment(Fragment mainContent) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.container, mainContent);
        transaction.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                activity.finish();
                break;
            case R.id.all_tab:
                allTab.setSelected(true);
                myTab.setSelected(false);
                allTab.setTextColor(getResources().getColor(R.color.white));
                myTab.setTextColor(getResources().getColor(R.color.blue));
                switchFragment(fragments.get(0));
                break;
            case R.id.my_tab:
                myTab.setSelected(true);
                allTab.setSelected(false);
                myTab.setTextColor(getResources().getColor(R.color.white));
                allTab.setTextColor(getResources().getColor(R.color.blue));
                switchFragment(fragments.get(1));
                break;
            case R.id.common_problems_btn:
                Intent problemIntent = new Intent(activity, CommonProblemsActivity.class);
                startActivity(problemIntent);
                break;
            case R.id.search_edit:
                Intent queryIntent = new Intent(activity, FaqQueryActivity.class);
                startActivity(queryIntent);
                break;
            case R.id.right_layout:
                Intent createIntent = new Intent(activity, CreateFeedBackActivity.class);
                startActivity(createIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent, so the container's layout parameters are not
        // applied to the root view.
        View view = inflater.inflate(R.layout.activity_feed_back_main_content,
                null);
        bindViews(view);
        return view;
    }
}
