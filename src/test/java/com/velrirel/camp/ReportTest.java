/*
 * Exercises what follows a saved campaign under Robolectric: the ViewReport screen with its All,
 * Sent and Unsent tabs and its search; the rename dialogs of ViewReport and EditCamp; number edits
 * through a row popup, row buttons and EditNumber; the Reports list; and the five-page pager that
 * HomeActivity's drawer opens. campaign() seeds campaigns and their numbers, and the id it returns
 * scopes the SQL checks that follow. report() and pages() build the screens. pick, popup, field
 * and save drive long-press menus, row popups and the latest dialog, and row lays a list out
 * before taking its children. idleFor moves the clock to check timed refreshes.
 */
package com.velrirel.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.velrirel.camp.adapter.ViewPagerAdapter;
import com.velrirel.camp.helper.EditNumber;
import com.velrirel.pager.MyPager;
import com.velrirel.util.CampStatus;
import com.velrirel.util.MsgStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reading a campaign's report, correcting its numbers, renaming it, and the campaign pages. */
public class ReportTest extends CampTestBase {

	// The report's toolbar Edit renames the campaign and rewrites its message, by its id.
	@Test
	public void reportEditRenamesTheCampaign() {
		int id = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001");
		ViewReport report = report("Spring");
		Toolbar bar = (Toolbar) report.findViewById(R.id.tool_bar);
		// The toolbar's Edit item is fired through its menu; idle then lets the rename dialog
		// appear before its fields are read.
		bar.getMenu().performIdentifierAction(R.id.edit, 0);
		idle();
		assertEquals("Spring", field(R.id.edit_camp_name).getText().toString());
		assertEquals("hello", field(R.id.edit_camp_message).getText().toString());
		save("SummerPromotion", "see you soon");
		assertEquals("SummerPromotion", query("select CAMPAIGN_NAME from CAMPAIGN where CAMP_ID=?", "" + id));
		assertEquals("see you soon", query("select MSG from CAMPAIGN where CAMP_ID=?", "" + id));
		assertEquals("Campaign Message Reset Successfully!", toast());
		// The 15-character name shows as its first 13 characters plus "...", while the shorter
		// Autumn in the next test shows whole.
		assertEquals("SummerPromoti...", report.getSupportActionBar().getTitle());
	}

	// Long-press Edit Campaign on the New page opens EditCamp, whose SAVE updates that row.
	@Test
	public void longPressEditCampaignOpensEditCamp() {
		int id = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001");
		ViewPager pager = pages();
		// Page 1 is the New page. Without smooth scrolling it becomes current at once, and idle
		// lets it fill its list.
		pager.setCurrentItem(1, false);
		idle();
		// The list is reached through the static NewCamp.lView1 field.
		pick(row(NewCamp.lView1, 0), "Edit Campaign");
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals(EditCamp.class.getName(), edit.getComponent().getClassName());
		// NAME, CID and STATUS are the extras EditCamp is built from.
		assertEquals("Spring", edit.getStringExtra("NAME"));
		assertEquals(id, edit.getIntExtra("CID", -1));
		assertEquals(CampStatus.NEW_CAMP, edit.getIntExtra("STATUS", -1));
		EditCamp screen = Robolectric.buildActivity(EditCamp.class, edit).setup().get();
		assertEquals("hello", field(R.id.edit_camp_message).getText().toString());
		save("Autumn", "bye");
		assertEquals("Autumn", query("select CAMPAIGN_NAME from CAMPAIGN where CAMP_ID=?", "" + id));
		assertEquals("bye", query("select MSG from CAMPAIGN where CAMP_ID=?", "" + id));
		assertEquals("Autumn", screen.getSupportActionBar().getTitle());
	}

	// On both edit screens, an empty name and a name another campaign holds change nothing.
	@Test
	public void editRefusesAnEmptyNameAndANameInUse() {
		int id = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001");
		campaign("Summer", CampStatus.NEW_CAMP, "hi", "5550002");
		ViewReport report = report("Spring");
		shadowOf(report).clickMenuItem(R.id.edit);
		save("", "changed");
		assertEquals("Campaign name must be filled", toast());
		shadowOf(report).clickMenuItem(R.id.edit);
		save("Summer", "changed");
		assertEquals("Summer Campaign Already Exist !", toast());
		// This intent carries the same three extras as the one the page sends, so EditCamp faces
		// the same two refusals.
		Intent edit = new Intent(app, EditCamp.class).putExtra("NAME", "Spring").putExtra("CID", id)
				.putExtra("STATUS", CampStatus.NEW_CAMP);
		// A fresh EditCamp is built for each attempt, and save fills the latest dialog it shows.
		Robolectric.buildActivity(EditCamp.class, edit).setup();
		save("", "changed");
		assertEquals("Campaign name must be filled", toast());
		Robolectric.buildActivity(EditCamp.class, edit).setup();
		save("Summer", "changed");
		assertEquals("Summer Campaign Already Exist !", toast());
		// After four refused saves, the name, the message and the number of campaigns are all as
		// seeded.
		assertEquals("Spring", query("select CAMPAIGN_NAME from CAMPAIGN where CAMP_ID=?", "" + id));
		assertEquals("hello", query("select MSG from CAMPAIGN where CAMP_ID=?", "" + id));
		assertEquals("2", query("select count(*) from CAMPAIGN"));
	}

	// A dashboard row opens its report; each tab shows its numbers and keeps them on refresh,
	// which ends when the report is left.
	@Test
	public void dashboardRowOpensTheReportWithItsTabs() {
		// Of the three numbers, sent() marks the first, so every tab has something to show.
		int id = campaign("Spring", CampStatus.PAUSED_CAMP, "hello", "5550001", "5550002", "7770003");
		sent(id, "5550001");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		ListView all = (ListView) home.findViewById(R.id.allCampList);
		// Row 0 is the only campaign; the click starts ViewReport with NAME, CID and STATUS.
		all.performItemClick(row(all, 0), 0, 0);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals("Spring", open.getStringExtra("NAME"));
		assertEquals(id, open.getIntExtra("CID", -1));
		assertEquals(CampStatus.PAUSED_CAMP, open.getIntExtra("STATUS", -1));
		ActivityController<ViewReport> screen = Robolectric.buildActivity(ViewReport.class, open).setup();
		ViewReport report = screen.get();
		idle();
		ListView numbers = (ListView) report.findViewById(R.id.numlist);
		// The All tab labels a number with STATUS 1 as (SENT) and the rest as (To be sent).
		assertEquals(Arrays.asList("5550001 (SENT)", "5550002 (To be sent)", "7770003 (To be sent)"), shown(numbers));
		report.findViewById(R.id.btn_no_sent).performClick();
		// The Unsent tab leaves the status view empty, so each entry ends in the space that
		// shown() puts between the two views.
		assertEquals(Arrays.asList("5550002 ", "7770003 "), shown(numbers));
		// One and a half seconds covers a refresh, which must keep the tab's filter.
		idleFor(1500);
		assertEquals(Arrays.asList("5550002 ", "7770003 "), shown(numbers));
		report.findViewById(R.id.btn_sent).performClick();
		idleFor(1500);
		assertEquals(Arrays.asList("5550001 "), shown(numbers));
		report.findViewById(R.id.btn_all_sent).performClick();
		idleFor(1500);
		assertEquals(3, shown(numbers).size());
		// After the report is destroyed, a fourth number inserted straight into LIST must not
		// reach the static listNumbers. That shows the refresh stopped with the screen.
		screen.pause().stop().destroy();
		execute("insert into LIST (CAMP_ID, PHONE_NUMBER) values (?, ?)", id, "5550004");
		idleFor(1500);
		assertEquals(3, ViewReport.listNumbers.size());
	}

	// Search "555" keeps the numbers starting with it, also after the once-a-second refresh.
	@Test
	public void searchNarrowsTheNumbers() {
		campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001", "5550002", "7770003");
		ViewReport report = report("Spring");
		ListView numbers = (ListView) report.findViewById(R.id.numlist);
		EditText search = (EditText) report.findViewById(R.id.searchno);
		// Only numbers starting with 555 remain; 7770003 drops out and stays out across a refresh.
		search.setText("555");
		assertEquals(Arrays.asList("5550001 (To be sent)", "5550002 (To be sent)"), shown(numbers));
		idleFor(1500);
		assertEquals(Arrays.asList("5550001 (To be sent)", "5550002 (To be sent)"), shown(numbers));
	}

	// A row of the Reports screen opens the report with CID and STATUS, so the status is right.
	@Test
	public void reportsScreenRowOpensTheReportWithItsStatus() {
		campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001");
		int id = campaign("Summer", CampStatus.PAUSED_CAMP, "hi", "5550002");
		Reports reports = Robolectric.buildActivity(Reports.class).setup().get();
		ListView list = (ListView) reports.findViewById(R.id.campList);
		// Row 1 is Summer, the paused campaign, so the status passed on is PAUSED_CAMP rather than
		// the first campaign's.
		list.performItemClick(row(list, 1), 1, 1);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(ViewReport.class.getName(), open.getComponent().getClassName());
		assertEquals(id, open.getIntExtra("CID", -1));
		assertEquals(CampStatus.PAUSED_CAMP, open.getIntExtra("STATUS", -1));
		ViewReport report = Robolectric.buildActivity(ViewReport.class, open).setup().get();
		assertEquals("Paused Campaign", ((TextView) report.findViewById(R.id.txt_status)).getText().toString());
	}

	// The row's "⋮" popup corrects one number and deletes another; the total is recounted.
	// Another campaign with the same number keeps it.
	@Test
	public void rowPopupEditsAndDeletesNumbers() {
		int id = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001", "5550002", "5550003");
		// Summer shares 5550002 with Spring, so the test can show that a delete is confined to one
		// campaign's rows.
		int other = campaign("Summer", CampStatus.NEW_CAMP, "hi", "5550002", "5550004");
		ViewReport report = report("Spring");
		ListView numbers = (ListView) report.findViewById(R.id.numlist);
		// The popup's Edit opens a dialog filled with the row's number, 5550001.
		popup(row(numbers, 0), R.id.edit);
		assertEquals("5550001", field(R.id.editNumberEdit).getText().toString());
		field(R.id.editNumberEdit).setText("5559999");
		press(DialogAction.POSITIVE);
		// order by LIST_ID puts the first-seeded row first, so the edited number is read back in
		// its old place.
		assertEquals("5559999", query("select PHONE_NUMBER from LIST where CAMP_ID=? order by LIST_ID", "" + id));
		popup(row(numbers, 1), R.id.delete);
		press(DialogAction.POSITIVE);
		// Spring's 5550002 is gone and its TOTAL_CONT went from 3 to 2, while Summer keeps its
		// copy and its total of 2.
		assertEquals("0", query("select count(*) from LIST where PHONE_NUMBER='5550002' and CAMP_ID=?", "" + id));
		assertEquals("2", query("select TOTAL_CONT from CAMPAIGN where CAMP_ID=?", "" + id));
		assertEquals("1", query("select count(*) from LIST where PHONE_NUMBER='5550002' and CAMP_ID=?", "" + other));
		assertEquals("2", query("select TOTAL_CONT from CAMPAIGN where CAMP_ID=?", "" + other));
		// 1100 ms lets the periodic refresh redraw the list from the database.
		idleFor(1100);
		assertEquals(Arrays.asList("5559999 (To be sent)", "5550003 (To be sent)"), shown(numbers));
	}

	// The Unsent tab's own edit and delete buttons do the same.
	@Test
	public void unsentTabButtonsEditAndDeleteNumbers() {
		int id = campaign("Spring", CampStatus.PAUSED_CAMP, "hello", "5550001", "5550002", "5550003");
		sent(id, "5550001");
		ViewReport report = report("Spring");
		ListView numbers = (ListView) report.findViewById(R.id.numlist);
		// With 5550001 sent, the Unsent tab's rows are 5550002 and 5550003.
		report.findViewById(R.id.btn_no_sent).performClick();
		// The row's own edit button, not the popup, opens the same number dialog.
		row(numbers, 0).findViewById(R.id.btn_edit_name).performClick();
		idle();
		field(R.id.editNumberEdit).setText("5558888");
		press(DialogAction.POSITIVE);
		assertEquals("1", query("select count(*) from LIST where PHONE_NUMBER='5558888' and CAMP_ID=?", "" + id));
		row(numbers, 1).findViewById(R.id.btn_delete_number).performClick();
		idle();
		press(DialogAction.POSITIVE);
		// The delete removed 5550003 from every campaign's rows, and TOTAL_CONT went from 3 to 2.
		assertEquals("0", query("select count(*) from LIST where PHONE_NUMBER='5550003'"));
		assertEquals("2", query("select TOTAL_CONT from CAMPAIGN where CAMP_ID=?", "" + id));
	}

	// The one number left cannot be deleted.
	@Test
	public void theLastNumberCannotBeDeleted() {
		int id = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001");
		ViewReport report = report("Spring");
		popup(row((ListView) report.findViewById(R.id.numlist), 0), R.id.delete);
		// With a single number left, the confirmed delete is refused by a toast; LIST and
		// TOTAL_CONT stay as they were.
		press(DialogAction.POSITIVE);
		assertEquals("Sorry, you can not delete this number", toast());
		assertEquals("5550001", query("select PHONE_NUMBER from LIST where CAMP_ID=?", "" + id));
		assertEquals("1", query("select TOTAL_CONT from CAMPAIGN where CAMP_ID=?", "" + id));
	}

	// Long-press Edit on a number opens EditNumber with ButtonName; Update rewrites the row.
	@Test
	public void longPressEditOpensEditNumber() {
		int id = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001", "5550002");
		ViewReport report = report("Spring");
		// Row 1 is 5550002. The long-press menu's Edit starts EditNumber instead of showing the
		// popup's dialog.
		pick(row((ListView) report.findViewById(R.id.numlist), 1), "Edit");
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals(EditNumber.class.getName(), edit.getComponent().getClassName());
		assertEquals("Edit", edit.getStringExtra("ButtonName"));
		assertEquals("5550002", edit.getStringExtra("PHONE"));
		EditNumber screen = Robolectric.buildActivity(EditNumber.class, edit).setup().get();
		EditText box = (EditText) screen.findViewById(R.id.editNumberEdit);
		assertEquals("5550002", box.getText().toString());
		box.setText("5557777");
		// Update rewrites the row in LIST and finishes the screen.
		screen.findViewById(R.id.updateButton).performClick();
		assertEquals("1", query("select count(*) from LIST where PHONE_NUMBER='5557777' and CAMP_ID=?", "" + id));
		assertEquals("0", query("select count(*) from LIST where PHONE_NUMBER='5550002'"));
		assertTrue(screen.isFinishing());
	}

	// The drawer's second row shows the five pages, each listing its campaigns; the FAB adds one.
	@Test
	public void drawerOpensTheCampaignPages() {
		campaign("Fresh", CampStatus.NEW_CAMP, "a", "5550001");
		campaign("Going", CampStatus.RUNNING_CAMP, "b", "5550002");
		campaign("Held", CampStatus.PAUSED_CAMP, "c", "5550003");
		campaign("Done", CampStatus.FINISHED_CAMP, "d", "5550004");
		// Going is RUNNING. With this wait, SendSMS is still busy with it when the pages show,
		// which the refused Start further down relies on.
		slowSending();
		ViewPager pager = pages();
		assertTrue(pager.getAdapter() instanceof ViewPagerAdapter);
		// Page 0 is the dashboard, and pages 1 to 4 list new, running, paused and finished
		// campaigns, one of each here.
		assertEquals(5, pager.getAdapter().getCount());
		// The dashboard lists all four campaigns, whatever their status.
		assertEquals(4, DashBoard.listAll.getAdapter().getCount());
		String[] names = { "Fresh", "Going", "Held", "Done" };
		for (int page = 1; page <= 4; page++) {
			pager.setCurrentItem(page, false);
			idle();
			// Each page's list is read through its class's static lView1.
			ListView list = page == 1 ? NewCamp.lView1 : page == 2 ? RunningCamp.lView1
					: page == 3 ? PausedCamp.lView1 : FinishedCamp.lView1;
			assertEquals(1, list.getAdapter().getCount());
			assertEquals(names[page - 1], name(row(list, 0)));
		}
		// Going is being sent, so a page's Start is refused.
		pick(row(FinishedCamp.lView1, 0), "Start");
		AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("One Camp Is Already Running", shadowOf(refused).getTitle().toString());
		assertEquals("" + CampStatus.FINISHED_CAMP, query("select STATUS from CAMPAIGN where CAMPAIGN_NAME='Done'"));
		// The FAB on the current page, the Finished one, opens AddNewCamp.
		current(pager).getView().findViewById(R.id.add).performClick();
		assertEquals(AddNewCamp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	// Long-press menus act on their row, also on a page left and shown again. The New
	// page's Delete Campaign asks, deletes that campaign and the page drops it; the Paused page's
	// Start sends through the service the dashboard bound, and the campaign finishes.
	@Test
	public void pageLongPressMenuActsOnTheRow() {
		int id = campaign("Fresh", CampStatus.NEW_CAMP, "a", "5550001");
		int held = campaign("Held", CampStatus.PAUSED_CAMP, "c", "5550003");
		ViewPager pager = pages();
		// Page 4 lies beyond the single neighbour a ViewPager keeps on each side by default, so
		// coming back to page 1 shows a New page whose view was built again.
		for (int page : new int[] { 1, 2, 3, 4, 1 }) {
			pager.setCurrentItem(page, false);
			idle();
		}
		pick(row(NewCamp.lView1, 0), "Delete Campaign");
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Sure want to delete", shadowOf(ask).getTitle().toString());
		// The positive button confirms the delete, and idle lets the page refresh.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// query gives null when no row matches, so both the campaign and its LIST rows are gone.
		assertEquals(null, query("select CAMPAIGN_NAME from CAMPAIGN where CAMP_ID=?", "" + id));
		assertEquals(null, query("select PHONE_NUMBER from LIST where CAMP_ID=?", "" + id));
		assertEquals("Held", query("select CAMPAIGN_NAME from CAMPAIGN"));
		assertEquals(0, NewCamp.lView1.getAdapter().getCount());

		pager.setCurrentItem(3, false);
		idle();
		// Page 3 is Paused. Its Start asks first, and the positive button lets SendSMS send Held's
		// single number.
		pick(row(PausedCamp.lView1, 0), "Start");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Once Held reads as finished, the SMS destination, the number's status and a PRO_CONT of
		// 1 show what was sent.
		waitFor("" + CampStatus.FINISHED_CAMP, "select STATUS from CAMPAIGN where CAMP_ID=?", "" + held);
		assertEquals("5550003", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("" + MsgStatus.SENT, query("select STATUS from LIST where CAMP_ID=?", "" + held));
		assertEquals("1", query("select PRO_CONT from CAMPAIGN where CAMP_ID=?", "" + held));
	}

	// The dashboard and the Running page, shown empty with "No campaign", drop the label when
	// they show again with a campaign to list.
	@Test
	public void anEmptyPageDropsItsLabelWhenItListsACampaign() {
		ViewPager pager = pages();
		// With page 1 current, its neighbours, pages 0 and 2, have views, so both no_item labels
		// can be read.
		pager.setCurrentItem(1, false);
		idle();
		View dashboard = page(pager, 0).getView().findViewById(R.id.no_item);
		View running = page(pager, 2).getView().findViewById(R.id.no_item);
		assertEquals(View.VISIBLE, dashboard.getVisibility());
		assertEquals(View.VISIBLE, running.getVisibility());
		campaign("Going", CampStatus.RUNNING_CAMP, "b", "5550002");
		// Pausing and resuming the home screen shows the pages again, now with a running campaign
		// to list.
		home.pause().resume();
		idle();
		assertEquals(View.GONE, dashboard.getVisibility());
		assertEquals(View.GONE, running.getVisibility());
		assertEquals(1, RunningCamp.lView1.getAdapter().getCount());
	}

	// A page that bound SendSMS itself, the service not running then, lets that binding go
	// with its view; a page that took the dashboard's binding leaves it.
	@Test
	public void aPageLetsGoOfTheBindingItMade() {
		ViewPager pager = pages();
		NewCamp fresh = (NewCamp) page(pager, 1);
		// The service is stopped, so the Running page built next finds it not running and binds on
		// its own.
		service.destroy();
		pager.setCurrentItem(2, false);
		idle();
		RunningCamp running = (RunningCamp) current(pager);
		assertTrue(shadowOf(app).getBoundServiceConnections().contains(running.mConnection));
		// At item 4 the pager keeps only pages 3 and 4, so page 2 loses its view.
		pager.setCurrentItem(4, false);
		idle();
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(running.mConnection));
		assertFalse(shadowOf(app).getUnboundServiceConnections().contains(fresh.mConnection));
	}

	private ViewReport report(String name) {
		// CID and STATUS are read from the database by name. Since query gives null when nothing
		// matches, parseInt throws when no campaign has that name.
		Intent open = new Intent(app, ViewReport.class).putExtra("NAME", name)
				.putExtra("CID", Integer.parseInt(query("select CAMP_ID from CAMPAIGN where CAMPAIGN_NAME=?", name)))
				.putExtra("STATUS", Integer.parseInt(query("select STATUS from CAMPAIGN where CAMPAIGN_NAME=?", name)));
		ViewReport report = Robolectric.buildActivity(ViewReport.class, open).setup().get();
		// idle runs the work the report posted during setup before the test reads its views.
		idle();
		return report;
	}

	/** The launcher that pages() starts. */
	private ActivityController<HomeActivity> home;

	private ViewPager pages() {
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		idle();
		ListView drawer = (ListView) home.get().findViewById(R.id.left_drawer);
		// The drawer child at index 2 is the entry that shows the pager in content_frame.
		drawer.performItemClick(drawer.getChildAt(2), 2, 2);
		idle();
		Fragment shown = home.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// The fragment in content_frame must be MyPager, whose view holds the pager.
		assertTrue(shown instanceof MyPager);
		return (ViewPager) shown.getView().findViewById(R.id.pager);
	}

	/** Once bound, SendSMS sends a running campaign's first number and then waits this interval. */
	private void slowSending() {
		// commit writes the value before it returns, so time is stored before any later binding
		// starts sending.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("time", 600).commit();
	}

	private static Fragment current(ViewPager pager) {
		return page(pager, pager.getCurrentItem());
	}

	private static Fragment page(ViewPager pager, int position) {
		// instantiateItem returns the fragment for that page. The tests use it for pages the pager
		// is showing or keeping as neighbours.
		return (Fragment) pager.getAdapter().instantiateItem(pager, position);
	}

	private void sent(int campId, String number) {
		// STATUS 1 is the value the report shows as (SENT).
		execute("update LIST set STATUS=1 where CAMP_ID=? and PHONE_NUMBER=?", campId, number);
	}

	private EditText field(int id) {
		// Looks in the custom view of the base class's latest dialog, so that dialog must be open.
		return (EditText) dialog().getCustomView().findViewById(id);
	}

	/** Fills the latest temp_edit dialog and presses SAVE. */
	private void save(String name, String msg) {
		field(R.id.edit_camp_name).setText(name);
		field(R.id.edit_camp_message).setText(msg);
		press(DialogAction.POSITIVE);
	}

	/** Clicks the row's "⋮" and picks an item of the popup it shows. */
	private void popup(View row, int item) {
		row.findViewById(R.id.dot_img).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// The popup's listener is called directly with the chosen item, as a tap on that item
		// would call it.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
		idle();
	}

	/** Long-presses a list row and clicks the item so titled in the context menu it shows. */
	private void pick(View row, String title) {
		// performLongClick returns true only when a listener took the press, so a row without a
		// long-press menu fails here.
		assertTrue(row.performLongClick());
		idle();
		// The context menu appears as an AlertDialog whose list items are the MenuItems
		// themselves.
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		ListAdapter adapter = items.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (title.equals(((MenuItem) adapter.getItem(i)).getTitle().toString())) {
				// performItemClick with a null view and the position as id selects that menu item.
				items.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no " + title + " in the long-press menu");
	}

	/** The row view the list shows at a position, after laying the list out. */
	private static View row(ListView list, int position) {
		// Measuring at exactly 480 by 800 and laying out makes the list create its visible
		// children. Only rows that fit that height can be returned, and the index is taken
		// relative to the first visible row.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.text1)).getText().toString();
	}

	/** "number status" of each row the report's list shows. */
	private static List<String> shown(ListView numbers) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < numbers.getAdapter().getCount(); i++) {
			View row = row(numbers, i);
			// The two texts are joined with one space, so an empty status leaves "5550002 " with a
			// trailing space.
			rows.add(((TextView) row.findViewById(R.id.number)).getText() + " "
					+ ((TextView) row.findViewById(R.id.status)).getText());
		}
		return rows;
	}
}
