/*
 * Shows a titled list of evaluations whose adapter is built from this activity alone, with no
 * paging or network call here. The back arrow only finishes the screen.
 */
package com.garsano.beenest.section.evaluate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.section.evaluate.adapter.SeeAllEvaluateAdapter;

public class SeeAllEvaluateActivity extends Activity{
	
	ImageView backImage;
	Button rightButton;
	
	TextView titleText;
	Button firstActionButton;
	Button secondActionButton;
	Button thirdActionButton;
	Button fourthActionButton;
	Button fifthActionButton;
	
	XListView evaluateList;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_all_evaluate_activity);
		
		initViews();
		initData();
	}

	private void initViews(){
		backImage = (ImageView)findViewById(R.id.btn_left);
		rightButton = (Button)findViewById(R.id.btn_right);
		
		titleText = (TextView)findViewById(R.id.tv_title);
		// The list is bound in initViews but gets its adapter in initData, so onCreate must keep
		// that order.
		evaluateList = (XListView)findViewById(R.id.xlv);
		
		backImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SeeAllEvaluateActivity.this.finish();
			}
		});
	}
	
	public void initData(){
		titleText.setText("查看评价");
		
		// The adapter receives no data list or ids from this screen.
		SeeAllEvaluateAdapter adapter = new SeeAllEvaluateAdapter(this);
		evaluateList.setAdapter(adapter);
	}
}
