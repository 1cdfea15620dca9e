/*
 * Serializable check item with a type, body text and two independent boolean states, open and
 * check, both false until set.
 */
package com.garsano.beenest.second.decoration.model;

import java.io.Serializable;

public class EntityProjectCheck implements Serializable {

    /**
     * checkType is a free string, and nothing here limits its values.
     */
    private String checkType;
    private boolean open;
    /**
     * open and check are separate flags; setting one never changes the other.
     */
    private boolean check;
    private String content;

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
