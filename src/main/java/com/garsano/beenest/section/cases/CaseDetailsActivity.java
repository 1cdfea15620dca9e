/*
 * Shows one case's details in a pull-to-zoom list, with a header, a price label and a slide-in
 * menu for praise, collect and share. onCreate reads the case id, type and origin from the intent
 * and starts the list's refresh. Every load callback (onRefresh, onHeaderRefresh, onLoadData) goes
 * through loadCaseData, which hands a CaseDetailsLoadCallback to CaseApi. refreshContent renders
 * whatever the shared entity field holds. The toggled flag is shared by toggleMenu and by every
 * click handler that closes the menu when it is open.
 */
package com.garsano.beenest.section.cases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.ScreenUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.dialog.ShareDialog;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.PullToZoomListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.section.cases.adapter.CaseListAdapter;
import com.garsano.beenest.section.cases.entity.CaseDetailsEntitys;
import com.garsano.beenest.second.second.PostDemandActivity;

public class CaseDetailsActivity extends Activity implements View.OnClickListener, CustomView.OnLoadStateLinstener,
		PullToZoomListView.HeaderListener, XListViewListener {

	private ImageView backButton;
	private TextView titleView;
	private ImageView rightButton;

	PullToZoomListView listView;
	HeaderView header;
	CaseListAdapter adapter;
	private LayoutInflater inflater;
	private LinearLayout rightProcess;
	private LinearLayout bottomBar;
	TextView praiseView;
	TextView collectView;
	private TextView shareView;
	private ImageView praiseBg;
	private Button postButton;
	Context context = this;
	CaseDetailsEntitys entity;
	CustomView errorView;
	ShareDialog shareDialog;

	private long caseId;

	private ImageView headerImage;
	int fromInfo = 0;

	/**
	 * Runs before any data exists, so the adapter gets a null entity and the header image shows a
	 * local placeholder until refreshContent replaces both.
	 */
	private void initViews() {
		errorView = (CustomView) findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(0);
		backButton = (ImageView) findViewById(R.id.btn_left);
		rightButton = (ImageView) findViewById(R.id.btn_right_img);
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (PullToZoomListView) findViewById(R.id.xlv);
		listView.getShadowImage().setVisibility(View.GONE);
		rightProcess = (LinearLayout) findViewById(R.id.right_process);
		praiseBg = (ImageView) findViewById(R.id.praise_bg);
		praiseView = (TextView) findViewById(R.id.praise);
		collectView = (TextView) findViewById(R.id.collect);
		shareView = (TextView) findViewById(R.id.share);
		bottomBar = (LinearLayout) findViewById(R.id.bottom);
		priceView = (TextView) findViewById(R.id.price);
		postButton = (Button) findViewById(R.id.post_your_want);

		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		praiseView.setOnClickListener(this);
		collectView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		postButton.setOnClickListener(this);
		praiseBg.setOnClickListener(this);
		// The header is created before setAddView attaches it to the list, and it reads the outer
		// entity field only when bindData is called.
		header = new HeaderView(this);

		// header view

		headerImage = listView.getHeaderView();
		headerImage.setImageResource(R.drawable.bg_zhuangxiu);

		listView.setAddView(header);
		listView.setFreshListener(this);

		adapter = new CaseListAdapter(this, entity);
		listView.setAdapter(adapter);
		header.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.case_info_activity);
		initViews();
		titleView.setText("案例详情");
		// The intent key is spelled "casiId"; a missing extra gives 0. The type read next is
		// passed to every later load call.
		caseId = getIntent().getLongExtra("casiId", 0);
		type = getIntent().getIntExtra("type", 0);
		fromInfo = getIntent().getIntExtra("fromInfo", 0);
		rightButton.setImageResource(R.drawable.btn_three_point);
		rightButton.setVisibility(View.VISIBLE);
		inflater = LayoutInflater.from(this);
		// The refresh starts only after caseId and type are set, so any load it triggers uses
		// those values.
		listView.startRefresh();
	}

	// 刷新内容
	final void refreshContent() {
		if (entity != null) {
			errorView.showLoadStateView(0);
			listView.setHeaderVisible(0);
			header.bindData();
			header.setVisibility(View.VISIBLE);
			// A new adapter is built on each refresh instead of updating the old one, so it always
			// reflects the current entity.
			adapter = new CaseListAdapter(this, entity);
			listView.setAdapter(adapter);
			// Tapping a row, the header image or the avatar only closes the menu when it is open;
			// otherwise the tap does nothing.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (toggled) {
						toggleMenu();
					}
				}
			});
			headerImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (toggled) {
						toggleMenu();
					}

				}
			});
			// An isPraise value of 0 shows the unpressed icon, and any other value shows the
			// pressed one. Collection uses the same rule below.
			if (entity.getIsPraise() == 0) {
				setTopDrawable(praiseView, R.drawable.btn_anlidianzan_n);
			} else {
				setTopDrawable(praiseView, R.drawable.btn_anlidianzan_p);
			}
			if (entity.getIsCollection() == 0) {
				setTopDrawable(collectView, R.drawable.btn_shoucang_n);
			} else {
				setTopDrawable(collectView, R.drawable.btn_shoucang_p);
			}
			updatePriceLabel();
		} else {
			errorView.showLoadStateView(2);
		}
	}

	/**
	 * Inner class, so bindData reads the activity's entity, headerImage and toggled fields
	 * directly.
	 */
	public class HeaderView extends RelativeLayout {

		ImageView image;
		TextView title;
		private int width;

		public HeaderView(Context context) {
			super(context);
			inflate(context, R.layout.case_details_header, this);
			bindViews();
			width = ScreenUtils.getScreenWidth(getApplicationContext());
		}

		private void bindViews() {
			image = (ImageView) findViewById(R.id.case_details_head);
			title = (TextView) findViewById(R.id.case_details_title);
		}

		public void bindData() {
			// The size suffix is built from the screen width and half of it. For example, width
			// 1081 gives 1081 / 2 = 540 in integer math, so Math.rint leaves it unchanged and the
			// suffix is "_1081_540".
			ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(entity.getCasePic(), 0), headerImage, "_" + width + "_" + (int) Math.rint(width / 2));
			// Type "0" uses a bundled image, "1" the project manager's avatar and "2" the
			// designer's avatar. Any other type leaves the avatar view unchanged.
			if ("0".equals(entity.getType())) {
				image.setImageResource(R.drawable.ic_688_header);
			} else if ("1".equals(entity.getType())) {
				ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(entity.getProjectManagerUrl(), 0), image, true);
			} else if ("2".equals(entity.getType())) {
				ImageLoaderMgr.getInstance().displayAvatarHttpUrl(ApiConfig.getImageUrl(entity.getDesignerUrl(), 0), image, true);
			}
			title.setText(entity.getCaseTitle());
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (toggled) {
						toggleMenu();
					}
				}
			});
		}
	}

	/**
	 * setCompoundDrawables draws nothing unless bounds are set, so the drawable is given its
	 * intrinsic minimum size first.
	 */
	public void setTopDrawable(TextView tvName, int drawableId) {
		Drawable top = context.getResources().getDrawable(drawableId);
		top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
		tvName.setGravity(Gravity.CENTER);
		tvName.setCompoundDrawables(null, top, null, null);
	}

	/**
	 * True while the right-hand menu and its backdrop are visible.
	 */
	private boolean toggled = false;

	// 显示或隐藏工具条
	public void toggleMenu() {
		// Shows or hides the menu panel and its backdrop together with an enter or exit animation,
		// then flips toggled so the next call does the opposite.
		if (!toggled) {
			rightProcess.setVisibility(View.VISIBLE);
			praiseBg.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.top_in);
			rightProcess.startAnimation(anim);
			toggled = true;
		} else {
			rightProcess.setVisibility(View.GONE);
			praiseBg.setVisibility(View.GONE);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.top_out);
			rightProcess.startAnimation(anim);
			toggled = false;
		}
	}

	TextView priceView;

	/**
	 * Starts with an empty text and the ic_688 icon, so a null or unknown type shows only that
	 * default icon. Each known type picks its own label and icon.
	 */
	public void updatePriceLabel() {
		String price = "";
		Drawable drawable = getResources().getDrawable(R.drawable.ic_688);
		if (entity.getType() != null && entity.getType().equals("0")) {
			price = "\t套餐费：688元/㎡";
			drawable = getResources().getDrawable(R.drawable.ic_688);
		} else if (entity.getType() != null && entity.getType().equals("1")) {
			price = "\t装修费：688元/㎡";
			drawable = getResources().getDrawable(R.drawable.ic_zhuangxiu);
		} else if (entity.getType() != null && entity.getType().equals("2")) {
			price = "\t设计费：688元/㎡";
			drawable = getResources().getDrawable(R.drawable.ic_shejifei);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		priceView.setCompoundDrawables(drawable, null, null, null);
		priceView.setText(price);
	}

	private void loadCaseData(int type) {
		CaseApi.getInstance().loadDetail(this, new CaseDetailsLoadCallback(this), caseId, type);
	}

	/**
	 * The login check comes before the null check, so a logged-out user is sent to LoginActivity
	 * even before the case has loaded. The current state is sent as 0 when not praised and 1 for
	 * any other value.
	 */
	public void praise() {
		if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(this))) {
			if (entity == null) return;
			CaseApi.getInstance().praise(this, new CasePraiseCallback(this), entity.getCaseId(),
					entity.getIsPraise() == 0 ? 0 : 1);
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	public void collect() {
		if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(this))) {
			if (entity == null) return;
			// Unlike praise, the raw isCollection value is passed through unchanged.
			CaseApi.getInstance().collect(context, new CaseCollectCallback(this), entity.getCaseId(),
					entity.getIsCollection());
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	public void share() {
		if (entity == null) return;
		shareDialog = new ShareDialog();
		shareDialog.setCaseId(entity.getCaseId());
		// The share title uses the community name, or communityTwo when the community is empty.
		shareDialog.show(this, "示例家装|" + (entity.getCommunity().equals("") ? entity.getCommunityTwo() : entity.getCommunity())
				+ "精品案例分享，装修认准示例家装~", "http://www.share.example/weixin/wenan/jptcApp.html");
	}

	public void postDemand() {
		// The main version's demand screen takes the case's type (e.g. "688") as its post type.
		if (entity != null) {
			// Does nothing until a case has loaded.
			Intent intent = new Intent(this, PostDemandActivity.class);
			intent.putExtra("post_type", entity.getType());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_your_want:
			postDemand();
			break;
		case R.id.praise_bg:
		// The backdrop and the three-dot button both toggle the menu, so tapping the backdrop
		// closes it.
		case R.id.btn_right_img:
			toggleMenu();
			break;
		case R.id.praise:
			// Praise, collect and share each run their action and then toggle the menu, which
			// closes it after a choice is made from the open menu.
			praise();
			toggleMenu();
			break;
		case R.id.collect:
			collect();
			toggleMenu();
			break;
		case R.id.share:
			share();
			toggleMenu();
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	int type;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on to the share dialog so it can finish its share flow.
		shareDialog.handleResult(requestCode, resultCode, data);
	}

	@Override
	public void onLoadData() {
		// The reload button, the header refresh and the pull refresh all reload with the same type
		// read in onCreate.
		loadCaseData(type);
	}

	public void onHeaderRefresh() {
		loadCaseData(type);
	}

	@Override
	public void onRefresh() {
		loadCaseData(type);
	}

	@Override
	public void onLoadMore() {

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops cached bitmaps from this screen's large header and avatar images when it closes.
		ImageLoader.getInstance().clearMemoryCache();
	}

}
