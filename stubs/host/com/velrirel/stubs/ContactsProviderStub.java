/*
 * Stand-in for the device's contacts provider (authority com.android.contacts), which the
 * Robolectric host lacks. A run registers it with Robolectric.setupContentProvider and fills it by
 * inserting {display_name, data1} rows. It keeps contacts and their numbers in an in-memory SQLite
 * database and answers the phone-number queries and the STARRED updates the app makes.
 */
package com.velrirel.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactsProviderStub extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, starred INTEGER NOT NULL DEFAULT 0)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT)");
		return true;
	}

	/** Phone rows (content://com.android.contacts/data/phones): one per number, with its contact's name and star. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String phones = "SELECT data._id AS _id, contact_id, display_name, data1, starred FROM data JOIN contacts ON contacts._id = contact_id";
		// This ignores the uri: every URI gives phone rows, unlike the real provider, which
		// answers per URI.
		return db.query("(" + phones + ")", projection, selection, selectionArgs, null, null, sortOrder);
	}

	/** Adds a contact with one number: values display_name and data1. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues contact = new ContentValues();
		contact.put("display_name", values.getAsString("display_name"));
		long contactId = db.insert("contacts", null, contact);
		ContentValues number = new ContentValues();
		number.put("contact_id", contactId);
		number.put("data1", values.getAsString("data1"));
		db.insert("data", null, number);
		return Uri.withAppendedPath(uri, String.valueOf(contactId));
	}

	/** Contacts updates (content://com.android.contacts/contacts), such as starred = 1 by _id. */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("contacts", values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("contacts", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Gives null, unlike the real provider, which returns a MIME type per URI.
		return null;
	}
}
