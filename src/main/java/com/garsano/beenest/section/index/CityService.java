package com.garsano.beenest.section.index;

import android.content.Context;

import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.second.account.api.AccountApi;
import com.garsano.beenest.section.index.entity.IndexEntity;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

/**
 * The older home page's data by city (IndexEntity, read with Gson as the page caches it), and the open cities.
 */
public class CityService extends BaseApi {

	private static CityService instance;

	public interface Callback {
		void onLoadSuccess(int type, String cityName, IndexEntity entity);

		void onLoadFailed(int type, String message);

		void onLoadFinished();
	}

	public static CityService getInstance() {
		if (instance == null) {
			instance = new CityService();
		}
		return instance;
	}

	/**
	 * type is not used here, only handed back to the callback so the caller can tell the requests
	 * apart.
	 */
	public void loadIndex(Context context, final String cityName, final Callback callback, final int type) {
		fetchIndexData(context, cityName, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object obj) {
				// The content is IndexEntity's JSON text, parsed with Gson as the cached copy is.
				callback.onLoadSuccess(type, cityName, new Gson().fromJson(((EntityString) obj).getContent(), IndexEntity.class));
			}

			@Override
			public void onFailure(int code, Object obj) {
				// On failure the object is an EntityBase carrying the server's message.
				callback.onLoadFailed(type, ((EntityBase) obj).getMsg());
			}

			@Override
			public void onNetworkError() {
				// A network error only reports finished, with no failure message.
				callback.onLoadFinished();
			}
		});
	}

	/** The home page data of the city (content: IndexEntity's JSON). */
	public void fetchIndexData(Context context, String cityName, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("cityName", cityName);
		// cityName is sent as a form parameter of the post.
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/get/index", context, callback, EntityString.class);
	}

	/** The open cities (main's own request, an EntityListCity), to find the id of city. */
	public void requestCity(Context context, String city, RequestCallBack callback) {
		AccountApi.getInstance().getProvince(context, callback);
	}
}
