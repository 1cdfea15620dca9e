/*
 * Model for one choice within a goods attribute, holding plain values only.
 */
package com.garsano.beenest.second.third.model.EntityGoodsDetails;

import java.io.Serializable;

/**
 * 规格属性的一个可选项，如颜色中的红
 */
public class EntityOptions implements Serializable {
	/**
	 * Primitive longs, so both read 0 when the data leaves them out.
	 */
	private long id;
	private long attributeId;
	private String value;
	/**
	 * A primitive boolean that reads false when absent; its getter is named getEnabled, not
	 * isEnabled.
	 */
	private boolean enabled;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(long attributeId) {
		this.attributeId = attributeId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
