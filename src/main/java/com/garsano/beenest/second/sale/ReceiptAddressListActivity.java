/*
 * Shows the user's shipping addresses in a paged pull-to-refresh list, running in one of two modes
 * chosen by KEY_IS_SELECTE_ADDRESS. In manage mode a tap opens the detail screen to edit, and any
 * RESULT_OK from it reloads page 0. In select mode a tapped address, or a newly created one, is
 * handed back to the caller. initData is the single loader: it requests page mPageNumTemp and, on
 * success, commits it to mPageNum and replaces or extends mList_receipt. finish is overridden so
 * that exits through it return RESULT_OK with the current address count and any chosen address.
 */
package com.garsano.beenest.second.sale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.sale.adapter.ReceiptAddressListAdapter;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntityListReceipt;
import com.garsano.beenest.second.sale.model.EntityReceiptAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
public class ReceiptAddressListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, CustomView.OnLoadStateLinstener {

    private CustomView mCustomView;
    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;

    /**
     * mPageNum is the last page loaded successfully, mPageNumTemp the page being requested, and
     * mTotalPage the server's page count; keeping them apart means a failed load-more asks for the
     * same page again.
     */
    private int mPageNum = 0, mPageNumTemp = 0, mTotalPage = 0;
    /**
     * Shared with the adapter, so changes here show up after notifyDataSetChanged.
     */
    private List<EntityReceiptAddress> mList_receipt = new ArrayList<EntityReceiptAddress>();
    private ReceiptAddressListAdapter mAdapter;

    private boolean mIsSeleteAddress; // true:选择收货地址，false:管理收货地址
    /**
     * Address to return to the caller; it stays null in manage mode.
     */
    private EntityReceiptAddress mEntityRecript;

    public static final String KEY_ADDRESS = "key_address"; // 选中的收货地址
    public static final int REQUEST_ADDRESSDETAIL = 1;// 新建或编辑
    public static final int REQUEST_ADDRESSFORORDER = 2;// 选择收货地址时新建
    public static final String KEY_IS_SELECTE_ADDRESS = "key_is_selected_address"; // true:选择收货地址，false:管理收货地址
    public static final String KEY_RECEIPT_COUNT = "key_receipt_count"; // 收货地址个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bottom);
        // Defaults to manage mode when the extra is missing.
        mIsSeleteAddress = getIntent().getBooleanExtra(KEY_IS_SELECTE_ADDRESS, false);
        initView();
        initData();
    }

    private void initData() {
        SaleApi.getInstance().postReceiptAddress(mPageNumTemp, mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Every callback stops the refresh spinner, including the failure paths below.
                mPullToRefresh.onRefreshComplete();
                // The requested page becomes current even if the body turns out to be empty.
                mPageNum = mPageNumTemp;
                // 解析数据
                EntityListReceipt entityListReceipt = (EntityListReceipt) data;
                // If any part of the response is missing, the list and the state view are left as
                // they were.
                if (entityListReceipt != null && entityListReceipt.getContent() != null && entityListReceipt.getContent().getPageData() != null) {
                    mTotalPage = entityListReceipt.getContent().getPageCount();
                    List<EntityReceiptAddress> list = entityListReceipt.getContent().getPageData();
                    // Page 0 replaces the list and later pages are appended, e.g. after pages 0
                    // and 1 of 10 items each, a pull-down reload leaves 10.
                    if (mPageNum == 0) mList_receipt.clear();
                    mList_receipt.addAll(list);
                    mAdapter.notifyDataSetChanged();

                    // 显示空数据等布局
                    if (mList_receipt.size() == 0) {
                        mCustomView.showLoadStateView(2, mList_receipt);
                    } else {
                        mCustomView.showLoadStateView(0, mList_receipt);
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, Object data) {
                mPullToRefresh.onRefreshComplete();
                // Failures pass a third code and keep whatever items are already shown.
                mCustomView.showLoadStateView(3, mList_receipt);
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_receipt);
            }
        });
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(mIsSeleteAddress ? "选择收货地址" : "我的收货地址");
        final TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("新增");
        // The title-bar add button only appears in select mode; in manage mode the bottom view is
        // shown instead.
        tv_right.setVisibility(mIsSeleteAddress ? View.VISIBLE : View.GONE);

        View view_bottom = findViewById(R.id.view_bottom);
        view_bottom.setVisibility(!mIsSeleteAddress ? View.VISIBLE : View.GONE);

        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);

        // PullToRefreshBase
        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // BOTH enables pull-down reload and pull-up load-more.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);

        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);
        mAdapter = new ReceiptAddressListAdapter(mActivity, mList_receipt);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mPullToRefresh.setVisibility(View.VISIBLE);

        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.btn_sure).setOnClickListener(mNoDoubleClickListener);
        tv_right.setOnClickListener(mNoDoubleClickListener);
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.btn_sure:
                    intent.setClass(mActivity, ReceiptAddressDetailActivity.class);
                    // The count lets the detail screen force the default flag when this will be
                    // the first address.
                    intent.putExtra(ReceiptAddressDetailActivity.KEY_ADDRESS_COUNT, mList_receipt.size());
                    startActivityForResult(intent, REQUEST_ADDRESSDETAIL);
                    break;
                case R.id.tv_right:
                    intent.setClass(mActivity, ReceiptAddressDetailActivity.class);
                    intent.putExtra(ReceiptAddressDetailActivity.KEY_ADDRESS_COUNT, mList_receipt.size());
                    if (mIsSeleteAddress) { // 收货地址选择;
                        startActivityForResult(intent, REQUEST_ADDRESSFORORDER);
                    } else { // 新建
                        startActivityForResult(intent, REQUEST_ADDRESSDETAIL);
                    }
                    break;
            }
        }
    };

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The count is sent back on every exit through this method, whatever the caller asked for.
        intent.putExtra(KEY_RECEIPT_COUNT, mList_receipt == null ? 0 : mList_receipt.size());
        if (mEntityRecript != null) {
            intent.putExtra(KEY_ADDRESS, mEntityRecript);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Intent intent;
            switch (requestCode) {
                case REQUEST_ADDRESSDETAIL: // 新建收货地址后
                    // initData requests mPageNumTemp, so page 0 reloads the list.
                    mPageNumTemp = 0;
                    initData();
                    break;
                // A new address created in select mode is returned straight to the caller instead
                // of reloading the list.
                case REQUEST_ADDRESSFORORDER: // 新建收货地址后
                    intent = new Intent();
                    mEntityRecript = (EntityReceiptAddress) data.getSerializableExtra("address"); // 地址返回回来
                    if (mEntityRecript != null) {
                        intent.putExtra(KEY_ADDRESS, mEntityRecript);
                    }
                    setResult(RESULT_OK, intent);
                    // super.finish skips the overridden finish, so the result set just above,
                    // without the address count, is the one returned.
                    super.finish();
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNumTemp = 0;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Load-more asks for the page after the last successful one; e.g. with 3 pages and page 2
        // loaded it asks for 3, which is past the last index 2, so no request is sent.
        mPageNumTemp = mPageNum + 1;
        if (mPageNumTemp > mTotalPage - 1) {
            // The end-of-list message and the spinner stop are posted 300 ms later rather than run
            // inline.
            mPullToRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefresh.onRefreshComplete();
                    BdToastUtil.show("已经是最后一页！");
                }
            }, 300);
        } else {
            initData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        Intent intent;
        if (!mIsSeleteAddress) {
            intent = new Intent(mActivity, ReceiptAddressDetailActivity.class);
            intent.putExtra(ReceiptAddressDetailActivity.KEY_ADDRESS_COUNT, mList_receipt.size());
            // Positions from the refreshable ListView count one leading row, so position 1 maps to
            // item 0.
            intent.putExtra(KEY_ADDRESS, mList_receipt.get(position - 1));
            startActivityForResult(intent, REQUEST_ADDRESSDETAIL);
        } else {
            // In select mode the tapped address is kept, and finish returns it to the caller.
            mEntityRecript = mList_receipt.get(position - 1);
            finish();
        }
    }

    @Override
    public void onLoadData() {
        // A reload started from the state view restarts at page 0.
        mPageNumTemp = 0;
        initData();
    }
}
