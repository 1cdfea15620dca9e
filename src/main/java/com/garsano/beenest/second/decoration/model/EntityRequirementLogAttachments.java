/*
 * Groups the images attached to a requirement log by stage, with one list of EntityImage per
 * category named in the field comments. Each getter returns the stored list itself. That is null
 * when the category was never set and otherwise the same reference, so changes a caller makes to a
 * list show up here.
 */
package com.garsano.beenest.second.decoration.model;

import java.io.Serializable;
import java.util.List;

public class EntityRequirementLogAttachments implements Serializable {
	/** 设计阶段 -设计方案 */
	private List<EntityImage> plans;
	/** 设计阶段 -效果图 */
	private List<EntityImage> effects;
	/** 施工阶段 -报价单 */
	private List<EntityImage> quotations;
	/** 施工阶段 -施工图 */
	private List<EntityImage> contructions;
	/** 施工阶段 -施工合同 */
	private List<EntityImage> contracts;
	/** 施工阶段 -现场图 */
	private List<EntityImage> scenes;
	/** 验收阶段 -验收报告 */
	private List<EntityImage> checks;
	/** 尾款阶段 -收据 */
	private List<EntityImage> receipts;
	/** 其他 */
	private List<EntityImage> imageUrl;

	
	public List<EntityImage> getPlans() {
		return plans;
	}

	public void setPlans(List<EntityImage> plans) {
		this.plans = plans;
	}

	public List<EntityImage> getQuotations() {
		return quotations;
	}

	public void setQuotations(List<EntityImage> quotations) {
		this.quotations = quotations;
	}

	public List<EntityImage> getContracts() {
		return contracts;
	}

	public void setContracts(List<EntityImage> contracts) {
		this.contracts = contracts;
	}

	public List<EntityImage> getScenes() {
		return scenes;
	}

	public void setScenes(List<EntityImage> scenes) {
		this.scenes = scenes;
	}

	/**
	 * The accessor names follow the field spelling contructions, so callers must use that
	 * spelling.
	 */
	public List<EntityImage> getContructions() {
		return contructions;
	}

	public void setContructions(List<EntityImage> contructions) {
		this.contructions = contructions;
	}

	public List<EntityImage> getEffects() {
		return effects;
	}

	public void setEffects(List<EntityImage> effects) {
		this.effects = effects;
	}

	public List<EntityImage> getChecks() {
		return checks;
	}

	public void setChecks(List<EntityImage> checks) {
		this.checks = checks;
	}

	public List<EntityImage> getReceipts() {
		return receipts;
	}

	public void setReceipts(List<EntityImage> receipts) {
		this.receipts = receipts;
	}

	/**
	 * Despite its name, this returns a list (the catch-all category), and each EntityImage in it
	 * holds its own imageUrl string.
	 */
	public List<EntityImage> getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(List<EntityImage> imageUrl) {
		this.imageUrl = imageUrl;
	}
}
