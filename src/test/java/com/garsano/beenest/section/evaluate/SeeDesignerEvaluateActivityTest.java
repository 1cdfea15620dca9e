/*
 * Launches the designer-evaluation and all-evaluation screens through AppStart and checks what
 * their ListView with id xlv holds. The first test reads item and child 1 rather than 0, and the
 * second subtracts 2 from the adapter count, so both expect the adapter to hold rows that are not
 * evaluations.
 */
package com.garsano.beenest.section.evaluate;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.AppStart;
import com.garsano.beenest.AppTestRunner;
import com.garsano.beenest.R;
import com.garsano.beenest.section.evaluate.entity.SeeAllEvaluateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SeeDesignerEvaluateActivityTest {

	@Test
	public void listsTheEvaluationsOfTheDesignerItOpensFor() throws Exception {
		SeeDesignerEvaluateActivity see = (SeeDesignerEvaluateActivity) AppStart.launch(
				".section.evaluate.SeeDesignerEvaluateActivity", "requirementType:int=1,targetId:long=1");
		AppStart.run(0.5);
		ListView list = (ListView) see.findViewById(R.id.xlv);
		// Position 1 is cast to an evaluation entry, so the row there must be data; the cast
		// throws if the adapter returns another kind of item at that position.
		SeeAllEvaluateEntity.EvaluationList evaluation = (SeeAllEvaluateEntity.EvaluationList) list.getItemAtPosition(1);
		assertEquals("林小蜂", evaluation.getAccountName());
		assertEquals("设计师很专业，方案改了三次都很耐心。",
				((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void showsTheFiveRowsOfAllEvaluations() throws Exception {
		ListView list = (ListView) AppStart.launch(".section.evaluate.SeeAllEvaluateActivity", null).findViewById(R.id.xlv);
		// Five evaluations make the adapter report 7, and 7 - 2 = 5.
		assertEquals(5, list.getAdapter().getCount() - 2);
	}
}
