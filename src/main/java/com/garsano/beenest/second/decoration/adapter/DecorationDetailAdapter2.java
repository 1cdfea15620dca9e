/*
 * Builds an expandable list of decoration project steps, one group per EntityProjectItemModel,
 * where each group has a single child holding a nested ListView of that step's logs. Group and
 * child rows take their backgrounds, colors and triangle icons from four parallel ten-entry arrays
 * indexed by group position, and switch to gray variants when a step is not enabled. For the
 * hydropower, mud-wood and completion steps, the child row shows an acceptance button when the
 * matching check in the shared project content is open. The click handlers open the acceptance or
 * cashier activities for a result.
 */
package com.garsano.beenest.second.decoration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.AnimatedExpandableListView;
import com.garsano.beenest.second.cashier.CashierDecorationActivity2;
import com.garsano.beenest.second.decoration.DecorationAcceptanceActivity;
import com.garsano.beenest.second.decoration.model.EntityProjectCheck;
import com.garsano.beenest.second.decoration.model.EntityProjectDetail;
import com.garsano.beenest.second.decoration.model.EntityProjectItemModel;

import java.util.List;

/**
 * 装修详情
 */
public class DecorationDetailAdapter2 extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Held as an Activity because the click handlers call startActivityForResult on it; the
     * constructor casts whatever Context it gets, so callers must pass an Activity.
     */
    private Activity mContext;
    private final List<EntityProjectItemModel> mList;
    /**
     * Shared project content: supplies the project id, the bill fields, the designer name and the
     * check list that the acceptance logic searches by step name.
     */
    private final EntityProjectDetail.Content mContent;
    private LayoutInflater mInflater;
    /**
     * Group header backgrounds per step, indexed directly by groupPosition; this array and the
     * three below each hold ten entries, so the step list must have at most ten items and the
     * arrays must stay in the same step order.
     */
    private int[] mArr_titleBg=new int[]{R.mipmap.drawable_red,R.mipmap.drawable_orange,
            R.mipmap.drawable_yellow,R.mipmap.drawable_green,R.mipmap.drawable_green2,
            R.mipmap.drawable_green3,R.mipmap.drawable_blue,R.mipmap.drawable_purple,
            R.mipmap.drawable_purple2,R.mipmap.drawable_purple3};
    /**
     * Bottom-strip triangle per step, used in both group and child rows for enabled steps;
     * disabled steps use the gray triangle instead.
     */
    private int[] mArr_triangle=new int[]{R.mipmap.ic_jiaoyi,R.mipmap.ic_jiaoer,R.mipmap.ic_jiaosan,
            R.mipmap.ic_jiaosi,R.mipmap.ic_jiaowu,R.mipmap.ic_jiaoliu,R.mipmap.ic_jiaoqi,
            R.mipmap.ic_jiaoba,R.mipmap.ic_jiaojiu,R.mipmap.ic_jiaoshi};
    /**
     * Text color of the "current step" badge, paired by index with the badge background in
     * mArr_nowBg.
     */
    private int[] mArr_nowColor=new int[]{R.color.decoration_step_1,R.color.decoration_step_2,R.color.decoration_step_3,
            R.color.decoration_step_4,R.color.decoration_step_5,R.color.decoration_step_6,R.color.decoration_step_7,
            R.color.decoration_step_8,R.color.decoration_step_9,R.color.decoration_step_10};
    private int[] mArr_nowBg=new int[]{R.drawable.shape_decoration_step1,R.drawable.shape_decoration_step2,R.drawable.shape_decoration_step3,
            R.drawable.shape_decoration_step4,R.drawable.shape_decoration_step5,R.drawable.shape_decoration_step6,R.drawable.shape_decoration_step7,
            R.drawable.shape_decoration_step8,R.drawable.shape_decoration_step9,R.drawable.shape_decoration_step10};

    public DecorationDetailAdapter2(Context ctx, EntityProjectDetail.Content content,List<EntityProjectItemModel> list) {
        mContext = (Activity) ctx;
        mInflater = LayoutInflater.from(mContext);
        mContent = content;
        mList=list;
    }

    // C H I L D
    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children come from the getChildView and getChildrenCount overrides below; these
        // real-child hooks return null and zero.
        return null;
    }
    @Override
    public int getRealChildrenCount(int groupPosition) {
        return 0;
    }

    // C H I L D   N E W
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new layout is inflated on each call and convertView is not reused, so every bind
        // starts from the layout's default visibilities.
        View view = mInflater.inflate(R.layout.item_child_decorationdetail, null);
        // 最外层视图
        View view_all=view.findViewById(R.id.view_all);
        // 列表
        final ListView listView=(ListView)view.findViewById(R.id.listView);
        // 左侧背景
        ImageView iv_bg = (ImageView)view.findViewById(R.id.iv_bg);
        // 底部视图
        View view_bottom=view.findViewById(R.id.view_bottom);
        // 底部小三角形
        ImageView iv_bottomTriangle=(ImageView)view.findViewById(R.id.iv_bottomTriangle);
        // 按钮区
        View view_button = view.findViewById(R.id.view_button);
        TextView tv_btn= (TextView)view.findViewById(R.id.tv_btn);
        TextView tv_btnPay= (TextView)view.findViewById(R.id.tv_btnPay);

        // 初始化
        iv_bg.setImageResource(mArr_titleBg[groupPosition]);
        final EntityProjectItemModel item = mList.get(groupPosition);
        // Enabled is a nullable Boolean and null counts as disabled: the left background, the log
        // list and the bottom strip are hidden and the gray triangle is shown.
        iv_bottomTriangle.setImageResource(item.getEnabled()!=null && item.getEnabled()?mArr_triangle[groupPosition]:R.mipmap.ic_jiao_gray);
        iv_bg.setVisibility(item.getEnabled()!=null && item.getEnabled()?View.VISIBLE:View.GONE);
        listView.setVisibility(item.getEnabled()!=null && item.getEnabled()?View.VISIBLE:View.GONE);
        view_bottom.setVisibility(item.getEnabled()!=null && item.getEnabled()?View.VISIBLE:View.GONE);

        // 初始化ListView数据
        listView.setAdapter(new DecorationDetailChildAdapter(mContext,item.getName(),item.getLogList(),mContent));
        // 按钮区
        final String stepName=item.getName();
        // These flags decide visibility further down: the button area needs the bill or acceptance
        // flag, while the whole child needs any of the three. Nothing in this method sets the bill
        // flag, so the button area follows the acceptance result alone.
        boolean isShowButtonByAcceptance=false;
        boolean isShowButtonByBill=false;
        // True when the step has at least one log entry to show in the nested list.
        boolean isShowButtonByList=(item.getLogList()!=null && item.getLogList().size()>0);
        // Step names select the behaviour. MeasureHouse forces the list flag on. Hydropower,
        // mud-wood and completed compute the acceptance flag and set up tv_btn. Every other name
        // leaves the flags as initialised.
        if("PublishRequirement".equals(stepName)
                || "DepositPayment".equals(stepName)) {
            // 定金支付 暂不显示缴费按钮
        } else if("MeasureHouse".equals(stepName)) {
            // 丈量房屋
            isShowButtonByList=true;
        } else if("CasesConfig".equals(stepName)) {
        } else if("FirstPayment".equals(stepName)
                || "Advance".equals(stepName)) {
            // 第一笔、第二笔预付款
        } else if("ProjectHydropower".equals(stepName)) {
            // 水电
            isShowButtonByAcceptance=initBtnByAcceptance(tv_btn,stepName);
        } else if("ProjectMudWood".equals(stepName)) {
            // 泥木
            isShowButtonByAcceptance=initBtnByAcceptance(tv_btn,stepName);
        } else if("ProjectCoating".equals(stepName)) {
            // 油漆
        } else if("ProjectInstall".equals(stepName)) {
            // 安装
        } else if ("ProjectCompleted".equals(stepName)) {
            // 竣工
            isShowButtonByAcceptance=initBtnByAcceptance(tv_btn,stepName);
        }
        view_button.setVisibility(isShowButtonByBill || isShowButtonByAcceptance?View.VISIBLE:View.GONE);
        // For example, a mud-wood step with no logs and no open check hides the whole child, while
        // the same step with one log shows the list but no button area.
        view_all.setVisibility(isShowButtonByList || isShowButtonByBill || isShowButtonByAcceptance?View.VISIBLE:View.GONE);

        // 丈量房屋：列表为空且没有设计师信息时隐藏
        if("MeasureHouse".equals(item.getName())
        && (item.getLogList()==null || item.getLogList().size()==0)
        && StringUtils.isEmpty(mContent.getDesignerName())) {
            // This overrides the forced list flag above. A MeasureHouse step with no logs and an
            // empty designer name is hidden, but with a designer name it stays visible even with
            // no logs.
            view_all.setVisibility(View.GONE);
        }

        // 缴费按钮
        tv_btnPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View view) {
                // Only the hydropower step is handled here; for any other step the Intent gets no
                // target and nothing starts.
                Intent intent=new Intent();
                if("ProjectHydropower".equals(stepName)) {
                    intent.setClass(mContext, CashierDecorationActivity2.class);
                    intent.putExtra("key_projectId", mContent.getId());
                    intent.putExtra("key_bill_id",mContent.getBill().getId());
                    intent.putExtra("key_step",mContent.getBill().getItemModelName());
                    intent.putExtra("key_step_name",mContent.getBill().getTypeName());
                    // Request code 3 marks a return from the cashier screen to the hosting
                    // activity; the bill must be non-null for the getter chain above.
                    mContext.startActivityForResult(intent,3);
                }
            }
        });
        // 下一步或者验收
        tv_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View view) {
                // One button serves several steps: the payment steps and the coating step go to
                // the cashier screen, and the three acceptance steps go to the acceptance screen.
                Intent intent=new Intent();
                if("FirstPayment".equals(stepName)
                        || "Advance".equals(stepName)) {
                    // 第一笔预付款 付款下一步
                    // 第二笔预付款 付款下一步
                    intent.setClass(mContext,CashierDecorationActivity2.class);
                    intent.putExtra("key_projectId", mContent.getId());
                    intent.putExtra("key_bill_id",mContent.getBill().getId());
                    intent.putExtra("key_step",mContent.getBill().getItemModelName());
                    intent.putExtra("key_step_name",mContent.getBill().getTypeName());
                    mContext.startActivityForResult(intent,3);
                } else if("ProjectHydropower".equals(stepName)) {
                    // The check is looked up again at click time by the same step name used when
                    // the button was set up.
                    EntityProjectCheck entityProjectCheck = getProjectCheckByStepName(stepName);
                    // 水电 根据是否已经验收，操作验收
                    intent.setClass(mContext, DecorationAcceptanceActivity.class);
                    intent.putExtra("key_projectId", mContent.getId());
                    intent.putExtra("key_type", stepName);
                    // key_ischecked is true only when a matching check exists and is checked;
                    // key_content carries that check's content in that case and an empty string
                    // otherwise.
                    intent.putExtra("key_ischecked",entityProjectCheck!=null && entityProjectCheck.isCheck());
                    intent.putExtra("key_content", entityProjectCheck!=null && entityProjectCheck.isCheck()?entityProjectCheck.getContent():"");
                    // Request code 2 marks a return from the acceptance screen.
                    mContext.startActivityForResult(intent,2);
                } else if("ProjectMudWood".equals(stepName)) {
                    EntityProjectCheck entityProjectCheck = getProjectCheckByStepName(stepName);
                    // 泥木 根据是否已经验收，操作验收
                    intent.setClass(mContext, DecorationAcceptanceActivity.class);
                    intent.putExtra("key_projectId", mContent.getId());
                    intent.putExtra("key_type", stepName);
                    intent.putExtra("key_ischecked",entityProjectCheck!=null && entityProjectCheck.isCheck());
                    intent.putExtra("key_content", entityProjectCheck!=null && entityProjectCheck.isCheck()?entityProjectCheck.getContent():"");
                    mContext.startActivityForResult(intent,2);
                } else if("ProjectCoating".equals(stepName)) {
                    // 油漆 申请交房
                    intent.setClass(mContext, CashierDecorationActivity2.class);
                    // The coating step reuses the cashier screen with the same bill fields as the
                    // payment steps rather than the acceptance screen.
                    intent.putExtra("key_projectId", mContent.getId());
                    intent.putExtra("key_bill_id",mContent.getBill().getId());
                    intent.putExtra("key_step",mContent.getBill().getItemModelName());
                    intent.putExtra("key_step_name",mContent.getBill().getTypeName());
                    mContext.startActivityForResult(intent,3);
                } else if("ProjectCompleted".equals(stepName)) {
                    // 竣工
                    EntityProjectCheck entityProjectCheck = getProjectCheckByStepName(stepName);
                    // 验收
                    intent.setClass(mContext, DecorationAcceptanceActivity.class);
                    intent.putExtra("key_projectId", mContent.getId());
                    intent.putExtra("key_type", stepName);
                    intent.putExtra("key_ischecked",entityProjectCheck!=null && entityProjectCheck.isCheck());
                    intent.putExtra("key_content", entityProjectCheck!=null && entityProjectCheck.isCheck()?entityProjectCheck.getContent():"");
                    mContext.startActivityForResult(intent,2);
                }
            }
        });
        return view;
    }

    // 根据类型获取验收实例
    private EntityProjectCheck getProjectCheckByStepName(String stepName) {
        // Returns the first check whose type equals the step name, so with duplicate types the
        // earlier entry wins. It returns null for a null or empty list or when nothing matches.
        if(mContent.getCheckList()!=null && mContent.getCheckList().size()>0) {
            for(EntityProjectCheck entityProjectCheck : mContent.getCheckList()) {
                if(stepName.equals(entityProjectCheck.getCheckType())) {
                    return entityProjectCheck;
                }
            }
        }
        return null;
    }
    // 处理验收按钮
    private boolean initBtnByAcceptance(TextView tv_btn,String stepName) {
        boolean isShowButton=false;
        EntityProjectCheck entityProjectCheck = getProjectCheckByStepName(stepName);
        // The button shows only when a matching check exists and is open.
        isShowButton=(entityProjectCheck!=null && entityProjectCheck.isOpen());
        tv_btn.setVisibility(isShowButton?View.VISIBLE:View.GONE);
        // The label depends on isCheck independently of isOpen: a checked and open check reads
        // "查看验收", an open unchecked one reads "立即验收", and a checked but closed one gets the label
        // on a hidden button.
        tv_btn.setText(entityProjectCheck!=null && entityProjectCheck.isCheck()?"查看验收":"立即验收");
        return isShowButton;
    }

    // G R O U P
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows are likewise inflated fresh on every call, so arrows and badge are set from
        // scratch each time.
        View view = mInflater.inflate(R.layout.item_group_decorationdetail, null);
        // W I D G E T
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        TextView tv_subTitle = (TextView)view.findViewById(R.id.tv_subTitle);
        ImageView iv_titleBg = (ImageView)view.findViewById(R.id.iv_titleBg);
        View view_bottom=view.findViewById(R.id.view_bottom);
        ImageView iv_bottomTriangle=(ImageView)view.findViewById(R.id.iv_bottomTriangle);
        View view_rightArrow = view.findViewById(R.id.view_rightArrow);
        TextView tv_now=(TextView)view.findViewById(R.id.tv_now);
        ImageView iv_arrow1 = (ImageView)view.findViewById(R.id.iv_arrow1);
        ImageView iv_arrow2 = (ImageView)view.findViewById(R.id.iv_arrow2);
        // 初始化
        iv_arrow1.setImageResource(isExpanded?R.mipmap.ic_up:R.mipmap.ic_down);
        iv_arrow2.setImageResource(isExpanded?R.mipmap.ic_up:R.mipmap.ic_down);
        EntityProjectItemModel item = mList.get(groupPosition);
        String caption=item.getCaption();
        // A non-empty caption is split after its first two characters, so "abcd" becomes "ab",
        // newline, "cd". Non-empty captions therefore need at least two characters for the
        // substring calls.
        if(!StringUtils.isEmpty(caption)) caption=caption.substring(0,2)+"\n"+caption.substring(2,caption.length());
        tv_title.setText(caption);
        tv_subTitle.setText(item.getContent());
        tv_subTitle.setTextColor(mContext.getResources().getColor(item.getEnabled()!=null && item.getEnabled()?R.color.gray_333:R.color.gray_999));
        iv_titleBg.setImageResource(item.getEnabled()!=null && item.getEnabled()?mArr_titleBg[groupPosition]:R.mipmap.drawable_gray);
        view_rightArrow.setVisibility(item.getEnabled()!=null && item.getEnabled()?View.VISIBLE:View.GONE);
        // The group's bottom strip is hidden only when an enabled group is expanded; the child row
        // then shows its own strip with the same triangle.
        view_bottom.setVisibility(item.getEnabled()!=null && item.getEnabled() && isExpanded?View.GONE:View.VISIBLE);
        iv_bottomTriangle.setImageResource(item.getEnabled()!=null && item.getEnabled()?mArr_triangle[groupPosition]:R.mipmap.ic_jiao_gray);
        // 根据groupPosition，修改对应drawable
        tv_now.setTextColor(mContext.getResources().getColor(mArr_nowColor[groupPosition]));
        tv_now.setBackgroundResource(mArr_nowBg[groupPosition]);
        // 判断当前选中模块
        if(item.isCurrentModel()) {
            tv_now.setVisibility(View.VISIBLE);
            iv_arrow1.setVisibility(View.GONE);
            iv_arrow2.setVisibility(View.VISIBLE);
        } else {
            tv_now.setVisibility(View.GONE);
            iv_arrow1.setVisibility(View.VISIBLE);
            iv_arrow2.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not stable, consistent with every group and child id being zero below.
        return false;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; interaction happens through the buttons
        // inside the child row.
        return false;
    }

    @Override
    public int getGroupCount() {
        // Reports zero groups when either the step list or the project content is null, since
        // binding a row reads both.
        return mList!=null && mContent!=null?mList.size():0;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child: the container built by getChildView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No backing objects are exposed for groups or children; rows read mList and mContent
        // directly by position.
        return null;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }
}
