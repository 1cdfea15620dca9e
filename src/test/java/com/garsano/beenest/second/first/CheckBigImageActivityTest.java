/*
 * Opens the big-image viewer on a list of three pictures at a given position. It checks that the
 * pager and the "n/total" label agree, both at the start and after paging.
 */
package com.garsano.beenest.second.first;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(AppTestRunner.class)
@Config(application = MyApplication.class)
public class CheckBigImageActivityTest {

	/** The goods and case details open the viewer on the tapped picture, counted from 1. */
	@Test
	public void opensOnTheTappedPicture() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckBigImageActivity.class)
				.putStringArrayListExtra(CheckBigImageActivity.IMAGEURL,
						new ArrayList<String>(Arrays.asList("seed/case/1.png", "seed/case/2.png", "seed/case/3.png")))
				.putExtra(CheckBigImageActivity.POSITION, 2);
		CheckBigImageActivity activity = Robolectric.buildActivity(CheckBigImageActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		TextView position = (TextView) activity.findViewById(R.id.tv_position);
		// POSITION 2 counts from 1, so the pager, which counts from 0, opens on item 1 and the
		// label reads 2/3.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", position.getText().toString());
		// Moving the pager alone updates the label, so the label follows page changes and not only
		// the starting position.
		pager.setCurrentItem(2);
		assertEquals("3/3", position.getText().toString());
	}
}
