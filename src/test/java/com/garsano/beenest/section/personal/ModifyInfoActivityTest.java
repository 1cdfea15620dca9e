/*
 * Checks ModifyInfoActivity for a signed-in user. It shows the stored nickname and city and offers
 * the cells of that city. It refuses a Latin-letter nickname with a toast. On a valid save it
 * finishes and writes the name, sex and cell to the stored settings.
 */
package com.garsano.beenest.section.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ModifyInfoActivityTest {

	@Test
	public void savesAChineseNicknameWithTheShownCityAndSex() throws Exception {
		Screens.signIn();
		ModifyInfoActivity info = (ModifyInfoActivity) AppStart.launch(".section.personal.ModifyInfoActivity", null);
		AppStart.run(0.5);
		assertEquals("林小蜂", ((TextView) info.findViewById(R.id.etNickName)).getText().toString());
		assertEquals(11, info.cityId);
		// the cell is picked among the shown city's residential cells
		info.findViewById(R.id.tvCell).performClick();
		ListView cells = (ListView) AppStart.run(0.5).findViewById(R.id.country_lvcountry);
		// The cell list holds four entries for city 11, and position 0 is the one named 观音山.
		assertEquals(4, cells.getAdapter().getCount());
		cells.performItemClick(null, 0, 0);
		AppStart.run(0.5);
		assertEquals("观音山", ((TextView) info.findViewById(R.id.tvCell)).getText().toString());

		((TextView) info.findViewById(R.id.etNickName)).setText("bee");
		info.findViewById(R.id.btnSave).performClick();
		// "bee" is refused with this toast, because the nickname must be in Chinese characters.
		assertEquals("请输入汉字昵称！", ShadowToast.getTextOfLatestToast());
		((TextView) info.findViewById(R.id.etNickName)).setText("蜂巢");
		// One tap on the sex toggle, after which the stored user_sex checked below is 1.
		info.findViewById(R.id.ivSex).performClick();
		info.findViewById(R.id.btnSave).performClick();
		AppStart.run(0.5);
		assertTrue(info.isFinishing());
		assertEquals("蜂巢", UserConfig.getInstance().getUserName(info));
		assertEquals(1, SharedPreUtils.getInt("user_sex", info));
		assertEquals("观音山", SharedPreUtils.getString("cell_name", info));
		assertTrue(SharedPreUtils.getBoolean("index_refresh", info));
	}
}
