package com.garsano.beenest.section.demand;

import android.content.Context;

import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.second.account.api.AccountApi;

/**
 * The home page's one-tap appointment (main's quick 688 appointment by name and phone); the other fields
 * belong to the full demand form and are not part of it.
 */
public class DemandService {

	private static DemandService instance;

	public static DemandService getInstance() {
		if (instance == null) {
			instance = new DemandService();
		}
		return instance;
	}

	public void submitDemand(Context context, int type, String name, String tel, String code, String area,
			String budget, long categoryId, String address, long typeId, long packageId, RequestCallBack callback) {
		// appointment takes the phone before the name, the reverse of submitDemand's order;
		// swapping them would send the name as the phone.
		AccountApi.getInstance().appointment(context, tel, name, callback);
	}
}
