package com.evmevex.qysdk.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A project with its camera channels, one group of the channel list.
 */
public class EntityPageData implements Serializable {
	private String name;
	/**
	 * The project's camera channels, in the order the server sends them.
	 */
	private ArrayList<EntityQyListItem> deviceList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<EntityQyListItem> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(ArrayList<EntityQyListItem> deviceList) {
		this.deviceList = deviceList;
	}
}
