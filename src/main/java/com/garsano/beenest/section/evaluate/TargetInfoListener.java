/*
 * Parses the response content as JSON and fills the header of the decoration evaluation screen
 * from either its designer object or its team object, chosen by the host's requirementType. After
 * a success the load-state view is set to STATE_NONE. A failure is handled as a network error and
 * sets STATE_ERROR.
 */
package com.garsano.beenest.section.evaluate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.view.CustomView;

/**
 * Whom the owner evaluates: the designer (requirement type 1) or the team, shown at the top of the form.
 */
class TargetInfoListener implements RequestCallBack {

	private final PublishDecorationEvaluateActivity host;

	TargetInfoListener(PublishDecorationEvaluateActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
		// Only requirementType 1 reads designer; any other value reads team, so the object that is
		// picked must be in the content.
		if (host.requirementType == 1) {
			JSONObject d = content.getJSONObject("designer");
			host.showDesignerInfo(d.getIntValue("workingLife"), d.getString("icon"), d.getString("area"),
					d.getIntValue("level"), d.getString("name"), d.getIntValue("sex"));
		} else {
			JSONObject t = content.getJSONObject("team");
			host.showDecorationInfo(t.getString("projectManagerUrl"), t.getString("address"), t.getIntValue("workAge"),
					t.getIntValue("level"), t.getString("projectManagerName"), t.getIntValue("slipNum"));
		}
		// The state is cleared only after the header is filled, so an exception while parsing
		// leaves the loading state in place.
		host.loadStateView.showLoadStateView(CustomView.STATE_NONE);
	}

	@Override
	public void onFailure(int code, Object obj) {
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		host.loadStateView.showLoadStateView(CustomView.STATE_ERROR);
	}
}
