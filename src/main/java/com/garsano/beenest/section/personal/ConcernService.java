/*
 * Lazily created singleton that only forwards a follow change to SecondApi, passing the designer
 * id, type, context and callback on unchanged.
 */
package com.garsano.beenest.section.personal;

import android.content.Context;

import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.second.second.api.SecondApi;

/**
 * Follows (type 0) or unfollows (type 1) a designer, with main's own request.
 */
public class ConcernService {

	/**
	 * Created on the first getInstance call; the null check takes no lock.
	 */
	private static ConcernService instance;

	public static ConcernService getInstance() {
		if (instance == null) {
			instance = new ConcernService();
		}
		return instance;
	}

	public void changeConcern(Context context, long designerId, RequestCallBack callback, int type) {
		SecondApi.getInstance().postFocusDesigner(designerId, type, context, callback);
	}
}
