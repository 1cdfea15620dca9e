/*
 * Response model for one page of designers: the EntityBase fields plus a nested Content with the
 * total page count and that page's designers.
 */
package com.garsano.beenest.second.second.model;

import com.garsano.beenest.general.base.EntityBase;
import java.io.Serializable;
import java.util.List;

/**
 * EntityBase result holding one page of designers.
 */
public class EntityListDesigner extends EntityBase {

	/**
	 * Stays null until setContent is called or a parser fills it, so callers must check it first.
	 */
	private Content content;

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public static class Content implements Serializable {

		private int pageCount;
		/**
		 * The rows sit under designerList rather than pageData, so data mapped by field name must
		 * use this key.
		 */
		private List<EntityDesigner> designerList;

		public int getPageCount() {
			return pageCount;
		}

		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}

		public List<EntityDesigner> getDesignerList() {
			return designerList;
		}

		public void setDesignerList(List<EntityDesigner> designerList) {
			this.designerList = designerList;
		}
	}
}
