/*
 * Shows the campaigns whose status is running in a list, and lets the user open a campaign's
 * report, add a campaign, or start, pause, edit and delete one. onCreateView inflates the page,
 * fills the shared list1 from Util.get_CAMPAIGN through LazyAdapter, and either binds to SendSMS
 * or borrows the dashboard's binding. Each context-menu action stores the row's campaign in the
 * static name and shows a confirm dialog. The dialog's Ok button sends a Messenger message through
 * sendMessageToService and writes STATUS to the CAMPAIGN table through db_helper. Messages are
 * dropped until mIsBound is set and a Messenger is held, so binding has to come before any action
 * is sent.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velrirel.db.DatabaseHelper;
import com.velrirel.util.CampStatus;
import com.velrirel.util.ConstantVariables;
import com.velrirel.util.MsgStatus;
import com.velrirel.util.Util;
import com.software.shell.fab.ActionButton;

import java.util.ArrayList;
import java.util.HashMap;

public class RunningCamp extends Fragment implements View.OnClickListener {
	public static ListView lView1;
	/**
	 * Campaign picked by the last menu action or by onCreateView; the dialog callbacks read it
	 * later, so a newer pick made before Ok is pressed replaces it.
	 */
	public static String name = "";
	public static String count = "";
	/**
	 * One-shot request: if it is set before the view is built, onCreateView opens the start dialog
	 * for ConstantVariables.camp_selected and then clears both.
	 */
	public static boolean shuldCampRun = false;
	/**
	 * One-shot request: onCreateView hides the list and then lets hideOthers show it again only
	 * when it has rows.
	 */
	public static boolean newVisible = false;
	public static boolean runVisible = false;
	protected LazyAdapter adapter1;
	/**
	 * Static and shared with LazyAdapter by reference; populateRunningList clears it and refills
	 * the same object, so the adapter never has to be replaced.
	 */
	public static ArrayList<HashMap<String, String>> list1 = new ArrayList<HashMap<String, String>>();
	private ActionButton add;
	/**
	 * Made again on every onCreateView; the write paths close it after each update.
	 */
	public static DatabaseHelper db_helper = null;
	TextView no_item;
	private final int SHARE_DIALOG = 3;
	/**
	 * These five flags are only written in hideOthers, which marks the running filter as active.
	 */
	private boolean all_camp = true;
	private boolean new_camp = false;
	private boolean run_camp = false;
	private boolean pause_camp = false;
	private boolean finish_camp = false;
	/**
	 * Either this page's own Messenger from onServiceConnected or the one copied from DashBoard.
	 */
	public static Messenger mService = null;
	public static boolean mIsBound;
	/** Set while this page holds a binding of its own, made when SendSMS was not running. */
	boolean mBoundHere;
	Bundle bundle;
	ViewGroup.LayoutParams params;
	int rows, height;
	/**
	 * Set by the ScaleAnimToShow constructor and cleared by the ScaleAnimToHide constructor;
	 * hideThemAll animates only when it is the list.
	 */
	View openLayout;
	/**
	 * Filled by Util lookups on the campaign name just before ViewReport or EditCamp is started.
	 */
	int idcampaign, status;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bundle = savedInstanceState;
		View v = inflater.inflate(R.layout.running, container, false);
		db_helper = new DatabaseHelper(getActivity());
		add = (ActionButton) v.findViewById(R.id.add);
		this.no_item = (TextView) v.findViewById(R.id.no_item);
		add.setShadowRadius(4.0F);
		add.setShadowXOffset(1.5F);
		add.setShadowYOffset(3.5F);
		add.setImageResource(R.drawable.fab_plus_icon);
		add.setButtonColor(getResources().getColor(R.color.ColorPrimary));
		add.setButtonColorPressed(getResources().getColor(
				R.color.ColorPrimaryDark));
		add.setOnClickListener(this);
		lView1 = (ListView) v.findViewById(R.id.runningCampLst);
		// populateRunningList calls notifyDataSetChanged and invalidateViews, so adapter1 and
		// lView1 must be assigned before it runs.
		adapter1 = new LazyAdapter(getActivity(), list1);

		populateRunningList();
		lView1.setAdapter(adapter1);
		// Long-pressing a row now goes to onCreateContextMenu and onContextItemSelected.
		registerForContextMenu(lView1);
		
		lView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View arg1, int arg2,
					long arg3) {
				// text1 holds the campaign name written by LazyAdapter.getView; the id and status
				// are looked up from that name, not from the row position.
				TextView name = (TextView) arg1.findViewById(R.id.text1);
				String cam_name = name.getText().toString();

				idcampaign = Util.getCampId(getActivity(), cam_name);
				status = Util.get_status(getActivity(), cam_name);

				Intent i = new Intent(getActivity(), ViewReport.class);
				i.putExtra("NAME", cam_name);
				i.putExtra("CID", idcampaign);
				i.putExtra("STATUS", status);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);

			}

		});
		// Runs before the start dialog below, so mIsBound is already set when Ok can be pressed;
		// mService is filled only when onServiceConnected fires.
		CheckIfServiceIsRunning();
		if (shuldCampRun) {
			// Cleared first so that building the view again does not reopen the dialog; start only
			// checks that the 1 it is given is not negative.
			shuldCampRun = false;
			name = ConstantVariables.camp_selected;
			ConstantVariables.camp_selected = "";
			start(1);
		}
		if (newVisible) {
			newVisible = false;
			lView1.setVisibility(View.GONE);
			hideOthers();
		}

		return v;
	}
	
	/**
	 * Reply address placed in every outgoing message, so the service can answer through
	 * IncomingHandler.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());

	/**
	 * Handler of incoming messages from the service.
	 */
	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Both update codes are taken without any action; every other what value goes to the
			// base Handler.
			case SendSMS.UPDATE_RUNNING:
			case SendSMS.UPDATE_FINISHED:

				break;
			default:
				super.handleMessage(msg);
			}
		}
	}

	/**
	 * Sends msg as the what code, with zero args and b as data; nothing goes out unless mIsBound
	 * is set and mService is non-null, and a RemoteException is ignored, so callers cannot tell
	 * whether it arrived.
	 */
	public void sendMessageToService(Bundle b, int msg) {
		if (mIsBound) {
			if (mService != null) {
				try {
					Message msgObj = Message.obtain(null, msg, 0, 0);
					msgObj.setData(b);
					msgObj.replyTo = mMessenger;
					mService.send(msgObj);
				} catch (RemoteException e) {
				}
			}
		}
	}

	ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Called when the connection with the service has been
			// established; wrap the binder in a Messenger to talk to it.
			mService = new Messenger(service);

			// Register this client with the service.
			try {
				// Registers mMessenger with the service as a client, so the service has an address
				// for its replies.
				Message msg = Message.obtain(null, SendSMS.MSG_CONNECT_CLIENT);
				msg.replyTo = mMessenger;
				mService.send(msg);
			} catch (RemoteException e) {
				// In this case the service has crashed before we could even
				// do anything with it; we can count on soon being
				// disconnected (and then reconnected if it can be restarted)
				// so there is no need to do anything here.
			}

		}

		public void onServiceDisconnected(ComponentName className) {
			// This is called when the connection with the service has been
			// unexpectedly disconnected -- that is, its process crashed.
			mService = null;

		}
	};

	/**
	 * mIsBound turns true as soon as bindService returns, before onServiceConnected runs, which is
	 * why sendMessageToService also checks mService.
	 */
	void doBindService() {
		getActivity().bindService(new Intent(getActivity(), SendSMS.class),
				mConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
		mBoundHere = true;
	}

	/**
	 * Unregisters the reply Messenger before unbinding, and then clears mIsBound so a second call
	 * does nothing.
	 */
	void doUnbindService() {
		if (mIsBound) {
			// If we have received the service, and hence registered with it,
			// then now is the time to unregister.
			if (mService != null) {
				try {
					Message msg = Message.obtain(null, SendSMS.MSG_UNREGISTER_CLIENT);
					msg.replyTo = mMessenger;
					mService.send(msg);
				} catch (RemoteException e) {
					// There is nothing special we need to do if the service
					// has crashed.
				}
			}

			// Detach our existing connection.
			getActivity().unbindService(mConnection);
			mIsBound = false;
		}
	}

	/**
	 * No bind is made here if SendSMS reports it is running. Messages then go through the
	 * dashboard's binding, which started the service.
	 */
	private void CheckIfServiceIsRunning() {
		// Bind to the service only if it is not already running.
		if (SendSMS.isRunning()) {
			// The dashboard's values are copied once, here; a later change to DashBoard.mService
			// is not followed by this page.
			mService = DashBoard.mService;
			mIsBound = DashBoard.mIsBound;
		} else {
			doBindService();
		}
	}

	/**
	 * Sets the list height to 40 pixels per row plus 6; for example, 3 rows give 3 * 40 + 6 = 126.
	 */
	private void setHeight(SimpleAdapter adp, ListView lv) {
		int rows = adp.getCount();
		Log.i("rows", "" + rows);
		int height = rows * 40 + 6;
		params = lv.getLayoutParams();
		params.height = height;
		lv.setLayoutParams(params);
		lv.requestLayout();

	}

	/**
	 * Refills list1 with the campaigns whose status is RUNNING_CAMP, passed as a string, redraws
	 * the list, and returns the row count so callers can branch on an empty list.
	 */
	private int populateRunningList() {

		list1.clear();
		list1.addAll(Util.get_CAMPAIGN(getActivity(), "" + CampStatus.RUNNING_CAMP));
		
		adapter1.notifyDataSetChanged();
		lView1.invalidateViews();
		

		return list1.size();

	}

	@Override
	public void onClick(View v) {
		// The floating add button opens AddNewCamp.
		if (v.getId() == R.id.add) {
			Intent i = new Intent(getActivity(), AddNewCamp.class);
			startActivity(i);
		}
	}

	

	/**
	 * Only acts when openLayout is the list: it scales Y from 1 to 0 over 500 ms with vanishAfter
	 * set, so the list ends GONE, and the animation's constructor clears openLayout.
	 */
	private void hideThemAll() {
		if (this.openLayout != null)
			if (this.openLayout == lView1) {
				lView1
						.startAnimation(new ScaleAnimToHide(1, 1, 1, 0, 500,
								lView1, true));

			}
	}
	
	private void refressAll() {
		populateRunningList();
	}

	/**
	 * Marks the running filter as the active one. The list is made visible only when it is hidden
	 * and has rows; no_item shows only while the list is empty.
	 */
	private void hideOthers() {

		new_camp = false;
		all_camp = false;
		run_camp = true;
		pause_camp = false;
		finish_camp = false;

		populateRunningList();

		// x is the fresh row count that drives both visibility choices below.
		int x = populateRunningList();

		int v = lView1.getVisibility();

		// A list that is already visible stays as it is, and a hidden list with 0 rows stays
		// hidden; only a hidden list with rows is shown.
		if (v == View.VISIBLE || x == 0) {

		} else {
			lView1.setVisibility(View.VISIBLE);
		}

		if (x == 0) {
			no_item.setVisibility(View.VISIBLE);
		} else {
			no_item.setVisibility(View.GONE);
		}

	}

	/*********************************** context menu ***************************************/
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// All four items share group 0, the list's view id and order 0, so onContextItemSelected
		// can tell them apart only by title.
		if (v == lView1) {
			menu.setHeaderTitle("New Campaign Menu");
			menu.add(0, v.getId(), 0, "Start");
			menu.add(0, v.getId(), 0, "Pause");
			menu.add(0, v.getId(), 0, "Edit Campaign");
			menu.add(0, v.getId(), 0, "Delete Campaign");
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every live campaign page is offered the item; only the one on screen made its menu.
		if (!isMenuVisible())
			return false;
		// targetView is the pressed row; id comes from LazyAdapter.getItemId, which is the row
		// position.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		if (item.getTitle() == "Start") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);

			name = tv.getText().toString();
			// While SendSMS reports a campaign running, only the alert is shown, so a second
			// campaign is not started.
			if (SendSMS.isCampRunning) {
				startAleart(getActivity());
			} else {
				// getItemId is the list view's id set in onCreateContextMenu; start only checks
				// that it is not negative.
				start(item.getItemId());
			}
		}
		if (item.getTitle() == "Restart") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);

			name = tv.getText().toString();
			if (SendSMS.isCampRunning) {
				startAleart(getActivity());
			} else
				reStart(item.getItemId());
		}
		if (item.getTitle() == "Edit Campaign") {
			View v = info.targetView;
			System.out.println("Target view" + v);
			TextView tv = (TextView) v.findViewById(R.id.text1);
			System.out.println("view for list" + tv.getText().toString());
			name = tv.getText().toString();
			System.out.println("List item id" + info.id);
			// EditCamp gets the name, the id and the status looked up from the name.
			idcampaign = Util.getCampId(getActivity(), name);
			status = Util.get_status(getActivity(), name);
			System.out.println("id for list" + idcampaign);
			System.out.println("status for list" + status);

			Intent i = new Intent(getActivity(), EditCamp.class);
			i.putExtra("NAME", name);
			i.putExtra("CID", idcampaign);
			i.putExtra("STATUS", status);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(i);
		} else if (item.getTitle() == "Resume") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);
			name = tv.getText().toString();

			System.out.println("List item id" + info.id);
			if (SendSMS.isCampRunning) {
				startAleart(getActivity());
			} else
				resume(info.id);
		}

		else if (item.getTitle() == "Pause") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);
			name = tv.getText().toString();
			// info.id is the row position; pause only checks that it is not negative.
			pause(info.id);
		}
		else if (item.getTitle() == "Delete Campaign") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);
			name = tv.getText().toString();
			delete(info.id);
		}
		else if (item.getTitle() == "View Reports") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);
			name = tv.getText().toString();
			Intent i = new Intent(getActivity(), ViewReport.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("NAME", name);
			startActivity(i);
		}

		// Every title counts as handled once this page's menu is the one on screen.
		return true;

	}

	/**
	 * Reads the campaign's message by name; when it is blank, the dialog title says so and only
	 * Back is left. Ok sends MSG_START_CAMP with the name and then sets the row's STATUS to
	 * RUNNING_CAMP.
	 */
	private void start(long id) {
		if (id >= 0) {
			boolean b = false;
			String msg = "";
			String sms = Util.getMsg(getActivity(), name);
			if (sms.trim().equals("")) {
				msg = "Please set Campaign message first.";
				b = true;

			} else {
				msg = "Are you sure you want to start this campaign ?\n (The app will start sending out SMS message to the numbers in the campaign)";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			
			builder.setTitle(msg);
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Bundle camp = new Bundle();
							camp.putString("name", name);
							sendMessageToService(camp, SendSMS.MSG_START_CAMP);
							String args[] = { name };
							ContentValues cv = new ContentValues();
							cv.put("STATUS", CampStatus.RUNNING_CAMP);
							db_helper.getWritableDatabase().update("CAMPAIGN",
									cv, "CAMPAIGN_NAME=?", args);
							db_helper.close();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});
			AlertDialog d = builder.create();
			d.show();
			// Without a message only the back button is offered.
			if (b)
				d.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
			// The negative button is relabelled Back whether or not a message is set.
			d.getButton(AlertDialog.BUTTON_NEGATIVE).setText("Back");
		}

	}

	/**
	 * Ok on this dialog hides the list.
	 */
	private void noCamp() {
		new AlertDialog.Builder(getActivity())
				.setTitle("There is no Campaign listed")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						lView1.setVisibility(View.GONE);

					}
				}).show();
	}
	
	/**
	 * Static and given an Activity, so it can be shown from a caller other than this fragment.
	 */
	public static void startAleart(Activity c)
	{
		new AlertDialog.Builder(c).setTitle("One Camp Is Already Running")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * Ok resets the campaign: every LIST row with its CAMP_ID becomes NOT_PROCESSED, and the
	 * CAMPAIGN row gets PRO_CONT 0 and status NEW_CAMP, then RUNNING_CAMP by name. The start
	 * message is sent only after these writes.
	 */
	private void reStart(long id) {
		if (id >= 0) {

			

			new AlertDialog.Builder(getActivity())
					.setTitle("Sure want to Restart")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Bundle camp = new Bundle();
									camp.putString("name", name);
									
									// The campaign id is looked up from the name and turned into a
									// string to serve as the selection argument.
									String[] arg = new String[] { ""+Util.getCampId(
											getActivity(), name) };
									ContentValues cv0 = new ContentValues();
									cv0.put("STATUS", MsgStatus.NOT_PROCESSED);
									
									db_helper.getWritableDatabase().update("LIST",
											cv0, "CAMP_ID=?", arg);
									ContentValues cv1 = new ContentValues();
									cv1.put("PRO_CONT", 0);
									cv1.put("STATUS", CampStatus.NEW_CAMP);
									
									db_helper.getWritableDatabase().update("CAMPAIGN",
											cv1, "CAMP_ID=?", arg);
									
									String args[] = { name };
									ContentValues cv = new ContentValues();
									cv.put("STATUS", CampStatus.RUNNING_CAMP);
									db_helper.getWritableDatabase().update("CAMPAIGN",
											cv, "CAMPAIGN_NAME=?", args);
									
									db_helper.close();
									
									sendMessageToService(camp, SendSMS.MSG_START_CAMP);
								
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();
		}

	}

	/**
	 * Ok sends MSG_PAUSE_CAMP, sets STATUS to PAUSED_CAMP and then refreshes; since the list keeps
	 * only RUNNING_CAMP rows, the paused campaign drops out of it.
	 */
	private void pause(long id) {
		if (id >= 0) {

			

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Are you sure you want to pause this campaign ? ");
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							HashMap<String, String> temp = new HashMap<String, String>();

							temp.put("camp", name);

							Bundle camp = new Bundle();
							camp.putString("name", name);
							sendMessageToService(camp, SendSMS.MSG_PAUSE_CAMP);
							String args[] = { name };
							ContentValues cv = new ContentValues();
							cv.put("STATUS", CampStatus.PAUSED_CAMP);
							db_helper.getWritableDatabase().update("CAMPAIGN",
									cv, "CAMPAIGN_NAME=?", args);
							db_helper.close();
							populateRunningList();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});
			AlertDialog d = builder.create();
			d.show();
		}

	}

	/**
	 * Ok sends MSG_START_CAMP with the name and then marks the row RUNNING_CAMP; the list is not
	 * refreshed here.
	 */
	private void resume(long id) {
		if (id >= 0) {
			

			
			new AlertDialog.Builder(getActivity())
					.setTitle("Sure want to Resume")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									

									Bundle camp = new Bundle();
									camp.putString("name", name);
									
									sendMessageToService(camp, SendSMS.MSG_START_CAMP);
								
									String args[] = { name };
									ContentValues cv = new ContentValues();
									cv.put("STATUS", CampStatus.RUNNING_CAMP);
									db_helper.getWritableDatabase().update("CAMPAIGN",
											cv, "CAMPAIGN_NAME=?", args);
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();
		}

	}

	/**
	 * Ok sends the service MSG_UNREGISTER_CLIENT with the name bundle and then removes the
	 * campaign's LIST rows and its CAMPAIGN row. The list is refreshed afterwards.
	 */
	private void delete(long position) {
		if (position >= 0) {

			

			new AlertDialog.Builder(getActivity())
					.setTitle("Sure want to delete")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Bundle camp = new Bundle();
									camp.putString("name", name);
									sendMessageToService(camp, SendSMS.MSG_UNREGISTER_CLIENT);
									String args[] = { name };
									// The campaign id is looked up by name before either delete
									// runs.
									String arg[] = { ""+Util.getCampId(
											getActivity(), name) };
									db_helper.getWritableDatabase().delete("LIST",
											"CAMP_ID=?", arg);
									db_helper.getWritableDatabase().delete("CAMPAIGN",
											"CAMPAIGN_NAME=?", args);
									db_helper.close();
									populateRunningList();
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();
		}

	}

	/*********************************** context menu ***************************************/

	public class ScaleAnimToShow extends ScaleAnimation {
		public boolean mVanishAfter = false;
		private View mView;
		private LinearLayout.LayoutParams mLayoutParams;
		private int mMarginBottomFromY, mMarginBottomToY;

		public ScaleAnimToShow(float toX, float fromX, float toY, float fromY,
				int duration, View view, boolean vanishAfter) {
			super(fromX, toX, fromY, toY);
			openLayout = view;
			setDuration(duration);
			mView = view;
			mVanishAfter = vanishAfter;
			mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			mView.setVisibility(View.VISIBLE);
			int height = mView.getHeight();
			mMarginBottomFromY = 0;
			mMarginBottomToY = height;
			Log.v("CZ", ".................height..." + mMarginBottomToY
					+ " , mMarginBottomFromY...." + mMarginBottomFromY
					+ " , mMarginBottomToY.." + mMarginBottomToY);
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			if (interpolatedTime < 1.0f) {
				// For a height of 200, t = 0 gives -200 and t = 0.5 gives -100; at t = 1 nothing
				// is written, so the last margin set stays.
				int newMarginBottom = (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime)
						- mMarginBottomToY;
				mLayoutParams.setMargins(mLayoutParams.leftMargin,
						mLayoutParams.topMargin, mLayoutParams.rightMargin,
						newMarginBottom);
				mView.getParent().requestLayout();
			}
		}
	}

	/**
	 * Slides the view's bottom margin from its start value to minus its height, and sets the view
	 * GONE at the end when vanishAfter is true.
	 */
	public class ScaleAnimToHide extends ScaleAnimation {
		private boolean mVanishAfter = false;
		private View mView;
		private LinearLayout.LayoutParams mLayoutParams;
		private int mMarginBottomFromY, mMarginBottomToY;

		public ScaleAnimToHide(float fromX, float toX, float fromY, float toY,
				int duration, View view, boolean vanishAfter) {
			super(fromX, toX, fromY, toY);
			setDuration(duration);
			openLayout = null;
			mView = view;
			mVanishAfter = vanishAfter;
			mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			int height = mView.getHeight();
			// With height 200, bottomMargin 0, fromY 1 and toY 0: from = 200 + 0 - 200 = 0 and to
			// = (0 - 0) - 200 = -200.
			mMarginBottomFromY = (int) (height * fromY)
					+ mLayoutParams.bottomMargin - height;
			mMarginBottomToY = (int) (0 - ((height * toY) + mLayoutParams.bottomMargin))
					- height;
			Log.v("CZ", "height..." + height + " , mMarginBottomFromY...."
					+ mMarginBottomFromY + " , mMarginBottomToY.."
					+ mMarginBottomToY);
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			if (interpolatedTime < 1.0f) {
				// A straight line between the two margins; in the example above, t = 0.25 gives 0
				// + (-200 * 0.25) = -50.
				int newMarginBottom = mMarginBottomFromY
						+ (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime);
				mLayoutParams.setMargins(mLayoutParams.leftMargin,
						mLayoutParams.topMargin, mLayoutParams.rightMargin,
						newMarginBottom);
				mView.getParent().requestLayout();
			} else if (mVanishAfter) {
				mView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Reads the list it was given by reference, so changes to list1 appear after
	 * notifyDataSetChanged.
	 */
	public class LazyAdapter extends BaseAdapter {
		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;

		public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> b) {
			activity = a;
			data = b;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return data.size();
		}

		/**
		 * Both methods return the position, so a context menu's info.id equals the row's position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// Reuses the recycled row when one is given; a new row is inflated without a parent.
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_text, null);

			TextView title = (TextView) vi.findViewById(R.id.text1);
			TextView total = (TextView) vi.findViewById(R.id.text2);
			TextView remain = (TextView) vi.findViewById(R.id.text3);
			LinearLayout layout = (LinearLayout) vi.findViewById(R.id.root);
			if (data.get(position).get("camp") != null
					&& data.get(position).get("proc") != null
					&& data.get(position).get("tc") != null) {

			} else {
			}
			title.setText(data.get(position).get("camp"));
			// proc and tc are wrapped in brackets across two fields, so "5" and "20" show as "(5"
			// and "20)"; a missing key shows the text null.
			total.setText("(" + data.get(position).get("proc"));
			remain.setText(data.get(position).get("tc") + ")");
			if (position == 0) {

			} else if (position == data.size() - 1) {

			}
			if (data.size() == 1) {

			}
			return vi;
		}
	}

	@Override
	public void onResume() {
		// The list is refreshed before hideOthers decides, from the new row count, whether the
		// list or no_item is shown.
		refressAll();
		super.onResume();
		hideOthers();
	}

	@Override
	public void onDestroyView() {
		// The binding this page made goes with its view; the dashboard's, taken when the
		// service already ran, stays with the dashboard.
		if (mBoundHere)
			doUnbindService();
		// Cleared so that a later view can record a binding of its own from scratch.
		mBoundHere = false;
		super.onDestroyView();
	}
}
