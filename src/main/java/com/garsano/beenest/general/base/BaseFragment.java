package com.garsano.beenest.general.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: holds the host activity as mActivity once attached.
 */
public class BaseFragment extends Fragment {

	protected Activity mActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Null before the first attach; it is not cleared here on detach.
		mActivity = getActivity();
	}
}
