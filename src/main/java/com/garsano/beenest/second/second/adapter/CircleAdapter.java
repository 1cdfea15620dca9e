/*
 * Renders circle posts, each with avatar, name, optional text, time, praise count and state icon,
 * comment count, a type badge and a photo grid built from a comma-separated id string. Tapping a
 * photo opens the image viewer with every photo's url and on-screen bounds. Tapping praise opens
 * login when no user id is stored, and otherwise calls praise, which flips the count and icon only
 * after the request succeeds. Tapping the row opens the post detail for a result. praise changes
 * the EntityCircle objects in mList, so a rebound row shows the new count.
 */
package com.garsano.beenest.second.second.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.EntityUrl;
import com.garsano.beenest.second.second.CirclePostDetailActivity;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityCircle;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends ABaseAdapter {

    private final List<EntityCircle> mList;
    /**
     * Kept as an Activity rather than a plain Context because the row click needs
     * startActivityForResult.
     */
    private Activity mContext;

    public CircleAdapter(Activity context, List<EntityCircle> mList_circlePost) {
        super(context);
        this.mContext = context;
        this.mList = mList_circlePost;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_circle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        ImageView civ_head = (ImageView) holder.obtainView(convertView, R.id.civ_head);// 头像
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);// 姓名
        TextView tv_content = (TextView) holder.obtainView(convertView, R.id.tv_content);// 内容
        TextView tv_time = (TextView) holder.obtainView(convertView, R.id.tv_time);// 时间
        TextView tv_praise = (TextView) holder.obtainView(convertView, R.id.tv_praise);// 赞
        TextView tv_comment = (TextView) holder.obtainView(convertView, R.id.tv_comment);// 评论数
        ImageView iv_type = (ImageView) holder.obtainView(convertView, R.id.iv_type);// 类型：晒家或是贴子
        GridView myGridView = (GridView) holder.obtainView(convertView, R.id.myGridView);// 图片
        final EntityCircle item = mList.get(position);

        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getAccountIcon(), civ_head);

        tv_name.setText(item.getAccountName());

        tv_content.setVisibility(StringUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        tv_content.setText(item.getContent());

        tv_time.setText(StringUtils.transformTime2(Long.valueOf(item.getCreatedTime())));

        // Concatenating with an empty string turns the number into text; a bare int passed to
        // setText would be read as a string resource id.
        tv_praise.setText(item.getPraiseNum() + "");
        // 判断是否点过赞
        if (!item.isPraise()) {
            // Both branches set the icon because rows are reused; setBounds is required, since
            // setCompoundDrawables draws nothing for a drawable without bounds.
            Drawable praise = mContext.getResources().getDrawable(R.mipmap.btn_teizixiangqing_dianzan_n);
            praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight());
            tv_praise.setCompoundDrawables(praise, null, null, null);
        } else {
            Drawable praise = mContext.getResources().getDrawable(R.mipmap.btn_teizixiangqing_dianzan_p);
            praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight());
            tv_praise.setCompoundDrawables(praise, null, null, null);
        }

        tv_comment.setText(item.getComment() + "");

        iv_type.setImageResource(item.getType() == 0 ? R.mipmap.bg_teizi : R.mipmap.bg_shaijia);// 0:贴子，其他:晒家

        String photoIds = item.getPhotoIds();

        // 图片展示
        if (!StringUtils.isEmpty(photoIds)) {
            myGridView.setVisibility(View.VISIBLE);
            // For example, "a,b,c" gives three photos and three grid cells.
            String[] arr_pics = photoIds.split(",");

            // 按图片数量设置列数
            if (arr_pics.length == 1) {
                myGridView.setNumColumns(1);
            } else if (arr_pics.length <= 4) {
                myGridView.setNumColumns(2);
            } else {
                myGridView.setNumColumns(3);
            }

            // A new ImageAdapter is set on every bind because the grid view may be reused from a
            // row that showed a different post.
            myGridView.setAdapter(new ImageAdapter(mContext, arr_pics));

            // 查看图片
            myGridView.setOnItemClickListener(new NoDoubleItemClickListener() {
                @Override
                public void onDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Builds one entry per photo in grid order, so entry i is photo i and the
                    // clicked position selects the matching image in the viewer.
                    ArrayList<EntityUrl> mDatas = new ArrayList<EntityUrl>();
                    for (int i = 0; i < arr_pics.length; i++) {
                        EntityUrl entityUrl = new EntityUrl();
                        // getChildAt returns only the cells the grid currently holds as children,
                        // indexed by visible position; a cell not on screen records no bounds.
                        View childAt = myGridView.getChildAt(i - myGridView.getFirstVisiblePosition());
                        entityUrl.setFileId(ApiConfig.IMAGE_URL_LOOKUP + arr_pics[i]);
                        // Cells that have no child view leave their position and size fields
                        // unset; their url is still added.
                        if (childAt != null) {
                            int[] location = new int[2];
                            childAt.getLocationOnScreen(location);// 获取当前Item的XY坐标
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
        } else {
            myGridView.setVisibility(View.GONE);
        }

        // 赞
        tv_praise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {

                // With no stored user id, the praise request is not sent and the login screen
                // opens instead.
                if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mContext))) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    praise(tv_praise, item);
                }
            }
        });

        // The whole row opens the post detail with the post id; request code 102 lets the hosting
        // activity recognise the result in onActivityResult.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, CirclePostDetailActivity.class);
                intent.putExtra("key_id", item.getId());
                mContext.startActivityForResult(intent, 102);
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

    /**
     * 点赞
     */
    private void praise(final TextView tv_praise, final EntityCircle entity) {
        SecondApi.getInstance().postPostPraise(entity.getId(), mContext, new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object json) {

                if (!entity.isPraise()) {
                    entity.setPraiseNum(entity.getPraiseNum() + 1);
                    entity.setIsPraise(true);
                    tv_praise.setText(entity.getPraiseNum() + "");
                    Drawable praise = mContext.getResources().getDrawable(R.mipmap.btn_teizixiangqing_dianzan_p);
                    praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight());
                    tv_praise.setCompoundDrawables(praise, null, null, null);
                } else {
                    entity.setPraiseNum(entity.getPraiseNum() - 1);
                    entity.setIsPraise(false);
                    tv_praise.setText(entity.getPraiseNum() + "");
                    Drawable praise = mContext.getResources().getDrawable(R.mipmap.btn_teizixiangqing_dianzan_n);
                    praise.setBounds(0, 0, praise.getMinimumWidth(), praise.getMinimumHeight());
                    tv_praise.setCompoundDrawables(praise, null, null, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Object failure) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }
}
