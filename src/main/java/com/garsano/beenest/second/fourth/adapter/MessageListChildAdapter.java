/*
 * Binds the messages of one category. Each row is marked read or unread and shows either an image
 * or a title. A tap opens a screen chosen by the message type. A tap on an unread row also asks
 * the server to mark it read and calls setIsRead on the hosting MessageListActivity. The row label
 * and the item's flag change only when that request succeeds.
 */
package com.garsano.beenest.second.fourth.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.a_util.WebActivity;
import com.garsano.beenest.second.decoration.DecorationDetailActivity;
import com.garsano.beenest.second.decoration.DecorationLoanActivity;
import com.garsano.beenest.second.fourth.MessageDetailActivity;
import com.garsano.beenest.second.fourth.MessageListActivity;
import com.garsano.beenest.second.fourth.api.FourthApi;
import com.garsano.beenest.second.fourth.model.EntityChildListPageData;
import com.garsano.beenest.second.sale.GoodDetailActivity;
import com.garsano.beenest.second.sale.LogisticsInfoActivity;
import com.garsano.beenest.second.second.CaseDetailActivity;

import java.util.List;

public class MessageListChildAdapter extends ABaseAdapter {
    private Context mContext;
    private List<EntityChildListPageData> mList ;

    public MessageListChildAdapter(Context context, List<EntityChildListPageData> list) {
        super(context);
        mContext = context ;
        mList = list ;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_message_child;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_time = holder.obtainView(convertView,R.id.tv_time) ;
        final TextView tv_isRead = holder.obtainView(convertView,R.id.tv_isRead) ;
        ImageView iv_iamge = holder.obtainView(convertView,R.id.iv_iamge) ;
        TextView tv_title = holder.obtainView(convertView,R.id.tv_title) ;
        TextView tv_content = holder.obtainView(convertView,R.id.tv_content) ;
        final EntityChildListPageData item = mList.get(position) ;

        // getIsRead returns a Boolean. Null counts as unread, so the row gets the red "未读" label.
        if(item.getIsRead() != null && item.getIsRead()){
            tv_isRead.setText("已读");
            tv_isRead.setTextColor(mContext.getResources().getColor(R.color.gray_999));
        }else{
            tv_isRead.setText("未读");
            tv_isRead.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // The image and the title are exclusive. A non-empty image URL shows the image and hides
        // the title; an empty or null URL does the reverse. The image is loaded only when its view
        // was made visible just above.
        iv_iamge.setVisibility(!StringUtils.isEmpty(item.getImageUrl()) ? View.VISIBLE : View.GONE);
        tv_title.setVisibility(!StringUtils.isEmpty(item.getImageUrl()) ? View.GONE : View.VISIBLE);
        if(iv_iamge.getVisibility() == View.VISIBLE){
            ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getImageUrl(),iv_iamge,"_500_500");
        }
        tv_time.setText(StringUtils.transformTime(item.getSendTime()));
        // The title is set even when its view is hidden, so a recycled row that later has no image
        // shows the right text.
        tv_title.setText(item.getTitle());
        tv_content.setText(item.getContent());

        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in the handler is caught and printed. A non-numeric target makes
                // Long.valueOf throw NumberFormatException, and a null type throws
                // NullPointerException; in both cases the read step below is skipped. A host that
                // is not a MessageListActivity fails at the cast, after the read request has
                // already been sent.
                try {
                    Intent intent = new Intent() ;
                    // "project", "logistics", "product" and "cases" parse the target as a long id,
                    // so "1024" is sent as 1024L under "key_id". "activity", "decoration" and
                    // "wechat" pass the target as a URL to WebActivity along with the title.
                    // "common" passes the message's own id, and "loan" opens its screen with no
                    // extras. Any other type opens nothing but still goes on to the read step.
                    if(item.getType().equals("project")){
                        intent.setClass(mContext,DecorationDetailActivity.class);
                        intent.putExtra("key_id", Long.valueOf(item.getTarget()));
                        mContext.startActivity(intent);
                    }else if(item.getType().equals("common")) {
                        intent.setClass(mContext, MessageDetailActivity.class);
                        intent.putExtra("key_id", item.getId());
                        mContext.startActivity(intent);
                    }else if(item.getType().equals("activity")) {
                        intent.setClass(mContext, WebActivity.class);
                        intent.putExtra("web_url", item.getTarget());
                        intent.putExtra("web_title", item.getTitle());
                        mContext.startActivity(intent);
                    }else if(item.getType().equals("logistics")) {
                        intent.setClass(mContext, LogisticsInfoActivity.class);
                        intent.putExtra("key_id", Long.valueOf(item.getTarget()));
                        mContext.startActivity(intent);
                    }else if(item.getType().equals("product")) {
                        intent.setClass(mContext, GoodDetailActivity.class);
                        intent.putExtra("key_id", Long.valueOf(item.getTarget()));
                        mContext.startActivity(intent);
                    }else if(item.getType().equals("cases")) {
                        intent.setClass(mContext, CaseDetailActivity.class);
                        intent.putExtra("key_id", Long.valueOf(item.getTarget()));
                        mContext.startActivity(intent);
                    }else if(item.getType().equals("decoration")){
                        intent.setClass(mContext,WebActivity.class);
                        intent.putExtra("web_url",item.getTarget()) ;
                        intent.putExtra("web_title",item.getTitle()) ;
                        mContext.startActivity(intent);
                    }else if(item.getType().equals("wechat")){
                        intent.setClass(mContext,WebActivity.class);
                        intent.putExtra("web_url",item.getTarget()) ;
                        intent.putExtra("web_title",item.getTitle()) ;
                        mContext.startActivity(intent);
                    }else if(item.getType().equals("loan")){
                        intent.setClass(mContext,DecorationLoanActivity.class);
                        mContext.startActivity(intent);
                    }

                    // A null read flag counts as unread, as in the row above.
                    if(!Boolean.TRUE.equals(item.getIsRead())){
                        // setIsRead is called right after the request is sent, without waiting for
                        // the server's reply.
                        postSetMessageRead(item,tv_isRead);
                        MessageListActivity activity = (MessageListActivity)mContext ;
                        activity.setIsRead();
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });
        return convertView;
    }

    /**
     * Sends the read mark for this message id. On success it greys the label captured at click
     * time and sets the item's flag, so later binds and taps treat the message as read.
     */
    private void postSetMessageRead(final EntityChildListPageData item, final TextView tv_isRead){
        FourthApi.getInstance().postSetMessageRead(item.getId(), mContext, new RequestCallBack() {
            @Override
            public void onSuccess(int what, Object object) {
                tv_isRead.setText("已读");
                tv_isRead.setTextColor(mContext.getResources().getColor(R.color.gray_999));
                item.setIsRead(true);
            }

            // Failures and network errors leave the item unread, so the next tap sends the request
            // again.
            @Override
            public void onFailure(int what, Object object) {

            }

            @Override
            public void onNetworkError() {

            }
        });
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
