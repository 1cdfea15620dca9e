/*
 * Static helpers that build and show the app's dialogs: upload progress, an advertisement image, a
 * question menu, share sheets, action sheets, two-button and input dialogs, and text dialogs. Most
 * helpers first check the Activity or Context for null and do nothing when it is null. State lives
 * in static fields. mFirstCommonDialog keeps the latest FirstCommonDialog, mShareDialg the latest
 * bottom share sheet, mDialog the latest MyDialog, and mProgressBar and mProgressnumStart the
 * upload dialog's views. Each new call overwrites these fields, so dimissCommonDialog,
 * dimissShareDialog, cancel and setUploadFileDialogArgs act on whichever dialog was created last.
 * setUploadFileDialogArgs has nothing to update until showUploadDialog has run.
 */
package com.garsano.beenest.general.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyco.animation.Attention.Swing;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.CustomBottomDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.AppHelper;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.a_util.WebActivity;

/**
 * dialog共同窗口的工具类
 *
 */

public class BdDialogUtil {


	/**
	 * Set by both showShareDialogBottom overloads; their cancel buttons and dimissShareDialog
	 * dismiss whatever it holds at that moment.
	 */
	private static Dialog mShareDialg;//分享dialog
	/**
	 * Latest FirstCommonDialog from the upload, advertisement, problem or centre share helpers;
	 * dimissCommonDialog closes it.
	 */
	private static FirstCommonDialog mFirstCommonDialog;

	/**
	 * Current-count label of the last upload dialog, rewritten by setUploadFileDialogArgs.
	 */
	private static TextView mProgressnumStart;

	/**
	 * Latest MyDialog from textTitleDialog, UpdateDialog, textDialog or singleButtonDialog; cancel
	 * dismisses it, and UpdateDialog and textDialog return it unchanged when given a null context.
	 */
	private static MyDialog mDialog;
	/**
	 * Progress bar of the last upload dialog; its max is the file count and
	 * setUploadFileDialogArgs advances it.
	 */
	private static ProgressBar mProgressBar;
	/**
	 * 文件上传的进度条对话框
	 * @param fileCount
	 */
	public static void showUploadDialog(int fileCount,Activity context, View.OnClickListener listener){
		// With a null activity nothing is shown, and the static views from any earlier upload
		// dialog stay in place.
		if(context!=null){
			View view=LayoutInflater.from(context).inflate(R.layout.uploaddialog, null);
			TextView progressnum=(TextView) view.findViewById(R.id.progressnum);
			mProgressBar=(ProgressBar) view.findViewById(R.id.progressBar);
			// Max equals the file count, so each finished file is one step; for example, 5 files
			// give max 5, and setUploadFileDialogArgs(4) fills the bar.
			mProgressBar.setMax(fileCount);
			// The count is turned into a String first, because TextView.setText(int) would treat
			// the number as a string resource id.
			progressnum.setText(fileCount+"");
			mProgressnumStart=(TextView) view.findViewById(R.id.progressStart);
			Button btn_cancel=(Button) view.findViewById(R.id.btn_cancel);
			// Closing is left to the caller's listener, for example by calling dimissCommonDialog;
			// nothing else here dismisses this dialog.
			btn_cancel.setOnClickListener(listener);
			//动画
			BaseAnimatorSet bas_in=new BounceTopEnter();
			BaseAnimatorSet	bas_out=new SlideBottomExit();
			mFirstCommonDialog=new FirstCommonDialog(context,view);
			// Neither outside touches nor the back key can close it, so only code such as the
			// cancel listener or dimissCommonDialog ends it.
			mFirstCommonDialog.setCanceledOnTouchOutside(false);
			mFirstCommonDialog.setCancelable(false);
			mFirstCommonDialog.showAnim(bas_in)
					.dismissAnim(bas_out)
					.show();
		}

	}


	/**
	 * Shows a centred image; tapping it opens WebActivity with htmlUrl and closes the dialog.
	 */
	public static void showadvertisingDialog(final Activity activity,String imageUrl, final String htmlUrl) {
		if(activity!=null){
			LinearLayout linearLayout = new LinearLayout(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			linearLayout.setLayoutParams(layoutParams);
			linearLayout.setGravity(Gravity.CENTER);

			ImageView imageView = new ImageView(activity);
			// Width is 80% of the screen width and height is width × 1.167; for example, a 1080 px
			// screen gives 864 × 1008 px.
			int width = (int) (0.8 * AppHelper.getScreenWidth(activity));
			int height = (int) (width * 1.167);
			LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(width, height);
			imageView.setLayoutParams(imageViewLayoutParams);
			// CENTER_CROP fills the fixed box and crops whatever part of the image does not fit
			// that ratio.
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			linearLayout.addView(imageView);

			// Unlike the other FirstCommonDialog helpers, no enter or exit animation is set, and
			// the cancel flags keep their defaults.
			mFirstCommonDialog = new FirstCommonDialog(activity,linearLayout);
			mFirstCommonDialog.show();

			// The image path is appended to ApiConfig.IMAGE_URL_LOOKUP, and loading starts after
			// show() into the view already in the dialog.
			ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + imageUrl,imageView,false);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, WebActivity.class);
					// Passes an empty title and the target URL under the keys web_title and
					// web_url.
					intent.putExtra("web_title", "");
					intent.putExtra("web_url", htmlUrl);
					activity.startActivity(intent);
					// Dismisses through the static field, so if another helper has since replaced
					// mFirstCommonDialog, that newer dialog is the one closed.
					mFirstCommonDialog.dismiss();
				}
			});
		}
	}

	/**
	 * 常见问题dialog
	 * @param activity
	 * @param commonProblemListener
	 * @param technologyListener
	 * @param materialListener
	 * @param acceptanceCriteriaListener
	 */
	public static void showProblemDialog(Activity activity, NoDoubleClickListener commonProblemListener,
	                                     NoDoubleClickListener technologyListener,
	                                     NoDoubleClickListener materialListener,
	                                     NoDoubleClickListener acceptanceCriteriaListener){
		// Each of the four entries gets its own listener; closing is left to those listeners, for
		// example via dimissCommonDialog.
		if(activity!=null){
			View view=LayoutInflater.from(activity).inflate(R.layout.dialog_commonproblems,null);
			view.findViewById(R.id.tv_commonProblem).setOnClickListener(commonProblemListener);
			view.findViewById(R.id.tv_constructionTechnology).setOnClickListener(technologyListener);
			view.findViewById(R.id.tv_material).setOnClickListener(materialListener);
			view.findViewById(R.id.tv_acceptanceCriteria).setOnClickListener(acceptanceCriteriaListener);
			//动画
			BaseAnimatorSet bas_in=new BounceTopEnter();
			BaseAnimatorSet	bas_out=new SlideBottomExit();
			mFirstCommonDialog=new FirstCommonDialog(activity, view);
			mFirstCommonDialog.showAnim(bas_in)
					.dismissAnim(bas_out)
					.show();

		}
	}

	/**
	 * 分享dialog
	 * @param activity
	 * @param weChatListener
	 * @param weChatCircleListener
	 * @param SinaListener
	 */
	public static void showShareDialog(Activity activity, NoDoubleClickListener weChatListener,
	                                   NoDoubleClickListener weChatCircleListener,
	                                   NoDoubleClickListener SinaListener){
		// Centre share dialog with three targets; it is stored in mFirstCommonDialog, not
		// mShareDialg, so dimissCommonDialog closes it and dimissShareDialog does not.
		if(activity!=null){
			View view=LayoutInflater.from(activity).inflate(R.layout.view_dialog_share,null);
			view.findViewById(R.id.tv_wechat).setOnClickListener(weChatListener);
			view.findViewById(R.id.tv_wx_circle).setOnClickListener(weChatCircleListener);
			view.findViewById(R.id.tv_sina).setOnClickListener(SinaListener);
			//动画
			BaseAnimatorSet bas_in=new BounceTopEnter();
			BaseAnimatorSet	bas_out=new SlideBottomExit();
			mFirstCommonDialog=new FirstCommonDialog(activity, view);
			mFirstCommonDialog.showAnim(bas_in)
					.dismissAnim(bas_out)
					.show();
		}
	}

	/**
	 * 底部分享，监听为空时隐藏对应按钮
	 * @param activity
	 * @param weChatListener
	 * @param weChatCircleListener
	 * @param SinaListener
	 */
	public static void showShareDialogBottom(Activity activity, NoDoubleClickListener weChatListener,
	                                   NoDoubleClickListener weChatCircleListener,
	                                   NoDoubleClickListener SinaListener){
		if(activity!=null){
			View view=LayoutInflater.from(activity).inflate(R.layout.view_dialog_share,null);
			// This three-target version hides the layout_Line1 row of the shared layout; the
			// six-target overload keeps it.
			view.findViewById(R.id.layout_Line1).setVisibility(View.GONE);
			// A null listener makes its button INVISIBLE rather than GONE, so the button keeps its
			// space and the other buttons do not shift.
			if (weChatListener != null) {
				view.findViewById(R.id.tv_wechat).setOnClickListener(weChatListener);
			}else{
				view.findViewById(R.id.tv_wechat).setVisibility(View.INVISIBLE);
			}

			if (weChatCircleListener != null) {
				view.findViewById(R.id.tv_wx_circle).setOnClickListener(weChatCircleListener);
			}else{
				view.findViewById(R.id.tv_wx_circle).setVisibility(View.INVISIBLE);
			}

			if (SinaListener != null) {
				view.findViewById(R.id.tv_sina).setOnClickListener(SinaListener);
			}else {
				view.findViewById(R.id.tv_sina).setVisibility(View.INVISIBLE);
			}

			// Reads mShareDialg at click time and checks isShowing before dismissing.
			view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mShareDialg != null && mShareDialg.isShowing()) {
						mShareDialg.dismiss();
					}
				}
			});

			// Setting any listener makes the view clickable, so taps on blank parts of the sheet
			// are consumed here and do not reach its parent.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			// No separate animated view, and a scale of 1; customBottomScaleDialog only builds the
			// dialog, which is why show() follows.
			mShareDialg = customBottomScaleDialog(activity,view,null,1);
			mShareDialg.show();



		}
	}

	/**
	 * 底部分享，监听为空时隐藏对应按钮
	 * @param activity
	 * @param weChatListener
	 * @param weChatCircleListener
	 * @param SinaListener
	 * @param QQListener
	 * @param QQZoneListener
	 * @param copyListener
	 */
	public static void showShareDialogBottom(Activity activity, NoDoubleClickListener weChatListener,
											 NoDoubleClickListener weChatCircleListener,
											 NoDoubleClickListener SinaListener,
											 NoDoubleClickListener QQListener,
											 NoDoubleClickListener QQZoneListener,
											 NoDoubleClickListener copyListener){
		// Same as the three-target version, but it adds QQ, QQ Zone and copy-link buttons and
		// leaves layout_Line1 visible; each null listener hides its button with INVISIBLE.
		if(activity!=null){
			View view=LayoutInflater.from(activity).inflate(R.layout.view_dialog_share,null);

			if (weChatListener != null) {
				view.findViewById(R.id.tv_wechat).setOnClickListener(weChatListener);
			}else{
				view.findViewById(R.id.tv_wechat).setVisibility(View.INVISIBLE);
			}

			if (weChatCircleListener != null) {
				view.findViewById(R.id.tv_wx_circle).setOnClickListener(weChatCircleListener);
			}else{
				view.findViewById(R.id.tv_wx_circle).setVisibility(View.INVISIBLE);
			}

			if (SinaListener != null) {
				view.findViewById(R.id.tv_sina).setOnClickListener(SinaListener);
			}else {
				view.findViewById(R.id.tv_sina).setVisibility(View.INVISIBLE);
			}

			if (QQListener != null) {
				view.findViewById(R.id.tv_qq).setOnClickListener(QQListener);
			}else {
				view.findViewById(R.id.tv_qq).setVisibility(View.INVISIBLE);
			}
			if (QQZoneListener != null) {
				view.findViewById(R.id.tv_qq_zone).setOnClickListener(QQZoneListener);
			}else {
				view.findViewById(R.id.tv_qq_zone).setVisibility(View.INVISIBLE);
			}

			if (copyListener != null) {
				view.findViewById(R.id.tv_copy_url).setOnClickListener(copyListener);
			}else{
				view.findViewById(R.id.tv_copy_url).setVisibility(View.INVISIBLE);
			}

			// Same cancel handling: it closes whatever mShareDialg holds when tapped, and only if
			// it is showing.
			view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mShareDialg != null && mShareDialg.isShowing()) {
						mShareDialg.dismiss();
					}
				}
			});

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			// Replaces mShareDialg, so an earlier share sheet that is still open can no longer be
			// reached through dimissShareDialog.
			mShareDialg = customBottomScaleDialog(activity,view,null,1);
			mShareDialg.show();
		}
	}


	/**
	 * 设置文件上传的进度
	 * @param index
	 */
	public static void setUploadFileDialogArgs(int index){
		// index is zero-based; both label and bar show index + 1, so index 0 with 3 files shows 1
		// and a third of the bar. Before any upload dialog exists, both checks skip.
		if(mProgressnumStart!=null){
			mProgressnumStart.setText(""+(index+1));
		}
		if(mProgressBar!=null){
			mProgressBar.setProgress(index+1);
		}

	}

	/**
	 * 关闭共同dialog
	 */
	public static void dimissCommonDialog(){
		// Closes only the most recent FirstCommonDialog, whichever helper created it.
		if(mFirstCommonDialog!=null){
			mFirstCommonDialog.dismiss();
		}
	}

	/**
	 * 关闭分享dialog
	 */
	public static void dimissShareDialog(){
		// Unlike the share sheet's cancel button, it dismisses without checking isShowing.
		if (mShareDialg!=null) {
			mShareDialg.dismiss();
		}
	}

	/**
	 * 下拉式的dialog
	 * @param context
	 * @param title
	 * @param item
	 * @param listener
	 */
	public static void ActionSheetDialog(Activity context, String title, String[] item, OnOperItemClickL listener ){
	if(context !=null){
		// A null third argument; ActionSheetDialogNoTitle passes the caller's view in that slot.
		ActionSheetDialog dialog=new ActionSheetDialog(context, item, null);
		// Title text is 14.5 sp; the item listener is attached only after show().
		dialog.titleTextSize_SP(14.5f).title(title).show();
		dialog.setOnOperItemClickL(listener);
		}
	}

	/**
	 * 底部的dialog
	 *
	 * @param activity
	 * @param view       shareShopPopupView
	 * @param animateView 内容视图
	 * @param widScale    整个dialog的缩放
	 * @return
	 */
	public static Dialog customBottomScaleDialog(Activity activity, View view, View animateView, float widScale) {
		// Only constructs the dialog; callers must call show() themselves.
		Dialog dialog = new CustomBottomDialog(activity, view, animateView, widScale);
		return dialog;
	}

	/**
	 * 下拉式的dialog无标题
	 * @param context
	 * @param item
	 * @param listener
	 * @param view
	 */
	public static void ActionSheetDialogNoTitle(Activity context,String[] item, OnOperItemClickL listener,View view ){

		if(context !=null){
			ActionSheetDialog dialog=new ActionSheetDialog(context, item, view);
			// Hides the title bar and shows the sheet before the item listener is attached.
			dialog.isTitleShow(false).show();
			dialog.setOnOperItemClickL(listener);
			}
	}

	/**
	 * 在dialog弹出框中的单个样式
	 * @param context
	 * @param content
	 * @param left_button
	 * @param right_button
	 * @param title
	 * @param listener
	 */
	public static void  NormalDialogStyleOne(Activity context,String content,String left_button,String right_button,String title,OnBtnClickL[] listener ){
		// Two buttons labelled left_button and right_button, with a bounce entrance and a
		// slide-down exit; the OnBtnClickL array is handed over after show().
		if(context !=null){				//动画
			BaseAnimatorSet bas_in=new BounceTopEnter();
			BaseAnimatorSet	bas_out=new SlideBottomExit();
			final NormalDialog  dialog=new NormalDialog(context);
			dialog.content(content)
					.btnNum(2)
					.btnText(left_button,right_button)
					.title(title);
			dialog.showAnim(bas_in)
					.dismissAnim(bas_out)
					.show();
			dialog.setOnBtnClickL(listener);
		}
	}


	/**
	 * 在dialog弹出框自定义样式
	 * @param context
	 * @param title
	 * @param left_button
	 * @param right_button
	 * @param listener
	 */
	public static void CustomBaseDialog(Context context,String title,String left_button,String right_button,OnBtnClickL[] listener ){
		if(context !=null){
			final NormalDialog  dialog=new NormalDialog(context);
			// The title argument fills the content area, and no title() is called; style 1, size
			// 23, dark and light grey button text, and size-16 buttons are fixed here.
			dialog.content(title)
					.style(1)
					.titleTextSize(23)
					.btnText(left_button,right_button)
					.btnTextColor(Color.parseColor("#383838"), Color.parseColor("#D4D4D4"))
					.btnTextSize(16, 16);

			// Swing entrance only; no exit animation is set.
			dialog.showAnim(new Swing()).show();
			dialog.setOnBtnClickL(listener);
		}
	}

	/**
	 * 退出,确认,输入共同的窗口
	 * @param activity
	 * @param exitListener
	 * @param determineListener
	 * @param exit
	 * @param determine
	 * @param content
	 * @param title
	 * @param hint
	 * @param isShowAnim
	 * @return
	 */

	public static ExitDialog GeneralDialog(Activity activity,View.OnClickListener exitListener,
											 View.OnClickListener determineListener,
										   String exit,String determine,String content,String title,String hint,boolean isShowAnim){

		// No null check on activity; the dialog is shown and returned so callers can read its
		// public editText and dismiss it. isShowAnim decides whether it swings in.
		ExitDialog dialog=new ExitDialog(activity,exit,determine,content,title,hint,exitListener,determineListener,isShowAnim);
		dialog.show();
		return dialog;
	}


	/**
	 * 带标题的dialog对话框
	 */
	public static void textTitleDialog(Context mContext, String textTitle, String content, String btnConfText, String btnCancText, View.OnClickListener listenerConfir, View.OnClickListener listenerCancel) {
		// A null context shows nothing; the title is set even when empty, which leaves the title
		// area blank.
		if (mContext != null) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.customdialog_textview, null);

			TextView TitleName = (TextView) view.findViewById(R.id.tv_title);//标题名字
			TextView Content = (TextView) view.findViewById(R.id.tv_content);//标题内容
			// The content goes in as a hint, which a TextView shows while its own text is empty;
			// empty content hides the view.
			Content.setHint(content);

			if (StringUtils.isEmpty(content)) {
				Content.setVisibility(View.GONE);
			}

			TitleName.setText(textTitle);//没有标题时为空
			Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);//取消
			Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);//确定

			// When a button text is empty, the label from the layout stays.
			if (!StringUtils.isEmpty(btnConfText)) {
				btnConfirm.setText(btnConfText);
			}

			if (!StringUtils.isEmpty(btnCancText)) {
				btnCancel.setText(btnCancText);
			}

			btnConfirm.setOnClickListener(listenerConfir);
			btnCancel.setOnClickListener(listenerCancel);
			// The view is passed to MyDialog and also set with setContentView; the cancel flags
			// are not changed here, unlike UpdateDialog and textDialog.
			mDialog = new MyDialog(mContext, R.style.MyDialog, view);

			mDialog.setContentView(view);
			mDialog.show();

		}
	}

	/**
	 * 更新的dialog对话框
	 */
	public static MyDialog UpdateDialog(Context mContext, String content, String btnCancText, String btnConfText, View.OnClickListener listenerCancel, View.OnClickListener listenerConfir, boolean isCancelable) {
		// A null context returns the previous mDialog, which is null if none was created yet or
		// may be a dialog already dismissed.
		if (mContext == null) {
			return mDialog;

		} else {
			View view = LayoutInflater.from(mContext).inflate(R.layout.customdialog_update, null);
			TextView Content = (TextView) view.findViewById(R.id.tv_content);//标题内容
			ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);//进度条
			// The progress bar, and below it the divider and confirm button, are stored on the
			// MyApplication instance, so they stay reachable outside this dialog.
			MyApplication.getInstance().setProgressBar(progress);
			Content.setHint(content);
			if (StringUtils.isEmpty(content)) {
				Content.setVisibility(View.GONE);
			}
			View line = view.findViewById(R.id.line);//线条
			Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);//取消
			Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);//确定
			MyApplication.getInstance().setLine(line);
			MyApplication.getInstance().setBtnConfir(btnConfirm);

			if (!StringUtils.isEmpty(btnConfText)) {
				btnConfirm.setText(btnConfText);
			}

			if (!StringUtils.isEmpty(btnCancText)) {
				btnCancel.setText(btnCancText);
			}

			btnConfirm.setOnClickListener(listenerConfir);
			btnCancel.setOnClickListener(listenerCancel);
			mDialog = new MyDialog(mContext, R.style.MyDialog, view);

			mDialog.setContentView(view);
			// isCancelable controls both outside touches and the back key; for example, false
			// keeps the dialog up until a listener closes it, such as through cancel().
			mDialog.setCanceledOnTouchOutside(isCancelable);
			mDialog.setCancelable(isCancelable);
			mDialog.show();
			return mDialog;

		}
	}



	/**
	 * 不带标题的dialog对话框
	 */
	public static MyDialog textDialog(Context mContext, String content, String btnCancText, String btnConfText, View.OnClickListener listenerCancel, View.OnClickListener listenerConfir, boolean isCancelable) {
		// Same null-context rule as UpdateDialog, but with the untitled layout and nothing stored
		// on MyApplication.
		if (mContext == null) {
			return mDialog;

		} else {
			View view = LayoutInflater.from(mContext).inflate(R.layout.customdialog_notitle, null);
			TextView Content = (TextView) view.findViewById(R.id.tv_content);//标题内容
			Content.setHint(content);
			if (StringUtils.isEmpty(content)) {
				Content.setVisibility(View.GONE);
			}
			Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);//取消
			Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);//确定

			if (!StringUtils.isEmpty(btnConfText)) {
				btnConfirm.setText(btnConfText);
			}

			if (!StringUtils.isEmpty(btnCancText)) {
				btnCancel.setText(btnCancText);
			}

			btnConfirm.setOnClickListener(listenerConfir);
			btnCancel.setOnClickListener(listenerCancel);
			mDialog = new MyDialog(mContext, R.style.MyDialog, view);

			mDialog.setContentView(view);
			mDialog.setCanceledOnTouchOutside(isCancelable);
			mDialog.setCancelable(isCancelable);
			mDialog.show();
			return mDialog;

		}


	}

	//取消
	public static void cancel() {

		// Dismisses only the most recent MyDialog, whichever helper built it.
		if (mDialog != null) {
			mDialog.dismiss();
		}

	}

	/**
	 * 按钮时只有一个的dialog
	 */
	public static void singleButtonDialog(Context mContext, String content, String btnConftext, View.OnClickListener listenerConfir) {
		// A null context returns without showing anything and leaves mDialog as it was.
		if (mContext == null) {
			return ;
		} else {
			View view = LayoutInflater.from(mContext).inflate(R.layout.customdialog_singlebutton, null);
			TextView Cnt = (TextView) view.findViewById(R.id.tv_content);//标题内容

			//可自定义content
			Cnt.setHint(content);
			if (StringUtils.isEmpty(content)) {
				Cnt.setVisibility(View.GONE);
			}
			// In this layout the confirm control is a TextView, and it keeps its layout text when
			// btnConftext is empty.
			TextView btnConfirm = (TextView) view.findViewById(R.id.tv_confirm);//确定
			if (!StringUtils.isEmpty(btnConftext)) {
				btnConfirm.setText(btnConftext);
			}
			btnConfirm.setOnClickListener(listenerConfir);

			// Overwrites mDialog, so cancel() now closes this one; the cancel flags keep their
			// defaults.
			mDialog = new MyDialog(mContext, R.style.MyDialog, view);

			mDialog.setContentView(view);
			mDialog.show();

		}
	}

}
