/*
 * Wraps a single int count under content; a missing value reads 0.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;

public class EntityShoppingCarCount extends EntityBase {
    int content;

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }
}
