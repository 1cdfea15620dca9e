/*
 * Immutable tab description for the FlycoTabLayout library's CustomTabEntity. The constructor
 * stores a title and two icon ints, and the three overrides return them unchanged.
 */
package com.garsano.beenest.second.first.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 首页底部的一个标签：标题和选中、未选中的图标
 */
public class EntityTab implements CustomTabEntity {
	private String title;
	private int selectedIcon;
	private int unSelectedIcon;

	public EntityTab(String title, int selectedIcon, int unSelectedIcon) {
		this.title = title;
		this.selectedIcon = selectedIcon;
		this.unSelectedIcon = unSelectedIcon;
	}

	@Override
	public String getTabTitle() {
		return title;
	}

	@Override
	public int getTabSelectedIcon() {
		return selectedIcon;
	}

	@Override
	public int getTabUnselectedIcon() {
		return unSelectedIcon;
	}
}
