/*
 * Holds the detail of one soft-furnishing package as a serializable value object. The two
 * JSON-array string fields, effectPics and pageUrl, are parsed by their string setters into
 * EntityImage lists, so each string and its list match only when the string setter was the last to
 * run. Text getters return "" for any value StringUtils.isEmpty reports as empty. The BigDecimal
 * getters replace null with a stored zero.
 */
package com.garsano.beenest.second.sale.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 软装套餐详情--实体类
 */
public class EntitySoftPackageDetailInfo implements Serializable{
	private long id;
	private long cityId;
	private BigDecimal packageTotal;
	/**
	 * Rebuilt by setEffectPics. setEffectPicList swaps in another list object, which a later
	 * setEffectPics call then clears and refills.
	 */
	private List<EntityImage> effectPicList=new ArrayList<EntityImage>();
	private List<EntityImage> pageUrlList=new ArrayList<EntityImage>();
	private String houseType;
	private String url3d;
	// JSON 数组字符串，setter 同时解析到 effectPicList
	private String effectPics;
	private String cityName;// 城市
	private String decorate ;
	private BigDecimal total ;
	private String about;
	private String name;
	// JSON 数组字符串，setter 同时解析到 pageUrlList
	private String pageUrl;

	private String	params;
	private long categoryId;
	private long softPackageStyleId;

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getUrl3d() {
		return url3d;
	}


	public void setUrl3d(String url3d) {
		this.url3d = url3d;
	}

	public String getEffectPics() {
		return effectPics;
	}

	public void setEffectPics(String effectPics) {
		// Cleared first, so setting a new string replaces the old images instead of appending to
		// them.
		effectPicList.clear();
		if(!StringUtils.isEmpty(effectPics)
			){
			try {
				// The JSONArray constructor parses the whole string before the loop runs. A
				// malformed string therefore leaves the list empty.
				JSONArray jsonArr_pics = new JSONArray(effectPics);
				JSONObject itemObj;
				for (int j = 0; j < jsonArr_pics.length(); j++) {
					// Each array element is cast to JSONObject, so elements must be objects.
					itemObj = (JSONObject) jsonArr_pics.get(j);
					EntityImage entityImg = new EntityImage();
					// optString yields "" for a missing key, so a partial object such as
					// {"fileId":"a"} gives an image with empty height, width, desc and storager.
					entityImg.setHeight(itemObj.optString("height"));
					entityImg.setWidth(itemObj.optString("width"));
					entityImg.setDesc(itemObj.optString("desc"));
					entityImg.setFileId(itemObj.optString("fileId"));
					entityImg.setStorager(itemObj.optString("storager"));
					effectPicList.add(entityImg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Stored whether or not parsing succeeded, so getEffectPics returns the raw input, which
		// may be null.
		this.effectPics = effectPics;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public long getSoftPackageStyleId() {
		return softPackageStyleId;
	}

	public void setSoftPackageStyleId(long softPackageStyleId) {
		this.softPackageStyleId = softPackageStyleId;
	}

	public String getAbout() {
		// An empty or null value comes back as "", never null.
		return StringUtils.isEmpty(about)?"":about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getCityName() {
		return StringUtils.isEmpty(cityName)?"":cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDecorate() {
		return StringUtils.isEmpty(decorate)?"":decorate;
	}

	public void setDecorate(String decorate) {
		this.decorate = decorate;
	}

	public BigDecimal getTotal() {
		// The zero is written into the field, so later calls return that same object until
		// setTotal replaces it.
		if(total==null){
			total=new BigDecimal(0);
		}
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public String getName() {
		return StringUtils.isEmpty(name)?"":name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPageUrl() {
		// Unlike getEffectPics, this getter turns an empty or null value into "".
		return StringUtils.isEmpty(pageUrl)?"":pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		// Works the same way as setEffectPics, but fills pageUrlList.
		pageUrlList.clear();
		if(!StringUtils.isEmpty(pageUrl)
			){
			try {
				JSONArray jsonArr_pics = new JSONArray(pageUrl);
				JSONObject itemObj;
				for (int j = 0; j < jsonArr_pics.length(); j++) {
					itemObj = (JSONObject) jsonArr_pics.get(j);
					EntityImage entityImg = new EntityImage();
					entityImg.setHeight(itemObj.optString("height"));
					entityImg.setWidth(itemObj.optString("width"));
					entityImg.setDesc(itemObj.optString("desc"));
					entityImg.setFileId(itemObj.optString("fileId"));
					entityImg.setStorager(itemObj.optString("storager"));
					pageUrlList.add(entityImg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		this.pageUrl = pageUrl;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCityId() {
		return cityId;
	}

	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public BigDecimal getPackageTotal() {
		if(packageTotal==null){
			packageTotal=new BigDecimal(0);
		}
		return packageTotal;
	}

	public void setPackageTotal(BigDecimal packageTotal) {
		this.packageTotal = packageTotal;
	}



	public List<EntityImage> getEffectPicList() {
		return effectPicList;
	}

	public void setEffectPicList(List<EntityImage> effectPicList) {
		// Does not update effectPics, so the string and the list can differ afterwards.
		this.effectPicList = effectPicList;
	}

	public List<EntityImage> getPageUrlList() {
		return pageUrlList;
	}

	public void setPageUrlList(List<EntityImage> pageUrlList) {
		this.pageUrlList = pageUrlList;
	}
}
