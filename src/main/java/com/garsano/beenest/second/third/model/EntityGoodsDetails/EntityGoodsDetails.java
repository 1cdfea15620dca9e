/*
 * Holds the goods detail payload in an inner Content object, whose getters turn null prices into 0
 * and empty strings into "". Setting the specification JSON string also parses it into the
 * specification list. Callers read Content through getContent after it has been set. Both toString
 * methods print only the category chain.
 */
package com.garsano.beenest.second.third.model.EntityGoodsDetails;

import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.first.model.Banner;
import com.garsano.beenest.second.first.model.EntitySpecification;
import com.garsano.beenest.second.sale.model.EntitySaleSku;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityGoodsDetails extends EntityBase {

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}
	private Content content;

	/**
	 * Content is a non-static inner class, so it is created through an EntityGoodsDetails
	 * instance, as in outer.new Content().
	 */
	public class Content implements Serializable {

		private static final long serialVersionUID = 1L;

		private long brandId;   //品牌Id
		private String brandName;   //品牌名称
		private String name;    //名称
		private long id;     //Id
		private String pageUrl;      //商品详情页面地址
		private long categoryId;          //二级分类id
		private String categoryName;    //二级分类名称
		private String lableContent;    //促销标语
		private long lableId;    //促销标签Id
		private int stock;   //总库存
		private List<EntitySaleSku> skuList;    //sku信息列表
		private String specifications;    //规格属性信息文字
		private List<Banner> adImageList;   //广告图片
		private List<Banner> introduceImageList;    //商品介绍
		private EntityEvaluationList evaluationList;     //评价消息
		private long styleId;   //款式
		private EntityCategory category;    //分类信息
		private Double minPrice;    //最小价格
		private Double maxPrice;    //最大价格
		private Double minDiscountPrice;   //最小活动价
		private Double maxDiscountPrice; //最大活动价
		private Double minLogisticsAmout; //运费
		private Double maxLogisticsAmout; //运费
		private String code; //商品编号
		/**
		 * The list starts out empty, so setSpecifications can add to it without a null check.
		 * setSpecificationList can replace it with any list, including null.
		 */
		private List<EntitySpecification> specificationList = new ArrayList<>();    //规格信息列表

		/**
		 * When the field is null the getter returns 0, which widens to 0.0, so callers get 0.0
		 * instead of null. The other five Double getters work the same way.
		 */
		public Double getMinPrice() {
			return minPrice == null ? 0 : minPrice;
		}

		public void setMinPrice(Double minPrice) {
			this.minPrice = minPrice;
		}

		public Double getMaxPrice() {
			return maxPrice == null ? 0 : maxPrice;
		}

		public void setMaxPrice(Double maxPrice) {
			this.maxPrice = maxPrice;
		}

		public Double getMinDiscountPrice() {
			return minDiscountPrice == null ? 0 : minDiscountPrice;
		}

		public void setMinDiscountPrice(Double minDiscountPrice) {
			this.minDiscountPrice = minDiscountPrice;
		}

		public Double getMaxDiscountPrice() {
			return maxDiscountPrice == null ? 0 : maxDiscountPrice;
		}

		public void setMaxDiscountPrice(Double maxDiscountPrice) {
			this.maxDiscountPrice = maxDiscountPrice;
		}

		public Double getMinLogisticsAmout() {
			return minLogisticsAmout == null ? 0 : minLogisticsAmout;
		}

		public void setMinLogisticsAmout(Double minLogisticsAmout) {
			this.minLogisticsAmout = minLogisticsAmout;
		}

		public Double getMaxLogisticsAmout() {
			return maxLogisticsAmout == null ? 0 : maxLogisticsAmout;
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

		public String getCode() {
			// When StringUtils.isEmpty reports the value empty, "" is written back into the field
			// before it is returned, so the getter changes state. The other String getters do the
			// same.
			if (StringUtils.isEmpty(code)) {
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

		public String getBrandName() {
			if (StringUtils.isEmpty(brandName)) {
				brandName = "";
			}
			return brandName;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public String getName() {
			if (StringUtils.isEmpty(name)) {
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

		public void setId(long spuId) {
			this.id = spuId;
		}

		public String getPageUrl() {
			if (StringUtils.isEmpty(pageUrl)) {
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
			if (StringUtils.isEmpty(categoryName)) {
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
			if (StringUtils.isEmpty(lableContent)) {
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

		public String getSpecifications() {
			if (StringUtils.isEmpty(specifications)) {
				specifications = "";
			}
			return specifications;
		}

		/**
		 * The raw string is stored first, so getSpecifications returns it even if parsing later
		 * fails.
		 */
		public void setSpecifications(String specifications) {
			this.specifications = specifications;
			//解析规格属性字符串
			if (!StringUtils.isEmpty(specifications)) {
				// The text must be a JSON array of objects. For example,
				// [{"key":"Color","value":"Red"}] adds one EntitySpecification with key Color and
				// value Red. Entries are appended to the current list, so a second call adds to
				// what the first call added.
				try {
					JSONArray mSpecificationArr = new JSONArray(specifications);
					for (int i = 0; i < mSpecificationArr.length(); i++) {
						// An element that is not a JSON object makes this cast throw
						// ClassCastException, which the catch below does not handle.
						JSONObject object = (JSONObject) mSpecificationArr.get(i);
						EntitySpecification mSpecification = new EntitySpecification();
						// optString returns "" when the key is missing, so incomplete objects
						// still add an entry with empty fields.
						mSpecification.setKey(object.optString("key"));
						mSpecification.setValue(object.optString("value"));
						specificationList.add(mSpecification);
					}
				} catch (JSONException e) {
					// On a JSONException the error is only printed, and the entries parsed before
					// the failure stay in the list.
					e.printStackTrace();
				}
			}
		}

		public List<EntitySpecification> getSpecificationList() {
			return specificationList;
		}

		public void setSpecificationList(List<EntitySpecification> specificationList) {
			this.specificationList = specificationList;
		}

		/**
		 * Only the category is printed. Prices, SKUs and the other fields are left out.
		 */
		@Override
		public String toString() {
			return "Content{" +
					"category=" + category +
					'}';
		}


	}

	/**
	 * Prints content through Content.toString, which means only its category is shown.
	 */
	@Override
	public String toString() {
		return "EntityGoodsDetails{" +
				"content=" + content +
				'}';
	}
}
