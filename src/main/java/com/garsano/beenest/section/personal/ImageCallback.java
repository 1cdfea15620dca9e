/*
 * Receives the avatar upload result. On success it joins the first two parts of the returned
 * original path with a slash into host.uploadedAvatar, then asks the host to submit the profile.
 * Failure and network error both close the loading dialog and show a toast, and the profile is not
 * submitted.
 */
package com.garsano.beenest.section.personal;

import com.garsano.beenest.general.http.interfaces.RequestCallBackFileUpload;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.second.account.model.EntityUploadFile;

import java.util.List;

/**
 * The new avatar is uploaded: its image id goes with the profile, which is saved next.
 */
class ImageCallback implements RequestCallBackFileUpload {

	private final ModifyInfoActivity host;

	ImageCallback(ModifyInfoActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int index, Object obj) {
		List<String> parts = ((EntityUploadFile) obj).getData().getOriginal();
		// For example, parts "a" and "b.jpg" give "a/b.jpg"; at least two parts are needed.
		host.uploadedAvatar = parts.get(0) + "/" + parts.get(1);
		host.submitInfo();
	}

	@Override
	public void onFailure(int index, Object obj) {
		onNetworkError(index);
	}

	@Override
	public void onNetworkError(int index) {
		host.loadingDialog.dismiss();
		BdToastUtil.show("头像上传失败");
	}
}
