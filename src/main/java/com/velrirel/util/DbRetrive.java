/*
 * Reads from Campaign.db with a helper that is opened and closed within each call. GatewayList
 * calls the name query on every resume.
 */
package com.velrirel.util;

import android.content.Context;
import android.database.Cursor;

import com.velrirel.db.DatabaseHelper;

import java.util.ArrayList;

public class DbRetrive {

	/** The names of the saved gateways, in the order they were added. */
	public static ArrayList<String> getGatewayNameList(Context ctx) {
		ArrayList<String> names = new ArrayList<String>();
		DatabaseHelper db_helper = new DatabaseHelper(ctx);
		Cursor cursor = null;
		try {
			cursor = db_helper.getReadableDatabase().rawQuery("select NAME from GATEWAY", null);
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db_helper.close();
		}
		// On any failure the names read so far are returned, possibly none. Callers always get a
		// list and never null.
		return names;
	}
}
