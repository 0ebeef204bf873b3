package com.velrirel.camp;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrirel.db.DatabaseHelper;
import com.velrirel.util.Util;

/**
 * Edits the name and message of the campaign CID, with the rules of the report's Edit dialog.
 */
public class EditCamp extends ActionBarActivity {

	EditText edit_name;
	EditText edit_message;
	DatabaseHelper db_helper;
	int id_camp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db_helper = new DatabaseHelper(this);
		String campName = getIntent().getStringExtra("NAME");
		id_camp = getIntent().getIntExtra("CID", 0);
		MaterialDialog dialog = new MaterialDialog.Builder(this)
				.title("Edit")
				.customView(R.layout.temp_edit, true)
				.positiveText("SAVE")
				.negativeText(android.R.string.cancel)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						String name = edit_name.getText().toString();
						if (name.equals("")) {
							Toast.makeText(getApplicationContext(), "Campaign name must be filled",
									Toast.LENGTH_LONG).show();
							return;
						}
						ContentValues cv = new ContentValues();
						cv.put("CAMPAIGN_NAME", name);
						cv.put("MSG", edit_message.getText().toString());
						try {
							// A name another campaign holds breaks CAMPAIGN_NAME's uniqueness and throws.
							db_helper.getWritableDatabase().update("CAMPAIGN", cv, "CAMP_ID=?",
									new String[] { id_camp + "" });
							Toast.makeText(EditCamp.this, "Campaign Message Reset Successfully!",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							Toast.makeText(EditCamp.this, name + " Campaign Already Exist !",
									Toast.LENGTH_LONG).show();
						}
					}
				}).build();
		edit_name = (EditText) dialog.getCustomView().findViewById(R.id.edit_camp_name);
		edit_message = (EditText) dialog.getCustomView().findViewById(R.id.edit_camp_message);
		edit_name.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		edit_name.setText(campName);
		String msg = Util.getMsg(this, campName);
		if (msg.trim().equals(""))
			msg = "NO message";
		edit_message.setText(msg);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				finish();
			}
		});
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db_helper.close();
	}
}
