/*
 * Binds the message-category list. Each EntityListMessage.Data row shows a caption, a formatted
 * send time, the content text and an icon chosen by the category name. The icon is drawn in its
 * "_nor" form when the unread count is zero and in its plain form otherwise. Only the first row
 * shows the top spacer view. No click handling is set here.
 */
package com.garsano.beenest.second.fourth.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.fourth.model.EntityListMessage;

import java.util.List;

public class MessageListAdapter extends ABaseAdapter {
    private Activity mContext;
    private List<EntityListMessage.Data> mList ;
    public MessageListAdapter(Context context, List<EntityListMessage.Data> list) {
        super(context);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        mContext = (Activity) context ;
        mList = list ;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_message;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        View view_top = holder.obtainView(convertView, R.id.view_top) ;
        ImageView civ_head = holder.obtainView(convertView,R.id.civ_head) ;
        TextView tv_title = holder.obtainView(convertView,R.id.tv_title) ;
        TextView tv_time = holder.obtainView(convertView,R.id.tv_time) ;
        TextView tv_content = holder.obtainView(convertView,R.id.tv_content) ;

        // Visibility is set both ways on every bind because rows are recycled. A view that was the
        // first row and is reused further down would otherwise keep its spacer.
        view_top.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        final EntityListMessage.Data item = mList.get(position) ;
        tv_title.setText(item.getCaption());
        tv_time.setText(StringUtils.transformTime2(item.getSendTime()));
        tv_content.setText(item.getContent());

        // Names are matched literally, so a null name throws NullPointerException. A name that
        // matches none of the six branches leaves the icon as it was on the recycled view. A count
        // of 0 picks the "_nor" icon; any other count picks the plain one.
        if(item.getName().equals("decoration")){
            civ_head.setImageResource(item.getUnreadCount() == 0 ? R.mipmap.ic_xuqiu_nor : R.mipmap.ic_xuqiu);
        }else if(item.getName().equals("discount")){
            civ_head.setImageResource(item.getUnreadCount() == 0 ? R.mipmap.ic_tehui_nor : R.mipmap.ic_tehui);
        }else if(item.getName().equals("fittingup")){
            civ_head.setImageResource(item.getUnreadCount() == 0 ? R.mipmap.ic_zhuangxdr_nor : R.mipmap.ic_zhuangxdr);
        }else if(item.getName().equals("loan")){
            civ_head.setImageResource(item.getUnreadCount() == 0 ? R.mipmap.ic_zhuangxdk_nor : R.mipmap.ic_zhuangxdk);
        }else if(item.getName().equals("sale")){
            civ_head.setImageResource(item.getUnreadCount() == 0 ? R.mipmap.ic_wuliu_nor : R.mipmap.ic_wuliu);
        }else if(item.getName().equals("system")){
            civ_head.setImageResource(item.getUnreadCount() == 0 ? R.mipmap.ic_system_nor : R.mipmap.ic_system);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size() ;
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
