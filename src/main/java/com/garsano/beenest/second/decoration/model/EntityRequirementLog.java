/*
 * Holds one stage of a requirement log together with its attached images, as a Serializable bean
 * that stores and returns values without other logic.
 */
package com.garsano.beenest.second.decoration.model;

import com.garsano.beenest.general.utils.StringUtils;

import java.io.Serializable;

public class EntityRequirementLog implements Serializable{
	
	private long id;
	private long requirementId;
	private String stageName;
	private String stageContent;
	private long stageTime;
	private String paymentState;
	/**
	 * Integer type code stored as given, like requirementType in EntityDecorationEvaluation.
	 */
	private int requirementType;
	private int stageMark;
	
	/**
	 * Null when no attachments were set; getAttachments returns it unchanged, so callers check
	 * before reading the image lists.
	 */
	private EntityRequirementLogAttachments attachments;


	public int getStageMark() {
		return stageMark;
	}

	public void setStageMark(int stageMark) {
		this.stageMark = stageMark;
	}
	
	public String getStageName() {
		return StringUtils.isEmpty(stageName) ? "" : stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public long getStageTime() {
		return stageTime;
	}

	public void setStageTime(long stageTime) {
		this.stageTime = stageTime;
	}

	/**
	 * Unlike stageName and paymentState, this getter has no empty-string default and can return
	 * null.
	 */
	public String getStageContent() {
		return stageContent;
	}

	public void setStageContent(String stageContent) {
		this.stageContent = stageContent;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRequirementId() {
		return requirementId;
	}

	public void setRequirementId(long requirementId) {
		this.requirementId = requirementId;
	}

	public String getPaymentState() {
		return StringUtils.isEmpty(paymentState) ? "" : paymentState;
	}

	public void setPaymentState(String paymentState) {
		this.paymentState = paymentState;
	}

	public int getRequirementType() {
		return requirementType;
	}

	public void setRequirementType(int requirementType) {
		this.requirementType = requirementType;
	}

	public EntityRequirementLogAttachments getAttachments() {
		return attachments;
	}

	public void setAttachments(EntityRequirementLogAttachments attachments) {
		this.attachments = attachments;
	}

}
