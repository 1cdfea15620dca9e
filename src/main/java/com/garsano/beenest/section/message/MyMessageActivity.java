/*
 * Lists the user's messages in a pull-to-refresh XListView with paging, and routes each tapped
 * message to an order, log or detail screen. initAdapter creates the list that backs
 * MessageAdapter and requests the first page. Pull-refresh resets page to 1 and load-more advances
 * it, and each request goes through MessageService with a MessageListCallback tied to this
 * activity. Tapped items start a screen for result with their list position as the request code,
 * and an OK result sets that message's read flag to 0. When the "startHomeActiivty" preference is
 * set, the back button and back key open HomeActivity instead of just closing, and the flag is
 * cleared.
 */
package com.garsano.beenest.section.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.CustomView.OnLoadStateLinstener;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.HomeActivity;
import com.garsano.beenest.section.message.adapter.MessageAdapter;
import com.garsano.beenest.section.message.model.MessageModel;
import com.garsano.beenest.second.fourth.MessageDetailActivity;
import com.garsano.beenest.section.order.OrderDetailActivity;
import com.garsano.beenest.section.personal.newlog.NewLogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 * 
 * 
 */
public class MyMessageActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, OnLoadStateLinstener, XListViewListener {
	private TextView titleView;
	XListView listView;
	CustomView errorView;
	MessageAdapter adapter;
	/**
	 * This is the same list instance given to the adapter; onActivityResult edits it in place and
	 * passes it back.
	 */
	List<MessageModel> messages;

	/**
	 * Pages are 1-based, with 10 items asked for per request.
	 */
	int page = 1, pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymessage_layout);

		initViews();
		initAdapter();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (XListView) findViewById(R.id.xl4Message);
		errorView = (CustomView) findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(2);

		findViewById(R.id.btn_left).setOnClickListener(this);
		titleView.setText(getString(R.string.message));

		listView.setOnItemClickListener(this);
	}

	private void initAdapter() {
		messages = new ArrayList<MessageModel>();
		adapter = new MessageAdapter(this, messages);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Load-more starts disabled, and onRefresh disables it again on every refresh.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		// Only this first call passes true; refresh and load-more pass false.
		loadMessages(true);
	}

	void loadMessages(boolean isFirst) {
		MessageService.getInstance().getMessageList(this, isFirst, page, pageSize,
				new MessageListCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// 请求码为列表位置，位置 0 是下拉刷新头
			messages.get(requestCode - 1).setIsRead(0L);
			// The same list is handed back so the adapter redraws the changed read flag.
			adapter.setData(messages);
		}
	}

	private void exitToHome() {
		if (SharedPreUtils.getBoolean("startHomeActiivty", false, this)) {
			// The flag is cleared before navigating, so the next back press just closes the
			// screen.
			SharedPreUtils.putBoolean("startHomeActiivty", false, this);
			Intent intent = new Intent(this, HomeActivity.class);
			// CLEAR_TOP brings an existing HomeActivity to the front and finishes the activities
			// above it; this branch does not call finish itself.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity first, and the transition set afterwards replaces the
		// default closing animation.
		super.onBackPressed();

		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	/**
	 * Both the header and footer indicators are stopped, whichever one started the load.
	 */
	final void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// A refresh starts over at page 1 and turns load-more off until paging is enabled again.
		listView.setPullLoadEnable(false);
		page = 1;
		loadMessages(false);
	}

	@Override
	public void onLoadMore() {
		// The page number is advanced before the request, so the request asks for the next page.
		page++;
		loadMessages(false);
	}

	@Override
	public void onLoadData() {
		// A retry from errorView starts the list's own refresh instead of calling loadMessages
		// directly.
		listView.startRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			exitToHome();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Message type 1 opens the order, type 4 opens the log screen, and any other type opens
		// the generic detail screen.
		if (((MessageModel) parent.getAdapter().getItem(position))
				.getMessageType() == 1) {
			Intent intent = new Intent(this, OrderDetailActivity.class);
			// pushKey is narrowed to int here because it is sent as the order id.
			intent.putExtra("orderId",
					(int) ((MessageModel) parent.getAdapter().getItem(position))
							.getPushKey());
			intent.putExtra("messageId",
					((MessageModel) parent.getAdapter().getItem(position))
							.getId());
			intent.putExtra("type", 1);
			// The position is the request code that onActivityResult turns back into a list index.
			startActivityForResult(intent, position);
		} else if (((MessageModel) parent.getAdapter().getItem(position))
				.getMessageType() == 4) {
			Intent intent = new Intent(this, NewLogActivity.class);
			// For type 4 the pushKey travels as the log screen's "type" extra.
			intent.putExtra("type",
					(int) ((MessageModel) parent.getAdapter().getItem(position))
							.getPushKey());
			intent.putExtra("messageId",
					((MessageModel) parent.getAdapter().getItem(position))
							.getId());
			startActivityForResult(intent, position);
		} else {
			Intent intent = new Intent(this, MessageDetailActivity.class);
			intent.putExtra(MessageDetailActivity.KEY_ID,
					((MessageModel) parent.getAdapter().getItem(position))
							.getId());
			intent.putExtra("type",
					((MessageModel) parent.getAdapter().getItem(position))
							.getMessageType());
			startActivityForResult(intent, position);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the flag is set, super is skipped, so onBackPressed does not run and this activity
		// is not finished here; result stays false.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& SharedPreUtils.getBoolean("startHomeActiivty", false, this)) {
			SharedPreUtils.putBoolean("startHomeActiivty", false, this);
			Intent intent = new Intent(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
