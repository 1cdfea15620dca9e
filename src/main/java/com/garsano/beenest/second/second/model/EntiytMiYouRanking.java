package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;

/**
 * 米有排行榜
 *
 */
public class EntiytMiYouRanking extends EntityBase {
}
