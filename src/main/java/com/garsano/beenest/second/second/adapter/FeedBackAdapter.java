/*
 * Renders a feedback conversation as chat bubbles. Each message fills either the send layout or
 * the receive layout, based on its type, and shows text or an image depending on isPic. A
 * timestamp line is formatted by getChatTimeFormat and hidden for zero times or for messages close
 * in time to the one before. Tapping a message image calls checkImage, which packs the image URL
 * with the tapped view's screen position and size and opens ReviewImagesActivity.
 */
package com.garsano.beenest.second.second.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.Banner;
import com.garsano.beenest.second.first.model.EntityUrl;
import com.garsano.beenest.second.second.model.EntityFeedBackData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FeedBackAdapter extends ABaseAdapter {

    /**
     * An Activity rather than a plain Context, because checkImage calls overridePendingTransition
     * on it.
     */
    private Activity mContext;
    /**
     * Messages in display order; the time-gap check compares each message with the one at position
     * - 1.
     */
    private List<EntityFeedBackData> mFeedBackMessages;

    public FeedBackAdapter(Activity context,List<EntityFeedBackData> list) {
        super(context);
        this.mContext = context;
        this.mFeedBackMessages = list;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_feedback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {

        // Read before the subviews so the time and layout choices below can use it.
        final EntityFeedBackData msg = mFeedBackMessages.get(position);
        TextView mTime = (TextView) holder.obtainView(convertView, R.id.tv_time);

        LinearLayout mReceiveLayout = (LinearLayout) holder.obtainView(convertView, R.id.linearlayout_receive);
        ImageView mReceiveAvatar = (ImageView) holder.obtainView(convertView, R.id.iv_receive_avatar);
        TextView mReceiveContent = (TextView) holder.obtainView(convertView, R.id.tv_receive_content);
        final ImageView mReceiveImg = (ImageView) holder.obtainView(convertView, R.id.iv_receive_content);

        LinearLayout mSendLayout = (LinearLayout) holder.obtainView(convertView, R.id.linearlayout_send);
        ImageView mSendAvatar = (ImageView) holder.obtainView(convertView, R.id.iv_send_avatar);
        TextView mSendContent = (TextView) holder.obtainView(convertView, R.id.tv_send_content);
        final ImageView mSendImg = (ImageView) holder.obtainView(convertView, R.id.iv_send_content);

        // Visibility is reset first because the row view may come back hidden from an earlier
        // bind.
        mTime.setVisibility(View.VISIBLE);
        // A zero time hides the line. Otherwise the line is hidden when position > 1, there are
        // more than two messages, and the gap to the previous message is under 600000 ms. Example:
        // previous message at 10:00:00 and this one at 10:05:00 give a gap of 300000, so the time
        // is hidden. Position 1 always keeps its time.
        if (msg.getCreatedTime() == 0) {
            mTime.setVisibility(View.GONE);
        } else {
            //如果相隔小于10分钟则不显示时间
            if (position > 1 && mFeedBackMessages.size() > 2&&(msg.getCreatedTime()-(mFeedBackMessages.get(position-1).getCreatedTime())< 10*60*1000)) {
                mTime.setVisibility(View.GONE);
            }
        }
        // The text is set even when the line is hidden, so the row stays ready if a later bind
        // shows it.
        mTime.setText(getChatTimeFormat(msg.getCreatedTime()));

        //前者是发送者，后者是接收者
        if (msg.getType() != null && msg.getType().equals("send")) {
            // Only a type equal to "send" takes this branch; a null or any other type is drawn as
            // a received message.
            mSendLayout.setVisibility(View.VISIBLE);
            mReceiveLayout.setVisibility(View.GONE);
            // The sender avatar comes from the stored user avatar with IMAGE_URL_LOOKUP, while
            // received avatars use the image_url string resource.
            ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + UserConfig.getInstance().getUserAvatar(mContext), mSendAvatar);

            // For an image message, content holds the image path, which is prefixed with
            // image_url.
            if (msg.isPic()) {
                mSendContent.setVisibility(View.GONE);
                mSendImg.setVisibility(View.VISIBLE);
                ImageLoaderMgr.getInstance().display(
                        mContext.getString(R.string.image_url) + msg.getContent(), mSendImg);
            } else {
                mSendImg.setVisibility(View.GONE);
                mSendContent.setVisibility(View.VISIBLE);
                mSendContent.setText(msg.getContent());
            }
        } else {
            mReceiveLayout.setVisibility(View.VISIBLE);
            mSendLayout.setVisibility(View.GONE);
            // Received avatars go through a separate loader method from the plain display call.
            ImageLoaderMgr.getInstance().displayFeedBackReceiveAvatar(
                    mContext.getString(R.string.image_url) + msg.getAccountIcon(), mReceiveAvatar);

            // Both the image and the text view are toggled in each branch, so a reused row never
            // shows both.
            if (msg.isPic()) {
                mReceiveContent.setVisibility(View.GONE);
                mReceiveImg.setVisibility(View.VISIBLE);
                ImageLoaderMgr.getInstance().display(
                        mContext.getString(R.string.image_url) + msg.getContent(), mReceiveImg);
            } else {
                mReceiveImg.setVisibility(View.GONE);
                mReceiveContent.setVisibility(View.VISIBLE);
                mReceiveContent.setText(msg.getContent());
            }

        }

        // Holds a single Banner for an image message and nothing otherwise; both listeners below
        // share this list.
        final ArrayList<Banner> bannerList = new ArrayList<Banner>();
        if(msg.isPic()) {
            Banner mBanner = new Banner();
            mBanner.setImageUrl(msg.getContent());
            bannerList.add(mBanner);
        }

        // Listeners are set on both image views on every bind, but only the branch chosen above
        // makes one of them visible.
        mReceiveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImage(mReceiveImg, bannerList);
            }
        });

        mSendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImage(mSendImg, bannerList);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // Unlike the other adapters, there is no null check, so the list must be non-null.
        return mFeedBackMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 返回文字提示信息
     */
    private String getChatTimeFormat(long time) {
        //time为毫秒数
        long nowTime = System.currentTimeMillis();
        // Both times go into Calendars in the default time zone, so fields are compared in local
        // time.
        Date now = new Date(nowTime);
        Date target = new Date(time);
        Calendar ca_now = Calendar.getInstance();
        Calendar ca_target = Calendar.getInstance();
        // The "00" pattern pads months, days, hours and minutes to two digits, for example 5
        // becomes "05".
        DecimalFormat df = new DecimalFormat("00");
        ca_now.setTime(now);
        ca_target.setTime(target);
        int _year = ca_target.get(Calendar.YEAR);
        int _mouth = ca_target.get(Calendar.MONTH);
        int _day = ca_target.get(Calendar.DAY_OF_MONTH);
        int _year_now = ca_now.get(Calendar.YEAR);

        int _day_intrval = 0;
        // Full form used for other years, for example "2020年03月07日 09:05".
        String result = _year + "年" + df.format(_mouth + 1) + "月" + df.format(_day) + "日"
                + " " + df.format(ca_target.get(Calendar.HOUR_OF_DAY)) + ":"
                + df.format(ca_target.get(Calendar.MINUTE));
        try {
            // A time not earlier than now skips this block, leaves the interval at 0 and gets the
            // "HH:mm" form from the switch.
            if (nowTime > time) {
                // The day difference is taken within the year, so it is only trusted after the
                // same-year check below.
                _day_intrval = ca_now.get(Calendar.DAY_OF_YEAR) - ca_target.get(Calendar.DAY_OF_YEAR);
                // Any year other than the current one returns the full form with the year.
                if (_year_now != _year) {
                    return result;
                }

                // Intervals of 0 and 1 fall through to the switch below; the empty branches only
                // keep them out of the month-day case.
                if (_day_intrval == 0) {

                } else if (_day_intrval == 1) {

                } else {
                    // Earlier days in the same year drop the year, for example "03月07日 09:05".
                    result = df.format(_mouth + 1) + "月" + df.format(_day) + "日"
                            + " " + df.format(ca_target.get(Calendar.HOUR_OF_DAY)) + ":"
                            + df.format(ca_target.get(Calendar.MINUTE));
                    return result;
                }
            }

            // An interval of 0 gives "09:05", and an interval of 1 gives "昨天09:05".
            switch (_day_intrval) {
                case 0:
                    result = df.format(ca_target.get(Calendar.HOUR_OF_DAY))
                            + ":" + df.format(ca_target.get(Calendar.MINUTE));
                    break;
                case 1:
                    result = "昨天"
                            + df.format(ca_target.get(Calendar.HOUR_OF_DAY))
                            + ":" + df.format(ca_target.get(Calendar.MINUTE));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查看图片
     *
     * @param imageView 点击的视图
     * @param bannerList 当前相册所有图片对象集
     */
    private void checkImage(View imageView, ArrayList<Banner> bannerList){
        // Builds one EntityUrl per banner, so a one-image message yields one entry.
        Intent intent = new Intent(mContext, ReviewImagesActivity.class);
        ArrayList<EntityUrl> mypics = new ArrayList<EntityUrl>();
        for (int i = 0; i < bannerList.size(); i++) {
            EntityUrl entityUrl = new EntityUrl();
            // 获取当前imageview在屏幕上对应的x以及y坐标
            int location[] = new int[2];
            // The screen position and size of the tapped view go with each image for
            // ReviewImagesActivity to use.
            imageView.getLocationOnScreen(location);
            entityUrl.setX(location[0]);
            entityUrl.setY(location[1]);
            entityUrl.setHeight(imageView.getHeight());
            entityUrl.setWidth(imageView.getWidth());
            // The image path is prefixed with image_url here, matching how the bubble image was
            // loaded.
            entityUrl.setFileId(mContext.getString(R.string.image_url)+bannerList.get(i).getImageUrl());
            mypics.add(entityUrl);
        }
        // The viewer starts at index 0 of the list it is given.
        intent.putExtra("isaddhttp",true);
        intent.putExtra("images", mypics);
        intent.putExtra("position", 0);

        mContext.startActivity(intent);
        // Zero animation resources turn off the default activity transition.
        mContext.overridePendingTransition(0, 0);
    }
}
