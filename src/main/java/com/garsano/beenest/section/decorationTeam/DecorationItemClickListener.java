/*
 * Opens DecorationInfoActivity for a tapped team row, passing the row's DecorationListEntity id
 * under the key id.
 */
package com.garsano.beenest.section.decorationTeam;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsano.beenest.section.decorationTeam.entity.DecorationListEntity;

/**
 * A project manager's row opens his page (his id under "id").
 */
public class DecorationItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Starts the next screen without a new-task flag, so this should be an Activity context.
	 */
	private final Context context;

	public DecorationItemClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, DecorationInfoActivity.class);
		intent.putExtra("id", ((DecorationListEntity) parent.getItemAtPosition(position)).getId());
		context.startActivity(intent);
	}
}
