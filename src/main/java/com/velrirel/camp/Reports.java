/*
 * Shows a portrait, title-less screen listing campaigns fetched with the "ALL" filter, each row
 * showing the "camp", "proc" and "tc" values. Tapping a row reads the campaign name from the row's
 * main text view, looks up its id and status by that name, and opens ViewReport with them. A
 * separate button opens the shared "more" screen.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velrirel.db.DatabaseHelper;
import com.velrirel.util.ConstantVariables;
import com.velrirel.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class Reports extends Activity {

	
	/**
	 * Static, so it holds the helper created by the most recent onCreate.
	 */
	public static DatabaseHelper db_helper = null;

	public static ListView lViewCampaign;
	
	/**
	 * Backing rows for the adapter; each map's "camp", "proc" and "tc" keys fill the main, def and
	 * total views of a row.
	 */
	ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
	SimpleAdapter adapter;
	
	 Button m_btnMore=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.campreports);
		
		m_btnMore=(Button)findViewById(R.id.more_btn);
		m_btnMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ConstantVariables.showMore(Reports.this);
			}
		});
		
		db_helper = new DatabaseHelper(this);
		lViewCampaign = (ListView) findViewById(R.id.campList);
		
		// The adapter must exist before populateCamp runs, because that method notifies it.
		adapter=new SimpleAdapter(this, arr, R.layout.camplistitem, 
									new String[] { "camp", "proc", "tc" },
									new int[] { R.id.main, R.id.def, R.id.total });

		populateCamp();

		lViewCampaign.setAdapter(adapter);
		lViewCampaign.setClickable(true);
		
		lViewCampaign.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View row, int pos, long id) 
			{
				TextView main = (TextView) row.findViewById(R.id.main);
				
				Intent cm=new Intent(Reports.this, ViewReport.class);
				cm.putExtra("NAME", main.getText().toString());
				// Id and status are found from the displayed name text, not from the row position.
				cm.putExtra("CID", Util.getCampId(Reports.this, main.getText().toString()));
				cm.putExtra("STATUS", Util.get_status(Reports.this, main.getText().toString()));
				cm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(cm);
			}
		});

	}
	
	private void populateCamp() 
	{
		// Clearing first keeps a repeat call from duplicating rows; the list is refilled in place
		// because the adapter holds this same list object.
		arr.clear();
		arr.addAll(Util.get_CAMPAIGN(Reports.this,"ALL"));
		adapter.notifyDataSetChanged();
		lViewCampaign.invalidateViews();
	}

}
