package com.garsano.beenest.section.personal.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A city of the city list, kept in the database.
 */
@DatabaseTable(tableName = "city")
public class CityModel {

	/**
	 * cityId is the primary key of the city table. areaName is a plain column.
	 */
	@DatabaseField(id = true)
	private long cityId;
	@DatabaseField
	private String areaName;
}
