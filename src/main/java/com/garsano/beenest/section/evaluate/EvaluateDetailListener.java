/*
 * Fills PublishDecorationEvaluateActivity with a stored evaluation of a designer or a team. The
 * header shows whichever of the two the reply holds. The ratings, text and photos follow, and the
 * load-state view is hidden. A failure shows a toast with the message and then the error state.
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
 * The evaluation of the designer or team as it was given: whom, the ratings, the text and the photos.
 */
class EvaluateDetailListener implements RequestCallBack {

	private final PublishDecorationEvaluateActivity host;

	EvaluateDetailListener(PublishDecorationEvaluateActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code, Object obj) {
		Evaluate688Entity e = JSON.parseObject(((EntityString) obj).getContent(), Evaluate688Entity.class);
		// The designer wins when both are present; when neither is present, the header is left as
		// it was.
		if (e.getDesigner() != null) {
			Evaluate688Entity.Designer d = e.getDesigner();
			host.showDesignerInfo(d.getWorkingLife(), d.getIcon(), d.getCity(), d.getLevel(), d.getName(), d.getSex());
		} else if (e.getTeam() != null) {
			Evaluate688Entity.Team t = e.getTeam();
			host.showDecorationInfo(t.getProjectManagerUrl(), t.getAddress(), t.getWorkAge(), t.getLevel(),
					t.getProjectManagerName(), t.getSlipNum());
		}
		// One rating bar serves both kinds: type 1 shows the design stars, and any other type
		// shows the construction stars.
		host.decorationAbilityRating.setRating(host.requirementType == 1 ? e.getDesignStarNo() : e.getConstructionStarNo());
		host.serviceAttitudeRating.setRating(e.getServiceStarNo());
		host.communicateAbilityRating.setRating(e.getCommunicationStarNo());
		host.contentEdit.setText(e.getContent());
		// Cleared first so that a second load does not add the photos twice.
		host.selectedImages.clear();
		// Empty pieces from a null or comma-doubled value are skipped, so only real ids become
		// URLs.
		for (String id : (e.getCommentPics() == null ? "" : e.getCommentPics()).split(",")) {
			if (!id.isEmpty()) {
				host.selectedImages.add(ApiConfig.getImageUrl(id, 0));
			}
		}
		host.imageAdapter = new EvaluateImageAdapter(host, host.selectedImages, 1);
		host.imageGrid.setAdapter(host.imageAdapter);
		host.loadStateView.showLoadStateView(CustomView.STATE_NONE);
	}

	@Override
	public void onFailure(int code, Object obj) {
		BdToastUtil.show(((EntityBase) obj).getMsg());
		// Reuses the network-error path to show the error state.
		onNetworkError();
	}

	@Override
	public void onNetworkError() {
		host.loadStateView.showLoadStateView(CustomView.STATE_ERROR);
	}
}
