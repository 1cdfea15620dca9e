/*
 * Shows the image-and-text detail tab of a goods detail page as a list of Banner images supplied
 * by the host through refreshData. Tapping a row opens CheckBigImageActivity with every image URL
 * and the tapped position. Pull-to-refresh is disabled, and its handlers only end a refresh after
 * a delay.
 */
package com.garsano.beenest.second.sale;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.first.CheckBigImageActivity;
import com.garsano.beenest.second.first.model.Banner;
import com.garsano.beenest.second.sale.adapter.GoodDetail_InfoAdapter;

import java.util.ArrayList;

/**
 * 二级商品页面的——中间导航的图文详情模块
 */
public class GoodDetail_InfoFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

	private PullToRefreshListView mPullToRefresh;
	private ListView mListView;
	private GoodDetail_InfoAdapter mAdapter;

	/**
	 * Images shown by the adapter; refreshData refills this same instance.
	 */
	private ArrayList<Banner> mIntroduceList = new ArrayList<Banner>();
	/**
	 * Scratch list of URLs, rebuilt on every tap.
	 */
	private ArrayList<String> mUrlList = new ArrayList<String>();
	private CustomView mCustomView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(
				R.layout.activity_list1, null);
		initView(viewGroup);
		return viewGroup;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is bound to mIntroduceList here, after the view has been created.
		mAdapter = new GoodDetail_InfoAdapter(this.getActivity(), mIntroduceList);
		mListView.setAdapter(mAdapter);
	}

	private void initView(ViewGroup viewGroup) {
		viewGroup.findViewById(R.id.title_layout).setVisibility(View.GONE);
		CustomView customView = (CustomView)viewGroup.findViewById(R.id.customView);
		customView.setVisibility(View.GONE);

		mCustomView = (CustomView)viewGroup.findViewById(R.id.customView);

		mPullToRefresh = (PullToRefreshListView) viewGroup.findViewById(R.id.pullToRefreshListView);
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);// 禁用上拉，下拉功能
		mPullToRefresh.setOnRefreshListener(this);
		mListView = mPullToRefresh.getRefreshableView();
		// This gives the list the same id as the comment tab's list.
		mListView.setId(R.id.id_stickynavlayout_innerscrollview);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				checkImage(mIntroduceList,position);

			}
		});
	}

	/**
	 * 查看图片模块
	 * @param mLists 集合
	 * @param position 位置
	 */
	private void checkImage(ArrayList<Banner> mLists, int position) {
		mUrlList.clear();
		for(int i=0;i<mLists.size();i++)
		{
			Banner item = mLists.get(i);
			mUrlList.add(item.getImageUrl());
		}
		Intent intent = new Intent(getActivity(), CheckBigImageActivity.class);
		intent.putExtra("imageurl", mUrlList);
		intent.putExtra("position", position);
		getActivity().startActivity(intent);
		// Passing 0 for both enter and exit animations removes the transition animation when the
		// viewer opens.
		getActivity().overridePendingTransition(0, 0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both refresh handlers only end the refresh after 3000 ms and load nothing.
		mPullToRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefresh.onRefreshComplete();
			}
		}, 3000);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPullToRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefresh.onRefreshComplete();
			}
		}, 3000);
	}

	/**
	 * Replaces the images; before onActivityCreated there is no adapter yet and only the list is
	 * filled.
	 */
	public void refreshData(ArrayList<Banner> arrayList) {
		// The list is cleared and refilled in place, because the adapter holds this same instance.
		mIntroduceList.clear();
		mIntroduceList.addAll(arrayList);
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
	}

}
