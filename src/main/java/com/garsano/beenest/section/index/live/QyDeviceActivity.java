/*
 * Drives the camera SDK through a chain of callbacks. onCreate logs in, the login callback asks
 * for a device list with 0 and 20 as arguments, and each device's callback asks for its channels,
 * which are appended to the list. channelIds runs parallel to the adapter's rows, so a tap at a
 * position maps to that channel's id. tv_state shows which step is running or failed.
 */
package com.garsano.beenest.section.index.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevex.qysdk.QYChannelInfo;
import com.evmevex.qysdk.QYDeviceInfo;
import com.evmevex.qysdk.QYLoginReturnInfo;
import com.evmevex.qysdk.QYSDK;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.activity.QyVideoControlActivity;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;

import java.util.ArrayList;

/**
 * The live view of an order's construction site: logs in to the camera cloud with the order's
 * authorization code (extra "key"), lists the channels of its devices, and opens the live view of
 * the one tapped.
 */
public class QyDeviceActivity extends BaseActivity {
	/** The logged-in session; the live view makes its views from it. */
	public static QYSession session;
	private TextView tv_state;
	/**
	 * Filled in the same order as the adapter's rows, one id per row, so index i in each refers to
	 * the same channel; both only grow while the screen is open.
	 */
	private ArrayList<Long> channelIds = new ArrayList<Long>();
	private ArrayAdapter<String> adapter;

	/** Starts a new session on the camera cloud set in the resources and logs in with auth. */
	public static void login(Context context, String auth, QYSession.OnViewerLogin callback) {
		// Releasing the earlier session first leaves only one session live; calling login again
		// drops the old one even if another screen still uses it.
		if (session != null) {
			session.Release();
		}
		// The SDK is initialised again before each new session.
		QYSDK.InitSDK(5);
		session = QYSDK.CreateQYSession(context.getApplicationContext());
		// Server address and port come from resources, so a different server needs no code change.
		session.SetServer(context.getString(R.string.qy_server_ip), context.getResources().getInteger(R.integer.qy_server_port));
		session.ViewerLogin(context.getString(R.string.qy_app_secret), auth, callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qy_device);
		((TextView) findViewById(R.id.tv_title)).setText("施工直播");
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_state = (TextView) findViewById(R.id.tv_state);
		ListView listView = (ListView) findViewById(R.id.lv_channel);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(QyDeviceActivity.this, QyVideoControlActivity.class);
				// The channel id is passed as a decimal string under the "channelName" extra.
				intent.putExtra("channelName", String.valueOf(channelIds.get(position)));
				startActivity(intent);
			}
		});
		tv_state.setText("正在登录…");
		login(this, getIntent().getStringExtra("key"), new QYSession.OnViewerLogin() {
			@Override
			public void on(int ret, QYLoginReturnInfo info) {
				// A negative ret means failure; the SDK's state text is shown and no device
				// request is made.
				if (ret < 0) {
					tv_state.setText("登录失败：" + info.getStateInfo());
					return;
				}
				tv_state.setText("正在获取设备…");
				session.GetDeviceList(0, 20, new QYSession.OnGetDeviceList() {
					@Override
					public void on(int ret, ArrayList<QYDeviceInfo> devices) {
						// A failed or empty result shows the no-device text; otherwise the empty
						// string clears the status.
						tv_state.setText(ret < 0 || devices.isEmpty() ? "当前未绑定视频设备哦~" : "");
						for (QYDeviceInfo device : devices) {
							// Each device gets its own channel request, and its channels are
							// appended when that reply arrives.
							showChannels(device.getDeviceID());
						}
					}
				});
			}
		});
	}

	private void showChannels(long deviceID) {
		session.GetChannelList(deviceID, new QYSession.OnGetChannelList() {
			@Override
			public void on(int ret, ArrayList<QYChannelInfo> channels) {
				for (QYChannelInfo channel : channels) {
					// The id is added before its row, so both lists keep the same length.
					channelIds.add(channel.getChannelID());
					// Status 1 is shown as online and any other value as offline. ArrayAdapter.add
					// notifies the list by default, so each row appears at once.
					adapter.add("通道" + channel.getChannelID() + (channel.getStatus() == 1 ? "（在线）" : "（离线）"));
				}
			}
		});
	}
}
