package com.velrirel.camp;

import android.os.Bundle;

/**
 * The More screen's feedback screen. It opens the home screen's feedback dialog, so the text goes
 * out the same way and gets the same answers.
 */
public class Feedback extends HomeActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened only after super.onCreate has built the home screen the dialog sits over.
		showFeedbackDialog();
	}
}
