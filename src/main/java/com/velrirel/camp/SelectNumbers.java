/*
 * Shows a multi-choice list for picking phone numbers. Depending on ConstantVariables.listType,
 * the list is filled from the device's phone contacts or from a comma-separated file. onCreate
 * loads the rows and, when DashBoard.cantact_flag is 1, re-checks rows whose number is already in
 * the static listContactNumber list. Done rebuilds that list from the checked rows, caps it at 20,
 * stores a summary message and returns to AddNewCamp. The select button and the select menu item
 * check or uncheck every row, and the menu path also starts a one-second loop that keeps the
 * item's title in sync.
 */
package com.velrirel.camp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrirel.db.DatabaseHelper;
import com.velrirel.util.ConstantVariables;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.StringTokenizer;

public class SelectNumbers extends ActionBarActivity {
	public static DatabaseHelper db_helper = null;
	/**
	 * Holds the rows: display names in contacts mode, cleaned numbers in file mode. The adapter is
	 * built over this list, so list index i is row position i.
	 */
	private ArrayList<String> listContact = new ArrayList<String>();
	private ArrayList<String> listContact1 = new ArrayList<String>();
	/**
	 * Refers to the list object that ContactList.listContactNumber held when this class was
	 * initialized, so additions and clears here act on that same list.
	 */
	public static ArrayList<String> listContactNumber = ContactList.listContactNumber;
	private Toolbar toolbar;
	CharSequence cs = "";
	ListView lViewPhone, lViewPhone1;
	private ArrayAdapter<String> adapterList;
	EditText search;
	/**
	 * True when the last select action checked every row. setButtonTitle and
	 * phonebookAdapter.bindView read it, and the menu's periodic check rewrites it.
	 */
	public static boolean getall;
	public Button select_button = null;
	public Button done_button = null;
	/**
	 * Set to "Added" or "Imported" by onCreate and built into the summary that Done stores. It
	 * stays null when listType is neither 0 nor 1.
	 */
	String message;
	// Maps each row's display name, the very String the row holds, to its phone number, so rows
	// of one name keep their own numbers
	private IdentityHashMap<String, String> contacts;
	// Runs the check of the rows that keeps the select item's title in sync
	private final Handler handler = new Handler();

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.contacts);
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Contacts");
		db_helper = new DatabaseHelper(this);

		lViewPhone = (ListView) findViewById(R.id.ListView01);
		lViewPhone1 = (ListView) findViewById(R.id.ListView02);
		search = (EditText) findViewById(R.id.search);
		select_button = (Button) findViewById(R.id.select_button);

		done_button = (Button) findViewById(R.id.done_button);
		done_button.setOnClickListener(buttonClickListener);
		select_button.setOnClickListener(buttonClickListener);
		getall = false;
		// Multiple choice mode lets setItemChecked and isItemChecked track each row independently.
		// Unfocusable items let a tap on a row toggle its check.
		lViewPhone.setItemsCanFocus(false);
		lViewPhone.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lViewPhone1.setItemsCanFocus(false);
		lViewPhone1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		contacts = new IdentityHashMap<String, String>();

		// Contacts mode: one row per phone entry, so a contact with two numbers gets two rows of
		// the same name.
		if (ConstantVariables.listType == 1) {
			message = "Added";
			Cursor phones = getContentResolver().query(Phone.CONTENT_URI,
					null, null, null,null);
			while (phones.moveToNext()) {
				String name = phones.getString(phones
						.getColumnIndex(Phone.DISPLAY_NAME));
				// The key is the same String instance added to listContact on the next line. The
				// identity map then tells apart two contacts that share a name.
				contacts.put(name, phones.getString(phones
						.getColumnIndex(Phone.NUMBER)));
				listContact.add(name);
			}
			phones.close();
			// Sorting moves the String references but does not copy them, so identity lookups by
			// row item still find their numbers.
			Collections.sort(listContact);
		}
		else if (ConstantVariables.listType == 0) {

			try {
				// File mode: there is no search field, and each row shows a number directly.
				search.setVisibility(View.GONE);
				String strFile = ConstantVariables.fileAddress;
				message = "Imported";
				BufferedReader br = new BufferedReader(new FileReader(strFile));
				String strLine = "";
				StringTokenizer st = null;
				while ((strLine = br.readLine()) != null) {
					// Each line is split on commas, and every field is handled on its own.
					st = new StringTokenizer(strLine, ",");
					while (st.hasMoreTokens()) {
						try {
							// Removes plus signs and dashes, e.g. "+1-555-123-4567" becomes
							// "15551234567" (11 characters, kept), while "555-1234" becomes
							// "5551234" (7 characters, dropped by the next check).
							String n = st.nextToken().replace("+", "")
									.replace("-", "");
							// Skips fields already listed and fields shorter than 10 characters,
							// so the file yields unique numbers only.
							if (!listContact.contains(n) && n.length() >= 10) {
								listContact.add(n);

							}

						} catch (Exception e) {
							e.getMessage();
						}
					}
				}
				br.close();
				Collections.sort(listContact);
			} catch (Exception e) {
				System.out.println("Exception while reading csv file: " + e);
			}

		}
		// The built-in multiple-choice row layout shows each string with a check mark that follows
		// the list's checked state.
		adapterList = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, listContact);
		lViewPhone.setAdapter(adapterList);

		// Restores earlier picks. For each saved number, every row is scanned; file mode compares
		// the row text and contacts mode compares the row's mapped number. Every matching row is
		// checked, so a number shared by two rows checks both.
		if (DashBoard.cantact_flag == 1) {
			for (int i = 0; i < listContactNumber.size(); i++) {
				final String str = listContactNumber.get(i);

				Log.v("contact", str);

				for (int j = 0; j < listContact.size(); j++) {

					Log.v("conact", ""
							+ contacts.get(lViewPhone.getItemAtPosition(j)));
					if (ConstantVariables.listType == 0) {
						if (((String) lViewPhone.getItemAtPosition(j))
								.equals(str)) {
							Log.v("contact", "" + listContact.size());
							lViewPhone.setItemChecked(j, true);
						}
					} else if (ConstantVariables.listType == 1) {
						// getItemAtPosition returns the same String instance that was used as the
						// map key, which is what lets the identity lookup succeed.
						if (contacts.get(lViewPhone.getItemAtPosition(j))
								.equals(str)) {
							Log.v("contact", "" + listContact.size());
							lViewPhone.setItemChecked(j, true);
						}
					}

				}

			}
		}

	}

	/**
	 * Both buttons share this listener, which branches on the view id. setButtonTitle runs after
	 * either branch.
	 */
	View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final int viewId = v.getId();
			if (viewId == R.id.done_button) {
				Intent i;
				// Setting cantact_flag makes the next onCreate restore these checks.
				DashBoard.cantact_flag = 1;
				DashBoard.add_com_flag = 1;
				// The shared list is rebuilt from scratch, in row order, from the rows checked
				// right now.
				listContactNumber.clear();
				for (int i1 = 0; i1 < listContact.size(); i1++) {
					if (lViewPhone.isItemChecked(i1)) {
						if (ConstantVariables.listType == 0)
							listContactNumber.add((String) lViewPhone
									.getItemAtPosition(i1));
						else if (ConstantVariables.listType == 1)
							listContactNumber.add(contacts
									.get((String) lViewPhone
											.getItemAtPosition(i1)));
					}
				}
				// Caps the selection at 20. With 21 checked rows the list is emptied, the dialog
				// opens and the screen stays. With none checked, no summary is written but the
				// screen still moves on to AddNewCamp.
				if (listContactNumber.size() <= 20) {
					Collections.sort(listContactNumber);

					// Builds the summary from the count, e.g. 3 numbers in contacts mode give "3
					// Numbers have been Added."
					if (listContactNumber.size() == 1)
						ConstantVariables.selectedNumber = listContactNumber
								.size() + " Number has been " + message + ".";
					else if (listContactNumber.size() > 1)
						ConstantVariables.selectedNumber = listContactNumber
								.size() + " Numbers have been " + message + ".";
					// Opens AddNewCamp and closes this screen so that it does not stay on the back
					// stack.
					i = new Intent(getApplicationContext(), AddNewCamp.class);
					startActivity(i);
					finish();
				} else {

					listContactNumber.clear();
					openAlert();
				}

			}
			// The button's current label picks the direction: "Select All" checks every row, and
			// any other label unchecks every row.
			if (viewId == R.id.select_button) {
				if (select_button.getText().toString().equals("Select All")) {
					getall = true;
				} else {
					getall = false;
				}

				if (getall) {
					listContactNumber.clear();
					for (int i = 0; i < listContact.size(); i++) {

						lViewPhone.setItemChecked(i, true);

						// This reads back the state just set, so the select branch adds every row
						// and the unselect branch adds none. In contacts mode the row's name maps
						// to the number added.
						if (lViewPhone.isItemChecked(i)) {
							if (ConstantVariables.listType == 0)
								listContactNumber.add(listContact.get(i));
							else if (ConstantVariables.listType == 1)
								listContactNumber.add(contacts.get(listContact.get(i)));
						}
					}
					// With more than 20 rows, every row stays checked, the list is emptied as Done
					// does, and the dialog appears.
					if (listContactNumber.size() <= 20) {
						Collections.sort(listContactNumber);
						adapterList.notifyDataSetChanged();
						lViewPhone.invalidate();
					} else {
						listContactNumber.clear();

						AlertDialog.Builder builder = new AlertDialog.Builder(
								SelectNumbers.this);
						// Ok only dismisses the dialog. The other button opens the store page
						// through ACTION_VIEW and closes this screen.
						builder.setTitle("You can only select 20 numbers in this version. Please Upgrade to Pro Version to select more than 20 numbers");
						builder.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								});
						builder.setNegativeButton("Upgrade to Pro",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Intent my_intent = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.example.upgradepro"));
										startActivity(my_intent);
										finish();
									}
								});
						builder.show();

					}

				} else {

					// Unchecks every row, so isItemChecked is false throughout and the shared list
					// ends empty.
					listContactNumber.clear();
					for (int i = 0; i < listContact.size(); i++) {

						lViewPhone.setItemChecked(i, false);

						if (lViewPhone.isItemChecked(i)) {
							if (ConstantVariables.listType == 0)
								listContactNumber.add(listContact.get(i));
							else if (ConstantVariables.listType == 1)
								listContactNumber.add(listContact.get(i));
						}
					}
					if (listContactNumber.size() <= 20) {
						Collections.sort(listContactNumber);
						adapterList.notifyDataSetChanged();
						lViewPhone.invalidate();

					} else {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								SelectNumbers.this);
						builder.setTitle("You can only select 20 numbers in this version. Please Upgrade to Pro Version to select more than 20 numbers");
						builder.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
									}
								});
						builder.setNegativeButton("Upgrade to Pro",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Intent my_intent = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.example.upgradepro"));
										startActivity(my_intent);
										finish();
									}
								});
						builder.show();
					}

				}

			}
			setButtonTitle();

		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.select_number_menu, menu);
		return true;
	}

	/**
	 * The select item mirrors the select button but reads its direction from the item's own title
	 * and reports the cap through openAlert. Home returns to AddNewCamp.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.select:
		{

			if (item.getTitle().toString().equals("Select All")) {
				getall = true;
			} else {
				getall = false;
			}
			if (getall)
			{

				listContactNumber.clear();
				for (int i = 0; i < listContact.size(); i++) {

					lViewPhone.setItemChecked(i, true);
					if (lViewPhone.isItemChecked(i)) {

						if (ConstantVariables.listType == 0)
							listContactNumber.add(listContact.get(i));
						else if (ConstantVariables.listType == 1)
							listContactNumber.add(contacts.get(listContact.get(i)));

					}
				}

				if (listContactNumber.size() <= 20) {
					Collections.sort(listContactNumber);
					adapterList.notifyDataSetChanged();
					lViewPhone.invalidate();
				} else {
					listContactNumber.clear();

					openAlert();
				}
			} else {

				listContactNumber.clear();

				for (int i = 0; i < listContact.size(); i++) {

					lViewPhone.setItemChecked(i, false);
					if (lViewPhone.isItemChecked(i)) {
						if (ConstantVariables.listType == 0)
							listContactNumber.add(listContact.get(i));
						else if (ConstantVariables.listType == 1)
							listContactNumber.add(listContact.get(i));
					}
				}

				if (listContactNumber.size() <= 20) {
					Collections.sort(listContactNumber);
					adapterList.notifyDataSetChanged();
					lViewPhone.invalidate();
				} else {
					openAlert();
				}
			}

			// Re-checks the list every second and keeps the menu title in sync
			handler.removeCallbacksAndMessages(null);
			// The first check runs one second after the tap.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.v("my", "update");
					adapterList.notifyDataSetChanged();
					lViewPhone.invalidate();
					// Stops at the first unchecked row, so getall ends true only when every row is
					// checked. With no rows the loop does not run and getall keeps its value.
					for (int i = 0; i < listContact.size(); i++) {
						if (lViewPhone.isItemChecked(i)) {
							Log.v("onoption", "else");
							getall = true;
						} else {
							getall = false;
							Log.v("onoption", "if");
							break;
						}

					}
					Log.v("onoption", "1");
					if (getall) {
						Log.v("onoption", "unselect");
						item.setTitle("Unselect All");
					} else {
						Log.v("onoption", "select");
						item.setTitle("Select All");
					}

					// Each run schedules the next one. A tap drops the loop an earlier tap started,
					// and the loop ends with the screen.
					handler.postDelayed(this, 1000);
				}
			}, 1000);

		}
			break;
		// Starts AddNewCamp explicitly instead of only finishing, so the campaign screen is shown
		// again.
		case android.R.id.home:

			Intent myIntent = new Intent(getApplicationContext(),
					AddNewCamp.class);
			startActivity(myIntent);
			finish();
			break;
		default:
			// Items this screen does not handle go to the framework, which decides the result.
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * The label offers the opposite of the current state: after a full select it reads "Unselect
	 * All".
	 */
	private void setButtonTitle() {
		if (getall)
			select_button.setText("Unselect All");
		else
			select_button.setText("Select All");

	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending runnable and message on this handler.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * super.onBackPressed finishes this screen, and AddNewCamp is then started in its place.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), AddNewCamp.class);
		startActivity(i);
		finish();
	}

	/**
	 * Matches phone rows whose name or number contains the text, e.g. "ann" becomes "%ann%" and
	 * finds "Joanna". The results are ordered by display name.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	Cursor fetchContact(String ss) {

		String pattern = "%" + ss + "%";
		return SelectNumbers.this.getContentResolver().query(Phone.CONTENT_URI,
				null,
				Phone.DISPLAY_NAME + " like ? OR " + Phone.NUMBER
						+ " like ?", new String[] { pattern, pattern }, Phone.DISPLAY_NAME);
	}

	/**
	 * Collects the number of every phone row, ordered by display name.
	 */
	@SuppressLint("NewApi")
	ArrayList<String> fetchContact() {

		ArrayList<String> conts = new ArrayList<String>();
		@SuppressWarnings("deprecation")
		Cursor c = SelectNumbers.this.getContentResolver().query(
				Phone.CONTENT_URI, null, null, null, Phone.DISPLAY_NAME);

		// Moves the cursor to the first row so that the do-while loop reads that row before
		// advancing.
		if (!c.isFirst())
			c.moveToFirst();

		do {
			conts.add(c.getString(c.getColumnIndex(Phone.NUMBER)));

		} while (c.moveToNext());
		return conts;
	}

	/**
	 * Cursor adapter that alternates row backgrounds and keeps listContactNumber in step with each
	 * row's checkbox, using the row's num text as the number.
	 */
	@SuppressLint("NewApi")
	public class phonebookAdapter extends SimpleCursorAdapter {

		@SuppressLint("NewApi")
		private int[] colors = new int[] { 0xffe8e8e8, 0xfff8f8f8 };

		Context context;

		Cursor cursor;

		public phonebookAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to) {

			super(context, layout, c, from, to);
			this.context = context;
			cursor = c;
		}

		@SuppressLint("NewApi")
		private Bitmap loadContactPhoto(ContentResolver cr, Cursor c) {

			Bitmap mutableBitmap = null;

			long contactId;

			contactId = c.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));

			Uri photoUri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, contactId);

			Uri photoUri1;
			photoUri1 = Uri.withAppendedPath(photoUri,
					ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

			Cursor cursorPhoto = cr.query(photoUri1, new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO }, null, null, null);
			if (cursorPhoto != null) {
				try {
					if (cursorPhoto.moveToFirst()) {
						final byte[] data = cursorPhoto.getBlob(0);
						if (data == null) {
							Drawable avatar = context.getResources()
									.getDrawable(
											R.drawable.ic_contact_picture_180_holo_dark);
							mutableBitmap = ((BitmapDrawable) avatar)
									.getBitmap();

						} else {
							Bitmap bmp = BitmapFactory.decodeByteArray(
									data, 0, data.length);
							mutableBitmap = bmp.copy(
									Bitmap.Config.ARGB_8888, true);
						}
					} else {
						Drawable avatar = context
								.getResources()
								.getDrawable(
										R.drawable.ic_contact_picture_180_holo_dark);
						mutableBitmap = ((BitmapDrawable) avatar)
								.getBitmap();
					}
				} finally {
					// Closing in finally releases the photo cursor even when decoding throws.
					cursorPhoto.close();

				}
			}

			return mutableBitmap;

		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = super.getView(position, convertView, parent);

			// Row 0 takes colors[0], row 1 takes colors[1], row 2 takes colors[0] again.
			int colorPos = position % colors.length;

			view.setBackgroundColor(colors[colorPos]);

			return view;

		}

		@SuppressWarnings("deprecation")
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
			CheckBox select = (CheckBox) view.findViewById(R.id.select);
			final TextView num = (TextView) view.findViewById(R.id.num);

			// A check adds the row's number when it is absent. Any other change removes the number
			// if it is listed, and that includes a check of a number that is already listed.
			select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked
							&& !listContactNumber.contains(num.getText()
									.toString()))
						listContactNumber.add(num.getText().toString());
					else if (listContactNumber.contains(num.getText()
							.toString()))
						listContactNumber.remove(num.getText().toString());

				}
			});

			// In select-all state the box is checked. If this row's number is not yet listed,
			// every phone number from fetchContact() is appended.
			if (getall) {
				select.setChecked(true);
				if (!listContactNumber.contains(num.getText().toString()))
					listContactNumber.addAll((fetchContact()));
			}
		}

	}

	void makeListSearchable()
	{
		
	}
	/**
	 * Shows the 20-number cap in a MaterialDialog. The positive button only dismisses it, while
	 * the negative button opens the store page and closes this screen.
	 */
	public void openAlert()
	{
		MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("You can only select 20 numbers in this version. Please Upgrade to Pro Version to select more than 20 numbers")
                .positiveText("Ok")
                .negativeText("UPGRADE TO PRO")
            	.callback(new MaterialDialog.ButtonCallback() {
	            	@Override
	                public void onPositive(MaterialDialog dialog) {

	                }
	            	@Override
	                public void onNegative(MaterialDialog dialog) {
	            	Intent my_intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.example.upgradepro"));
	            	startActivity(my_intent);
					finish();
	                }
            	})
                .build();	
                dialog.show();

	}

}
