package com.garsano.beenest.second.first.model;

import java.io.Serializable;

/**
 * 首页展示的商品分类
 */
public class EntityHomeShow implements Serializable {
}
