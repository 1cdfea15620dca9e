/*
 * Serializable item model with a name, caption, content text, an enabled state, a currentModel
 * flag and its own list of EntityProjectItemModeLog entries, all reached through plain accessors.
 */
package com.garsano.beenest.second.decoration.model;

import java.io.Serializable;
import java.util.List;

public class EntityProjectItemModel implements Serializable {

    private String name;
    private String caption;
    private String content;
    /**
     * enabled is a boxed Boolean with three states: true, false, or null when unset. Writing if
     * (getEnabled()) throws NullPointerException on null, while currentModel is a primitive that
     * defaults to false.
     */
    private Boolean enabled;
    private boolean currentModel;
    /**
     * logList stays null until set, so callers iterating it need a null check.
     */
    private List<EntityProjectItemModeLog> logList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCurrentModel() {
        return currentModel;
    }

    public void setCurrentModel(boolean currentModel) {
        this.currentModel = currentModel;
    }

    public List<EntityProjectItemModeLog> getLogList() {
        return logList;
    }

    public void setLogList(List<EntityProjectItemModeLog> logList) {
        this.logList = logList;
    }
}
