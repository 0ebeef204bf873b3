/*
 * Has no layout of its own. onCreate builds an ACTION_SEND intent with the SCHEDULE_SHARING text
 * and the picture from external storage, starts it, and closes the screen at once.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * Hands the sharing text and the ScreenShot.png its callers write to the Facebook app.
 */
public class PostOnFacebook extends Activity {

	/**
	 * Extra key for the text to post; if the extra is missing, EXTRA_TEXT is sent as null.
	 */
	public static final String SCHEDULE_SHARING = "schedule_sharing";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File picture = new File(Environment.getExternalStorageDirectory(), "ScreenShot.png");
		Intent post = new Intent(Intent.ACTION_SEND);
		// setPackage aims the send at one app, so no chooser appears and a missing app raises
		// ActivityNotFoundException.
		post.setPackage("com.facebook.katana");
		post.setType("image/png");
		post.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(SCHEDULE_SHARING));
		post.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
		try {
			startActivity(post);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), "Facebook app is not installed.", Toast.LENGTH_SHORT).show();
		}
		// Runs on both the success path and the toast path, so this screen never stays open.
		finish();
	}
}
