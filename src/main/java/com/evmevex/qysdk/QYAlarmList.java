/*
 * Holds one alarm entry: its string id, device and channel ids, type code, content, time string,
 * screenshot and video URLs and action script. Values are stored exactly as passed, with no
 * validation or copying, and unset strings stay null and numbers 0.
 */
package com.evmevex.qysdk;

public class QYAlarmList {
    private String actionScript;
    /**
     * The alarm id is kept as text, unlike the numeric device and channel ids.
     */
    private String alarmID;
    private long channelID;
    private String content;
    private long devID;
    private String shotUrl;
    private String time;
    private int type;
    private String videoUrl;

    public String getAlarmID() {
        return this.alarmID;
    }

    public void setAlarmID(String alarmID) {
        this.alarmID = alarmID;
    }

    public long getDevID() {
        return this.devID;
    }

    public void setDevID(long devID) {
        this.devID = devID;
    }

    public long getChannelID() {
        return this.channelID;
    }

    public void setChannelID(long channelID) {
        this.channelID = channelID;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShotUrl() {
        return this.shotUrl;
    }

    public void setShotUrl(String shotUrl) {
        this.shotUrl = shotUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getActionScript() {
        return this.actionScript;
    }

    public void setActionScript(String actionScript) {
        this.actionScript = actionScript;
    }
}
