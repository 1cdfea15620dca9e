/*
 * Serializable holder for a list of EntityImageMode. The list stays null until setList is called.
 */
package com.garsano.beenest.second.a_util.model;

import java.io.Serializable;
import java.util.List;

public class EntityListImageMode implements Serializable {
    private List<EntityImageMode> list;

    public List<EntityImageMode> getList() {
        return list;
    }

    public void setList(List<EntityImageMode> list) {
        this.list = list;
    }
}
