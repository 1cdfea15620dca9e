/*
 * A designer detail page built on a PullToZoomListView, which carries a zoom header image, an
 * added DesignerHeadView and a DesignerInfoAdapter. onCreate reads the designer id and list
 * position from the intent and starts a refresh. onRefresh, the header listener callback, loads
 * the designer through DesignerService. DesignerLoadListener then stores it in the shared designer
 * field and either rebuilds the header and adapter or shows an error state. designer stays null
 * until a load succeeds, and the header view reads it when binding and handling clicks. Leaving by
 * the back button or back key returns the concern flag and position to the caller.
 */
package com.garsano.beenest.section.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CircleImageView;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.PullToZoomListView;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.second.PostDemandActivity;
import com.garsano.beenest.section.designer.entity.DesignerInfoEntity;
import com.garsano.beenest.section.evaluate.SeeDesignerEvaluateActivity;
import com.garsano.beenest.section.personal.ConcernService;

/**
 * 设计师详情页
 * 
 */
public class DesigerInfoActivity extends BaseActivity implements
		View.OnClickListener, CustomView.OnLoadStateLinstener, PullToZoomListView.HeaderListener {

	private static final String TITLE = "设计师详情";
	ImageView backButton, shareButton;
	TextView titleView;
	Button reserveButton;
	TextView priceView;
	PullToZoomListView listView;
	ImageView sexView;

	CircleImageView headImage;
	TextView cityView;
	TextView ageView;
	TextView nameView;
	TextView evaluateView;
	TextView fansCountView;
	TextView caseCountView;
	RelativeLayout followLayout;
	ImageView followIcon;

	private com.garsano.beenest.section.designer.adapter.DesignerInfoAdapter adapter;

	DesignerInfoEntity designer;
	private long designerId;

	private DesignerHeadView headView;
	private CustomView loadStateView;
	private ImageView headerImage;
	/**
	 * Stays -1 when the intent has no position and is echoed back unchanged in the result.
	 */
	private int position = -1;

	/**
	 * The adapter is first built while designer is still null, and the head view stays invisible
	 * until data arrives. refreshHeader later replaces both.
	 */
	public void initViews() {
		loadStateView = (CustomView) findViewById(R.id.data_error);
		loadStateView.setLoadStateLinstener(this);
		loadStateView.showLoadStateView(0);

		backButton = (ImageView) findViewById(R.id.btn_left);
		shareButton = (ImageView) findViewById(R.id.btn_right_img);
		titleView = (TextView) findViewById(R.id.tv_title);
		reserveButton = (Button) findViewById(R.id.yuyue);
		priceView = (TextView) findViewById(R.id.price);
		listView = (PullToZoomListView) findViewById(R.id.xlv);
		headerImage = listView.getHeaderView();

		headerImage.setImageResource(R.drawable.bg_moren);
		listView.setFreshListener(this);

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		reserveButton.setOnClickListener(this);
		priceView.setOnClickListener(this);

		// Constructing the head view also fills the activity's header fields such as headImage and
		// followIcon, which stay null until this line runs.
		headView = new DesignerHeadView(this);
		listView.setAddView(headView);
		adapter = new com.garsano.beenest.section.designer.adapter.DesignerInfoAdapter(this, designer);
		listView.setAdapter(adapter);
		headView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设计师详情
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.designer_info_activity);

		// initViews must run first because it creates listView. designerId must be read before
		// startRefresh because loadDesigner sends it, and a missing id becomes 0.
		initViews();
		Intent intent = getIntent();
		designerId = intent.getLongExtra("id", 0l);
		position = intent.getIntExtra("position", -1);

		titleView.setText(TITLE);
		listView.startRefresh();
	}

	/**
	 * 刷新数据
	 */
	private void showContent() {
		// Does nothing until a designer is loaded. The price text is a fixed string and does not
		// come from designer.
		if (designer != null) {
			refreshHeader();
			listView.setHeaderVisible(View.VISIBLE);
			headView.bindData();
			priceView.setText("	设计费：688元/㎡");
		}
	}

	/**
	 * A new adapter is created on each refresh so the list reflects the latest designer. With no
	 * designer, the header is hidden and load state 2 is shown.
	 */
	private void refreshHeader() {
		if (designer != null) {
			listView.setHeaderVisible(View.VISIBLE);
			headView.setVisibility(View.VISIBLE);
			loadStateView.showLoadStateView(0);
			adapter = new com.garsano.beenest.section.designer.adapter.DesignerInfoAdapter(this,
					designer);
			listView.setAdapter(adapter);
		} else {
			listView.setHeaderVisible(View.GONE);
			headView.setVisibility(View.INVISIBLE);
			loadStateView.showLoadStateView(2);
		}
	}

	private void loadDesigner(int requestType) {
		DesignerLoadListener listener = new DesignerLoadListener();
		// The id is sent as text, for example 42 becomes "42". onRefresh always passes requestType
		// 0.
		DesignerService.getInstance().loadDesignerInfo(this, listener,
				designerId + "", requestType);
	}

	// 设计师详情加载完成或者失败时的回调
	public class DesignerLoadListener implements DesignerService.DesignerInfoListener {
		@Override
		public void onSuccess(int code, String message,
				DesignerInfoEntity info) {
			// The result is stored even if it is null, in which case showContent does nothing.
			// stopRefresh still ends the refresh.
			DesigerInfoActivity.this.designer = info;
			showContent();
			listView.stopRefresh();
		}

		@Override
		public void onFailure(int code, String msg) {
			// A failed reload keeps showing the previously loaded designer. Only when nothing has
			// loaded yet is the header hidden and state 3 shown.
			if (designer == null) {
				listView.setHeaderVisible(View.GONE);
				headView.setVisibility(View.INVISIBLE);
				loadStateView.showLoadStateView(3);
			} else {
				listView.setHeaderVisible(View.VISIBLE);
				headView.setVisibility(View.VISIBLE);
			}
			listView.stopRefresh();
		}

		@Override
		public void onEmpty() {
			// Handled the same way as a failure: earlier data stays visible, and otherwise state 3
			// is shown.
			if (designer == null) {
				listView.setHeaderVisible(View.GONE);
				headView.setVisibility(View.INVISIBLE);
				loadStateView.showLoadStateView(3);
			} else {
				listView.setHeaderVisible(View.VISIBLE);
				headView.setVisibility(View.VISIBLE);
			}
			listView.stopRefresh();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			Intent intent = new Intent();
			// When the designer never loaded, -1 is returned as the concern value, still with
			// RESULT_OK.
			intent.putExtra("concern", designer != null ? designer.getConcern()
					: -1);
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.yuyue:
			// Only the reserve button opens the demand form. The price view is also registered for
			// clicks but falls through to default.
			Intent intent2 = new Intent(this, PostDemandActivity.class);
			// The older demand screen posted every demand as its type 0, the 688 package.
			intent2.putExtra("post_type", ApiConfig.TYPE_688);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result is set before finish so the caller receives concern and position. The key
			// event is still passed on to super afterwards.
			Intent intent = new Intent();
			intent.putExtra("concern", designer != null ? designer.getConcern()
					: -1);
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 头部
	 * 
	 * 
	 */
	public class DesignerHeadView extends RelativeLayout implements
			View.OnClickListener {
		private RelativeLayout anliParent;

		/**
		 * The layout is inflated into this view before initHeadViews, so the findViewById calls
		 * there search the header layout.
		 */
		public DesignerHeadView(Context context) {
			super(context);
			inflate(context, R.layout.desinger_info_head_top, this);
			initHeadViews();
		}

		private void initHeadViews() {
			anliParent = (RelativeLayout) findViewById(R.id.anli_parent);

			headImage = (CircleImageView) findViewById(R.id.head_img);
			cityView = (TextView) findViewById(R.id.city);
			ageView = (TextView) findViewById(R.id.age);
			nameView = (TextView) findViewById(R.id.name);
			fansCountView = (TextView) findViewById(R.id.guangzhu_count);
			followLayout = (RelativeLayout) findViewById(R.id.guangzhu);
			caseCountView = (TextView) findViewById(R.id.case_count);
			followIcon = (ImageView) findViewById(R.id.guangzhu_ic);
			sexView = (ImageView) findViewById(R.id.sex);
			evaluateView = (TextView) findViewById(R.id.evaluate_info);

			findViewById(R.id.evaluate_info_parent).setOnClickListener(this);
			findViewById(R.id.evaluate_ic).setOnClickListener(this);

			anliParent.setOnClickListener(this);
			followLayout.setOnClickListener(this);
			evaluateView.setOnClickListener(this);
		}

		private void bindData() {
			// The avatar loads only for a non-null, non-empty icon. The later lines assume
			// designer is non-null, so this runs only from showContent.
			if (designer != null && designer.getIcon() != null
					&& !designer.getIcon().equals("")) {

				ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(designer.getIcon(), 0), headImage);
			}

			fansCountView
					.setText(designer.getFansNumber() == null ? "0" : designer
							.getFansNumber());
			caseCountView
					.setText(designer.getCasesNumber() == null ? "0" : designer
							.getCasesNumber());
			// The rate is multiplied by 100 and truncated, for example 0.956 gives 95 and shows
			// "95%".
			evaluateView.setText((int) (designer.getHighPraiseRage() * 100)
					+ "%");
			cityView.setText(" " + designer.getArea());
			ageView.setText(designer.getWorkingLife() + " year");
			nameView.setText(designer.getName());

			// A sex value of 0 selects ic_nan, and any other value selects ic_nv.
			if (designer.getSex() == 0) {
				sexView.setImageResource(R.drawable.ic_nan);
			} else {
				sexView.setImageResource(R.drawable.ic_nv);
			}
			updateFollowIcon();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.guangzhu:
				// A non-empty stored user id counts as logged in. The current concern flag is
				// passed as 0 when it is 0 and as 1 otherwise, with CaseApi receiving the outcome.
				// Without a user id, the login screen opens instead.
				if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(getContext()))) {
					ConcernService
							.getInstance()
							.changeConcern(getApplicationContext(),
									designer.getId(),
									new CaseApi(this),
									designer.getConcern() == 0 ? 0
											: 1);
				} else {
					Intent intent = new Intent(getApplicationContext(),
							LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.evaluate_info:
			case R.id.evaluate_info_parent:
			case R.id.evaluate_ic:
				Intent intent = new Intent(DesigerInfoActivity.this,
						SeeDesignerEvaluateActivity.class);
				intent.putExtra("requirementType", 1);
				intent.putExtra("targetId", designer.getId());
				startActivity(intent);
				break;
			case R.id.anli_parent:
				// Scrolls so that list position 2 sits 48dp, converted to pixels, below the top.
				listView.setSelectionFromTop(2,
						com.garsano.beenest.general.utils.DensityUtil.dip2px(
								getApplicationContext(), (float) 48.0));
				break;
			default:
				break;

			}
		}
	}

	/**
	 * Requires a loaded designer and is called from bindData: concern 0 shows ic_guanzhu, and any
	 * other value shows btn_guanzhu_p.
	 */
	public void updateFollowIcon() {
		if (designer.getConcern() == 0) {
			followIcon.setImageResource(R.drawable.ic_guanzhu);
		} else {
			followIcon.setImageResource(R.drawable.btn_guanzhu_p);
		}
	}

	@Override
	public void onRefresh() {
		loadDesigner(0);
	}

	@Override
	public void onLoadData() {
		listView.startRefresh();
	}

}
