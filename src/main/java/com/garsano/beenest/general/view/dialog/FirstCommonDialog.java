/*
 * Wraps a view built by the caller in the library's alert dialog. The constructor stores the view,
 * and onCreateView adds it to the inherited ll_container and returns that container as the
 * dialog's content.
 */
package com.garsano.beenest.general.view.dialog;

import android.app.Activity;
import android.view.View;

import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class FirstCommonDialog extends BaseAlertDialog<NormalDialog> {
	
	private View mView;

	public FirstCommonDialog(Activity context, View view) {
		super(context);
		this.context = context;
		mView = view;
	}

	@Override
	public View onCreateView() {
		// If either is null, the container is returned without the caller's view.
		if(ll_container!=null&&mView!=null){
			ll_container.addView(mView);
		}
		
		return ll_container;
	} 

	@Override
	public void setUiBeforShow() {
		super.setUiBeforShow();
	}
}
