package com.garsano.beenest.general.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.beenest.R;

/**
 * City choice of the circle list: 全部, the city given by setCity (when there is one) or 选择城市 (another city,
 * which the listener goes on to pick). The current choice is shown in orange.
 */
public class CityDialog implements View.OnClickListener {

	/**
	 * Each value is also the position of its row in show's names and the row's tag.
	 */
	public static final int ALL = 0;
	public static final int CURRENT = 1;
	public static final int OTHER = 2;

	public interface OnSelectListener {
		/** which: ALL, CURRENT or OTHER. */
		void onSelect(int which);
	}

	private String city = "";
	private int type;
	private OnSelectListener listener;
	private Dialog dialog;

	/** The city shown as a choice and whether it is the current one (type CURRENT) or 全部 is. */
	public void setCity(String city, int type) {
		this.city = city == null ? "" : city;
		this.type = type;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public void show(Activity activity) {
		// Every show makes a new dialog; dismiss closes only the newest.
		dialog = new Dialog(activity, R.style.MyDialog);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
		String[] names = { "全部", city, "选择城市" };
		for (int i = 0; i < names.length; i++) {
			// With no city its row is left out, but the rows keep their tags, so 选择城市 still
			// reports OTHER.
			if (names[i].length() == 0) {
				continue;
			}
			TextView item = new TextView(activity);
			// 14 dp in pixels: at density 3 that is 42 px, with 84 px at the sides.
			int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
			item.setPadding(pad * 2, pad, pad * 2, pad);
			item.setText(names[i]);
			item.setTag(i);
			item.setTextColor(activity.getResources().getColor(i == type ? R.color.orange : R.color.common_txt_color));
			item.setOnClickListener(this);
			layout.addView(item);
		}
		dialog.setContentView(layout);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// The dialog stays open; the listener closes it with dismiss.
		if (listener != null) {
			listener.onSelect((Integer) v.getTag());
		}
	}
}
