package com.garsano.beenest.general.baidumap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu location of the phone: startLocation reports the city once (an empty city when the
 * location failed) and stops the client.
 */
public class BdMapLocationUtils {

	public interface BdLocationSuccessListenner {
		void locationResult(String city);
	}

	private final LocationClient mLocationClient;

	private BdMapLocationUtils(Context context) {
		// The application context, so the client does not hold on to the caller's activity.
		mLocationClient = new LocationClient(context.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
	}

	public static BdMapLocationUtils newInstance(Context context) {
		return new BdMapLocationUtils(context);
	}

	public void startLocation(final BdLocationSuccessListenner listener) {
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopped at the first answer, good or bad, so the city is reported once.
				mLocationClient.stop();
				// Any other type is a failure and reports "". A usable location can still lack a
				// city, which also gives "".
				boolean ok = location != null && (location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation
						|| location.getLocType() == BDLocation.TypeOffLineLocation);
				String city = ok ? location.getCity() : null;
				// without a trailing 市, as the server names its cities (and section.IntroActivity saves the city)
				listener.locationResult(city == null ? "" : city.replaceFirst("市$", ""));
			}
		});
		mLocationClient.start();
	}
}
