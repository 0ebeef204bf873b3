/*
 * An activity with a one-row list that shows the interval between messages, read from the "time"
 * key in the default SharedPreferences (default 20 seconds), which SendSMS also reads. Tapping the
 * row opens a dialog. Saving a whole number of 20 or more stores it and refreshes the row. A value
 * from 1 to 19 only shows a warning, and text that is not a number shows a hint with nothing
 * saved.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Settings extends Activity implements View.OnClickListener {
	public static ListView lView;
	private SimpleAdapter adapter;
	/**
	 * Static and shared, but getTime clears it before adding, so it holds one row.
	 */
	public static ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	TextView currentTime;
	Button save;
	SharedPreferences settings;
	int time;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settings);
		lView = (ListView) findViewById(R.id.setting);

		adapter = new SimpleAdapter(this, list, R.layout.edit, new String[] {
				"main", "def" }, new int[] { R.id.main, R.id.def });
		// Called after the adapter exists, because getTime calls notifyDataSetChanged on it.
		getTime();

		lView.setAdapter(adapter);
		lView.setClickable(true);
		lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				LayoutInflater factory = LayoutInflater.from(Settings.this);
				final View textEntryView = factory.inflate(R.layout.editlout,
						null);
				AlertDialog.Builder alert = new AlertDialog.Builder(
						Settings.this);
				alert.setTitle("Set Interval");
				alert.setView(textEntryView);
				final EditText input = (EditText) textEntryView
						.findViewById(R.id.setnum);
				input.setHint(time + "");
				alert.setPositiveButton("Save",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Stays 0 when parsing fails, so neither branch below runs; zero
								// or negative input is ignored without a message.
								int t = 0;
								try {
									t = Integer.parseInt(input.getText()
											.toString());

								} catch (java.lang.NumberFormatException nfe) {
									Toast.makeText(Settings.this,
											"Please enter the duration (in seconds)",
											Toast.LENGTH_LONG).show();
								}
								if (t >= 20) {
									SharedPreferences.Editor editor = settings
											.edit();
									editor.putInt("time", t);
									// commit writes at once, so the sender thread uses the new
									// value at its next wait.
									editor.commit();
									// Refreshes the shown row and the value used as the next
									// dialog's hint.
									getTime();
									Toast.makeText(Settings.this,
											"Time Successfully Updated !",
											Toast.LENGTH_LONG).show();
								} else if (t < 20 && t > 0) {
									Toast.makeText(Settings.this,
											"Set value grater or equal to 20 Sec.",
											Toast.LENGTH_LONG).show();
								}
							}

						});
				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						});

				alert.show();
			}
		});
	}

	/**
	 * Rebuilds the single row from the stored preference and redraws the list.
	 */
	private void getTime() {
		list.clear();
		time = settings.getInt("time", 20);
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("main", "Time inteval between Messages");
		hm.put("def", time + " Sec");
		list.add(hm);
		adapter.notifyDataSetChanged();
		lView.invalidateViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

	}

}
