/*
 * Carries a product's detail data, with every value nested in a Content object reached through
 * getContent. Content's getters smooth over missing data: the Double price and logistics amounts
 * read back as 0 when unset, and most string getters replace a null or empty value with "" and
 * store it back into the field. Setting the specifications string also parses it as a JSON array
 * of key/value objects and appends the results to specificationList, so the raw string and the
 * parsed list travel together. Both toString methods print only the nested category.
 */
package com.garsano.beenest.second.second.model.EntityGoodsDetails;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.util.StringUtils;
import com.garsano.beenest.second.first.model.Banner;
import com.garsano.beenest.second.first.model.EntitySpecification;
import com.garsano.beenest.second.sale.model.EntitySaleSku;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 商品详情
 */
public class EntityGoodsDetails extends EntityBase {


    /**
     * Null until setContent is called, so callers reading it must handle that case.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Declared as a non-static inner class, so creating one needs an enclosing EntityGoodsDetails
     * instance (outer.new Content()) and each Content keeps a reference to it.
     */
    public class Content implements Serializable {

        private static final long serialVersionUID = 1L;

        //商品id
        private long id;
        //商品名称
        private String name;
        //品牌
        private long brandId;
        private String brandName;
        //风格
        private long styleId;
        //分类
        private long categoryId;
        private String categoryName;
        //标签
        private long lableId;
        private String lableContent;
        //price
        private Double minPrice;
        /**
         * Boxed so an absent value can stay null; the getters below report null as 0.
         */
        private Double maxPrice;
        private Double minDiscountPrice;
        private Double maxDiscountPrice;

        /**
         * Lowest and highest logistics amounts, kept boxed like the prices and read back as 0 when
         * null.
         */
        private Double minLogisticsAmout;
        private Double maxLogisticsAmout;

        //地址
        private String pageUrl;
        //台账编码
        private String code;
        //分类数据
        private EntityCategory category;
        //库存
        private int stock;
        //规格信息
        private String specifications;

        //规格列表
        private List<EntitySpecification> specificationList = new ArrayList<>();

        /**
         * Example: with minPrice never set this returns 0.0, so callers cannot tell an unset price
         * from a real zero.
         */
        public Double getMinPrice() {
            return minPrice==null? 0D :minPrice;
        }

        public void setMinPrice(Double minPrice) {
            this.minPrice = minPrice;
        }

        public Double getMaxPrice() {
            return maxPrice==null? 0D :maxPrice;
        }

        public void setMaxPrice(Double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public Double getMinDiscountPrice() {
            return minDiscountPrice==null? 0D :minDiscountPrice;
        }

        public void setMinDiscountPrice(Double minDiscountPrice) {
            this.minDiscountPrice = minDiscountPrice;
        }

        public Double getMaxDiscountPrice() {
            return maxDiscountPrice==null? 0D :maxDiscountPrice;
        }

        public void setMaxDiscountPrice(Double maxDiscountPrice) {
            this.maxDiscountPrice = maxDiscountPrice;
        }

        public Double getMinLogisticsAmout() {
            return minLogisticsAmout==null? 0D : minLogisticsAmout;
        }

        public void setMinLogisticsAmout(Double minLogisticsAmout) {
            this.minLogisticsAmout = minLogisticsAmout;
        }

        public Double getMaxLogisticsAmout() {
            return maxLogisticsAmout==null? 0D : maxLogisticsAmout;
        }

        public void setMaxLogisticsAmout(Double maxLogisticsAmout) {
            this.maxLogisticsAmout = maxLogisticsAmout;
        }

        public long getStyleId() {
            return styleId;
        }

        public void setStyleId(long styleId) {
            this.styleId = styleId;
        }

        //商品SKU
        private List<EntitySaleSku> skuList;

        private List<Banner> introduceImageList;

        //商品广告位图片
        private List<Banner> adImageList;

        //商品评论列表
        private EntityEvaluationList evaluationList;

        public EntityEvaluationList getEvaluationList() {
            return evaluationList;
        }

        public void setEvaluationList(EntityEvaluationList evaluationList) {
            this.evaluationList = evaluationList;
        }

        public List<Banner> getIntroduceImageList() {
            return introduceImageList;
        }

        public void setIntroduceImageList(List<Banner> introduceImageList) {
            this.introduceImageList = introduceImageList;
        }

        public EntityCategory getCategory() {
            return category;
        }

        public void setCategory(EntityCategory category) {
            this.category = category;
        }

        public List<Banner> getAdImageList() {
            return adImageList;
        }

        public void setAdImageList(List<Banner> adImageList) {
            this.adImageList = adImageList;
        }

        /**
         * Replaces a null or empty code with "" and writes it back, so after the first call the
         * field itself is no longer null.
         */
        public String getCode() {

            if(StringUtils.isEmpty(code)){
                code = "";
            }

            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public long getBrandId() {
            return brandId;
        }

        public void setBrandId(long brandId) {
            this.brandId = brandId;
        }

        /**
         * Same normalising pattern as getCode: the stored brandName becomes "" once it is read
         * while empty.
         */
        public String getBrandName() {

            if(StringUtils.isEmpty(brandName)){
                brandName = "";
            }

            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }


        public String getName() {

            if(StringUtils.isEmpty(name)){
                name = "";
            }

            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }


        public String getPageUrl() {

            if(StringUtils.isEmpty(pageUrl)){
                pageUrl = "";
            }

            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {

            if(StringUtils.isEmpty(categoryName)){
                categoryName = "";
            }

            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public long getLableId() {
            return lableId;
        }

        public void setLableId(long lableId) {
            this.lableId = lableId;
        }

        public String getLableContent() {

            if(StringUtils.isEmpty(lableContent)){
                lableContent = "";
            }

            return lableContent;
        }

        public void setLableContent(String lableContent) {
            this.lableContent = lableContent;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public List<EntitySaleSku> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<EntitySaleSku> skuList) {
            this.skuList = skuList;
        }

        /**
         * Returns the raw JSON text as given to setSpecifications, or "" when unset; the parsed
         * form lives in specificationList.
         */
        public String getSpecifications() {

            if(StringUtils.isEmpty(specifications)){
                specifications = "";
            }

            return specifications;
        }

        /**
         * Stores the raw text before parsing, so getSpecifications returns it even when parsing
         * fails partway.
         */
        public void setSpecifications(String specifications) {
            this.specifications = specifications;

            // Null or empty input skips parsing and leaves specificationList untouched.
            if(!StringUtils.isEmpty(specifications)) {
                try {

                    // Expects a JSON array of objects, for example
                    // [{"key":"size","value":"L"},{"key":"color","value":"red"}], which adds two
                    // EntitySpecification entries with those keys and values.
                    JSONArray mJSONArray = new JSONArray(specifications);
                    JSONObject mJSONObject;
                    for (int i = 0; i < mJSONArray.length(); i++) {
                        // Each element must be a JSON object; any other element type makes this
                        // cast throw ClassCastException, which is not a JSONException.
                        mJSONObject = (JSONObject) mJSONArray.get(i);
                        EntitySpecification mEntitySpecification = new EntitySpecification();
                        // optString yields "" when the key is missing, so an object without key or
                        // value still produces an entry with empty text.
                        mEntitySpecification.setKey(mJSONObject.optString("key"));
                        mEntitySpecification.setValue(mJSONObject.optString("value"));

                        // Appends without clearing, so each call adds to whatever the list already
                        // holds: calling twice with the same one-item array leaves two equal
                        // entries.
                        specificationList.add(mEntitySpecification);
                    }
                } catch (JSONException e) {
                    // Malformed JSON only prints the stack trace; entries added before the failure
                    // stay in the list and the raw string stays stored.
                    e.printStackTrace();
                }


            }


        }

        public List<EntitySpecification> getSpecificationList() {
            return specificationList;
        }

        /**
         * Replaces the list that setSpecifications appends to; a null list here makes a later
         * non-empty setSpecifications call throw NullPointerException at the add.
         */
        public void setSpecificationList(List<EntitySpecification> specificationList) {
            this.specificationList = specificationList;
        }

        @Override
        public String toString() {
            // Only category is printed, so two products with different names or prices can produce
            // the same text.
            return "Content{" +
                    "category=" + category +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntityGoodsDetails{" +
                "content=" + content +
                '}';
    }
}
