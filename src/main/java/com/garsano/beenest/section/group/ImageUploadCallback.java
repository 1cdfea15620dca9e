/*
 * Collects the ids of uploaded pictures for the post screen and sends the post once every picked
 * picture has come back. Progress lives on the host: the id string and the count of successes. A
 * failed upload dismisses the dialog and shows a message.
 */
package com.garsano.beenest.section.group;

import com.garsano.beenest.general.http.interfaces.RequestCallBackFileUpload;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.second.account.model.EntityUploadFile;

/**
 * Gathers the ids of the uploaded pictures (comma separated); once all are in, the post goes out with them.
 */
class ImageUploadCallback implements RequestCallBackFileUpload {

	private final PostBBSActivity host;

	ImageUploadCallback(PostBBSActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int index, Object obj) {
		EntityUploadFile file = (EntityUploadFile) obj;
		String id = file.getData().getOriginal().get(0) + "/" + file.getData().getOriginal().get(1);
		// The first id is taken as it is and later ones get a comma before them, so three uploads
		// give "a,b,c" with no trailing comma.
		host.uploadedUrls = host.uploadCount == 0 ? id : host.uploadedUrls + "," + id;
		host.uploadCount++;
		// Compared after the increment: with 2 pictures the second success sends the post.
		if (host.uploadCount == host.imagePaths.size()) {
			host.submitPost(host.uploadedUrls);
		}
	}

	@Override
	public void onFailure(int index, Object obj) {
		onNetworkError(index);
	}

	@Override
	public void onNetworkError(int index) {
		// A failure is not counted, so the post is not sent for this batch.
		host.progressDialog.dismiss();
		BdToastUtil.show("图片上传失败");
	}
}
