/*
 * Holds one alarm record as plain fields: channel, numeric type, content text, time string,
 * screenshot and video URLs, and an action script string. Setters store values as given without
 * checks, and unset fields stay null or 0.
 */
package com.evmevex.qysdk;

public class QYAlarmInfo {
    /**
     * The time is kept as text and is never parsed in this class.
     */
    private String alarmtime;
    private int alarmtype;
    private long channelID;
    private String content;
    private String postAlarmActionScript;
    private String screenShotUrl;
    private String videoUrl;

    public long getChannelID() {
        return this.channelID;
    }

    public void setChannelID(long channelID) {
        this.channelID = channelID;
    }

    public int getAlarmtype() {
        return this.alarmtype;
    }

    public void setAlarmtype(int alarmtype) {
        this.alarmtype = alarmtype;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlarmtime() {
        return this.alarmtime;
    }

    public void setAlarmtime(String alarmtime) {
        this.alarmtime = alarmtime;
    }

    public String getScreenShotUrl() {
        return this.screenShotUrl;
    }

    public void setScreenShotUrl(String screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPostAlarmActionScript() {
        return this.postAlarmActionScript;
    }

    public void setPostAlarmActionScript(String postAlarmActionScript) {
        this.postAlarmActionScript = postAlarmActionScript;
    }
}
