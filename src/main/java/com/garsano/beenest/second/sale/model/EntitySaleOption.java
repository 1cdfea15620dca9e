/*
 * Describes one option value of a product spec, such as a colour, tied to a SKU by skuId and to an
 * attribute and option by their ids. String getters return an empty string when
 * StringUtils.isEmpty holds for the stored value; the numeric ids are primitives and read 0 when
 * unset.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

/**
 * @描述：商品规格，每个实体代表一个子类，如颜色等
 */

public class EntitySaleOption implements Serializable{
    /**
     * optionValue : 月光银
     * value : 月光银(品牌中文翻译单位：测试中...)
     * attributeName : 主体颜色
     * optionId : 41
     * id : 1
     * skuId : 1
     */

    private String optionValue;
    private String value;
    private String attributeName;
    private long optionId;
    private long id;
    private long skuId;
    private long attributeId;

    /**
     * Lists every field except attributeId, printing raw strings, so null fields show as null here
     * even though their getters return an empty string.
     */
    @Override
    public String toString() {
        return "EntitySaleOption{" +
                "optionValue='" + optionValue + '\'' +
                ", value='" + value + '\'' +
                ", attributeName='" + attributeName + '\'' +
                ", optionId=" + optionId +
                ", id=" + id +
                ", skuId=" + skuId +
                '}';
    }

    public String getOptionValue() {
        return StringUtils.isEmpty(optionValue)?"":optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public String getValue() {
        return StringUtils.isEmpty(value)?"":value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAttributeName() {
        return StringUtils.isEmpty(attributeName)?"":attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    /**
     * Boxes the primitive field, so the result is never null; an unset option reads 0.
     */
    public Long getOptionId() {
        return optionId;
    }

    public void setOptionId(long optionId) {
        this.optionId = optionId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(long attributeId) {
        this.attributeId = attributeId;
    }
}
