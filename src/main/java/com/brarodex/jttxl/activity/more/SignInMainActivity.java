/*
 * Sign-in screen. onCreate finds the views, attaches a RankAdapter to the history list and binds
 * the back, exchange and avatar listeners. Each resume then posts messages 1, 2 and 4 to a
 * MainHandler built with this activity. The package-private lists, map and text views are what the
 * handler, adapter and listeners share through that activity reference.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SignInMainActivity extends BaseActivity {
	private Button backButton;
	private Button signInButton;
	TextView dayView;
	TextView totalDaysView;
	TextView continuousDaysView;
	TextView pointsView;
	TextView rankView;
	ImageView avatarView;
	TextView nameView;
	private ListView signInList;
	RankAdapter signInAdapter;
	TextView tipView;

	
	/**
	 * monthList, recordList and summaryMap start empty and are package-private so other classes in
	 * this package can fill them.
	 */
	ArrayList<HashMap<String,String>> monthList = new ArrayList<HashMap<String,String>>();
	ArrayList<HashMap<String,String>> recordList = new ArrayList<HashMap<String,String>>();
	HashMap<String,String> summaryMap = new HashMap<String,String>();
	
	/**
	 * Null until onCreate; onResume relies on it, which works because onCreate always comes first
	 * in the activity lifecycle.
	 */
	MainHandler signInHandler = null;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back_two);
		signInButton = (Button) findViewById(R.id.exchange_btn);
		dayView = (TextView) findViewById(R.id.balance_tv);
		totalDaysView= (TextView) findViewById(R.id.used_tv);
		continuousDaysView= (TextView) findViewById(R.id.total_exchange_tv);
		pointsView = (TextView) findViewById(R.id.total_sign_tv);
		rankView= (TextView) findViewById(R.id.continue_sign_tv);
		avatarView = (ImageView) findViewById(R.id.sign_in_avatar);
		nameView= (TextView) findViewById(R.id.sign_user_name_tv);;
		signInList= (ListView) findViewById(R.id.sign_history_list);
		tipView= (TextView) findViewById(R.id.btn_title);
		// Kept in signInAdapter as well as set on the list, so the list can be refreshed through
		// the field.
		RankAdapter adapter = this.signInAdapter = new RankAdapter(this, activity);
		signInList.setAdapter(adapter);
	}

	/**
	 * Must run after initViews, since it dereferences the buttons and avatar found there and would
	 * throw a NullPointerException otherwise.
	 */
	private  void bindListeners(){
		backButton.setOnClickListener(new SignInBackListener(this));
		signInButton.setOnClickListener(new SignInExchangeClickListener(this));
		// Tapping the avatar triggers the refresh listener.
		avatarView.setOnClickListener(new SignInRefreshClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		a(R.layout.sign_in_main_ui);

		signInHandler = new MainHandler(this);
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		// Messages are queued, not run inline, and they repeat on every return to the screen.
		signInHandler.sendEmptyMessage(1);
		signInHandler.sendEmptyMessage(2);
		signInHandler.sendEmptyMessage(4);
		super.onResume();
	}

	
}
