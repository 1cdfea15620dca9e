/*
 * Signs in, opens the message list, checks its first page of 10, then clicks two rows: one opens
 * the message detail with its id, the other opens the new-log screen with type 2.
 * getNextStartedActivity is read after each click so each intent belongs to the click before it.
 */
package com.garsano.beenest.section.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.second.fourth.MessageDetailActivity;
import com.garsano.beenest.section.personal.newlog.NewLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MyMessageActivityTest {

	@Test
	public void listsTheNewestMessagesAndOpensALogOrADetail() throws Exception {
		Screens.signIn();
		MyMessageActivity messages = (MyMessageActivity) AppStart.launch(".section.message.MyMessageActivity", null);
		AppStart.run(0.5);
		ListView list = (ListView) messages.findViewById(R.id.xl4Message);
		assertEquals(10, messages.messages.size());
		// The rows at positions 1 and 2 lead to different screens, so the kind of screen opened
		// follows the row, not a single fixed target.
		list.performItemClick(null, 1, 0);
		Intent opened = shadowOf(messages).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The detail intent must carry id 1 under KEY_ID; 0 is only the default for a missing
		// extra.
		assertEquals(1L, opened.getLongExtra(MessageDetailActivity.KEY_ID, 0));
		list.performItemClick(null, 2, 0);
		opened = shadowOf(messages).getNextStartedActivity();
		assertEquals(NewLogActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, opened.getIntExtra("type", 0));
	}
}
