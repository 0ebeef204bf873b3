/*
 * Drives the campaign screens the way a user would and checks the results in Campaign.db and in
 * Robolectric's shadow SMS manager. The private helpers open the dashboard, tap a campaign's row
 * to open its report, and press the report's play/pause button and dialog actions. The base class
 * provides the dialogs, queries, polling and idling these helpers use. While the base class polls,
 * the overridden polled hook copies each new text into sends, and the assertions then read sends
 * in send order.
 */
package com.velrirel.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.velrirel.db.DatabaseHelper;
import com.velrirel.util.CampStatus;
import com.velrirel.util.ConstantVariables;
import com.velrirel.util.MsgStatus;
import com.velrirel.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Sending campaigns: start, pause and resume, delete, exit, the service's
 * notification, and the rules they rest on. SendSMS sends from its own thread, one text a
 * second: the tests poll Campaign.db and the SMS manager, running the main looper meanwhile.
 */
public class SendingTest extends CampTestBase {

	/** Each text SendSMS handed to the SMS manager while the test polled, in order. */
	private final List<TextSmsParams> sends = new ArrayList<TextSmsParams>();

	@Before
	public void noTextYet() {
		// Clearing the last text here means lastText and polled start from null in each test, so
		// any text they see was sent by this test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	@Test
	public void startingFromTheReportSendsEachNumberAndFinishes() {
		// campaign takes a name, a starting status, the message and the numbers, and returns the
		// new CAMP_ID.
		int id = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001", "5550002", "5550003");
		ViewReport report = report(dashboard(), "Spring");
		// On a campaign that has not started, the play/pause button asks whether to start it
		// rather than to pause it.
		report.findViewById(R.id.btn_pause).performClick();
		idle();
		assertTrue(dialogText().startsWith("Are you sure you want to start this campaign ?"));
		press(DialogAction.POSITIVE);
		assertEquals("Running Campaign", ViewReport.txt_status.getText().toString());

		// waitFor keeps polling until the query returns the expected value. With one text a
		// second, three numbers take about three seconds.
		waitFor("" + CampStatus.FINISHED_CAMP, "select STATUS from CAMPAIGN where CAMP_ID=?", "" + id);
		assertEquals(3, sends.size());
		for (int i = 0; i < 3; i++) {
			// Texts go out in the order the numbers were added: i = 0 gives 5550001.
			assertEquals("555000" + (i + 1), sends.get(i).getDestinationAddress());
			assertEquals("hello", sends.get(i).getText());
		}
		// sent counts the list rows with STATUS 1, and PRO_CONT must match that count.
		assertEquals("3", sent(id));
		assertEquals("3", query("select PRO_CONT from CAMPAIGN where CAMP_ID=?", "" + id));
	}

	@Test
	public void startIsRefusedWithoutAMessageAndWhileAnotherCampaignRuns() {
		// A message made only of spaces counts as unset, so this campaign's start is refused.
		int blank = campaign("Blank", CampStatus.NEW_CAMP, "   ", "5550001");
		// Spring goes on sending (five numbers, five seconds) while Summer's report opens.
		campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550002", "5550004", "5550005", "5550006", "5550007");
		int summer = campaign("Summer", CampStatus.NEW_CAMP, "hi", "5550003");
		HomeActivity home = dashboard();

		report(home, "Blank").findViewById(R.id.btn_pause).performClick();
		idle();
		assertEquals("Please set Campaign message first.", dialogText());
		// The refusal dialog hides OK and leaves only Back, so it cannot start anything.
		assertEquals(View.GONE, dialog().getActionButton(DialogAction.POSITIVE).getVisibility());
		assertEquals("Back", dialog().getActionButton(DialogAction.NEGATIVE).getText().toString());
		press(DialogAction.NEGATIVE);
		assertEquals("0", query("select STATUS from CAMPAIGN where CAMP_ID=?", "" + blank));

		// Spring must be running before Summer's play button is pressed, so that Summer hits the
		// one-campaign-at-a-time rule.
		start(report(home, "Spring"));
		report(home, "Summer").findViewById(R.id.btn_pause).performClick();
		idle();
		assertEquals("One Camp Is Already Running", dialogText());
		assertEquals("0", query("select STATUS from CAMPAIGN where CAMP_ID=?", "" + summer));
	}

	@Test
	public void pausingTheRunningReportStopsSendingAndResumingSendsTheRest() {
		// Six numbers: some stay unsent while the report opens, even on a first, slow opening.
		int id = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001", "5550002", "5550003", "5550004",
				"5550005", "5550006");
		// What AddNewCamp's "Yes, Start now" leaves for the dashboard it opens.
		DashBoard.shuldCampRun = true;
		// Names the campaign that the dashboard's start prompt starts.
		ConstantVariables.camp_selected = "Spring";
		HomeActivity home = dashboard();
		// This prompt is a platform AlertDialog, unlike the report's material dialogs, so it is
		// found through ShadowAlertDialog.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getTitle().toString().startsWith("Are you sure you want to start this campaign ?"));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		// A report opened on the running campaign pauses it from its play/pause button.
		ViewReport report = report(home, "Spring");
		assertEquals("Running Campaign", ViewReport.txt_status.getText().toString());
		report.findViewById(R.id.btn_pause).performClick();
		idle();
		// The trailing space is part of the dialog text and must match exactly.
		assertEquals("Are you sure you want to pause this campaign ? ", dialogText());
		press(DialogAction.POSITIVE);
		// STATUS 2 is the paused state, the same value as PAUSED_CAMP in the two-campaign test.
		assertEquals("2", query("select STATUS from CAMPAIGN where CAMP_ID=?", "" + id));
		assertSendingStopped(id, 6);

		// The same button now resumes the campaign: OK sets STATUS back to 1, and the unsent
		// numbers follow.
		report.findViewById(R.id.btn_pause).performClick();
		idle();
		press(DialogAction.POSITIVE);
		assertEquals("1", query("select STATUS from CAMPAIGN where CAMP_ID=?", "" + id));
		waitFor("" + CampStatus.FINISHED_CAMP, "select STATUS from CAMPAIGN where CAMP_ID=?", "" + id);
		assertEquals("6", sent(id));
		// PRO_CONT counts the texts handed to the radio: each number went out once.
		assertEquals("6", query("select PRO_CONT from CAMPAIGN where CAMP_ID=?", "" + id));
		assertEquals("5550006", lastText().getDestinationAddress());
	}

	// A campaign paused, then another started within the send interval (2 s): the paused one sends
	// nothing more, and the other sends all its numbers before it is marked finished.
	@Test
	public void pausingOneCampaignAndStartingAnotherSendsOnlyTheOther() {
		// The send interval is read from the "time" preference in seconds. It is committed before
		// the dashboard opens the service.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("time", 2).commit();
		int spring = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001", "5550002");
		int summer = campaign("Summer", CampStatus.NEW_CAMP, "hi", "5550011", "5550012", "5550013");
		HomeActivity home = dashboard();
		ViewReport report = report(home, "Spring");
		start(report);
		report.findViewById(R.id.btn_pause).performClick();
		idle();
		press(DialogAction.POSITIVE);
		start(report(home, "Summer"));
		waitFor("" + CampStatus.FINISHED_CAMP, "select STATUS from CAMPAIGN where CAMP_ID=?", "" + summer);
		assertEquals("3", sent(summer));
		// Exactly one of Spring's two texts left before the pause: 5550001 went out, and 5550002
		// must never appear in sends.
		assertEquals("1", sent(spring));
		assertEquals("" + CampStatus.PAUSED_CAMP, query("select STATUS from CAMPAIGN where CAMP_ID=?", "" + spring));
		for (TextSmsParams text : sends)
			assertFalse("5550002".equals(text.getDestinationAddress()));
	}

	@Test
	public void deleteRemovesOnlyThatCampaignAndIsDisabledWhileRunning() {
		int spring = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001", "5550002");
		int summer = campaign("Summer", CampStatus.NEW_CAMP, "hi", "5550003");
		HomeActivity home = dashboard();
		ViewReport running = report(home, "Spring");
		start(running);
		// btn_finish is the delete button. It stays disabled on the report of the running
		// campaign.
		assertFalse(running.findViewById(R.id.btn_finish).isEnabled());

		ViewReport report = report(home, "Summer");
		View delete = report.findViewById(R.id.btn_finish);
		assertTrue(delete.isEnabled());
		delete.performClick();
		idle();
		assertEquals("Sure you want to delete this campaign ?", dialogText());
		press(DialogAction.POSITIVE);
		// Delete removes the campaign row and all of its LIST rows, while Spring keeps both of its
		// numbers.
		assertEquals("0", query("select count(*) from CAMPAIGN where CAMP_ID=?", "" + summer));
		assertEquals("0", query("select count(*) from LIST where CAMP_ID=?", "" + summer));
		assertEquals("Spring", query("select CAMPAIGN_NAME from CAMPAIGN where CAMP_ID=?", "" + spring));
		assertEquals("2", query("select count(*) from LIST where CAMP_ID=?", "" + spring));
		// After deleting, the report closes itself.
		assertTrue(report.isFinishing());
	}

	@Test
	public void exitingWithTheBoxTickedPausesTheRunningCampaign() {
		int id = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001", "5550002", "5550003", "5550004",
				"5550005");
		HomeActivity home = dashboard();
		home.onBackPressed();
		idle();
		assertEquals("Do you want to exit ?", dialogText());
		// Cancelling the exit prompt keeps the dashboard open.
		press(DialogAction.NEGATIVE);
		assertFalse(home.isFinishing());

		start(report(home, "Spring"));
		home.onBackPressed();
		idle();
		assertEquals("Do you want to exit ?", dialog().getTitleView().getText().toString());
		((CheckBox) dialog().getCustomView().findViewById(R.id.check_running)).setChecked(true);
		press(DialogAction.POSITIVE);
		assertEquals("2", query("select STATUS from CAMPAIGN where CAMP_ID=?", "" + id));
		assertTrue(home.isFinishing());
		assertSendingStopped(id, 5);
	}

	@Test
	public void theServiceNotificationGoesWithTheService() {
		dashboard();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Binding SendSMS from the dashboard posts notification id 1.
		assertNotNull(shadowOf(nm).getNotification(1));
		service.destroy();
		// Destroying the service cancels its notification, which leaves no notification at all.
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void listStatusGivesTheReportLabelsAndCounts() {
		int id = campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550000", "5550001", "5550002", "5550003",
				"5550004");
		// Sets statuses 1 to 4 on 5550001 to 5550004 and leaves 5550000 at its initial status.
		// Each count (SENT, DEL, PEND, FLD) is therefore 1, and the labels run NOT PROCESSED,
		// SENT, DELIVERED, PENDING, FAILED in number order.
		for (int status = 1; status <= 4; status++)
			new DatabaseHelper(app).getWritableDatabase().execSQL("update LIST set STATUS=? where PHONE_NUMBER=?",
					new Object[] { status, "555000" + status });
		HashMap<String, String> counts = Util.getTM_CAMPAIGN(app, "Spring");
		for (String key : new String[] { "SENT", "DEL", "PEND", "FLD" })
			assertEquals(key, "1", counts.get(key));
		List<String> labels = new ArrayList<String>();
		for (HashMap<String, String> row : Util.getPhoneList(app, id, 0, new String[] { "%%" }, null))
			labels.add(row.get("STATUS"));
		assertEquals(Arrays.asList("NOT PROCESSED", "SENT", "DELIVERED", "PENDING", "FAILED"), labels);
	}

	@Test
	public void aCampaignLeftRunningGoesOnWhenTheDashboardConnectsAndEachRadioResultMarksItsOwnRow() throws Exception {
		// The campaign is stored as already running, so sending resumes as soon as the dashboard
		// connects to the service, with no start dialog.
		int id = campaign("Spring", CampStatus.RUNNING_CAMP, "hello", "5550001", "5550002");
		dashboard();
		waitFor("" + CampStatus.FINISHED_CAMP, "select STATUS from CAMPAIGN where CAMP_ID=?", "" + id);
		assertEquals(2, sends.size());
		assertEquals("5550002", lastText().getDestinationAddress());
		assertEquals("2", sent(id));

		// The results come after both sends: the second text's first, then a radio failure of the first.
		sends.get(1).getSentIntent().send(app, Activity.RESULT_OK, null);
		sends.get(1).getDeliveryIntent().send(app, Activity.RESULT_OK, null);
		sends.get(0).getSentIntent().send(app, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		// Idling lets the receivers handle the three broadcasts before their rows are read.
		idle();
		assertEquals("" + MsgStatus.GENERIC_FALIUR, status(id, "5550001"));
		assertEquals("" + MsgStatus.DELIVERED, status(id, "5550002"));
		assertEquals("1", Util.getTM_CAMPAIGN(app, "Spring").get("FLD"));
		// Each receiver went with its text's last result.
		for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers())
			assertFalse(receiver.getIntentFilter().getAction(0).startsWith("SMS_"));
	}

	/** The launcher as Robolectric starts it: the dashboard binds SendSMS, which the host creates then. */
	private HomeActivity dashboard() {
		// setup runs create, start and resume. The idle then runs work they posted, such as the
		// service binding.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		return home;
	}

	/** Taps the campaign's row on the dashboard and opens the report it asks for. */
	private ViewReport report(HomeActivity home, String name) {
		ListView all = (ListView) home.findViewById(R.id.allCampList);
		int row = 0;
		// Looks up the row index by the "camp" key in DashBoard.listall. A name that is not listed
		// runs past the end and throws.
		while (!name.equals(DashBoard.listall.get(row).get("camp")))
			row++;
		// The row's own view is passed with position and id both set to the row index, as a real
		// tap would.
		all.performItemClick(all.getAdapter().getView(row, null, all), row, row);
		// Robolectric only records the intent the click started, so the report is built from that
		// intent to receive its extras.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ViewReport.class.getName(), intent.getComponent().getClassName());
		ViewReport report = Robolectric.buildActivity(ViewReport.class, intent).setup().get();
		idle();
		return report;
	}

	/** The report's play button and OK on its start dialog. */
	private void start(ViewReport report) {
		report.findViewById(R.id.btn_pause).performClick();
		idle();
		press(DialogAction.POSITIVE);
	}

	private String sent(int campId) {
		// STATUS 1 is the SENT label, as the list-status test shows.
		return query("select count(*) from LIST where CAMP_ID=? and STATUS=1", "" + campId);
	}

	private String status(int campId, String number) {
		return query("select STATUS from LIST where CAMP_ID=? and PHONE_NUMBER=?", "" + campId, number);
	}

	private TextSmsParams lastText() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** After a pause: no text goes out for over a send interval, and some numbers stay unsent. */
	private void assertSendingStopped(int campId, int total) {
		poll(300); // a text the sender had already begun
		TextSmsParams last = lastText();
		String sentSoFar = sent(campId);
		// Waiting 1.5 s covers more than one send at the default one-second interval.
		poll(1500);
		// The shadow returns the same params object until a new text is sent, so identity shows
		// nothing went out.
		assertTrue(last == lastText());
		assertEquals(sentSoFar, sent(campId));
		assertEquals(sentSoFar, query("select PRO_CONT from CAMPAIGN where CAMP_ID=?", "" + campId));
		// The pause must land before the last number, or the test would prove nothing about
		// stopping.
		assertTrue(Integer.parseInt(sentSoFar) < total);
	}

	/** Records each new text. */
	@Override
	protected void polled() {
		// Only the latest text is visible. Comparing it by identity with the last recorded entry
		// keeps one text from being recorded on every poll.
		TextSmsParams last = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		if (last != null && (sends.isEmpty() || sends.get(sends.size() - 1) != last))
			sends.add(last);
	}
}
