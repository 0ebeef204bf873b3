/*
 * Shows either about or help text and offers a share dialog from its share button. The host
 * activity's "ClassName" extra picks the content: "about" keeps the layout's own text and makes
 * its links clickable, and any other value, or none, replaces it with the help string. The share
 * button builds a new dialog each time and stores it in shareDialog, which every dialog button
 * uses to dismiss it before it sends an email, opens a web page or starts PostOnFacebook.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velrirel.util.ConstantVariables;

import java.io.File;
import java.io.FileOutputStream;

/**
 * This class getting about and help information.
 */
public class AboutUs extends Fragment {
	public Button facebookbtn;
	public Button	smsbtn;
	public Button	twitterbtn;
	public Button	friendbtn;
	public Button	cancelbtn;
	TextView about_text = null;
	/**
	 * Holds the host activity's "ClassName" extra, read once in onCreateView.
	 */
	String check_intent = null;
	TextView header_text = null;
	Button more_btn = null;
	public Button share_btn = null;
	/**
	 * Assigned on every share button tap just before show(), so the dialog's buttons always
	 * dismiss the dialog they belong to.
	 */
	Dialog shareDialog;
	private final int SHARE_DIALOG = 3;
	private Button setting_btn;
	int time;
	SharedPreferences settings;

	public AboutUs() {

	}

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 View view = inflater.inflate(R.layout.about, container, false);
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getActivity().getWindow().setBackgroundDrawable(null);
		settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Reads the stored "time" preference and falls back to 20 when the key is absent.
		time = settings.getInt("time", 20);
		about_text = (TextView) view.findViewById(R.id.about_text);
		header_text = (TextView) view.findViewById(R.id.txt_header);
		check_intent = getActivity().getIntent().getStringExtra("ClassName");
		more_btn = (Button) view.findViewById(R.id.more_btn);
		share_btn = (Button) view.findViewById(R.id.refine_btn);
		setting_btn = (Button) view.findViewById(R.id.setting_btn);
		// The settings button is hidden and its listener does nothing, so this screen never offers
		// settings.
		setting_btn.setVisibility(View.GONE);
		setting_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		more_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ConstantVariables.showMore(getActivity());
			}
		});
		share_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog buttons close it through shareDialog.
				shareDialog = onCreateDialog(SHARE_DIALOG);
				shareDialog.show();
			}
		});
		// The null check comes first because the extra can be missing, and in that case the help
		// text is shown.
		if (check_intent != null && check_intent.equals("about")) {
			setAboutData();
		} else {
			setHelpData();
		}
		
		return view;
	}

	/**
	 * Starts from an empty builder, so an id other than SHARE_DIALOG gives a dialog with no
	 * content view.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		switch (id) {

		case SHARE_DIALOG:
			buildShareDialog(SHARE_DIALOG, builder);
			break;
		}
		AlertDialog dialog = builder.create();
		// The position and size go onto the created dialog's own window attributes object before
		// the dialog is returned.
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		setAttributes(lp);
		return dialog;
	}

	/**
	 * Inflates the share layout, wires each button to dismiss shareDialog first, and sets the
	 * layout as the builder's view.
	 */
	private void buildShareDialog(int id, AlertDialog.Builder builder) {

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.gallery_share_dialog,
				(ViewGroup) getActivity().findViewById(R.id.dialog));
		smsbtn = (Button) layout.findViewById(R.id.smsbtn);
		cancelbtn = (Button) layout.findViewById(R.id.cancelbtn);
		cancelbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});
		facebookbtn = (Button) layout.findViewById(R.id.facebookbtn);
		facebookbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
				facebookFunc(getActivity());
			}
		});
		twitterbtn = (Button) layout.findViewById(R.id.twitterbtn);
		// The twitter button is removed from the layout, so the dialog offers only the other
		// choices.
		twitterbtn.setVisibility(View.GONE);
		friendbtn = (Button) layout.findViewById(R.id.friendbtn);
		friendbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
					friendFunction();
			}
		});
		// This button opens a fixed web page with ACTION_VIEW instead of sending a message.
		smsbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/ExampleApps"));
				startActivity(i);
			}
		});
		System.out.println("Jordan");
		builder.setView(layout);
	}
	
	/**
	 * Builds an ACTION_SEND plain-text intent with a fixed subject and body and wraps it in a
	 * chooser.
	 */
	public void friendFunction() {
		String subject ="Check out this exciting A2Billing Android app.";
		String body="Checkout exciting mobile applications including VoIP,communication and location based services at "+"\n"+"https://play.google.com/store/apps/details?id=com.velrirel.camp&hl=en";
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		try {
			   startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
			catch (ActivityNotFoundException ex) {
			   Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}
	}

	// Saves the logo to external storage, then opens the Facebook share screen
	private void facebookFunc(final Activity activity) {
		Bitmap bmpLogo = BitmapFactory.decodeResource(activity
				.getResources(), R.drawable.logo);
		try {
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// The PNG always goes to ScreenShot.png in the root of external storage, and the
			// stream overwrites any file already there.
			File filename = new File(path + "/ScreenShot.png");
			filename.createNewFile();
			FileOutputStream out = new FileOutputStream(
					filename);
			try {
				// If the logo resource cannot be decoded, the stream is still flushed and closed,
				// so an empty file is left behind.
				if (bmpLogo != null) {
					bmpLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				out.flush();
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("screenshot", e.getMessage());
		}
		Intent fb = new Intent(getActivity(), PostOnFacebook.class);
		String str = "Checkout exciting mobile applications including VoIP,communication and location based services at https://www.facebook.com/ExampleApps";
		// Passes the fixed share text under SCHEDULE_SHARING, along with a "Schedule" marker
		// extra.
		fb.putExtra(PostOnFacebook.SCHEDULE_SHARING, str);
		fb.putExtra("Schedule", "Schedule");
		startActivity(fb);
	}

	/**
	 * Puts the dialog at offset x 0, y 210 and sizes it 300 wide by 500 high.
	 */
	private void setAttributes(android.view.WindowManager.LayoutParams lplayout) {
		lplayout.x = 0;
		lplayout.y = 210;
		lplayout.height = 500;
		lplayout.width = 300;
	}

	/**
	 * Leaves the layout's text as it is and only turns its web addresses and phone numbers into
	 * blue clickable links.
	 */
	public void setAboutData() {
		about_text.setLinkTextColor(Color.BLUE);
		about_text.setLinksClickable(true);
		Linkify.addLinks(about_text, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
	}

	public void setHelpData() {
		String temp = getString(R.string.help);
		// Changes the header and swaps in the help string before linkifying, so the links are
		// found in the new text.
		header_text.setText("View Help");
		about_text.setText(temp);
		about_text.setLinkTextColor(Color.BLUE);
		about_text.setLinksClickable(true);
		Linkify.addLinks(about_text, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
	}
}
