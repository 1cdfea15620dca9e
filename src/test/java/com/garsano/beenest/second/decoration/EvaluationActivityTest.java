/*
 * Drives the evaluation screen twice with one intent: first in writing mode to submit four star
 * ratings and a text, then in viewing mode to read the saved evaluation back. This checks that the
 * stars the user set, not a full bar, are what comes back.
 */
package com.garsano.beenest.second.decoration;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.Screens;
import com.garsano.beenest.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class EvaluationActivityTest {

	/** The stars the user gives are sent (not the bar's five), and the saved evaluation shows them back. */
	@Test
	public void writeThenViewTheScore() throws Exception {
		Screens.signIn();
		Intent write = new Intent().putExtra("key_requirement_id", 1L).putExtra("key_target_id", 2L).putExtra("key_type", 1)
				.putExtra("key_is_evaluation", 0);
		EvaluationActivity a = Screens.start(EvaluationActivity.class, write);
		((RatingBar) a.findViewById(R.id.ratingBar_sjnl)).setRating(3);
		((RatingBar) a.findViewById(R.id.ratingBar_sgnl)).setRating(4);
		((RatingBar) a.findViewById(R.id.ratingBar_fwtd)).setRating(2);
		((RatingBar) a.findViewById(R.id.ratingBar_gtnl)).setRating(5);
		((EditText) a.findViewById(R.id.et_content)).setText("设计用心，沟通顺畅");
		// Submitting closes the screen once the server accepts the evaluation, which the
		// isFinishing check below relies on.
		a.findViewById(R.id.btn_sure).performClick();
		TestServer.settle();
		assertEquals(true, a.isFinishing());
		// putExtra changes the same intent, so only the mode flips to viewing while the
		// requirement, target and type stay those just written.
		EvaluationActivity view = Screens.start(EvaluationActivity.class, write.putExtra("key_is_evaluation", 1));
		// 3 and 2 differ from a full bar's five, so they show the user's own stars came back.
		assertEquals(3f, ((RatingBar) view.findViewById(R.id.ratingBar_sjnl)).getRating(), 0);
		assertEquals(2f, ((RatingBar) view.findViewById(R.id.ratingBar_fwtd)).getRating(), 0);
		assertEquals("设计用心，沟通顺畅", Screens.text(view.getWindow().getDecorView(), R.id.tv_content));
	}
}
