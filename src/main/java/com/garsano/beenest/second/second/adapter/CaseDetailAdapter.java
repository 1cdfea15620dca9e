/*
 * Binds each case attachment in the supplied list to one item_case_detail row, showing its image
 * and its description. Rows read mList by position, and the list is held by reference, so changes
 * the caller makes to it appear on the next redraw.
 */
package com.garsano.beenest.second.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.second.model.EntityCasesAttachment;

import java.util.List;

public class CaseDetailAdapter extends ABaseAdapter {

    private final List<EntityCasesAttachment> mList;
    private Context mContext;

    public CaseDetailAdapter(Context context, List<EntityCasesAttachment> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_case_detail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        ImageView iv_case = (ImageView) holder.obtainView(convertView, R.id.iv_case);
        TextView tv_content = (TextView) holder.obtainView(convertView, R.id.tv_content);

        // position comes from the hosting list and stays below getCount, so the lookup stays
        // inside the list while it is non-null.
        EntityCasesAttachment item = mList.get(position);

        tv_content.setText(item.getDescription());
        // Visibility is set on every bind because row views are reused, so a row that showed a
        // description earlier must be hidden again when this item has none.
        tv_content.setVisibility(StringUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);

        // The attachment url is appended to the image lookup base; a size suffix and a false flag
        // are passed through to the loader.
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getUrl(), iv_case, "_500_500", false);

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be created before data arrives.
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
