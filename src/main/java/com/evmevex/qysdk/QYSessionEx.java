/*
 * Declares per-channel calls keyed by a long channel id. They read and write picture, stream,
 * record, orientation and alarm settings, page through alarms, list the days with recordings, and
 * open replay or talk handles. Each call answers through its own callback, whose first argument is
 * an int ret code. Get calls deliver data objects such as QYImageModules, QYChannelCodeSta or
 * QYDaysIndex. Set calls take the matching object and answer with the ret code alone.
 */
package com.evmevex.qysdk;

import java.util.ArrayList;

/**
 * Channel settings, alarms, recordings and the replay and talk handles of a session
 * (QYSession.GetSesionEx).
 */
public interface QYSessionEx {
    /**
     * Answers with both the ranges and the current values, so a caller can clamp a new value
     * before calling SetImageBaseOption.
     */
    void GetChanelImageModule(long channelID, OnGetChanelImageModule callback);

    void SetImageBaseOption(long channelID, QYImageBaseOpt opt, OnSetImageBaseOption callback);

    void GetChanelCodeStatu(long channelID, OnGetChanelCodeStatu callback);

    /**
     * Takes a QYChannelCodeCurentSta, such as the curentsta of the object that GetChanelCodeStatu
     * delivered.
     */
    void SetChanelCode(long channelID, QYChannelCodeCurentSta sta, OnSetChanelCode callback);

    void GetChanelAbility(long channelID, OnGetChanelAbility callback);

    void GetAlarmList(long channelID, int pageIndex, int pageSize, OnGetAlarmList callback);

    void GetChanelPTZConfig(long channelID, OnGetChanelPTZConfig callback);

    void GetChannelRecordConfig(long channelID, OnGetChannelRecordConfig callback);

    void SetChannelRecordConfig(long channelID, QYRecordConfig config, OnSetChannelRecordConfig callback);

    /**
     * year and month select one month. The QYDaysIndex in the answer always has 31 Day slots,
     * whatever the month's length.
     */
    void GetStoreFileListDayIndex(long channelID, int year, int month, int type, OnGetStoreFileListDayIndex callback);

    void GetVideoQuality(long channelID, OnGetVideoQuality callback);

    void SetVideoQuality(long channelID, int quality, OnSetVideoQuality callback);

    void GetVideoOrientation(long channelID, OnGetVideoOrientation callback);

    void SetVideoOrientation(long channelID, int orientation, OnSetVideoOrientation callback);

    /**
     * Replay and talk handles come back through QYSession.OnCreateView, so they arrive as QYView
     * objects, like a live view.
     */
    void CreateRePlayHandle(long channelID, int mode, QYSession.OnCreateView callback);

    void CreateTalkHandle(long channelID, QYSession.OnCreateView callback);

    void GetAlarmConfig(long channelID, int type, OnGetAlarmConfig callback);

    void SetAlarmConfig(long channelID, int type, QYAlarmConfig alarmset, OnSetAlarmConfig callback);

    interface OnGetChanelImageModule {
        void on(int ret, QYImageModules modules, QYImageBaseOpt opt);
    }

    interface OnSetImageBaseOption {
        void on(int ret);
    }

    interface OnGetChanelCodeStatu {
        void on(int ret, QYChannelCodeSta status);
    }

    interface OnSetChanelCode {
        void on(int ret);
    }

    interface OnGetChanelAbility {
        void on(int ret, QYChannelAbility ability);
    }

    interface OnGetAlarmList {
        void on(int ret, ArrayList<QYAlarmList> alarms);
    }

    interface OnGetChanelPTZConfig {
        void on(int ret, QYPTZConfig config);
    }

    interface OnGetChannelRecordConfig {
        void on(int ret, QYRecordConfig config);
    }

    interface OnSetChannelRecordConfig {
        void on(int ret);
    }

    interface OnGetStoreFileListDayIndex {
        void on(int ret, QYDaysIndex index);
    }

    interface OnGetVideoQuality {
        /**
         * Gives the current quality plus a list of qualities as boxed Integers. SetVideoQuality
         * takes a plain int.
         */
        void on(int ret, int current, ArrayList<Integer> qualities);
    }

    interface OnSetVideoQuality {
        void on(int ret);
    }

    interface OnGetVideoOrientation {
        void on(int ret, QYVideoOrientation orientation);
    }

    interface OnSetVideoOrientation {
        void on(int ret);
    }

    interface OnGetAlarmConfig {
        void on(int ret, QYAlarmConfig config);
    }

    interface OnSetAlarmConfig {
        void on(int ret);
    }
}
