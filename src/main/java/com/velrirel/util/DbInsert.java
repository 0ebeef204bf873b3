/*
 * Writes to Campaign.db. Each call opens its own DatabaseHelper, inserts a GatewayInfo as one
 * GATEWAY row, and closes the helper on every path.
 */
package com.velrirel.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velrirel.db.DatabaseHelper;

public class DbInsert {

	/**
	 * Stores one gateway row. False when the insert fails, for example for a name already saved.
	 */
	public static boolean saveGatewayInfo(Context ctx, GatewayInfo info) {
		DatabaseHelper db_helper = new DatabaseHelper(ctx);
		try {
			SQLiteDatabase db = db_helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("GATEWAY_ID", info.id);
			values.put("NAME", info.name);
			values.put("URL", info.url);
			values.put("PHONE", info.phone);
			values.put("MESSAGE", info.message);
			values.put("METHOD", info.method);
			values.put("STATUS", info.status);
			// insert reports a failed constraint, such as a duplicate NAME, by returning -1 rather
			// than throwing; that becomes false here.
			return db.insert("GATEWAY", null, values) != -1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs after the return value is computed, so the helper is closed on success, on -1
			// and on an exception.
			db_helper.close();
		}
	}
}
