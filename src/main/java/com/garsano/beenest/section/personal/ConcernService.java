package com.garsano.beenest.section.personal;

import android.content.Context;

import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.loopj.android.http.RequestParams;

/**
 * Follows (type 0) or unfollows (type 1) a designer, over main's concern path.
 */
public class ConcernService extends BaseApi {

	private static ConcernService instance;

	public static ConcernService getInstance() {
		if (instance == null) {
			instance = new ConcernService();
		}
		return instance;
	}

	public void changeConcern(Context context, long designerId, RequestCallBack callback, int type) {
		RequestParams params = new RequestParams();
		params.put("designerId", designerId);
		params.put("caseZanType", type);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/view/concern/concern", context, callback, EntityString.class);
	}
}
