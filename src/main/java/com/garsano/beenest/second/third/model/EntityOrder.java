/*
 * An order entity that adds no fields or methods to EntityBase.
 */
package com.garsano.beenest.second.third.model;

import com.garsano.beenest.general.base.EntityBase;

public class EntityOrder extends EntityBase {



}
