package com.velrirel.camp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velrirel.db.DatabaseHelper;
import com.velrirel.stubs.ContactsProviderStub;
import com.velrirel.util.ConstantVariables;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * What every test starts from: the app's shared state as a fresh process has it, SendSMS handed to
 * the screens that bind it, and helpers to fill Campaign.db and to read dialogs and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CampTestBase {

	protected Application app;
	/** SendSMS as the host runs it: created when a screen first uses its binding. */
	protected ServiceController<SendSMS> service;

	@Before
	public void freshProcess() {
		app = RuntimeEnvironment.getApplication();
		// Static fields outlive a test within one JVM, so each is reset here to the value a new
		// process gives it.
		ConstantVariables.selectedText = ConstantVariables.camp_selected = ConstantVariables.message_selected = "";
		ConstantVariables.date = ConstantVariables.fileAddress = ConstantVariables.selectedNumber = "";
		ConstantVariables.list_type = ConstantVariables.my_sel_items = "";
		ConstantVariables.listType = ConstantVariables.buttonState = ConstantVariables.campId = 0;
		ContactList.listContactNumber.clear();
		ContactList.db_helper = SelectNumbers.db_helper = AddNewCamp.db_helper = null;
		AddNewCamp.file_but_not_selected = 0;
		DashBoard.add_com_flag = DashBoard.cantact_flag = 0;
		DashBoard.shuldCampRun = DashBoard.newVisible = DashBoard.runVisible = false;
		// No screen has bound SendSMS yet.
		DashBoard.mIsBound = NewCamp.mIsBound = RunningCamp.mIsBound = false;
		PausedCamp.mIsBound = FinishedCamp.mIsBound = false;
		DashBoard.mService = NewCamp.mService = RunningCamp.mService = null;
		PausedCamp.mService = FinishedCamp.mService = null;
		HomeActivity.flag_new = HomeActivity.flag_finish = HomeActivity.flag_paused = 0;
		ViewReport.all_no = true;
		ViewReport.unsent_no = ViewReport.sent_no = false;
		ViewReport.txt_status = null;
		SendSMS.isCampRunning = false;
		SendSMS.Finished = false;
		SendSMS.Paused = false;
		// One second between messages, the shortest wait the service can have.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("time", 1).commit();
		// Bound before any screen is built, so the screens that bind SendSMS find the service this
		// controller owns.
		service = Host.bindSendSMS();
	}

	@After
	public void stopSending() {
		// The next test's process starts without the service, as a fresh one would.
		if (SendSMS.isRunning())
			service.destroy();
		// Set even when the service never started, so nothing left over sees the run as
		// unfinished.
		SendSMS.Finished = true;
		if (SendSMS.PauseLock != null) {
			// notifyAll needs the lock's monitor. Finished is already true, so a thread woken here
			// sees it.
			synchronized (SendSMS.PauseLock) {
				SendSMS.Paused = false;
				SendSMS.PauseLock.notifyAll();
			}
		}
	}

	/** Stores a campaign with its numbers as AddNewCamp's Save does; returns its CAMP_ID. */
	protected int campaign(String name, int status, String msg, String... numbers) {
		// TOTAL_CONT is the count of numbers. PRO_CONT and each LIST row's STATUS keep their
		// default of 0.
		DatabaseHelper helper = new DatabaseHelper(app);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues camp = new ContentValues();
		camp.put("CAMPAIGN_NAME", name);
		camp.put("STATUS", status);
		camp.put("TOTAL_CONT", numbers.length);
		camp.put("MSG", msg);
		camp.put("LIST_TYPE", 1);
		// CAMP_ID is the INTEGER PRIMARY KEY, so the returned rowid is the campaign id. It is -1
		// when the name is already taken.
		int id = (int) db.insert("CAMPAIGN", null, camp);
		for (String number : numbers) {
			ContentValues row = new ContentValues();
			row.put("CAMP_ID", id);
			row.put("PHONE_NUMBER", number);
			db.insert("LIST", null, row);
		}
		helper.close();
		return id;
	}

	/** Changes Campaign.db as the app would have by then. */
	protected void execute(String sql, Object... args) {
		// args fill the statement's ? placeholders in order.
		DatabaseHelper helper = new DatabaseHelper(app);
		helper.getWritableDatabase().execSQL(sql, args);
		helper.close();
	}

	/** The first column of the first row of a query on Campaign.db, or null without rows. */
	protected String query(String sql, String... args) {
		DatabaseHelper helper = new DatabaseHelper(app);
		Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
		try {
			// Null both when there is no row and when the first column is NULL.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
			helper.close();
		}
	}

	/** Registers the phonebook stand-in and fills it with name, number pairs. */
	protected void contacts(String... nameNumber) {
		// Registered at the contacts authority, so the app's phonebook queries reach it.
		Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
		// Values come in pairs: even indexes are names, odd indexes are numbers. An odd count
		// throws on the last name.
		for (int i = 0; i < nameNumber.length; i += 2) {
			ContentValues row = new ContentValues();
			row.put("display_name", nameNumber[i]);
			row.put("data1", nameNumber[i + 1]);
			app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
		}
	}

	protected void idle() {
		// Runs the main looper's tasks that are due now, without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void idleFor(long millis) {
		// Advances the looper clock by millis and runs everything that falls due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Polls Campaign.db, up to 15 s, until the query gives the expected value. */
	protected void waitFor(String expected, String sql, String... args) {
		// Real time, because the database can change from other threads while the main looper only
		// turns when called.
		long end = System.currentTimeMillis() + 15000;
		while (!expected.equals(query(sql, args)) && System.currentTimeMillis() < end)
			poll(20);
		// One more turn, so the final check also sees tasks the last change posted.
		poll(0);
		assertEquals(expected, query(sql, args));
	}

	/** Runs the main looper for the given time. */
	protected void poll(long millis) {
		long end = System.currentTimeMillis() + millis;
		// A do-while, so even poll(0) gives one full turn.
		do {
			idle();
			polled();
			try {
				// The short sleep lets other threads move on between turns.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of ending the wait early.
				throw new AssertionError(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Called after each turn of the main looper while polling. */
	protected void polled() {
	}

	protected MaterialDialog dialog() {
		// Cast to MaterialDialog, so this throws if a plain dialog was the last one shown.
		return (MaterialDialog) ShadowDialog.getLatestDialog();
	}

	protected String dialogText() {
		return dialog().getContentView().getText().toString();
	}

	/** Presses a button of the latest dialog. */
	protected void press(DialogAction action) {
		dialog().getActionButton(action).performClick();
		// The click's posted work runs before the caller asserts.
		idle();
	}

	protected String toast() {
		// Null when no toast has been shown.
		return ShadowToast.getTextOfLatestToast();
	}
}
