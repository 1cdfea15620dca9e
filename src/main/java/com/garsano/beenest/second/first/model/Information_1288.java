package com.garsano.beenest.second.first.model;

import java.io.Serializable;

/**
 * 1288套餐信息
 */
public class Information_1288 implements Serializable {
}
