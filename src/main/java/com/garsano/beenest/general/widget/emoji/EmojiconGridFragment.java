/*
 * Shows Emojicon.DATA as an eight-column grid of plain text cells. Each tap is passed to the host
 * activity, which must implement OnEmojiconClickedListener.
 */
package com.garsano.beenest.general.widget.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * The grid of emojis; a tap goes to the host activity, which implements OnEmojiconClickedListener.
 */
public class EmojiconGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon, int position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cells keep DATA's order, so a clicked position is also DATA's index.
		String[] texts = new String[Emojicon.DATA.length];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = Emojicon.DATA[i].getEmoji();
		}
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(8);
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, texts));
		grid.setOnItemClickListener(this);
		return grid;
	}

	/**
	 * The cast fails with a ClassCastException when the host activity does not implement
	 * OnEmojiconClickedListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((OnEmojiconClickedListener) getActivity()).onEmojiconClicked(Emojicon.DATA[position], position);
	}
}
