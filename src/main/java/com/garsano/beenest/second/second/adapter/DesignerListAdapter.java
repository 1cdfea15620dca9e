/*
 * Shows designers in rows of item_designer_list. Each row gets the designer's icon loaded with a
 * "_500_500" suffix, the name, the working years and the design idea. A tap opens
 * DesignerDetailActivity with the designer id under "key_id". Only the first row shows the header
 * view, and a null list counts as zero rows.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.second.second.DesignerDetailActivity;
import com.garsano.beenest.second.second.model.EntityDesigner;

import java.util.List;

/**
 * 描述:设计师列表
 */
public class DesignerListAdapter extends ABaseAdapter {

    private Context mContext;
    /**
     * Held as given and read directly by getView and getCount.
     */
    private final  List<EntityDesigner> mList;

    public DesignerListAdapter(Context context, List<EntityDesigner> mList_designer) {
        super(context);
        this.mContext = context;
        this.mList = mList_designer;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_designer_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        View view_head = holder.obtainView(convertView, R.id.view_head);
        ImageView iv_case = (ImageView) holder.obtainView(convertView, R.id.iv_case);
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);
        TextView tv_year = (TextView) holder.obtainView(convertView, R.id.tv_year);
        TextView tv_content = (TextView) holder.obtainView(convertView, R.id.tv_content);

        // The header belongs to the list as a whole, so it is shown on position 0 and hidden on
        // every other row, including reused row views.
        view_head.setVisibility(position == 0 ? View.VISIBLE :View.GONE);//只在第一个item显示头部
        final EntityDesigner item = mList.get(position);
        //显示图片
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getIcon(),iv_case,"_500_500");
        tv_name.setText(item.getName());
        // Working years are followed by "年"; for example, 8 shows as "8年".
        tv_year.setText(item.getWorkingLife()+"年");
        tv_content.setText(item.getDesignIdea());

        // The click listener captures this row's designer, so the id passed on is the one bound at
        // this position.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DesignerDetailActivity.class);
                intent.putExtra("key_id", item.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
