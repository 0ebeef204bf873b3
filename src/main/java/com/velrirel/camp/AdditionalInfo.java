/*
 * Shows a portrait, untitled screen of stacked buttons, each one twelfth of the display height,
 * and routes taps to other screens, an external web page, a feedback screen, or a dialog that
 * edits a seconds interval kept in the default shared preferences under "time". onCreate runs
 * initViews before setListener because the listeners are attached to the buttons that initViews
 * looks up. initData loads the stored interval, which the dialog shows as its hint. One shared
 * listener handles every button by switching on the tapped view's id.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;


/**
 * Information Page - info.xml
 *
 */
public class AdditionalInfo extends Activity {

    /**
     * Default shared preferences, opened in onCreate before initData reads from them and later
     * used by the dialog's Save handler to write "time".
     */
    SharedPreferences settings;

    private int screenHeight;
    private WindowManager wm;

    private Button favoritebtn = null;
    private Button aboutusbtn = null;
    private Button newsbtn = null;
    private Button testimonbtn = null;
    private Button facebookbtn = null;
    private Button twitterbtn = null;
    private Button ourwebsitebtn = null;
    private Button poweredbtn = null;
    private Button cancelbtn = null;
    /**
     * Interval in seconds, read once in initData; it serves only as the dialog hint and is not
     * updated when Save writes a new value.
     */
    int time;

    Button save = null;

    /**
     * OnCreate Of Activity
     */

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.info);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Order matters: setListener dereferences the button fields, so initViews must have filled
        // them first.
        initViews();
        initData();
        setListener();

    }

    /**
     * To initialise the data
     */
    public void initData() {
        // Falls back to 20 when nothing has been saved, which matches the smallest value the Save
        // handler accepts.
        time = settings.getInt("time", 20);
    }

    /**
     * To initialise the view and set view size.
     */
    public void initViews() {

        wm = this.getWindowManager();

        // Height in pixels of the default display, read once here and used only to size the
        // buttons below.
        screenHeight = wm.getDefaultDisplay().getHeight();

        aboutusbtn = (Button) findViewById(R.id.aboutusbtn);
        newsbtn = (Button) findViewById(R.id.newsbtn);
        facebookbtn = (Button) findViewById(R.id.facebookbtn);
        testimonbtn = (Button) findViewById(R.id.testimonbtn);
        twitterbtn = (Button) findViewById(R.id.twitterbtn);
        ourwebsitebtn = (Button) findViewById(R.id.ourwebsitebtn);
        poweredbtn = (Button) findViewById(R.id.poweredbtn);
        favoritebtn = (Button) findViewById(R.id.favoritebtn);
        cancelbtn = (Button) findViewById(R.id.cancelbtn);

        // Integer division gives each button's height; for example a 1920 px display yields 160 px
        // per button.
        int height = screenHeight / 12;

        // Hidden buttons still get layout params and listeners below, so they stay in the vertical
        // anchor chain.
        testimonbtn.setVisibility(View.GONE); // Hide testimonial button
        twitterbtn.setVisibility(View.GONE); // Hide twitter button

        favoritebtn.setVisibility(View.GONE);

        // Starts from the button's params as inflated from the layout, then overrides height,
        // pixel margins and position.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cancelbtn.getLayoutParams());
        lp.height = height;
        lp.setMargins(20, 0, 20, 5);
        // The cancel button anchors the stack at the bottom of the parent; each following block
        // places its button above the one before it.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        cancelbtn.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(poweredbtn.getLayoutParams());
        lp1.height = height;
        lp1.setMargins(20, 0, 20, 5);
        lp1.addRule(RelativeLayout.ABOVE, R.id.cancelbtn);
        poweredbtn.setLayoutParams(lp1);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ourwebsitebtn.getLayoutParams());
        lp2.height = height;
        lp2.setMargins(20, 0, 20, 5);
        lp2.addRule(RelativeLayout.ABOVE, R.id.poweredbtn);
        ourwebsitebtn.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(twitterbtn.getLayoutParams());
        lp3.height = height;
        lp3.setMargins(20, 0, 20, 5);
        lp3.addRule(RelativeLayout.ABOVE, R.id.ourwebsitebtn);
        twitterbtn.setLayoutParams(lp3);

        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(facebookbtn.getLayoutParams());
        lp4.height = height;
        lp4.setMargins(20, 0, 20, 5);
        // twitterbtn is gone, and RelativeLayout resolves a gone anchor through that view's own
        // ABOVE rule, so facebookbtn ends up directly above ourwebsitebtn.
        lp4.addRule(RelativeLayout.ABOVE, R.id.twitterbtn);
        facebookbtn.setLayoutParams(lp4);

        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(newsbtn.getLayoutParams());
        lp5.height = height;
        lp5.setMargins(20, 0, 20, 5);
        lp5.addRule(RelativeLayout.ABOVE, R.id.facebookbtn);
        newsbtn.setLayoutParams(lp5);

        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(testimonbtn.getLayoutParams());
        lp6.height = height;
        lp6.setMargins(20, 0, 20, 5);
        lp6.addRule(RelativeLayout.ABOVE, R.id.newsbtn);
        testimonbtn.setLayoutParams(lp6);

        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(aboutusbtn.getLayoutParams());
        lp7.height = height;
        lp7.setMargins(20, 0, 20, 5);
        // testimonbtn is also gone, so this resolves through its rule and puts aboutusbtn directly
        // above newsbtn.
        lp7.addRule(RelativeLayout.ABOVE, R.id.testimonbtn);
        aboutusbtn.setLayoutParams(lp7);

        RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(favoritebtn.getLayoutParams());
        lp8.height = height;
        lp8.setMargins(20, 0, 20, 5);
        lp8.addRule(RelativeLayout.ABOVE, R.id.aboutusbtn);
        favoritebtn.setLayoutParams(lp8);


    }

    /**
     * Shared by all nine buttons; ids with no case here (testimonial, twitter, favorite) fall
     * through the switch and do nothing.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        /**
         * to perform action on button click
         */
        public void onClick(View v) {
            final EditText input;
            Intent intent = new Intent();
            switch (v.getId()) {

                // About and news both open HomeActivity and differ only in the "ClassName" extra;
                // finish removes this screen so Back does not return to it.
                case R.id.aboutusbtn:
                    intent.setClass(AdditionalInfo.this, HomeActivity.class);
                    intent.putExtra("ClassName", "about");
                    startActivity(intent);
                    finish();
                    break;


                case R.id.newsbtn:
                    intent.setClass(AdditionalInfo.this, HomeActivity.class);
                    intent.putExtra("ClassName", "help");
                    startActivity(intent);
                    finish();
                    break;


                // Hands the page to whatever app handles ACTION_VIEW for that address, then closes
                // this screen.
                case R.id.ourwebsitebtn:
                    Intent my_intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.vendor-site.example/"));
                    startActivity(my_intent);
                    finish();

                    break;
                // No finish here, so Back from Feedback returns to this screen.
                case R.id.poweredbtn:
                    intent.setClass(AdditionalInfo.this, Feedback.class);
                    startActivity(intent);

                    break;
                case R.id.cancelbtn:
                    finish();
                    break;
                case R.id.facebookbtn:
                    LayoutInflater factory = LayoutInflater.from(AdditionalInfo.this);
                    final View textEntryView = factory.inflate(R.layout.editlout, null);

                    AlertDialog.Builder alert = new AlertDialog.Builder(AdditionalInfo.this);
                    alert.setTitle("Set Interval");
                    alert.setView(textEntryView);

                    // Assigned once so the Save callback, which runs after this method has
                    // returned, can read the typed text.
                    input = (EditText) textEntryView.findViewById(R.id.setnum);
                    // The hint shows the value loaded in onCreate, so a value saved earlier in
                    // this same screen is not reflected.
                    input.setHint("" + time);

                    alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Stays 0 when parsing fails, such as for empty or non-numeric text,
                            // so only the error toast appears and nothing is saved.
                            int t = 0;
                            try {
                                t = Integer.parseInt(input.getText().toString());
                            } catch (NumberFormatException ex) {
                                Toast.makeText(AdditionalInfo.this, "Please enter the duration (in seconds)", Toast.LENGTH_LONG).show();
                            }

                            // Worked cases: 45 is saved; 10 shows the minimum warning; 0 or a
                            // negative number matches neither branch and shows nothing.
                            if (t >= 20) {
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putInt("time", t);
                                // commit writes synchronously before the success toast is shown.
                                editor.commit();
                                Toast.makeText(AdditionalInfo.this, "Time Successfully Updated !", Toast.LENGTH_LONG).show();
                            } else if (t < 20 && t > 0) {
                                Toast.makeText(AdditionalInfo.this, "Set value grater or equal to 20 Sec.", Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                    // Empty handler; the builder dismisses the dialog on its own when either
                    // button is pressed.
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });

                    alert.show();

                    break;

            }
        }
    };

    /**
     * To set the listener on the button click
     */
    public void setListener() {

        // Relies on initViews having run; every button, hidden ones included, shares the one
        // listener.
        aboutusbtn.setOnClickListener(buttonClickListener);

        newsbtn.setOnClickListener(buttonClickListener);

        facebookbtn.setOnClickListener(buttonClickListener);

        testimonbtn.setOnClickListener(buttonClickListener);

        favoritebtn.setOnClickListener(buttonClickListener);

        twitterbtn.setOnClickListener(buttonClickListener);

        ourwebsitebtn.setOnClickListener(buttonClickListener);

        poweredbtn.setOnClickListener(buttonClickListener);

        cancelbtn.setOnClickListener(buttonClickListener);
    }
}
