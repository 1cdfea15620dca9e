package com.garsano.beenest.section.evaluate;

/**
 * The evaluation of a designer or team is sent, as a package's is.
 */
class PublishEvaluateListener extends SubmitEvaluateCallback {

	PublishEvaluateListener(PublishDecorationEvaluateActivity host) {
		// The decoration screen hands over its own progress dialog.
		super(host, host.progressDialog);
	}
}
