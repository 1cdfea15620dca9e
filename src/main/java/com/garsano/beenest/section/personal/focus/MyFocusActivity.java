/*
 * Screen listing the designers the user follows. onCreate binds the views, builds an adapter over
 * focusList and asks FollowService for page 1 with a loading indicator, handing the response to a
 * FocusListCallback that holds this activity. Pull-to-refresh resets the page to 1; load-more
 * starts off and is switched off again on each refresh. Tapping a row opens the designer page for
 * a result, so an unfollow there removes the row here.
 */
package com.garsano.beenest.section.personal.focus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.designer.DesigerInfoActivity;
import com.garsano.beenest.section.personal.FollowService;
import com.garsano.beenest.section.personal.focus.adapter.FocusAdapter;
import com.garsano.beenest.section.personal.focus.model.FocusModel;

import java.util.ArrayList;
import java.util.List;

public class MyFocusActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, CustomView.OnLoadStateLinstener, XListViewListener {

	XListView focusListView;
	private TextView titleView;
	CustomView errorView;
	FocusAdapter adapter;
	List<FocusModel> focusList;
	private List<FocusModel> cachedFocusList;

	/**
	 * Page number sent with each request; onRefresh sets it back to 1 and onLoadMore advances it
	 * before calling loadFocusList.
	 */
	int page = 1;
	int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfocus_layout);
		initViews();
		initData();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		focusListView = (XListView) findViewById(R.id.xl4Focus);
		errorView = (CustomView)findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		// Starts in state view mode 2, the same mode shown later when the list becomes empty.
		errorView.showLoadStateView(2);
		findViewById(R.id.btn_left).setOnClickListener(this);
		focusListView.setOnItemClickListener(this);
		titleView.setText(getString(R.string.myfocus));
	}

	private void initData() {

		focusList = new ArrayList<FocusModel>();
		cachedFocusList = new ArrayList<FocusModel>();
		// The adapter is given focusList itself, so removals from that list show after
		// notifyDataSetChanged.
		adapter = new FocusAdapter(this, focusList,errorView);
		focusListView.setAdapter(adapter);

		focusListView.setPullLoadEnable(false);
		focusListView.setPullRefreshEnable(true);
		focusListView.setXListViewListener(this);

		loadFocusList(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			closePage();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Intent intent = new Intent(MyFocusActivity.this,
				DesigerInfoActivity.class);
		FocusModel focusModel = (FocusModel) adapterView.getAdapter().getItem(
				position);
		intent.putExtra("id", focusModel.getDesignerId());
		intent.putExtra("position", position);
		// The row position serves as the request code and is also sent as an extra, so the result
		// can name the row to drop.
		this.startActivityForResult(intent, position);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {

			int iscollect = data.getIntExtra("concern", 0);
			// A missing "concern" extra counts as 0, i.e. unfollowed. For example, row position 3
			// removes index 2; with no position extra, the default 1 removes index 0.
			if (iscollect == 0) {
				// the designer was unfollowed; the list position counts the header row
				focusList.remove(data.getIntExtra("position", 1) - 1);
				adapter.notifyDataSetChanged();
				// Once the last row is gone the state view returns to mode 2; otherwise it
				// switches to mode 0.
				if(focusList.size() <= 0){
					errorView.showLoadStateView(2);
				} else {
					errorView.showLoadStateView(0);
				}
			}

		}

	}

	public void loadFocusList(boolean showLoading) {
		// Sends the current page and pageSize; the response is handled by FocusListCallback.
		FollowService.getInstance().requestFocusList(this, showLoading, page, pageSize,
				new FocusListCallback(this));
	}

	private void closePage() {
		this.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed so the slide animation replaces the default exit; the
		// title-bar back button goes through closePage and finishes without it.
		this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	public void onRefresh() {
		focusListView.setPullLoadEnable(false);
		page = 1;
		loadFocusList(false);
	}

	@Override
	public void onLoadMore() {
		page++;
		loadFocusList(false);
	}

	/**
	 * Stops both pull indicators, whichever one is running.
	 */
	final void stopLoading() {
		focusListView.stopRefresh();
		focusListView.stopLoadMore();

	}

	@Override
	public void onLoadData() {
		// The state view's reload request starts a refresh on the list.
		focusListView.startRefresh();
	}
}
