/*
 * Response model for the payment record request; content holds the record items and stays null
 * until the parser or setContent fills it.
 */
package com.garsano.beenest.second.cashier.model;

import com.garsano.beenest.general.base.EntityBase;

import java.util.List;

/**
 * 底部支付列表
 */

public class EntityListPayRecord extends EntityBase {
    private List<EntityProjectPaymentInfoListItem> content;

    public List<EntityProjectPaymentInfoListItem> getContent() {
        return content;
    }

    public void setContent(List<EntityProjectPaymentInfoListItem> content) {
        this.content = content;
    }


}
