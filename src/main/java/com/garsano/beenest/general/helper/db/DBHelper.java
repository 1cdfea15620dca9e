/*
 * Opens beenest_section.db at schema version 1 and creates the CityModel table the first time the
 * file is made. onCreate runs only when the file does not exist yet, and onUpgrade is reached only
 * once the version passed to super is raised.
 */
package com.garsano.beenest.general.helper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garsano.beenest.section.personal.model.CityModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The older screens' database (ORMLite): the cities kept for the city list.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

	public DBHelper(Context context) {
		super(context, "beenest_section.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, CityModel.class);
		} catch (SQLException e) {
			// onCreate cannot declare SQLException, so the failure is rethrown unchecked and
			// opening the database fails.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
