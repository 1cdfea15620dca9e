package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;

/**
 * EntityBase result of the strategy list (SecondApi.postListCircle(Integer...)), whose content no screen reads.
 */
public class EntityListStrategy extends EntityBase {
}
