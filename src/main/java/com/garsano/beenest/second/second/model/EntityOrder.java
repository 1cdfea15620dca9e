package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;

/**
 *订单实体类
 */
public class EntityOrder extends EntityBase {
}
