/*
 * Score exchange screen. onCreate binds its views and click listeners, then every resume posts
 * messages 1 and 2 to a ScoreExchangeHandler that holds this activity. The package-private lists,
 * maps and text views are the state that handler, the adapter and the listeners can reach, since
 * each of them is handed this activity.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreExchangeActivity extends BaseActivity {

	private ListView recordList;
	private Button recordButton;

	/**
	 * Query values kept as package-private fields so helper classes in this package can read or
	 * set them; each starts as an empty string.
	 */
	String userId = "";
	String status= "";
	String startDate = "";
	String endDate = "";

	private ScoreExchangeHandler scoreHandler = null;

	HashMap<String, String> currentItem = new HashMap<String, String>();
	private HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
	private HashMap<String, String> optionMap = new HashMap<String, String>();
	private String selectedValue = "";

	/**
	 * selectedItem and selectedIndex describe the current choice in dataList; selectedIndex starts
	 * at 0.
	 */
	ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> selectedItem = new HashMap<String, String>();
	int selectedIndex = 0;

	TextView remainView;
	private Button exchangeOptionButton;
	private Button exchangeButton;
	TextView usedView;
	TextView totalView;
	TextView balanceView;
	TextView pointsView;

	private void readIntentExtras() {
	}

	private void initViews() {

		// Despite its name, this field holds the back button, which gets the back listener.
		exchangeButton = (Button) findViewById(R.id.btn_back_two);
		exchangeButton.setOnClickListener(new ScoreExchangeBackListener(this));
		// Field names and layout ids do not match one to one, so check the id before changing
		// which text a field updates.
		pointsView= (TextView) findViewById(R.id.balance_tv);
		balanceView= (TextView) findViewById(R.id.used_tv);
		totalView= (TextView) findViewById(R.id.total_exchange_tv);
		usedView= (TextView) findViewById(R.id.total_sign_tv);
		remainView= (TextView) findViewById(R.id.continue_sign_tv);

		recordList = (ListView) findViewById(R.id.lv_operation);

		exchangeOptionButton = (Button) findViewById(R.id.btn_sub_option);
		exchangeOptionButton.setOnClickListener(new ExchangeButtonClickListener(this));
		recordButton = (Button) findViewById(R.id.exchange_record_tv);
		recordButton.setOnClickListener(new ExchangeRecordClickListener(this));
		// The adapter is kept in recordAdapter as well as set on the list, so it can be reached
		// later through the field.
		ExchangeOptionAdapter adapter = this.recordAdapter = new ExchangeOptionAdapter(this, activity);
		recordList.setAdapter(adapter);
		// The list gets both a selection and a click listener; a touch tap fires the click one,
		// while selection changes come from focus moves such as a keypad.
		recordList.setOnItemSelectedListener(new ScoreExchangeSpinnerListener(this));
		recordList.setOnItemClickListener(new ExchangeItemClickListener(this));
	}

	ExchangeOptionAdapter recordAdapter;

	ArrayList<HashMap<String, String>> recordData = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		a(R.layout.score_exchange_main_ui);
		scoreHandler = new ScoreExchangeHandler(this);
		initViews();
		readIntentExtras();

	}

	@Override
	protected void onResume() {
		// Messages are only queued, so they are handled after onResume returns, 1 before 2.
		// Because this runs on every resume, returning to the screen sends them again.
		scoreHandler.sendEmptyMessage(1);
		scoreHandler.sendEmptyMessage(2);
		super.onResume();
	}



}
