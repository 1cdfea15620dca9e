/*
 * Parses the response content as a JSON array of WorkerInfo and passes it to the map screen. A
 * refusal shows the server's message and a network error shows a fixed one; neither changes the
 * map.
 */
package com.garsano.beenest.section.find;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.section.find.entity.WorkerInfo;

/**
 * The workers near the user go on the map.
 */
class WorkerInfoCallback implements RequestCallBack {

	private final WokerDistribute host;

	WorkerInfoCallback(WokerDistribute host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		// The JSON keys must match WorkerInfo's setters, such as work_name and lat, for fastjson
		// to fill the fields.
		host.showWorkers(JSON.parseArray(((EntityString) obj).getContent(), WorkerInfo.class));
	}

	@Override
	public void onFailure(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
	}

	@Override
	public void onNetworkError() {
		BdToastUtil.show("网络异常，请重试");
	}
}
