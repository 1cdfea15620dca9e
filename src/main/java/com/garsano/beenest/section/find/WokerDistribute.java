/*
 * Shows workers as markers on a Baidu map, centred first on the user's saved coordinates. onCreate
 * asks for the worker list with the user id, or with the device ANDROID_ID when no id is stored.
 * showWorkers adds the user's own saved position to the list, redraws every marker and stores each
 * entry in its marker. showWorker fills the bottom panel for one entry. The marker and map click
 * listeners hold this activity, and the MapView lifecycle is forwarded from the activity's own
 * callbacks.
 */
package com.garsano.beenest.section.find;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CircleImageView;
import com.garsano.beenest.section.find.entity.WorkerInfo;

import java.util.List;

public class WokerDistribute extends Activity implements View.OnClickListener {
	ImageView backButton;
	Button rightButton;
	TextView titleView;
	TextView nameView;
	TextView addressView;
	CircleImageView headImage;
	RelativeLayout bottomLayout;
	private BaiduMap baiduMap;
	private BitmapDescriptor markerIcon;
	Marker selectedMarker;
	private String TAG = "WokerDistribute";
	MapView mapView = null;
	boolean mapReady = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化SDK百度地图
		SDKInitializer.initialize(getApplicationContext());
		// The SDK must be initialized before this inflation, because the layout contains a
		// MapView.
		setContentView(R.layout.work_distribute);
		initViews();
		titleView.setText("工人分布");
		// An empty user id falls back to Settings.Secure.ANDROID_ID, so logged-out users still get
		// a request.
		DesignerApi
				.getInstance()
				.getWorkers(
						this,
						new WorkerInfoCallback(this),
						!StringUtils.isEmpty(UserConfig.getInstance().getUserId(this)) ? UserConfig.getInstance().getUserId(this)
								: Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		titleView = (TextView) findViewById(R.id.tv_title);
		mapView = (MapView) findViewById(R.id.map_view);
		headImage = (CircleImageView) findViewById(R.id.head_img);
		nameView = (TextView) findViewById(R.id.name);
		addressView = (TextView) findViewById(R.id.address);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
		backButton.setOnClickListener(this);
		baiduMap = mapView.getMap();
		// Missing saved coordinates default to "0", so the map then starts at 0,0. A saved value
		// that is not numeric throws NumberFormatException here.
		LatLng point = new LatLng(Double.parseDouble(SharedPreUtils.getString("latitude", "0", this)),
				Double.parseDouble(SharedPreUtils.getString("longitude", "0", this)));
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(point)
				.zoom(13)
				.build());
		baiduMap.setMapStatus(u);
		// This is only the starting icon; showWorkers picks a new icon for every marker it adds.
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.btn_ditubiaoji_n);
		
		// 标记的点击监听
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		// 地图的点击监听
		baiduMap.setOnMapClickListener(new MapClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放地图
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs onResume, onPause and onDestroy passed on from the activity; without them
		// the map does not resume, pause or release correctly.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	void showWorkers(List<WorkerInfo> list) {
		// The user's own position is appended only when a latitude is saved. The address falls
		// back to a fixed label. The caller's list is changed in place.
		if (!SharedPreUtils.getString("latitude", "", this).equals("")) {
			WorkerInfo workerInfo = new WorkerInfo();
			workerInfo.setAddress(SharedPreUtils.getString("address", "", this).equals("")
					? "您当前所在位置" : SharedPreUtils.getString("address", "", this));
			workerInfo.setId(UserConfig.getInstance().getUserId(this));
			workerInfo.setLat(SharedPreUtils.getString("latitude",
					"", this));
			workerInfo.setLongitude(SharedPreUtils.getString(
					"longitude", "", this));
			workerInfo.setWork_name(UserConfig.getInstance().getUserName(this));
			workerInfo.setWork_url(UserConfig.getInstance().getUserAvatar(this));
			list.add(workerInfo);
		}
		// 先清除图层
		baiduMap.clear();
		// 添加新的坐标点
		LatLng latLng = null;
		// latLng is declared outside the loop, so afterwards it holds the last position that
		// parsed, and that becomes the new centre. When the user's entry was appended, the map
		// centres on the user. The clear() call above removes markers from any earlier call.
		Marker marker = null;
		MarkerOptions options;

		for (WorkerInfo workerInfo : list) {
			// If the coordinates do not parse, the entry gets no marker.
			try {
				latLng = new LatLng(Double.parseDouble(workerInfo.getLat()),
						Double.parseDouble(workerInfo.getLongitude()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				continue;
			}
			// An entry whose latitude string matches the saved latitude exactly gets the green
			// icon. That is the user's own entry, and also any worker with the same latitude
			// string.
			if (!SharedPreUtils.getString("latitude", "", this).equals("")
					&& SharedPreUtils.getString("latitude", "", this)
							.equals(workerInfo.getLat())) {
				markerIcon = BitmapDescriptorFactory
						.fromResource(R.drawable.btn_ditubiaoji_green_n);
			} else {
				markerIcon = BitmapDescriptorFactory
						.fromResource(R.drawable.btn_ditubiaoji_n);
			}
			options = new MarkerOptions().position(latLng).icon(markerIcon)
					.zIndex(9);
			marker = (Marker) baiduMap.addOverlay(options);
			// 添加标注信息
			Bundle bundle = new Bundle();
			// The whole WorkerInfo is stored under "info" in the marker's bundle, so a marker
			// click can get the entry back.
			bundle.putSerializable("info", workerInfo);
			marker.setExtraInfo(bundle);
		}

		// 设置中心点
		MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(latLng);
		baiduMap.setMapStatus(u2);
	}

	// 显示工人信息详情
	public void showWorker(WorkerInfo workerInfo) {
		// The avatar id goes through ApiConfig.getImageUrl with 0 as the second argument, as in
		// the other image loads here.
		ImageLoaderMgr.getInstance().display(
				ApiConfig.getImageUrl(workerInfo.getWork_url(), 0), headImage);
		nameView.setText(workerInfo.getWork_name());
		addressView.setText(workerInfo.getAddress());
	}

}
