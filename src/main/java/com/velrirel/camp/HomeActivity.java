/*
 * Hosts the main screen: a toolbar, a navigation drawer, and a content frame whose fragment is
 * swapped between DashBoard, MyPager and AboutUs. Drawer taps go through DrawerItemClickListener
 * to selectItem, which records the chosen position in pos. onResume and onBackPressed read pos
 * later to return to the dashboard and repaint the drawer rows. The filter dialog writes the
 * public static flags and then rebuilds DashBoard, and feedback is sent on a worker thread that
 * reports back through m_handler. Back on the dashboard asks before finishing and can pause a
 * running campaign first.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrirel.camp.adapter.NavigationDrawerAdapter;
import com.velrirel.pager.MyPager;
import com.velrirel.util.CampStatus;
import com.velrirel.util.HttpConnectionUtil;
import com.velrirel.util.XMLParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends ActionBarActivity {
 
	/**
	 * Icon ids for the drawer rows. onCreate reads only the first three entries, so this array
	 * must hold at least three.
	 */
	int[] Images = {R.drawable.logo, R.drawable.logo, R.drawable.logo,
			R.drawable.logo, R.drawable.logo, R.drawable.logo };
	/**
	 * The application object cast to MyApp in onCreate; it holds the checked-position list that
	 * onCreate empties.
	 */
	MyApp app;
	SharedPreferences pref;
	ArrayList<String> checkposiotionGet;
	String feedback=null;
	/**
	 * Filter flags, 1 meaning that campaign kind is selected. They are public static so other
	 * classes can read them, and all three at 0 means no filter: the dialog maps three ticked
	 * boxes to 0,0,0 and ticks all three when it reopens with 0,0,0.
	 */
	public static int flag_new=0;
	public static int flag_finish=0;
	public static int flag_paused=0;
		/**
		 * Request fields that initData and feedbackFunction fill with URL-encoded values. The
		 * worker thread sends nothing while vCode, appName or email is still null.
		 */
		String vCode=null,vName=null,appName=null,email=null,feedbackStatus=null;
		/**
		 * Last position passed to selectItem. onResume and onBackPressed branch on it, and it
		 * stays 0 when onCreate opens AboutUs instead of the dashboard.
		 */
		public int pos;
		/**
		 * Filter dialog boxes, looked up again each time the dialog is built; its positive
		 * callback reads them.
		 */
		CheckBox all,new_camp,finished,paused;
		/**
		 * Bound to the exit dialog's box in onBackPressed; the positive callback reads it to
		 * decide whether to pause the campaign.
		 */
		CheckBox checkRunning=null;
		Bundle savedState;
		/**
		 * Device fields for the feedback URL. Only feedbackFunction assigns them, so they are null
		 * until it has run.
		 */
		String api_level,device,model,brand,cpu,hardware;
		
	


	ImageView filter_list,share;
	/**
	 * The drawer ListView as last seen by a click. pos can become 2, 3 or 5 only through a drawer
	 * tap, which assigns this in the same call, so onResume and onBackPressed find it set when
	 * they repaint rows.
	 */
	AdapterView<?> drawerAdapterView;
	/**
	 * Spinner inside the feedback dialog. It is shown while the request runs and hidden by
	 * m_handler.
	 */
	ProgressBar pb;
	private Toolbar toolbar;
	DrawerLayout mDrawerLayout;
	EditText input,feedback_input;

	/**
	 * Drawer titles from the menue_list array; only the first three become rows.
	 */
	private String[] mPlanetTitles;
	SharedPreferences settings;
	List<RowItem> rowItems;
	CharSequence mTitle;
	CharSequence mDrawerTitle;
	ActionBarDrawerToggle mDrawerToggle;

	private ListView mDrawerList;
	
	/**
	 * Send interval read once in onCreate, default 5. It only serves as the hint in the interval
	 * dialog; saving writes the preference but does not change this field.
	 */
	int time;
	/**
	 * Static copies of the launch intent and a notification manager, kept so other classes can
	 * reach them.
	 */
	public static Intent notificationIntent;
	public static NotificationManager nm;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		savedState = savedInstanceState;
	
		
		mTitle = mDrawerTitle = getTitle();
		
		   toolbar = (Toolbar) findViewById(R.id.tool_bar);
		   filter_list=(ImageView)findViewById(R.id.filter_list);
		   share=(ImageView)findViewById(R.id.share);
		   setSupportActionBar(toolbar);
		   checkposiotionGet = new ArrayList<String>();
		   // Works only if the manifest's application class is MyApp; otherwise the cast throws.
		   app = (MyApp) getApplicationContext();
		// get SharedPreferences object
		
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		time = settings.getInt("time", 5);
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		
		mPlanetTitles = getResources().getStringArray(R.array.menue_list);
		
		// Set the drawer shadow
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		// Set the adapter for the list view
		

		
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		
		rowItems = new ArrayList<RowItem>();
		// One RowItem per drawer entry, pairing Images[i] with mPlanetTitles[i] for i = 0, 1, 2.
		for (int i = 0; i < 3; i++) {
			RowItem item = new RowItem(Images[i], mPlanetTitles[i]);
			rowItems.add(item);
		}
		NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(this,
				R.layout.drawer_list_item, rowItems);
		mDrawerList.setAdapter(adapter);
		
		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		toolbar, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// Redrawing the menu lets onPrepareOptionsMenu hide or show set_interval to match
				// the drawer's new state.
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// After recreation the fragment manager restores the previous fragment, so replacing it
		// here only happens on a fresh start.
		if (savedInstanceState == null) {
			// About us and Help of the More screen start this activity with "ClassName", which
			// AboutUs reads from it.
			if (getIntent().hasExtra("ClassName"))
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new AboutUs()).commit();
			else
				selectItem(1);
		}
		
		// setFlags replaces the whole flag set rather than adding to it, so after both calls only
		// FLAG_ACTIVITY_SINGLE_TOP remains on this intent.
		notificationIntent = getIntent();
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		share.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				friendFunction();
				
			}
		});
		
		
		filter_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is built first so its custom view exists; the boxes are then looked
				// up and pre-ticked from the flags before show().
				final MaterialDialog dialog = new MaterialDialog.Builder(
						HomeActivity.this).title("View Campaign")
						.customView(R.layout.vew_camp, true)
						.positiveText("Ok").negativeText(android.R.string.cancel)
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								// Each of the six one-box and two-box combinations sets the three
								// flags, turns the icon green and rebuilds DashBoard. For example,
								// ticking new and paused gives flag_new=1, flag_finish=0,
								// flag_paused=1.
								if(new_camp.isChecked()&&finished.isChecked()==false&&paused.isChecked()==false){
									flag_new=1;
									flag_finish=0;	
									flag_paused=0;
									filter_list.setImageResource( R.drawable.ic_filter_list_green);
									DashBoard fragment = new DashBoard();
									Log.v("myTag", "home ");
									FragmentManager fragmentManager = getSupportFragmentManager();
									fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
								}
								if(new_camp.isChecked()==false&&finished.isChecked()&&paused.isChecked()==false){
									flag_new=0;
									flag_finish=1;
									flag_paused=0;
									filter_list.setImageResource( R.drawable.ic_filter_list_green);
									DashBoard fragment = new DashBoard();
									Log.v("myTag", "home ");
									FragmentManager fragmentManager = getSupportFragmentManager();
									fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
								}
								if(new_camp.isChecked()==false&&finished.isChecked()==false&&paused.isChecked()){
									flag_new=0;
									flag_finish=0;
									flag_paused=1;
									filter_list.setImageResource( R.drawable.ic_filter_list_green);
									DashBoard fragment = new DashBoard();
									Log.v("myTag", "home ");
									FragmentManager fragmentManager = getSupportFragmentManager();
									fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
								}
								if(new_camp.isChecked()&&finished.isChecked()&&paused.isChecked()==false){
									flag_new=1;
									flag_finish=1;
									flag_paused=0;
									filter_list.setImageResource( R.drawable.ic_filter_list_green);
									DashBoard fragment = new DashBoard();
									Log.v("myTag", "home ");
									FragmentManager fragmentManager = getSupportFragmentManager();
									fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
								}
								if(new_camp.isChecked()&&finished.isChecked()==false&&paused.isChecked()){
									flag_new=1;
									flag_finish=0;
									flag_paused=1;
									filter_list.setImageResource( R.drawable.ic_filter_list_green);
									DashBoard fragment = new DashBoard();
									Log.v("myTag", "home ");
									FragmentManager fragmentManager = getSupportFragmentManager();
									fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
								}
								if(new_camp.isChecked()==false&&finished.isChecked()&&paused.isChecked()){
									flag_new=0;
									flag_finish=1;
									flag_paused=1;
									filter_list.setImageResource( R.drawable.ic_filter_list_green);
									DashBoard fragment = new DashBoard();
									Log.v("myTag", "home ");
									FragmentManager fragmentManager = getSupportFragmentManager();
									fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
								}
								else if(new_camp.isChecked()&&finished.isChecked()&&paused.isChecked()){
									flag_new=0;
									flag_finish=0;
									flag_paused=0;
									filter_list.setImageResource( R.drawable.ic_filter_list);
									DashBoard fragment = new DashBoard();
									Log.v("myTag", "home ");
									FragmentManager fragmentManager = getSupportFragmentManager();
									fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
								}
							}
							 @Override
				                public void onNegative(MaterialDialog dialog) {
				                    dialog.dismiss();
				                }
				            })
						.build();
				 new_camp = (CheckBox) dialog.getCustomView().findViewById(R.id.new_camp);
				  finished = (CheckBox) dialog.getCustomView().findViewById(R.id.finished);
				  paused = (CheckBox) dialog.getCustomView().findViewById(R.id.paused);
				  // Mirrors the current flags into the boxes. Combinations the callback never
				  // produces tick nothing.
				  if(flag_new==1&&flag_finish==0&&flag_paused==0){
					  new_camp.setChecked(true);
	    			}
	    			if(flag_new==0&&flag_finish==1&&flag_paused==0){
	    				finished.setChecked(true);	
	    			}
	    			if(flag_new==0&&flag_finish==0&&flag_paused==1){
	    				paused.setChecked(true);	
	    			}
	    			if(flag_new==1&&flag_finish==1&&flag_paused==0){
	    				new_camp.setChecked(true);
	    				finished.setChecked(true);	
	    			}
	    			if(flag_new==1&&flag_finish==0&&flag_paused==1){
	    				new_camp.setChecked(true);
	    				paused.setChecked(true);	
	    			}
	    			if(flag_new==0&&flag_finish==1&&flag_paused==1){
	    				finished.setChecked(true);
		    			paused.setChecked(true);
	    			}
	    			if(flag_new==0&&flag_finish==0&&flag_paused==0){
	    				new_camp.setChecked(true);
	    				finished.setChecked(true);
		    			paused.setChecked(true);
	    			}
				
				dialog.show();
			}
		});
		
		
		/*  to check whether there is any checkposition set is available or not
		 * if checkposition contains something we are clearing that set */
		try
		{
			// If getCheckPosition returns null, size() throws, the catch swallows it, and
			// checkposiotionGet is left null.
			checkposiotionGet=app.getCheckPosition();
			int sizeOfCheckContatcs=checkposiotionGet.size();
			if(sizeOfCheckContatcs>0)
			{
				checkposiotionGet.clear();	
				app.setCheckPosition(checkposiotionGet);
				
			}
		}
		catch(Exception e)
		{
			
		}

		
		// Wipes every entry in checkCheckPref each time the activity is created.
		pref=getSharedPreferences("checkCheckPref", MODE_PRIVATE);	
		pref.edit().clear().commit();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
	// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		// If the nav drawer is open, hide action items related to the content view
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		// set_interval is hidden while the drawer covers the content.
		menu.findItem(R.id.set_interval).setVisible(!drawerOpen);
		return super.onPrepareOptionsMenu(menu);
	}

	
	
	/* The click listener for ListView in the navigation drawer */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
	
			// Position 0 never reaches selectItem, although the click is still recorded in
			// drawerAdapterView.
			if (position != 0)
				selectItem(position);
			drawerAdapterView = parent;
			// The selected row gets #e0e0e0 and the others white. getChildAt counts visible rows,
			// so these indices match adapter positions only while the first row is on screen. The
			// position 2 branch repaints rows 1 and 2 only.
			if (position == 1) {
				parent.getChildAt(1).setBackgroundColor(
						Color.parseColor("#e0e0e0"));
				parent.getChildAt(2).setBackgroundColor(
						Color.parseColor("#ffffff"));
		
			} else if (position == 2) {
				parent.getChildAt(2).setBackgroundColor(
						Color.parseColor("#e0e0e0"));
				parent.getChildAt(1).setBackgroundColor(
						Color.parseColor("#ffffff"));
	
			}
			else if (position == 3) {
				parent.getChildAt(3).setBackgroundColor(
						Color.parseColor("#e0e0e0"));
				parent.getChildAt(1).setBackgroundColor(
						Color.parseColor("#ffffff"));
				parent.getChildAt(2).setBackgroundColor(
						Color.parseColor("#ffffff"));
		
				parent.getChildAt(4).setBackgroundColor(
						Color.parseColor("#ffffff"));
				parent.getChildAt(5).setBackgroundColor(
						Color.parseColor("#ffffff"));
			
			} else if (position == 4) {
				parent.getChildAt(4).setBackgroundColor(
						Color.parseColor("#e0e0e0"));
				parent.getChildAt(1).setBackgroundColor(
						Color.parseColor("#ffffff"));
				parent.getChildAt(2).setBackgroundColor(
						Color.parseColor("#ffffff"));
			
				parent.getChildAt(3).setBackgroundColor(
						Color.parseColor("#ffffff"));
				parent.getChildAt(5).setBackgroundColor(
						Color.parseColor("#ffffff"));
			} else if (position == 5) {
				parent.getChildAt(4).setBackgroundColor(
						Color.parseColor("#ffffff"));
				parent.getChildAt(1).setBackgroundColor(
						Color.parseColor("#ffffff"));
				parent.getChildAt(2).setBackgroundColor(
						Color.parseColor("#ffffff"));
			
				parent.getChildAt(3).setBackgroundColor(
						Color.parseColor("#ffffff"));
				parent.getChildAt(5).setBackgroundColor(
						Color.parseColor("#e0e0e0"));
			}
	
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the first chance at the item, so a tap on the navigation icon
		// opens the drawer instead of falling through to the switch.
		if(mDrawerToggle.onOptionsItemSelected(item)){
			return true;
		}
		 switch (item.getItemId()) {
	     
	        
		 case R.id.feedback:
				showFeedbackDialog();
				return true;
				
		 case R.id.like_facebook:
				String url = "https://social.example/vendor-page";
		       // Hands the address to whatever app handles ACTION_VIEW; nothing here catches a
		       // missing handler.
		       Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		       startActivity(facebookIntent);
				return true;
		 case R.id.set_interval:
		 // Interval dialog. The EditText is looked up after build() and given the current interval
		 // as its hint.
		 MaterialDialog dialog = new MaterialDialog.Builder(this).title("Set Interval").customView(R.layout.editlout,true).
					positiveText("SAVE").
					negativeText(android.R.string.cancel).
					callback(new MaterialDialog.ButtonCallback() {
						@Override
		                public void onPositive(MaterialDialog dialog) 
		                {
							// t stays 0 when parsing fails, so neither branch below runs and
							// nothing is saved. For example, "12" saves 12 with a success toast,
							// "3" only shows a toast, and "abc" or "-2" save nothing.
							int t = 0;
							try
							{
								t = Integer.parseInt(input.getText().toString());
								
							}
							catch(NumberFormatException e)
							{
								Toast.makeText(HomeActivity.this, "Please enter the duration (in seconds)", Toast.LENGTH_LONG).show();
							}
							
							if(t >= 5)
							{
								SharedPreferences.Editor editor = settings.edit();
						    	 editor.putInt("time", t);
						    	 editor.commit();
						    	 Toast.makeText(HomeActivity.this, "Time Successfully Updated !", Toast.LENGTH_LONG).show();
							}
							else if(t < 5 && t > 0)
							{
								Toast.makeText(HomeActivity.this, "The value should be less than or equal to 5.", Toast.LENGTH_LONG).show();
							}
							
		                	
		               }
		                @Override
		                public void onNegative(MaterialDialog dialog) {
		                    dialog.dismiss();
		                }
		            })
		            .build();
			input = (EditText) dialog.getCustomView().findViewById(R.id.setnum);
			input.setHint(""+time);
			dialog.show();
			return true;
		 
	     default:
	         return super.onOptionsItemSelected(item);
	 }
		
	}

	
	/**
	 * The feedback dialog of the menu's Feedback item, also what the Feedback screen opens.
	 */
	public void showFeedbackDialog() {
				// Builds the dialog first, then binds feedback_input and pb from its custom view
				// before showing it, because the submit callback and m_handler use those fields.
				final MaterialDialog feedbackDialog = new MaterialDialog.Builder(this).title("Enter Feedback").customView(R.layout.feedback,true).
						positiveText("SUBMIT").
						negativeText(android.R.string.cancel).
						callback(new MaterialDialog.ButtonCallback() {
							@Override
			                public void onPositive(MaterialDialog dialog) {
								// read the typed text and the app details before sending
								initData();
								// An empty message still gets the thank-you toast, and nothing is
								// sent.
								if (feedback == null || feedback.equals("") ){
									Toast.makeText(getBaseContext(), "Thanks for submitting your Feedback", Toast.LENGTH_LONG).show();
								}
								else
								{
									Log.v("myTag", "feedback1 ");
								// When offline, message 1 goes straight to m_handler, which hides
								// the spinner and shows the network error dialog.
								if(isOnline()==true){
									Log.v("myTag", "feedback2 ");
									pb.setVisibility(View.VISIBLE);
									// The request runs off the main thread, because Android
									// forbids network I/O there. Results come back as message
									// codes so that only m_handler touches views.
									new Thread(new Runnable(){
							        	 @Override  
							        	   public void run() {		     
							        	 try
							        	 {  
							        		
								        	 Log.v("myTag", "feedback3 ");
								        	 HttpConnectionUtil con = new HttpConnectionUtil();
								        	 XMLParser xmlparser = new XMLParser(con);
									        		
									        	 try{
									        		 Log.v("myTag", "feedback4 ");
									        		 // initData turns a null email into "", so these
									        		 // fields are null only if its package lookup threw.
									        		 // In that case no message is posted and the spinner
									        		 // stays visible.
									        		 if(vCode!=null&&appName!=null&&email!=null){
									        			 Log.v("myTag", "feedback5 ");
									        			 // feedbackFunction reads the raw text and package
									        			 // data again before encoding, so the values initData
									        			 // already encoded are overwritten, not encoded a
									        			 // second time.
									        			 String feedback_url = feedbackFunction();
									        			 Log.v("myTag", "feedback6 ");
									        			 feedbackStatus=xmlparser.getFeedbackData(feedback_url);
									        			 Log.v("myTag", "feedback7 "+feedbackStatus);
									        			 Log.v("myTag", "feedback ");
																// The server reply decides the dialog: null or "0"
																// posts 1 (error), "1" posts 2 (success), and any
																// other text posts nothing.
																if(feedbackStatus == null || feedbackStatus.equals("0")){
																	m_handler
																	.sendEmptyMessage(1);
																}
																else if (feedbackStatus.equals("1")){
																	m_handler
																	.sendEmptyMessage(2);
																}
									        		 }
									        	 }catch(Exception e){
									        		 e.printStackTrace();
									        		 // Any failure in the request or parsing also ends in
									        		 // the error dialog.
									        		 m_handler.sendEmptyMessage(1);
									        	 }
									        	
									        
							        	 }
							        	 catch(Exception e)
										{
											e.printStackTrace();
										}
							        	 
							       }       
							}).start();   
								
								} else {
									m_handler.sendEmptyMessage(1);
								}
								}
			                }
				 
			                @Override
			                public void onNegative(MaterialDialog dialog) {
			                    dialog.dismiss();
			                }
			            })
			            .build();
				
				feedback_input = (EditText) feedbackDialog.getCustomView().findViewById(R.id.txt_feedback);
				// The field is empty when the dialog is built; initData reads it again at submit
				// time, and that value is the one used.
				feedback = feedback_input.getText().toString();
				pb = (ProgressBar) feedbackDialog.getCustomView().findViewById(R.id.api_screenpb);
				pb.setVisibility(View.GONE);
				feedbackDialog.show();
	}

	/**
	 * This builds the GET URL for a feedback submission. Each value is URL-encoded, so "good app"
	 * becomes "good+app" and reserved characters such as & reach the server as typed. If the
	 * package lookup throws, the fields keep whatever values they held before.
	 */
	public String feedbackFunction()
	{
		// Re-reads the text because earlier calls left the field holding an encoded copy.
		feedback = feedback_input.getText().toString();
	    try 
	    {
			ComponentName comp = new ComponentName(this, DashBoard.class);
			PackageInfo pinfo = getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			int versionCode = pinfo.versionCode; 
			vName =  pinfo.versionName;
			vCode = String.valueOf(versionCode);
			appName=getResources().getString(R.string.app_name);
			email=EmailFecher.getEmail(getApplicationContext());
			if(email==null){
				email="";
			}
			feedback=URLEncoder.encode(feedback, "UTF-8");
			appName=URLEncoder.encode(appName, "UTF-8");
			vCode=URLEncoder.encode(vCode, "UTF-8");
			vName=URLEncoder.encode(vName, "UTF-8");
			email=URLEncoder.encode(email, "UTF-8");
			// SDK is the API level as a decimal string, so it is appended without encoding.
			api_level=Build.VERSION.SDK;
			device=URLEncoder.encode(Build.DEVICE, "UTF-8");
			model=URLEncoder.encode(Build.MODEL, "UTF-8");
			brand=URLEncoder.encode(Build.BRAND, "UTF-8");
			cpu=URLEncoder.encode(Build.CPU_ABI, "UTF-8");
		
	    } catch (PackageManager.NameNotFoundException | UnsupportedEncodingException e) {
		}
	    // Fields are appended in a fixed order after the encoded values. For example, the feedback
	    // "hi & bye" travels as feedback=hi+%26+bye, so the & does not split the parameter.
	    String url="http://feedback.example/apps/feedback.php"+"?email="+email+"&feedback="+feedback+"&appname="+appName+"&appversioncode="+vCode+"&appversionname="+vName+
		  "&brand="+brand+"&device="+device+"&model="+model+"&cpu="+cpu+"&apilevel="+api_level;
		  return url;
			 
	}
	
	
	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch
	 * views. Code 1 is used for offline, a "0" or null reply and exceptions alike, so one error
	 * text covers all three; code 2 shows success. Both hide pb first.
	 */
	public Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				pb.setVisibility(View.GONE);
				final MaterialDialog dialog = new MaterialDialog.Builder(
						HomeActivity.this).title("Error Message")
						.content("No network Found, Please check your internet connection.")
						.positiveText("OK")
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								
							}
						}).build();
				dialog.show();

			} else if (msg.what == 2) {
				pb.setVisibility(View.GONE);
				final MaterialDialog dialog = new MaterialDialog.Builder(
						HomeActivity.this).title("Success Message")
						.content("Your feedback submitted successfully.")
						.positiveText("OK")
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								
							}
						}).build();
				dialog.show();
			}
		}
	};
	
	/**
	 * Stores the position in pos before acting, even for 3 to 5, which leave this screen. 1 shows
	 * DashBoard with the filter icon, 2 shows MyPager and hides the filter icon, 3 writes the logo
	 * and opens PostOnFacebook, 4 opens the share chooser, and 5 opens the vendor page.
	 */
	private void selectItem(int position) {
		pos = position;
		if (position == 1) {
			filter_list.setVisibility(View.VISIBLE);
			DashBoard fragment = new DashBoard();
			Log.v("myTag", "home ");
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
			// Positions 1 and 2 set the support toolbar title directly rather than going through
			// setTitle below.
			getSupportActionBar().setTitle("Swift SMSBlast");
			// Highlight the selected item, update the title, and close the
			// drawer
			mDrawerList.setItemChecked(position, true);
			mDrawerLayout.closeDrawer(mDrawerList);
		} 
		 else if (position == 2) {
			filter_list.setVisibility(View.GONE);
			MyPager fragment = new MyPager();
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
			getSupportActionBar().setTitle("Help");
			// Highlight the selected item, update the title, and close the
			// drawer
			mDrawerList.setItemChecked(position, true);
			mDrawerLayout.closeDrawer(mDrawerList);
		} else if (position == 3) 
		 {
			facebookFunc(HomeActivity.this);
			mDrawerList.setItemChecked(position, true);
			mDrawerLayout.closeDrawer(mDrawerList);
		} 
		else if (position ==4) {
			friendFunction();
			mDrawerList.setItemChecked(position, true);
			mDrawerLayout.closeDrawer(mDrawerList);
		} 
		else if (position == 5) {
			String url = "https://social.example/vendor-page";
			Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(facebookIntent);

			mDrawerList.setItemChecked(position, true);
			mDrawerLayout.closeDrawer(mDrawerList);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		// Keeps the title in mTitle and applies it through getActionBar, the framework action bar.
		getActionBar().setTitle(mTitle);
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}


	/*
	 * this facebookFunc() used for set the thumbnail image for post the image
	 * in farbook.
	 */
	private void facebookFunc(Activity activity) 
	{
		// Writes the logo as ScreenShot.png at the external storage root, then starts
		// PostOnFacebook with fixed text. A failure while writing is only logged; the activity
		// still starts.
		FileOutputStream out = null;
		Bitmap bmpLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo); 
		try
		{
			String path = Environment.getExternalStorageDirectory().getAbsolutePath(); 
			File filename = new File(path+"/ScreenShot.png");
			// createNewFile returns false for an existing file; the stream below truncates it
			// either way, so an old image is overwritten.
			filename.createNewFile(); 
			out = new FileOutputStream(filename);
			try
			{
			if(bmpLogo!=null)
			{
			// PNG is lossless, so the quality value of 100 has no effect.
			bmpLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			out.flush();
			}
			finally
			{
			// The finally block closes the stream even when compress or flush throws.
			out.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.d("screenshot", e.getMessage());
			
		}
		
		 Intent fb = new Intent(getApplicationContext(), PostOnFacebook.class);
		  String sharingText = "Checkout exciting mobile applications including VoIP,communication and location based services at https://social.example/vendor-page";
		  fb.putExtra(PostOnFacebook.SCHEDULE_SHARING, sharingText);
		  // PostOnFacebook receives the text under SCHEDULE_SHARING plus a "Schedule" marker
		  // extra.
		  fb.putExtra("Schedule", "Schedule");
		  startActivity(fb);		
		
	}


	public void friendFunction()
	{
	    // Offers a plain-text recommendation through the system chooser, with a blank subject.
	    // Both the toolbar share icon and drawer position 4 use it.
	    String body="Checkout nice Bulk SMS application at "
				+ " https://play.google.com/store/apps/details?id=com.velrirel.camp";
		Intent intentClick = new Intent(Intent.ACTION_SEND);
		intentClick.setType("text/plain");
		intentClick.putExtra(Intent.EXTRA_SUBJECT, " ");
		intentClick.putExtra(Intent.EXTRA_TEXT, body);
		try {
			startActivity(Intent.createChooser(intentClick, "Send mail..."));
		} catch (ActivityNotFoundException  e) {
			// The toast runs only if no activity can take the chooser intent.
			Toast.makeText(getApplicationContext(),"There are no email clients installed.",Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * This reads the typed feedback and the app details, encoding them in the same way as
	 * feedbackFunction. It does not collect the device fields.
	 */
	private void initData() {
		// Called on the main thread at submit time. It prepares the fields that the worker
		// thread's null check tests.
		feedback = feedback_input.getText().toString();
	    try 
	    {
			ComponentName comp = new ComponentName(this, DashBoard.class);
			PackageInfo pinfo = getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			int versionCode = pinfo.versionCode; 
			vName =  pinfo.versionName;
			vCode = String.valueOf(versionCode);
			appName=getResources().getString(R.string.app_name);
			email=EmailFecher.getEmail(getApplicationContext());
			// Replacing a null email with "" lets the worker's null check pass when no account
			// email is found.
			if(email==null){
				email="";
			}
			feedback=URLEncoder.encode(feedback, "UTF-8");
			appName=URLEncoder.encode(appName, "UTF-8");
			vCode=URLEncoder.encode(vCode, "UTF-8");
			vName=URLEncoder.encode(vName, "UTF-8");
		
	    } catch (PackageManager.NameNotFoundException | UnsupportedEncodingException e) {
		}
	}

	/**
	 * getActiveNetworkInfo returns null with no network, which counts as offline; a network that
	 * is still connecting counts as online.
	 */
	public boolean isOnline() {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			connected = true;
		}
		return connected;
	}
	
	@Override
	 public void onResume()
	 {
		  super.onResume();
		  Log.v("onresume", "onrsume");
		  // pos 3 or 5 means the user left for the sharing screen or the browser. On return, the
		  // dashboard is shown again and row 1 is highlighted. On first start pos is 1 or 0, so
		  // this block is skipped.
		  if(pos==3 || pos==5)
		  {
			  selectItem(1);
			  drawerAdapterView.getChildAt(1).setBackgroundColor(
						Color.parseColor("#e0e0e0"));
				drawerAdapterView.getChildAt(2).setBackgroundColor(
						Color.parseColor("#ffffff"));
			
				drawerAdapterView.getChildAt(3).setBackgroundColor(
						Color.parseColor("#ffffff"));
				drawerAdapterView.getChildAt(4).setBackgroundColor(
						Color.parseColor("#ffffff"));
				drawerAdapterView.getChildAt(5).setBackgroundColor(
						Color.parseColor("#ffffff"));
		  }
		 }
	
	@Override
	public void onBackPressed() {
		// pos 2 or 3 returns to the dashboard, and pos 1 asks before exiting. Any other value,
		// such as 4, or 0 after AboutUs opened, consumes the back press and does nothing.
		if (pos == 2) {
			selectItem(1);
			drawerAdapterView.getChildAt(1).setBackgroundColor(
					Color.parseColor("#e0e0e0"));
			drawerAdapterView.getChildAt(2).setBackgroundColor(
					Color.parseColor("#ffffff"));

		} else if (pos == 3) {
			selectItem(1);
			drawerAdapterView.getChildAt(1).setBackgroundColor(
					Color.parseColor("#e0e0e0"));
			drawerAdapterView.getChildAt(2).setBackgroundColor(
					Color.parseColor("#ffffff"));
			drawerAdapterView.getChildAt(3).setBackgroundColor(
					Color.parseColor("#ffffff"));
			drawerAdapterView.getChildAt(4).setBackgroundColor(
					Color.parseColor("#ffffff"));
			drawerAdapterView.getChildAt(5).setBackgroundColor(
					Color.parseColor("#ffffff"));
		}
		else if (pos == 1) 
		{
			// ViewReport.txt_status is a static view; while it is null, the plain exit dialog at
			// the end is shown.
			if(ViewReport.txt_status!=null)
			{
			// Only when the report text reads "Running Campaign" does the dialog offer the pause
			// box.
			if(ViewReport.txt_status.getText().toString().equals("Running Campaign"))
			{
				final MaterialDialog dialog = new MaterialDialog.Builder(
						HomeActivity.this).title("Do you want to exit ?").customView(R.layout.exit_application,true)
						.positiveText("EXIT").negativeText("CANCEL").callback(
						new MaterialDialog.ButtonCallback() 
						{
							@Override
							public void onPositive(MaterialDialog dialog) {
								// Ticked: the service is told to pause the campaign, its CAMPAIGN
								// row is set to PAUSED_CAMP by name, the helper is closed, and the
								// activity finishes. Unticked: the activity finishes and the
								// campaign is left as it was.
								if(checkRunning.isChecked())
								{
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put("camp", ViewReport.campName);
									Bundle camp = new Bundle();
									camp.putString("name", ViewReport.campName);
									ViewReport.obj_dashboard.sendMessageToService(camp, SendSMS.MSG_PAUSE_CAMP);
									String[] args = {ViewReport.campName};
									ContentValues cv = new ContentValues();
									cv.put("STATUS", CampStatus.PAUSED_CAMP);
									ViewReport.db_helper.getWritableDatabase().update("CAMPAIGN", cv, "CAMPAIGN_NAME=?", args);
									ViewReport.db_helper.close();
									finish();
								}
								else 
								{
									finish();
								}
								
							}
							@Override
							public void onNegative(MaterialDialog dialog) {
							}
						}).build();
				// Looked up after build() and before show(), so the positive callback reads the
				// box the user sees.
				checkRunning = (CheckBox) dialog.getCustomView().findViewById(R.id.check_running);
				dialog.show();
			}
			else
			{
			// Exit confirmation without the pause option, for when the report shows any other
			// status.
			final MaterialDialog dialog = new MaterialDialog.Builder(
					HomeActivity.this).content("Do you want to exit ?")
					.positiveText("OK").negativeText("CANCEL").callback(
					new MaterialDialog.ButtonCallback() 
					{
						@Override
						public void onPositive(MaterialDialog dialog) {
							finish();
						}
						@Override
						public void onNegative(MaterialDialog dialog) {
						}
					}).build();
			dialog.show();
			}
			}
			else
			{
				final MaterialDialog dialog = new MaterialDialog.Builder(
						HomeActivity.this).content("Do you want to exit ?")
						.positiveText("OK").negativeText("CANCEL").callback(
						new MaterialDialog.ButtonCallback() 
						{
							@Override
							public void onPositive(MaterialDialog dialog) {
								finish();
							}
							@Override
							public void onNegative(MaterialDialog dialog) {
							}
						}).build();
				dialog.show();
			}
		}
	}


}
