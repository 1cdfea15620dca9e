/*
 * Binds the log entries of one decoration project step to list rows, each showing a title, content
 * and time, plus a header, a designer panel and an image grid chosen by the step name. getCount
 * and getView share one special case. For the MeasureHouse step with no log entries, a single row
 * is built from the project content alone: designer photo, designer name and measure time. Image
 * data stored on each entry as a JSON array is parsed into file IDs for a GridView. Tapping an
 * image opens ReviewImagesActivity with the full URLs of all images and the screen frames of the
 * visible cells.
 */
package com.garsano.beenest.second.decoration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.a_util.model.EntityImageMode;
import com.garsano.beenest.second.a_util.model.EntityListImageMode;
import com.garsano.beenest.second.decoration.model.EntityProjectDetail;
import com.garsano.beenest.second.decoration.model.EntityProjectItemModeLog;
import com.garsano.beenest.second.cashier.model.EntityBill;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.EntityUrl;
import com.garsano.beenest.second.second.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 项目详情
 */
public class DecorationDetailChildAdapter extends ABaseAdapter {

    /**
     * Log entries for the step. A null or empty list gives no rows, except in the MeasureHouse
     * case.
     */
    private final List<EntityProjectItemModeLog> mList;
    /**
     * Step key compared with fixed names such as "MeasureHouse" and "ProjectHydropower" to decide
     * which parts of a row are shown.
     */
    private final String mStepName;
    private Activity mContext;
    /**
     * Project-level data shared by every row; the designer head image, designer name and measure
     * dates are read from it.
     */
    private final EntityProjectDetail.Content mContent;

    public DecorationDetailChildAdapter(Context context, String stepName, List<EntityProjectItemModeLog> list, EntityProjectDetail.Content content) {
        super(context);
        // The cast requires an Activity, and any other Context fails here with a
        // ClassCastException. The Activity is later used to build the grid's ImageAdapter and to
        // start the preview screen.
        mContext = ((Activity) context);
        mStepName = stepName;
        mList = list;
        mContent = content;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_child_decorationdetail_child;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        holder.obtainView(convertView, R.id.view_line1);
        View view_top = holder.obtainView(convertView, R.id.view_top);
        TextView tv_title = holder.obtainView(convertView, R.id.tv_title);
        TextView tv_time = holder.obtainView(convertView, R.id.tv_time);
        View view_designer = holder.obtainView(convertView, R.id.view_designer);
        ImageView civ_designer = holder.obtainView(convertView, R.id.civ_designer);
        TextView tv_designerName = holder.obtainView(convertView, R.id.tv_designerName);
        TextView tv_time_lfsj = holder.obtainView(convertView, R.id.tv_time_lfsj);
        TextView tv_subTitle = holder.obtainView(convertView, R.id.tv_subTitle);
        View view_group = holder.obtainView(convertView, R.id.view_group);

        GridView myGridView = holder.obtainView(convertView, R.id.myGridView);

        // Placeholder row: getCount reports 1 in this case, so position 0 arrives here with no log
        // entry behind it. The row is filled from mContent alone and returns before mList.get is
        // reached, which would fail on a null or empty list.
        if ("MeasureHouse".equals(mStepName) && (mList == null || mList.size() == 0)) {
            view_top.setVisibility(View.GONE);
            view_designer.setVisibility(View.VISIBLE);
            myGridView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(mContent.getDesignerHeadImg())) {
                ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + mContent.getDesignerHeadImg(), civ_designer);
            }
            tv_designerName.setText("设计师：" + mContent.getDesignerName());
            // The actual measure time is shown when present; a null value falls back to the
            // planned measure date.
            tv_time_lfsj.setText(mContent.getMeasureTime() == null ? "量房时间：" + StringUtils.long2Date(mContent.getPlanMeasureDate()) : "量房时间：" + StringUtils.long2Date(mContent.getMeasureTime()));
            view_group.setVisibility(View.GONE);
            return convertView;
        } else {
            // Set back to VISIBLE because the placeholder branch hides the group on the same row
            // layout.
            view_group.setVisibility(View.VISIBLE);
        }
        final EntityProjectItemModeLog item = mList.get(position);
        tv_title.setText(item.getNodeName());
        tv_subTitle.setText(item.getContent());
        tv_time.setText(StringUtils.transformTime2(Long.valueOf(item.getCreateTime())));

        // Each recognised step sets the header, the designer panel and the grid. A step name
        // matching no branch leaves all three as they already were on this view.
        if ("PublishRequirement".equals(mStepName)) {//发布需求
            view_top.setVisibility(View.GONE);
            view_designer.setVisibility(View.GONE);
            myGridView.setVisibility(View.GONE);
        } else if ("DepositPayment".equals(mStepName)) {//缴纳保证金
            view_top.setVisibility(View.GONE);
            view_designer.setVisibility(View.GONE);
            myGridView.setVisibility(View.GONE);
        } else if ("MeasureHouse".equals(mStepName)) {//量房复尺
            view_top.setVisibility(View.GONE);
            view_designer.setVisibility(View.VISIBLE);
            myGridView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(mContent.getDesignerHeadImg())) {
                ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + mContent.getDesignerHeadImg(), civ_designer);
            }
            tv_designerName.setText("设计师：" + mContent.getDesignerName());
            tv_time_lfsj.setText(mContent.getMeasureTime() == null ? "量房时间：" + StringUtils.long2Date(mContent.getPlanMeasureDate()) : "量房时间：" + StringUtils.long2Date(mContent.getMeasureTime()));
        } else if ("CasesConfig".equals(mStepName)) {//案例配置
            view_top.setVisibility(View.GONE);
            view_designer.setVisibility(View.GONE);
            myGridView.setVisibility(View.VISIBLE);
        } else if ("FirstPayment".equals(mStepName)  || "Advance".equals(mStepName)) {//首付款
            view_top.setVisibility(View.GONE);
            view_designer.setVisibility(View.GONE);
            myGridView.setVisibility(View.GONE);
        } else if ("ProjectHydropower".equals(mStepName)) {//水电
            view_top.setVisibility(View.VISIBLE);
            view_designer.setVisibility(View.GONE);
            myGridView.setVisibility(View.VISIBLE);
        } else if ("ProjectMudWood".equals(mStepName)) {//泥木工
            view_top.setVisibility(View.VISIBLE);
            view_designer.setVisibility(View.GONE);
            myGridView.setVisibility(View.VISIBLE);
        } else if ("ProjectCoating".equals(mStepName)) {//油漆工程
            view_top.setVisibility(View.VISIBLE);
            view_designer.setVisibility(View.GONE);
            myGridView.setVisibility(View.VISIBLE);
        } else if ("ProjectInstall".equals(mStepName)) {//软装安装
            view_top.setVisibility(View.VISIBLE);
            view_designer.setVisibility(View.GONE);
            myGridView.setVisibility(View.VISIBLE);
        } else if ("ProjectCompleted".equals(mStepName)) {//项目竣工
            view_top.setVisibility(View.GONE);
            view_designer.setVisibility(View.GONE);
            myGridView.setVisibility(View.GONE);
        }

        // A missing node name hides the header, whatever the step branch chose.
        if (StringUtils.isEmpty(item.getNodeName())) {
            view_top.setVisibility(View.GONE);
        }

        // The grid's visibility is settled here from the entry's images, after the step branches.
        // It is shown when the images parse, and hidden when the field is empty or parsing fails.
        if (!StringUtils.isEmpty(item.getImagesUrl())) {
            try {
                myGridView.setVisibility(View.VISIBLE);
                // The stored value is a bare JSON array; wrapping it as the "list" field lets
                // fastjson map it onto EntityListImageMode, and fastjson's lenient parser accepts
                // the single quotes. For example, "[{...},{...}]" becomes
                // "{'list':[{...},{...}]}", whose list holds two images.
                String json = "{'list':" + item.getImagesUrl() + "}";
                EntityListImageMode entityListImageMode = JSON.parseObject(json, EntityListImageMode.class);
                List<EntityImageMode> list = entityListImageMode.getList();
                // One slot per parsed image, holding its file ID. A null list throws here, and the
                // catch below handles it.
                String[] arr = new String[entityListImageMode.getList().size()];
                for (int i = 0; i < list.size(); i++) {
                    EntityImageMode image = list.get(i);
                    arr[i] = image.getFileId();
                }

                // The click listener captures this array, so it works with the IDs bound for this
                // row.
                final String[] finalArr = arr;
                myGridView.setAdapter(new ImageAdapter(mContext, arr));
                myGridView.setOnItemClickListener(new NoDoubleItemClickListener() {
                    @Override
                    public void onDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Builds one entry per image in grid order, each with the IMAGE_URL_LOOKUP
                        // prefix added to its file ID. The index passed as "position" therefore
                        // points at the tapped image within this list.
                        ArrayList<EntityUrl> mDatas = new ArrayList<EntityUrl>();
                        for (int i = 0; i < finalArr.length; i++) {
                            EntityUrl entityUrl = new EntityUrl();
                            // This uses the screen position and size of each visible cell, which
                            // the preview screen can use as the starting frame for each image.
                            // getChildAt returns only the cells that currently exist, so an
                            // image without a visible cell keeps no starting frame.
                            View childAt = myGridView.getChildAt(i);
                            entityUrl.setFileId(ApiConfig.IMAGE_URL_LOOKUP + finalArr[i]);
                            if (childAt != null) {
                                int[] location = new int[2];
                                childAt.getLocationOnScreen(location);
                                entityUrl.setX(location[0]);
                                entityUrl.setY(location[1]);
                                entityUrl.setHeight(childAt.getHeight());
                                entityUrl.setWidth(childAt.getWidth());
                            }
                            mDatas.add(entityUrl);
                        }
                        Intent intent = new Intent(mContext, ReviewImagesActivity.class);
                        intent.putExtra("images", mDatas);
                        intent.putExtra("isaddhttp", true);
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // A parse or binding error only hides the grid, so the title, content and time of
                // the row still show.
                e.printStackTrace();
                myGridView.setVisibility(View.GONE);
            }
        } else {
            myGridView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void setBtnVisiblity(int position, TextView tv_btn, String itemModeName) {
        EntityBill bill = mContent.getBill();
        boolean isShowButton = false;
        if (bill != null) {
            if (bill.getPayOff() == 0 && itemModeName.equals(bill.getItemModelName())) {
                isShowButton = true;
            }
        }
        tv_btn.setVisibility(position == getCount() - 1 && isShowButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getCount() {
        // Must match the placeholder condition in getView, because the single row reported here is
        // the one getView fills from mContent.
        if ("MeasureHouse".equals(mStepName) && (mList == null || mList.size() == 0)) {
            return 1;
        }
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; getView reads mList directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
