/*
 * Screen showing the construction log entries of one project across three stages. The launching
 * intent supplies a type, mapped to a stage index 0 to 2, and a messageId. Each stage has its own
 * entry list, NewLogModel and page number, held in three parallel collections, and the adapter
 * starts on the list of the opening stage. Requests go through FollowService with a NewLogCallback
 * holding this activity. A header above the list shows the project's city, area, space type and
 * cover, plus three stage buttons that switch the shared stage field and show cached data or
 * request it.
 */
package com.garsano.beenest.section.personal.newlog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.ScreenUtils;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.order.model.LogModel;
import com.garsano.beenest.section.personal.FollowService;
import com.garsano.beenest.section.personal.newlog.adapter.NewLogAdapter;
import com.garsano.beenest.section.personal.newlog.model.NewLogModel;

import java.util.ArrayList;
import java.util.List;

public class NewLogActivity extends BaseActivity implements View.OnClickListener,
		CustomView.OnLoadStateLinstener, XListViewListener {

	XListView listView;
	NewLogHeadView headerView;
	CustomView errorView;
	NewLogAdapter adapter;
	private TextView titleView;
	private ImageView backButton;

	List<List<LogModel.LogListModel>> logLists;
	private List<LogModel.LogListModel> logList;
	private NewLogModel newLogModel;
	List<NewLogModel> newLogModels;

	/**
	 * Index of the stage on screen, 0 to 2; it selects the entry in pageIndexes, logLists and
	 * newLogModels, and the header's buttons change it.
	 */
	int stage = 0;
	/**
	 * One page number per stage, so paging in one stage leaves the others where they were.
	 */
	int[] pageIndexes = new int[3];
	int pageSize = 10;
	/**
	 * Sent unchanged with every request; 0 when the intent has no such extra.
	 */
	long messageId = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_log_layout);
		initViews();
		initData();
	}

	private void initViews() {

		listView = (XListView) findViewById(R.id.xl4NewLog);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.btn_left);
		errorView = (CustomView) findViewById(R.id.data_error);
		backButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setHeadBackgroundColor(getResources().getColor(R.color.white));
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(2);
		titleView.setText("");
	}

	private void initData() {
		stage = getIntent().getIntExtra("type", 0);
		messageId = getIntent().getLongExtra("messageId", 0);
		// types 1 and 5 open the first stage, the others are shifted down by two
		if (stage > 0) {
			if (stage == 1) {
				stage = 0;
			} else if (stage == 5) {
				stage = 0;
			} else
				stage = stage - 2;
		}

		logLists = new ArrayList<List<LogModel.LogListModel>>();

		headerView = new NewLogHeadView(this);
		headerView.setVisibility(View.GONE);
		// Added before setAdapter, which older ListView versions require for header views.
		listView.addHeaderView(headerView);
		newLogModels = new ArrayList<NewLogModel>();

		// Builds the three parallel slots, one per stage: page 1, an empty entry list and an empty
		// NewLogModel each.
		for (int i = 0; i < pageIndexes.length; i++) {
			pageIndexes[i] = 1;
			logList = new ArrayList<LogModel.LogListModel>();
			logLists.add(logList);
			newLogModel = new NewLogModel();
			newLogModels.add(newLogModel);
		}

		// The adapter starts on the opening stage's list; switching stages later hands it another
		// list through setData.
		adapter = new NewLogAdapter(this, logLists.get(stage));
		listView.setAdapter(adapter);

		loadLogs(stage, true);

	}

	private void loadLogs(int stage, boolean showLoading) {
		// The page sent is pageIndexes[this.stage]; every caller passes this.stage as the stage
		// argument too, so both refer to the same stage.
		FollowService.getInstance().requestNewLog(this, messageId, stage, showLoading,
				pageIndexes[this.stage], pageSize, new NewLogCallback(this));

	}

	final void onLoadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(false);
		// Only the current stage's page is reset; the other stages keep theirs.
		pageIndexes[stage] = 1;
		loadLogs(stage, false);
	}

	@Override
	public void onLoadMore() {
		pageIndexes[stage]++;
		loadLogs(stage, false);
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Header view above the list; it reads and writes the outer stage field and calls loadLogs and
	 * the adapter directly.
	 */
	class NewLogHeadView extends RelativeLayout implements View.OnClickListener {
		private NewLogModel.Info info;
		private Context context;
		private ImageView coverView;
		private TextView addressView;
		private TextView areaView;
		private ImageButton stageButton1;
		private ImageButton stageButton2;
		private ImageButton stageButton3;
		private ImageView noDataView;
		private TextView typeView;
		/**
		 * Screen width in pixels, used to request a cover image sized to the full width by half
		 * the width.
		 */
		private int width;

		public NewLogHeadView(Context context) {
			super(context);
			this.context = context;
			inflate(this.context, R.layout.view_new_log_head, this);
			width = ScreenUtils.getScreenWidth(context);
			bindViews();
		}

		private void bindViews() {
			coverView = (ImageView) findViewById(R.id.ivLogBg);
			addressView = (TextView) findViewById(R.id.tvAddress);
			areaView = (TextView) findViewById(R.id.tvArea);
			typeView = (TextView) findViewById(R.id.tvType);
			stageButton1 = (ImageButton) findViewById(R.id.btnStage1);
			stageButton2 = (ImageButton) findViewById(R.id.btnStage2);
			stageButton3 = (ImageButton) findViewById(R.id.btnStage3);
			noDataView = (ImageView) findViewById(R.id.ivNodata);
			stageButton1.setOnClickListener(this);
			stageButton2.setOnClickListener(this);
			stageButton3.setOnClickListener(this);

		}

		/**
		 * Shows the no-data image when the list is null or empty, and hides it otherwise.
		 */
		final void updateNoDataView(List<LogModel.LogListModel> logList) {
			if ((logList != null && logList.size() > 0)) {
				noDataView.setVisibility(View.GONE);
			} else {
				noDataView.setVisibility(View.VISIBLE);
			}
		}

		final void bindHeader(NewLogModel.Info info, List<LogModel.LogListModel> logList) {
			this.info = info;
			addressView.setText(info.getCityName() + "\t\t"
					+ (info.getVillageName() == null ? "" : info.getVillageName()));
			areaView.setText(info.getHouseArea() + "");
			typeView.setText(info.getSpaceName() + "\t");
			// The size suffix asks for an image as wide as the screen and half as tall, e.g.
			// "_1080_540" on a 1080-pixel-wide screen.
			ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(info.getCover(), 0), coverView,
					"_" + width + "_" + width / 2);

			if ((logList != null && logList.size() > 0)) {
				noDataView.setVisibility(View.GONE);
			} else {
				noDataView.setVisibility(View.VISIBLE);
			}
			// The buttons are first reset to match the project's stage; then the current stage's
			// button is marked pressed and made unclickable, so tapping it again does nothing.
			updateStageButtons();
			if (info.getStage() > 1) {
				if (stage == 0) {
					stageButton1.setImageResource(R.drawable.btn_lanse_p);
					stageButton1.setClickable(false);
				} else if (stage == 1) {
					stageButton2.setImageResource(R.drawable.btn_chengse_p);
					stageButton2.setClickable(false);
				} else if (stage == 2) {
					stageButton3.setImageResource(R.drawable.btn_lvse_p);
					stageButton3.setClickable(false);
				}
			} else {
				// Project at stage 1 or lower: all three buttons are greyed and disabled whatever
				// the current stage is.
				stageButton1.setImageResource(R.drawable.bg_huise_lanse);
				stageButton2.setImageResource(R.drawable.bg_huise_chengse);
				stageButton3.setImageResource(R.drawable.bg_huise_lvse);
				stageButton1.setClickable(false);
				stageButton2.setClickable(false);
				stageButton3.setClickable(false);
			}
		}

		@Override
		public void onClick(View v) {
			// Each case restores the buttons to match the project's stage before marking the
			// tapped one; ids not listed leave stage unchanged.
			switch (v.getId()) {
			case R.id.btnStage1:
				updateStageButtons();
				stageButton1.setImageResource(R.drawable.btn_lanse_p);
				stage = 0;
				break;
			case R.id.btnStage2:
				updateStageButtons();
				stageButton2.setImageResource(R.drawable.btn_chengse_p);
				stage = 1;
				break;
			case R.id.btnStage3:
				updateStageButtons();
				stageButton3.setImageResource(R.drawable.btn_lvse_p);
				stage = 2;
				break;
			}

			// reuse the cached stage data, otherwise request it
			if (newLogModels.get(stage).getInfo() != null&&logLists.get(stage).size()>0) {
				bindHeader(newLogModels.get(stage).getInfo(),
						logLists.get(stage));
				adapter.setData(logLists.get(stage));
		
			} else {
				loadLogs(stage, true);
			}

		}

		/**
		 * Maps the project's reached stage to the buttons: 1 greys and disables all three, 2
		 * enables only the first, 3 the first two, and 4 or 5 all three, each enabled button using
		 * its coloured drawable. Other values leave the buttons as they were. It reads info, so
		 * bindHeader must have set it first.
		 */
		private void updateStageButtons() {
			if (info.getStage() == 1) {
				stageButton1.setImageResource(R.drawable.bg_huise_lanse);
				stageButton2.setImageResource(R.drawable.bg_huise_chengse);
				stageButton3.setImageResource(R.drawable.bg_huise_lvse);
				stageButton1.setClickable(false);
				stageButton2.setClickable(false);
				stageButton3.setClickable(false);
			}

			if (info.getStage() == 2) {
				stageButton1.setImageResource(R.drawable.bg_lanse);
				stageButton2.setImageResource(R.drawable.bg_huise_chengse);
				stageButton3.setImageResource(R.drawable.bg_huise_lvse);
				stageButton1.setClickable(true);
				stageButton2.setClickable(false);
				stageButton3.setClickable(false);
			} else if (info.getStage() == 3) {
				stageButton1.setImageResource(R.drawable.bg_lanse);
				stageButton2.setImageResource(R.drawable.bg_chengse);
				stageButton3.setImageResource(R.drawable.bg_huise_lvse);
				stageButton1.setClickable(true);
				stageButton2.setClickable(true);
				stageButton3.setClickable(false);
			} else if (info.getStage() == 4 || info.getStage() == 5) {
				stageButton1.setImageResource(R.drawable.bg_lanse);
				stageButton2.setImageResource(R.drawable.bg_chengse);
				stageButton3.setImageResource(R.drawable.bg_lvse);
				stageButton1.setClickable(true);
				stageButton2.setClickable(true);
				stageButton3.setClickable(true);
			}
		}

	}

	@Override
	public void onLoadData() {
		// The state view's reload request starts a refresh on the list.
		listView.startRefresh();

	}

}
