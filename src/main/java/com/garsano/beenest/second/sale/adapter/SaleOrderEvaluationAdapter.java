/*
 * Shows one editable row per order line on the review screen, with the line's image, name, price,
 * quantity and options. Text typed in a row is saved into that line's content field through a
 * TextWatcher. The caller reads the finished reviews back from getList. Each watcher is stored in
 * the EditText's tag, so the next bind can find and remove it when the view is reused.
 */
package com.garsano.beenest.second.sale.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.view.dialog.ExitDialog;
import com.garsano.beenest.second.sale.model.EntitySaleOption;
import com.garsano.beenest.second.sale.model.EntitySaleOrderGoodDetail;

import java.util.List;

public class SaleOrderEvaluationAdapter extends ABaseAdapter {
    private List<EntitySaleOrderGoodDetail> mList;
    private Context mContext;
    private ExitDialog mDialog;

    /**
     * Returns the same list whose items the watchers update, so each item's content holds the
     * latest text typed for it.
     */
    public List<EntitySaleOrderGoodDetail> getList() {
        return mList;
    }

    public SaleOrderEvaluationAdapter(Context context, List<EntitySaleOrderGoodDetail> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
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
        return R.layout.item_sale_orde_evaluation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv_case = holder.obtainView(convertView, R.id.iv_case);
        TextView tv_name = holder.obtainView(convertView, R.id.tv_name);
        TextView tv_descript = holder.obtainView(convertView, R.id.tv_descript);
        TextView tv_price = holder.obtainView(convertView, R.id.tv_price);
        TextView tv_amount = holder.obtainView(convertView, R.id.tv_amount);
        EditText editText = holder.obtainView(convertView, R.id.editText);
        // Final so that the watcher created below writes into this particular line.
        final EntitySaleOrderGoodDetail item = mList.get(position);
        tv_amount.setText("x" + item.getQuantity());
        List<EntitySaleOption> optionList = item.getAttributeOptionList();
        tv_name.setText(item.getName());
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + item.getPageUrl(), iv_case, "_500_500");
        // The price is joined to the string as it is, with no conversion.
        tv_price.setText("￥" + item.getPrice());
        // Options are joined with semicolons and the last one is trimmed. For example,
        // Color:Red;Size:L; becomes Color:Red;Size:L. With no options, the description is
        // cleared.
        if (optionList != null && optionList.size() > 0) {
            String descript = "";
            for (EntitySaleOption entitySaleOption : optionList) {
                descript += entitySaleOption.getAttributeName() + ":" + entitySaleOption.getValue() + ";";
            }
            if (descript.length() > 0) {
                descript = descript.substring(0, descript.length() - 1);
            }
            tv_descript.setText(descript);
        } else {
            tv_descript.setText("");
        }
        // The previous watcher is removed before a new one is added, so only the item bound last
        // is written.
        Object oldWatcher = editText.getTag(R.id.editText);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The saved content is restored before the new watcher is attached, so restoring it does
        // not call setContent again.
        editText.setText(item.getContent());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit replaces the stored content with the full current text, and clearing
                // the field stores an empty string.
                item.setContent(s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        // The watcher is kept under the EditText's own id as the tag key; the next bind of this
        // reused view reads it from there to detach it.
        editText.setTag(R.id.editText, watcher);
        return convertView;
    }
}
