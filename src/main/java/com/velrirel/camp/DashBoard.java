/*
 * Shows the campaign dashboard as five lists (all, new, running, paused, finished), each filled
 * from Util queries into a static list that a LazyAdapter draws, with tab text views that switch
 * which list is visible. Tapping a row opens ViewReport. Long-pressing a row on the four status
 * lists offers start, pause, resume, edit or delete. Each action confirms in a dialog, then
 * messages the bound SendSMS service, rewrites CAMPAIGN or LIST rows through DatabaseHelper and
 * reloads the affected lists. The lists, list views, helper and service messenger are static, so
 * every instance of the fragment shares them. onCreateView wires views and adapters and binds the
 * service; onResume reloads everything and returns to the all tab.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrirel.db.DatabaseHelper;
import com.velrirel.util.CampStatus;
import com.velrirel.util.ConstantVariables;
import com.velrirel.util.MsgStatus;
import com.velrirel.util.Util;
import com.software.shell.fab.ActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class DashBoard extends Fragment implements OnClickListener {
	/**
	 * Campaign name the next confirmation dialog acts on. It is set before start, pause, resume or
	 * delete opens its dialog and is read only when OK is tapped, so it must hold the right name
	 * by then.
	 */
	public static String name = "";
	public static String count = "";
	/**
	 * When true at view creation, onCreateView clears it, takes the name from
	 * ConstantVariables.camp_selected and opens the start dialog.
	 */
	public static boolean shuldCampRun = false;
	/**
	 * When true at view creation, onCreateView clears it and switches to the new tab once.
	 */
	public static boolean newVisible = false;
	public static boolean runVisible = false;
	/**
	 * The adapters keep these list objects by reference, so the populate methods clear and refill
	 * them in place instead of assigning new lists. Each row map is read by LazyAdapter through
	 * the keys "camp", "proc", "tc" and "status".
	 */
	public static ArrayList<HashMap<String, String>> listall = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> newCamps = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> runningCamps = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> pausedCamps = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> finishedCamps = new ArrayList<HashMap<String, String>>();
	TextView allCamp;
	public static ListView listAll;
	public static ListView newCampLst;
	public static ListView runningCampLst;
	public static ListView pausedCampLst;
	public static ListView finishedCampLst;
	TextView newCampTxt, runningCampTxt, pausedCampTxt, finishedCampTxt, no_item;
	private Button setting_btn;
	protected LazyAdapter adapterall;
	protected LazyAdapter newAdapter;
	protected LazyAdapter runningAdapter;
	protected LazyAdapter pausedAdapter;
	protected LazyAdapter finishedAdapter;
	/**
	 * Both are reset to 0 on every onResume.
	 */
	public static int add_com_flag;
	public static int cantact_flag;
	/**
	 * Set by ScaleAnimToShow to the view it reveals and cleared by ScaleAnimToHide; hideThemAll
	 * reads it to pick which list to animate closed.
	 */
	View openLayout;
	int time;
	SharedPreferences settings;
	ViewGroup.LayoutParams params;
	int height, rows;
	Button m_btnMore;
	ImageButton campaign;
	public Button share_btn = null;
	Dialog shareDialog;
	/**
	 * The only dialog id for which onCreateDialog builds content.
	 */
	private final int SHARE_DIALOG = 3;
	public Button smsbtn, cancelbtn, twitterbtn, facebookbtn, friendbtn;
	public String statuss;
	/**
	 * Filled by Util lookups on the campaign name just before ViewReport or EditCamp is started
	 * with them.
	 */
	int idcampaign, status;
	private ActionButton add;
	Bundle bundle;
	/**
	 * Tab flags. hideOthers sets exactly one of them to true for each tab it handles.
	 */
	private boolean all_camp = true;
	private boolean new_camp = false;
	private boolean run_camp = false;
	private boolean pause_camp = false;
	private boolean finish_camp = false;
	/**
	 * Replaced on each onCreateView. The dialog handlers close it after their writes and reopen it
	 * through getWritableDatabase on the next use.
	 */
	public static DatabaseHelper db_helper = null;

	/**
	 * Set true as soon as bindService is requested, before the connection exists. mService stays
	 * null until onServiceConnected, which is why senders check both.
	 */
	public static boolean mIsBound;
	public static Messenger mService = null;
	/**
	 * Put in replyTo of every outgoing message so the service can answer into IncomingHandler.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bundle = savedInstanceState;
		View view = inflater.inflate(R.layout.firstlist, container, false);
		settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Preference "time" defaults to 20 when it has never been stored.
		time = settings.getInt("time", 20);
		db_helper = new DatabaseHelper(getActivity());
		campaign = (ImageButton) view.findViewById(R.id.newButton);
		m_btnMore = (Button) view.findViewById(R.id.more_btn);
		share_btn = (Button) view.findViewById(R.id.refine_btn);
		setting_btn = (Button) view.findViewById(R.id.setting_btn);
		add = (ActionButton) view.findViewById(R.id.add);
		no_item = (TextView) view.findViewById(R.id.no_item);
		// Shadow and colors for the floating add button; both colors come from the app's color
		// resources.
		add.setShadowRadius(4.0f);
		add.setShadowXOffset(1.5f);
		add.setShadowYOffset(3.5f);
		add.setImageResource(R.drawable.fab_plus_icon);
		add.setButtonColor(getResources()
				.getColor(R.color.ColorPrimary));
		add.setButtonColorPressed(getResources().getColor(
				R.color.ColorPrimaryDark));
		// The settings button is hidden but still gets a listener, so showing it again is enough
		// to make it open GatewayList.
		setting_btn.setVisibility(View.GONE);
		campaign.setOnClickListener(this);
		m_btnMore.setOnClickListener(this);
		share_btn.setOnClickListener(this);
		setting_btn.setOnClickListener(this);
		add.setOnClickListener(this);
		listAll = (ListView) view.findViewById(R.id.allCampList);
		newCampLst = (ListView) view.findViewById(R.id.newCampLst);
		runningCampLst = (ListView) view.findViewById(R.id.runningCampLst);
		pausedCampLst = (ListView) view.findViewById(R.id.pausedCampLst);
		finishedCampLst = (ListView) view.findViewById(R.id.finishedCampLst);
		allCamp = (TextView) view.findViewById(R.id.allCamp);
		newCampTxt = (TextView) view.findViewById(R.id.newCampTxt);
		runningCampTxt = (TextView) view.findViewById(R.id.runningCampTxt);
		pausedCampTxt = (TextView) view.findViewById(R.id.pausedCampTxt);
		finishedCampTxt = (TextView) view.findViewById(R.id.finishedCampTxt);
		allCamp.setOnClickListener(this);
		newCampTxt.setOnClickListener(this);
		runningCampTxt.setOnClickListener(this);
		pausedCampTxt.setOnClickListener(this);
		finishedCampTxt.setOnClickListener(this);
		// Each adapter must be assigned before its populate call, because populate calls
		// notifyDataSetChanged on that adapter field and would hit null otherwise.
		adapterall = new LazyAdapter(getActivity(), listall);
		populateListAll();
		listAll.setAdapter(adapterall);
		newAdapter = new LazyAdapter(getActivity(), newCamps);
		populateList();
		newCampLst.setAdapter(newAdapter);
		// Context menus are registered only on the four status lists; listAll has none.
		registerForContextMenu(newCampLst);

		runningAdapter = new LazyAdapter(getActivity(), runningCamps);
		populateRunningList();
		runningCampLst.setAdapter(runningAdapter);
		registerForContextMenu(runningCampLst);

		pausedAdapter = new LazyAdapter(getActivity(), pausedCamps);
		populatePausedList();
		pausedCampLst.setAdapter(pausedAdapter);
		registerForContextMenu(pausedCampLst);

		finishedAdapter = new LazyAdapter(getActivity(), finishedCamps);
		populateFinishedList();
		finishedCampLst.setAdapter(finishedAdapter);
		registerForContextMenu(finishedCampLst);

		listAll.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> l, View arg1, int arg2,
					long arg3) {
				// The all list takes the name from listall by position. The other lists read the
				// row's text1, which LazyAdapter fills from the same "camp" key.
				String cam_name = listall.get(arg2).get("camp");
				Log.v("my", "cam_name " + cam_name);
				idcampaign = Util.getCampId(getActivity(), cam_name);
				status = Util.get_status(getActivity(), cam_name);
				Intent intent = new Intent(getActivity(), ViewReport.class);
				intent.putExtra("NAME", cam_name);
				intent.putExtra("CID", idcampaign);
				intent.putExtra("STATUS", status);
				// FLAG_ACTIVITY_NEW_TASK is added to every ViewReport launch from these lists.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}

		});

		newCampLst.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> l, View arg1, int arg2,
					long arg3) {

				TextView name = (TextView) arg1.findViewById(R.id.text1);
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

		runningCampLst.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> l, View arg1, int arg2,
					long arg3) {

				TextView name = (TextView) arg1.findViewById(R.id.text1);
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

		pausedCampLst.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> l, View arg1, int arg2,
					long arg3) {
				TextView name = (TextView) arg1.findViewById(R.id.text1);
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
		finishedCampLst.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> l, View arg1, int arg2,
					long arg3) {
				TextView name = (TextView) arg1.findViewById(R.id.text1);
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

		// Binding is requested only when SendSMS reports it is not running.
		CheckIfServiceIsRunning();
		if (shuldCampRun) {
			shuldCampRun = false;
			name = ConstantVariables.camp_selected;
			ConstantVariables.camp_selected = "";
			// rowId 1 only has to pass start's non-negative check. The OK handler runs after a
			// user tap, and sendMessageToService sends nothing while mService is still null.
			start(1);
		}
		if (newVisible) {
			newVisible = false;
			// Hiding the list first makes hideOthers(1) see it as not visible, so it takes the
			// branch that shows it and hides the rest when there are new campaigns.
			newCampLst.setVisibility(View.GONE);
			hideOthers(1);
		}
		return view;

	}

	/**
	 * Disables each tab whose list is empty and gives it a faded background (left, middle or right
	 * shape by tab position). The enabled branch leaves the background as it is.
	 */
	private void setAlpha() {
		if (listall.size() == 0) {
			allCamp.setEnabled(false);
			allCamp.setClickable(false);
			allCamp.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.left_rect_fade));
		} else {
			allCamp.setEnabled(true);
			allCamp.setClickable(true);
		}
		if (newCamps.size() == 0) {
			newCampTxt.setEnabled(false);
			newCampTxt.setClickable(false);
			newCampTxt.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.middle_rect_btn_fade));
		} else {
			newCampTxt.setEnabled(true);
			newCampTxt.setClickable(true);
		}
		if (runningCamps.size() == 0) {
			runningCampTxt.setEnabled(false);
			runningCampTxt.setClickable(false);
			runningCampTxt.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.middle_rect_btn_fade));
		} else {
			runningCampTxt.setEnabled(true);
			runningCampTxt.setClickable(true);
		}
		if (pausedCamps.size() == 0) {
			pausedCampTxt.setEnabled(false);
			pausedCampTxt.setClickable(false);
			pausedCampTxt.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.middle_rect_btn_fade));
		} else {
			pausedCampTxt.setEnabled(true);
			pausedCampTxt.setClickable(true);
		}
		if (finishedCamps.size() == 0) {
			finishedCampTxt.setEnabled(false);
			finishedCampTxt.setClickable(false);
			finishedCampTxt.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.right_rect_fade));
		} else {
			finishedCampTxt.setEnabled(true);
			finishedCampTxt.setClickable(true);
		}
	}

	// Message codes (what) are the ones understood by the SendSMS service
	public void sendMessageToService(Bundle data, int what) {
		// Sends only when a bind was requested and the messenger is connected; otherwise the call
		// returns without sending. A RemoteException is caught with no action.
		if (mIsBound && mService != null) {
			try {
				Message msg = Message.obtain(null, what, 0, 0);
				msg.setData(data);
				// replyTo lets the service answer this fragment's handler.
				msg.replyTo = mMessenger;
				mService.send(msg);
			} catch (RemoteException e) {
			}
		}
	}

	void doBindService() {
		// BIND_AUTO_CREATE starts the service if needed. mIsBound is set at once, while mService
		// is filled later in onServiceConnected.
		getActivity().bindService(new Intent(getActivity(), SendSMS.class),
				mConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	void doUnbindService() {
		if (mIsBound) {
			if (mService != null) {
				try {
					// The unregister message goes out before unbinding, while the messenger can
					// still reach the service.
					Message msg = Message.obtain(null, SendSMS.MSG_UNREGISTER_CLIENT);
					msg.replyTo = mMessenger;
					mService.send(msg);
				} catch (RemoteException e) {
				}
			}
			getActivity().unbindService(mConnection);
			// mService is not cleared here; only onServiceDisconnected sets it to null.
			mIsBound = false;
		}
	}

	private void CheckIfServiceIsRunning() {
		// When the service already runs, no bind is requested and mIsBound keeps its shared static
		// value.
		if (SendSMS.isRunning()) {
		} else {
			doBindService();

		}

	}

	/**
	 * Runs on the looper of the thread that built the fragment. UPDATE_RUNNING and UPDATE_FINISHED
	 * are consumed without action; other codes go to the default Handler.
	 */
	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SendSMS.UPDATE_RUNNING:
				break;
			case SendSMS.UPDATE_FINISHED:
				break;

			default:
				super.handleMessage(msg);
			}
		}
	}

	ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The binder is wrapped in a Messenger, and MSG_CONNECT_CLIENT with replyTo tells the
			// service where to send replies.
			mService = new Messenger(service);
			try {
				Message msg = Message.obtain(null, SendSMS.MSG_CONNECT_CLIENT);
				msg.replyTo = mMessenger;
				mService.send(msg);
			} catch (RemoteException e) {
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			// Only mService is cleared; mIsBound stays true, so later sends are skipped by the
			// null check.
			mService = null;
		}
	};

	private void setHeight(SimpleAdapter adapter, ListView lv) {
		int rows = adapter.getCount();
		Log.i("rows", "" + rows);
		// Height is 40 per row plus 6, in pixels. For example, 3 rows give 3*40+6 = 126.
		int height = ((rows * 40) + 6);
		params = lv.getLayoutParams();
		params.height = height;
		lv.setLayoutParams(params);
		lv.requestLayout();
	}

	private int populateListAll() {

		// Refilled in place so the adapter holding this list sees the new rows.
		listall.clear();
		// When exactly one flag is 1, the list is filtered by that status; when two are 1, the
		// combined queries are used. Any other combination, including all three set, none set, or
		// a value other than 0 or 1, loads get_CAMPAIGN_ALL.
		if (HomeActivity.flag_new == 1 && HomeActivity.flag_finish == 0
				&& HomeActivity.flag_paused == 0) {
			// Util.get_CAMPAIGN takes the status as a string, so the constant is concatenated onto
			// "".
			listall.addAll(Util.get_CAMPAIGN(getActivity(), ""
					+ CampStatus.NEW_CAMP));
		} else if (HomeActivity.flag_new == 0 && HomeActivity.flag_finish == 1
				&& HomeActivity.flag_paused == 0) {
			listall.addAll(Util.get_CAMPAIGN(getActivity(), ""
					+ CampStatus.FINISHED_CAMP));
		} else if (HomeActivity.flag_new == 0 && HomeActivity.flag_finish == 0
				&& HomeActivity.flag_paused == 1) {
			listall.addAll(Util.get_CAMPAIGN(getActivity(), ""
					+ CampStatus.PAUSED_CAMP));
		} else if (HomeActivity.flag_new == 1 && HomeActivity.flag_finish == 1
				&& HomeActivity.flag_paused == 0) {
			listall.addAll(Util.get_CAMPAIGN_NEW_FINISH(getActivity()));
		} else if (HomeActivity.flag_new == 1 && HomeActivity.flag_finish == 0
				&& HomeActivity.flag_paused == 1) {
			listall.addAll(Util.get_CAMPAIGN_NEW_PAUSE(getActivity()));
		} else if (HomeActivity.flag_new == 0 && HomeActivity.flag_finish == 1
				&& HomeActivity.flag_paused == 1) {
			listall.addAll(Util.get_CAMPAIGN_FINISH_PAUSE(getActivity()));
		} else {

			listall.addAll(Util.get_CAMPAIGN_ALL(getActivity()));
		}
		// Reverses the query's order, so the last row returned appears first. The per-status lists
		// are not reversed.
		Collections.reverse(listall);
		adapterall.notifyDataSetChanged();
		listAll.invalidateViews();
		// The returned size is what hideOthers uses to decide whether the list is empty.
		return listall.size();
	}

	private int populateList() {
		newCamps.clear();
		// Same clear-refill-notify pattern as populateListAll, limited to one status.
		newCamps.addAll(Util.get_CAMPAIGN(getActivity(), ""
				+ CampStatus.NEW_CAMP));
		newAdapter.notifyDataSetChanged();
		newCampLst.invalidateViews();
		return newCamps.size();
	}

	private int populateRunningList() {
		runningCamps.clear();
		runningCamps.addAll(Util.get_CAMPAIGN(getActivity(), ""
				+ CampStatus.RUNNING_CAMP));
		runningAdapter.notifyDataSetChanged();
		runningCampLst.invalidateViews();
		return runningCamps.size();
	}

	private int populatePausedList() {
		pausedCamps.clear();
		pausedCamps.addAll(Util.get_CAMPAIGN(getActivity(), ""
				+ CampStatus.PAUSED_CAMP));
		pausedAdapter.notifyDataSetChanged();
		pausedCampLst.invalidateViews();
		return pausedCamps.size();

	}

	private int populateFinishedList() {
		finishedCamps.clear();
		finishedCamps.addAll(Util.get_CAMPAIGN(getActivity(), ""
				+ CampStatus.FINISHED_CAMP));
		finishedAdapter.notifyDataSetChanged();
		finishedCampLst.invalidateViews();
		return finishedCamps.size();
	}

	private void refressAll() {
		// Reloads all five lists; it does not change which one is visible.
		populateRunningList();
		populateListAll();
		populateList();
		populatePausedList();
		populateFinishedList();
	}

	@Override
	public void onClick(View v) {

		// Each id is tested with its own if, so one click runs only the branch matching its id.
		// The newButton and add ids both open AddNewCamp.
		if (v.getId() == R.id.newButton) {
			Intent i = new Intent(getActivity(), AddNewCamp.class);
			startActivity(i);
		}
		if (v.getId() == R.id.more_btn) {
			ConstantVariables.showMore(getActivity());
		}
		if (v.getId() == R.id.refine_btn) {
			// A new dialog is built on every click and kept in shareDialog, which the dialog's
			// buttons dismiss.
			shareDialog = onCreateDialog(SHARE_DIALOG);
			shareDialog.show();
		}
		if (v.getId() == R.id.setting_btn) {
			Intent i = new Intent(getActivity(), GatewayList.class);
			startActivity(i);
		}
		if (v.getId() == R.id.add) {
			Intent i = new Intent(getActivity(), AddNewCamp.class);
			startActivity(i);
		}
	}

	public Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// For any other id the builder gets no view, so the dialog is created empty.
		switch (id) {
		case SHARE_DIALOG:
			System.out.println("inside dialog");
			buildShareDialog(SHARE_DIALOG, builder);
			break;
		default:
			break;
		}
		AlertDialog dialog = builder.create();
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// setAttributes writes position and size into the dialog window's attribute object before
		// it is shown.
		setAttributes(lp);
		return dialog;
	}

	private void buildShareDialog(final int id, AlertDialog.Builder builder) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// getView() must be non-null here, so the share dialog can only be built after
		// onCreateView has returned its view.
		View layout = inflater.inflate(R.layout.gallery_share_dialog,
				(ViewGroup) getView().findViewById(R.id.dialog));
		System.out.println("inside dialog1");
		smsbtn = (Button) layout.findViewById(R.id.smsbtn);
		cancelbtn = (Button) layout.findViewById(R.id.cancelbtn);
		cancelbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button handler dismisses through the shareDialog field, which onClick
				// assigns right after this builder returns.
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
		// The twitterbtn button is hidden and gets no listener.
		twitterbtn.setVisibility(View.GONE);
		friendbtn = (Button) layout.findViewById(R.id.friendbtn);
		friendbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
				friendFunction();

			}
		});

		smsbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
				// Opens a fixed web page through ACTION_VIEW with no app chosen explicitly.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://social.example/SmsCampaigns"));
				startActivity(intent);
			}
		});
		System.out.println("Marlow");

		builder.setView(layout);
	}

	public void friendFunction() {

		// Plain-text share through a chooser. The subject is a single space and the body holds a
		// fixed invitation text.
		String body = "Checkout exciting mobile applications including VoIP,communication and location based services at \nhttps://apps.example/details?id=sms.campaigns&hl=en";
		Intent intentClick = new Intent(Intent.ACTION_SEND);
		intentClick.setType("text/plain");
		intentClick.putExtra(Intent.EXTRA_SUBJECT, " ");
		intentClick.putExtra(Intent.EXTRA_TEXT, body);

		try {
			// ActivityNotFoundException is caught, and a toast is shown instead of the share.
			startActivity(Intent.createChooser(intentClick, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(getActivity(),
					"There are no email clients installed.", Toast.LENGTH_SHORT)
					.show();
		}

	}

	private void facebookFunc(Activity activity) {
		// Decodes the logo drawable and writes it as ScreenShot.png at the root of external
		// storage, then starts PostOnFacebook with a fixed message. A write failure is only logged
		// and the activity is still started.
		Bitmap bmpLogo = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.logo);
		try {
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// open a file for writing
			File filename = new File(path + "/ScreenShot.png");
			// createNewFile returns false when the file already exists; FileOutputStream then
			// truncates it.
			filename.createNewFile();
			FileOutputStream out = new FileOutputStream(filename);
			try {
				if (bmpLogo != null) {
					// PNG is lossless, so the quality value 100 does not change the output.
					bmpLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				out.flush();
			} finally {
				// Close the output stream, also when writing fails
				out.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("screenshot", e.getMessage());

		}

		Intent fb = new Intent(getActivity(), PostOnFacebook.class);
		String str = "Checkout exciting mobile applications including VoIP,communication and location based services at https://social.example/SmsCampaigns";
		// The message goes under PostOnFacebook.SCHEDULE_SHARING, and a second extra named
		// "Schedule" carries the same word as its value.
		fb.putExtra(PostOnFacebook.SCHEDULE_SHARING, str);
		fb.putExtra("Schedule", "Schedule");
		startActivity(fb);
	}

	private void setAttributes(final WindowManager.LayoutParams lplayout) {
		// Dialog window placed at x 0, y 210 with a fixed 300-wide, 500-high size, in pixels.
		lplayout.x = 0;
		lplayout.y = 210;
		lplayout.height = 500;
		lplayout.width = 300;
	}

	/**
	 * Adapter over a list of row maps. It keeps the list it was given, not a copy, so refilling
	 * that list and calling notifyDataSetChanged redraws it.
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

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId both return the position. Context-menu info.id is therefore
			// the row index, which is 0 or more.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// Recycled rows are reused; a new row is inflated only when there is none to reuse.
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_text, null);

			TextView title = (TextView) vi.findViewById(R.id.text1);
			TextView total = (TextView) vi.findViewById(R.id.text2);
			TextView remain = (TextView) vi.findViewById(R.id.text3);
			TextView state = (TextView) vi.findViewById(R.id.arrow);
			TextView percentage = (TextView) vi.findViewById(R.id.percentage);
			LinearLayout layout = (LinearLayout) vi.findViewById(R.id.root);
			// The title typeface is looked up through TypeFaces on every bind.
			title.setTypeface(TypeFaces.getTypeFace(getActivity(),
					"Calibri.ttf"));

			if (data.get(position).get("camp") != null
					&& data.get(position).get("proc") != null
					&& data.get(position).get("tc") != null) {
			}
			title.setText(data.get(position).get("camp"));

			Double result;
			// "proc" and "tc" must both be numeric strings; parseDouble throws on null or
			// non-numeric text.
			Double x = Double.parseDouble(data.get(position).get("proc"));
			Double y = Double.parseDouble(data.get(position).get("tc"));
			// Example: proc 1 and tc 3 give 33.333..., which the format trims to at most two
			// decimals, 33.33. The format writes a decimal point whatever the locale, so that
			// Double.valueOf can read it back.
			result = ((x / y) * 100);
			DecimalFormat twoDForm = new DecimalFormat("#.##",
					DecimalFormatSymbols.getInstance(Locale.US));
			result = Double.valueOf(twoDForm.format(result));

			// statuss is overwritten on each bind, so it holds the status of the last row drawn.
			statuss = data.get(position).get("status");
			// "status" must be non-null, since equals is called on it. Only the four labels New,
			// Finished, Paused and Running pick a drawable.
			if (data.get(position).get("status").equals("New")) {
				state.setBackgroundResource(R.drawable.status_new);

			}
			if (data.get(position).get("status").equals("Finished")) {
				state.setBackgroundResource(R.drawable.status_finish);
			}
			if (data.get(position).get("status").equals("Paused")) {
				// Only Paused and Running rows fill the processed/total counts and the percentage.
				// Paused uses the same drawable as Finished.
				total.setText("(" + data.get(position).get("proc") + " /");
				remain.setText(data.get(position).get("tc") + ")");
				percentage.setText(Double.toString(result) + "%");

				state.setBackgroundResource(R.drawable.status_finish);

			}
			if (data.get(position).get("status").equals("Running")) {
				total.setText("(" + data.get(position).get("proc") + " /");
				remain.setText(data.get(position).get("tc") + ")");
				percentage.setText(Double.toString(result) + "%");
				state.setBackgroundResource(R.drawable.status_running);
			}
			// The raw status text is shown on the badge whatever its value.
			state.setText(data.get(position).get("status"));
			if (position == 0 || position == (data.size() - 1)
					&& (data.size() != 1)) {
			}
			return vi;
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		// Menus are built per list view. Every item uses that list view's id as its item id, group
		// 0 and order 0, so items are told apart only by their titles.
		super.onCreateContextMenu(menu, v, menuInfo);

		if (v == newCampLst) {
			menu.setHeaderTitle("New Campaign Menu");
			menu.add(0, v.getId(), 0, "Start");

			menu.add(0, v.getId(), 0, "Edit Campaign");
			menu.add(0, v.getId(), 0, "Delete Campaign");

		}
		if (v == runningCampLst) {
			menu.setHeaderTitle("Running Menu");
			menu.add(0, v.getId(), 0, "Pause");
		}
		if (v == pausedCampLst) {
			menu.setHeaderTitle("Pause Menu");
			menu.add(0, v.getId(), 0, "Resume");
			menu.add(0, v.getId(), 0, "Delete Campaign");
		}
		if (v == finishedCampLst) {
			menu.setHeaderTitle("Finished Menu");
			menu.add(0, v.getId(), 0, "Delete Campaign");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every live campaign page is offered the item; only the one on screen made its menu.
		if (!isMenuVisible())
			return false;
		// The cast holds because context menus are registered only on ListViews, whose info is
		// AdapterContextMenuInfo.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		if (item.getTitle() == "Start") {
			View v = info.targetView;
			TextView tv = (TextView) v.findViewById(R.id.text1);
			// The name comes from the long-pressed row's text1, and the dialog's OK handler reads
			// it through the static field.
			name = tv.getText().toString();

			// Only one campaign may run at a time; while SendSMS.isCampRunning is true, an alert
			// is shown instead of the start dialog.
			if (SendSMS.isCampRunning) {
				startAleart(getActivity());
			} else {
				// Start passes item.getItemId(), the list view's id, while Resume, Pause and
				// Delete pass info.id. Each target method only checks that the value is 0 or more;
				// for example, the third row gives info.id 2.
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
			// Id and status are looked up by name for EditCamp, the same way the row taps do for
			// ViewReport.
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
				// Resume is also refused while another campaign runs; Pause and Delete are not
				// checked.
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
		// Returns true for any title once this page's menu is visible, so the item is not passed
		// further.
		return true;
	}

	/**
	 * Opens a confirmation dialog for the campaign in name. On OK it sends MSG_START_CAMP, marks
	 * the campaign running by name, closes the helper and reloads the running, finished and new
	 * lists and tab states.
	 */
	private void start(long rowId) {
		if (rowId >= 0) {
			boolean b = false;
			String msg;
			// When the campaign message is blank, the title becomes a prompt to set it and the OK
			// button is hidden, leaving only Back. Util.getMsg must not return null here, since
			// trim is called on it.
			if (Util.getMsg(getActivity(), name).trim().equals("")) {
				b = true;
				msg = "Please set Campaign message first.";
			} else {
				msg = "Are you sure you want to start this campaign ? \n (The app will start sending out SMS message to the numbers in the campaign)";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(msg);
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							Bundle camp = new Bundle();
							camp.putString("name", name);
							// The service is messaged before the database row is changed.
							sendMessageToService(camp, SendSMS.MSG_START_CAMP);
							String[] args = { name };
							ContentValues cv = new ContentValues();
							cv.put("STATUS", CampStatus.RUNNING_CAMP);
							db_helper.getWritableDatabase().update(
									"CAMPAIGN", cv, "CAMPAIGN_NAME=?",
									args);
							db_helper.close();

							populateRunningList();
							populateFinishedList();
							populateList();
							setAlpha();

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
			// getButton returns the buttons only once the dialog is shown, so they are changed
			// after show().
			if (b) {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE)
						.setVisibility(View.GONE);
			}
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("Back");

		}

	}

	/**
	 * On OK, every list view is hidden; the tab buttons are left as they are.
	 */
	private void noCamp() {
		new AlertDialog.Builder(getActivity())
				.setTitle("There is no Campaign listed")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						runningCampLst.setVisibility(View.GONE);
						newCampLst.setVisibility(View.GONE);
						pausedCampLst.setVisibility(View.GONE);
						finishedCampLst.setVisibility(View.GONE);
						listAll.setVisibility(View.GONE);
					}
				}).show();

	}

	/**
	 * Static so it can be shown from any activity; it only informs and has a single Ok button.
	 */
	public static void startAleart(Activity activity) {
		MaterialDialog dialog = new MaterialDialog.Builder(activity)
				.content("One Camp Is Already Running").positiveText("Ok")
				.build();

		dialog.show();

	}

	/**
	 * On OK: marks every LIST row of the campaign NOT_PROCESSED, resets PRO_CONT to 0 with status
	 * NEW, then sets status RUNNING by name. The helper is closed before MSG_START_CAMP is sent.
	 */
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
									int cid = Util.getCampId(getActivity(),
											name);
									// The campaign id, looked up from the name, is passed as a
									// string selection argument for CAMP_ID.
									String[] arg = { "" + cid };
									ContentValues cv0 = new ContentValues();
									cv0.put("STATUS", MsgStatus.NOT_PROCESSED);
									db_helper
											.getWritableDatabase()
											.update("LIST", cv0,
													"CAMP_ID=?", arg);

									ContentValues cv1 = new ContentValues();
									cv1.put("PRO_CONT", 0);
									cv1.put("STATUS", CampStatus.NEW_CAMP);
									db_helper
											.getWritableDatabase()
											.update("CAMPAIGN", cv1,
													"CAMP_ID=?", arg);

									String[] args = { name };
									ContentValues cv = new ContentValues();
									cv.put("STATUS", CampStatus.RUNNING_CAMP);
									db_helper
											.getWritableDatabase()
											.update("CAMPAIGN", cv,
													"CAMPAIGN_NAME=?", args);

									db_helper.close();
									sendMessageToService(camp, SendSMS.MSG_START_CAMP);
									populateRunningList();
									populateFinishedList();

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
	 * On OK: sends MSG_PAUSE_CAMP, sets status PAUSED by name and reloads the running and paused
	 * lists.
	 */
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
									sendMessageToService(camp, SendSMS.MSG_PAUSE_CAMP);

									String[] args = { name };
									ContentValues cv = new ContentValues();
									cv.put("STATUS", CampStatus.PAUSED_CAMP);
									db_helper
											.getWritableDatabase()
											.update("CAMPAIGN", cv,
													"CAMPAIGN_NAME=?", args);
									db_helper.close();

									populateRunningList();
									populatePausedList();
									// The paused list is hidden first so hideOthers(3) takes its
									// show branch, which makes the paused list visible when it has
									// rows.
									pausedCampLst.setVisibility(View.GONE);
									hideOthers(3);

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
	 * On OK: sends MSG_START_CAMP to continue the campaign, sets status RUNNING by name, reloads
	 * lists and switches to the running tab.
	 */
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
									sendMessageToService(camp, SendSMS.MSG_START_CAMP);
									String[] args = { name };
									ContentValues cv = new ContentValues();
									cv.put("STATUS", CampStatus.RUNNING_CAMP);
									db_helper
											.getWritableDatabase()
											.update("CAMPAIGN", cv,
													"CAMPAIGN_NAME=?", args);
									db_helper.close();
									populateRunningList();
									populatePausedList();
									// Hidden first so hideOthers(2) sees it as not visible and
									// shows it again when there are running rows.
									runningCampLst.setVisibility(View.GONE);
									hideOthers(2);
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
	 * On OK: sends MSG_UNREGISTER_CLIENT with the name, deletes the campaign's LIST rows by id and
	 * then its CAMPAIGN row by name, and reloads all five lists and tab states.
	 */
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
									sendMessageToService(camp, SendSMS.MSG_UNREGISTER_CLIENT);

									String[] args = { name };
									// The id is read from the name before either delete runs.
									String[] cid = { ""
											+ Util.getCampId(getActivity(),
													name) };
									db_helper
											.getWritableDatabase()
											.delete("LIST", "CAMP_ID=?", cid);
									db_helper
											.getWritableDatabase()
											.delete("CAMPAIGN",
													"CAMPAIGN_NAME=?", args);
									db_helper.close();
									populateRunningList();
									populatePausedList();
									populateFinishedList();
									populateList();
									populateListAll();
									setAlpha();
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

	@Override
	public void onResume() {
		// Re-reads preferences and reloads every list on each return to the fragment.
		settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		time = settings.getInt("time", 20);
		refressAll();
		setAlpha();
		super.onResume();
		Log.v("myTag", "dashbord ");
		cantact_flag = 0;
		add_com_flag = 0;
		// A fresh adapter over the same static listall is set here on every resume.
		adapterall = new LazyAdapter(getActivity(), listall);
		populateListAll();
		listAll.setAdapter(adapterall);
		// Always returns to the all tab on resume, whatever tab was open before.
		hideOthers(0);

	}

	private void hideThemAll() {
		// Only the list that openLayout points at is animated. ScaleAnimToHide clears openLayout
		// in its constructor, before the animation runs.
		if (openLayout != null) {
			if (openLayout == newCampLst) {
				newCampLst.startAnimation(new ScaleAnimToHide(1f, 1f, 1f, 0f, 500,
						newCampLst, true));
			}
			if (openLayout == runningCampLst) {
				runningCampLst.startAnimation(new ScaleAnimToHide(1f, 1f, 1f, 0f, 500,
						runningCampLst, true));
			}
			if (openLayout == pausedCampLst) {
				pausedCampLst.startAnimation(new ScaleAnimToHide(1f, 1f, 1f, 0f, 500,
						pausedCampLst, true));
			}
			if (openLayout == finishedCampLst) {
				finishedCampLst.startAnimation(new ScaleAnimToHide(1f, 1f, 1f, 0f, 500,
						finishedCampLst, true));
			}
		}

	}

	/**
	 * pos selects the tab: 0 all, 1 new, 2 running, 3 paused, 4 finished. The tab flags are set
	 * and the list is reloaded. Views switch only when the chosen list is not already visible and
	 * is non-empty; otherwise the current view stays. For 0 and 1, an empty list also shows
	 * no_item, and a non-empty one hides it.
	 */
	private void hideOthers(int pos) {
		if (pos == 1) {

			new_camp = true;
			all_camp = false;
			run_camp = false;
			pause_camp = false;
			finish_camp = false;
			populateList();
			setAlpha();
			// The count from the reload decides both whether the view switches and whether no_item
			// shows.
			int x = populateList();
			int v = newCampLst.getVisibility();
			// When the list is already visible, or is empty, the other lists keep their current
			// visibility.
			if (v != View.VISIBLE) {
				if (x != 0) {
					newCampLst.setVisibility(View.VISIBLE);
					runningCampLst.setVisibility(View.GONE);
					pausedCampLst.setVisibility(View.GONE);
					finishedCampLst.setVisibility(View.GONE);
					listAll.setVisibility(View.GONE);
				}
			}
			if (x == 0) {
				no_item.setVisibility(View.VISIBLE);
			} else {
				no_item.setVisibility(View.GONE);
			}

		}

		else if (pos == 2) {
			new_camp = false;
			all_camp = false;
			run_camp = true;
			pause_camp = false;
			finish_camp = false;
			populateRunningList();
			setAlpha();
			// The running, paused and finished tabs do not touch no_item, so it keeps the state
			// left by the last all or new call.
			int x = populateRunningList();
			int v = runningCampLst.getVisibility();
			if (v != View.VISIBLE) {
				if (x != 0) {
					runningCampLst.setVisibility(View.VISIBLE);
					newCampLst.setVisibility(View.GONE);
					pausedCampLst.setVisibility(View.GONE);
					finishedCampLst.setVisibility(View.GONE);
					listAll.setVisibility(View.GONE);
				}
			}

		}

		else if (pos == 3) {
			new_camp = false;
			all_camp = false;
			run_camp = false;
			pause_camp = true;
			finish_camp = false;
			populatePausedList();
			setAlpha();
			int x = populatePausedList();
			int v = pausedCampLst.getVisibility();
			if (v != View.VISIBLE) {
				if (x != 0) {
					pausedCampLst.setVisibility(View.VISIBLE);
					runningCampLst.setVisibility(View.GONE);
					newCampLst.setVisibility(View.GONE);
					finishedCampLst.setVisibility(View.GONE);
					listAll.setVisibility(View.GONE);
				}
			}

		} else if (pos == 4) {
			new_camp = false;
			all_camp = false;
			run_camp = false;
			pause_camp = false;
			finish_camp = true;
			populateFinishedList();
			setAlpha();
			int x = populateFinishedList();
			int v = finishedCampLst.getVisibility();
			if (v != View.VISIBLE) {
				if (x != 0) {
					finishedCampLst.setVisibility(View.VISIBLE);
					pausedCampLst.setVisibility(View.GONE);
					runningCampLst.setVisibility(View.GONE);
					newCampLst.setVisibility(View.GONE);
					listAll.setVisibility(View.GONE);
				}
			}

		} else if (pos == 0) {
			new_camp = false;
			all_camp = true;
			run_camp = false;
			pause_camp = false;
			finish_camp = false;
			populateListAll();
			setAlpha();
			// The all tab reloads listall through the HomeActivity filter flags, so it may show
			// only some statuses.
			int x = populateListAll();
			int v = listAll.getVisibility();
			if (v != View.VISIBLE) {
				if (x != 0) {
					listAll.setVisibility(View.VISIBLE);
					pausedCampLst.setVisibility(View.GONE);
					runningCampLst.setVisibility(View.GONE);
					newCampLst.setVisibility(View.GONE);
					finishedCampLst.setVisibility(View.GONE);
				}
			}
			if (x == 0) {
				no_item.setVisibility(View.VISIBLE);
			} else {
				no_item.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Scales the view and moves its bottom margin downward frame by frame, then sets the view GONE
	 * at the end when vanishAfter is true. The view's layout params must be
	 * LinearLayout.LayoutParams, or the constructor throws ClassCastException.
	 */
	public class ScaleAnimToHide extends ScaleAnimation {
		private View mView;
		private boolean mVanishAfter = false;
		private LinearLayout.LayoutParams mLayoutParams;
		private int mMarginBottomFromY, mMarginBottomToY;

		public ScaleAnimToHide(float fromX, float toX, float fromY, float toY,
				int duration, View view, boolean vanishAfter) {
			super(fromX, toX, fromY, toY);
			setDuration(duration);
			// Clearing openLayout here marks no list as open as soon as the hide is created.
			openLayout = null;
			mView = view;
			mVanishAfter = vanishAfter;

			mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

			// getHeight is 0 before the view's first layout. Margins then run from bottomMargin to
			// minus bottomMargin, minus 0.
			int height = mView.getHeight();
			mMarginBottomFromY = (int) (height * fromY)
					+ mLayoutParams.bottomMargin - height;
			// Example with height 200, bottomMargin 10, fromY 1, toY 0: from = 200+10-200 = 10 and
			// to = -(0+10)-200 = -210.
			mMarginBottomToY = (int) (0 - ((height * toY) + mLayoutParams.bottomMargin))
					- height;

			Log.v("CZ", "height..." + height + " , mMarginBottomFromY...."
					+ mMarginBottomFromY + " , mMarginBottomToY.."
					+ mMarginBottomToY);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			if (interpolatedTime < 1.0f) {

				// Linear step between the two margins. With the example values, interpolatedTime
				// 0.5 gives 10 + (int)(-220*0.5) = -100.
				int newMarginBottom = mMarginBottomFromY
						+ (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime);
				mLayoutParams.setMargins(mLayoutParams.leftMargin,
						mLayoutParams.topMargin, mLayoutParams.rightMargin,
						newMarginBottom);
				// The parent is asked to lay out again so the new margin takes effect on this
				// frame.
				mView.getParent().requestLayout();

			} else if (mVanishAfter) {
				// At the last frame the margin is not written; the view is only hidden when
				// vanishAfter is set.
				mView.setVisibility(View.GONE);
			}
		}

	}

	public class ScaleAnimToShow extends ScaleAnimation {
		private View mView;
		public boolean mVanishAfter = false;
		private LinearLayout.LayoutParams mLayoutParams;
		private int mMarginBottomFromY, mMarginBottomToY;

		public ScaleAnimToShow(float toX, float fromX, float toY, float fromY,
				int duration, View view, boolean vanishAfter) {
			// The scale is given fromX, toX, fromY, toY from this constructor's arguments, which
			// it declares in the order toX, fromX, toY, fromY.
			super(fromX, toX, fromY, toY);
			// Records the revealed view so hideThemAll can later animate it closed.
			openLayout = view;
			setDuration(duration);
			mView = view;
			mVanishAfter = vanishAfter;
			mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

			// The view is made visible before its height is read; getHeight still returns the size
			// from the last layout.
			mView.setVisibility(View.VISIBLE);
			int height = mView.getHeight();
			mMarginBottomFromY = 0;

			mMarginBottomToY = height;

			Log.v("CZ", ".................height..." + mMarginBottomToY
					+ " , mMarginBottomFromY...." + mMarginBottomFromY
					+ " , mMarginBottomToY.." + mMarginBottomToY);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			if (interpolatedTime < 1.0f) {

				// The margin runs from minus the height up toward 0. For height 200: t 0 gives
				// -200, t 0.5 gives -100, t 0.9 gives -20. Nothing is written at interpolatedTime
				// 1.
				int newMarginBottom = (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime)
						- mMarginBottomToY;
				mLayoutParams.setMargins(mLayoutParams.leftMargin,
						mLayoutParams.topMargin, mLayoutParams.rightMargin,
						newMarginBottom);
				mView.getParent().requestLayout();

			}
		}
	}

}
