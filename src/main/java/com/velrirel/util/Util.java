/*
 * Static helpers read and write the campaign SQLite tables CAMPAIGN, LIST and LIST_MASTER and turn
 * rows into string maps keyed for display. Each reader opens its own DatabaseHelper, runs a raw
 * query, copies columns into HashMaps and closes what it opened in a finally block. Any exception
 * is printed, and the method returns whatever it had built so far or its default value. The
 * writers take their input from shared static state in ConstantVariables, ContactList and the
 * db_helper fields of AddNewCamp and SelectNumbers, so that state must be set before they are
 * called. Numeric codes become labels: CAMPAIGN status 0 to 3 maps to New, Running, Paused and
 * Finished, and LIST status 0 to 4 maps to NOT PROCESSED, SENT, DELIVERED, PENDING and FAILED.
 */
package com.velrirel.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velrirel.camp.AddNewCamp;
import com.velrirel.camp.ContactList;
import com.velrirel.camp.SelectNumbers;
import com.velrirel.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class Util {

	/**
	 * Builds one campaign's detail map with the keys ID, SENT, DEL, PEND, FLD, NAME, STATUS, DATE,
	 * TOTAL, MSG and LTYPE. Only the first matching CAMPAIGN row is used. An empty name selects
	 * from every campaign, so it yields the first campaign the query returns.
	 */
	public static HashMap<String, String> getTM_CAMPAIGN(Context ctx,
			String name) {
		HashMap<String, String> temp = new HashMap<String, String>();

		// Both handles come from the same helper. The LIST counts run on db1, which the inner
		// finally closes, while the campaign cursor stays on db until the outer finally.
		DatabaseHelper db_helper = new DatabaseHelper(ctx);
		SQLiteDatabase db = db_helper.getReadableDatabase();
		SQLiteDatabase db1 = db_helper.getReadableDatabase();

		Cursor cursor = null, cursor1 = null;

		try {
			// "".equals(name) also avoids a NullPointerException when name is null. A null name
			// then goes to the parameterised query instead.
			if ("".equals(name)) {
				cursor = db.rawQuery("select * from CAMPAIGN ", null);
			} else
				cursor = db.rawQuery(
						"select * from CAMPAIGN where CAMPAIGN_NAME = ?",
						new String[] { name });

			// A fresh cursor sits before the first row, so this moves it onto row 0. When no
			// campaign matches, the getString below throws and the catch returns an empty map.
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
			String id = cursor.getString(cursor.getColumnIndex("CAMP_ID"));
			temp.put("ID", id);

			try {
				// Count(*) always returns exactly one row. Example: for campaign 5 with three LIST
				// rows in status 1, SENT becomes "3".
				cursor1 = db1.rawQuery("select Count(*) from LIST where CAMP_ID="
						+ cursor.getInt(cursor.getColumnIndex("CAMP_ID"))
						+ " and STATUS=1", null);
				if (!cursor1.isFirst()) {
					cursor1.moveToFirst();
				}
				temp.put("SENT", cursor1.getString(0));
				
				// Each count cursor is closed before cursor1 is reassigned, so only the last one
				// is left for the finally block to close.
				cursor1.close();
				// The DEL, PEND and FLD counts repeat the SENT pattern for LIST status 2, 3 and 4.
				// LIST rows in status 0 are counted under none of these keys.
				cursor1 = db1.rawQuery("select Count(*) from LIST where CAMP_ID='"
						+ cursor.getInt(cursor
								.getColumnIndex("CAMP_ID")) + "'and STATUS='2'", null);

				if (!cursor1.isFirst()) {
					cursor1.moveToFirst();
				}
				temp.put("DEL", cursor1.getString(0));
				
				cursor1.close();
				cursor1 = db1.rawQuery("select Count(*) from LIST where CAMP_ID='"
						+ cursor.getInt(cursor
								.getColumnIndex("CAMP_ID"))
						+ "'and STATUS='3'", null);

				if (!cursor1.isFirst()) {
					cursor1.moveToFirst();
				}
				temp.put("PEND", cursor1.getString(0));
				
				cursor1.close();
				cursor1 = db1.rawQuery("select Count(*) from LIST where CAMP_ID='"
						+ cursor.getInt(cursor
								.getColumnIndex("CAMP_ID"))
						+ "'and STATUS='4'", null);

				if (!cursor1.isFirst()) {
					cursor1.moveToFirst();
				}
				temp.put("FLD", cursor1.getString(0));
				cursor1.close();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db1 != null) {
					db1.close();
				}
				if (cursor1 != null) {

					cursor1.close();
				}

			}
			// These keys are read only after the inner block, so ID and the counts are always
			// added before the name and message.
			temp.put("NAME", cursor.getString(cursor
					.getColumnIndex("CAMPAIGN_NAME")));
			temp.put("STATUS", cursor.getString(cursor
					.getColumnIndex("STATUS")));
			temp.put("DATE", cursor.getString(cursor
					.getColumnIndex("CREATED_DATETIME")));
			temp.put("TOTAL", cursor.getString(cursor
					.getColumnIndex("TOTAL_CONT")));
			temp.put("MSG", cursor.getString(cursor.getColumnIndex("MSG")));
			// A LIST_TYPE of "1" becomes "PhoneBook". A "0" becomes "FILE :" plus the FILE column,
			// for example "FILE :" followed by the stored path. Any other value is stored
			// unchanged, and a null throws into the catch, so LTYPE is then missing.
			String s = cursor.getString(cursor.getColumnIndex("LIST_TYPE"));
			if (s.equals("1")) {
				s = "PhoneBook";
			} else if (s.equals("0")) {
				s = "FILE :"
						+ cursor.getString(cursor.getColumnIndex("FILE"));
			}
			temp.put("LTYPE", s);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}

			if (db_helper!=null) {
				db_helper.close();
			}
		}

		return temp;
	}

	/**
	 * Returns TOTAL and LTYPE for the campaign whose CAMP_ID is id, using the same LIST_TYPE
	 * labelling as getTM_CAMPAIGN. When no row matches, the map comes back empty.
	 */
	public static HashMap<String, String> getTotalCont(Context ctx, int id) {
		HashMap<String, String> temp = new HashMap<String, String>();
		DatabaseHelper db_helper = new DatabaseHelper(ctx);
		SQLiteDatabase db = db_helper.getReadableDatabase();
		Cursor cursor = null;

		try {
			// The id is concatenated into the SQL. Because it is an int, it can only add digits
			// and a sign.
			cursor = db.rawQuery(
					"select TOTAL_CONT, LIST_TYPE, FILE from CAMPAIGN where CAMP_ID = "
							+ id, null);

			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
			temp.put("TOTAL", cursor.getString(cursor
					.getColumnIndex("TOTAL_CONT")));
			String s = cursor.getString(cursor.getColumnIndex("LIST_TYPE"));
			if (s.equals("1")) {
				s = "PhoneBook";
			} else if (s.equals("0")) {
				s = "FILE :"
						+ cursor.getString(cursor.getColumnIndex("FILE"));
			}
			temp.put("LTYPE", s);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}

			if (db_helper!=null) {
				db_helper.close();
			}
		}
		return temp;
	}

	/**
	 * Inserts one CAMPAIGN row built from the static selections in ConstantVariables and returns
	 * whether SQLite accepted it. AddNewCamp.db_helper must already be set, or the
	 * NullPointerException is caught and false is returned.
	 */
	public static boolean store_values_in_Db()

	{

		boolean canInsert = false;
		SQLiteDatabase db1 = null;

		try {
			db1 = AddNewCamp.db_helper.getWritableDatabase();
			 ContentValues values1 = new ContentValues();

				// A new campaign starts with STATUS "0", which the list readers label New, and
				// PRO_CONT "0".
				values1.put("CAMPAIGN_NAME",
						ConstantVariables.camp_selected);
				values1.put("STATUS", "0");
				values1.put("CREATED_DATETIME", ConstantVariables.date);
				values1.put("PRO_CONT", "0");
				// TOTAL_CONT is the number of numbers collected in ContactList.listContactNumber
				// at the moment of the call. For example, 25 chosen contacts store 25.
				values1.put("TOTAL_CONT", ContactList.listContactNumber.size());
				values1.put("FILE", ConstantVariables.fileAddress);
				values1.put("MSG", ConstantVariables.message_selected);
				values1.put("LIST_TYPE", ConstantVariables.listType);
				long res = db1.insert("CAMPAIGN", null, values1);
				System.out.println("insert successful for Campaign" + res);
				Log.i("Return", "Insert Return" + res);

				// SQLiteDatabase.insert returns the new row id, or -1 when the row was rejected,
				// so any other value means success.
				canInsert = (res == -1 ? false : true);
				Log.i("Return", "Insert Return" + canInsert);
		} catch (Exception e) {
			canInsert = false;
			System.out.println("insert failed");
			e.printStackTrace();
		} finally {
			if (db1 != null) {
				db1.close();
			}
		}
		return canInsert;
	}

	/**
	 * Writes one LIST row per number in ContactList.listContactNumber, all sharing
	 * ConstantVariables.status. The campaign's CAMPAIGN row must exist first, because its CAMP_ID
	 * is looked up by the name in ConstantVariables.camp_selected.
	 */
	public static boolean store_values_in_List_Db(Context ctx) {
		SQLiteDatabase lstdb = null;

		boolean result = false;

		try {
			// No transaction wraps the loop. If an insert throws partway, the rows already written
			// stay in LIST and the method returns false.
			for (int i=0; i < ContactList.listContactNumber.size(); i++) {
				ContentValues values1 = new ContentValues();

				// The writable database is fetched again on every pass, but only the last handle
				// is closed in the finally block.
				lstdb = AddNewCamp.db_helper.getWritableDatabase();
				// getCampId opens its own helper on each pass and stores the id in
				// ConstantVariables.campId. If the name is not found, the id left there by an
				// earlier call is used.
				values1.put("CAMP_ID", getCampId(ctx,
						ConstantVariables.camp_selected));

				values1.put("PHONE_NUMBER", ContactList.listContactNumber.get(i));
				values1.put("STATUS", ConstantVariables.status);
				// The row id returned by insert is not inspected here. Only an exception turns the
				// result to false.
				lstdb.insert("LIST", null, values1);
			}
			result = true;
		} catch (Exception e) {
			result = false;
			System.out.println("insert failed");
			e.printStackTrace();
		} finally {
			if (lstdb != null) {
				lstdb.close();
			}
		}
		return result;
	}

	/**
	 * Links LIST_ID listid to the campaign held in ConstantVariables.campId through one
	 * LIST_MASTER row. SelectNumbers.db_helper must already be set.
	 */
	public static boolean store_values_in_ListMaster_Db(int listid) {
		SQLiteDatabase db1 = null;

		boolean canInsert = false;

		try {
			db1 = SelectNumbers.db_helper.getWritableDatabase();
			ContentValues values1 = new ContentValues();

			values1.put("LIST_ID", listid);
			values1.put("CAMP_ID", ConstantVariables.campId);
			db1.insert("LIST_MASTER", null, values1);
			System.out.println("insert successful for Campaign");
			// The result is true whenever insert returns without throwing, whatever row id it
			// produced.
			canInsert = true;
		} catch (Exception e) {
			canInsert = false;
			System.out.println("insert failed");
			e.printStackTrace();
		} finally {
			if (db1 != null) {
				db1.close();
			}
		}
		return canInsert;
	}

	/**
	 * Returns the CAMP_ID of the first CAMPAIGN row named name, and also caches it in the static
	 * ConstantVariables.campId.
	 */
	public static int getCampId(Context ctx, String name) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {

			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();

			cursor = db.rawQuery(
					"select CAMP_ID from CAMPAIGN where CAMPAIGN_NAME = ?",
					new String[] { name });
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}

			// When no row matches, campId is left unchanged, so the method returns the value from
			// the previous lookup, or the field's initial value if there was none.
			if (cursor.getCount() != 0) {
				ConstantVariables.campId = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}

			if (db_helper!=null) {
				db_helper.close();
			}
		}
		// Because this is the shared static, callers such as store_values_in_ListMaster_Db see the
		// same id afterwards.
		return ConstantVariables.campId;
	}

	/**
	 * Deletes the LIST rows of campaign campId whose phone number is num. It then sets that
	 * campaign's TOTAL_CONT to its remaining LIST rows. Example: 10 rows, one of them num, gives
	 * TOTAL_CONT 9. Other campaigns holding num keep their rows. The return value is
	 * ConstantVariables.campId, which this method does not change.
	 */
	public static int deleteRow(Context ctx, String num, int campId) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {

			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();
			// The same two bind values, number then campaign id as text, serve both the existence
			// check and the delete.
			String args[] = { num, campId + "" };
			cursor = db.rawQuery(
					"select CAMP_ID from list where phone_number = ? and CAMP_ID = ?", args);
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}

			if (cursor.getCount() != 0) {
				// The id is copied before the cursor is closed below. After that it is still
				// needed for the recount query and as the update's bind argument.
				int s = cursor.getInt(0);
				String ar[] = { cursor.getString(0) };
				db.delete("list", "PHONE_NUMBER=? and CAMP_ID=?", args);

				cursor.close();
				// The recount uses the cursor's row count, not Count(*). Every remaining LIST row
				// of the campaign is fetched just so it can be counted.
				cursor = db.rawQuery("select CAMP_ID from list where camp_id = '"
						+ s + "'", null);

				ContentValues value = new ContentValues();
				value.put("TOTAL_CONT", Integer.valueOf(cursor.getCount()));
				// ar holds the campaign id as text, so the update touches only that campaign's
				// CAMPAIGN row.
				db.update("campaign", value, "camp_id=?", ar);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}

			if (db_helper!=null) {
				db_helper.close();
			}
		}
		return ConstantVariables.campId;
	}

	/**
	 * Returns the MSG of the first campaign named name, or "" when none matches or the query
	 * fails.
	 */
	public static String getMsg(Context ctx, String name) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();

			cursor = db.rawQuery(
					"select msg from CAMPAIGN where CAMPaign_name= ?",
					new String[] { name });
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}

			if (cursor.getCount() != 0) {
				// Returning from inside the try still runs the finally block, so the database,
				// cursor and helper are closed after the string has been read.
				return cursor.getString(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}

			if (db_helper!=null) {
				db_helper.close();
			}

		}
		return "";
	}

	/**
	 * Lists campaigns as maps with camp, proc and tc, plus a status label taken from the status
	 * argument. A status of "ALL" selects every campaign, but it gets no status key, since "ALL"
	 * matches none of the labels.
	 */
	public static ArrayList<HashMap<String, String>> get_CAMPAIGN(Context ctx,
			String status) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
	
		ArrayList<HashMap<String, String>> campDetail = null;

		try {
			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();
			campDetail = new ArrayList<HashMap<String, String>>();

			if (status.equals("ALL")) {
				cursor = db.rawQuery(
						"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN",
						null);
			} else {
				// The status text is concatenated into the SQL, so it is expected to be a numeric
				// code such as "2".
				cursor = db
						.rawQuery(
								"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN where status="
										+ status, null);
			}
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
			// With no rows, moveToFirst leaves no current row and the first getString throws. The
			// catch prints it and the list comes back empty.
			do {
				HashMap<String, String> temp = new HashMap<String, String>();
				temp.put("camp", cursor.getString(cursor
						.getColumnIndex("CAMPAIGN_NAME")));
				temp.put("proc",
						cursor.getString(cursor.getColumnIndex("PRO_CONT")));
				temp.put("tc", cursor.getString(cursor
						.getColumnIndex("TOTAL_CONT")));

				// The label is chosen from the argument, not from the row. Every map in one call
				// therefore gets the same label.
				if (status.equals("0")) {
					temp.put("status", "New");
				} else if (status.equals("1")) {
					temp.put("status", "Running");
				} else if (status.equals("2")) {
					temp.put("status", "Paused");
				} else if (status.equals("3")) {
					temp.put("status", "Finished");
				}

				campDetail.add(temp);
				cursor.moveToNext();
			} while (!cursor.isAfterLast());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}

			if (db_helper != null) {
				db_helper.close();
			}
		}
		return campDetail;
	}

	/**
	 * Gathers campaigns from the four status values 0 to 3 into one list. The groups are ordered
	 * Finished, then Paused, then Running, then New, and each map carries its group's label.
	 */
	public static ArrayList<HashMap<String, String>> get_CAMPAIGN_ALL(Context ctx) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursorNew = null,cursorRunning = null,cursorPaused =null,cursorFinished =null;
		ArrayList<HashMap<String, String>> campDetail = null;

		try {
			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();
			campDetail = new ArrayList<HashMap<String, String>>();

				// Four separate cursors are opened up front. A campaign with any other status
				// value appears in none of them and is left out of the list.
				cursorNew = db
						.rawQuery(
								"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN where status=0",
								null);
				cursorRunning = db
						.rawQuery(
								"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN where status=1",
								null);
				cursorPaused = db
						.rawQuery(
								"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN where status=2",
								null);
				cursorFinished = db
						.rawQuery(
								"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN where status=3",
								null);

			Log.v("mytag", "cursorFinished" + cursorFinished.getCount());

			// Unlike get_CAMPAIGN, each group is guarded by its row count. An empty status group
			// is skipped instead of throwing and ending the whole listing.
			if (cursorFinished.getCount() > 0) {

				if (!cursorFinished.isFirst()) {
					cursorFinished.moveToFirst();
				}
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("camp", cursorFinished.getString(cursorFinished
							.getColumnIndex("CAMPAIGN_NAME")));
					temp.put("proc", cursorFinished.getString(cursorFinished
							.getColumnIndex("PRO_CONT")));
					temp.put("tc", cursorFinished.getString(cursorFinished
							.getColumnIndex("TOTAL_CONT")));
					Log.v("mytag", "Finished");

					temp.put("status", "Finished");

					campDetail.add(temp);
					cursorFinished.moveToNext();
				} while (!cursorFinished.isAfterLast());

			}

			// The Paused group follows the Finished group, so paused campaigns are listed after
			// every finished one.
			if (cursorPaused.getCount() > 0) {
				if (!cursorPaused.isFirst()) {
					cursorPaused.moveToFirst();
				}
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("camp", cursorPaused.getString(cursorPaused
							.getColumnIndex("CAMPAIGN_NAME")));
					temp.put("proc", cursorPaused.getString(cursorPaused
							.getColumnIndex("PRO_CONT")));
					temp.put("tc", cursorPaused.getString(cursorPaused
							.getColumnIndex("TOTAL_CONT")));

					Log.v("mytag", "Paused");
					temp.put("status", "Paused");

					campDetail.add(temp);
					cursorPaused.moveToNext();
				} while (!cursorPaused.isAfterLast());

			}

			if (cursorRunning.getCount() > 0) {
				if (!cursorRunning.isFirst()) {
					cursorRunning.moveToFirst();
				}
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("camp", cursorRunning.getString(cursorRunning
							.getColumnIndex("CAMPAIGN_NAME")));
					temp.put("proc", cursorRunning.getString(cursorRunning
							.getColumnIndex("PRO_CONT")));
					temp.put("tc", cursorRunning.getString(cursorRunning
							.getColumnIndex("TOTAL_CONT")));

					Log.v("mytag", "Running");
					temp.put("status", "Running");
					campDetail.add(temp);
					cursorRunning.moveToNext();
				} while (!cursorRunning.isAfterLast());

			}

			// New campaigns are added last, after Running.
			if (cursorNew.getCount() > 0) {
				if (!cursorNew.isFirst()) {
					cursorNew.moveToFirst();
				}
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("camp", cursorNew.getString(cursorNew
							.getColumnIndex("CAMPAIGN_NAME")));
					temp.put("proc", cursorNew.getString(cursorNew
							.getColumnIndex("PRO_CONT")));
					temp.put("tc", cursorNew.getString(cursorNew
							.getColumnIndex("TOTAL_CONT")));
					Log.v("mytag", "New");

					temp.put("status", "New");
					campDetail.add(temp);
					cursorNew.moveToNext();
				} while (!cursorNew.isAfterLast());

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursorNew != null) {
				cursorNew.close();
			}

			if (cursorRunning != null) {
				cursorRunning.close();
			}
			if (cursorPaused != null) {
				cursorPaused.close();
			}
			if (cursorFinished != null) {
				cursorFinished.close();
			}

			if (db_helper != null) {
				db_helper.close();
			}
		}
		return campDetail;
	}

	/**
	 * Lists only status 3 (Finished) and status 0 (New) campaigns, Finished first, with the same
	 * map keys and labels as get_CAMPAIGN_ALL.
	 */
	public static ArrayList<HashMap<String, String>> get_CAMPAIGN_NEW_FINISH(
			Context ctx) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursorNew = null,cursorFinished = null;
				ArrayList<HashMap<String, String>> campDetail = null;

		try {
			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();
			campDetail = new ArrayList<HashMap<String, String>>();

			
				cursorNew = db
						.rawQuery(
								"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN where status=0",
								null);
				cursorFinished = db
						.rawQuery(
								"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN where status=3",
								null);

			Log.v("mytag", "cursorFinished" + cursorFinished.getCount());

			// An empty group is skipped through its count check, so a database that holds only new
			// campaigns still returns them.
			if (cursorFinished.getCount() > 0) {

				if (!cursorFinished.isFirst()) {
					cursorFinished.moveToFirst();
				}
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("camp", cursorFinished.getString(cursorFinished
							.getColumnIndex("CAMPAIGN_NAME")));
					temp.put("proc", cursorFinished.getString(cursorFinished
							.getColumnIndex("PRO_CONT")));
					temp.put("tc", cursorFinished.getString(cursorFinished
							.getColumnIndex("TOTAL_CONT")));

					Log.v("mytag", "Finished");
					temp.put("status", "Finished");

					campDetail.add(temp);
					cursorFinished.moveToNext();
				} while (!cursorFinished.isAfterLast());

			}

			if (cursorNew.getCount() > 0) {
				if (!cursorNew.isFirst()) {
					cursorNew.moveToFirst();
				}
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("camp", cursorNew.getString(cursorNew
							.getColumnIndex("CAMPAIGN_NAME")));
					temp.put("proc", cursorNew.getString(cursorNew
							.getColumnIndex("PRO_CONT")));
					temp.put("tc", cursorNew.getString(cursorNew
							.getColumnIndex("TOTAL_CONT")));

					Log.v("mytag", "New");
					temp.put("status", "New");

					campDetail.add(temp);
					cursorNew.moveToNext();
				} while (!cursorNew.isAfterLast());

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursorNew != null) {
				cursorNew.close();
			}

			
			if (cursorFinished != null) {
				cursorFinished.close();
			}

			if (db_helper != null) {
				db_helper.close();
			}
		}
		return campDetail;
	}

	
	/**
	 * Lists only status 2 (Paused) and status 0 (New) campaigns, with Paused placed ahead of New.
	 */
	public static ArrayList<HashMap<String, String>> get_CAMPAIGN_NEW_PAUSE(
			Context ctx) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursorNew = null, cursorPaused = null;
		ArrayList<HashMap<String, String>> campDetail = null;

		try {
			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();
			campDetail = new ArrayList<HashMap<String, String>>();

			cursorNew = db
					.rawQuery(
							"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN where status=0",
							null);
			cursorPaused = db
					.rawQuery(
							"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN where status=2",
							null);

			

			// The Paused group is read first even though cursorNew was opened first, which is what
			// sets the output order.
			if (cursorPaused.getCount() > 0) {
				if (!cursorPaused.isFirst()) {
					cursorPaused.moveToFirst();
				}
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("camp", cursorPaused.getString(cursorPaused
							.getColumnIndex("CAMPAIGN_NAME")));
					temp.put("proc", cursorPaused.getString(cursorPaused
							.getColumnIndex("PRO_CONT")));
					temp.put("tc", cursorPaused.getString(cursorPaused
							.getColumnIndex("TOTAL_CONT")));
					Log.v("mytag", "Paused");

					temp.put("status", "Paused");

					campDetail.add(temp);
					cursorPaused.moveToNext();
				} while (!cursorPaused.isAfterLast());

			}

			if (cursorNew.getCount() > 0) {
				if (!cursorNew.isFirst()) {
					cursorNew.moveToFirst();
				}
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("camp",
							cursorNew.getString(cursorNew
									.getColumnIndex("CAMPAIGN_NAME")));
					temp.put("proc", cursorNew.getString(cursorNew
							.getColumnIndex("PRO_CONT")));
					temp.put("tc",
							cursorNew.getString(cursorNew
									.getColumnIndex("TOTAL_CONT")));

					Log.v("mytag", "New");
					temp.put("status", "New");
					campDetail.add(temp);
					cursorNew.moveToNext();
				} while (!cursorNew.isAfterLast());

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursorNew != null) {
				cursorNew.close();
			}

			if (cursorPaused != null) {
				cursorPaused.close();
			}

			if (db_helper != null) {
				db_helper.close();
			}
		}
		return campDetail;
	}

	
	/**
	 * Lists only status 2 (Paused) and status 3 (Finished) campaigns, Paused first. This order is
	 * the reverse of the one get_CAMPAIGN_ALL uses for these two groups.
	 */
	public static ArrayList<HashMap<String, String>> get_CAMPAIGN_FINISH_PAUSE(
			Context ctx) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursorPaused = null, cursorFinished = null;
		ArrayList<HashMap<String, String>> campDetail = null;

		try {
			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();
			campDetail = new ArrayList<HashMap<String, String>>();

			cursorPaused = db
					.rawQuery(
							"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN where status=2",
							null);
			cursorFinished = db
					.rawQuery(
							"select CAMPAIGN_NAME,PRO_CONT,TOTAL_CONT from CAMPAIGN where status=3",
							null);

			Log.v("mytag", "cursorFinished" + cursorFinished.getCount());

			if (cursorPaused.getCount() > 0) {
				if (!cursorPaused.isFirst()) {
					cursorPaused.moveToFirst();
				}
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("camp", cursorPaused.getString(cursorPaused
							.getColumnIndex("CAMPAIGN_NAME")));
					temp.put("proc", cursorPaused.getString(cursorPaused
							.getColumnIndex("PRO_CONT")));
					temp.put("tc", cursorPaused.getString(cursorPaused
							.getColumnIndex("TOTAL_CONT")));
					Log.v("mytag", "Paused");
					temp.put("status", "Paused");

					campDetail.add(temp);
					cursorPaused.moveToNext();
				} while (!cursorPaused.isAfterLast());

			}

			if (cursorFinished.getCount() > 0) {

				if (!cursorFinished.isFirst()) {
					cursorFinished.moveToFirst();
				}
				do {
					HashMap<String, String> temp = new HashMap<String, String>();
					temp.put("camp", cursorFinished.getString(cursorFinished
							.getColumnIndex("CAMPAIGN_NAME")));
					temp.put("proc", cursorFinished.getString(cursorFinished
							.getColumnIndex("PRO_CONT")));
					temp.put("tc", cursorFinished.getString(cursorFinished
							.getColumnIndex("TOTAL_CONT")));
					Log.v("mytag", "Finished");
					temp.put("status", "Finished");

					campDetail.add(temp);
					cursorFinished.moveToNext();
				} while (!cursorFinished.isAfterLast());

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursorPaused != null) {
				cursorPaused.close();
			}
			if (cursorFinished != null) {
				cursorFinished.close();
			}

			if (db_helper != null) {
				db_helper.close();
			}
		}
		return campDetail;
	}

	/**
	 * Returns PRO_CONT for the campaign whose CAMP_ID equals id, or 0 when no row matches or the
	 * read fails.
	 */
	public static int getProCont(Context ctx, String id) {
		Cursor cursor = null;
		DatabaseHelper db_helper = null;
		int i =0;
		try {
			db_helper = new DatabaseHelper(ctx);
			SQLiteDatabase db = db_helper.getReadableDatabase();

			// id is a String concatenated straight into the SQL, so it should be a bare number
			// such as "7".
			cursor = db.rawQuery(
					"select PRO_CONT from CAMPAIGN where CAMP_ID=" + id, null);
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}

			// Reading from an empty cursor throws here, which leaves i at its initial 0.
			i = cursor.getInt(cursor.getColumnIndex("PRO_CONT"));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Here the database handle is never closed directly; only the cursor and the helper
			// are closed.
			if (db_helper != null) {
				db_helper.close();
			}
		}
		return i;
	}

	/**
	 * Returns listId and phone for every LIST row of campaign id that has the given status. For
	 * example, id 4 with status 3 gives that campaign's pending numbers.
	 */
	public static ArrayList<HashMap<String, String>> getPhoneList(Context ctx,
			int id, int status) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<HashMap<String, String>> arr = null;
		try {
			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();
			arr = new ArrayList<HashMap<String, String>>();

			// Both ints are quoted into the SQL as text literals, for example camp_id='4' and
			// Status='3'.
			cursor = db.rawQuery(
					"select LIST_ID,phone_number from list where camp_id='"
							+ id + "' and Status='" + status + "'", null);
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
			// The loop runs at least once, so an empty result throws on the first getString and
			// the catch returns an empty list. Otherwise moveToNext ends the loop after the last
			// row.
			do {

				HashMap<String, String> temp = new HashMap<String, String>();
				temp.put("listId",
						cursor.getString(cursor.getColumnIndex("LIST_ID")));

				// The column was selected as phone_number but is looked up as PHONE_NUMBER. This
				// works because SQLite column names are case-insensitive.
				temp.put("phone", cursor.getString(cursor
						.getColumnIndex("PHONE_NUMBER")));

				arr.add(temp);
			} while (cursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}

			if (db_helper != null) {
				db_helper.close();
			}
		}
		return arr;
	}

	/**
	 * Finds the numbers of campaign id whose phone_number matches a LIKE pattern, with a status
	 * label for each. select must hold exactly the one bind value for the single ?; for example
	 * {"%55%"} matches "0155123".
	 */
	public static ArrayList<HashMap<String, String>> getPhoneList(Context ctx,
			int id, int status, String[] select, Object object) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<HashMap<String, String>> arr = null;
		try {
			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();
			arr = new ArrayList<HashMap<String, String>>();

			// The id is concatenated into the SQL, while the user's pattern is passed as a bound
			// argument.
			cursor = db.rawQuery(
					"select phone_number , STATUS from list where camp_id='"
							+ id + "' and phone_number like ?", select);

			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
			do {

				HashMap<String, String> temp = new HashMap<String, String>();

				temp.put(
						"phone",
						cursor.getString(cursor.getColumnIndex("PHONE_NUMBER")));
				String st = cursor.getString(cursor.getColumnIndex("STATUS"));

				// The checks are independent ifs. A status outside 0 to 4 gets no STATUS key, and
				// a null status throws into the catch, which stops the list at the rows already
				// added.
				if (st.equals("0")) {
					temp.put("STATUS", "NOT PROCESSED");
				}
				if (st.equals("1")) {
					temp.put("STATUS", "SENT");
				}
				if (st.equals("2")) {
					temp.put("STATUS", "DELIVERED");
				}
				if (st.equals("3")) {
					temp.put("STATUS", "PENDING");
				}
				if (st.equals("4")) {
					temp.put("STATUS", "FAILED");
				}

				arr.add(temp);
			} while (cursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}

			if (db_helper!=null) {
				db_helper.close();
			}
		}

		System.out.println("Array of no" + arr);

		return arr;

	}

	/**
	 * Does the same as the LIKE search above, but only over rows with STATUS 0. Every map it
	 * returns is therefore labelled NOT PROCESSED.
	 */
	public static ArrayList<HashMap<String, String>> getNotProcessedNo(
			Context ctx, int id, int status, String[] select, Object object) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<HashMap<String, String>> arr = null;
		try {
			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();
			arr = new ArrayList<HashMap<String, String>>();

			// The quote before "and" is directly followed by the keyword. SQLite still tokenises
			// it as the literal '...' and then and.
			cursor = db.rawQuery(
					"select phone_number , STATUS from list where camp_id='"
							+ id
							+ "'and STATUS='0' and phone_number like ?",
					select);

			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
			do {

				HashMap<String, String> temp = new HashMap<String, String>();

				temp.put("phone",
						cursor.getString(cursor.getColumnIndex("PHONE_NUMBER")));
				String st = cursor.getString(cursor.getColumnIndex("STATUS"));

				if (st.equals("0")) {
					temp.put("STATUS", "NOT PROCESSED");
				}
				if (st.equals("1")) {
					temp.put("STATUS", "SENT");
				}
				if (st.equals("2")) {
					temp.put("STATUS", "DELIVERED");
				}
				if (st.equals("3")) {
					temp.put("STATUS", "PENDING");
				}
				if (st.equals("4")) {
					temp.put("STATUS", "FAILED");
				}

				arr.add(temp);
			} while (cursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}

			if (db_helper!=null) {
				db_helper.close();
			}
		}

		System.out.println("Array of no" + arr);

		return arr;

	}

	/**
	 * Does the same as the LIKE search, but only over rows with STATUS 1, so every map it returns
	 * is labelled SENT.
	 */
	public static ArrayList<HashMap<String, String>> getSentNo(Context ctx,
			int id, int status, String[] select, Object object) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<HashMap<String, String>> arr = null;
		try {
			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();
			arr = new ArrayList<HashMap<String, String>>();

			// select again supplies the only bind value, which is the LIKE pattern for
			// phone_number.
			cursor = db.rawQuery(
					"select phone_number , STATUS from list where camp_id='"
							+ id
							+ "'and STATUS='1' and phone_number like ?", select);

			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}
			do {

				HashMap<String, String> temp = new HashMap<String, String>();

				temp.put("phone",
						cursor.getString(cursor.getColumnIndex("PHONE_NUMBER")));

				String st = cursor.getString(cursor.getColumnIndex("STATUS"));

				if (st.equals("0")) {
					temp.put("STATUS", "NOT PROCESSED");
				}
				if (st.equals("1")) {
					temp.put("STATUS", "SENT");
				}
				if (st.equals("2")) {
					temp.put("STATUS", "DELIVERED");
				}
				if (st.equals("3")) {
					temp.put("STATUS", "PENDING");
				}
				if (st.equals("4")) {
					temp.put("STATUS", "FAILED");
				}

				arr.add(temp);
			} while (cursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}

			if (db_helper!=null) {
				db_helper.close();
			}
		}

		System.out.println("Array of no" + arr);

		return arr;

	}

	/**
	 * Returns the integer status of the first campaign named name.
	 */
	public static int get_status(Context ctx, String name) {
		DatabaseHelper db_helper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		int values = 0;

		try {
			db_helper = new DatabaseHelper(ctx);
			db = db_helper.getReadableDatabase();

			cursor = db.rawQuery(
					"select status from CAMPAIGN where CAMPAIGN_NAME=?",
					new String[] { name });
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}

			// values stays 0 when no row matches or the query fails. A result of 0 is therefore
			// the same as that of a campaign whose stored status is 0 (New).
			if (cursor.getCount() != 0) {
				values = cursor.getInt(0);
			}
			System.out.println("In campid:" + values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}

			if (db_helper!=null) {
				db_helper.close();
			}
		}

		System.out.println("values" + values);
		return values;
	}

}
