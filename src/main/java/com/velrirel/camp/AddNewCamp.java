/*
 * Runs the screen for creating an SMS campaign. It collects a campaign name, a message and a
 * contact list taken from the phonebook or a CSV file, then checks and stores them. Most form
 * state sits in static fields of ConstantVariables, ContactList and DashBoard, because the contact
 * pickers finish this activity and a new instance must rebuild the form. On create,
 * DashBoard.add_com_flag decides whether that saved state is shown or the form starts blank. A
 * valid save writes the campaign and its list through Util, sends the name to the sending service
 * and asks whether to start now. It also wires a share dialog and a spinner that switches between
 * mobile and gateway sending.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrirel.camp.filechooser.FileChooser;
import com.velrirel.camp.helper.MyOnItemSelectedListener;
import com.velrirel.db.DatabaseHelper;
import com.velrirel.util.ConstantVariables;
import com.velrirel.util.DbRetrive;
import com.velrirel.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Handles clicks for every form button itself and item selection for the policy and gateway
 * spinners; the content spinner has its own MyOnItemSelectedListener.
 */
public class AddNewCamp extends ActionBarActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * These views are static, so other classes can reach them, but they always point at the views
	 * of the most recently created instance.
	 */
	public static Button m_btnMore;
	String htmlString = "<u>Download Sample CSV file</u>";

	public Button share_btn = null;
	/**
	 * Replaced with a new helper on each onCreate.
	 */
	public static DatabaseHelper db_helper = null; // database helper instance
	public static EditText campEdittext;
	public static EditText message;
	public static Button phonebookBtn, fileBtn, cancelButton, sButton,
			phoneButton;

	private Toolbar toolbar;

	static int spinnerPos = 0;
	private Button setting_btn;
	String selectedSpinnerItem;

	/**
	 * When 1, onCreate puts the loaded count on the phonebook button even though listType is 0.
	 */
	public static int file_but_not_selected = 0;

	TextView dow;

	/** This is for count seleted numbers **/
	TextView count;

	/** for dialog **/
	public Button smsbtn, facebookbtn, twitterbtn, friendbtn, cancelbtn;

	ArrayList<String> selectedNumberList;
	/**
	 * Dialog id used with showDialog and dismissDialog; onCreateDialog builds the share layout
	 * only for this id.
	 */
	private final int SHARE_DIALOG = 3;

	MyApp app;
	int time;
	SharedPreferences settings;
	Spinner spinner;

	public Spinner spinnerPolicy = null;
	public Spinner spinnerGateway = null;
	/**
	 * onItemSelected matches the chosen entry against these exact strings, so renaming an entry
	 * here stops the gateway spinner from toggling.
	 */
	private ArrayList<String> policyList = null;
	private ArrayList<String> gatewayList = null;
	ArrayAdapter<String> adapterPolicyList = null;
	ArrayAdapter<String> adapterGatewayList = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createnewcamp);

		/** This is for Tool Bar Layout **/
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); // setting up
																// back
		getSupportActionBar().setTitle("Add Campaign");

		db_helper = new DatabaseHelper(this); // instantiation of database
												// helper object
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to 20 when the preference has never been saved.
		time = settings.getInt("time", 20);

		ctx = this;

		app = (MyApp) getApplicationContext();

		/** This is for Selected Numbers List **/
		selectedNumberList = new ArrayList<>();

		/****************** Download feature text *******************/
		dow = (TextView) findViewById(R.id.donload);
		// Html.fromHtml renders the <u> tag, so the link text shows underlined.
		dow.setText(Html.fromHtml(htmlString));
		dow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Uri uri = Uri
						.parse("http://files.example/files/Sample_List.csv");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		campEdittext = (EditText) findViewById(R.id.campEdit);
		count = (TextView) findViewById(R.id.count);
		phoneButton = (Button) findViewById(R.id.selectNameButton);
		message = (EditText) findViewById(R.id.messageEdit);
		sButton = (Button) findViewById(R.id.saveButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);

		m_btnMore = (Button) findViewById(R.id.more_btn);
		phonebookBtn = (Button) findViewById(R.id.phonebookBtn);
		fileBtn = (Button) findViewById(R.id.fileBtn);
		share_btn = (Button) findViewById(R.id.refine_btn);

		setting_btn = (Button) findViewById(R.id.setting_btn);
		setting_btn.setVisibility(View.GONE);

		// ConstantVariables.date records when the form was opened, not when the campaign is saved.
		count.setText(ConstantVariables.selectedNumber);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = df.format(Calendar.getInstance().getTime());
		ConstantVariables.date = formattedDate;
		System.out.println("Current time => " + formattedDate);

		/***************** Spinner ******************************/
		spinner = (Spinner) findViewById(R.id.spinner);

		spinnerPolicy = (Spinner) findViewById(R.id.spinnerPolicy);
		spinnerGateway = (Spinner) findViewById(R.id.spinnerGateway);

		// Both extra spinners start hidden; the gateway spinner appears only after the gateway
		// policy is picked.
		spinnerPolicy.setVisibility(spinnerPolicy.GONE);
		spinnerGateway.setVisibility(spinnerGateway.GONE);

		// The field starts null on every new instance, so this branch always fills the two fixed
		// entries here.
		if (policyList == null || policyList.size() == 0) {
			policyList = new ArrayList<String>();
			policyList.add("Use Mobile SMS Service");
			policyList.add("Use Gateway SMS Service");
		}

		adapterPolicyList = new ArrayAdapter<String>(this,
				R.layout.spinner_item, policyList);

		adapterPolicyList
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Once the adapter is set, the spinner reports its first item, mobile service, through
		// onItemSelected, which keeps the gateway spinner hidden.
		spinnerPolicy.setOnItemSelectedListener(this);
		spinnerPolicy.setAdapter(adapterPolicyList);

		/** Content Selection **/
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.list_array, R.layout.spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
		// buttonState holds the last chosen source, 1 for phonebook and 0 for file, as set in
		// onClick.
		spinner.setSelection(ConstantVariables.buttonState);

		phoneButton.setOnClickListener(this);
		m_btnMore.setOnClickListener(this);
		share_btn.setOnClickListener(this);

		phonebookBtn.setOnClickListener(this);
		fileBtn.setOnClickListener(this);
		sButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		/**
		 * this condition is set for when application is in new transaction
		 */
		if (DashBoard.add_com_flag == 1) {

			/**
			 * set edit text from flags
			 */
			campEdittext.setText(ConstantVariables.camp_selected);
			message.setText(ConstantVariables.message_selected);
			count.setText(ConstantVariables.selectedNumber);
			count.invalidate();
			Log.v("contact", "if");
			// listType 1 means phonebook and 0 means CSV file. The loaded count goes on the
			// matching button and the other button shows 0. For example, 12 numbers from the
			// phonebook give "Select Contact from Phonebook (12)" and "(0)" on the file button.
			if (ConstantVariables.listType == 1) {
				Log.v("contact",
						"" + ContactList.listContactNumber.size());
				phonebookBtn.setText("Select Contact from Phonebook ("
						+ ContactList.listContactNumber.size() + ")");
				fileBtn.setText("Select Contact from CSV file (" + 0 + ")");
			} else if (ConstantVariables.listType == 0
					&& file_but_not_selected != 1) {
				fileBtn.setText("Select Contact from CSV file ("
						+ ContactList.listContactNumber.size() + ")");
				phonebookBtn.setText("Select Contact from Phonebook (" + 0 + ")");
			} else if (file_but_not_selected == 1) {
				phonebookBtn.setText("Select Contact from Phonebook ("
						+ ContactList.listContactNumber.size() + ")");
				fileBtn.setText("Select Contact from CSV file (" + 0 + ")");
			}

		} else {
			// A fresh form: all text is cleared and both buttons show a count of 0.
			Log.v("add", "else");
			campEdittext.setText("");
			message.setText("");
			count.setText("");

			phonebookBtn.setText("Select Contact from Phonebook ("
					+ 0 + ")");
			fileBtn.setText("Select Contact from CSV file (" + 0 + ")");
		}

	}

	/******************* Contact list or Number Select here *****************/
	public void ContactsFragmnetsCall() {
		// Swaps whatever is in containerForFragments for a new ContactFragments; the commit is
		// applied asynchronously.
		Fragment req_frag = new ContactFragments();
		FragmentManager req_mnt = getFragmentManager();
		FragmentTransaction req_transion = req_mnt.beginTransaction();

		req_transion.replace(R.id.containerForFragments, req_frag);
		req_transion.commit();
	}

	/**
	 * A plain notice with a single Ok button and no callback.
	 */
	public void openAlert(String message) {
		MaterialDialog dialog = new MaterialDialog.Builder(this).content(
				message).positiveText("Ok").build();
		dialog.show();
	}

	@SuppressWarnings("deprecation")
	public void openAlertWithoutMessage() {

		String txt = campEdittext.getText().toString();
		String s = "<b>" + txt + "</b>";
		// Reads the contact count and source when it is called. onClick sets source first and
		// clears listContactNumber only afterwards; reversing that order would show 0 contacts.
		Spanned conBold = Html
				.fromHtml("Campaign (<b>"
						+ campEdittext.getText().toString()
						+ "</b>)<br>Contacts ( <b>"
						+ ContactList.listContactNumber.size()
						+ "</b> &nbsp from &nbsp<b>" + source
						+ "</b>) <br> Would you like to start this Campaign now !");

		MaterialDialog dialog = new MaterialDialog.Builder(this)
				.content(conBold).positiveText("Yes, Start now")
				.negativeText("No, I'll Start it later")
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						// A campaign already sending means the new one is only marked visible and
						// not run, and startAleart tells the user before going home. Otherwise
						// DashBoard is told to run it.
						if (SendSMS.isCampRunning) {
							DashBoard.newVisible = true;
							DashBoard.shuldCampRun = false;
							startAleart();
						} else {
							DashBoard.runVisible = true;
							DashBoard.shuldCampRun = true;
							goHome();
						}
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						// Declining leaves the campaign saved as new and not running.
						DashBoard.shuldCampRun = false;
						DashBoard.newVisible = true;
						goHome();
					}
				}).build();

		dialog.show();
	}

	@Override
	public void onClick(View v) {

		// Every click first copies the form into ConstantVariables, so a later instance can
		// restore it after the user returns from ContactList or FileChooser.
		ConstantVariables.camp_selected = campEdittext.getText().toString();
		ConstantVariables.message_selected = message.getText().toString();
		ConstantVariables.selectedText = phoneButton.getText().toString();

		if (v.getId() == R.id.selectNameButton) {
			// Where to go depends on the button's current label, compared case-insensitively
			// against two exact strings; any other label does nothing.
			if (ConstantVariables.selectedText
					.equalsIgnoreCase("Click to open Phonebook")) {
				Intent i = new Intent(getApplicationContext(),
						SelectNumbers.class);
				startActivity(i);
				// finish() only asks for the activity to close, so the static assignments after it
				// still take effect.
				finish();
				ConstantVariables.listType = 1;
				ConstantVariables.buttonState = 1;
			} else if (ConstantVariables.selectedText
					.equalsIgnoreCase("Click to open File")) {
				Intent i = new Intent(getApplicationContext(),
						FileChooser.class);
				startActivity(i);
				finish();
				ConstantVariables.listType = 0;
				ConstantVariables.buttonState = 0;
			}
		}

		if (v.getId() == R.id.more_btn) {
			ConstantVariables.showMore(this);
		}

		if (v.getId() == R.id.refine_btn) {
			// The managed dialog is built by onCreateDialog the first time only.
			showDialog(SHARE_DIALOG);
		}

		if (v.getId() == R.id.phonebookBtn) {
			Intent i = new Intent(getApplicationContext(),
					ContactList.class);
			startActivity(i);
			finish();

			ConstantVariables.listType = 1;
			ConstantVariables.buttonState = 1;
		}

		if (v.getId() == R.id.fileBtn) {
			Intent i = new Intent(getApplicationContext(),
					FileChooser.class);
			startActivity(i);
			finish();
			ConstantVariables.listType = 0;
			ConstantVariables.buttonState = 0;

		}

		if (v.getId() == R.id.cancelButton) {

			finish();

		}

		if (v.getId() == R.id.saveButton) {

			// The checks run in order and only the first one that fails shows its alert. For
			// example, an empty name reports the name even if the message is also blank.
			if (ConstantVariables.camp_selected.equals("")) {
				openAlert("Please enter a valid campaign name.");
			} else if (ConstantVariables.list_type
					.equalsIgnoreCase("Enter List Type")) {
				openAlert("Please select list.");

			} else if (ContactList.listContactNumber
					.isEmpty()) {
				openAlert("At least one number is required to which the message will be sent.");

			} else if (message.getText().toString().trim().equals("")) {
				openAlert("The campaign message cannot be blank.");

			} else if (message.getText().toString().trim().length() > 160) {
				// The limit applies to the trimmed text. 161 characters after trimming fails,
				// while 160 characters plus trailing spaces passes, and the untrimmed text is what
				// gets stored.
				openAlert("The campaign message should be 160 character.");

			} else {
				ConstantVariables.message_selected = message.getText().toString();
				System.out.println("Select Message"
						+ ConstantVariables.message_selected);
				ConstantVariables.camp_selected = campEdittext
						.getText().toString();

				// A false result is treated as a duplicate campaign name; the list rows are
				// written only after this succeeds.
				if (Util.store_values_in_Db()) {
					Log.i("in new camp act", "find true");
					Util.store_values_in_List_Db(this);
					Log.i("in new camp act", "list created");

					Bundle res = new Bundle();
					res.putString("name", campEdittext.getText()
							.toString());
					DashBoard d = new DashBoard();
					// Passes the campaign name to the sending service with MSG_REGISTER_CLIENT
					// through a DashBoard object.
					d.sendMessageToService(res, SendSMS.MSG_REGISTER_CLIENT);
					/** initailze the static count variable **/
					ConstantVariables.count = 0;
					openAlert("Campaign Successfully Created. To start go to Dash Board. ");
					message.setText( "" );
					spinner.setSelection( 0 );
					ConstantVariables.my_sel_items = "";
					ConstantVariables.selectedNumber="";
					// Built before fileAddress is cleared. For example, listType 0 with file
					// "/sdcard/a.csv" gives "File :/sdcard/a.csv".
					source = "";
					if(ConstantVariables.listType ==1){
						source="PhoneBook";
					}else if (ConstantVariables.listType ==0){
						source="File :"+ConstantVariables.fileAddress;
					}
					ConstantVariables.fileAddress="";

					openAlertWithoutMessage();
					campEdittext
							.setText( "" );
					// The shared list is cleared last, after openAlertWithoutMessage has read its
					// size.
					ContactList.listContactNumber.clear();
				} else {
					openAlert("Campaign Allready Exist ! \nPlease Rename it.");
				}

			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's up arrow only finishes this activity, while the back key also opens
		// HomeActivity and clears the selected count.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Source label for the start dialog, set only during a successful save.
	 */
	String source;

	/**
	 * With the managed dialog API, this runs once per id. Later showDialog calls reuse the built
	 * dialog, so buildShareDialog wires the buttons only once. The window position and size come from
	 * setAttributes.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case SHARE_DIALOG: {
			buildShareDialog(SHARE_DIALOG, builder);
		}
			break;
		default:
			break;
		}

		AlertDialog dialog = builder.create();
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Sets position and size on the attributes object the dialog's window returns.
		setAttributes(lp);
		return dialog;
	}

	private void buildShareDialog(int id, AlertDialog.Builder builder) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.gallery_share_dialog,
				(ViewGroup) findViewById(R.id.dialog));

		smsbtn = (Button) layout.findViewById(R.id.smsbtn);

		cancelbtn = (Button) layout.findViewById(R.id.cancelbtn);
		cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(SHARE_DIALOG);
			}
		});

		facebookbtn = (Button) layout.findViewById(R.id.facebookbtn);
		facebookbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(SHARE_DIALOG);
				facebookFunc(AddNewCamp.this);
			}
		});
		twitterbtn = (Button) layout.findViewById(R.id.twitterbtn);
		// Twitter sharing is hidden and gets no listener.
		twitterbtn.setVisibility(View.GONE);


		friendbtn = (Button) layout.findViewById(R.id.friendbtn);
		friendbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(SHARE_DIALOG);

				friendFunction();
			}
		});
		// Despite its id, this button opens a web page through ACTION_VIEW.
		smsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(SHARE_DIALOG);
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/ExampleApp"));
				startActivity(intent);
			}
		});

		System.out.println("Robin");
		// Each button dismisses through the SHARE_DIALOG id, which keeps the cached dialog so the
		// next showDialog can reuse it.
		builder.setView(layout);

	}

	public void friendFunction() {
		String subject = "Check out this exciting SwiftSMSBlast app.";
		String body = "Checkout exciting mobile applications including VoIP,communication and location based services at \nhttps://play.google.com/store/apps/details?id=com.velrirel.camp&hl=en";

		Intent intentClick = new Intent(android.content.Intent.ACTION_SEND);
		intentClick.setType("text/plain");
		intentClick.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intentClick.putExtra(android.content.Intent.EXTRA_TEXT, body);

		try {
			// The chooser lists every app that handles text/plain; when none can be launched, a
			// toast is shown instead.
			startActivity(Intent.createChooser(intentClick, "Send mail..."));

		} catch (ActivityNotFoundException ex) {
			Toast.makeText(AddNewCamp.this,
					"There are no email clients installed.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void facebookFunc(Activity activity) {

		// Writes the app logo as ScreenShot.png at the root of external storage and overwrites any
		// earlier file. Errors are only logged, and PostOnFacebook starts whether or not the write
		// worked.
		Bitmap bmpLogo = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.logo);

		try {
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File filename = new File(path + "/ScreenShot.png");
			filename.createNewFile();
			FileOutputStream out = new FileOutputStream(filename);
			try {
				// If decoding gives null, the file is still created and left empty.
				if (bmpLogo != null)
					bmpLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} finally {
				out.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("screenshot", e.getMessage());
		}
		Intent fb = new Intent(AddNewCamp.this, PostOnFacebook.class);
		String str = "Checkout exciting mobile applications including VoIP,communication and location based services at https://www.facebook.com/ExampleApp";
		// PostOnFacebook receives the share text and a "Schedule" marker.
		fb.putExtra(PostOnFacebook.SCHEDULE_SHARING, str);
		fb.putExtra("Schedule", "Schedule");
		startActivity(fb);
	}

	/**
	 * Fixed pixel values: 300 wide, 500 high, shifted 210 down from where the window's gravity
	 * places it.
	 */
	private void setAttributes(WindowManager.LayoutParams lplayout) {

		lplayout.x = 0;
		lplayout.y = 210;

		lplayout.height = 500;
		lplayout.width = 300;
	}

	Context ctx;

	private void goHome() {
		Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
		// CLEAR_TOP closes any activities above an existing HomeActivity in the task and brings it
		// to the front.
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		startActivity(intent);
		finish();
       
	}

	private void startAleart() {

		// A title-only notice; pressing Ok goes home, and the campaign stays saved but not run.
		new AlertDialog.Builder(this)
				.setTitle("One Camp Is Already Running")
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								goHome();
							}
						}).show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Unlike onClick, this match is case-sensitive. selectedText is the phone button label
		// that onClick copied.
		if (ConstantVariables.selectedText
				.equals("Choose From PhoneBook")) {
			spinner.setSelection(ConstantVariables.buttonState);
		}

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		startActivity(intent);
		// Clearing the shared count means a later restored form shows an empty count.
		ConstantVariables.selectedNumber="";
		finish();
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Both spinners share this listener, so the case is chosen by the spinner's view id.
		switch (parent.getId()) {
		case R.id.spinnerPolicy:
			String selectedPolicy = parent.getItemAtPosition(position)
					.toString();
			if (selectedPolicy != null
					&& selectedPolicy.equalsIgnoreCase("Use Mobile SMS Service")) {
				spinnerGateway.setVisibility(spinnerGateway.GONE);
			} else if (selectedPolicy != null
					&& selectedPolicy
							.equalsIgnoreCase("Use Gateway SMS Service")) {
				// The first gateway pick loads names through DbRetrive. Later picks clear and
				// refill the same list, and both paths build a new adapter and show the spinner.
				if (gatewayList == null || gatewayList.size() == 0) {
					gatewayList = new ArrayList<String>();
					gatewayList = DbRetrive
							.getGatewayNameList(AddNewCamp.this);

					adapterGatewayList = new ArrayAdapter<String>(
							AddNewCamp.this, R.layout.spinner_item,
							gatewayList);

					adapterGatewayList
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Gateway picks come back here under the spinnerGateway case, which only reads
					// the chosen name.
					spinnerGateway.setOnItemSelectedListener(this);
					spinnerGateway.setAdapter(adapterGatewayList);
					spinnerGateway.setVisibility(spinnerGateway.VISIBLE);
				} else {
					gatewayList.clear();
					gatewayList.addAll(DbRetrive
							.getGatewayNameList(AddNewCamp.this));

					adapterGatewayList = new ArrayAdapter<String>(
							AddNewCamp.this, R.layout.spinner_item,
							gatewayList);

					adapterGatewayList
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerGateway.setOnItemSelectedListener(this);
					spinnerGateway.setAdapter(adapterGatewayList);
					spinnerGateway.setVisibility(spinnerGateway.VISIBLE);
				}
			}
			break;

		case R.id.spinnerGateway:
			String selectedGate = parent.getItemAtPosition(position).toString();

			break;

		default:
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
