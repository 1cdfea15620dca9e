/*
 * Holds a list of cities, each an inner EntityQuotationCity with its name and list of
 * EntityQuotationArea pricing entries; unlike the wrapper classes beside it, it does not extend
 * EntityBase.
 */
package com.garsano.beenest.second.first.model;

import java.io.Serializable;
import java.util.List;

public class EntityQuotationListCity implements Serializable{
	private List<EntityQuotationCity> content;

	public List<EntityQuotationCity> getContent() {
		return content;
	}

	public void setContent(List<EntityQuotationCity> content) {
		this.content = content;
	}

	/**
	 * Non-static, so each city needs an enclosing EntityQuotationListCity to be built.
	 */
	public  class EntityQuotationCity implements Serializable{
		private String cityName;//城市名称
		private List<EntityQuotationArea> areas;

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public List<EntityQuotationArea> getAreas() {
			return areas;
		}

		public void setAreas(List<EntityQuotationArea> areas) {
			this.areas = areas;
		}

	}

}
