/*
 * Holds one strategy category read from a network response: an id, a name, a description, and
 * small and large icon paths. Each string getter returns "" in place of any value that
 * StringUtils.isEmpty reports as empty, so views can bind these strings directly.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class EntityStrategyType implements Serializable {
    private Integer id;
    //攻略分类名称
    private String name;
    //攻略分类小图标
    private String smallImg;
    //攻略分类描述
    private String strategyTypeDesc;
    //攻略分类大图标
    private String bigImg;

    /**
     * 返回从网络接口中获取的攻略分类大图路径
     * @return
     */
    public String getBigImg() {
        return StringUtils.isEmpty(bigImg)?"":bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    /**
     * 返回攻略分类描述
     * @return
     */
    public String getStrategyTypeDesc() {
        return StringUtils.isEmpty(strategyTypeDesc) ? "" : strategyTypeDesc;
    }

    public void setStrategyTypeDesc(String strategyTypeDesc) {
        this.strategyTypeDesc = strategyTypeDesc;
    }

    /**
     * 返回从网络接口中获取的攻略分类小图路径
     * @return
     */
    public String getSmallImg() {
        return StringUtils.isEmpty(smallImg)?"":smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getName() {
        return StringUtils.isEmpty(name)?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This is the only getter with no fallback, so it returns null when no id was set.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
