package com.garsano.beenest.general.widget.xlistview;

/**
 * What an XListView asks of its screen: reload from the first page, or load the next one.
 */
public interface XListViewListener {

	/**
	 * The screen answers with stopRefresh or stopLoadMore on the XListView, or further requests
	 * stay blocked.
	 */
	void onRefresh();

	void onLoadMore();
}
