/*
 * Holds what the viewer's role may do: a count, the role name, and one String per function, each
 * set through its own setter. Values are kept as text exactly as given, so the class fixes no
 * format for allowed or denied. The QYSession.OnGetViewerAuth callback type carries it together
 * with a ret code.
 */
package com.evmevex.qysdk;

/**
 * What the viewer's role may do, one value per function.
 */
public class QYRoleAuth {
    /**
     * cntNum is an int kept beside the role name. Nothing in this class relates it to the ability
     * fields.
     */
    private int cntNum;
    private String roleName;
    /**
     * There are fifteen ability_ fields, each paired with a setter of the same suffix. Adding a
     * function means adding both a field and its setter. Each field is null until set.
     */
    private String ability_yunTai;
    private String ability_jieTu;
    private String ability_fenBianLv;
    private String ability_talk;
    private String ability_voice;
    private String ability_flip;
    private String ability_hmzd;
    private String ability_playback;
    private String ability_alarm;
    private String ability_recordplan;
    private String ability_devmanage;
    private String ability_eventmange;
    private String ability_log;
    private String ability_bufang;
    private String ability_lunxun;

    /**
     * Each setter stores its value unchanged, with no trimming and no null check.
     */
    public void setCntNum(int cntNum) {
        this.cntNum = cntNum;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setAbility_yunTai(String ability_yunTai) {
        this.ability_yunTai = ability_yunTai;
    }

    public void setAbility_jieTu(String ability_jieTu) {
        this.ability_jieTu = ability_jieTu;
    }

    public void setAbility_fenBianLv(String ability_fenBianLv) {
        this.ability_fenBianLv = ability_fenBianLv;
    }

    public void setAbility_talk(String ability_talk) {
        this.ability_talk = ability_talk;
    }

    public void setAbility_voice(String ability_voice) {
        this.ability_voice = ability_voice;
    }

    public void setAbility_flip(String ability_flip) {
        this.ability_flip = ability_flip;
    }

    public void setAbility_hmzd(String ability_hmzd) {
        this.ability_hmzd = ability_hmzd;
    }

    public void setAbility_playback(String ability_playback) {
        this.ability_playback = ability_playback;
    }

    public void setAbility_alarm(String ability_alarm) {
        this.ability_alarm = ability_alarm;
    }

    public void setAbility_recordplan(String ability_recordplan) {
        this.ability_recordplan = ability_recordplan;
    }

    public void setAbility_devmanage(String ability_devmanage) {
        this.ability_devmanage = ability_devmanage;
    }

    public void setAbility_eventmange(String ability_eventmange) {
        this.ability_eventmange = ability_eventmange;
    }

    public void setAbility_log(String ability_log) {
        this.ability_log = ability_log;
    }

    public void setAbility_bufang(String ability_bufang) {
        this.ability_bufang = ability_bufang;
    }

    public void setAbility_lunxun(String ability_lunxun) {
        this.ability_lunxun = ability_lunxun;
    }
}
