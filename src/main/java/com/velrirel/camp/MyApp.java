/*
 * Holds app-wide state shared between screens: a list of phone numbers loaded from the LIST table
 * of the Campaign.db database, plus a string array, a selection list and a string passed through
 * plain setters and getters. getCheckPosition and display each open the database, clear the list,
 * refill it row by row, then close the cursor and database. getSizelist reports the size of that
 * list, so it reflects the last load.
 */
package com.velrirel.camp;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class MyApp extends Application {
    /**
     * One list instance is reused across loads, so a list returned earlier is cleared and refilled
     * by later loads.
     */
    ArrayList<String> checkPosition = new ArrayList<String>();

    ArrayList<String> CountTotalNumberSelected;

    String[] arra;

    String comeFromAddCamp;

    public String[] getArra() {
        return arra;
    }

    public void setArra(String[] arra) {
        this.arra = arra;
    }

    int sizelist = 0;

    SQLiteDatabase db;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    // Fills checkPosition with every phone number stored in the LIST table.
    public ArrayList<String> getCheckPosition() {

        // The database is opened on each call and closed before returning, so db is closed between
        // calls.
        db = openOrCreateDatabase("Campaign.db",
                MODE_PRIVATE, null);

        String read_query = "select * from LIST";
        Cursor c = db.rawQuery(read_query, null);

        // The list is cleared first, so each call holds the numbers once.
        checkPosition.clear();
        // On an empty table moveToFirst is false and the list stays empty.
        if (c.moveToFirst()) {
            do {

                String number = c.getString(c
                        .getColumnIndex("PHONE_NUMBER"));
                checkPosition.add(number);
                c.getString(1);


            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return checkPosition;
    }

    public void setCheckPosition(ArrayList<String> checkPosition) {
        this.checkPosition = checkPosition;
    }

    public ArrayList<String> getCountTotalNumberSelected() {
        return CountTotalNumberSelected;
    }

    public void setCountTotalNumberSelected(
            ArrayList<String> countTotalNumberSelected) {

        CountTotalNumberSelected = countTotalNumberSelected;
    }

    public String getComeFromAddCamp() {
        return comeFromAddCamp;
    }

    public void setComeFromAddCamp(String comeFromAddCamp) {
        this.comeFromAddCamp = comeFromAddCamp;
    }

    public int getSizelist() {
        // Recomputed on every call, so the field only keeps the last value returned.
        sizelist = checkPosition.size();
        return sizelist;
    }

    /**
     * Reads the same rows as getCheckPosition into checkPosition.
     */
    public void display() {
        db = openOrCreateDatabase("Campaign.db",
                MODE_PRIVATE, null);

        String read_query = "select * from LIST";
        Cursor c = db.rawQuery(read_query, null);

        checkPosition.clear();
        if (c.moveToFirst()) {
            do {

                String number = c.getString(c
                        .getColumnIndex("PHONE_NUMBER"));
                checkPosition.add(number);
                setCheckPosition(checkPosition);
                c.getString(1);


            } while (c.moveToNext());
        }
        c.close();
        db.close();
    }
}
