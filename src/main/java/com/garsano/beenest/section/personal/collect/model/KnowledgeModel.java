/*
 * Mutable bean for one strategy article: title, content, description, type name, share count,
 * images and links, plus a display flag, with each accessor reading or writing its field directly
 * and no validation.
 */
package com.garsano.beenest.section.personal.collect.model;

public class KnowledgeModel {
	/**
	 * An int id, narrower than the long ids used by the other models in this package.
	 */
	private int id;
	private String strategyConcent;
	/**
	 * Share count held as a long, so counts past the int range still fit.
	 */
	private long strategyShareNum;
	private String strategyTitle;
	private String strategyWebUrl;
	private String strategyShowImg;
	private String strategyTypeName;
	private String strategyDesc;
	/**
	 * A general url kept next to strategyWebUrl; the class does not relate the two.
	 */
	private String url;
	/**
	 * Display flag kept as a long rather than a boolean; callers compare the number themselves,
	 * and an unset value reads as 0.
	 */
	private long isShow;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getStrategyConcent() {
		return strategyConcent;
	}
	public void setStrategyConcent(String strategyConcent) {
		this.strategyConcent = strategyConcent;
	}
	public long getStrategyShareNum() {
		return strategyShareNum;
	}
	public void setStrategyShareNum(long strategyShareNum) {
		this.strategyShareNum = strategyShareNum;
	}
	public String getStrategyTitle() {
		return strategyTitle;
	}
	public void setStrategyTitle(String strategyTitle) {
		this.strategyTitle = strategyTitle;
	}
	public String getStrategyWebUrl() {
		return strategyWebUrl;
	}
	public void setStrategyWebUrl(String strategyWebUrl) {
		this.strategyWebUrl = strategyWebUrl;
	}
	public String getStrategyShowImg() {
		return strategyShowImg;
	}
	public void setStrategyShowImg(String strategyShowImg) {
		this.strategyShowImg = strategyShowImg;
	}
	public String getStrategyTypeName() {
		return strategyTypeName;
	}
	public void setStrategyTypeName(String strategyTypeName) {
		this.strategyTypeName = strategyTypeName;
	}
	public String getStrategyDesc() {
		return strategyDesc;
	}
	public void setStrategyDesc(String strategyDesc) {
		this.strategyDesc = strategyDesc;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getIsShow() {
		return isShow;
	}
	public void setIsShow(long isShow) {
		this.isShow = isShow;
	}
	
}
