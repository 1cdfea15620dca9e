package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.base.EntityBase;

/**
 * 直播地址
 */
public class EntityQYAccount extends EntityBase {
}
