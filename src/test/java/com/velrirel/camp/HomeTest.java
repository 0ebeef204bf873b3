/*
 * Drives HomeActivity and the screens reached from it: the campaign lists, drawer, filter,
 * interval dialogs, feedback, sharing, the More screen and gateways. Results are checked through
 * views, started intents, toasts, dialogs and Campaign.db. Each test starts from CampTestBase's
 * reset state and builds its screens with Robolectric. Private helpers wrap the repeated steps.
 * feedbackServer points HTTP at a local server through JVM proxy properties, and noProxy clears
 * them after every test.
 */
package com.velrirel.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.velrirel.stubs.FeedbackServerStub;
import com.velrirel.util.CampStatus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/** The home screen and what its toolbar, menu and More screen offer. */
public class HomeTest extends CampTestBase {

	/**
	 * setup runs the whole create, start, resume sequence. The extra idle drains anything posted
	 * to the main looper before the caller asserts.
	 */
	private HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		return home;
	}

	private TextView row(ListView list, int position, int id) {
		// Passes no convertView, so the row is built fresh for that position, whatever the
		// ListView itself has laid out.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	@Test
	public void openingTheAppShowsTheCampaignsAndTheDrawer() {
		campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001", "5550002");
		campaign("Summer", CampStatus.PAUSED_CAMP, "hi", "5550003", "5550004", "5550005");
		// Summer has 3 numbers with 1 processed; the row therefore shows 1 processed and 1/3 as a
		// percentage.
		execute("update CAMPAIGN set PRO_CONT=1 where CAMPAIGN_NAME='Summer'");
		HomeActivity home = home();

		ListView all = (ListView) home.findViewById(R.id.allCampList);
		assertEquals(2, all.getAdapter().getCount());
		assertEquals("Spring", row(all, 0, R.id.text1).getText().toString());
		assertEquals("New", row(all, 0, R.id.arrow).getText().toString());
		assertEquals("Paused", row(all, 1, R.id.arrow).getText().toString());
		assertEquals("(1 /", row(all, 1, R.id.text2).getText().toString());
		// 1/3 is 33.333…%, shown with two decimals and a point.
		assertEquals("33.33%", row(all, 1, R.id.percentage).getText().toString());
		// A decimal comma in the locale changes nothing.
		Locale locale = Locale.getDefault();
		// The German default format writes the same value as 33,33, so this catches a percentage
		// formatted with the default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("33.33%", row(all, 1, R.id.percentage).getText().toString());
		} finally {
			// Locale.setDefault is JVM-wide, so it is restored even when the assertion fails, or
			// later tests would inherit it.
			Locale.setDefault(locale);
		}
		// The status lists hold their own campaigns.
		ListView fresh = (ListView) home.findViewById(R.id.newCampLst);
		ListView held = (ListView) home.findViewById(R.id.pausedCampLst);
		assertEquals(1, fresh.getAdapter().getCount());
		assertEquals("Spring", row(fresh, 0, R.id.text1).getText().toString());
		assertEquals(1, held.getAdapter().getCount());
		assertEquals("Summer", row(held, 0, R.id.text1).getText().toString());

		ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
		// Three rows: position 0 is a header with no rowText, as the next test shows, then
		// Dashboard and Help.
		assertEquals(3, drawer.getAdapter().getCount());
		TextView dashboard = (TextView) drawer.getAdapter().getView(1, null, drawer).findViewById(R.id.rowText);
		assertEquals("Dashboard", dashboard.getText().toString());
		// Compared with the Typeface that TypeFaces caches for Calibri.ttf.
		assertEquals(TypeFaces.getTypeFace(home, "Calibri.ttf"), dashboard.getTypeface());
		// The base class resets mService to null, so a value here means opening the home screen
		// bound SendSMS.
		assertTrue(DashBoard.mService != null);
	}

	@Test
	public void drawerRowsGivenAnotherRowsViewShowTheirOwn() {
		ListView drawer = (ListView) home().findViewById(R.id.left_drawer);
		View header = drawer.getAdapter().getView(0, null, drawer);
		// Hands the header's view in as convertView; the adapter has to build a proper Help row
		// instead of reusing it.
		View help = drawer.getAdapter().getView(2, header, drawer);
		assertEquals("Help", ((TextView) help.findViewById(R.id.rowText)).getText().toString());
		// The reverse case: a Help row offered for position 0 must not be reused, since the header
		// has no rowText.
		assertNull(drawer.getAdapter().getView(0, help, drawer).findViewById(R.id.rowText));
	}

	@Test
	public void theStoredNumbersAreListedOnceHoweverOftenTheyAreRead() {
		campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001", "5550002");
		MyApp myApp = (MyApp) app;
		// Reads before and after display must still give each stored number once, in insertion
		// order.
		myApp.getCheckPosition();
		myApp.display();
		assertEquals(Arrays.asList("5550001", "5550002"), myApp.getCheckPosition());
	}

	@Test
	public void theFilterShowsOnlyTheTickedStates() {
		campaign("Spring", CampStatus.NEW_CAMP, "hello", "5550001");
		campaign("Summer", CampStatus.PAUSED_CAMP, "hi", "5550003");
		campaign("Autumn", CampStatus.FINISHED_CAMP, "hey", "5550004");
		HomeActivity home = home();
		ImageView filter = (ImageView) home.findViewById(R.id.filter_list);

		// The filter dialog starts with every state ticked; with finished and paused cleared, only
		// the NEW campaign remains.
		filter.performClick();
		((CheckBox) dialog().getCustomView().findViewById(R.id.finished)).setChecked(false);
		((CheckBox) dialog().getCustomView().findViewById(R.id.paused)).setChecked(false);
		press(DialogAction.POSITIVE);
		ListView all = (ListView) home.findViewById(R.id.allCampList);
		assertEquals(1, all.getAdapter().getCount());
		assertEquals("Spring", row(all, 0, R.id.text1).getText().toString());
		// getCreatedFromResId tells which drawable the icon was last set from; the green one marks
		// an active filter.
		assertEquals(R.drawable.ic_filter_list_green, shadowOf(filter.getDrawable()).getCreatedFromResId());

		filter.performClick();
		((CheckBox) dialog().getCustomView().findViewById(R.id.finished)).setChecked(true);
		((CheckBox) dialog().getCustomView().findViewById(R.id.paused)).setChecked(true);
		// Ticking both back restores all three campaigns and the plain icon.
		press(DialogAction.POSITIVE);
		assertEquals(3, ((ListView) home.findViewById(R.id.allCampList)).getAdapter().getCount());
		assertEquals(R.drawable.ic_filter_list, shadowOf(filter.getDrawable()).getCreatedFromResId());
	}

	private void homeInterval(HomeActivity home, String text) {
		// Opens the options-menu interval dialog, types into setnum and presses the positive
		// action.
		shadowOf(home).clickMenuItem(R.id.set_interval);
		((EditText) dialog().getCustomView().findViewById(R.id.setnum)).setText(text);
		press(DialogAction.POSITIVE);
	}

	private int time() {
		// 20 is only the fallback when the key is absent; the base class stores 1 before each
		// test.
		return PreferenceManager.getDefaultSharedPreferences(app).getInt("time", 20);
	}

	@Test
	public void setIntervalSavesTheSeconds() {
		// The home-screen dialog stores the typed seconds and confirms with a toast.
		homeInterval(home(), "30");
		assertEquals("Time Successfully Updated !", toast());
		assertEquals(30, time());
	}

	/** Enters text in the More screen's or the Settings screen's interval dialog and saves. */
	private void alertInterval(String text) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) alert.findViewById(R.id.setnum)).setText(text);
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void theIntervalChecksRefuseWhatTheyShould() {
		HomeActivity home = home();
		// Text that is not a number is refused before any range check.
		homeInterval(home, "abc");
		assertEquals("Please enter the duration (in seconds)", toast());
		homeInterval(home, "3");
		assertEquals("The value should be less than or equal to 5.", toast());
		// Both refusals leave the stored interval at the 1 the base class set.
		assertEquals(1, time());

		// On the More screen, facebookbtn opens an AlertDialog interval prompt, unlike the
		// MaterialDialog on the home screen.
		AdditionalInfo more = Robolectric.buildActivity(AdditionalInfo.class).setup().get();
		more.findViewById(R.id.facebookbtn).performClick();
		alertInterval("10");
		// Values under 20 are refused here, and time stays 1.
		assertEquals("Set value grater or equal to 20 Sec.", toast());
		assertEquals(1, time());

		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		ListView list = (ListView) settings.findViewById(R.id.setting);
		// The first Settings row opens the same kind of AlertDialog; performItemClick needs a
		// view, so a freshly built row view is passed.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		alertInterval("10");
		assertEquals("Set value grater or equal to 20 Sec.", toast());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		alertInterval("25");
		// 25 clears the 20-second floor and is stored.
		assertEquals(25, time());
	}

	/** Types text in the feedback dialog of the activity and submits it; waits for the answer. */
	private void sendFeedback(HomeActivity home, String text) throws InterruptedException {
		((EditText) dialog().getCustomView().findViewById(R.id.txt_feedback)).setText(text);
		press(DialogAction.POSITIVE);
		// The answer arrives off the main thread. This loop polls up to 100 times at 100 ms, about
		// 10 s, while the input title still shows. Empty text skips the wait because it never
		// reaches the server.
		for (int i = 0; i < 100 && !text.isEmpty() && dialog().getTitleView().getText().toString().equals("Enter Feedback"); i++) {
			Thread.sleep(100);
			idle();
		}
	}

	/** Starts the feedback server stand-in and points the app's HTTP at it, as a run does. */
	private FeedbackServerStub feedbackServer() throws Exception {
		FeedbackServerStub server = new FeedbackServerStub();
		// These standard JVM properties make HttpURLConnection send every http request to the
		// local server, whatever host the URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	@After
	public void noProxy() {
		// Cleared after each test so no later request goes to a port whose server has stopped.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		FeedbackServerStub server = feedbackServer();
		try {
			HomeActivity home = home();
			shadowOf(home).clickMenuItem(R.id.feedback);
			sendFeedback(home, "good app");
			assertEquals("Your feedback submitted successfully.", dialogText());
			// The server keeps each request's fields as a map, in arrival order.
			Map<String, String> fields = server.received.get(0);
			assertEquals("good app", fields.get("feedback"));
			// Besides the text, the request carries the app name and version name.
			assertEquals("Campaign", fields.get("appname"));
			assertEquals("1.0", fields.get("appversionname"));

			// Feedback opens the same dialog in onCreate, so sendFeedback can type into it
			// straight away.
			Feedback screen = Robolectric.buildActivity(Feedback.class).setup().get();
			idle();
			sendFeedback(screen, "more & faster?");
			assertEquals("Your feedback submitted successfully.", dialogText());
			// The & and ? arrive unchanged in the feedback field, so characters special in URLs
			// survive the trip.
			assertEquals("more & faster?", server.received.get(1).get("feedback"));
		} finally {
			// In finally so the server's port is released even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void feedbackThatCannotGoOutIsToldSo() throws Exception {
		FeedbackServerStub server = feedbackServer();
		HomeActivity home = home();
		shadowOf(home).clickMenuItem(R.id.feedback);
		sendFeedback(home, "");
		// Empty text only gets a thank-you toast, and the server receives nothing.
		assertEquals("Thanks for submitting your Feedback", toast());
		assertTrue(server.received.isEmpty());

		// With the server stopped the request fails, and the app reports no network even though
		// one is active.
		server.stop();
		shadowOf(home).clickMenuItem(R.id.feedback);
		sendFeedback(home, "good app");
		assertEquals("No network Found, Please check your internet connection.", dialogText());

		// With no active network at all, the same message appears.
		shadowOf((ConnectivityManager) app.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(home).clickMenuItem(R.id.feedback);
		sendFeedback(home, "good app");
		assertEquals("No network Found, Please check your internet connection.", dialogText());
	}

	@Test
	public void sharingHandsOnTheTextAndTheLogo() {
		HomeActivity home = home();
		home.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// The share button starts a chooser; the actual ACTION_SEND is inside it under
		// EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Checkout nice Bulk SMS application"));
		home.findViewById(R.id.refine_btn).performClick();
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		// friendbtn closes the share dialog and starts a second chooser with a different text.
		share.findViewById(R.id.friendbtn).performClick();
		assertFalse(share.isShowing());
		Intent friend = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(friend.getStringExtra(Intent.EXTRA_TEXT).startsWith("Checkout exciting mobile applications"));

		AddNewCamp add = Robolectric.buildActivity(AddNewCamp.class).setup().get();
		add.findViewById(R.id.refine_btn).performClick();
		// On AddNewCamp, facebookbtn writes ScreenShot.png to external storage before starting
		// PostOnFacebook; a non-zero length shows the picture was written.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.facebookbtn).performClick();
		File picture = new File(Environment.getExternalStorageDirectory(), "ScreenShot.png");
		assertTrue(picture.length() > 0);
		Intent fb = shadowOf(add).getNextStartedActivity();
		assertEquals(PostOnFacebook.class.getName(), fb.getComponent().getClassName());

		// Built with the intent AddNewCamp started, so the SCHEDULE_SHARING text is carried
		// through.
		PostOnFacebook post = Robolectric.buildActivity(PostOnFacebook.class, fb).setup().get();
		Intent toFacebook = shadowOf(post).getNextStartedActivity();
		assertEquals("com.facebook.katana", toFacebook.getPackage());
		assertEquals(fb.getStringExtra(PostOnFacebook.SCHEDULE_SHARING), toFacebook.getStringExtra(Intent.EXTRA_TEXT));
		// Uri.fromFile gives a file URI whose path is the file's absolute path.
		assertEquals(picture.getAbsolutePath(), ((android.net.Uri) toFacebook.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The screen closes itself right after handing off.
		assertTrue(post.isFinishing());

		add.findViewById(R.id.refine_btn).performClick();
		// smsbtn opens a web page with ACTION_VIEW rather than sharing.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.smsbtn).performClick();
		Intent page = shadowOf(add).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.facebook.com/ExampleApp", page.getDataString());
	}

	@Test
	public void theMoreScreenOpensAboutUsAndHelp() {
		HomeActivity home = home();
		home.findViewById(R.id.more_btn).performClick();
		Intent more = shadowOf(home).getNextStartedActivity();
		assertEquals(AdditionalInfo.class.getName(), more.getComponent().getClassName());

		AdditionalInfo info = Robolectric.buildActivity(AdditionalInfo.class, more).setup().get();
		info.findViewById(R.id.aboutusbtn).performClick();
		Intent about = shadowOf(info).getNextStartedActivity();
		// aboutusbtn starts HomeActivity with an intent that shows the about page; its header
		// exists and is not the help title.
		HomeActivity aboutHost = Robolectric.buildActivity(HomeActivity.class, about).setup().get();
		idle();
		TextView header = (TextView) aboutHost.findViewById(R.id.txt_header);
		assertNotNull(header);
		assertFalse("View Help".equals(header.getText().toString()));
		// AdditionalInfo closes after launching the about page.
		assertTrue(info.isFinishing());
		aboutHost.findViewById(R.id.refine_btn).performClick();
		// The about page keeps the share dialog, whose facebookbtn still starts PostOnFacebook.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.facebookbtn).performClick();
		assertEquals(PostOnFacebook.class.getName(), shadowOf(aboutHost).getNextStartedActivity().getComponent().getClassName());

		// A fresh AdditionalInfo is built each time because the previous one is finishing.
		info = Robolectric.buildActivity(AdditionalInfo.class, more).setup().get();
		info.findViewById(R.id.newsbtn).performClick();
		HomeActivity helpHost = Robolectric.buildActivity(HomeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		idle();
		assertEquals("View Help", ((TextView) helpHost.findViewById(R.id.txt_header)).getText().toString());
		assertEquals(app.getString(R.string.help), ((TextView) helpHost.findViewById(R.id.about_text)).getText().toString());
		// The help page replaces the campaign layout, so the campaign list view is absent.
		assertNull(helpHost.findViewById(R.id.allCampList));

		info = Robolectric.buildActivity(AdditionalInfo.class, more).setup().get();
		info.findViewById(R.id.poweredbtn).performClick();
		// poweredbtn opens the Feedback screen.
		assertEquals(Feedback.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aGatewayIsSavedAndListed() {
		GatewayList gateways = Robolectric.buildActivity(GatewayList.class).setup().get();
		gateways.findViewById(R.id.btn_add_gateway).performClick();
		Intent add = shadowOf(gateways).getNextStartedActivity();
		// Built from the intent that the add button started.
		AddGateway form = Robolectric.buildActivity(AddGateway.class, add).setup().get();
		((EditText) form.findViewById(R.id.gtw_name)).setText("Office");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("Please Enter Gateway Url", toast());
		// With only a name filled in, submit is refused for the missing URL and the form stays
		// open.
		assertFalse(form.isFinishing());

		((EditText) form.findViewById(R.id.gtw_url)).setText("http://sms.example/send");
		((EditText) form.findViewById(R.id.gtw_phone)).setText("5550100");
		((EditText) form.findViewById(R.id.gtw_msg)).setText("msg");
		((EditText) form.findViewById(R.id.gtw_method)).setText("GET");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("Gateway added successfully", toast());
		// With every field filled, the row is inserted and the form closes.
		assertTrue(form.isFinishing());

		// A new GatewayList loads the list in onResume during setup, so the saved row shows
		// without going back.
		gateways = Robolectric.buildActivity(GatewayList.class).setup().get();
		ListView list = (ListView) gateways.findViewById(R.id.gateway_list);
		// getItem returns the name string from DbRetrive's list.
		assertEquals("Office", list.getAdapter().getItem(0));
	}
}
