/*
 * Shows a paged income ranking. The first three entries of the first page fill three header slots,
 * the remaining entries fill the list, and the viewer's own rank fills a bottom bar. initData
 * requests page `page`; on success it rebuilds both lists when page is 0, appends the rest,
 * advances page and stores pageCount. Pull-down and the CustomView reload callback reset page to 0
 * before calling it, while pull-up calls it only while pages remain. Taps on header slots, list
 * rows and the bottom bar open MakeMoneyRecordListActivity; slots and rows also pass the tapped
 * entry's id.
 */
package com.garsano.beenest.second.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.second.adapter.RevenueRankingAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityMiYouRankData;
import com.garsano.beenest.second.second.model.EntityMyMiYouRankInfo;

import java.util.ArrayList;
import java.util.List;

public class RevenueRankingActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {
	private PullToRefreshListView mPullToRefresh;
	private ListView mListView;
	private RevenueRankingAdapter mAdapter;
	private CustomView mCustomView;

	/**
	 * mHeadRankingList holds at most three entries, in rank order, taken from page 0.
	 * mIncomeRankingList is the list given to the adapter; it is only changed in place
	 * (clear/addAll), followed by notifyDataSetChanged.
	 */
	private List<EntityMiYouRankData> mHeadRankingList = new ArrayList<EntityMiYouRankData>();
	private List<EntityMiYouRankData> mIncomeRankingList = new ArrayList<EntityMiYouRankData>();

	private ImageView mIvHead;
	private TextView mTvName ,mTvMoney ,mTvNo;

	private TextView mTvNoCase1,mTvNameCase1,mTvInComeCase1;
	private ImageView mIvCase1;
	private TextView mTvNoCase2,mTvNameCase2,mTvInComeCase2;
	private ImageView mIvCase2;
	private TextView mTvNoCase3,mTvNameCase3,mTvInComeCase3;
	private ImageView mIvCase3;

	/**
	 * page is the zero-based index of the next page to request. pageCount comes from the last
	 * response that had an income list. Both start at 0.
	 */
	private int page,pageCount;
	/**
	 * The viewer's own ranking entry; it is replaced only by page-0 responses.
	 */
	private EntityMiYouRankData myRankInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revenueranking);
		initView();
		initData();
	}

	/**
	 * Requests `page` for the current user and merges the result; success, failure and network
	 * error all end the refresh spinner first.
	 */
	private void initData() {
		SecondApi.getInstance().postHoneyIncomeList(MyApplication.getInstance(), page, UserConfig.getInstance().getMiYouId(MyApplication.getInstance()),new RequestCallBack() {

			@Override
			public void onSuccess(int statusCode, Object object) {
				// This runs before the null check, so the spinner also stops when the response has
				// no content.
				mPullToRefresh.onRefreshComplete();
				EntityMyMiYouRankInfo mMyMiYouRankInfo = (EntityMyMiYouRankInfo) object;
				if(mMyMiYouRankInfo==null || mMyMiYouRankInfo.getContent()==null){
					return;
				}
				// Page 0 means a full reload, so old rows and the old header entries are dropped
				// before new ones are added.
				if(page==0){
					mIncomeRankingList.clear();
					mHeadRankingList.clear();
					myRankInfo = mMyMiYouRankInfo.getContent().getHoneyRankingInfo();
				}

				if (mMyMiYouRankInfo.getContent().getIncomeRankingList() != null) {
					List<EntityMiYouRankData> tempList = mMyMiYouRankInfo.getContent().getIncomeRankingList().getPageData();
					if(tempList!=null){
						if(page==0){// 第一页的前三名放到头部
							// This mutates the response list itself. Example: page 0 with 10
							// entries moves 3 to the header and leaves 7 for the list. With 3 or
							// fewer, say 2, all go to the header and the list stays empty.
							if(tempList.size()>3){
								mHeadRankingList.add(tempList.remove(0));
								mHeadRankingList.add(tempList.remove(0));
								mHeadRankingList.add(tempList.remove(0));
							}else{
								mHeadRankingList.addAll(tempList);
								tempList.clear();
							}
							// Also refreshes the bottom bar from myRankInfo, but only when page 0
							// carried page data.
							setHeadView();
						}
						mIncomeRankingList.addAll(tempList);
						mAdapter.notifyDataSetChanged();
					}
					// Because the top three sit in a ListView header, hiding mListView also hides
					// them. This happens, for example, when page 0 returns 3 or fewer entries and
					// no list rows remain.
					if (mIncomeRankingList.size() == 0) {
						mCustomView.showLoadStateView(2,
								mIncomeRankingList);
						mListView.setVisibility(View.GONE);
					} else {
						mCustomView.showLoadStateView(0,
								mIncomeRankingList);
						mListView.setVisibility(View.VISIBLE);
					}
				}
				// page advances even when the income list is missing; pageCount is only read
				// when the list is present.
				page++;
				// Example: pageCount 5 lets pull-up keep loading until page reaches 5.
				if (mMyMiYouRankInfo.getContent().getIncomeRankingList() != null) {
					pageCount = mMyMiYouRankInfo.getContent().getIncomeRankingList().getPageCount();
				}
			}

			@Override
			public void onFailure(int statusCode, Object object) {
				mPullToRefresh.onRefreshComplete();
				// page is left unchanged here, so the next pull retries the same page.
				mCustomView.showLoadStateView(3, mIncomeRankingList);
			}

			@Override
			public void onNetworkError() {
				mPullToRefresh.onRefreshComplete();
				mCustomView.showLoadStateView(3, mIncomeRankingList);
			}
		});
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("收益排行榜");
		
		mCustomView = (CustomView) findViewById(R.id.customView);
		mCustomView.setLoadStateLinstener(this);
		mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// BOTH enables pull-down (reload from page 0) and pull-up (next page).
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.setOnRefreshListener(this);
		mListView = mPullToRefresh.getRefreshableView();
		mListView.setDividerHeight(0);

		View view_head = LayoutInflater.from(mActivity).inflate(
				R.layout.view_head_revenue_ranking, null);
		view_head.findViewById(R.id.layout_case1).setOnClickListener(mNoDoubleClickListener);
		view_head.findViewById(R.id.layout_case2).setOnClickListener(mNoDoubleClickListener);
		view_head.findViewById(R.id.layout_case3).setOnClickListener(mNoDoubleClickListener);
		mIvCase1 = (ImageView)view_head.findViewById(R.id.iv_case1);
		mIvCase2 = (ImageView)view_head.findViewById(R.id.iv_case2);
		mIvCase3 = (ImageView)view_head.findViewById(R.id.iv_case3);

		// The avatar and its surrounding slot share the listener, so tapping either opens the same
		// record.
		mIvCase1.setOnClickListener(mNoDoubleClickListener);
		mIvCase2.setOnClickListener(mNoDoubleClickListener);
		mIvCase3.setOnClickListener(mNoDoubleClickListener);

		mTvNoCase1 = (TextView)view_head.findViewById(R.id.tv_no_case1);
		mTvNameCase1 = (TextView)view_head.findViewById(R.id.tv_name_case1);
		mTvInComeCase1 = (TextView)view_head.findViewById(R.id.tv_income_case1);

		mTvNoCase2 = (TextView)view_head.findViewById(R.id.tv_no_case2);
		mTvNameCase2 = (TextView)view_head.findViewById(R.id.tv_name_case2);
		mTvInComeCase2 = (TextView)view_head.findViewById(R.id.tv_income_case2);

		mTvNoCase3 = (TextView)view_head.findViewById(R.id.tv_no_case3);
		mTvNameCase3 = (TextView)view_head.findViewById(R.id.tv_name_case3);
		mTvInComeCase3 = (TextView)view_head.findViewById(R.id.tv_income_case3);
		// The header is added before setAdapter; older Android ListViews require this order.
		mListView.addHeaderView(view_head);

		mAdapter = new RevenueRankingAdapter(mActivity, mIncomeRankingList);
		mListView.setAdapter(mAdapter);
		// Stays hidden until a response yields list rows.
		mListView.setVisibility(View.GONE);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 and 1 are treated as header rows, and position 2 maps to
				// mIncomeRankingList index 0.
				if(position>1){
					Intent intent = new Intent();
					intent.setClass(mActivity, MakeMoneyRecordListActivity.class);
					intent.putExtra(MakeMoneyRecordListActivity.KEY_HONEY_ID, mIncomeRankingList.get(position-2).getId());
					startActivity(intent);
				}
			}
		});
		mPullToRefresh.setVisibility(View.VISIBLE);

		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		// Opens the record list without an id extra, unlike the slots and rows.
		findViewById(R.id.view_bottom).setOnClickListener(mNoDoubleClickListener);
		mTvNo = (TextView)findViewById(R.id.tv_No);
		mIvHead = (ImageView)findViewById(R.id.iv_head);
		mTvName = (TextView)findViewById(R.id.tv_name);
		mTvMoney = (TextView)findViewById(R.id.tv_money);

	}

	/**
	 * Maps entry 0 to the case2 slot, entry 1 to case1 and entry 2 to case3, labelled 1, 2 and 3.
	 * A non-empty avatar path not starting with "http", such as "a/b.png", is prefixed with
	 * ApiConfig.IMAGE_URL_LOOKUP. Any other value, including empty, goes to displayAvatarHttpUrl
	 * unchanged. Slots beyond the list size are not touched.
	 */
	private void setHeadView(){
		if (mHeadRankingList.size() > 0) {
			if (!StringUtils.isEmpty(mHeadRankingList.get(0)
					.getAccountAvatarUrl())
					&& !mHeadRankingList.get(0)
					.getAccountAvatarUrl().startsWith("http")) {
				ImageLoaderMgr.getInstance().displayAvatar(
						ApiConfig.IMAGE_URL_LOOKUP +mHeadRankingList.get(0)
								.getAccountAvatarUrl(), mIvCase2, false);
			} else {
				ImageLoaderMgr.getInstance().displayAvatarHttpUrl(
						mHeadRankingList.get(0).getAccountAvatarUrl(),
						mIvCase2, false);
			}
			mTvNameCase2.setText(mHeadRankingList.get(0).getAccountName());
			mTvInComeCase2.setText("￥"+mHeadRankingList.get(0).getTotalIncome().toString());
			mTvNoCase2.setText(String.valueOf(1));
		}
		if(mHeadRankingList.size()>1){
			if (!StringUtils.isEmpty(mHeadRankingList.get(1)
					.getAccountAvatarUrl())
					&& !mHeadRankingList.get(1)
					.getAccountAvatarUrl().startsWith("http")) {
				ImageLoaderMgr.getInstance().displayAvatar(
						ApiConfig.IMAGE_URL_LOOKUP +mHeadRankingList.get(1)
								.getAccountAvatarUrl(), mIvCase1, false);
			} else {
				ImageLoaderMgr.getInstance().displayAvatarHttpUrl(
						mHeadRankingList.get(1).getAccountAvatarUrl(),
						mIvCase1, false);
			}
			mTvNameCase1.setText(mHeadRankingList.get(1).getAccountName());
			mTvInComeCase1.setText("￥"+mHeadRankingList.get(1).getTotalIncome().toString());
			mTvNoCase1.setText(String.valueOf(2));
		}
		if(mHeadRankingList.size()>2){
			if (!StringUtils.isEmpty(mHeadRankingList.get(2)
					.getAccountAvatarUrl())
					&& !mHeadRankingList.get(2)
					.getAccountAvatarUrl().startsWith("http")) {
				ImageLoaderMgr.getInstance().displayAvatar(
						ApiConfig.IMAGE_URL_LOOKUP +mHeadRankingList.get(2)
								.getAccountAvatarUrl(), mIvCase3, false);
			} else {
				ImageLoaderMgr.getInstance().displayAvatarHttpUrl(
						mHeadRankingList.get(2).getAccountAvatarUrl(),
						mIvCase3, false);
			}
			mTvNameCase3.setText(mHeadRankingList.get(2).getAccountName());
			mTvInComeCase3.setText("￥"+mHeadRankingList.get(2).getTotalIncome().toString());
			mTvNoCase3.setText(String.valueOf(3));
		}
		// The bottom bar shows the rank number from the server, not a position computed from the
		// lists.
		if(myRankInfo!=null) {
			mTvNo.setText(String.valueOf(myRankInfo.getRankNo()));
			mTvName.setText(myRankInfo.getAccountName());
			mTvMoney.setText("￥" + myRankInfo.getTotalIncome().toString());
			if (!StringUtils.isEmpty(myRankInfo.getAccountAvatarUrl())
					&& !myRankInfo.getAccountAvatarUrl().startsWith("http")) {
				ImageLoaderMgr.getInstance().displayAvatar(
						ApiConfig.IMAGE_URL_LOOKUP + myRankInfo.getAccountAvatarUrl(), mIvHead, false);
			} else {
				ImageLoaderMgr.getInstance().displayAvatarHttpUrl(
						myRankInfo.getAccountAvatarUrl(), mIvHead, false);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset before loading so the success handler takes its page-0 rebuild path.
		page = 0;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: with pageCount 3, after pages 0, 1 and 2 have loaded, page is 3 and 3 > 2, so
		// only the toast shows. If nothing has loaded yet, pageCount is 0 and the check already
		// passes at page 0.
		if (page > pageCount - 1) {
			mPullToRefresh.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefresh.onRefreshComplete();
					BdToastUtil
							.show("没有数据了");
				}
			}, 300);
		} else {
			initData();
		}
	}

	/**
	 * CustomView's reload callback; it uses the same reset-and-load path as pull-down.
	 */
	@Override
	public void onLoadData() {
		page = 0;
		initData();
	}
	
	/**
	 * The slot-to-index mapping mirrors setHeadView (case1→1, case2→0, case3→2). The size checks
	 * skip slots that have no entry.
	 */
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.layout_case1:
				case R.id.iv_case1:
					if(mHeadRankingList.size()>1){
						intent.setClass(mActivity, MakeMoneyRecordListActivity.class);
						intent.putExtra(MakeMoneyRecordListActivity.KEY_HONEY_ID, mHeadRankingList.get(1).getId());
						startActivity(intent);
					}
					break;
				case R.id.layout_case2:
				case R.id.iv_case2:
					if(mHeadRankingList.size()>0){
						intent.setClass(mActivity, MakeMoneyRecordListActivity.class);
						intent.putExtra(MakeMoneyRecordListActivity.KEY_HONEY_ID, mHeadRankingList.get(0).getId());
						startActivity(intent);
					}

					break;
				case R.id.layout_case3:
				case R.id.iv_case3:
					if(mHeadRankingList.size()>2){
						intent.setClass(mActivity, MakeMoneyRecordListActivity.class);
						intent.putExtra(MakeMoneyRecordListActivity.KEY_HONEY_ID, mHeadRankingList.get(2).getId());
						startActivity(intent);
					}
					break;
				case R.id.img_back:
					finish();
					break;
				case R.id.view_bottom:
					intent.setClass(mActivity, MakeMoneyRecordListActivity.class);
					startActivity(intent);
					break;
			}
		}
	};

}
