package com.garsano.beenest.general.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.second.a_util.SelectCityActivity;

/**
 * Filter of the older case and team lists: the region (picked in the city screen, started by the host activity
 * with request code 20, its answer handed back through setSelection) and four sections of choices (style, space
 * type, area, tag) whose visibility the host sets. 确定 hands the choices to the listener; 不限 gives "".
 */
public class FilterDialog implements View.OnClickListener {

	/**
	 * The host's onActivityResult must pass this request's answer to setSelection.
	 */
	public static final int REQUEST_REGION = 20;

	public interface OnFilterListener {
		void onFilter(String regionId, String style, String spaceType, String area, String tag);
	}

	private static final int[] SECTIONS = { R.array.filter_style, R.array.filter_space_type, R.array.filter_area,
			R.array.filter_tag };
	private static final String[] TITLES = { "风格", "空间", "面积", "标签" };

	private final Activity activity;
	private final OnFilterListener listener;
	private final int[] visibility = { View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE };
	private final RadioGroup[] groups = new RadioGroup[SECTIONS.length];
	private final TextView[] titles = new TextView[SECTIONS.length];
	/**
	 * 全国 with an empty id until the city screen answers.
	 */
	private String regionName = "全国";
	private String regionId = "";
	private Dialog dialog;
	private TextView regionView;

	public FilterDialog(Activity activity, OnFilterListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** Builds the dialog's choices from the filter arrays. */
	public void initData() {
		dialog = new Dialog(activity, R.style.MyDialog);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
		regionView = new TextView(activity);
		regionView.setOnClickListener(this);
		layout.addView(regionView);
		for (int i = 0; i < SECTIONS.length; i++) {
			titles[i] = new TextView(activity);
			titles[i].setText(TITLES[i]);
			layout.addView(titles[i]);
			groups[i] = new RadioGroup(activity);
			groups[i].setOrientation(RadioGroup.HORIZONTAL);
			String[] choices = activity.getResources().getStringArray(SECTIONS[i]);
			for (int j = 0; j < choices.length; j++) {
				RadioButton choice = new RadioButton(activity);
				choice.setText(choices[j]);
				// Choice j gets id j+1, so id 1 is the first choice of each array and the third
				// choice has id 3.
				choice.setId(j + 1);
				groups[i].addView(choice);
			}
			// The first choice is checked at the start; onClick gives "" for it.
			groups[i].check(1);
			layout.addView(groups[i]);
		}
		Button ok = new Button(activity);
		ok.setText("确定");
		ok.setOnClickListener(this);
		layout.addView(ok);
		dialog.setContentView(layout);
	}

	/** VISIBLE or GONE for the style, space type, area and tag sections. */
	public void setItemVisibility(int style, int spaceType, int area, int tag) {
		// Takes effect at the next show.
		visibility[0] = style;
		visibility[1] = spaceType;
		visibility[2] = area;
		visibility[3] = tag;
	}

	/** The region the city screen answered (name and id). */
	public void setSelection(String name, String id) {
		regionName = name;
		regionId = id;
		// Before initData there is no view yet; show sets the text then.
		if (regionView != null) {
			regionView.setText("地区：" + regionName);
		}
	}

	public void show() {
		if (dialog == null) {
			// Built on the first show. Calling initData again makes a new dialog and drops the
			// earlier choices.
			initData();
		}
		regionView.setText("地区：" + regionName);
		for (int i = 0; i < groups.length; i++) {
			groups[i].setVisibility(visibility[i]);
			titles[i].setVisibility(visibility[i]);
		}
		dialog.show();
	}

	public void toggle() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {
			show();
		}
	}

	@Override
	public void onClick(View v) {
		// Any other click is 确定, the only other view with this listener.
		if (v == regionView) {
			activity.startActivityForResult(new Intent(activity, SelectCityActivity.class), REQUEST_REGION);
			return;
		}
		String[] chosen = new String[groups.length];
		for (int i = 0; i < groups.length; i++) {
			int id = groups[i].getCheckedRadioButtonId();
			// Id 1 (the first choice), -1 (none checked) or a hidden section all give "".
			chosen[i] = visibility[i] != View.VISIBLE || id <= 1 ? "" : ((RadioButton) groups[i].findViewById(id)).getText().toString();
		}
		dialog.dismiss();
		listener.onFilter(regionId, chosen[0], chosen[1], chosen[2], chosen[3]);
	}
}
