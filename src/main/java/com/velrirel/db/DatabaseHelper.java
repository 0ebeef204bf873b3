package com.velrirel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens Campaign.db, the file MyApp also reads, and creates its tables on first use. Column names
 * are declared in upper case because the callers read them back by that exact name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "Campaign.db";
	/**
	 * onCreate runs only when the file is first created. Existing files keep the tables they
	 * already have.
	 */
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * IF NOT EXISTS makes a repeat run harmless. CAMPAIGN.STATUS starts at 0, CampStatus.NEW_CAMP,
	 * and LIST.STATUS at 0, MsgStatus.NOT_PROCESSED.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// CAMPAIGN_NAME is unique, so a second campaign of the same name makes insert return -1.
		db.execSQL("CREATE TABLE IF NOT EXISTS CAMPAIGN (CAMP_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "CAMPAIGN_NAME TEXT NOT NULL UNIQUE, STATUS INTEGER NOT NULL DEFAULT 0, "
				+ "CREATED_DATETIME TEXT, PRO_CONT INTEGER NOT NULL DEFAULT 0, "
				+ "TOTAL_CONT INTEGER NOT NULL DEFAULT 0, FILE TEXT, MSG TEXT, LIST_TYPE INTEGER)");
		// CAMP_ID ties each number to its CAMPAIGN row. It is not declared as a foreign key.
		db.execSQL("CREATE TABLE IF NOT EXISTS LIST (LIST_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "CAMP_ID INTEGER NOT NULL, PHONE_NUMBER TEXT NOT NULL, STATUS INTEGER NOT NULL DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS LIST_MASTER (LIST_ID INTEGER, CAMP_ID INTEGER)");
		// NAME is unique, so DbInsert.saveGatewayInfo returns false for a name already saved.
		db.execSQL("CREATE TABLE IF NOT EXISTS GATEWAY (GATEWAY_ID TEXT, NAME TEXT NOT NULL UNIQUE, "
				+ "URL TEXT, PHONE TEXT, MESSAGE TEXT, METHOD TEXT, STATUS TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
