/*
 * Shows the campaigns whose stored status is the new-campaign value as a list page, and lets the
 * user open a report for one, start it, edit it or delete it. populateList refills the shared
 * static list list1 from Util.get_CAMPAIGN, and LazyAdapter draws it; onCreateView, onResume and
 * the confirmed start and delete dialogs call it again so the rows follow the database. Commands
 * go to the SendSMS service as Messenger messages that carry the campaign name, either through a
 * binding made here or through the dashboard's. Each menu action first stores the chosen row's
 * title in the static field name, and the dialog buttons read it when pressed.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velrirel.camp.adapter.ViewPagerAdapter;
import com.velrirel.db.DatabaseHelper;
import com.velrirel.util.CampStatus;
import com.velrirel.util.ConstantVariables;
import com.velrirel.util.MsgStatus;
import com.velrirel.util.Util;
import com.software.shell.fab.ActionButton;

import java.util.ArrayList;
import java.util.HashMap;

public class NewCamp extends Fragment implements View.OnClickListener {
	/**
	 * Static, and reassigned to the new ListView on every onCreateView.
	 */
	public static ListView lView1;
	/**
	 * Static and shared by every instance; doBindService sets it, or it is copied from DashBoard,
	 * and it gates both sendMessageToService and doUnbindService.
	 */
	public static boolean mIsBound;
	/** Set while this page holds a binding of its own, made when SendSMS was not running. */
	boolean mBoundHere;
	/**
	 * Title of the campaign the current menu action or dialog works on; dialog Ok handlers read it
	 * only when pressed, so it must be set before the dialog opens.
	 */
	public static String name = "";
	ViewGroup.LayoutParams params;
	public static String count = "";
	/**
	 * When set before the view is built, onCreateView clears it and opens the start dialog for
	 * ConstantVariables.camp_selected.
	 */
	public static boolean shuldCampRun = false;
	/**
	 * When set, onCreateView clears it, hides the list and lets hideOthers reload it and decide
	 * what to show.
	 */
	public static boolean newVisible = false;
	public static boolean runVisible = false;
	/**
	 * Static backing list handed to LazyAdapter; populateList clears and refills this same object
	 * so the adapter's reference stays valid.
	 */
	public static ArrayList<HashMap<String, String>> list1 = new ArrayList<HashMap<String, String>>();
	/**
	 * Replaced in each onCreateView; the start, restart, pause and delete handlers close it after
	 * writing.
	 */
	public static DatabaseHelper db_helper = null;

	protected LazyAdapter adapter2;
	private ActionButton add;
	int rows;
	TextView no_item;
	Bundle bundle;
	int idcampaign;
	int status;
	View openLayout;

	/**
	 * Messenger to SendSMS, filled by mConnection or copied from DashBoard; null after a
	 * disconnect, which makes sendMessageToService skip sending.
	 */
	public static Messenger mService = null;
	private final int SHARE_DIALOG = 3;

	int height;

	/**
	 * hideOthers sets these five flags so only new_camp is true.
	 */
	private boolean all_camp = true;
	private boolean new_camp = false;
	private boolean run_camp = false;
	private boolean pause_camp = false;
	private boolean finish_camp = false;

	/**
	 * Passed as replyTo so the service can send replies to IncomingHandler.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());

	ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = new Messenger(service);
			try {
				// Registers this page's messenger as a client right after the binding is made.
				Message msg = Message.obtain(null, SendSMS.MSG_CONNECT_CLIENT);
				msg.replyTo = mMessenger;
				mService.send(msg);
			} catch (RemoteException e) {
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			// Only mService is cleared here; mIsBound keeps its value.
			mService = null;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept as given; it is null on a fresh creation.
		bundle = savedInstanceState;
		View view0 = inflater.inflate(R.layout.new_camp, container, false);
		// Must exist before populateList or any dialog handler writes to the database.
		db_helper = new DatabaseHelper(getActivity());

		add = (ActionButton) view0.findViewById(R.id.add);
		no_item = (TextView) view0.findViewById(R.id.no_item);
		add.setShadowRadius(4f);
		add.setShadowXOffset(1.5f);
		add.setShadowYOffset(3.5f);
		add.setImageResource(R.drawable.fab_plus_icon);
		add.setButtonColor(getResources().getColor(R.color.ColorPrimary));
		add.setButtonColorPressed(getResources().getColor(
				R.color.ColorPrimaryDark));
		add.setOnClickListener(this);
		lView1 = (ListView) view0.findViewById(R.id.newCampLst);
		// adapter2 and lView1 must both be set before populateList, which notifies the adapter and
		// invalidates the list.
		adapter2 = new LazyAdapter(getActivity(), list1);
		populateList();
		lView1.setAdapter(adapter2);
		registerForContextMenu(lView1);
		lView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view0, int arg2,
					long id) {

				// The campaign is found by the title shown in the tapped row, and its id and
				// status are looked up by that title before ViewReport opens.
				TextView name = (TextView) view0.findViewById(R.id.text1);
				String cam_name = name.getText().toString();
				idcampaign = Util.getCampId(getActivity(), cam_name);
				status = Util.get_status(getActivity(), cam_name);
				Intent intent = new Intent(getActivity(), ViewReport.class);
				intent.putExtra("NAME", cam_name);
				intent.putExtra("CID", idcampaign);
				intent.putExtra("STATUS", status);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		});
		// Binding is settled before a pending start below, so the start dialog's Ok can reach the
		// service.
		CheckIfServiceIsRunning();

		if (shuldCampRun) {
			shuldCampRun = false;
			// The pending campaign title is taken once and cleared; the 1 only has to pass start's
			// non-negative check.
			name = ConstantVariables.camp_selected;
			ConstantVariables.camp_selected = "";
			start(1);
		}

		if (newVisible) {
			newVisible = false;
			lView1.setVisibility(View.GONE);
			hideOthers();
		}

		Log.d("myTag", "the postion " + ViewPagerAdapter.camp);
		return view0;
	}

	public void sendMessageToService(Bundle data, int what) {
		// A message is dropped without notice while not bound or while mService is still null, for
		// example right after bindService and before onServiceConnected.
		if (mIsBound) {
			if (mService != null) {
				try {
					Message msg = Message.obtain(null, what, 0, 0);

					msg.setData(data);
					msg.replyTo = mMessenger;
					mService.send(msg);
				} catch (RemoteException e) {
				}
			}
		}
	}

	void doBindService() {
		// BIND_AUTO_CREATE creates the service if needed.
		getActivity().bindService(new Intent(getActivity(), SendSMS.class),
				mConnection, Context.BIND_AUTO_CREATE);
		// Marked bound at once, before the connection arrives, so early sends still find mService
		// null and are skipped.
		mIsBound = true;
		mBoundHere = true;
	}

	void doUnbindService() {

		if (mIsBound) {

			if (mService != null) {
				try {
					// The service is asked to drop this messenger before the unbind; when mService
					// is null that step is skipped but the unbind still runs.
					Message msg = Message.obtain(null, SendSMS.MSG_UNREGISTER_CLIENT);
					msg.replyTo = mMessenger;
					mService.send(msg);

				} catch (RemoteException e) {
				}
			}
			getActivity().unbindService(mConnection);
			mIsBound = false;
		}
	}

	class IncomingHandler extends Handler {

		public void handleMessage(Message msg) {

			// UPDATE_RUNNING has no break and falls into UPDATE_FINISHED; both end with no action,
			// and other codes go to Handler's default.
			switch (msg.what) {

			case SendSMS.UPDATE_RUNNING: {

			}
			case SendSMS.UPDATE_FINISHED: {

				break;

			}

			default:
				super.handleMessage(msg);
			}

		}
	}

	private void CheckIfServiceIsRunning() {
		// Bind to the service only when it is not already running; else use the dashboard's binding.
		if (!SendSMS.isRunning()) {
			doBindService();
		} else {
			// Copies DashBoard's values at this moment; later changes on the dashboard are not
			// seen here.
			mService = DashBoard.mService;
			mIsBound = DashBoard.mIsBound;
		}
	}

	/**
	 * Fixes the list height at 40 units per row plus 6, so five rows give 206.
	 */
	private void setHeight(SimpleAdapter adapter, ListView lv) {

		int rows = adapter.getCount();
		Log.i("rows", "" + rows);
		int height = rows * 40 + 6;
		params = lv.getLayoutParams();
		params.height = height;
		lv.setLayoutParams(params);
		lv.requestLayout();

	}

	/**
	 * Scales a view while moving its bottom margin so the space it takes shrinks, and optionally
	 * sets it GONE at the end; the constructor also clears openLayout.
	 */
	public class ScaleAnimToHide extends ScaleAnimation {
		private View mView;

		private LinearLayout.LayoutParams mLayoutParams;

		private int mMarginBottomFromY, mMarginBottomToY;

		private boolean mVanishAfter = false;

		public ScaleAnimToHide(float fromX, float toX, float fromY, float toY,
				int duration, View view, boolean vanishAfter) {

			super(fromX, toX, fromY, toY);

			setDuration(duration);
			openLayout = null;
			mView = view;
			mVanishAfter = vanishAfter;
			mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

			// Height is read once when the animation is built; a view not yet laid out reports 0.
			int height = mView.getHeight();

			// With fromY 1, toY 0, height 100 and bottom margin 0, the margin runs from 100 + 0 -
			// 100 = 0 to (0 - (0 + 0)) - 100 = -100.
			mMarginBottomFromY = (int) (height * fromY)
					+ mLayoutParams.bottomMargin - height;

			mMarginBottomToY = (int) (0 - ((height * toY) + mLayoutParams.bottomMargin))
					- height;

			Log.v("CZ", "height..." + height + " , mMarginBottomFromY...."
					+ mMarginBottomFromY + " , mMarginBottomToY.."
					+ mMarginBottomToY);

		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			// At time 1.0 no margin is set, so the last frame's margin stays; only the vanish step
			// runs.
			if (interpolatedTime < 1.0f) {

				// Linear step between the two margins: from 0 to -100 at time 0.5 gives -50.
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
	 * Reveals a view by moving its bottom margin from minus its height towards 0; the constructor
	 * records the view in openLayout and makes it visible.
	 */
	public class ScaleAnimToShow extends ScaleAnimation {
		private View mView;

		private LinearLayout.LayoutParams mLayoutParams;

		private int mMarginBottomFromY, mMarginBottomToY;

		public boolean mVanishAfter = false;

		/**
		 * Arguments come target first (toX, fromX, toY, fromY) and are reordered for the
		 * superclass.
		 */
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

			// As in ScaleAnimToHide, the margin is not updated at 1.0, so the last interpolated
			// frame's value remains.
			if (interpolatedTime < 1.0f) {

				// For height 100 the margin is 0 - 100 = -100 at time 0 and 50 - 100 = -50 at time
				// 0.5.
				int newMarginBottom = ((int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime))
						- mMarginBottomToY;

				mLayoutParams.setMargins(mLayoutParams.leftMargin,
						mLayoutParams.topMargin, mLayoutParams.rightMargin,
						newMarginBottom);

				mView.getParent().requestLayout();

			}
		}
	}

	/**
	 * Holds the list it was given, so refills of list1 show after notifyDataSetChanged; getItem
	 * and getItemId both return the position.
	 */
	public class LazyAdapter extends BaseAdapter {
		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;

		public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
			activity = a;

			data = d;

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;
			// Recycled rows are reused and only a missing one is inflated.
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_text, null);

			TextView title = (TextView) vi.findViewById(R.id.text1);
			TextView total = (TextView) vi.findViewById(R.id.text2);
			TextView remain = (TextView) vi.findViewById(R.id.text3);

			LinearLayout layout = (LinearLayout) vi.findViewById(R.id.root);

			if (data.get(position).get("camp") == null
					|| data.get(position).get("proc") == null
					|| data.get(position).get("tc") == null) {

			} else {

			}
			// Row text splits the counts over two views: proc 3 and tc 10 show as (3 and 10); a
			// missing key shows as null inside the bracket.
			title.setText(data.get(position).get("camp"));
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

	public void onClick(View v) {
		switch (v.getId()) {

		// Opens the add screen; the list reloads through onResume on return.
		case R.id.add: {
			Intent i = new Intent(getActivity(), AddNewCamp.class);
			startActivity(i);
			break;
		}
		}
	}

	private void refressAll() {
		populateList();
	}

	/**
	 * Switches the filter flags to new campaigns, reloads the list, shows it if it has rows, and
	 * shows no_item when it has none, hiding it again when it has rows.
	 */
	private void hideOthers() {
		new_camp = true;
		all_camp = false;
		run_camp = false;
		pause_camp = false;
		finish_camp = false;
		populateList();
		// The count from this second load decides what is shown.
		int x = populateList();
		int v = lView1.getVisibility();
		// The list is shown again only when it is hidden and has rows; a visible empty list stays
		// visible.
		if (v != View.VISIBLE) {
			if (x != 0) {
				lView1.setVisibility(View.VISIBLE);

			}
		}

		if (x == 0) {

			no_item.setVisibility(View.VISIBLE);

		} else {
			no_item.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// All three entries share group 0, order 0 and the list's id as item id, so
		// onContextItemSelected tells them apart by title alone.
		if (v == lView1) {

			menu.setHeaderTitle("New Campaign Menu");
			menu.add(0, v.getId(), 0, "Start");
			menu.add(0, v.getId(), 0, "Edit Campaign");
			menu.add(0, v.getId(), 0, "Delete Campaign");
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every live campaign page is offered the item; only the one on screen made its menu.
		if (!isMenuVisible())
			return false;
		// targetView is the long-pressed row, and its text1 holds the campaign title.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		if (item.getTitle() == "Start") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);
			name = tv.getText().toString();
			// Only one campaign may run at a time; while the service reports one running, an alert
			// is shown instead of the start dialog.
			if (SendSMS.isCampRunning) {
				startAleart(getActivity());
			} else {
				// start only checks that this value is non-negative.
				start(item.getItemId());
			}
		}
		if (item.getTitle() == "Restart") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);
			name = tv.getText().toString();
			if (SendSMS.isCampRunning) {
				startAleart(getActivity());
			} else {
				reStart(item.getItemId());
			}
		}
		if (item.getTitle() == "Edit Campaign") {
			View v = info.targetView;
			System.out.println("Target view" + v);
			TextView tv = (TextView) v.findViewById(R.id.text1);
			tv.getText();
			System.out.println("view for list" + tv.getText().toString());
			name = tv.getText().toString();
			System.out.println("List item id" + info.id);
			// Id and status are looked up by title and passed to EditCamp with the title.
			idcampaign = Util.getCampId(getActivity(), name);
			status = Util.get_status(getActivity(), name);
			System.out.println("id for list" + idcampaign);
			System.out.println("status for list" + status);
			Intent intent = new Intent(getActivity(), EditCamp.class);
			intent.putExtra("NAME", name);
			intent.putExtra("CID", idcampaign);
			intent.putExtra("STATUS", status);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} else if (item.getTitle() == "Resume") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);
			name = tv.getText().toString();
			System.out.println("List item id" + info.id);
			if (SendSMS.isCampRunning) {
				startAleart(getActivity());
			} else {
				// info.id comes from LazyAdapter.getItemId, so it is the row position.
				resume(info.id);
			}
		} else if (item.getTitle() == "Pause") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);
			name = tv.getText().toString();
			pause(info.id);

		} else if (item.getTitle() == "Delete Campaign") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);
			name = tv.getText().toString();
			delete(info.id);

		} else if (item.getTitle() == "View Reports") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);
			name = tv.getText().toString();
			Intent intent = new Intent(getActivity(), ViewReport.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("NAME", name);
			startActivity(intent);
		}

		// Any item reaching this point counts as handled, even a title that matched none of the
		// branches.
		return true;
	}

	private void start(long rowId) {
		if (rowId >= 0) {
			boolean b = false;
			String msg;
			// An empty or blank stored message sets b, which hides the Ok button below and leaves
			// only Back.
			if (Util.getMsg(getActivity(), name).trim().equals("")) {
				b = true;
				msg = "Please set Campaign message first.";
			} else {
				msg = "Are you sure you want to start this campaign ?\n (The app will start sending out SMS message to the numbers in the campaign)";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(msg);
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							Bundle camp = new Bundle();
							camp.putString("name", name);

							// The service is told first, then the row's status becomes RUNNING by
							// title and the list reloads, so the campaign leaves this page.
							sendMessageToService(camp, SendSMS.MSG_START_CAMP);
							String[] args = new String[] { name };
							ContentValues cv = new ContentValues();
							cv.put("STATUS",
									CampStatus.RUNNING_CAMP);
							db_helper.getWritableDatabase().update(
									"CAMPAIGN", cv,
									"CAMPAIGN_NAME=?", args);
							db_helper.close();
							populateList();

						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
			// The buttons are fetched after show(), since the dialog's buttons are only available
			// once it has been shown.
			if (b) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE)
						.setVisibility(View.GONE);
			}

			Button _negativeButton = dialog
					.getButton(DialogInterface.BUTTON_NEGATIVE);
			// The Cancel button is relabelled Back.
			_negativeButton.setText("Back");

		}
	}

	private void noCamp() {

		new AlertDialog.Builder(getActivity())
				.setTitle("There is no Campaign listed")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Confirming hides the list.
						lView1.setVisibility(View.GONE);
					}
				}).show();
	}

	/**
	 * Static so other screens can show it with their own activity; Ok only closes it.
	 */
	public static void startAleart(Activity act) {

		new AlertDialog.Builder(act)
				.setTitle("One Camp Is Already Running")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}

	private void reStart(long rowId) {

		if (rowId >= 0) {

			new AlertDialog.Builder(getActivity())
					.setTitle("Sure want to Restart")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									Bundle camp = new Bundle();
									camp.putString("name", name);
									// The campaign id is looked up by title and used for both the
									// list and campaign updates.
									String[] arg = new String[] { ""
											+ Util.getCampId(getActivity(),
													name) };
									ContentValues cv0 = new ContentValues();
									// Every number of the campaign returns to NOT_PROCESSED and
									// the processed count PRO_CONT goes back to 0.
									cv0.put("STATUS",
											MsgStatus.NOT_PROCESSED);
									db_helper.getWritableDatabase().update(
											"LIST", cv0,
											"CAMP_ID=?", arg);
									ContentValues cv1 = new ContentValues();
									cv1.put("PRO_CONT", 0);
									cv1.put("STATUS",
											CampStatus.NEW_CAMP);
									db_helper.getWritableDatabase().update(
											"CAMPAIGN", cv1,
											"CAMP_ID=?", arg);
									String[] args = new String[] { name };
									ContentValues cv = new ContentValues();
									// This RUNNING write replaces the NEW status just set, and all
									// database writes finish before the start message is sent.
									cv.put("STATUS",
											CampStatus.RUNNING_CAMP);
									db_helper.getWritableDatabase().update(
											"CAMPAIGN", cv,
											"CAMPAIGN_NAME=?",
											args);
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

	private void pause(long rowId) {
		if (rowId >= 0) {
			new AlertDialog.Builder(getActivity())
					.setTitle(
							"Are you sure you want to pause this campaign ? ")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put("camp", name);

									Bundle camp = new Bundle();
									camp.putString("name", name);
									// The pause message goes to the service before the status is
									// stored as PAUSED.
									sendMessageToService(camp, SendSMS.MSG_PAUSE_CAMP);

									String[] args = new String[] { name };
									ContentValues cv = new ContentValues();
									cv.put("STATUS",
											CampStatus.PAUSED_CAMP);
									db_helper.getWritableDatabase().update(
											"CAMPAIGN", cv,
											"CAMPAIGN_NAME=?",
											args);
									db_helper.close();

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

	private void resume(long rowId) {
		if (rowId >= 0) {
			new AlertDialog.Builder(getActivity())
					.setTitle("Sure want to Resume")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									Bundle camp = new Bundle();
									camp.putString("name", name);

									// Sends the same start message as start, then stores RUNNING
									// for the campaign.
									sendMessageToService(camp, SendSMS.MSG_START_CAMP);
									String[] args = new String[] { name };
									ContentValues cv = new ContentValues();
									cv.put("STATUS",
											CampStatus.RUNNING_CAMP);
									db_helper.getWritableDatabase().update(
											"CAMPAIGN", cv,
											"CAMPAIGN_NAME=?",
											args);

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

	private void delete(long rowId) {
		if (rowId >= 0) {
			new AlertDialog.Builder(getActivity())
					.setTitle("Sure want to delete")
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Bundle camp = new Bundle();
									camp.putString("name", name);
									// The service gets the unregister message, with the campaign
									// name attached, before the rows are deleted.
									sendMessageToService(camp, SendSMS.MSG_UNREGISTER_CLIENT);
									String[] args = new String[] { name };
									// The id is looked up by title while the campaign row still
									// exists, then the LIST rows go before the CAMPAIGN row.
									String[] cid = new String[] { ""
											+ Util.getCampId(getActivity(),
													name) };
									db_helper.getWritableDatabase().delete(
											"LIST",
											"CAMP_ID=?", cid);
									db_helper.getWritableDatabase().delete(
											"CAMPAIGN",
											"CAMPAIGN_NAME=?",
											args);
									db_helper.close();

									// The deleted campaign disappears from the list on this
									// reload.
									populateList();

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

	private int populateList() {

		// Clearing and refilling in place keeps the object the adapter holds; the return is the
		// new count, 0 when there are no new campaigns.
		list1.clear();
		list1.addAll(Util.get_CAMPAIGN(getActivity(), CampStatus.NEW_CAMP + ""));
		adapter2.notifyDataSetChanged();
		lView1.invalidateViews();
		return list1.size();

	}

	@Override
	public void onResume() {

		// Loads the list, then hideOthers reloads it and sets the visibility of the list and the
		// empty-text view, so changes made on other screens show on return.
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
		// Cleared so a recreated view decides its binding afresh through CheckIfServiceIsRunning.
		mBoundHere = false;
		super.onDestroyView();
	}
}
