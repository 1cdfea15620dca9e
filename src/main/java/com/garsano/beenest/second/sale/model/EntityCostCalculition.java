/*
 * Wraps the fee rules that EntityConfirmOrderList scans for logistics and install costs; a null
 * list makes it skip rule lookup.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.base.EntityBase;

import java.util.List;

/**
 * 描述：   商品价格参数，配送方式，安装费用
 */
public class EntityCostCalculition extends EntityBase {

    private List<CostCalculition> content;

    public List<CostCalculition> getContent() {
        return content;
    }

    public void setContent(List<CostCalculition> content) {
        this.content = content;
    }

}
