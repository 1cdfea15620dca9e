package com.garsano.beenest.second.first.model;

import com.garsano.beenest.general.base.EntityBase;

/**
 * 我的项目
 */
public class EntityMyproject extends EntityBase {
}
