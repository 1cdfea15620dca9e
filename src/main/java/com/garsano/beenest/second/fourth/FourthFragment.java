/*
 * Builds the user profile tab: a zooming header with avatar, name and phone read from UserConfig,
 * and a single list row of shortcuts to the cart, favorites, decoration and order screens, with
 * badge counts from FourthApi. The first time the tab becomes visible it fills the header and
 * starts the list's fresh animation; startFlesh, the FreshListener callback, calls initData to
 * fetch the counts. After one successful fetch, mLoaded is set and every onResume fetches again.
 * The badge TextViews are assigned by MyAdapter.getView, so the count handler relies on the row
 * having been bound. Zoom callbacks scale the avatar and texts with the header.
 */
package com.garsano.beenest.second.fourth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.PullToZoomListView;
import com.garsano.beenest.second.decoration.DecorationLoanActivity;
import com.garsano.beenest.second.decoration.MyDecorationActivity;
import com.garsano.beenest.second.fourth.api.FourthApi;
import com.garsano.beenest.second.fourth.model.EntityUnReadMsgCount;
import com.garsano.beenest.second.sale.MySaleOrderActivity;
import com.garsano.beenest.second.sale.ShoppingCartActivity;

/**
 * 我的
 */
public class FourthFragment extends BaseFragment implements PullToZoomListView.FreshListener, PullToZoomListView.ZoomScaleListener {

    /**
     * Request code for UserInfoActivity; a RESULT_OK answer re-reads the header from UserConfig.
     */
    private static final int REQUEST_USERINFO = 1;

    /**
     * 消息
     */
    private ImageView mIv_message;
    private PullToZoomListView mPullToZoomListView;
    private TextView mTv_name;
    private TextView mTv_account;
    private ImageView mCiv_head;
    /**
     * Badge views are assigned in MyAdapter.getView, not in initViews, and stay null until the row
     * is first bound.
     */
    private TextView mTv_dotShoppingCart;
    private TextView mTv_dotDfk;
    private TextView mTv_dotDfh;
    private TextView mTv_dotDsh;
    private TextView mTv_dotDpj;
    /**
     * Set only by a successful count request; until then each time the tab becomes visible a load
     * is tried again, and onResume skips refreshing.
     */
    private boolean mLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_fourth_layout, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change while nothing has loaded yet, so a failed first load is
        // retried the next time the tab is shown.
        if (isVisibleToUser && !mLoaded) {
            initUI_info();
            mPullToZoomListView.startFresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLoaded) {
            startFlesh();
        }
    }

    private void initViews(ViewGroup rootView) {
        mIv_message = (ImageView) rootView.findViewById(R.id.iv_message);
        mPullToZoomListView = (PullToZoomListView) rootView.findViewById(R.id.pullToZoomListView);
        mPullToZoomListView.setFreshListener(this);
        mPullToZoomListView.setZoomScaleListener(this);
        // Header is inflated without a parent and handed to the list via setAddView, which places
        // it above the single adapter row.
        View view_head = LayoutInflater.from(getActivity()).inflate(R.layout.view_head_user, null);
        mCiv_head = (ImageView) view_head.findViewById(R.id.civ_head);
        mTv_name = (TextView) view_head.findViewById(R.id.tv_name);
        mTv_account = (TextView) view_head.findViewById(R.id.tv_account);
        mPullToZoomListView.setAddView(view_head);
        mPullToZoomListView.getShadowImage().setImageResource(R.mipmap.my_bg);

        // Fills the header straight away from stored user data, before any network call.
        initUI_info();

        mPullToZoomListView.setAdapter(new MyAdapter(getActivity()));

        rootView.findViewById(R.id.view_setting).setOnClickListener(mNoDoubleClickListener);
        rootView.findViewById(R.id.view_message).setOnClickListener(mNoDoubleClickListener);

        // Tapping the header opens the profile screen for a result, handled in onActivityResult.
        view_head.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 打开个人资料
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivityForResult(intent, REQUEST_USERINFO);
            }
        });
    }

    private void initUI_info() {
        // An empty stored avatar path shows the default picture; otherwise the path is appended to
        // ApiConfig.IMAGE_URL_LOOKUP and loaded into the view.
        if (StringUtils.isEmpty(UserConfig.getInstance().getUserAvatar(getActivity())))
            mCiv_head.setImageResource(R.mipmap.ic_touxiang);
        else
            ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + UserConfig.getInstance().getUserAvatar(getActivity()), mCiv_head);
        mTv_name.setText(UserConfig.getInstance().getUserName(getActivity()));
        // Name text is always set but hidden when empty, so an empty name takes no space.
        mTv_name.setVisibility(StringUtils.isEmpty(UserConfig.getInstance().getUserName(getActivity())) ? View.GONE : View.VISIBLE);
        mTv_account.setText(UserConfig.getInstance().getUserPhone(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancelled profile screen, leave the header as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_USERINFO:
                    initUI_info();
                    break;
            }
        }
    }

    @Override
    public void startFlesh() {
        initData();
    }

    public void initData() {
        // 获取未读消息数量、购物车数量、待付款、待发货、待收货、待评价数量
        FourthApi.getInstance().postGetUnReadMsgCount(getActivity(), new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object object) {
                // Marked loaded as soon as the request succeeds, before the content is checked, so
                // later onResume calls refresh even if this response had no content.
                mLoaded = true;
                mPullToZoomListView.stopFresh();
                EntityUnReadMsgCount entityUnReadMsgCount = (EntityUnReadMsgCount) object;
                if (entityUnReadMsgCount.getContent() != null) {
                    EntityUnReadMsgCount.Content content = entityUnReadMsgCount.getContent();
                    final int unreadPushLogCount = content.getUnreadMessageLogCount();
                    // Any positive unread count selects the highlighted message icon; zero selects
                    // the normal one.
                    if (unreadPushLogCount > 0) {
                        mIv_message.setImageResource(R.mipmap.btn_message);
                    } else {
                        mIv_message.setImageResource(R.mipmap.btn_message_nor);
                    }
                    // Cart count is also saved in UserConfig, besides being shown in the badge.
                    UserConfig.getInstance().setShoppingCartCount(getActivity(), content.getShoppingCardCount());
                    // Each badge is hidden at 0 and otherwise shows its number: an unpaid count of
                    // 3 makes mTv_dotDfk visible with text "3".
                    mTv_dotShoppingCart.setVisibility(content.getShoppingCardCount() == 0 ? View.GONE : View.VISIBLE);
                    mTv_dotShoppingCart.setText(content.getShoppingCardCount() + "");
                    mTv_dotDfk.setVisibility(content.getUnPaymentCount() == 0 ? View.GONE : View.VISIBLE);
                    mTv_dotDfk.setText(content.getUnPaymentCount() + "");
                    mTv_dotDfh.setVisibility(content.getUnShipCount() == 0 ? View.GONE : View.VISIBLE);
                    mTv_dotDfh.setText(content.getUnShipCount() + "");
                    mTv_dotDsh.setVisibility(content.getUnReceiptCount() == 0 ? View.GONE : View.VISIBLE);
                    mTv_dotDsh.setText(content.getUnReceiptCount() + "");
                    mTv_dotDpj.setVisibility(content.getUnEvaluationCount() == 0 ? View.GONE : View.VISIBLE);
                    mTv_dotDpj.setText(content.getUnEvaluationCount() + "");
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                // Failure only stops the animation, and mLoaded stays as it was.
                mPullToZoomListView.stopFresh();
            }

            @Override
            public void onNetworkError() {
                mPullToZoomListView.stopFresh();
            }
        });
    }

    /**
     * Adapter for one fixed row built from item_user; it holds no data items and only wires the
     * badge views and shortcut clicks.
     */
    private class MyAdapter extends ABaseAdapter {

        private final Context mContext;

        public MyAdapter(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.item_user;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ABaseAdapter.ViewHolder holder) {
            // Re-assigns the fragment's badge fields on each bind, so initData updates the row
            // currently shown.
            mTv_dotShoppingCart = (TextView) holder.obtainView(convertView, R.id.tv_dotShoppingCart);
            mTv_dotDfk = (TextView) holder.obtainView(convertView, R.id.tv_dotDfk);
            mTv_dotDfh = (TextView) holder.obtainView(convertView, R.id.tv_dotDfh);
            mTv_dotDsh = (TextView) holder.obtainView(convertView, R.id.tv_dotDsh);
            mTv_dotDpj = (TextView) holder.obtainView(convertView, R.id.tv_dotDpj);

            // Listeners are set again on every bind, replacing the previous ones on the same
            // views.
            holder.obtainView(convertView, R.id.view_shoppingCart).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                    startActivity(intent);
                }
            });

            holder.obtainView(convertView, R.id.tv_favorite).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FavoriteListActivity.class);
                    startActivity(intent);
                }
            });

            holder.obtainView(convertView, R.id.tv_focus).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DecorationLoanActivity.class);
                    startActivity(intent);
                }
            });

            holder.obtainView(convertView, R.id.view_myDecoration).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyDecorationActivity.class);
                    // MyDecorationActivity is opened with key_position 0.
                    intent.putExtra("key_position", 0);
                    startActivity(intent);
                }
            });

            holder.obtainView(convertView, R.id.view_order).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MySaleOrderActivity.class);
                    // Order shortcuts all open MySaleOrderActivity with different key_position
                    // values: view_order 0, view_dfk 1, view_dfh 2, view_dsh 3, view_dpj 4.
                    intent.putExtra("key_position", 0);
                    startActivity(intent);
                }
            });
            holder.obtainView(convertView, R.id.view_dfk).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MySaleOrderActivity.class);
                    intent.putExtra("key_position", 1);
                    startActivity(intent);
                }
            });
            holder.obtainView(convertView, R.id.view_dfh).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MySaleOrderActivity.class);
                    intent.putExtra("key_position", 2);
                    startActivity(intent);
                }
            });
            holder.obtainView(convertView, R.id.view_dsh).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MySaleOrderActivity.class);
                    intent.putExtra("key_position", 3);
                    startActivity(intent);
                }
            });
            holder.obtainView(convertView, R.id.view_dpj).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MySaleOrderActivity.class);
                    intent.putExtra("key_position", 4);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        @Override
        public int getCount() {
            // Always exactly one row, which holds all the shortcuts.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            // No item objects exist, so getItem returns null and getItemId returns 0.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Handles the settings and message entries in the top bar by setting the target class from the
     * clicked view's id.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.view_setting:// 设置
                    intent.setClass(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.view_message:// 消息
                    intent.setClass(getActivity(), MessageActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void zoomScaleListener(float scale) {
        ViewGroup.LayoutParams layoutParams = mCiv_head.getLayoutParams();
        // Avatar size follows the header zoom from a 66 dp base: at density 2 the base is 132 px,
        // and a scale of 1.2 gives 158 px.
        layoutParams.width = (int) (dip2px(getActivity(), 66) * scale);
        layoutParams.height = (int) (dip2px(getActivity(), 66) * scale);
        mCiv_head.setLayoutParams(layoutParams);
        // setTextSize(float) takes sp, so both texts grow from 16 sp by the same scale.
        mTv_name.setTextSize(16 * scale);
        mTv_account.setTextSize(16 * scale);
    }

    /**
     * 方法描述：dip转成px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px instead of 4.
        return (int) (0.5F + scale * dpValue);
    }
}
