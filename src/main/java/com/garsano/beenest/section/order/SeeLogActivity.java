/*
 * Shows the construction log for one order: a header view with the latest entry sits above a paged
 * pull-to-refresh XListView of log entries. Pages are loaded through OrderDetailManager.getLogList
 * using orderId and type from the launching intent and a LogListCallback tied to this activity.
 * Refresh resets page to 1 and load-more advances it. LogHeadView is added hidden; bindHead fills
 * it from a WorkLogHead, picks the stage title from the intent type, and builds the image URLs
 * that its preview icon opens in ImagePagerActivity.
 */
package com.garsano.beenest.section.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.config.AppConstants;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.CustomView.OnLoadStateLinstener;
import com.garsano.beenest.general.widget.imagelook.ui.ImagePagerActivity;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.personal.newlog.adapter.NewLogAdapter;
import com.garsano.beenest.section.order.model.LogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看工地日志
 * 
 */
public class SeeLogActivity extends BaseActivity implements OnClickListener,
		OnLoadStateLinstener, XListViewListener {

	private TextView titleView;
	XListView listView;
	ImageView heitiaoImage;
	CustomView errorView;
	/**
	 * The header is added hidden, and bindHead does not change its visibility.
	 */
	LogHeadView headView;
	NewLogAdapter adapter;
	/**
	 * This is the same list instance given to NewLogAdapter.
	 */
	List<LogModel.LogListModel> logs;
	LogModel logModel;

	int page = 1, pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_log_layout);

		initViews();

		initData();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (XListView) findViewById(R.id.xl4Log);
		heitiaoImage = (ImageView) findViewById(R.id.ivHeitiao);
		errorView = (CustomView) findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(2);

		findViewById(R.id.btn_left).setOnClickListener(this);
		titleView.setText(getString(R.string.see_log));
	}

	private void initData() {
		headView = new LogHeadView(this);
		headView.setVisibility(View.GONE);
		// Because the header takes list position 0, log rows start at position 1.
		listView.addHeaderView(headView);
		logs = new ArrayList<LogModel.LogListModel>();
		adapter = new NewLogAdapter(this, logs);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Load-more starts disabled, and each refresh disables it again.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setHeadBackgroundColor(getResources().getColor(
				R.color.transparent));

		// Only this first call passes true; refresh and load-more pass false.
		loadLogs(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			goBack();
			break;

		default:
			break;
		}
	}

	void loadLogs(boolean isFirst) {
		// The extras are read again on every call; a missing orderId or type is sent as 0.
		OrderDetailManager.getInstance().getLogList(this, isFirst, page, pageSize,
				getIntent().getIntExtra("orderId", 0),
				getIntent().getIntExtra("type", 0), new LogListCallback(this));
	}

	void goBack() {
		finish();
	}

	final void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(false);
		page = 1;
		// A refresh always starts over at page 1.
		loadLogs(false);
	}

	@Override
	public void onLoadMore() {
		page++;
		// The page number is advanced before the request, so the request asks for the next page.
		loadLogs(false);
	}

	@Override
	public void onLoadData() {
		// A retry from errorView starts the list's own refresh.
		listView.startRefresh();
	}

	// 工地日志头
	class LogHeadView extends RelativeLayout implements OnClickListener {

		private TextView titleText, totalText, stateText, dayText, dateText,
				manText, reasonText;
		private ImageView previewIcon;
		private Context context;
		/**
		 * This stays null until bindHead sees at least one picture, and each such bind replaces it
		 * with a new list.
		 */
		private ArrayList<String> imageUrls;

		public LogHeadView(Context c) {
			super(c);
			this.context = c;
			// inflate with this as root attaches the layout as children, so the findViewById calls
			// in initViews search only the header's own views.
			inflate(context, R.layout.view_log_head, this);
			initViews();
		}

		private void initViews() {
			titleText = (TextView) findViewById(R.id.tv_log_head);
			totalText = (TextView) findViewById(R.id.tv_log_head_total);
			stateText = (TextView) findViewById(R.id.tv_log_head_state);
			dayText = (TextView) findViewById(R.id.tv_log_head_day);
			dateText = (TextView) findViewById(R.id.tv_log_head_date);
			reasonText = (TextView) findViewById(R.id.tv_log_head_reason);
			manText = (TextView) findViewById(R.id.tv_log_head_man);
			previewIcon = (ImageView) findViewById(R.id.iv_log_head_yulan);

			previewIcon.setOnClickListener(this);
		}

		/**
		 * getIntent here is the enclosing activity's. Types 0, 1 and 2 choose a stage title, and
		 * any other value leaves the title empty; for example, type 1 gives "泥木施工阶段".
		 */
		final void bindHead(LogModel.WorkLogHead head) {
			String title = "";
			if (getIntent().getIntExtra("type", 0) == 0) {
				title = "水电施工阶段";
			} else if (getIntent().getIntExtra("type", 0) == 1) {
				title = "泥木施工阶段";
			} else if (getIntent().getIntExtra("type", 0) == 2) {
				title = "涂料施工阶段";
			}
			titleText.setText(title);
			// Example: a day number of 12 gives "施工第12天".
			totalText.setText("施工第" + head.getNewDayNumber() + "天");
			stateText.setText(head.getNewWorkLog().getTitle());
			dateText.setText(StringUtils.long2Date(head.getNewWorkLog().getTime()));
			manText.setText("项目经理："
					+ head.getNewWorkLog().getWorker());
			reasonText.setText(head.getNewWorkLog().getDescription());

			// A null or empty picture list hides the preview icon, so no click can open the pager.
			if (head.getNewWorkLog().getPics() != null
					&& head.getNewWorkLog().getPics().size() > 0) {
				previewIcon.setVisibility(View.VISIBLE);
				imageUrls = new ArrayList<String>();
				for (int i = 0; i < head.getNewWorkLog().getPics().size(); i++) {
					// Each picture path is turned into a full URL through ApiConfig.getImageUrl
					// before it goes to the pager.
					imageUrls.add(ApiConfig.getImageUrl(head
							.getNewWorkLog().getPics().get(i).getPicUrl(), 0));
				}
			} else {
				previewIcon.setVisibility(View.GONE);
			}

		}

		@Override
		public void onClick(View v) {
			// The pager always opens at the first image with an empty description; this listener
			// is registered only on previewIcon.
			openImagePager(0, imageUrls, "");
		}

		private void openImagePager(int position, ArrayList<String> imageUrls,
				String d) {
			// 图片浏览
			Intent intent = new Intent(context, ImagePagerActivity.class);
			intent.putExtra("image_urls", imageUrls);
			intent.putExtra("image_index", position);
			intent.putExtra("des", d);
			intent.putExtra("type", AppConstants.IMAGE_PAGER_TYPE);
			intent.putExtra("isCheck", true);
			// The activity context passed into the constructor is the one used to start the pager.
			context.startActivity(intent);
		}
	}
}
