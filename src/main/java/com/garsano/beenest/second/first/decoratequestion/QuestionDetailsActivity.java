/*
 * Shows one question with its paged replies in a pull-to-refresh list and sends new replies from a
 * bottom reply box. The question block is a list header view, and the replies come from getData,
 * which fetches page mPage for the question id from the intent, appends the replies and refills
 * the header. Tapping the header or a reply sets the shared reply-target fields that postReply
 * sends, and a successful reply reloads page 1. A layout listener tracks the keyboard height and
 * scrolls a tapped reply so it sits just above the reply box.
 */
package com.garsano.beenest.second.first.decoratequestion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CircleImageView;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.MyGridView;
import com.garsano.beenest.general.view.SquareImageView;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.adapter.MContructionLogImageAdapter;
import com.garsano.beenest.second.first.adapter.QuestionDetailsAdapter;
import com.garsano.beenest.second.first.api.FirstApi;
import com.garsano.beenest.second.first.model.EntityQuestionsDetails;
import com.garsano.beenest.second.first.model.EntityReply;
import com.garsano.beenest.second.first.model.EntityUrl;

import java.util.ArrayList;

/**
 * 装修问答-问题详情界面
 */
public class QuestionDetailsActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Holds the response of the latest successful load; the question-header click reads the
	 * question's id and author from it.
	 */
	private EntityQuestionsDetails entity;
	private View relativeLayout;
	private View title_layout;
	private InputMethodManager inputManager;
	private CustomView mCustomView;
	private EditText et_content;
	private View articleReplyBox;
	private PullToRefreshListView mPullToRefresh;
	public ListView mListView;
	private View herdView;
	/**
	 * mPage is the next page to request and mPageNumber is the page count the server reports; with
	 * 3 pages, loading pages 1 to 3 leaves mPage at 4, so the next pull-up stops.
	 */
	private int mPage = 1;
	private int mPageNumber;
	private ArrayList<EntityUrl> mUrlList = new ArrayList<EntityUrl>();
	private ArrayList<EntityReply> mAnswerList = new ArrayList<EntityReply>();
	private QuestionDetailsAdapter mAdapter;
	/**
	 * Lets the first successful load set the default reply target (the question author), so later
	 * page loads keep a target picked by tapping a reply.
	 */
	private boolean isFristLoad = false;
	/**
	 * These reply-target values are sent to replyQuestions exactly as the last tap or the first
	 * load left them.
	 */
	private Long questionId, sourceRole, sourceId, targetRole, targetId;

	private TextView herd_title;
	private TextView herd_content;
	private CircleImageView head_icon;
	private TextView herd_name;
	private TextView herd_time;
	private TextView herd_number;
	private MyGridView myGridView;

	/**
	 * Intent extra key for the question id; a missing extra yields id 0.
	 */
	public static String KEY_QUESTIONID = "id";
	private long id;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id is read before init because init calls getData, which requests by this id.
		id = getIntent().getLongExtra(KEY_QUESTIONID, 0);
		setContentView(R.layout.activity_questionqetails);
		init();
		setViewTreeObserver();
	}

	private void init() {
		relativeLayout = findViewById(R.id.relativeLayout);
		title_layout = findViewById(R.id.title_layout);
		title_layout.findViewById(R.id.img_back).setOnClickListener(
				mNoDoubleClickListener);
		((TextView) title_layout.findViewById(R.id.tv_title)).setText("详情");
		// Inflated without a parent and added to the list as a header before setAdapter, which
		// older Android versions require.
		herdView = getLayoutInflater().inflate(R.layout.herd_questiondetails,
				null);
		herdView.findViewById(R.id.layout_master).setOnClickListener(
				mNoDoubleClickListener);
		head_icon = (CircleImageView) herdView.findViewById(R.id.civ_head);
		herd_title = (TextView) herdView.findViewById(R.id.tv_title);
		herd_content = (TextView) herdView.findViewById(R.id.tv_content);
		herd_name = (TextView) herdView.findViewById(R.id.tv_name);
		herd_time = (TextView) herdView.findViewById(R.id.tv_time);
		herd_number = (TextView) herdView.findViewById(R.id.tv_number);
		myGridView = (MyGridView) herdView.findViewById(R.id.myGridView);
		mCustomView = (CustomView) findViewById(R.id.customView);

		et_content = (EditText) findViewById(R.id.et_content);
		inputManager = (InputMethodManager) et_content.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		articleReplyBox = findViewById(R.id.articleReplyBox);
		findViewById(R.id.btn_send).setOnClickListener(mNoDoubleClickListener);

		mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// BOTH enables pull-down refresh and pull-up loading, and both arrive here through
		// OnRefreshListener2.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.setOnRefreshListener(this);
		mListView = mPullToRefresh.getRefreshableView();
		mListView.addHeaderView(herdView);
		// The list stays hidden until a successful load makes it visible in getData.
		mListView.setVisibility(View.GONE);
		mListView.setPadding(0, 28, 0, 0);
		mListView.setVisibility(View.GONE);
		mListView.setDividerHeight(0);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reply rows start after the list's header views (the pull-to-refresh header and the
				// question block), so subtracting their count maps a list position to mAnswerList.
				int index = position - mListView.getHeaderViewsCount();
				if (index < 0 || index >= mAnswerList.size()) {
					return;
				}
				EntityReply entityReply = mAnswerList.get(index);
				et_content.setHint("@" + entityReply.getSourceName());
				questionId = entityReply.getQuestionId();
				// The reply is the signed-in owner's (role 0, as for the question) to the tapped
				// answer's author, so the target role is that author's role.
				sourceRole = 0L;
				sourceId = myId();
				targetRole = Long.valueOf((entityReply.getSourceRole()));
				targetId = entityReply.getSourceId();
				myposition = position;
				myContent = entityReply.getSourceName();
				updateKeyboard();
			}
		});

		mAdapter = new QuestionDetailsAdapter(this, mAnswerList);
		mListView.setAdapter(mAdapter);
		getData();

		myGridView.setOnItemClickListener(new NoDoubleItemClickListener() {

			@Override
			public void onDoubleItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Child i of the grid is paired with mUrlList entry i, and its on-screen position
				// and size are stored in that entry before the whole list is passed as an extra.
				for (int i = 0; i < myGridView.getChildCount(); i++) {
					EntityUrl entityUrl = mUrlList.get(i);
					SquareImageView childAt = (SquareImageView) myGridView
							.getChildAt(i);
					int[] location = new int[2];
					childAt.getLocationOnScreen(location);
					entityUrl.setX(location[0]);
					entityUrl.setY(location[1]);
					entityUrl.setHeight(childAt.getHeight());
					entityUrl.setWidth(childAt.getWidth());

				}
				Intent intent = new Intent(QuestionDetailsActivity.this,
						ReviewImagesActivity.class);
				intent.putExtra("images", mUrlList);
				intent.putExtra("position", position);
				// 自定义的，所查看的图片是否需要加前缀http
				intent.putExtra("isaddhttp", true);
				startActivity(intent);
				// Zero resources turn off the default activity transition animation.
				overridePendingTransition(0, 0);
			}
		});

	}

	/**
	 * One listener serves the back button, the send button and the question header, and dispatches
	 * by view id.
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.btn_send:
				// 发送回复
				postReply();
				break;
			case R.id.layout_master:
				// 回复楼主问题
				et_content.setHint("@"
						+ entity.getContent().getQuestion().getAccountName());
				// Points the reply back at the question author; unlike a reply tap it sets neither
				// myContent nor the keyboard, so no scroll alignment follows.
				questionId = entity.getContent().getQuestion().getId();
				sourceRole = 0L;
				sourceId = myId();
				targetRole = 0L;
				targetId = entity.getContent().getQuestion().getAccountId();

				break;
			}
		}
	};
	/**
	 * Keyboard geometry filled in by the layout listener; myposition and myContent record the last
	 * tapped reply, and a non-null myContent turns on scroll alignment.
	 */
	private int mScreenHeight;
	private int mEditTextBodyHeight;
	private int mCurrentKeyboardH;
	private int mSelectCircleItemH;
	private int myposition;
	private String myContent;

	/**
	 * The row height is measured before focus and the keyboard change the layout; the keyboard
	 * opening then fires the layout listener, which scrolls the list.
	 */
	public void updateKeyboard() {
		articleReplyBox.setVisibility(View.VISIBLE);
		measureCircleItemHighAndCommentItemOffset();
		et_content.requestFocus();
		CommonUtils.showKeyboard(et_content.getContext(), et_content);
	}

	/**
	 * Gives the top offset that puts the bottom of the tapped row right above the reply box;
	 * screen 1920, row 200, keyboard 800 and box 120 give 1920-200-800-120 = 800.
	 */
	private int getListviewOffset() {
		return myContent == null ? 0 : mScreenHeight - mSelectCircleItemH
				- mCurrentKeyboardH - mEditTextBodyHeight;
	}

	private void measureCircleItemHighAndCommentItemOffset() {
		if (myContent != null) {
			int firstPosition = mListView.getFirstVisiblePosition();
			// getChildAt indexes visible children only, so the first visible position is
			// subtracted; tapped position 5 with first visible 3 gives child 2, and null when the
			// row is scrolled off.
			View selectCircleItem = mListView.getChildAt(myposition - 0
					- firstPosition);
			if (selectCircleItem != null) {
				mSelectCircleItemH = selectCircleItem.getHeight();
			}
		}
	}

	public int getStatusBarHeight() { // 获取状态栏高度
		int result = 0;
		// Looks up the platform's status_bar_height dimension and returns 0 if the resource is
		// absent.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 设置view树布局改变时，软键盘触发长度
	 */
	private void setViewTreeObserver() {
		ViewTreeObserver swipeRefreshLayoutVTO = relativeLayout
				.getViewTreeObserver();
		swipeRefreshLayoutVTO
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// 当有软键盘弹出时执行的方法
						Rect r = new Rect();
						// The visible frame excludes the keyboard, so screenH 1920, r.top 60,
						// r.bottom 1100 and a title of 150 give 1920-1040+150 = 1030; with no
						// keyboard (r.bottom 1920) the result is 1920-1860+150 = 210.
						relativeLayout.getWindowVisibleDisplayFrame(r);
						final int statusBarH = getStatusBarHeight();// 获取状态栏高度
						int bottomMargin = title_layout.getHeight();
						int screenH = relativeLayout.getRootView().getHeight();
						if (r.top != statusBarH) {
							// 沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
							r.top = statusBarH;
						}
						int keyboardH = screenH - (r.bottom - r.top)
								+ bottomMargin;

						// Global layout fires on many layout passes, so the list is re-aligned
						// only when the computed height changes, once per keyboard show or hide.
						if (keyboardH != mCurrentKeyboardH) { // 当键盘高度发生变化时
							mCurrentKeyboardH = keyboardH;
							mScreenHeight = screenH;
							mEditTextBodyHeight = articleReplyBox.getHeight();
							if (mListView != null && myContent != null) {
								final int index = myposition;
								mListView.setSelectionFromTop(index,
										getListviewOffset());
							}
						}
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Going back to page 1 makes onSuccess clear both lists before the new rows are added.
		mPage = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载
		if (mPage > mPageNumber) {
			BdToastUtil.show("已经是最后一页！");
			mPullToRefresh.onRefreshComplete();
		} else {
			getData();
		}
	}

	private void getData() {
		// Requests page mPage of question id; mPage rises only after a successful page, so a
		// failed page is requested again on the next pull-up.
		FirstApi.getInstance().questionDetails(this, mPage, id,
				new RequestCallBack() {

					@Override
					public void onSuccess(int method, Object result) {
						entity = (EntityQuestionsDetails) result;
						if (entity != null && entity.getContent() != null) {
							if (!isFristLoad) {
								isFristLoad = true;
								questionId = entity.getContent().getQuestion()
										.getId();
								sourceRole = 0L;
								sourceId = myId();
								targetRole = 0L;
								targetId = entity.getContent().getQuestion()
										.getAccountId();
							}
							// Clearing on the response rather than before the request keeps the
							// old rows shown until the new data arrives.
							if (mPage == 1) {// 第一页的时候清空了数据
								mAnswerList.clear();
								mUrlList.clear();
							}
							mPageNumber = entity.getContent().getPageNumber();
							if (entity.getContent().getAnswerList() != null) {
								mAnswerList.addAll(entity.getContent()
										.getAnswerList());
							}
							// addListUrl rebuilds mUrlList from the question's attachments on
							// every load.
							addListUrl(entity);
							mAdapter.notifyDataSetChanged();
							// Load-state codes: 0 when content arrives, 2 when the response has no
							// content, 3 on failure or network error.
							mCustomView.showLoadStateView(0);
							mListView.setVisibility(View.VISIBLE);
							mPage++;
						} else {
							mCustomView
									.showLoadStateView(2);
						}
						// Ends the pull-to-refresh state in both branches, as onFailure and
						// onNetworkError also do.
						mPullToRefresh.onRefreshComplete();
					}

					@Override
					public void onFailure(int method, Object result) {
						mPullToRefresh.onRefreshComplete();
						mCustomView.showLoadStateView(3);
						EntityBase entity = (EntityBase) result;
						if (entity != null) {
							BdToastUtil.show(entity.getMsg());
						} else {
							BdToastUtil.show("网络异常");
						}
					}

					@Override
					public void onNetworkError() {
						mPullToRefresh.onRefreshComplete();
						mCustomView.showLoadStateView(3);
						BdToastUtil.show("网络异常");
					}
				});

	}

	/** The signed-in user's id; 0 when no one is signed in (the server then refuses a reply). */
	private Long myId() {
		String id = UserConfig.getInstance().getUserId(this);
		return StringUtils.isEmpty(id) ? 0L : Long.valueOf(id);
	}

	/**
	 * 发送回复
	 */
	private void postReply() {
		// Trimming makes input that is only whitespace count as empty.
		content = et_content.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			BdToastUtil.show("请输入回复信息");
		} else {
			FirstApi.getInstance().replyQuestions(this, questionId, sourceRole,
					sourceId, targetRole, targetId, content,
					new RequestCallBack() {

						@Override
						public void onSuccess(int method, Object result) {
							BdToastUtil.show("回复问题成功");
							et_content.setText("");
							// Reloads from page 1 so the new reply appears; the target fields and
							// the hint stay as they were, so the next send goes to the same
							// person.
							mPage = 1;
							getData();
						}

						@Override
						public void onFailure(int method, Object result) {
							EntityBase entity = (EntityBase) result;
							if (entity != null) {
								BdToastUtil.show(entity.getMsg());
							} else {
								BdToastUtil.show("网络异常");
							}
						}

						@Override
						public void onNetworkError() {
							BdToastUtil.show("网络异常");
						}
					});
		}

	}

	/**
	 * 填充问题头部信息，并根据FileId集合添加相应的图片
	 * 
	 * @param entity
	 */
	private void addListUrl(EntityQuestionsDetails entity) {
		// The avatar address is the image_url string resource followed by the question's avatar
		// path.
		ImageLoaderMgr.getInstance().displayAvatar(
				getResources().getString(R.string.image_url)
						+ entity.getContent().getQuestion().getAvatarUrl(),
				head_icon, false);
		herd_title.setText(entity.getContent().getQuestion().getTitle());
		herd_content.setText(entity.getContent().getQuestion().getContent());
		herd_name.setText(entity.getContent().getQuestion().getAccountName());
		herd_time.setText(entity.getContent().getQuestion()
				.getDiffTimeFormatter());
		herd_number.setText(entity.getContent().getQuestion()
				.getRevoverNumber());
		// Attachments are a comma-separated list of file ids, each becoming an EntityUrl holding
		// only its file id; when empty, the grid keeps its earlier visibility and adapter.
		if (!StringUtils.isEmpty(entity.getContent().getQuestion()
				.getAttachments())) {
			String[] url = entity.getContent().getQuestion().getAttachments()
					.split(",");
			mUrlList.clear();
			for (int j = 0; j < url.length; j++) {
				EntityUrl entityUrl = new EntityUrl();
				entityUrl.setFileId(url[j]);
				mUrlList.add(entityUrl);
			}
			if (mUrlList != null && mUrlList.size() > 0) {
				myGridView.setVisibility(View.VISIBLE);
				int size = mUrlList.size();
				// One image uses 1 column, two use 2, and three or more use 3, so five images form
				// two rows of 3 columns.
				if (size == 1) {
					myGridView.setNumColumns(1);
				} else if (size == 2) {
					myGridView.setNumColumns(2);
				} else if (size == 3) {
					myGridView.setNumColumns(3);
				} else {
					myGridView.setNumColumns(3);
				}
				// A new adapter is created on each load, backed by mUrlList.
				myGridView.setAdapter(new MContructionLogImageAdapter(this,
						mUrlList));
			}
		}
	}
}
