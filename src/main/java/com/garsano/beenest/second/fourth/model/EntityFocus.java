/*
 * Serializable record for one followed designer, as listed in EntityListFocus.Data: the ids
 * linking an account to a designer, a concern value, the record's own id and the nested
 * EntityDesigner.
 */
package com.garsano.beenest.second.fourth.model;

import com.garsano.beenest.second.second.model.EntityDesigner;

import java.io.Serializable;

public class EntityFocus implements Serializable{
	
	private long designerId;
	private long accountId;
	private int concern;
	private long id;
	/**
	 * Nested designer details; stays null unless set.
	 */
	private EntityDesigner designer;
	public long getDesignerId() {
		return designerId;
	}
	public void setDesignerId(long designerId) {
		this.designerId = designerId;
	}
	public long getAccountId() {
		return accountId;
	}
	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}
	public int getConcern() {
		return concern;
	}
	public void setConcern(int concern) {
		this.concern = concern;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public EntityDesigner getDesigner() {
		return designer;
	}
	public void setDesigner(EntityDesigner designer) {
		this.designer = designer;
	}
}
