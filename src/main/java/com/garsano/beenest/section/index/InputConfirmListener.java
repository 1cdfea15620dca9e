/*
 * Reads the phone number typed into a dialog and checks it with StringUtils.isPhone. If it passes,
 * the dialog closes and a demand goes to DemandService, with DemandSubmitCallback showing the
 * outcome in resultDialog.
 */
package com.garsano.beenest.section.index;

import android.view.View;

import com.garsano.beenest.R;
import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.section.demand.DemandService;

/**
 * A guest's appointment: the phone number typed must be a mobile number; it is booked under that number.
 */
class InputConfirmListener implements View.OnClickListener {

	private final IndexFragment.IndexHeaderView header;
	private final ConfirmDialog dialog;
	private final ConfirmDialog resultDialog;

	InputConfirmListener(IndexFragment.IndexHeaderView header, ConfirmDialog dialog, ConfirmDialog resultDialog) {
		this.header = header;
		this.dialog = dialog;
		this.resultDialog = resultDialog;
	}

	@Override
	public void onClick(View v) {
		String phone = dialog.getInput();
		// An invalid number shows a toast and leaves the dialog open, so the user can correct it
		// and confirm again.
		if (!StringUtils.isPhone(phone)) {
			BdToastUtil.show(header.getContext().getString(R.string.input_right_tel_hint));
			return;
		}
		dialog.dismiss();
		// The number fills two of the arguments, and the rest are zeros and empty strings; what
		// each position means is defined by DemandService.
		DemandService.getInstance().submitDemand(header.getContext(), 0, phone, phone, "", "", "", 0L, "", 0L, 0L,
				new DemandSubmitCallback(header, resultDialog));
	}
}
