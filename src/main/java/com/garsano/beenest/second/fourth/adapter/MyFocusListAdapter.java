/*
 * Binds the list of followed designers. Each row shows the designer's icon, name, working years
 * and design idea, plus a checkbox to follow or unfollow. Toggling the checkbox calls
 * focusDesigner, which reports the result back into the stored concern value or rebinds the list
 * on failure. Tapping a row opens DesignerDetailActivity for a result, which is why the
 * constructor casts the context to Activity; any other context throws ClassCastException there.
 */
package com.garsano.beenest.second.fourth.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.second.fourth.model.EntityFocus;
import com.garsano.beenest.second.second.DesignerDetailActivity;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityDesigner;

import java.util.List;

public class MyFocusListAdapter extends ABaseAdapter {
    private Activity mContext ;
    private List<EntityFocus> mList ;

    public MyFocusListAdapter(Context context, List<EntityFocus> list) {
        super(context);
        mContext = (Activity) context ;
        mList = list ;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_myfoucslist;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        View view_top = holder.obtainView(convertView,R.id.view_top) ;
        ImageView civ_head = holder.obtainView(convertView,R.id.civ_head) ;
        TextView tv_name = holder.obtainView(convertView,R.id.tv_name) ;
        TextView tv_year = holder.obtainView(convertView,R.id.tv_year) ;
        TextView tv_descript = holder.obtainView(convertView,R.id.tv_descript) ;
        final CheckBox cb_focus = holder.obtainView(convertView,R.id.cb_focus) ;

        view_top.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        final EntityFocus item = mList.get(position) ;
        // getDesigner must return non-null, since all row text after the icon comes from it.
        EntityDesigner designer = item.getDesigner();
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + designer.getIcon(),civ_head);
        tv_name.setText(designer.getName());
        // Working years get the "年" suffix, so 5 becomes "5年".
        tv_year.setText(designer.getWorkingLife() + "年");
        tv_descript.setText(designer.getDesignIdea());
        // A concern of 0 means not followed, shown as "+ 关注" and unchecked; any other value means
        // followed.
        cb_focus.setText(item.getConcern() == 0 ? "+ 关注" : "取消关注");
        // drop the listener of a recycled row so binding does not trigger a focus request
        cb_focus.setOnCheckedChangeListener(null);
        cb_focus.setChecked(item.getConcern() == 0 ? false : true);

        // Toggling sends the state stored before the change. The stored concern is flipped only on
        // success; a failed request binds the row again from the stored state.
        cb_focus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label follows the new checked state at once, before the server replies.
                cb_focus.setText(isChecked ? "取消关注" : "+ 关注");
                // The position is captured at bind time and read again in the callbacks. If the
                // list is reordered or shortened while a request is pending, the wrong entry can
                // be read or updated.
                focusDesigner(position);
            }
        });

        convertView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DesignerDetailActivity.class);
                intent.putExtra("key_id",item.getDesignerId()) ;
                // Request code 1 identifies this launch in the host's onActivityResult.
                mContext.startActivityForResult (intent,1) ;
            }
        });
        return convertView;
    }

    private void focusDesigner(final int position){
        // The designer id and concern are read from mList at call time, not from the item the row
        // was bound with.
        SecondApi.getInstance().postFocusDesigner(mList.get(position).getDesignerId(), mList.get(position).getConcern(), mContext, new RequestCallBack() {
            @Override
            public void onSuccess(int what, Object object) {
                AppLog.redLog("~~~~~~onSuccess~~~~~~~",""+mList.get(position).getConcern()) ;
                // Maps 1 to 0 and any other value to 1, so a stored 0 becomes 1 after a follow
                // succeeds.
                mList.get(position).setConcern(mList.get(position).getConcern() == 1 ? 0 : 1);
            }

            @Override
            public void onFailure(int what, Object object) {
                // Rebinding resets the checkbox and label from the unchanged concern, which undoes
                // the user's toggle. getView clears the listener before setChecked, so this rebind
                // sends no new request.
                notifyDataSetChanged();
            }

            @Override
            public void onNetworkError() {
                notifyDataSetChanged();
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
