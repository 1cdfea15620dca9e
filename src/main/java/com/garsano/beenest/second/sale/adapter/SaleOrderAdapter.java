/*
 * Binds one card per sale order, showing its style, piece count, total, delivery fee, a nested
 * list of its lines and a status label with up to two action buttons chosen by the order's state
 * string. Button clicks read the state again at click time and then either open a confirm dialog,
 * start a screen for a result through the owning fragment, or call SaleApi to delete or receive
 * the order. When a delete or a receipt succeeds, the order is removed from the shared list and
 * the list is redrawn. The host MySaleOrderActivity is then asked to refresh all its fragments,
 * and refreshData is called on the listener if the list is now empty. The constructor casts the
 * context to Activity and the server callbacks cast it to MySaleOrderActivity, so the adapter must
 * be hosted there.
 */
package com.garsano.beenest.second.sale.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.general.view.dialog.ExitDialog;
import com.garsano.beenest.second.cashier.CashierSaleActivity;
import com.garsano.beenest.second.sale.AfterSaleFeedBackActivity;
import com.garsano.beenest.second.sale.LogisticsInfoActivity;
import com.garsano.beenest.second.sale.MySaleOrderActivity;
import com.garsano.beenest.second.sale.MySaleOrderDetailActivity;
import com.garsano.beenest.second.sale.SaleOrderEvaluationActivity;
import com.garsano.beenest.second.sale.SaleOrderFragment;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntitySaleOrder;

import java.util.List;

public class SaleOrderAdapter extends ABaseAdapter {

    /**
     * The caller's list is kept as the same object, not copied; getList hands that same list back,
     * and removals and selection flags act on it directly.
     */
    private List<EntitySaleOrder> mList;
    private Activity mContext;
    private SaleOrderFragment mSaleOrderFragment;
    private SaleOrderAdapterListener mSaleOrderAdapterListener;
    /**
     * Holds the confirm dialog opened most recently. The dialog listeners dismiss whatever this
     * field points to when they are clicked.
     */
    private ExitDialog mDialog;
    /**
     * A value of 1 shows the selection check area on every row; any other value hides it.
     */
    private int mType;

    public SaleOrderAdapter(SaleOrderFragment saleOrderFragment, Context context, List<EntitySaleOrder> list, SaleOrderAdapterListener saleOrderAdapterListener, int type) {
        super(context);
        this.mSaleOrderFragment = saleOrderFragment;
        this.mContext = (Activity) context;
        this.mList = list;
        this.mSaleOrderAdapterListener = saleOrderAdapterListener;
        this.mType = type;
    }

    /**
     * Returns the live list, so the caller can read which orders the user has selected.
     */
    public List<EntitySaleOrder> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can exist before any data has loaded.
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

    @Override
    public int itemLayoutRes() {
        return R.layout.item_order;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ListView noScrollListView = holder.obtainView(convertView, R.id.noScrollListView);
        TextView tv_state = holder.obtainView(convertView, R.id.tv_state);
        TextView tv_btn1 = holder.obtainView(convertView, R.id.tv_btn1);
        TextView tv_btn2 = holder.obtainView(convertView, R.id.tv_btn2);
        View view_check = holder.obtainView(convertView, R.id.view_check);
        ImageView iv_check = holder.obtainView(convertView, R.id.iv_check);
        TextView tv_style = holder.obtainView(convertView, R.id.tv_style);
        TextView tv_totalAmount = holder.obtainView(convertView, R.id.tv_totalAmount);
        TextView tv_totalPrice = holder.obtainView(convertView, R.id.tv_totalPrice);
        TextView tv_logisticsFee = holder.obtainView(convertView, R.id.tv_logisticsFee);
        final EntitySaleOrder item = mList.get(position);
        // The check area takes part in layout only in selection mode (mType 1); otherwise GONE
        // removes it completely.
        view_check.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
        iv_check.setImageResource(item.isSelected() ? R.mipmap.ic_gou_sel : R.mipmap.ic_gou);
        tv_style.setText("风格：" + item.getStyleName());
        tv_totalAmount.setText("共" + item.getQuantity() + "件");
        tv_totalPrice.setText("合计:￥" + item.getTotal());
        // The fee shown is the logistics total plus the install total, so 20 and 30 display ￥50.
        // If either value is null, the amount is left blank between the black parentheses.
        if (item.getLogisticsTotal() != null && item.getInstallTotal() != null) {
            tv_logisticsFee.setText(Html.fromHtml("<font color= '#000000'>(</font>物流配送费￥" + (item.getLogisticsTotal().add(item.getInstallTotal())) + "<font color= '#000000'>)</font>"));
        } else {
            tv_logisticsFee.setText(Html.fromHtml("<font color= '#000000'>(</font>物流配送费￥<font color= '#000000'>)</font>"));
        }
        // A new nested adapter is built on every bind, so a reused row always shows the lines of
        // its current order.
        noScrollListView.setAdapter(new SaleOrderItemAdapter(mContext, item.getLineList()));
        // unPayment shows delete and pay. unShip shows only view logistics. unReceipt,
        // unEvaluation and completed show view logistics next to confirm receipt, review or
        // after-sale feedback.
        if ("unPayment".equals(item.getState())) {
            tv_state.setText("状态:待付款");
            tv_btn1.setVisibility(View.VISIBLE);
            tv_btn2.setVisibility(View.VISIBLE);
            tv_btn1.setText("删除订单");
            tv_btn2.setText("立即付款");
        } else if ("unShip".equals(item.getState())) {
            tv_state.setText("状态:未发货");
            tv_btn1.setText("查看物流");
            tv_btn1.setVisibility(View.VISIBLE);
            tv_btn2.setVisibility(View.GONE);
        } else if ("unReceipt".equals(item.getState())) {
            tv_state.setText("状态:已发货");
            tv_btn1.setVisibility(View.VISIBLE);
            tv_btn2.setVisibility(View.VISIBLE);
            tv_btn1.setText("查看物流");
            tv_btn2.setText("确定收货");
        } else if ("unEvaluation".equals(item.getState())) {
            tv_state.setText("状态:已收货");
            tv_btn1.setVisibility(View.VISIBLE);
            tv_btn2.setVisibility(View.VISIBLE);
            tv_btn1.setText("查看物流");
            tv_btn2.setText("评价商品");
        } else if ("completed".equals(item.getState())) {
            tv_state.setText("状态:交易成功");
            tv_btn1.setVisibility(View.VISIBLE);
            tv_btn2.setVisibility(View.VISIBLE);
            tv_btn1.setText("查看物流");
            tv_btn2.setText("售后反馈");
        }
        // The state is checked when the button is clicked, not when the row was bound. For
        // unPayment the first button asks before deleting; for every later state it opens the
        // logistics screen for the order id.
        tv_btn1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if ("unPayment".equals(item.getState())) {
                    NoDoubleClickListener noDoubleClickListenerCansle = new NoDoubleClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    };
                    NoDoubleClickListener noDoubleClickListenerConfig = new NoDoubleClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // The order itself is passed, so this order is deleted even if the
                            // list changed meanwhile.
                            deleteOrderById(item);
                        }
                    };
                    // The returned dialog is stored so that both listeners above can dismiss it
                    // before acting.
                    mDialog = BdDialogUtil.GeneralDialog(mContext, noDoubleClickListenerCansle, noDoubleClickListenerConfig, "取消", "删除", "确定删除该订单吗？", "", "", true);
                } else if ("unShip".equals(item.getState()) || "unReceipt".equals(item.getState()) || "unEvaluation".equals(item.getState()) || "completed".equals(item.getState())) {
                    intent.setClass(mContext, LogisticsInfoActivity.class);
                    intent.putExtra("key_id", item.getId());
                    mContext.startActivity(intent);
                }
            }
        });
        tv_btn2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if ("unPayment".equals(item.getState())) {
                    intent.setClass(mContext, CashierSaleActivity.class);
                    // Pays for exactly one order: the count is 1, the total is this order's total,
                    // and the id list is just this order's id as text. The result comes back to
                    // the fragment with request code 103.
                    intent.putExtra("key_amount", 1);
                    intent.putExtra("key_total_money", item.getTotal().doubleValue());
                    intent.putExtra("key_good_ids", item.getId() + "");
                    mSaleOrderFragment.startActivityForResult(intent, 103);
                } else if ("unShip".equals(item.getState())) {
                } else if ("unReceipt".equals(item.getState())) {
                    NoDoubleClickListener listenerCancel = new NoDoubleClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    };
                    NoDoubleClickListener listenerConfir = new NoDoubleClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // The server call is made only after the user confirms in the dialog.
                            receiptGoods(item);
                        }
                    };
                    mDialog = BdDialogUtil.GeneralDialog(mContext, listenerCancel, listenerConfir, "取消", "已收货", "确定收货？", "", "", true);
                } else if ("unEvaluation".equals(item.getState())) {
                    intent.setClass(mContext, SaleOrderEvaluationActivity.class);
                    // The whole order object travels as an extra, so the review screen gets its
                    // lines without fetching them again. The result returns with request code 102.
                    intent.putExtra("key_sale_order", item);
                    mSaleOrderFragment.startActivityForResult(intent, 102);
                } else if ("completed".equals(item.getState())) {
                    intent.setClass(mContext, AfterSaleFeedBackActivity.class);
                    intent.putExtra("key_id", item.getId());
                    // After-sale feedback needs only the order id; the result returns with request
                    // code 101.
                    mSaleOrderFragment.startActivityForResult(intent, 101);
                }
            }
        });
        view_check.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                // Flips this order's selection flag and redraws so the check icon updates. It then
                // tells the listener, if one is set, so the host can act on the new selection.
                item.setIsSelected(!item.isSelected());
                notifyDataSetChanged();
                if (mSaleOrderAdapterListener != null) {
                    mSaleOrderAdapterListener.consolidatedPayment();
                }
            }
        });
        // A tap anywhere else on the card opens the order detail through the fragment, with
        // request code 100.
        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MySaleOrderDetailActivity.class);
                intent.putExtra("key_id", item.getId());
                mSaleOrderFragment.startActivityForResult(intent, 100);
            }
        });
        return convertView;
    }

    /**
     * consolidatedPayment is called after each selection toggle. refreshData is called when a
     * successful delete or receipt leaves the list empty.
     */
    public interface SaleOrderAdapterListener {
        void consolidatedPayment();

        void refreshData();
    }

    /**
     * Sends the delete request by order id. The list changes only on success, so a failed request
     * leaves the row in place.
     */
    private void deleteOrderById(final EntitySaleOrder item) {
        SaleApi.getInstance().postOrderDelete(item.getId(), mContext, new RequestCallBack() {
            @Override
            public void onSuccess(int flag, Object object) {
                BdToastUtil.show("订单删除成功");
                // The other order fragments are refreshed through the host activity
                // afterwards.
                mList.remove(item);
                notifyDataSetChanged();
                // Throws ClassCastException unless the adapter was created with a
                // MySaleOrderActivity as its context.
                MySaleOrderActivity mySaleOrderActivity = (MySaleOrderActivity) mContext;
                mySaleOrderActivity.notifiSetChangeAllFragment();
                // Only an emptied list triggers a reload. For example, deleting the last of one
                // order leaves size 0 and calls refreshData, while deleting one of three does not.
                if (mSaleOrderAdapterListener != null && mList.size() == 0) {
                    mSaleOrderAdapterListener.refreshData();
                }
            }

            @Override
            public void onFailure(int flag, Object object) {
                // A failure may carry an EntityBase with a server message, which is shown if
                // present; a null result falls back to the generic network-error toast.
                EntityBase entityBase = (EntityBase) object;
                if (entityBase != null) {
                    BdToastUtil.show(entityBase.getMsg());
                } else {
                    BdToastUtil.show("网络异常，请重试");
                }
            }

            @Override
            public void onNetworkError() {
                BdToastUtil.show("网络异常，请重试");
            }
        });
    }

    /**
     * Marks the goods as received on the server. On success it follows the same path as a delete:
     * remove, redraw, refresh the other fragments, and reload if the list is empty.
     */
    private void receiptGoods(final EntitySaleOrder item) {
        SaleApi.getInstance().postOwnerReceiptGoods(item.getId(), mContext, new RequestCallBack() {
            @Override
            public void onSuccess(int flag, Object object) {
                BdToastUtil.show("操作成功");
                mList.remove(item);
                notifyDataSetChanged();
                MySaleOrderActivity mySaleOrderActivity = (MySaleOrderActivity) mContext;
                mySaleOrderActivity.notifiSetChangeAllFragment();
                if (mSaleOrderAdapterListener != null && mList.size() == 0) {
                    mSaleOrderAdapterListener.refreshData();
                }
            }

            @Override
            public void onFailure(int flag, Object object) {
                EntityBase entityBase = (EntityBase) object;
                if (entityBase != null) {
                    BdToastUtil.show(entityBase.getMsg());
                } else {
                    BdToastUtil.show("网络异常，请重试");
                }
            }

            @Override
            public void onNetworkError() {
                BdToastUtil.show("网络异常，请重试");
            }
        });
    }
}
