package com.velrirel.camp;

import android.os.Bundle;

/**
 * Edit Campaign of the campaign lists' long-press menu: the campaign's report, opened with its
 * Edit dialog, so the name and message are checked and saved as the report does it.
 */
public class EditCamp extends ViewReport {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened only after super.onCreate has built the report screen the dialog sits over.
		displayAlert();
	}
}
