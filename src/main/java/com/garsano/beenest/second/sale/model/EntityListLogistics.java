/*
 * Holds a list of EntityLogistics under content; the field is public, so it can be set directly as
 * well as through setContent.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;

import java.util.List;

public class EntityListLogistics extends EntityBase {
    public List<EntityLogistics> content;

    public List<EntityLogistics> getContent() {
        return content;
    }

    public void setContent(List<EntityLogistics> content) {
        this.content = content;
    }
}
