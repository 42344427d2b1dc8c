package com.brarodex.jttxl.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;

import com.brarodex.a.jttxl.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import stubs.server.FeedbackProcs;

/** Feedback and FAQ: from the More tab's question icon through categories, questions, replies, creating and searching. */
public class FeedbackTest extends MoreTestBase {

	/** The More tab's question icon opens the categories screen. */
	private QuestionTypeMainActivity openCategories(String mobile) {
		MorePageFragment more = openMoreTab(mobile);
		more.getView().findViewById(R.id.morepage_question_type).performClick();
		QuestionTypeMainActivity types = follow(main);
		waitFor(() -> types.listView.getAdapter() != null && types.listView.getAdapter().getCount() == 5);
		return types;
	}

	/** Clicks row position of a list whose rows carry their own click listeners. */
	private static void clickRow(ListAdapter adapter, ListView list, int position) {
		adapter.getView(position, null, list).performClick();
	}

	/** The question list of category 通信录 (type 1). */
	private QuestionMainActivity openCategory(QuestionTypeMainActivity types) {
		clickRow(types.listView.getAdapter(), types.listView, 1);
		QuestionMainActivity questions = follow(types);
		waitFor(() -> questions.questionList.size() > 0 && questions.loadingView.getVisibility() == View.GONE);
		return questions;
	}

	@Test
	public void categoriesListQuestionsByTypeAndPending() {
		QuestionTypeMainActivity types = openCategories("13800000001");
		assertEquals("全部", ((HashMap<?, ?>) types.listView.getAdapter().getItem(0)).get("type_name"));
		assertEquals("全部", shownText(types.listView.getAdapter().getView(0, null, types.listView)));
		// pending tab: the user's own questions, newest first
		types.findViewById(R.id.bt_pending).performClick();
		waitFor(() -> types.dataList.size() == 2);
		assertEquals("积分兑换", types.dataList.get(0).get("title"));

		QuestionMainActivity questions = openCategory(types);
		assertEquals("通信录", ((Button) questions.findViewById(R.id.btn_type)).getText().toString());
		assertEquals(1, questions.questionList.size());
		assertEquals("13800000002", questions.questionList.get(0).get("user_mobile"));
		assertEquals("2024-06-01 | 通信录同步 | 通信录", shownText(questions.pullAdapter.getView(0, null, null)));
		// loading more at the end of the list keeps it: there are no more
		questions.pullController.c().performClick();
		waitFor(() -> "没有更多了".equals(shownText(questions.pullController.c())));
		assertEquals(1, questions.questionList.size());
		// the type popup picks another category and loads it as a fresh list
		waitFor(() -> questions.typeItems.size() == 5);
		questions.findViewById(R.id.btn_type).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView typeList = (ListView) popup.getContentView().findViewById(R.id.popup_listview);
		typeList.performItemClick(null, 2, 2);
		waitFor(() -> "群发短信".equals(questions.questionList.get(0).get("title")) && questions.loadingView.getVisibility() == View.GONE);
		assertEquals("短信", ((Button) questions.findViewById(R.id.btn_type)).getText().toString());
		assertEquals(1, questions.questionList.size());
	}

	@Test
	public void questionDetailShowsRepliesAndPostsOne() {
		QuestionMainActivity questions = openCategory(openCategories("13800000001"));
		clickRow(questions.pullAdapter, null, 0);
		QuestionInfoActivity info = follow(questions);
		waitFor(() -> info.replyList.size() == 2);
		assertEquals("1", info.replyList.get(0).get("is_manager"));

		((EditText) info.findViewById(R.id.et_smsreply)).setText("  ");
		info.findViewById(R.id.bt_sreply).performClick();
		assertEquals("回复内容不能为空!", dialogMessage());

		((EditText) info.findViewById(R.id.et_smsreply)).setText("已解决");
		info.findViewById(R.id.bt_sreply).performClick();
		waitFor(() -> "提交成功,感谢您的回复！".equals(dialogMessage()));
		JsonObject last = FeedbackProcs.replies.get(FeedbackProcs.replies.size() - 1).getAsJsonObject();
		assertEquals("已解决", last.get("reply_info").getAsString());
		assertEquals("1", last.get("user_id").getAsString());

		info.findViewById(R.id.tv_content).performLongClick();
		ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("通信录多久同步一次？新同事什么时候能看到？", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void unansweredQuestionShowsNoReplyYet() {
		QuestionTypeMainActivity types = openCategories("13800000001");
		types.findViewById(R.id.bt_pending).performClick();
		waitFor(() -> types.dataList.size() == 2);
		clickRow(types.questionAdapter, null, 1);
		QuestionInfoActivity info = follow(types);
		waitFor(() -> info.replyList.size() == 1);
		assertEquals("暂未回复", info.replyList.get(0).get("reply_info"));
	}

	@Test
	public void createQuestionWithPickedType() {
		// 赵敏 has asked nothing yet: her pending tab shows only the empty text, not the questions of all
		QuestionTypeMainActivity types = openCategories("13800000006");
		waitFor(() -> types.dataList.size() > 0);
		types.findViewById(R.id.bt_pending).performClick();
		waitFor(() -> "未提交任何问题".equals(shownText(types.pullController.c())));
		assertEquals(0, types.questionAdapter.getCount());
		types.findViewById(R.id.feedback_layout).performClick();
		CreateFeedBackActivity create = follow(types);
		create.findViewById(R.id.opinion_cancel_btn).performClick();
		assertEquals("请选择问题类型！", dialogMessage());

		create.findViewById(R.id.feedback_select_type_btn).performClick();
		waitFor(() -> create.typePicker != null);
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
		items.performItemClick(null, 3, 3);
		assertEquals("其他", ((Button) create.findViewById(R.id.feedback_select_type_btn)).getText().toString());
		create.findViewById(R.id.opinion_cancel_btn).performClick();
		assertEquals("请输入标题！", dialogMessage());

		int before = FeedbackProcs.feedbacks.size();
		((EditText) create.findViewById(R.id.title_edit)).setText("短信模板");
		((EditText) create.findViewById(R.id.content_edit)).setText("能否增加节日短信模板？");
		create.findViewById(R.id.opinion_cancel_btn).performClick();
		waitFor(() -> "提交成功,感谢您的意见反馈！".equals(dialogMessage()));
		JsonObject stored = FeedbackProcs.feedbacks.get(before).getAsJsonObject();
		assertEquals("4", stored.get("type_id").getAsString());
		assertEquals("短信模板", stored.get("title").getAsString());
	}

	@Test
	public void searchShowsResultsOrTheEmptyView() {
		QuestionTypeMainActivity types = openCategories("13800000001");
		types.findViewById(R.id.search_query_txt).performClick();
		FaqQueryActivity query = follow(types);
		EditText keyword = (EditText) query.findViewById(R.id.query_edit);
		keyword.setText("话费");
		waitFor(() -> query.page == 0 && query.resultData.size() == 1);
		assertEquals("签到积分 | 积分兑换 | 2024-06-03", shownText(query.adapter.getView(0, null, null)));
		assertEquals(View.VISIBLE, query.resultLayout.getVisibility());
		assertEquals(View.GONE, query.emptyLayout.getVisibility());
		keyword.setText("话费没有");
		waitFor(() -> query.page == 0 && query.resultData.isEmpty());
		assertEquals(View.GONE, query.resultLayout.getVisibility());
		assertEquals(View.VISIBLE, query.emptyLayout.getVisibility());
	}

	@Test
	public void commonProblemsPageComesFromTheServer() throws Exception {
		QuestionTypeMainActivity types = openCategories("13800000001");
		types.findViewById(R.id.bt_commonquest).performClick();
		CommonProblemsActivity page = follow(types);
		String url = shadowOf((WebView) page.findViewById(R.id.common_problems_web)).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:" + server.httpPort() + "/client_pages/faq.jsp", url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("换了手机号码怎么办？"));
		}
	}

	@Test
	public void otherFeedbackScreens() {
		logIn("13800000002");
		FeedBackMainActivity tabs = Robolectric.buildActivity(FeedBackMainActivity.class).setup().get();
		waitFor(() -> tabs.findViewById(R.id.mPullListView) != null
				&& ((ListView) tabs.findViewById(R.id.mPullListView)).getAdapter().getCount() > 3);
		ListView all = (ListView) tabs.findViewById(R.id.mPullListView);
		assertEquals("积分兑换 | 2024-06-03", shownText(all.getAdapter().getView(1, null, all)));
		tabs.findViewById(R.id.my_tab).performClick();

		PullToRefreshActivity pull = Robolectric.buildActivity(PullToRefreshActivity.class).setup().get();
		waitFor(() -> pull.feedbacks.size() >= 3);
		assertEquals("2024-06-03 | 积分兑换", shownText(pull.adapter.getView(0, null, null)));

		FeedBackActivity plain = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		int before = FeedbackProcs.feedbacks.size();
		((EditText) plain.findViewById(R.id.content_edit)).setText("希望支持夜间模式");
		plain.findViewById(R.id.submit_btn).performClick();
		waitFor(() -> FeedbackProcs.feedbacks.size() == before + 1);
		assertEquals("希望支持夜间模式", FeedbackProcs.feedbacks.get(before).getAsJsonObject().get("feedback_info").getAsString());
	}
}
