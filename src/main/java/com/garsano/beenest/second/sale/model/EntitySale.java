/*
 * Describes one product as listed: code, name, page URL, ids, stock and a price range with and
 * without discount. String getters return an empty string when StringUtils.isEmpty holds for the
 * stored value, and each price getter replaces a null price with zero and stores that zero, so
 * after the first read the field is no longer null. Numeric ids and stock are primitives and read
 * 0 when unset.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @描述：商品
 */

public class EntitySale implements Serializable{

    /**
     * code : PRODUCT1474162267865
     * minPrice : 100
     * name : 联想(Lenovo)K900超薄指纹手机 3GB+16GB 月光银
     * pageUrl : http://www.suning.com/53139059.html
     * id : 1
     * maxPrice : 100
     * stock : 0
     * minDiscountPrice : 100
     * maxDiscountPrice : 120
     */

    private String code;
    /**
     * May be null until the first getMinPrice call, which fills it with zero.
     */
    private BigDecimal minPrice;
    private String name;
    private String pageUrl;
    private long id;
    /**
     * The product's SPU id, set on favourites (the favourite's own id is in id).
     */
    private long spuId;
    private BigDecimal maxPrice;
    /**
     * Primitive long; 0 means either no stock or an unset value, and the two cannot be told apart
     * here.
     */
    private long stock;
    private BigDecimal minDiscountPrice;
    private BigDecimal maxDiscountPrice;

    public String getCode() {
        return StringUtils.isEmpty(code)?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BigDecimal getMinPrice() {
        // Writes back, so a read changes state: after setMinPrice(null), the next read yields 0
        // again, not null.
        if (minPrice==null)
            minPrice = new BigDecimal(0);
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public String getName() {
        return StringUtils.isEmpty(name)?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageUrl() {
        return StringUtils.isEmpty(pageUrl)?"":pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public BigDecimal getMaxPrice() {
        if (maxPrice == null)
            maxPrice = new BigDecimal(0);
        return maxPrice;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public long getStock() {
        return stock;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    public BigDecimal getMinDiscountPrice() {
        if (minDiscountPrice==null)
            minDiscountPrice = new BigDecimal(0);
        return minDiscountPrice;
    }

    public void setMinDiscountPrice(BigDecimal minDiscountPrice) {
        this.minDiscountPrice = minDiscountPrice;
    }

    public BigDecimal getMaxDiscountPrice() {
        if (maxDiscountPrice==null)
            maxDiscountPrice = new BigDecimal(0);
        return maxDiscountPrice;
    }

    public void setMaxDiscountPrice(BigDecimal maxDiscountPrice) {
        this.maxDiscountPrice = maxDiscountPrice;
    }

    public long getSpuId() {
        return spuId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }
}
