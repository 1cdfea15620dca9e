/*
 * Wraps one designer's detail inside an EntityBase result: Content holds an EntityDesigner plus
 * lists of EntityDesignStyle names and EntityCase entries, each null until set.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

/**
 * EntityBase result of one designer with styles and cases.
 */
public class EntityDesignerDetail extends EntityBase {

	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Content is a static nested class, so it can be created on its own without an enclosing
	 * EntityDesignerDetail, unlike the inner Content of EntitySaleOrderDetail.
	 */
	public static class Content implements Serializable {

		private EntityDesigner designer;
		private List<EntityDesignStyle> designStyleList;
		private List<EntityCase> casesList;

		public EntityDesigner getDesigner() {
			return designer;
		}

		public void setDesigner(EntityDesigner designer) {
			this.designer = designer;
		}

		public List<EntityDesignStyle> getDesignStyleList() {
			return designStyleList;
		}

		public void setDesignStyleList(List<EntityDesignStyle> designStyleList) {
			this.designStyleList = designStyleList;
		}

		public List<EntityCase> getCasesList() {
			return casesList;
		}

		public void setCasesList(List<EntityCase> casesList) {
			this.casesList = casesList;
		}
	}
}
