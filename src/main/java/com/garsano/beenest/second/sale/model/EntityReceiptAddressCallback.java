/*
 * Wraps a single EntityReceiptAddress under content; the field is package-private, so classes in
 * this package can reach it directly.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;

public class EntityReceiptAddressCallback extends EntityBase {


    EntityReceiptAddress content;

    public EntityReceiptAddress getContent() {
        return content;
    }

    public void setContent(EntityReceiptAddress content) {
        this.content = content;
    }

}
