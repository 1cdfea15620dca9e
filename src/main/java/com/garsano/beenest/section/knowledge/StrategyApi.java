package com.garsano.beenest.section.knowledge;

import android.content.Context;

import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.loopj.android.http.RequestParams;

/**
 * Decoration strategies: a type's list over main's path (content: {pageCount, pageData}; pages counted from 1
 * here), and collecting one.
 */
public class StrategyApi extends BaseApi {

	/**
	 * Created lazily and never cleared; not guarded for use from more than one thread.
	 */
	private static StrategyApi instance;

	public static StrategyApi getInstance() {
		if (instance == null) {
			instance = new StrategyApi();
		}
		return instance;
	}

	public void requestStrategyList(Context context, RequestCallBack callback, int typeId, int page, int size,
			int showLoading) {
		RequestParams params = new RequestParams();
		params.put("strategyTypeId", typeId);
		// Callers count pages from 1 and the server from 0: page 1 goes out as 0, page 3 as 2.
		params.put("page", page - 1);
		params.put("rows", size);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/get/strategy/list/by/type", context, callback,
				EntityString.class);
	}

	/** collect 0 collects the strategy, 1 takes it out (the strategy screens' concern: 0 = collected). */
	public void collectStrategy(Context context, RequestCallBack callback, int id, int collect) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		// The server's flag is the inverse of the argument: 0 goes out as 1, any other value as 0.
		params.put("collect", collect == 0 ? 1 : 0);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/strategy/collect", context, callback,
				EntityString.class);
	}
}
