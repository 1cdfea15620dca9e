package com.garsano.beenest.section.demand;

import android.content.Context;

import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.loopj.android.http.RequestParams;

/**
 * The home page's one-tap appointment (main's quick publish of a 688 demand by name and phone); the other
 * fields belong to the full demand form and are not part of it.
 */
public class DemandService extends BaseApi {

	private static DemandService instance;

	public static DemandService getInstance() {
		if (instance == null) {
			instance = new DemandService();
		}
		return instance;
	}

	public void submitDemand(Context context, int type, String name, String tel, String code, String area,
			String budget, long categoryId, String address, long typeId, long packageId, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", tel);
		params.put("name", name);
		params.put("type", ApiConfig.TYPE_688);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/fast/publish", context, callback, EntityString.class);
	}
}
