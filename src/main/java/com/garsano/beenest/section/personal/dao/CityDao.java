/*
 * Stores and reads CityModel rows through an ORMLite RuntimeExceptionDao built from the helper
 * that CaseApi returns. The dao is held in a static field, so the first instance creates it and
 * later instances reuse it. Writes open an AndroidDatabaseConnection on the writable database,
 * turn off auto-commit, run the dao call and then commit.
 */
package com.garsano.beenest.section.personal.dao;

import android.content.Context;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.helper.db.CaseApi;
import com.garsano.beenest.general.helper.db.DBHelper;
import com.garsano.beenest.section.personal.model.CityModel;

import java.sql.SQLException;
import java.util.List;

public class CityDao {

	private DBHelper dbHelper;
	private final String placeholder = "";
	/**
	 * Static and created lazily in the constructor, so it outlives any single CityDao instance.
	 */
	private static RuntimeExceptionDao<CityModel, Integer> cityDao;

	public CityDao(final Context context) {
		// every instance needs its own helper reference; the dao itself is shared
		dbHelper = CaseApi.getHelper(context);
		if (cityDao == null) {
			cityDao = dbHelper.getRuntimeExceptionDao(CityModel.class);
		}
	}

	/**
	 * createOrUpdate inserts the row or updates the one with the same id; dao failures surface as
	 * RuntimeException, while the connection calls can throw SQLException.
	 */
	public void saveCity(final CityModel cityModel) throws SQLException {
		if (cityModel == null) {
			AppLog.redLog(placeholder, "");
		}
		AndroidDatabaseConnection adCon = new AndroidDatabaseConnection(
				dbHelper.getWritableDatabase(), true);
		adCon.setAutoCommit(false);
		cityDao.createOrUpdate(cityModel);
		adCon.commit(null);
	}

	public void clearCities() throws SQLException {
		AndroidDatabaseConnection adCon = new AndroidDatabaseConnection(
				dbHelper.getWritableDatabase(), true);
		adCon.setAutoCommit(false);
		cityDao.executeRawNoArgs(placeholder);
		AppLog.redLog(placeholder, "");
		adCon.commit(null);
	}

	public List<CityModel> queryCities() throws SQLException {
		// An unfiltered query builder returns every stored city, or an empty list when the table
		// holds none.
		return cityDao.queryBuilder().query();
	}
}
