/*
 * Fills Publish688EvaluateActivity with a stored 688 evaluation. The four ratings and the text are
 * set, the comma-separated photo ids become image URLs in a fresh grid adapter, and the load-state
 * view is hidden. A failure shows a toast with the message and then the same error state as a
 * network error.
 */
package com.garsano.beenest.section.evaluate;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.section.evaluate.entity.Evaluate688Entity;
import com.garsano.beenest.section.group.adapter.EvaluateImageAdapter;

/**
 * The package's evaluation as it was given: the four ratings, the text and the photos.
 */
class EvaluateDetailCallback implements RequestCallBack {

	private final Publish688EvaluateActivity host;

	EvaluateDetailCallback(Publish688EvaluateActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		Evaluate688Entity evaluation = JSON.parseObject(((EntityString) obj).getContent(), Evaluate688Entity.class);
		host.designAbilityRating.setRating(evaluation.getDesignStarNo());
		host.decorationAbilityRating.setRating(evaluation.getConstructionStarNo());
		host.serviceAttitudeRating.setRating(evaluation.getServiceStarNo());
		host.communicateAbilityRating.setRating(evaluation.getCommunicationStarNo());
		host.evaluateContent.setText(evaluation.getContent());
		// Cleared first so that loading again does not add the photos twice.
		host.imageUrls.clear();
		// A null value becomes an empty string, and empty pieces are skipped: "a,,b" gives two
		// URLs, and null or "" gives none.
		for (String id : (evaluation.getCommentPics() == null ? "" : evaluation.getCommentPics()).split(",")) {
			if (!id.isEmpty()) {
				host.imageUrls.add(ApiConfig.getImageUrl(id, 0));
			}
		}
		host.picAdapter = new EvaluateImageAdapter(host, host.imageUrls, 1);
		host.picGridView.setAdapter(host.picAdapter);
		host.dataErrorView.showLoadStateView(CustomView.STATE_NONE);
	}

	@Override
	public void onFailure(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
		// Falls through to show the error state after the toast.
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		host.dataErrorView.showLoadStateView(CustomView.STATE_ERROR);
	}
}
