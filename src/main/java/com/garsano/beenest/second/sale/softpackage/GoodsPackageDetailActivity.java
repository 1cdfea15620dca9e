/*
 * Loads one package's detail by id, lists its items for the selected house type, and offers a
 * purchase dialog that turns the chosen options into a one-item order for ConfirmOrderActivity.
 * The GoodsPackageController singleton holds the fetched detail and the current house type; this
 * activity, MyAdapter and the option adapter all read it, so it must be updated before any list is
 * refreshed. initView runs before initData, and initRecyclerView runs only after a successful
 * response because it dereferences entity. Pull-to-refresh and the retry view both rerun initData,
 * which rebuilds the house-type strip from the new response.
 */
package com.garsano.beenest.second.sale.softpackage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.Banner;
import com.garsano.beenest.second.first.model.EntityUrl;
import com.garsano.beenest.second.sale.ConfirmOrderActivity;
import com.garsano.beenest.second.sale.adapter.GoodsPackageAdapter;
import com.garsano.beenest.second.sale.adapter.GoodsPackageSelectAdapter;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityConfirmOrder;
import com.garsano.beenest.second.sale.model.EntityImage;
import com.garsano.beenest.second.sale.model.EntitySaleOption;
import com.garsano.beenest.second.sale.model.EntitySaleSku;
import com.garsano.beenest.second.sale.model.EntitySoftPackageDetail;
import com.garsano.beenest.second.sale.model.EntitySoftPackageItem;
import com.garsano.beenest.second.sale.softpackage.controller.GoodsPackageController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.garsano.beenest.second.sale.softpackage
 * @Description: 软装套餐详情
 */
public class GoodsPackageDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        CustomView.OnLoadStateLinstener {
    /**
     * Intent extra keys: KEY_ID is read as a long with -1 as the default, and KEY_TITLE is shown
     * in the title bar.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_ID = "key_id";

    private ListView mListView;
    private PullToRefreshListView mPullToRefresh;
    private CustomView mCustomView;
    private GoodsPackageAdapter mAdapter;

    /**
     * Stays -1 when the caller omits KEY_ID; the value is sent to the request as it is.
     */
    private long softPackageStyleId;

    /**
     * Header above the item list; hidden until the first successful load so an empty image is not
     * shown.
     */
    private View mView_head;
    /**
     * Starts as the header image, but showDialog reassigns it to the dialog's image view, so later
     * loads in initRecyclerView go to whichever view was assigned last.
     */
    private ImageView mIv_case;

    private TextView mTv_title;
    private String softPaackageName;
    private Dialog mDialog;
    private GoodsPackageSelectAdapter mGoodsPackageSelectAdapter;

    /**
     * Null until the first successful response; the bottom bar that leads to showDialog stays
     * hidden until then, so showDialog can read it.
     */
    private EntitySoftPackageDetail entity;
    /**
     * Empty until initRecyclerView picks the first content entry or the user taps a house-type
     * button; it is kept across refreshes so the selection survives a reload.
     */
    private String houseType;
    /**
     * Shared by reference with GoodsPackageAdapter, so it is cleared and refilled in place and
     * never replaced, followed by notifyDataSetChanged.
     */
    private List<EntitySoftPackageItem> mList_softItem = new ArrayList<EntitySoftPackageItem>();

    private RecyclerView mRecyclerView;
    MyAdapter mRecyclerViewAdapter;
    private View mViewBottom;

    /**
     * Full display height in pixels; showDialog uses a third of it to size the option list.
     */
    private int mScreenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bottom);
        softPackageStyleId = getIntent().getLongExtra(KEY_ID, -1);
        softPaackageName = getIntent().getStringExtra(KEY_TITLE);

        mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        initView();
        initData();

    }

    /**
     * Every callback path first stops the pull indicator. A null entity on success changes nothing
     * else, so the load state view keeps whatever it showed before. Failure and network error both
     * show state 3 with the current list.
     */
    private void initData() {
    SaleApi.getInstance().postSoftPackageDetail(softPackageStyleId, "", mActivity, new RequestCallBack() {

        @Override
        public void onSuccess(int status, Object object) {
            mPullToRefresh.onRefreshComplete();
            entity = (EntitySoftPackageDetail)object;
            if (entity != null) {

                // On the first load houseType is still null; initRecyclerView then picks a default
                // and refills the list a second time.
                GoodsPackageController.getInstance().setData(entity,houseType);
                mList_softItem.clear();
                mList_softItem.addAll(GoodsPackageController.getInstance().getSoftItemByHouseTyoe());

                mAdapter.notifyDataSetChanged();
                mCustomView.showLoadStateView(0, mList_softItem);
                mView_head.setVisibility(View.VISIBLE);
                mViewBottom.setVisibility(View.VISIBLE);
                // Runs on every successful load, so each refresh builds a new strip adapter over
                // the new content list.
                initRecyclerView();
            }
        }

        @Override
        public void onFailure(int status, Object object) {
            mPullToRefresh.onRefreshComplete();
            mCustomView.showLoadStateView(3, mList_softItem);

        }

        @Override
        public void onNetworkError() {
            mPullToRefresh.onRefreshComplete();
            mCustomView.showLoadStateView(3, mList_softItem);

        }
    });

    }

    /**
     * The bottom buy bar and the header are hidden here and only made visible in the success
     * callback, so the buy button cannot be pressed before entity exists.
     */
    private void initView() {
        mTv_title = (TextView)findViewById(R.id.tv_title);
        mTv_title.setText(softPaackageName);
        mViewBottom = findViewById(R.id.view_bottom);
        TextView btn_sure = (TextView)findViewById(R.id.btn_sure);
        btn_sure.setText("立即抢购");
        btn_sure.setBackgroundResource(R.drawable.selector_btn_red_35dp);
        mViewBottom.setVisibility(View.GONE);

        mCustomView = (CustomView)findViewById(R.id.customView);
        // State 1 is shown while the first request is in flight; onLoadData shows the same state
        // before retrying.
        mCustomView.showLoadStateView(1);
        mCustomView.setLoadStateLinstener(this);

        mPullToRefresh = (PullToRefreshListView)findViewById(R.id.pullToRefreshListView);
        // Only pulling from the top is enabled, although both refresh callbacks reload the same
        // data.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefresh.setOnRefreshListener(this);
        mListView = mPullToRefresh.getRefreshableView();
        mPullToRefresh.setVisibility(View.VISIBLE);

        mListView.setDividerHeight(0);

        mView_head = LayoutInflater.from(mActivity).inflate(R.layout.view_head_goodspackage, null);
        mView_head.setVisibility(View.GONE);

        mIv_case = (ImageView)mView_head.findViewById(R.id.iv_case);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        mListView.addHeaderView(mView_head);

        mAdapter = new GoodsPackageAdapter(mActivity, mList_softItem);
        mListView.setAdapter(mAdapter);

        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        btn_sure.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * When no house type is chosen yet, the first content entry becomes the default and the
     * controller and item list are updated to match. The first page image of the current house
     * type is then loaded, and the horizontal strip is built. A tap on a strip button switches the
     * house type, refills the items and rebinds the strip so the highlight moves.
     */
    private void initRecyclerView() {
        if (StringUtils.isEmpty(houseType)) {
            if (entity.getContent() != null && entity.getContent().size() > 0) {
                houseType = entity.getContent().get(0).getHouseType();
                GoodsPackageController.getInstance().setHouseType(houseType);
                mList_softItem.clear();
                mList_softItem.addAll(GoodsPackageController.getInstance().getSoftItemByHouseTyoe());
                mAdapter.notifyDataSetChanged();
            }
        }
        EntitySoftPackageDetail.Content content = GoodsPackageController.getInstance().getSoftPackageByHouseType();
        if (content != null) {
            if (content.getPageUrlList() != null && content.getPageUrlList().size() > 0) {
                // The image URL is the image_url string resource followed by the first page
                // entry's file id.
                ImageLoaderMgr.getInstance().display(
                        getString(R.string.image_url) + content.getPageUrlList().get(0).getFileId(), mIv_case);
            }
        }
        mRecyclerView = (RecyclerView)findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps entity.getContent() itself, so a click position indexes the same list
        // that produced the button.
        mRecyclerViewAdapter = new MyAdapter(this, entity.getContent());
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.setOnItemClickLitener(new MyAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                houseType = entity.getContent().get(position).getHouseType();
                GoodsPackageController.getInstance().setHouseType(houseType);
                mList_softItem.clear();
                mList_softItem.addAll(GoodsPackageController.getInstance().getSoftItemByHouseTyoe());
                mAdapter.notifyDataSetChanged();
                // Rebinding the strip is needed because onBindViewHolder picks the pressed or
                // normal background by comparing with the controller's house type.
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Back closes the screen. The buy button sends a user with no stored user id to the login
     * screen and otherwise opens the option dialog.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.btn_sure:
                    if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))) {
                        intent.setClass(mActivity, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        showDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Both refresh directions reload the whole detail; houseType is not reset, so the chosen type
     * stays selected.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
    }

    /**
     * Retry from the load state view: show the loading state again, then repeat the request.
     */
    @Override
    public void onLoadData() {
        mCustomView.showLoadStateView(1);
        initData();
    }

    /**
     * Builds a bottom dialog whose option list is driven by GoodsPackageSelectAdapter, which gets
     * the detail, the current house type and the dialog's image, price and description views. One
     * listener handles the close icon, the order button and the image.
     */
    private void showDialog() {
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (v.getId()) {
                    case R.id.iv_close:
                        // Close clears mDialog, while the order path below only dismisses it.
                        mDialog.dismiss();
                        mDialog = null;
                        break;
                    case R.id.tv_order:
                        // Ordering needs every option chosen, as reported by the controller, and a
                        // logged-in user, checked again because the session may have changed while
                        // the dialog was open.
                        if (!GoodsPackageController.getInstance().isSelectedFinish()) {
                            BdToastUtil.show("请选择商品属性");
                            break;
                        }
                        if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))) {
                            intent.setClass(mActivity, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // 跳转
                            List<EntityConfirmOrder> list = new ArrayList<EntityConfirmOrder>();
                            List<EntitySaleSku> skus = GoodsPackageController.getInstance().getSkuBySelectedOption();
                            // Only the first SKU that matches the selected options is used. Its
                            // options become a description string, for example options Color=Red
                            // and Size=L give "Color:Red;Size:L;". The order has quantity 1, type
                            // "softPackage", the current house type's name, the SKU's discount
                            // price and image, and 0 as the last value.
                            if (skus.size() > 0) {
                                StringBuffer decorate = new StringBuffer();
                                for (EntitySaleOption opt : skus.get(0).getAttributeOptionList()) {
                                    decorate.append(opt.getAttributeName()).append(":").append(opt.getValue())
                                            .append(";");
                                }
                                EntityConfirmOrder entityConfirmOrder = new EntityConfirmOrder(null, skus.get(0).getId(),
                                        1, "softPackage", GoodsPackageController.getInstance()
                                        .getSoftPackageByHouseType().getName(), decorate.toString(),
                                        skus.get(0).getDiscountPrice(), skus.get(0).getPageUrl(), 0l);
                                list.add(entityConfirmOrder);
                                intent.setClass(mActivity, ConfirmOrderActivity.class);
                                // The list is passed as Serializable under "key_list_good" for
                                // ConfirmOrderActivity.
                                intent.putExtra("key_list_good", (Serializable)list);
                                startActivity(intent);
                                mDialog.dismiss();
                            } else {
                                BdToastUtil.show("没有该商品!");
                            }
                        }
                        break;
                    case R.id.iv_case:
                        // Acts only when the dialog image carries a tag; the tag's string form is
                        // used as the image path, which checkImage prefixes with the image base
                        // URL.
                        if (mIv_case.getTag() != null) {
                            String imgUrl = mIv_case.getTag().toString();
                            ArrayList<Banner> bannerList = new ArrayList<Banner>();
                            Banner mBanner = new Banner();
                            mBanner.setImageUrl(imgUrl);
                            bannerList.add(mBanner);
                            checkImage(mIv_case, bannerList);
                        }
                        break;
                }
            }
        };
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_dialog_goodspackage_detail_agrs, null);
        ListView listview = (ListView)view.findViewById(R.id.listview);
        listview.setDivider(getResources().getDrawable(R.color.transparent));
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)listview.getLayoutParams();
        // List height is a third of the screen plus the title bar height; for example, a 1920px
        // screen and a 144px title give 640 + 144 = 784px. The title is already laid out when the
        // buy button is tapped, so its height is measured.
        int len = mTv_title.getHeight();
        linearParams.height = mScreenHeight / 3 + len;
        listview.setLayoutParams(linearParams);
        listview.setDividerHeight(0);
        // Reassigns the field: from here on mIv_case is the dialog's image, not the header's.
        mIv_case = (ImageView)view.findViewById(R.id.iv_case);
        TextView tv_price = (TextView)view.findViewById(R.id.tv_price);
        TextView tv_descript = (TextView)view.findViewById(R.id.tv_descript);
        mGoodsPackageSelectAdapter = new GoodsPackageSelectAdapter(this, entity, houseType, mIv_case, tv_price,
                tv_descript);
        listview.setAdapter(mGoodsPackageSelectAdapter);

        // The switch has no case for ids it doesn't list, so such clicks do nothing.
        view.setOnClickListener(noDoubleClickListener);
        mIv_case.setOnClickListener(noDoubleClickListener);
        view.findViewById(R.id.iv_close).setOnClickListener(noDoubleClickListener);
        view.findViewById(R.id.tv_order).setOnClickListener(noDoubleClickListener);

        mDialog = BdDialogUtil.customBottomScaleDialog(mActivity, view, null, 1);
        mDialog.show();
    }

    /**
     * Builds one preview entry per banner. Each entry takes its on-screen position and size from
     * the same source view, so the viewer can start its animation from that image, and its file id
     * is the image_url resource plus the banner path. It opens ReviewImagesActivity at position 0
     * and turns off the transition animation.
     */
    private void checkImage(View imageView, ArrayList<Banner> bannerList) {
        Intent intent = new Intent(mActivity, ReviewImagesActivity.class);
        ArrayList<EntityUrl> mypics = new ArrayList<EntityUrl>();
        if (bannerList != null) {
            for (int i = 0; i < bannerList.size(); i++) {
                EntityUrl entityUrl = new EntityUrl();
                int[] location = new int[2];
                imageView.getLocationOnScreen(location);
                entityUrl.setX(location[0]);
                entityUrl.setY(location[1]);
                entityUrl.setHeight(imageView.getHeight());
                entityUrl.setWidth(imageView.getWidth());
                entityUrl.setFileId(getResources().getString(R.string.image_url) + bannerList.get(i).getImageUrl());
                mypics.add(entityUrl);
            }
        }
        intent.putExtra("isaddhttp", true);
        intent.putExtra("images", mypics);
        intent.putExtra("position", 0);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(0, 0);
    }

    /**
     * Horizontal strip with one button per content entry, showing the house type with a
     * fixed-price suffix and the package total with a yuan sign. The button matching the
     * controller's house type gets the pressed background.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<EntitySoftPackageDetail.Content> mDatas;
        private Context mContext;

        /**
         * Called with the tapped item's root view and its adapter position.
         */
        public static interface OnItemClickLitener {
            void onItemClick(View view, int position);
        }

        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public MyAdapter(Context context, List<EntitySoftPackageDetail.Content> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
            this.mContext = context;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout linearLayout;
            TextView tv_housetype, tv_price;
            LinearLayout ll_btn;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_softpackage_button, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tv_housetype = (TextView)view.findViewById(R.id.tv_housetype);
            viewHolder.tv_price = (TextView)view.findViewById(R.id.tv_price);
            viewHolder.ll_btn = (LinearLayout)view.findViewById(R.id.btn_linearlayout);
            viewHolder.linearLayout = (LinearLayout)view.findViewById(R.id.linearlayout);
            // Width is screen width minus four 10dp gaps, divided by 3, so three buttons fill a
            // screen; for example, 1080px at density 3 gives padding 30, total 120 and (1080 -
            // 120) / 3 = 320px. It is set on ll_btn's params object, and that same object is then
            // applied to the outer linearLayout.
            ViewGroup.LayoutParams params = viewHolder.ll_btn.getLayoutParams();
            Resources resources = mContext.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int width = dm.widthPixels;
            float padding = 10 * dm.density; // 这里是marin以及padding，
            float totalPadding = padding * (3 + 1);
            params.width = (int) ((width - totalPadding) / 3.0f);
            viewHolder.linearLayout.setLayoutParams(params);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_housetype.setText(mDatas.get(position).getHouseType() + "一口价");
            holder.tv_price.setText("￥" + mDatas.get(position).getPackageTotal().toString());
            // getHouseType() is dereferenced, so the controller must hold a house type whenever
            // items exist; initRecyclerView sets one before this adapter is created whenever
            // content is non-empty.
            if (GoodsPackageController.getInstance().getHouseType().equals(mDatas.get(position).getHouseType())) {
                holder.ll_btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_goodspackage_press));
            } else {
                holder.ll_btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_goodspackage_normal));
            }
            // The listener is attached only if one was registered before binding, and it reports
            // the position captured when the item was bound.
            if (mOnItemClickLitener != null) {
                holder.ll_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // mDatas is the content list of the detail response. A null list counts as empty.
            return mDatas == null ? 0 : mDatas.size();
        }
    }
}
