package com.garsano.beenest.section.personal;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.model.EntityManger;
import com.garsano.beenest.section.personal.newlog.NewLogActivity;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class NewLogActivityTest {

	@Test
	public void showsTheFirstStageLogsOfTheUsersProject() throws Exception {
		UserConfig.getInstance().saveUserInfo(JSON.parseObject(AppServer.signIn("13800138000"), EntityManger.class),
				RuntimeEnvironment.getApplication());
		NewLogActivity log = (NewLogActivity) AppStart.launch(".section.personal.newlog.NewLogActivity", "type:int=0");
		AppStart.run(0.5);
		assertEquals("厦门\t\t湖里区莲花新城1栋", ((TextView) log.findViewById(R.id.tvAddress)).getText().toString());
		assertEquals(10, ((ListView) log.findViewById(R.id.xl4NewLog)).getAdapter().getCount() - 3);
	}
}
