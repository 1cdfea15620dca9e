/*
 * Holds one alarm configuration as plain int settings, a fixed 30-slot region array and seven
 * QYDayTimes entries. The constructor fills every day slot, so getDays never yields a null
 * element. Both arrays are final, so their length never changes and only their contents do. The
 * getters return the internal arrays, so callers who edit them change this configuration directly.
 */
package com.evmevex.qysdk;

public class QYAlarmConfig {
    private int alarmOut;
    private int buzzerMoo;
    private int curIndex;
    private int enable;
    private int interval;
    private int preRecord;
    private int record;
    private int sendEmail;
    private int sendFtp;
    private int sensitive;
    private int shotSnap;
    private final int[] regionSetting = new int[30];
    private final QYDayTimes[] days = new QYDayTimes[7];

    public QYAlarmConfig() {
        for (int i = 0; i < 7; i++) {
            this.days[i] = new QYDayTimes();
        }
    }

    public int getEnable() {
        return this.enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getSensitive() {
        return this.sensitive;
    }

    public void setSensitive(int sensitive) {
        this.sensitive = sensitive;
    }

    public int[] getRegionSetting() {
        return this.regionSetting;
    }

    /**
     * Copies into the existing array rather than replacing it. With a 4-element input, slots 0 to
     * 3 take its values and 4 to 29 are set to 0; input entries past 30 are ignored. A null
     * argument throws NullPointerException.
     */
    public void setRegionSetting(int[] regionSetting) {
        for (int i = 0; i < 30; i++) {
            if (i < regionSetting.length) {
                this.regionSetting[i] = regionSetting[i];
            } else {
                this.regionSetting[i] = 0;
            }
        }
    }

    public int getBuzzerMoo() {
        return this.buzzerMoo;
    }

    public void setBuzzerMoo(int buzzerMoo) {
        this.buzzerMoo = buzzerMoo;
    }

    public int getAlarmOut() {
        return this.alarmOut;
    }

    public void setAlarmOut(int alarmOut) {
        this.alarmOut = alarmOut;
    }

    public int getRecord() {
        return this.record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public int getPreRecord() {
        return this.preRecord;
    }

    public void setPreRecord(int preRecord) {
        this.preRecord = preRecord;
    }

    public int getShotSnap() {
        return this.shotSnap;
    }

    public void setShotSnap(int shotSnap) {
        this.shotSnap = shotSnap;
    }

    public int getSendEmail() {
        return this.sendEmail;
    }

    public void setSendEmail(int sendEmail) {
        this.sendEmail = sendEmail;
    }

    public int getSendFtp() {
        return this.sendFtp;
    }

    public void setSendFtp(int sendFtp) {
        this.sendFtp = sendFtp;
    }

    public int getInterval() {
        return this.interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getCurIndex() {
        return this.curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public QYDayTimes[] getDays() {
        return this.days;
    }
}
