/*
 * Lets the user pick up to 20 phone numbers, either from device contacts when
 * ConstantVariables.listType is 1 or from a comma-separated file when it is 0, and leaves them in
 * the static listContactNumber before opening AddNewCamp. In contact mode the selection lives in
 * each contact's STARRED flag in the contacts provider: onCreateView first sets it to 0 for the
 * contacts it lists, stars again the contacts whose numbers match a saved selection, and Done
 * collects the numbers of starred rows. In file mode the ListView's checked positions are the
 * selection. The Select menu item stars or checks every row and starts a once-a-second poll that
 * retitles the item; onDestroyView stops that poll.
 */
package com.velrirel.camp;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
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

public class ContactFragments extends Fragment {
    Context context;

    /**
     * Shared cursor that several methods reassign; each pass in onCreateView, Done and the poll
     * closes the cursor it opened.
     */
    Cursor cursor;
    private ListView listView;
    private android.support.v7.widget.Toolbar toolbar;
    private EditText search;
    /**
     * Contact mode holds display names, one per phone row and sorted; file mode holds the numbers
     * read from the file. Its size bounds the index loops over contact_id and over list positions.
     */
    private ArrayList<String> listContact = new ArrayList<String>();
    private PhonebookAdapter adapter;
    private ArrayAdapter adapterList;
    /**
     * Static flag for whether every row was last found selected; it decides whether the menu item
     * reads "Select All" or "Unselect All".
     */
    public static boolean getall;

    /**
     * Display name mapped to number in contact mode; a name seen on a later phone row overwrites
     * the earlier number.
     */
    private HashMap<String, String> contacts;
    List<RowItem> rowItems;
    public Button done_button = null;

    public static DatabaseHelper db_helper = null;

    /**
     * Static so the selection outlives this fragment. onCreateView restores from it when
     * DashBoard.cantact_flag is 1, and Done refills it.
     */
    public static ArrayList<String> listContactNumber = new ArrayList<String>();
    /**
     * Contact id of each phone row in query order (by display name), used to set or clear STARRED
     * for the listed contacts.
     */
    public static ArrayList<String> contact_id = new ArrayList<String>();
    // Runs the check of the rows that keeps the select item's title in sync
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contact_list, null);
        context = getActivity();

        toolbar = (android.support.v7.widget.Toolbar) rootView.findViewById(R.id.tool_bar);

        search = (EditText) rootView.findViewById(R.id.search);
        listView = (ListView) rootView.findViewById(R.id.list);
        done_button = (Button) rootView.findViewById(R.id.done_button);
        done_button.setOnClickListener(buttonClickListener);

        rowItems = new ArrayList<RowItem>();
        getall = false;
        contacts = new HashMap<String, String>();

        db_helper = new DatabaseHelper(context);
        PhoneBookItemInfo obj = new PhoneBookItemInfo();


        // Contact mode: lists every phone row and drives selection through the provider's STARRED
        // column.
        if (ConstantVariables.listType == 1) {
            contact_id.clear();
            // An empty search gives the pattern "%%", which matches every row whose name or number
            // is not null.
            cursor = fetchContact("");
            for (Cursor phones = cursor; phones.moveToNext(); ) {
                String name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contacts.put(name, phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                listContact.add(name);

                contact_id.add(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));

                Log.v("contact", "starred" + phones.getString(phones.getColumnIndex(ContactsContract.Contacts.STARRED)));
                Log.v("contact", "conatct id" + phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)));


            }
            // Only the names are sorted; contact_id keeps query order, which is harmless because
            // the loop below uses only the count.
            Collections.sort(listContact);

            // Clears STARRED for every listed contact so each visit starts with nothing selected;
            // this writes to the device's contacts.
            for (int i = 0; i < listContact.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Contacts.STARRED, 0);
                context.getContentResolver().update(
                        ContactsContract.Contacts.CONTENT_URI,
                        values,
                        ContactsContract.Contacts._ID + "= ?",
                        new String[]{contact_id.get(i)});
            }


            // Queries again after the updates so the adapter's cursor sees STARRED as 0.
            cursor.close();
            cursor = fetchContact("");
            adapter = new PhonebookAdapter(context, R.layout.phonebook_layout, cursor, new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, new int[]{R.id.name, R.id.num});
            listView.setAdapter(adapter);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                    // The filter calls the query provider set below, which rereads the search box
                    // and trims it instead of using the constraint.
                    adapter.getFilter().filter(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            adapter.setFilterQueryProvider(new FilterQueryProvider() {
                public Cursor runQuery(CharSequence constraint) {
                    return fetchContact(search.getText().toString().trim());
                }
            });

        } else if (ConstantVariables.listType == 0) {
            // File mode: the search box is hidden and selection uses the ListView's own
            // multiple-choice checks.
            try {
                search.setVisibility(View.GONE);
                listView.setItemsCanFocus(false);
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                String strFile = ConstantVariables.fileAddress;

                BufferedReader br = new BufferedReader(new FileReader(strFile));
                String strLine = "";
                StringTokenizer st = null;
                // Each line is split on commas; a token loses every "+" and "-" and is kept when
                // it is new and at least 10 characters long. Example: "+91-98765-43210" becomes
                // "919876543210" and is kept, while "12-34" becomes "1234" and is dropped. Spaces
                // are not removed and count toward the length.
                while ((strLine = br.readLine()) != null) {
                    st = new StringTokenizer(strLine, ",");

                    while (st.hasMoreTokens()) {
                        String n;
                        try {
                            String hh = st.nextToken().replace("+", "");
                            hh = hh.replace("-", "");
                            n = hh;
                            if (!listContact.contains(n) && n.length() >= 10) {
                                listContact.add(n);
                            }
                        } catch (Exception e) {
                            // A failure on one token skips only that token.
                            e.getMessage();
                        }
                    }
                }
                br.close();
                // Sorts as strings, so order is lexicographic rather than numeric.
                Collections.sort(listContact);

            } catch (Exception e) {
                // A read failure keeps whatever numbers were collected before it.
                System.out.println("Exception while reading csv file: " + e);
            }
            // Built also when the file can't be read, so the list and Select All work on no rows.
            adapterList = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, listContact);
            listView.setAdapter(adapterList);

        }
        // After an earlier Done, shows the saved numbers as selected again.
        if (DashBoard.cantact_flag == 1) {
            for (int i = 0; i < listContactNumber.size(); i++) {
                String str = listContactNumber.get(i);
                Log.v("contact", str);
                if (ConstantVariables.listType == 1) {

                    // For each saved number every phone row is queried again, and every contact
                    // whose number string matches it exactly is starred, so a differently
                    // formatted number will not match.
                    cursor = fetchContact("");

                    while (cursor.moveToNext()) {
                        if (cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).equals(str)) {
                            Log.v("contact", cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                            ContentValues values = new ContentValues();
                            values.put(ContactsContract.Contacts.STARRED, 1);
                            context.getContentResolver().update(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    values,
                                    ContactsContract.Contacts._ID + "= ?",
                                    new String[]{cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))});
                        }
                    }
                    cursor.close();
                } else if (ConstantVariables.listType == 0) {
                    // Checks each list position whose text equals the saved number.
                    for (int j = 0; j < listContact.size(); j++) {
                        Log.v("conact", "" + contacts.get(listView.getItemAtPosition(j)));

                        if (ConstantVariables.listType == 0 && listView.getItemAtPosition(j).equals(str)) {
                            Log.v("contact", "" + listContact.size());


                            listView.setItemChecked(j, true);
                        }
                    }
                }
            }


        }


        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Ends the poll chain so it cannot touch a view that has been destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        /**
         * to perform action on button click
         */
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.done_button:
                    // Marks that a selection has been made, which the restore step in onCreateView
                    // checks.
                    DashBoard.cantact_flag = 1;
                    DashBoard.add_com_flag = 1;

                    // Rebuilt from scratch on each Done.
                    listContactNumber.clear(); // to avoid repetition of numbers
                    if (ConstantVariables.listType == 0) {
                        for (int i = 0; i < listContact.size(); i++) {
                            //checked data of the listView
                            if (listView.isItemChecked(i)) {
                                listContactNumber.add((String) listView.getItemAtPosition(i));

                            }
                        }
                    } else if (ConstantVariables.listType == 1) {
                        cursor = fetchContact("");
                        while (cursor.moveToNext()) {

                            // Contact mode: a row counts when its STARRED value is "1"; a contact
                            // with several phone rows contributes each of its numbers.
                            if (cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.STARRED)).equals("1")) {
                                Log.v("contact", "Selected number  " + cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                                listContactNumber.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                            }
                        }
                        cursor.close();
                    }
                    Log.v("contact", "selected no " + listContactNumber.size());

                    // The limit is inclusive: 20 numbers proceed, while 21 clear the selection and
                    // show the alert. Zero numbers also proceed and leave selectedNumber
                    // unchanged.
                    if (listContactNumber.size() <= 20) {
                        Collections.sort(listContactNumber);

                        if (listContactNumber.size() == 1) {

                            ConstantVariables.selectedNumber = listContactNumber.size() + " Number has been added.";

                        } else if (listContactNumber.size() > 1) {
                            ConstantVariables.selectedNumber = listContactNumber.size() + " Numbers have been added.";
                        }

                        // Opens AddNewCamp and finishes the host activity.
                        Intent i = new Intent(context, AddNewCamp.class);
                        startActivity(i);
                        getActivity().finish();

                    } else {

                        // Clearing here means a later restore finds nothing to reselect.
                        listContactNumber.clear();
                        openAlert();
                    }

                    break;
            }
        }
    };

    /**
     * Returns every phone row whose display name or number contains ss, ordered by display name;
     * callers are responsible for closing it.
     */
    Cursor fetchContact(String ss) {
        // Search text is passed as selection arguments, not concatenated into the query
        String pattern = "%" + ss + "%";
        return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, (ContactsContract.Contacts.DISPLAY_NAME + " like ? OR " + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?"), new String[]{pattern, pattern}, ContactsContract.Contacts.DISPLAY_NAME);
    }

    /**
     * Explains the 20-number limit; the positive button only dismisses, while the negative one
     * opens the store listing and finishes the host activity.
     */
    public void openAlert() {


        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content("You can only select 20 numbers in this version. Please Upgrade to Pro Version to select more than 20 numbers")
                .positiveText("Ok")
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
                        getActivity().finish();

                    }
                })
                .build();
        dialog.show();


    }

    /**
     * Handles Home by going back to AddNewCamp, and the select item by selecting or clearing every
     * row; other items go to the default handling.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent myIntent = new Intent(context, AddNewCamp.class);
                startActivity(myIntent);
                getActivity().finish();
                handled = true;
                break;
            case R.id.select:
                // The item's current title decides the direction: "Select All" selects, anything
                // else clears.
                if (item.getTitle().toString().equals("Select All")) {
                    getall = true;

                } else {
                    getall = false;

                }

                if (getall) {
                    // Selection after this lives in checks or stars until Done rebuilds
                    // listContactNumber.
                    listContactNumber.clear();
                    if (ConstantVariables.listType == 0) {
                        for (int i = 0; i < listContact.size(); i++) {
                            listView.setItemChecked(i, true);

                        }
                    } else if (ConstantVariables.listType == 1) {
                        // Stars the contacts through contact_id, then builds a new cursor and
                        // adapter so the rows show the change.
                        for (int i = 0; i < listContact.size(); i++) {
                            ContentValues values = new ContentValues();
                            values.put(ContactsContract.Contacts.STARRED, 1);
                            context.getContentResolver().update(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    values,
                                    ContactsContract.Contacts._ID + "= ?",
                                    new String[]{contact_id.get(i)});

                        }
                        cursor = fetchContact("");
                        adapter = new PhonebookAdapter(context, R.layout.phonebook_layout, cursor, new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, new int[]{R.id.name, R.id.num});
                        listView.setAdapter(adapter);
                        adapter.setFilterQueryProvider(new FilterQueryProvider() {
                            public Cursor runQuery(CharSequence constraint) {
                                return fetchContact(search.getText().toString().trim());
                            }
                        });
                    }

                    // listContactNumber was just cleared, so this takes the refresh branch; the 20
                    // limit itself is enforced at Done.
                    if (listContactNumber.size() <= 20) {
                        Collections.sort(listContactNumber);

                        if (ConstantVariables.listType == 0) {
                            adapterList.notifyDataSetChanged();
                        } else if (ConstantVariables.listType == 1) {
                            adapter.notifyDataSetChanged();
                        }
                        listView.invalidate();
                    } else {
                        openAlert();
                    }

                } else {
                    // Mirror of the select branch: clears every check or star and refreshes the
                    // rows.
                    listContactNumber.clear();
                    if (ConstantVariables.listType == 0) {
                        for (int i = 0; i < listContact.size(); i++) {
                            listView.setItemChecked(i, false);

                        }
                    } else if (ConstantVariables.listType == 1) {
                        for (int i = 0; i < listContact.size(); i++) {
                            ContentValues values = new ContentValues();
                            values.put(ContactsContract.Contacts.STARRED, 0);
                            context.getContentResolver().update(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    values,
                                    ContactsContract.Contacts._ID + "= ?",
                                    new String[]{contact_id.get(i)});

                        }
                        cursor = fetchContact("");
                        adapter = new PhonebookAdapter(context, R.layout.phonebook_layout, cursor, new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, new int[]{R.id.name, R.id.num});
                        listView.setAdapter(adapter);
                        adapter.setFilterQueryProvider(new FilterQueryProvider() {
                            public Cursor runQuery(CharSequence constraint) {
                                return fetchContact(search.getText().toString().trim());
                            }
                        });
                    }

                    if (listContactNumber.size() <= 20) {
                        Collections.sort(listContactNumber);
                        if (ConstantVariables.listType == 0) {
                            adapterList.notifyDataSetChanged();
                        } else if (ConstantVariables.listType == 1) {
                            adapter.notifyDataSetChanged();
                        }
                        listView.invalidate();
                    } else {
                        openAlert();
                    }

                }

                // Polls once a second to keep the item title in step with the actual selection.
                // The runnable reposts itself; a tap drops the chain an earlier tap started, and
                // the chain ends with the view.
                handler.removeCallbacksAndMessages(null);
                // Recomputes getall from the real selection and sets the title to match.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Log.v("my", "update");
                        if (ConstantVariables.listType == 0) {
                            adapterList.notifyDataSetChanged();
                            listView.invalidate();
                            // getall ends true only when every position is checked; with no rows
                            // the loop does not run and getall keeps its previous value.
                            for (int i = 0; i < listContact.size(); i++) {

                                if (!listView.isItemChecked(i)) {
                                    Log.v("onoption", "if");
                                    getall = false;
                                    break;
                                }
                                Log.v("onoption", "else");
                                getall = true;

                            }

                        } else if (ConstantVariables.listType == 1) {
                            // Any row with STARRED "0" makes getall false; an empty cursor leaves
                            // it unchanged.
                            cursor = fetchContact("");
                            while (cursor.moveToNext()) {
                                if (cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.STARRED)).equals("0")) {
                                    getall = false;
                                    break;
                                } else {
                                    getall = true;

                                }

                            }
                            cursor.close();
                        }

                        Log.v("onoption", "1");
                        if (getall) {
                            Log.v("onoption", "unselect");
                            item.setTitle("Unselect All");
                        } else {
                            Log.v("onoption", "select");
                            item.setTitle("Select All");
                        }
                        // Reposts itself every second until a later tap or onDestroyView removes
                        // it.
                        handler.postDelayed(this, 1000);
                    }
                }, 1000);
                handled = true;
                break;

            default:
                // Any other item goes to the default fragment handling, which decides whether it
                // was handled.
                handled = super.onOptionsItemSelected(item);
        }

        return handled;

    }
}
