/*
 * Lets through a click, via onNoDoubleClick, when it comes from a different view id than the last
 * accepted click. A repeat on the same id must come more than 1000 ms after the last accepted
 * click, so a click exactly 1000 ms later is dropped. Dropped clicks leave lastClickTime
 * unchanged.
 */
package com.garsano.beenest.general.utils;

import android.view.View;

import java.util.Calendar;

/*********************防止多次重复点击***********************/
public abstract class NoDoubleClickListener implements View.OnClickListener {
        final int MIN_CLICK_DELAY_TIME = 1000;	 // 两次点击时间间隔，单位毫秒
        long lastClickTime = 0;					// 上一次点击时间
        int lastClickId = 0;					// 点击的按钮ID

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // 判断两次点击的间隔，如果小于1000，则认为是双击行为，否则为单击
            if(lastClickId!=v.getId()){		// 如果点击的两次不是同一个按钮，则跳过点击事件判断，避免用户快速点击两个按钮时灵敏度过低的问题
                lastClickTime = currentTime;
                lastClickId = v.getId();
                onNoDoubleClick(v);
            }else if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                if (lastClickId == v.getId()) {
                    lastClickTime = currentTime;
                    lastClickId = v.getId();
                    onNoDoubleClick(v);
                }
            }
        }

        /**
         * Does nothing by default; subclasses override it with the real click handling.
         */
        public void onNoDoubleClick(View v){};
    }
