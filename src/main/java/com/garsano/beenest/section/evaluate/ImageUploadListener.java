/*
 * Collects the replies of a batch of photo uploads for one of two evaluation screens and, after
 * the last success, sends the evaluation with the gathered ids. The constructor sets exactly one
 * of the two host fields, and every callback branches on which one is set, then reads and writes
 * that host's id string and counter. A failed upload only dismisses that host's progress dialog
 * and shows a message; the counter does not advance for it.
 */
package com.garsano.beenest.section.evaluate;

import com.garsano.beenest.general.http.interfaces.RequestCallBackFileUpload;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.second.account.model.EntityUploadFile;

import java.util.List;

/**
 * One uploaded photo of an evaluation: its id joins the list (comma-separated); when the last one is in,
 * the evaluation is sent with them. A failed upload stops the sending.
 */
class ImageUploadListener implements RequestCallBackFileUpload {

	private final Publish688EvaluateActivity package688;
	private final PublishDecorationEvaluateActivity decoration;

	ImageUploadListener(Publish688EvaluateActivity host) {
		package688 = host;
		decoration = null;
	}

	ImageUploadListener(PublishDecorationEvaluateActivity host) {
		package688 = null;
		decoration = host;
	}

	@Override
	public void onSuccess(int index, Object obj) {
		List<String> original = ((EntityUploadFile) obj).getData().getOriginal();
		// Each id is the first two entries of the response's original list joined by a slash, with
		// a comma after it; entries a and b give "a/b,", so the string that is sent ends with a
		// comma.
		String id = original.get(0) + "/" + original.get(1) + ",";
		if (package688 != null) {
			package688.uploadedUrls += id;
			// The count is incremented before the compare: with three images the third success
			// makes it 3, equal to the list size, and triggers the one submit.
			if (++package688.uploadCount == package688.imageUrls.size()) {
				package688.uploadEvaluate(package688.uploadedUrls);
			}
		} else {
			decoration.imageUrls += id;
			if (++decoration.uploadCount == decoration.selectedImages.size()) {
				decoration.submitEvaluate(decoration.imageUrls);
			}
		}
	}

	@Override
	public void onFailure(int index, Object obj) {
		onNetworkError(index);
	}

	@Override
	public void onNetworkError(int index) {
		(package688 != null ? package688.progressDialog : decoration.progressDialog).dismiss();
		BdToastUtil.show("图片上传失败");
	}
}
