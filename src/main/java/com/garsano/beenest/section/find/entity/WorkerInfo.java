/*
 * A plain data holder that fastjson fills from the workers list and that map markers carry, which
 * needs it to be Serializable.
 */
package com.garsano.beenest.section.find.entity;

import java.io.Serializable;

/**
 * A worker on the map: name, picture, address and place (latitude and longitude as text).
 */
public class WorkerInfo implements Serializable {

	/**
	 * id has a setter but no getter, so it can be filled from JSON but not read back through this
	 * class.
	 */
	private String id;
	private String address;
	/**
	 * Coordinates stay as text; a caller must parse them before using them as numbers.
	 */
	private String lat;
	private String longitude;
	private String work_name;
	private String work_url;

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getWork_name() {
		return work_name;
	}

	public void setWork_name(String work_name) {
		this.work_name = work_name;
	}

	public String getWork_url() {
		return work_url;
	}

	public void setWork_url(String work_url) {
		this.work_url = work_url;
	}
}
