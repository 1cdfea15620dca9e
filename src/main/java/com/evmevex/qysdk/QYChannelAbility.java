/*
 * Holds what one channel can do as plain int fields, one per function. They are filled through
 * setters and handed out by QYSessionEx.OnGetChanelAbility together with a ret code. Each setter
 * stores its argument as given, with no range check.
 */
package com.evmevex.qysdk;

/**
 * What a channel supports, one flag per function.
 */
public class QYChannelAbility {
    /**
     * The function fields below are plain ints. The class gives no fixed meaning to any value, so
     * zero and nonzero are both stored unchanged.
     */
    private int aperture;
    private int video;
    private int audio;
    private int venc;
    private int flip;
    private int talk;
    private int ptz;
    private int focus;
    private int zoom;
    private int replay;
    private int recPlan;
    private int warnPlan;
    /**
     * errorNo lives in the same object as the function fields and is separate from the ret code
     * that the ability callback passes next to it.
     */
    private int errorNo;

    public void setAperture(int aperture) {
        this.aperture = aperture;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public void setVenc(int venc) {
        this.venc = venc;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public void setTalk(int talk) {
        this.talk = talk;
    }

    public void setPtz(int ptz) {
        this.ptz = ptz;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setReplay(int replay) {
        this.replay = replay;
    }

    public void setRecPlan(int recPlan) {
        this.recPlan = recPlan;
    }

    public void setWarnPlan(int warnPlan) {
        this.warnPlan = warnPlan;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }
}
