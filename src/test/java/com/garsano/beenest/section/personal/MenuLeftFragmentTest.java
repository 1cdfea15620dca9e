package com.garsano.beenest.section.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.account.model.EntityManger;
import com.garsano.beenest.section.HomeActivity;
import com.garsano.beenest.section.message.MyMessageActivity;
import com.garsano.beenest.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MenuLeftFragmentTest {

	@Test
	public void theMenuSendsAGuestToTheLoginAndAUserToTheScreen() throws Exception {
		HomeActivity home = (HomeActivity) AppStart.launch(".section.HomeActivity", null);
		UserConfig.getInstance().clearUserInfo(home);
		home.findViewById(R.id.tv_menu_my_message).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		UserConfig.getInstance().saveUserInfo(JSON.parseObject(AppServer.signIn("13800138000"), EntityManger.class), home);
		home.findViewById(R.id.tv_menu_my_message).performClick();
		assertEquals(MyMessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
