/*
 * Drives the new-campaign flow under Robolectric. It starts at AddNewCamp, goes through one of
 * three pickers (the phonebook ContactList, SelectNumbers behind the content spinner, or
 * FileChooser followed by ContactList in file mode), comes back, and then checks the CAMPAIGN and
 * LIST rows and the dialogs that Save produces. follow chains the screens: it builds each next
 * screen from the intent the previous one started and keeps it in shown so it can be destroyed
 * later. Picked numbers travel between screens through static fields,
 * ContactList.listContactNumber and ConstantVariables, so tests read those directly. The repeating
 * Select All check is counted through log entries while idleFor moves the clock.
 */
package com.velrirel.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.velrirel.camp.filechooser.FileChooser;
import com.velrirel.util.CampStatus;
import com.velrirel.util.ConstantVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;

public class NewCampaignTest extends CampTestBase {

	/**
	 * Sixty characters. SIXTY + SIXTY + its first 41 make a 161-character message, which Save
	 * refuses, while its first 40 make exactly 160, the longest one accepted.
	 */
	private static final String SIXTY = "123456789012345678901234567890123456789012345678901234567890";

	/** The screen follow built last, to be destroyed as the host does once it finishes. */
	private ActivityController<? extends Activity> shown;

	/** The intent the activity started last must open the given screen; that screen is built from it. */
	private <T extends Activity> T follow(Activity from, Class<T> screen) {
		// getNextStartedActivity takes the intent off the screen's queue, so each started intent
		// is followed once. The class-name check fails early when the screen opened something
		// other than the expected screen.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// setup() takes the screen through create, start and resume with the intent it was started
		// with, so the extras the previous screen put in are seen as they would be on a device.
		ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
		// Only the most recent screen is kept; later helpers do not destroy earlier ones.
		shown = controller;
		return controller.get();
	}

	/** Chooses the picker's toolbar item Select All / Unselect All; returns the item. */
	private MenuItem chooseSelect(Activity picker) {
		MenuItem item = ((Toolbar) picker.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.select);
		// The item goes to the activity's own option handler, as a toolbar tap would. idle then
		// runs whatever that posted, so the item's title has already changed when it is returned.
		picker.onOptionsItemSelected(item);
		idle();
		return item;
	}

	/** How often a picker's check of its rows ran, so far. */
	private int checks() {
		// Each check of the rows writes one log entry under the tag "my", so the number of such
		// entries counts the checks run so far.
		return ShadowLog.getLogsForTag("my").size();
	}

	/** Select All chosen twice within a second: the rows are checked once a second, and the item turns to Unselect All. */
	private MenuItem selectAllTwice(Activity picker) {
		chooseSelect(picker);
		MenuItem select = chooseSelect(picker);
		// Counting starts after both choices, so only the next second is measured. Exactly one new
		// check must appear in it, one and not two.
		int before = checks();
		idleFor(1000);
		assertEquals(1, checks() - before);
		assertEquals("Unselect All", select.getTitle().toString());
		return select;
	}

	/** The screen follow built last is destroyed; its checks of the rows stop with it. */
	private void destroyShownAndSeeTheChecksStop() {
		shown.destroy();
		int before = checks();
		// After destroy, three more seconds must add no log entries; a check still repeating each
		// second would add three.
		idleFor(3000);
		assertEquals(before, checks());
	}

	private void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private View row(ListView list, int position) {
		// A null convertView makes the adapter build a new row view, so the row need not be on
		// screen or laid out, and clicks on it reach the listeners the adapter set.
		return list.getAdapter().getView(position, null, list);
	}

	/** Ticks ContactList rows the way a finger does: the row's CheckBox. */
	private void tick(ContactList screen, int... positions) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		for (int p : positions) {
			// The click goes to the row's CheckBox rather than the list item, since ContactList
			// ticks by the box. Clicking a ticked box again unticks it.
			row(list, p).findViewById(R.id.checkBox1).performClick();
		}
	}

	/** Ticks rows of a multiple-choice list (SelectNumbers, ContactList in file mode). */
	private void check(ListView list, int... positions) {
		for (int p : positions) {
			// In a multiple-choice ListView, performItemClick toggles the row's checked state, so
			// a second call on a checked row unticks it. Position and id are passed as the same
			// number.
			list.performItemClick(row(list, p), p, p);
		}
	}

	/** AddNewCamp → phonebookBtn → ContactList; the list screen is returned. */
	private ContactList openPhonebook() {
		AddNewCamp add = Robolectric.buildActivity(AddNewCamp.class).setup().get();
		click(add, R.id.phonebookBtn);
		// The phonebook button sets listType to 1, the value later stored as LIST_TYPE for a
		// phonebook campaign; a file list stores 0.
		assertEquals(1, ConstantVariables.listType);
		return follow(add, ContactList.class);
	}

	private AddNewCamp done(Activity picker) {
		click(picker, R.id.done_button);
		return follow(picker, AddNewCamp.class);
	}

	private void save(AddNewCamp add, String name, String message) {
		((EditText) add.findViewById(R.id.campEdit)).setText(name);
		((EditText) add.findViewById(R.id.messageEdit)).setText(message);
		click(add, R.id.saveButton);
	}

	/** Contacts P00, P01, … with numbers 5550001000, 5550001001, …; returns their row positions. */
	private int[] manyContacts(int n) {
		// contacts takes alternating names and numbers, so each contact needs two slots. For n =
		// 51, i = 0 fills "P00", "5550001000" and i = 50 fills "P50", "5550001050". %02d keeps
		// both of fixed width only while n is at most 100.
		String[] people = new String[2 * n];
		int[] rows = new int[n];
		for (int i = 0; i < n; i++) {
			people[2 * i] = String.format("P%02d", i);
			people[2 * i + 1] = String.format("55500010%02d", i);
			rows[i] = i;
		}
		contacts(people);
		return rows;
	}

	private String count(String sql, String... args) {
		// The given SQL is appended after "select count(*) from", so it may carry a where clause
		// and ? arguments.
		return query("select count(*) from " + sql, args);
	}

	@Test
	public void phonebookContactsTickedAtDoneBecomeANewCampaign() {
		contacts("Ann", "5550001111", "Bob", "5550002222", "Cid", "5550003333");
		ContactList list = openPhonebook();
		// Rows 0 and 2 are Ann and Cid, so their two numbers, and not Bob's, must be saved.
		tick(list, 0, 2);
		AddNewCamp add = done(list);
		assertEquals("Select Contact from Phonebook (2)",
				((Button) add.findViewById(R.id.phonebookBtn)).getText().toString());

		save(add, "Spring", "Hello all");

		// The id is found only through a row that matches every expected column at once; it then
		// scopes the LIST query to that campaign.
		String id = query("select CAMP_ID from CAMPAIGN where CAMPAIGN_NAME='Spring' and MSG='Hello all'"
				+ " and STATUS=0 and TOTAL_CONT=2 and LIST_TYPE=1");
		// The inner select orders the numbers before group_concat joins them.
		assertEquals("5550001111,5550003333", query(
				"select group_concat(PHONE_NUMBER) from (select PHONE_NUMBER from LIST"
						+ " where CAMP_ID=? and STATUS=0 order by PHONE_NUMBER)", id));
		assertEquals("2", count("LIST"));
		String prompt = dialogText();
		assertTrue(prompt, prompt.contains("(Spring)") && prompt.contains("Contacts ( 2")
				&& prompt.contains("PhoneBook") && prompt.contains("start this Campaign now"));
		// Declining to start now returns to HomeActivity and leaves the campaign's status new.
		press(DialogAction.NEGATIVE);
		follow(add, HomeActivity.class);
		assertEquals(String.valueOf(CampStatus.NEW_CAMP), query("select STATUS from CAMPAIGN"));
	}

	@Test
	public void saveRefusesInOrderNoNameNoNumbersBlankAndOverlongMessage() {
		contacts("Ann", "5550001111");
		AddNewCamp add = Robolectric.buildActivity(AddNewCamp.class).setup().get();
		// With the name empty and no numbers picked, the name is reported first; the next save
		// gives a name, so the missing numbers are reported.
		save(add, "", "Hello");
		assertEquals("Please enter a valid campaign name.", dialogText());
		save(add, "Spring", "Hello");
		assertEquals("At least one number is required to which the message will be sent.", dialogText());

		click(add, R.id.phonebookBtn);
		ContactList list = follow(add, ContactList.class);
		tick(list, 0);
		add = done(list);
		// The name and the message typed before the picker come back.
		assertEquals("Spring", ((EditText) add.findViewById(R.id.campEdit)).getText().toString());
		assertEquals("Hello", ((EditText) add.findViewById(R.id.messageEdit)).getText().toString());
		// Three spaces count as a blank message, not as a message of length three.
		save(add, "Spring", "   ");
		assertEquals("The campaign message cannot be blank.", dialogText());
		save(add, "Spring", SIXTY + SIXTY + SIXTY.substring(0, 41));
		assertEquals("The campaign message should be 160 character.", dialogText());
		// None of the four refusals wrote a campaign.
		assertEquals("0", count("CAMPAIGN"));

		save(add, "Spring", SIXTY + SIXTY + SIXTY.substring(0, 40));
		assertEquals("1", count("CAMPAIGN where length(MSG)=160"));
	}

	@Test
	public void aNameInUseIsRefusedAndTheTickedNumbersWaitForARename() {
		// Spring is seeded with its own single number, which stays the only LIST row until a save
		// succeeds.
		campaign("Spring", CampStatus.NEW_CAMP, "old", "5559990000");
		contacts("Ann", "5550001111");
		ContactList list = openPhonebook();
		tick(list, 0);
		AddNewCamp add = done(list);

		save(add, "Spring", "Hello");
		assertEquals("Campaign Allready Exist ! \nPlease Rename it.", dialogText());
		assertEquals("1", count("CAMPAIGN"));
		// The refused save added neither the campaign nor its ticked number.
		assertEquals("1", count("LIST"));

		// The numbers ticked before the refusal are still held, so a save under a free name stores
		// them without going back to the picker.
		save(add, "Spring two", "Hello");
		String id = query("select CAMP_ID from CAMPAIGN where CAMPAIGN_NAME='Spring two' and TOTAL_CONT=1");
		assertEquals("5550001111", query("select PHONE_NUMBER from LIST where CAMP_ID=?", id));
		assertEquals("old", query("select MSG from CAMPAIGN where CAMPAIGN_NAME='Spring'"));
	}

	@Test
	public void moreThanFiftyContactsAtDoneOpenTheUpgradeDialogAndEmptyTheList() {
		// Fifty-one contacts, one over the phonebook's limit of 50.
		int[] all = manyContacts(51);
		ContactList list = openPhonebook();
		tick(list, all);
		click(list, R.id.done_button);
		// The refusal shows the dialog, clears the picked numbers and starts no screen, so the
		// picker stays open.
		assertTrue(dialogText().startsWith("You can only select 50 numbers in this version."));
		assertTrue(ContactList.listContactNumber.isEmpty());
		assertNull(shadowOf(list).getNextStartedActivity());

		tick(list, 50); // untick one: 50 is allowed
		AddNewCamp add = done(list);
		assertEquals("50 Numbers have been added.", ((TextView) add.findViewById(R.id.count)).getText().toString());
	}

	/** AddNewCamp with its content spinner on the phonebook → selectNameButton → SelectNumbers. */
	private SelectNumbers openSelectNumbers() {
		AddNewCamp add = Robolectric.buildActivity(AddNewCamp.class).setup().get();
		Spinner spinner = (Spinner) add.findViewById(R.id.spinner);
		spinner.setSelection(1); // the dropdown's "Choose From PhoneBook"
		// idle lets the spinner's selection listener run, which relabels selectNameButton to the
		// phonebook text checked next.
		idle();
		Button open = (Button) add.findViewById(R.id.selectNameButton);
		assertEquals("Click to open Phonebook", open.getText().toString());
		click(add, R.id.selectNameButton);
		return follow(add, SelectNumbers.class);
	}

	@Test
	public void numbersPickedInSelectNumbersAreSaved() {
		// The contacts are given out of order, yet the list shows Ann first. So rows 0 and 1 are
		// Ann and Bob.
		contacts("Bob", "5550002222", "Ann", "5550001111", "Cid", "5550003333");
		SelectNumbers pick = openSelectNumbers();
		ListView names = (ListView) pick.findViewById(R.id.ListView01);
		assertEquals("Ann", names.getAdapter().getItem(0));
		check(names, 0, 1);
		AddNewCamp add = done(pick);
		assertEquals("2 Numbers have been Added.", ((TextView) add.findViewById(R.id.count)).getText().toString());
		// The picks are held in the shared ContactList.listContactNumber, the same list the
		// phonebook path fills.
		assertEquals("[5550001111, 5550002222]", ContactList.listContactNumber.toString());

		save(add, "Picked", "Hi");
		assertEquals("2", query("select TOTAL_CONT from CAMPAIGN where CAMPAIGN_NAME='Picked' and LIST_TYPE=1"));
		assertEquals("5550001111,5550002222", query("select group_concat(PHONE_NUMBER) from LIST where STATUS=0"));
	}

	@Test
	public void moreThanTwentyInSelectNumbersOpenTheUpgradeDialog() {
		// Twenty-one contacts against the SelectNumbers limit of 20.
		int[] all = manyContacts(21);
		SelectNumbers pick = openSelectNumbers();
		ListView names = (ListView) pick.findViewById(R.id.ListView01);
		check(names, all);
		click(pick, R.id.done_button);
		assertTrue(dialogText().startsWith("You can only select 20 numbers in this version."));
		assertTrue(ContactList.listContactNumber.isEmpty());
		assertNull(shadowOf(pick).getNextStartedActivity());

		// Checking row 20 again unticks it, leaving the 20 allowed.
		check(names, 20);
		AddNewCamp add = done(pick);
		assertEquals("20 Numbers have been Added.", ((TextView) add.findViewById(R.id.count)).getText().toString());
	}

	@Test
	public void selectNumbersPicksEachRowsNumberAndKeepsThePicksWhenLeftByBack() {
		// Two rows share the name Ann, so each row must carry its own number rather than one found
		// by name.
		contacts("Ann", "5550001111", "Ann", "5550002222", "Bob", "5550003333");
		SelectNumbers pick = openSelectNumbers();
		check((ListView) pick.findViewById(R.id.ListView01), 0, 1);
		done(pick);
		assertEquals("[5550001111, 5550002222]", ContactList.listContactNumber.toString());

		pick = openSelectNumbers();
		ListView names = (ListView) pick.findViewById(R.id.ListView01);
		// The picks made before come back checked on a fresh SelectNumbers.
		assertTrue(names.isItemChecked(0) && names.isItemChecked(1) && !names.isItemChecked(2));
		// Leaving by Back must neither clear nor change the picks.
		pick.onBackPressed();
		assertEquals("[5550001111, 5550002222]", ContactList.listContactNumber.toString());
	}

	@Test
	public void selectAllInSelectNumbersKeepsNumbersAndChecksOnceASecondUntilTheScreenGoes() {
		contacts("Bob", "5550002222", "Ann", "5550001111");
		SelectNumbers pick = openSelectNumbers();
		selectAllTwice(pick);

		// Select All picked both contacts, and Back keeps them in name order, so Ann's number
		// comes first.
		pick.onBackPressed();
		assertEquals("[5550001111, 5550002222]", ContactList.listContactNumber.toString());
		destroyShownAndSeeTheChecksStop();
	}

	@Test
	public void aCsvFilePickedInFileChooserOffersItsLongNumbersAndIsSavedAsFileList() throws Exception {
		File csv = new File(Environment.getExternalStorageDirectory(), "list.csv");
		FileWriter w = new FileWriter(csv);
		// This writes four values. The first and third carry dashes and a +, and the last has only
		// five digits. Only three long numbers are offered, stripped of + and dashes, as
		// 15550001111 shows.
		w.write("+1-555-000-1111,5550002222\n555-000-3333,12345\n");
		w.close();
		AddNewCamp add = Robolectric.buildActivity(AddNewCamp.class).setup().get();
		click(add, R.id.fileBtn);
		FileChooser chooser = follow(add, FileChooser.class);
		ListView files = chooser.getListView();
		// The last row named list.csv wins; at stays -1 when none is found.
		int at = -1;
		for (int i = 0; i < files.getAdapter().getCount(); i++) {
			if ("list.csv".equals(files.getAdapter().getItem(i))) at = i;
		}
		files.performItemClick(row(files, at), at, at);
		// Clicking the file stores its path in the shared fileAddress and moves straight on to
		// ContactList.
		assertEquals(csv.getAbsolutePath(), ConstantVariables.fileAddress);
		ContactList list = follow(chooser, ContactList.class);

		ListView numbers = (ListView) list.findViewById(R.id.list);
		Adapter offered = numbers.getAdapter();
		assertEquals(3, offered.getCount());
		assertEquals("15550001111 5550002222 5550003333",
				offered.getItem(0) + " " + offered.getItem(1) + " " + offered.getItem(2));
		check(numbers, 0, 1, 2);
		add = done(list);
		save(add, "Csv", "Hi");
		// A file list is saved with LIST_TYPE 0 and the file's path in FILE.
		assertEquals(csv.getAbsolutePath(), query(
				"select FILE from CAMPAIGN where CAMPAIGN_NAME='Csv' and LIST_TYPE=0 and TOTAL_CONT=3"));
		assertEquals("3", count("LIST where STATUS=0"));
		assertTrue(dialogText().contains("File :" + csv.getAbsolutePath()));
	}

	@Test
	public void phonebookPicksComeBackTickedAndStayAfterBackWithoutTouchingFavourites() {
		contacts("Ann", "5550001111", "Bob", "5550002222");
		ContactList screen = openPhonebook();
		tick(screen, 1);
		done(screen);

		screen = openPhonebook();
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Bob, ticked before, comes back ticked on a new ContactList.
		assertTrue(((CheckBox) row(list, 1).findViewById(R.id.checkBox1)).isChecked());
		// Picking starred no contact: no phone row has starred=1.
		assertEquals(0, app.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				null, "starred=1", null, null).getCount());
		screen.onBackPressed();
		assertEquals("[5550002222]", ContactList.listContactNumber.toString());
	}

	@Test
	public void selectAllOnThePhonebookTurnsToUnselectAllAndChecksOnceASecondUntilTheScreenGoes() {
		contacts("Ann", "5550001111", "Bob", "5550002222");
		ContactList screen = openPhonebook();
		MenuItem select = selectAllTwice(screen);

		// A third choice turns the item back. After a second the title reads Select All and the
		// rows are unticked.
		chooseSelect(screen);
		idleFor(1000);
		assertEquals("Select All", select.getTitle().toString());
		ListView list = (ListView) screen.findViewById(R.id.list);
		assertTrue(!((CheckBox) row(list, 0).findViewById(R.id.checkBox1)).isChecked());
		destroyShownAndSeeTheChecksStop();
	}

	@Test
	public void aCsvFileGoneBeforeTheListOpensOffersNothingAndSelectAllKeepsRunning() {
		// The path names a file that was never written, so the file-mode list has nothing to read.
		ConstantVariables.fileAddress = new File(Environment.getExternalStorageDirectory(), "gone.csv").getPath();
		ContactList screen = Robolectric.buildActivity(ContactList.class).setup().get();
		chooseSelect(screen);
		// A full second of checks runs against the empty list without failing the test.
		idleFor(1000);
		assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void searchShowsOnlyTheMatchingContactsAndTicksTheOneShown() throws Exception {
		contacts("Ann", "5550001111", "Bob", "5550002222", "Cid", "5550003333");
		ContactList screen = openPhonebook();
		ListView list = (ListView) screen.findViewById(R.id.list);
		EditText search = (EditText) screen.findViewById(R.id.search);

		// Here the match is by name; the next search matches by the start of a number.
		search.setText("Bob");
		assertShown("Bob (5550002222)", list);
		search.setText("555000333");
		assertShown("Cid (5550003333)", list);
		// Row 0 of the filtered list is Cid, so the tick must reach Cid's number and not Ann's,
		// which is the first contact overall.
		row(list, 0).findViewById(R.id.checkBox1).performClick();
		done(screen);
		assertEquals("[5550003333]", ContactList.listContactNumber.toString());
	}

	/** The filter may publish from its own thread: wait up to 2 s for the rows to read as expected. */
	private void assertShown(String expected, ListView list) throws InterruptedException {
		// Up to 200 rounds of 10 ms, the 2 s of the comment. idle runs, in each round, results the
		// filter posted to the main thread.
		for (int i = 0; i < 200 && !rows(list).equals(expected); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(expected, rows(list));
	}

	private String rows(ListView list) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View r = row(list, i);
			// The CheckBox label and the code view are joined without a separator, so together
			// they must read like "Bob (5550002222)".
			text.append(i == 0 ? "" : ", ").append(((TextView) r.findViewById(R.id.checkBox1)).getText())
					.append(((TextView) r.findViewById(R.id.code)).getText());
		}
		return text.toString();
	}
}
