/*
 * Handles JPush SDK broadcasts. Every broadcast first reloads the fourth fragment's data if that
 * fragment exists. Registration, custom-message and notification broadcasts vibrate for 500 ms,
 * but only if more than 30 s have passed since the previous such broadcast, timed through the
 * static MyApplication.lastPushTime. Registration also needs the isFirstStart preference. When a
 * notification is opened, all notifications are cleared. If the app is not in front, the message
 * screen is then opened. Other actions are only logged.
 */
package com.garsano.beenest.general.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.garsano.beenest.MainActivity;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.VibratorUtil;
import com.garsano.beenest.second.fourth.MessageActivity;

public class JpushService extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Holds the current time only within a single onReceive. The window that lasts across
     * broadcasts is kept in MyApplication.lastPushTime.
     */
    private long mPushTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // This runs before the action is checked, so even connection changes and unhandled actions
        // trigger a reload.
        if(MyApplication.getInstance().getFourthFragment() != null) {
            MyApplication.getInstance().getFourthFragment().initData();
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            mPushTime = System.currentTimeMillis();
            // Example: previous push at 0 ms, this one at 20000 ms; 20000 is not greater than
            // 30000, so there is no vibration.
            if (mPushTime - MyApplication.lastPushTime > 30*1000) {
                if(SharedPreUtils.getBoolean("isFirstStart", context)) {// 推送震动
                    VibratorUtil.Vibrate(context, 500);
                }
            }
            // The time is stored even when there was no vibration, so the window counts from the
            // latest push. Pushes arriving every 20 s would never vibrate after the first.
            MyApplication.lastPushTime = mPushTime;
            String regId = bundle
                    .getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            if(MyApplication.getInstance().getActivity() != null && MyApplication.getInstance().getActivity().getFirst() != null) {
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            mPushTime = System.currentTimeMillis();
            if (mPushTime - MyApplication.lastPushTime > 30*1000) {
                VibratorUtil.Vibrate(context,500);
            }
            MyApplication.lastPushTime = mPushTime;
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {
            mPushTime = System.currentTimeMillis();
            if (mPushTime - MyApplication.lastPushTime > 30*1000) {
                VibratorUtil.Vibrate(context,500);
            }
            MyApplication.lastPushTime = mPushTime;
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            JPushInterface.clearAllNotifications(context);
            // Nothing is launched when the app is already in front; only the notifications are
            // cleared.
            if(!isRunningForeground(context))
            {
                // A live MessageActivity is told to reload first and then brought forward.
                // NEW_TASK is required because a receiver's context is not an activity.
                if(MyApplication.getInstance().getMessageActivity() != null){
                    MyApplication.getInstance().getMessageActivity().onLoadData();
                    intent.setClass(context, MessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else{
                    // The same intent object, with the notification's extras, is retargeted and
                    // started twice: first as MainActivity, then as MessageActivity.
                    intent.setClass(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    intent.setClass(context, MessageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Reads false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Checks only the top activity of the most recent task: true when it is one of this app's.
     * No task at all means the app is not in front.
     */
    private boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(1)) {
            ComponentName cn = task.topActivity;
            String currentPackageName = cn.getPackageName();
            // A null or empty package name counts as not this app.
            if (!StringUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
