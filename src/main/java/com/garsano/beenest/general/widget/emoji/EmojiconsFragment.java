package com.garsano.beenest.general.widget.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The emoji panel: the emoji grid and a backspace key, whose taps go to the host activity (it implements
 * EmojiconGridFragment.OnEmojiconClickedListener and OnEmojiconBackspaceClickedListener).
 */
public class EmojiconsFragment extends Fragment implements View.OnClickListener {

	public interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}

	/** The panel for the host; useSystemDefault keeps the system's emoji font (the only one here). */
	public static EmojiconsFragment newInstance(Context host, boolean useSystemDefault) {
		return new EmojiconsFragment();
	}

	/** Puts the emoji into the text at the cursor. */
	public static void input(EditText editText, Emojicon emojicon, int position) {
		// Each end is -1 when there is no cursor, and clamping then inserts at the start. A
		// backward selection gives start after end, hence min and max. Any selected text is
		// replaced.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout grid = new FrameLayout(getActivity());
		// The grid frame needs an id for the child transaction to place the grid into it.
		grid.setId(View.generateViewId());
		layout.addView(grid);
		TextView backspace = new TextView(getActivity());
		backspace.setText("删除");
		backspace.setOnClickListener(this);
		layout.addView(backspace);
		// commit is asynchronous, so the grid appears after this view is returned.
		getChildFragmentManager().beginTransaction().replace(grid.getId(), new EmojiconGridFragment()).commit();
		return layout;
	}

	/**
	 * The host activity must implement OnEmojiconBackspaceClickedListener, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void onClick(View v) {
		((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
	}
}
