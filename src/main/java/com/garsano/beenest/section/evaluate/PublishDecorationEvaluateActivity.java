/*
 * Lets a user rate a decoration team or a designer with three star scores, text and up to nine
 * pictures, or read an earlier rating in a read-only form. onCreate binds the views, then initData
 * reads the intent extras and picks a mode. An isPublisOrLook value of 0 fetches the stored
 * evaluation; any other value fetches the target's profile and enables editing. Publishing checks
 * the text, then either uploads each selected picture through CommonApi, giving its listener this
 * activity, or submits at once when there are none. selectedImages is the list the grid shows, and
 * the picker, pager and delete dialog replace or edit it.
 */
package com.garsano.beenest.section.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.config.AppConstants;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.dialog.LoadingDialog;
import com.garsano.beenest.general.dialog.ConfirmDialog;
import com.garsano.beenest.general.view.CircleImageView;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.MyGridView;
import com.garsano.beenest.general.view.imageselector.MultiImageSelectorActivity;
import com.garsano.beenest.general.widget.imagelook.ui.ImagePagerActivity;
import com.garsano.beenest.section.decorationTeam.DecorationInfoActivity;
import com.garsano.beenest.section.designer.DesigerInfoActivity;
import com.garsano.beenest.section.group.adapter.EvaluateImageAdapter;
import com.garsano.beenest.second.a_util.api.CommonApi;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 *============================================
 *  装修团队评价
 *============================================
 */

public class PublishDecorationEvaluateActivity extends Activity implements View.OnClickListener ,
														AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,CustomView.OnLoadStateLinstener{
	ImageView headerImage;	
	RatingBar decorationAbilityRating;	//施工能力star
	RatingBar serviceAttitudeRating;	//服务态度star
	RatingBar communicateAbilityRating;	//沟通能力star
	/**
	 * Read from the "reqirementType" extra. A value of 1 means a designer target and switches
	 * hints, labels and the profile screen opened from the header; any other value is treated as a
	 * decoration team.
	 */
	int requirementType;		//需求类型
	
    CircleImageView headCircle;
    TextView cityText;
    TextView ageText;
    TextView fansCountText;
    RatingBar overallRating;
    TextView nameText;
    TextView signedText;
    ImageView sexImage;
   
	private ImageView leftImage;
	private Button rightButton;
	
	private TextView titleText;
    GridView imageGrid;
	private Button submitButton;
	EditText contentEdit;
	EvaluateImageAdapter imageAdapter;
	public ArrayList<String> selectedImages = new ArrayList<String>();//生成图片地址的集合
	LoadingDialog progressDialog;
	private int requirementId;		//需求id
	private int targetId;			//目标id
	View headParent;
    /**
     * 0 selects look mode. The extra defaults to -1, which falls into publish mode because
     * initData tests only for 0, while onItemClick opens the picker only for exactly 1.
     */
    private int publishOrLookType = 0;	//标志发布评价还是查看评价
    
    CustomView loadStateView;		//数据状态显示控件
	ScrollView scrollView;		//根布局
	private TextView abilityLabel;
	private RelativeLayout overallRatingLayout;
	/**
	 * Reset to 0 and "" at the start of every publish. They are package-visible, and the upload
	 * listeners are built with this activity.
	 */
	int uploadCount;
	String imageUrls;
	
	
	/**
	 *============================================
	 * 方法说明: 初始化View
	 *============================================
	 */
	private void initViews(){
		// Bound first because setLoadStateLinstener registers this activity, and its onLoadData
		// reloads the evaluation detail on retry.
		loadStateView = (CustomView) findViewById(R.id.data_error);	//数据状态显示控件
		loadStateView.setLoadStateLinstener(this);		
		loadStateView.showLoadStateView(2);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);	//根布局
		headCircle = (CircleImageView) findViewById(R.id.head_circle);	//圆形头像
        cityText = (TextView) findViewById(R.id.city);	//注册所在城市
        ageText = (TextView) findViewById(R.id.age);	//年龄
        fansCountText = (TextView) findViewById(R.id.fansCount);	//签单数
        overallRating = (RatingBar) findViewById(R.id.ratingBar);	//总体评价star
        nameText = (TextView) findViewById(R.id.name);
        signedText = (TextView) findViewById(R.id.signed);
        sexImage = (ImageView) findViewById(R.id.sex);
        
		leftImage = (ImageView) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		titleText = (TextView) findViewById(R.id.tv_title);
		
		decorationAbilityRating = (RatingBar) findViewById(R.id.decoration_ability_rb);	//施工能力star
		serviceAttitudeRating = (RatingBar) findViewById(R.id.service_attitude_rb);		//服务态度star
		communicateAbilityRating = (RatingBar) findViewById(R.id.communicate_ability_rb); //沟通能力star
		contentEdit = (EditText) findViewById(R.id.evaluate_content);		//编辑评价内容
		// Cast to MyGridView but stored as a GridView, so only GridView methods are used on it.
		imageGrid = (MyGridView) findViewById(R.id.noScrollgridview);		//图片选择Gv
		submitButton = (Button) findViewById(R.id.sure);		//提交按钮
		abilityLabel = (TextView) findViewById(R.id.decoration_ability_txt);
		leftImage.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		imageGrid.setOnItemClickListener(this);
		imageGrid.setOnItemLongClickListener(this);
		headParent = findViewById(R.id.head_parent);
		headParent.setOnClickListener(this);
		overallRatingLayout = (RelativeLayout) findViewById(R.id.line_parent);		//包裹总体星星评价的布局
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_decoration_evaluate_activity);
		
		initViews();
		initData();
	}

	 /**
	 *============================================
	 * 方法说明: 实例化控件,给各控件赋值
	 *============================================
	 */
	public void initData(){
		rightButton.setVisibility(View.GONE);
		titleText.setText("评价");
        Intent intent = getIntent();
        // Missing ids default to -1 and are passed unchanged to the API calls.
        requirementId = intent.getIntExtra("requirementId",-1);		//需求id
        targetId = intent.getIntExtra("targetId", -1);		//目标id
        requirementType = intent.getIntExtra("reqirementType", 0);
        
        //判断是发布评价还是查看评价
        publishOrLookType = intent.getIntExtra("isPublisOrLook", -1);
        // Type 1 also hides the signed-bill count, which showDesignerInfo hides again once data
        // arrives.
        if (requirementType == 1) {
        	fansCountText.setVisibility(View.GONE);
			contentEdit.setHint("说说您对该设计师的评价");
			abilityLabel.setText("设计能力");
		}else{
			contentEdit.setHint("说说您对该装修团队的评价");
			abilityLabel.setText("施工能力");
		}
        // Look mode builds the adapter with flag 1 and hides the submit button and overall-rating
        // row. The text box cannot take focus, and the three bars become indicators, so nothing
        // can be changed while the saved evaluation loads.
        if(publishOrLookType == 0){
        	overallRatingLayout.setVisibility(View.GONE);
        	imageAdapter = new EvaluateImageAdapter(this, selectedImages, 1);
        	submitButton.setVisibility(View.GONE);
			contentEdit.setFocusable(false); 
			decorationAbilityRating.setIsIndicator(true);
			serviceAttitudeRating.setIsIndicator(true);
			communicateAbilityRating.setIsIndicator(true);
			loadEvaluateDetail();		//初始化数据
        }else{
	        overallRatingLayout.setVisibility(View.VISIBLE);
	        loadTargetInfo();
	        imageGrid.setVisibility(View.VISIBLE);
	        imageAdapter = new EvaluateImageAdapter(this, selectedImages, 0);
        }
        // The adapter is set once here. Later changes to selectedImages are shown by building a
        // new adapter rather than notifying this one.
        imageGrid.setAdapter(imageAdapter);
	}
	
	 /**
	 *============================================
	 * 方法说明: 查询施工团队信息或设计师信息
	 *============================================
	 */
	private void loadTargetInfo() {
		// The listener is given this activity. The two profile display methods below are
		// package-visible and fill the header from plain values.
		EvaluateApi.getInstance().getTargetInfo(getApplicationContext(), targetId, requirementType,
				new TargetInfoListener(this));
	}
	
	 /**
	 *============================================
	 * 方法说明: 显示设计师信息
	 *============================================
	 */
	void showDesignerInfo(int age,String photographUrl,String city,int evaluateRank,
	                                                    String name,int sex) {
        // Age gets a fixed English suffix, so 35 shows as "35 year". The int evaluateRank goes
        // straight to the bar, so only whole stars appear.
        ageText.setText(age+" year");
        ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(photographUrl, 0), headCircle);
        cityText.setText(city);
        fansCountText.setVisibility(View.GONE);
        overallRating.setRating(evaluateRank);
        nameText.setText(name);
        // Sex 0 shows the ic_nan icon and every other value shows ic_nv.
        if (sex == 0) {
            sexImage.setImageResource(R.drawable.ic_nan);
        }else{
            sexImage.setImageResource(R.drawable.ic_nv);
        }
        sexImage.setVisibility(View.VISIBLE);
	}

	 /**
     *============================================
     * 方法说明: 显示装修团队信息
     *============================================
     */
	void showDecorationInfo(String photographUrl,String city ,int age,int evaluateRank,
											String name, int achievement) {
        ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(photographUrl, 0), headCircle);
        cityText.setText(city);
        ageText.setText(age+" year");
        overallRating.setRating(evaluateRank);
        nameText.setText(name);
        // The count and a line break share one text view, so 12 shows as 12 with 签单 on the next
        // line. signedText is made visible only in this method.
        fansCountText.setText(achievement+"\n签单");
        signedText.setVisibility(View.VISIBLE);
    }
	
	/**
	 *============================================
	 * 方法说明: 返回按钮操作
	 *============================================
	 */
	public  void back(){
		// Closes this screen without setting a result.
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:		//返回按钮
			back();
			break;
		case R.id.sure:		//发布按钮
			
			publishEvaluate();
			break;
		case R.id.head_parent:		//头像父布局
			Intent intent = new Intent();
			// Defaults to the team profile; only type 1 swaps in the designer profile.
			Class<?> classType = DecorationInfoActivity.class;
			if (requirementType == 1) {		//如果是设计师评价
				classType = DesigerInfoActivity.class;
			}
			// The int targetId is widened and sent as a long under "id".
			intent.putExtra("id", (long)targetId);
			intent.setClass(getApplicationContext(), classType);
			startActivity(intent);	
			break;
		default:
			break;
		}
	}
	
	 /**
	 *============================================
	 * 方法说明: 发布评价
	 *============================================
	 */
	private void publishEvaluate(){
		// Empty text is rejected first, then anything under five characters, so "很好" (length 2) is
		// refused. Both checks return before the loading dialog appears.
		if (StringUtils.isEmpty(contentEdit.getText().toString())){
			BdToastUtil.show("亲，评价内容不能为空！");
			return;
		}

		if (contentEdit.getText().toString().length() < 5){
			BdToastUtil.show("亲，评价内容不能少于5个字哦~");
			return;
		}
		
		// Counters are cleared and a fresh dialog is shown before any upload starts, so values
		// from an earlier attempt do not carry over.
		uploadCount = 0;
		imageUrls = "";
		progressDialog = new LoadingDialog();
		progressDialog.show(this);
		if (selectedImages.size() > 0) {
			try {
				for (int i = 0; i < selectedImages.size(); i++) {
					CommonApi.getInstance().postFile(selectedImages.get(i).replace("file://",""), i, this, new ImageUploadListener(this));
				}
			} catch (FileNotFoundException e) {
				progressDialog.dismiss();
				BdToastUtil.show("图片上传失败");
			}
		}
		else {
			// With no pictures, the evaluation is submitted at once with an empty picture string.
			submitEvaluate("");
		}
	}
	
	/**
	 *============================================
	 * 方法说明: 调接口发布评价
	 *============================================
	 */
	final void submitEvaluate(String imageStr){
		
		// Sends the ids, the type, a fixed 5.0, the three bar ratings as floats and the text as it
		// reads at this moment.
		EvaluateApi.getInstance().publishEvaluate(getApplicationContext(), requirementId, targetId,requirementType, 5.0,
				decorationAbilityRating.getRating(), serviceAttitudeRating.getRating(),
				communicateAbilityRating.getRating(), contentEdit.getText().toString(), imageStr, new PublishEvaluateListener(this));
	}
	
	 /**
	 *============================================
	 * 方法说明: 查询评价详情
	 *============================================
	 */
	public void loadEvaluateDetail(){
		// Passes the activity itself as context, while the profile and publish requests use the
		// application context.
		EvaluateApi.getInstance().getEvaluateDetail(this, requirementId, targetId, requirementType,new EvaluateDetailListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Only mode 1 lets a tap edit pictures. Every other value, including look mode, opens the
		// pager read-only with the extra type flag.
		if (publishOrLookType == 1) {
			// A position equal to the list size is the cell after the last picture. With 3
			// pictures, positions 0 to 2 open the pager at that picture and position 3 opens the
			// picker; with none, any tap opens the picker.
			if (selectedImages.size() == 0
					|| (selectedImages.size() > 0 && position == selectedImages.size())) {
				Intent intent = new Intent(PublishDecorationEvaluateActivity.this,
						MultiImageSelectorActivity.class);
				// 是否显示拍摄图片
				intent.putExtra("show_camera", true);
				// 最大可选择图片数量
				intent.putExtra("max_select_count", 9);
				// 选择模式
				intent.putExtra("select_count_mode", 1);
				// 默认选择
				if(selectedImages != null && selectedImages.size() > 0){
					// Earlier picks are handed over because the returned list replaces
					// selectedImages whole in onActivityResult.
					intent.putExtra("default_list", selectedImages);
				}
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent(PublishDecorationEvaluateActivity.this, ImagePagerActivity.class);
				intent.putExtra("image_urls", selectedImages);
				intent.putExtra("image_index", position);
				// Request code 2 is not handled in onActivityResult, so nothing the pager returns
				// changes the list.
				startActivityForResult(intent, 2);
			}
		}else{
			Intent intent = new Intent(PublishDecorationEvaluateActivity.this, ImagePagerActivity.class);
			intent.putExtra("image_urls", selectedImages);
			intent.putExtra("image_index", position);
			intent.putExtra("type", AppConstants.IMAGE_PAGER_TYPE);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request 1 with RESULT_OK is acted on. A cancelled picker leaves the old list and
		// adapter in place.
		if (resultCode == Activity.RESULT_OK) {
			// 选择照片
			switch (requestCode) {
			case 1:
				//得到图片地址
				selectedImages = data.getStringArrayListExtra("select_result");
				// 把图片显示在界面
				imageAdapter = new EvaluateImageAdapter(this, selectedImages);
				imageGrid.setAdapter(imageAdapter);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onLoadData() {
		// A retry from the load-state view refetches the evaluation detail.
		loadEvaluateDetail();
	}
	 /**
     *============================================
     * 方法说明: 编辑界面长按可以删除图片
     *============================================
     */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		
		// Long presses on the cell after the last picture, or on an empty list, are consumed
		// without a dialog. Returning true keeps a normal click from following.
		if (selectedImages.size() == 0 || (selectedImages.size() > 0 && position == selectedImages.size())) {
			return true;
		}
		final ConfirmDialog dialog = new ConfirmDialog();
		dialog.show(this, "确定要删除该图片吗？");
		dialog.setOnDialogClickListener(new  ConfirmDialog.OnDialogClickListener() {
			
			@Override
			public void onClick(int id) {
				switch (id) {
				case R.id.ok:
					// position is final and captured when the dialog opens, so it still names the
					// pressed picture when OK is tapped. The adapter is then rebuilt on the
					// shortened list.
					selectedImages.remove(position);
					imageAdapter = new EvaluateImageAdapter(PublishDecorationEvaluateActivity.this, selectedImages);
					imageGrid.setAdapter(imageAdapter);
					break;
				default:
					break;
				}
				// The dialog closes on any button, after the removal when OK was chosen.
				dialog.dismiss();
			}
		});
		return true;
	}
}
