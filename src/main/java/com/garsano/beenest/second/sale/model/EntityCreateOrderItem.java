/*
 * Serializable holder of a single long id, which reads 0 when never set.
 */
package com.garsano.beenest.second.sale.model;

import java.io.Serializable;

public class EntityCreateOrderItem implements Serializable {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
