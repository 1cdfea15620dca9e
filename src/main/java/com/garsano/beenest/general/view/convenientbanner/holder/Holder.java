/*
 * Contract for a view holder: createView builds a view from a Context, and UpdateUI receives a
 * position and a data item of type T to show.
 */
package com.garsano.beenest.general.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    //创建视图view
    public View createView(Context context);

    //更新UI广告数据
    public void UpdateUI(Context context, int position, T data);

}
