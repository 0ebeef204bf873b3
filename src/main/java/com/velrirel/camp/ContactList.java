/*
 * Shows a multi-choice list of phone numbers to pick recipients from, drawn either from the
 * device's contacts (listType 1) or from numbers parsed out of a CSV file (listType 0). onCreate
 * builds the list for the chosen source and re-ticks numbers already held in the static
 * listContactNumber. The Select All menu item ticks or clears the rows, then starts a one-second
 * check that keeps the item's title in step with them. The done button gathers the ticked numbers
 * back into listContactNumber, caps them at 50, sets DashBoard flags and a count message, and
 * returns to AddNewCamp; static fields carry the selection and counts between screens.
 */
package com.velrirel.camp;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrirel.camp.adapter.ContactsModel;
import com.velrirel.camp.adapter.PhoneBookItemInfo;
import com.velrirel.camp.adapter.PhonebookAdapter;
import com.velrirel.db.DatabaseHelper;
import com.velrirel.util.ConstantVariables;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class ContactList extends ActionBarActivity {

	public static DatabaseHelper db_helper = null;
	/**
	 * True when the last check found every row ticked; onCreate resets it, and the menu loop
	 * recomputes it from the rows.
	 */
	public static boolean getall = false;
	/**
	 * Shared with other screens. On entry it holds the numbers picked earlier, and onCreate uses
	 * them to pre-check rows; leaving by back keeps them. The done button refills it from the rows
	 * that are checked.
	 */
	public static ArrayList<String> listContactNumber = new ArrayList<String>();

	/**
	 * Picks held on entry. Done adds onSelectcountls to it to give totalCount, e.g. 3 on entry
	 * plus 5 ticked at done gives 8.
	 */
	static int oncreatcountls = 0;
	static int onSelectcountls = 0;
	static int totalCount = 0;
	ContactsModel contact = null;
	private HashMap<String, String> contacts;
	private ListView listView;
	public Button done_button = null;
	private PhonebookAdapter adapter;
	private ArrayAdapter adapterList;
	MyApp app;
	Cursor phones;
	String Name, Number;
	private EditText search;
	Cursor cursor;
	SQLiteDatabase db;
	String data;

	String sql;
	ArrayList<String> numbers;
	SharedPreferences sharedPreferences;
	ArrayList<String> checked;
	private Toolbar toolbar;
	
	ArrayList<ContactsModel> contactList;
	ArrayList<String> contName;
	ArrayList<String> contNumber;
	List<RowItem> rowItems;
	MyCustomAdapter1 dataAdapter = null;
	/**
	 * Filled only by MyCustomAdapter's check listener, with row positions as strings.
	 */
	ArrayList<String> positionCopy;
	SharedPreferences pref ;
	ArrayList<String> addposition;
	
	/**
	 * Names added by the contact list's item click listener.
	 */
	ArrayList<String> addCheckPosition;
	/**
	 * Contact ids in cursor order, filled by AsynkDataLoaderf; Select All reads them by index up
	 * to listContact.size().
	 */
	public static ArrayList<String> contact_id = new ArrayList<String>();
	/**
	 * In file mode this holds the sorted unique numbers behind the list; AsynkDataLoaderf fills it
	 * with contact names instead. Select All loops over its size in both modes.
	 */
	private ArrayList<String> listContact = new ArrayList<String>();
	// Runs the check of the rows that keeps the select item's title in sync
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list);
		
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Contacts");
		
		
		search = (EditText) findViewById(R.id.search);

		sharedPreferences = getSharedPreferences("checkStatus",
				Context.MODE_PRIVATE);
		checked = new ArrayList<String>();
		listView = (ListView) findViewById(R.id.list);
		done_button = (Button) findViewById(R.id.done_button);
		done_button.setOnClickListener(buttonClickListener);
		rowItems = new ArrayList<RowItem>();
		getall = false;
		addCheckPosition = new ArrayList<String>();
		contName = new ArrayList<String>();
		contNumber = new ArrayList<String>();
		// Records how many numbers were already picked on entry.
		oncreatcountls = listContactNumber.size();
		// Comma-joined string written by saveCheckedlist, or empty when nothing was saved.
		data = getSavecheck();
		// The application object must be a MyApp, or this cast throws ClassCastException.
		app = (MyApp) getApplicationContext();
		// Cleared on entry; done sets it to "Contacts" once a contact row is ticked.
		app.setComeFromAddCamp("");
		numbers = new ArrayList<>();
		positionCopy = new ArrayList<>();
		contacts = new HashMap<String, String>();
		db_helper = new DatabaseHelper(this);
		new PhoneBookItemInfo();

		// The caller sets listType in ConstantVariables; any value other than 0 or 1 builds no
		// list.
		if (ConstantVariables.listType == 1) {
			oncreatcountls = listContactNumber.size();
			displayListView();
			checkButtonClick();

		} else if (ConstantVariables.listType == 0) {
			try {
				search.setVisibility(View.GONE);
				listView.setItemsCanFocus(false);
				// In multiple-choice mode the ListView keeps the ticks itself, which done and the
				// title loop read through isItemChecked.
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				String strFile = ConstantVariables.fileAddress;

				BufferedReader br = new BufferedReader(new FileReader(strFile));
				String strLine = "";
				StringTokenizer st = null;

				// Collect unique numbers of at least 10 characters from the CSV file
				while ((strLine = br.readLine()) != null) {
					// Fields are split on commas only, so spaces stay in a field and count toward
					// its length. For example "+1-555-0100-22" becomes "1555010022", which has 10
					// characters and is kept.
					st = new StringTokenizer(strLine, ",");
					while (st.hasMoreTokens()) {
						try {
							String n = st.nextToken().replace("+", "")
									.replace("-", "");
							// contains scans the whole list, so each field costs a linear search
							// to drop duplicates.
							if (!listContact.contains(n) && n.length() >= 10)
								listContact.add(n);
						} catch (Exception e) {
							e.getMessage();
						}

					}
				}
				br.close();

				// Sorts as strings, so "100…" comes before "99…".
				Collections.sort(listContact);

			} catch (Exception e) {
				// A read error keeps whatever numbers were gathered before it.
				System.out.println("Exception while reading csv file: " + e);
			}
			// Built also when the file can't be read, so the list and Select All work on no rows.
			adapterList = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_multiple_choice,
					listContact);

			listView.setAdapter(adapterList);

		}

		// Re-applies an earlier selection. For contacts, a number must equal the model's number
		// exactly, including its formatting, for its row to be ticked.
		if (DashBoard.cantact_flag == 1) {
			for (int i = 0; i < ContactList.listContactNumber.size(); i++) {
				String str = ContactList.listContactNumber.get(i);
				Log.v("contact", str);
				if (ConstantVariables.listType == 1) {
					// contactList is set here because displayListView ran above for this list
					// type.
					for (ContactsModel model : contactList) {
						if (model.getNumber().equals(str)) {
							model.setSelected(true);
						}
					}
				} else if (ConstantVariables.listType == 0) {

					for (int j = 0; j < listContact.size(); j++) {

						Log.v("conact",""+contacts.get(listView.getItemAtPosition(j)));
						if (ConstantVariables.listType == 0 ){
							// The row's item is the cleaned number from listContact, so a stored
							// "15550100222" ticks the row showing exactly that string.
							if((listView.getItemAtPosition(j)).equals(str)){
								Log.v("contact", ""+listContact.size());
							
								listView.setItemChecked(j, true);
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Queries the phone rows whose name or number contains the search text; on the first call the
	 * box is empty, so the pattern is "%%". Each phone row becomes one unticked ContactsModel, so
	 * a contact with two numbers gives two rows. contName and contNumber grow in the same cursor
	 * order.
	 */
	private void displayListView() {

		contactList = new ArrayList<ContactsModel>();
		phones = getContentResolver().query(
				CommonDataKinds.Phone.CONTENT_URI,
				null,
				CommonDataKinds.Phone.DISPLAY_NAME
						+ " like ? OR "
						+ ContactsContract.CommonDataKinds.Phone.NUMBER
						+ " like ?",
				new String[] { "%" + search.getText().toString() + "%",
						"%" + search.getText().toString() + "%" },
				ContactsContract.Contacts.DISPLAY_NAME + " ASC");

		while (phones.moveToNext()) {
			Name = phones
					.getString(phones
							.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
			Number = phones
					.getString(phones
							.getColumnIndex(CommonDataKinds.Phone.NUMBER));
			contName.add(Name);
			contNumber.add(Number);

			contact = new ContactsModel(Number, Name, false);
			contactList.add(contact);

		}
		phones.close();

		dataAdapter = new MyCustomAdapter1(this, R.layout.contact_info,
				contactList);
		// Replaces any adapter set earlier; the models in contactList are what done reads.
		listView.setAdapter(dataAdapter);
		listView.setTextFilterEnabled(true);
		search.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Uses ArrayAdapter's default filter, which matches on each model's toString().
				dataAdapter.getFilter().filter(s.toString());
			}
		});

		// Each click appends, so a row clicked twice adds its number twice; done clears the list
		// and rebuilds it from the models, so these entries do not survive done.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				ContactsModel contact = (ContactsModel) parent
						.getItemAtPosition(position);
				listContactNumber.add(contact.getNumber());
				addCheckPosition.add(contName.get(position));
			}
		});
	}

	/**
	 * Returns phone rows whose display name or number contains ss, sorted by name; an empty ss
	 * gives the pattern "%%". The caller owns the returned cursor.
	 */
	Cursor fetchContact(String ss) {
		return getContentResolver().query(
				CommonDataKinds.Phone.CONTENT_URI,
				null,
				CommonDataKinds.Phone.DISPLAY_NAME + " like ?"
						+ " OR " + Phone.NUMBER + " like ?",
				new String[] { "%" + ss + "%", "%" + ss + "%" },
				Phone.DISPLAY_NAME);
	}

	/**
	 * Rows show the number and a checkbox labelled with the name. The tick lives in each
	 * ContactsModel, so it survives view recycling and filtering.
	 */
	private class MyCustomAdapter1 extends ArrayAdapter<ContactsModel> {

		private ArrayList<ContactsModel> contactList = new ArrayList<ContactsModel>();

		public MyCustomAdapter1(Context context, int textViewResourceId,
				ArrayList<ContactsModel> contactList) {
			super(context, textViewResourceId, contactList);
			this.contactList.addAll(contactList);
		}

		private class ViewHolder {
			TextView code;
			CheckBox name;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			Log.v("ConvertView", String.valueOf(position));

			// Inflates and wires a row only when no recycled view is given; a recycled view reuses
			// its holder and listener.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) ContactList.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.contact_info, null);

				holder = new ViewHolder();
				holder.code = (TextView) convertView
						.findViewById(R.id.code);
				holder.name = (CheckBox) convertView
						.findViewById(R.id.checkBox1);
				convertView.setTag(holder);

				// The listener reads the model from the tag rather than a captured position, so a
				// recycled view updates the model it currently shows.
				holder.name.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						ContactsModel contact = (ContactsModel) cb.getTag();
						// A click listener is used rather than a checked-change one, so the
						// setChecked call while binding below writes nothing back to the model.
						contact.setSelected(cb.isChecked());
					}
				});
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ContactsModel contact = getItem(position);
			holder.code.setText(" (" + contact.getNumber() + ")");
			holder.name.setText(contact.getName());
			holder.name.setChecked(contact.isSelected());
			// The tag is set on every bind, so it always points at the model the row now shows.
			holder.name.setTag(contact);

			return convertView;

		}

	}

	/**
	 * Keeps ticks in the "checkCheckPref" preferences under keys "ch" + position rather than in
	 * the models, with a filter that matches a substring case-insensitively.
	 */
	private class MyCustomAdapter extends ArrayAdapter<ContactsModel> {
		private ArrayList<ContactsModel> contactList1 = new ArrayList<ContactsModel>();
		private ArrayList<ContactsModel> originalList;
		private CountryFilter filter;
		SharedPreferences sharedPreferences;
		ArrayList<String> posiArr;

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<ContactsModel> contactList) {
			super(context, textViewResourceId, contactList);
			this.contactList1.addAll(contactList);
			this.originalList = new ArrayList<ContactsModel>();
			this.originalList.addAll(contactList1);
			// Resets the activity's addposition and pref fields, which the listener and getView
			// below use.
			addposition = new ArrayList<>();
			pref = getSharedPreferences("checkCheckPref", MODE_PRIVATE);
			posiArr = new ArrayList<>();
		}

		public Filter getFilter() {
			if (filter == null) {
				filter = new CountryFilter();
			}
			return filter;
		}

		private class ViewHolder {
			TextView code;
			CheckBox name;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			Log.v("ConvertView", String.valueOf(position));

			LayoutInflater vi = (LayoutInflater) ContactList.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates a fresh row on every call and ignores convertView, so no listener carries
			// over from a recycled row.
			convertView = vi.inflate(R.layout.contact_info, null);
			final TextView code = (TextView) convertView
					.findViewById(R.id.code);
			final CheckBox name = (CheckBox) convertView
					.findViewById(R.id.checkBox1);

			name.setTag(new Integer(position));
			name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					int realPosition = (Integer) buttonView.getTag();
					contact.setSelected(buttonView.isChecked());
					if (isChecked) {
						pref.edit().putBoolean("ch" + realPosition, true)
								.commit();
						ContactList.listContactNumber
								.add(contact.getNumber());
						positionCopy.add(position + "");
					}

					else {
						pref.edit().putBoolean("ch" + realPosition, false)
								.commit();
					}
				}

			});

			// The listener is attached above, so restoring a saved true here runs it.
			name.setChecked(pref.getBoolean("ch" + position, false));
			// contactList here is the activity's field; publishResults replaces it with the
			// filtered list, so position indexes the filtered rows.
			ContactsModel contact = contactList.get(position);
			code.setText(" (" + contact.getNumber() + ")");
			name.setText(contact.getName());

			return convertView;

		}

		/**
		 * Matches each model's lowercased toString() against the lowercased text; an empty text
		 * returns originalList itself.
		 */
		private class CountryFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				constraint = constraint.toString().toLowerCase();
				FilterResults result = new FilterResults();
				if (constraint != null && constraint.toString().length() > 0) {
					ArrayList<ContactsModel> filteredItems = new ArrayList<ContactsModel>();

					for (int i = 0, l = originalList.size(); i < l; i++) {
						ContactsModel contact = originalList.get(i);
						if (contact.toString().toLowerCase()
								.contains(constraint))
							filteredItems.add(contact);
					}
					result.count = filteredItems.size();
					result.values = filteredItems;
				} else {
					synchronized (this) {
						result.values = originalList;
						result.count = originalList.size();
					}
				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Assigns the activity's contactList, then refills the adapter's own items from
				// the results.
				contactList = (ArrayList<ContactsModel>) results.values;
				notifyDataSetChanged();
				clear();
				for (int i = 0, l = contactList.size(); i < l; i++) {
					add(contactList.get(i));

				}
				notifyDataSetInvalidated();

			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.select_number_menu, menu);
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		// Up opens a new AddNewCamp and keeps listContactNumber and the static flags; unlike back,
		// it leaves listType as it is.
		case android.R.id.home:
            Intent myIntent = new Intent(getApplicationContext(),
                    AddNewCamp.class);
            startActivity(myIntent);
			finish();
            return true;
		
		case R.id.select:
			// The current title decides the mode; the repeating check below rewrites the title, so
			// the title acts as the toggle state.
			if (item.getTitle().toString().equals("Select All"))
				getall = true;
			else
				getall = false;
			if (getall == true) {
				// Both modes clear the picks; done rebuilds them from the ticks.
				listContactNumber.clear();
				if (ConstantVariables.listType == 0) {

					for (int i = 0; i < listContact.size(); i++) {
						// listContact backs the adapter in this mode, so positions 0 to size-1
						// cover every row.
						listView.setItemChecked(i, getall);
					}
				} else if (ConstantVariables.listType == 1) {

					// Stars one contact id per entry of listContact; in this mode only
					// AsynkDataLoaderf fills that list.
					for (int i = 0; i < listContact.size(); i++) {
						ContentValues values = new ContentValues();
						values.put(ContactsContract.Contacts.STARRED, 1);
						getContentResolver().update(
								ContactsContract.Contacts.CONTENT_URI, values,
								ContactsContract.Contacts._ID + "= ?",
								new String[] { contact_id.get(i) });
						
					}

					// Rebuilds the models from every phone row, ignoring the search text, with
					// selected set to getall. The new adapter drops any filter in effect.
					contactList = new ArrayList<ContactsModel>();
					Cursor phones = getContentResolver().query(
							CommonDataKinds.Phone.CONTENT_URI, null, null,
							null, ContactsContract.Contacts.DISPLAY_NAME
									+ " ASC");

					while (phones.moveToNext()) {
						Name = phones
								.getString(phones
										.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
						Number = phones
								.getString(phones
										.getColumnIndex(CommonDataKinds.Phone.NUMBER));
						contName.add(Name);
						contNumber.add(Number);
						contact = new ContactsModel(Number, Name, getall);
						contactList.add(contact);
					}
					phones.close();

					dataAdapter = new MyCustomAdapter1(this,
							R.layout.contact_info, contactList);
					listView.setAdapter(dataAdapter);
					listView.setTextFilterEnabled(true);
					// The cursor field now holds an unfiltered query.
					cursor = fetchContact("");
				}
			}


		else{
				listContactNumber.clear();
				if (ConstantVariables.listType == 0) {
					for (int i = 0; i < listContact.size(); i++) {
						listView.setItemChecked(i, false);
					}
				} else if (ConstantVariables.listType == 1) {
					for (int i = 0; i < listContact.size(); i++) {
						ContentValues values = new ContentValues();
						values.put(ContactsContract.Contacts.STARRED, 0);
						getContentResolver().update(
								ContactsContract.Contacts.CONTENT_URI, values,
								ContactsContract.Contacts._ID + "= ?",
								new String[] { contact_id.get(i) });
					}
					
					// Replaces the cursor field with an unfiltered query before the models are
					// rebuilt.
					cursor = fetchContact("");
					contactList = new ArrayList<ContactsModel>();
					Cursor phones = getContentResolver().query(
							CommonDataKinds.Phone.CONTENT_URI, null, null,
							null, ContactsContract.Contacts.DISPLAY_NAME
									+ " ASC");

					while (phones.moveToNext()) {
						Name = phones
								.getString(phones
										.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
						Number = phones
								.getString(phones
										.getColumnIndex(CommonDataKinds.Phone.NUMBER));
						contName.add(Name);
						contNumber.add(Number);

						// getall is false on this path, so every model is built unticked.
						contact = new ContactsModel(Number, Name, getall);
						contactList.add(contact);
					}
					phones.close();

					dataAdapter = new MyCustomAdapter1(this,
							R.layout.contact_info, contactList);
					listView.setAdapter(dataAdapter);
					listView.setTextFilterEnabled(true);
				}
				// With 50 or fewer picks the numbers are sorted and the list redrawn; with more,
				// the limit dialog opens.
				if (listContactNumber.size() <= 50) {
					Collections.sort(listContactNumber);
					if (ConstantVariables.listType == 0) {
					} else if (ConstantVariables.listType == 1) {
					}
					listView.invalidate();
					
				} else {
					openAlert();
				}
			}

			// Keep the menu title in sync with the current selection every second; a tap drops the
			// loop an earlier tap started, and the loop ends with the screen
			handler.removeCallbacksAndMessages(null);
			// The first check runs 1000 ms after the tap.
			handler.postDelayed(new Runnable() {
				public void run() {
					Log.v("my", "update");

					if (ConstantVariables.listType == 0) {
						adapterList.notifyDataSetChanged();
						listView.invalidate();
						// A row that is not ticked sets getall false and stops the scan. With no
						// rows the loop does not run and getall keeps its earlier value.
						for (int i = 0; i < listContact.size(); i++) {

							if (listView.isItemChecked(i) != true) {
								Log.v("onoption", "if");
								getall = false;
								break;
							} else {
								Log.v("onoption", "else");
								getall = true;
							}
						}
					} else if (ConstantVariables.listType == 1) {
						
						// The models hold the selection, as at Done.
						for (ContactsModel model : contactList) {
							if(!model.isSelected()){
								getall=false;
								break;
							}else{
								getall=true;
							}
						}
					}
					Log.v("onoption", "1");
					if (getall == true) {

						Log.v("onoption", "unselect");
						item.setTitle("Unselect All");
					} else {
						Log.v("onoption", "select");
						item.setTitle("Select All");
					}
					// Reposts itself, so the check repeats each second until the callbacks are
					// removed.
					handler.postDelayed(this, 1000);
				}
			}, 1000);

			return true;
		default:
			return super.onOptionsItemSelected(item);

		}

	}

	/**
	 * Ok only closes the dialog. The other button opens a market URI and finishes this screen
	 * without starting AddNewCamp.
	 */
	public void openAlert() {
		MaterialDialog dialog = new MaterialDialog.Builder(ContactList.this)
				.content(
						"You can only select 50 numbers in this version. Please Upgrade to Pro Version to select "
								+ "more than 50 numbers.").positiveText("Ok")
				.negativeText("UPGRADE TO PRO")
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {

					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						Intent my_intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.velrirel.smsblastpro"));
						startActivity(my_intent);
						ContactList.this.finish();
					}
				}).build();
		dialog.show();
	}

	View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.done_button:
				ContactList.onSelectcountls = listContactNumber.size();
				ContactList.totalCount = ContactList.oncreatcountls
						+ ContactList.onSelectcountls;
				// cantact_flag 1 makes a later onCreate re-tick these numbers.
				DashBoard.cantact_flag = 1;
				DashBoard.add_com_flag = 1;
				// Cleared so the list holds only what is ticked now; numbers added by item clicks
				// are dropped.
				listContactNumber.clear();
				if (ConstantVariables.listType == 0) {
					for (int i = 0; i < listContact.size(); i++) {

						// Positions map one to one onto listContact through the adapter.
						if (listView.isItemChecked(i)) {


							listContactNumber.add((String) listView
									.getItemAtPosition(i));
						}
					}
				} else if (ConstantVariables.listType == 1) {
					// Reads the last contactList built, by displayListView or Select All, whose
					// models hold the checkbox ticks.
					for (int i = 0; i < contactList.size(); i++) {
						ContactsModel contact = contactList.get(i);
						if (contact.isSelected()) {
							listContactNumber.add(contact.getNumber());
							// Runs once for each ticked model.
							app.setCountTotalNumberSelected(numbers);
							app.setComeFromAddCamp("Contacts");
						}
					}
				}


				Log.v("contact", "selected no "+listContactNumber.size());

				// The limit includes 50: 50 numbers are accepted, while 51 clears the list and
				// shows the alert.
				if (listContactNumber.size() <= 50) {

					Collections.sort(listContactNumber);

					// With nothing ticked, selectedNumber keeps its earlier text and the screen
					// still returns.
					if (listContactNumber.size() == 1)

						ConstantVariables.selectedNumber = listContactNumber
								.size() + " Number has been added.";

					else if (listContactNumber.size() > 1)

						ConstantVariables.selectedNumber = listContactNumber
								.size() + " Numbers have been added.";
					
					Intent i = new Intent(getApplicationContext(),
							AddNewCamp.class);
					startActivity(i);
					finish();
				}

				else {
					// Clearing here means that leaving by back afterwards carries no picks.
					listContactNumber.clear();
					openAlert();
				}

				break;
			}

		}
	};

	@Override
	protected void onDestroy() {
		// Stops the title loop so it does not touch views after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * super finishes the screen, then AddNewCamp is opened and listType is reset to 0.
	 * file_but_not_selected ends at 0 because the second assignment wins.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent myIntent = new Intent(getApplicationContext(),
				AddNewCamp.class);
		startActivity(myIntent);
		finish();
		AddNewCamp.file_but_not_selected = 1;
		ConstantVariables.listType = 0;
		ConstantVariables.buttonState = 1;
		AddNewCamp.file_but_not_selected = 0;
	}


	private void checkButtonClick() {

	}

	/**
	 * Joins the items with a trailing comma each, e.g. {"12","34"} gives "12,34,".
	 */
	public void saveCheckedlist(String[] check) {
		SharedPreferences pref = getApplicationContext().getSharedPreferences("checked",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		StringBuilder strBul = new StringBuilder();
		for (int i = 0; i < check.length; i++)

			strBul.append(check[i] + ",");
		ed.putString("check", strBul.toString());
		ed.commit();
	}

	/**
	 * Returns the string saved by saveCheckedlist, or an empty string when none is saved.
	 */
	public String getSavecheck() {

		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"checked", Context.MODE_PRIVATE);

		return pref.getString("check", "");
	}

	/**
	 * String.split drops trailing empty strings, so "12,34," gives {"12","34"}.
	 */
	public String[] spilteData(String data) {
		return data.split(",");
	}
	
	/**
	 * Off the main thread it reads every phone row into contacts (name to number, where a later
	 * row for the same name wins), listContact (names) and contact_id. It then unstars the
	 * contacts and returns a fresh cursor. onPostExecute binds that cursor and routes search text
	 * into new queries.
	 */
	class AsynkDataLoaderf extends AsyncTask<Void, Void, Cursor> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ContactList.this);
			pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
		}

		@Override
		protected Cursor doInBackground(Void... arg0) {
			// Assigns the activity's cursor field, which this pass reads to the end.
			cursor = fetchContact("");

			while (cursor.moveToNext()) {
				String contactName = cursor
						.getString(cursor
								.getColumnIndex(Phone.DISPLAY_NAME));
				contacts.put(contactName, cursor.getString(cursor
						.getColumnIndex(Phone.NUMBER)));

				listContact.add(contactName);
				contact_id.add(cursor.getString(cursor
						.getColumnIndex(Phone.CONTACT_ID)));
				Log.v("contact", "starred"+cursor.getString(cursor
						.getColumnIndex(Phone.STARRED)));
				Log.v("contact", "conatct id"+cursor.getString(cursor
						.getColumnIndex(Phone.CONTACT_ID)));
			}
			// Only the names are sorted; contact_id stays in cursor order.
			Collections.sort(listContact);
			for (int i = 0; i < listContact.size(); i++) {

				ContentValues values = new ContentValues();
				values.put(ContactsContract.Contacts.STARRED, 0);
				// Writes STARRED = 0 to the device's contacts, one update per entry in
				// listContact.
				getContentResolver().update(
						ContactsContract.Contacts.CONTENT_URI, values,
						ContactsContract.Contacts._ID + "= ?",
						new String[] { contact_id.get(i) });
			}

			// A new query is needed because the first cursor was read to its end above.
			cursor = fetchContact("");
			return cursor;
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			super.onPostExecute(cursor);
			pd.dismiss();

			adapter = new PhonebookAdapter(ContactList.this,
					R.layout.phonebook_layout,
					cursor,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, new int[] {
							R.id.name, R.id.num });

			listView.setAdapter(adapter);
			search.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// The filter runs the FilterQueryProvider set below.
					adapter.getFilter().filter(s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			adapter.setFilterQueryProvider(new FilterQueryProvider() {

				@Override
				public Cursor runQuery(CharSequence name) {
					// Ignores the name argument and queries with the trimmed text of the search
					// box.
					return fetchContact(search.getText().toString()
							.trim());
				}
			});
		}
	}
}
