/*
 * Lists the gateway names stored in Campaign.db and opens AddGateway from the add button. onCreate
 * only wires the views and the click listener. The list content is loaded in onResume, which runs
 * after onCreate and again after every return to this screen.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.velrirel.util.DbRetrive;

/**
 * Lists the saved gateways and opens AddGateway to add one.
 */
public class GatewayList extends Activity {

	ListView gatewayList;
	Button btn_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.gateway_list);
		gatewayList = (ListView) findViewById(R.id.gateway_list);
		btn_add = (Button) findViewById(R.id.btn_add_gateway);
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No result is asked for; the new gateway shows up through the list that onResume
				// rebuilds.
				startActivity(new Intent(GatewayList.this, AddGateway.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded here so that a gateway added in AddGateway shows on return.
		gatewayList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, DbRetrive.getGatewayNameList(this)));
	}
}
