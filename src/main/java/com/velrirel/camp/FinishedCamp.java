/*
 * Shows the campaigns stored with the finished status and lets the user open a report, start, edit
 * or delete one, or add a new campaign with the floating button. Rows come from Util.get_CAMPAIGN
 * into the static list1 and are drawn by LazyAdapter. Menu actions ask for confirmation in a
 * dialog, then update the CAMPAIGN and LIST tables through DatabaseHelper and send a message to
 * the SendSMS service through a Messenger. That Messenger comes either from this page's own
 * binding or from the dashboard's. The static flags shuldCampRun and newVisible must be set before
 * the view is created; onCreateView reads them once to start a campaign at once or to re-show the
 * list.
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

import com.velrirel.camp.adapter.ViewPagerAdapter;
import com.velrirel.db.DatabaseHelper;
import com.velrirel.util.CampStatus;
import com.velrirel.util.ConstantVariables;
import com.velrirel.util.MsgStatus;
import com.velrirel.util.Util;
import com.software.shell.fab.ActionButton;

import java.util.ArrayList;
import java.util.HashMap;

public class FinishedCamp extends Fragment implements View.OnClickListener {

    /**
     * Receives replies from the SMS service; the known reply codes need no handling here.
     */
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only the two update codes are consumed, and they do nothing. Any other code goes on
            // to Handler.handleMessage, which is empty by default.
            switch (msg.what) {
                case SendSMS.UPDATE_RUNNING:
                case SendSMS.UPDATE_FINISHED:
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Built over list1 itself, so refilling list1 in place and calling notifyDataSetChanged is
     * enough to redraw the rows.
     */
    protected LazyAdapter adapter2;
    private ActionButton add;
    /**
     * Static and shared by every instance. sendMessageToService sends only while it is true and
     * mService is not null.
     */
    public static boolean mIsBound;
    /** Set while this page holds a binding of its own, made when SendSMS was not running. */
    boolean mBoundHere;
    private final int SHARE_DIALOG = 3;
    /**
     * Page filter flags. hideOthers clears all of them except finish_camp, which it sets.
     */
    private boolean all_camp = true, new_camp = false, run_camp = false, pause_camp = false, finish_camp = false;
    ViewGroup.LayoutParams params;
    public static ListView lView1;
    /**
     * Campaign the open dialog acts on. Each menu branch sets it from the tapped row before
     * calling start, reStart, pause, resume or delete, and their Ok callbacks read it later.
     */
    public static String name = "", count = "";
    int idcampaign, status;
    TextView no_item;
    int rows, height;
    /**
     * One-shot requests read in onCreateView, where each is reset to false as soon as it is acted
     * on.
     */
    public static boolean shuldCampRun = false, newVisible = false, runVisible = false;
    /**
     * Static, so all instances share the same rows. populateFinishedList clears it and refills it.
     */
    public static ArrayList<HashMap<String, String>> list1 = new ArrayList<>();
    public static DatabaseHelper db_helper = null;
    Bundle bundle;
    View openLayout;
    /**
     * Set by onServiceConnected, copied from DashBoard.mService in CheckIfServiceIsRunning, and
     * reset to null on disconnect.
     */
    public static Messenger mService = null;
    /**
     * Attached as replyTo on every outgoing message, so the service's answers reach
     * IncomingHandler.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        bundle = savedInstanceState;
        final View view = inflater.inflate(R.layout.finished_camp, container, false);
        db_helper = new DatabaseHelper(getActivity());
        add = (ActionButton) view.findViewById(R.id.add);
        no_item = (TextView) view.findViewById(R.id.no_item);
        add.setShadowRadius(4.0f);
        add.setShadowXOffset(1.5f);
        add.setShadowYOffset(3.5f);
        add.setImageResource(R.drawable.fab_plus_icon);
        add.setButtonColor(getResources().getColor(R.color.ColorPrimary));
        add.setButtonColorPressed(getResources().getColor(R.color.ColorPrimaryDark));
        add.setOnClickListener(this);
        lView1 = (ListView) view.findViewById(R.id.finishedCampLst);
        // The adapter and lView1 must exist before populateFinishedList runs, because it calls
        // notifyDataSetChanged and invalidateViews on them.
        adapter2 = new LazyAdapter(getActivity(), list1);
        populateFinishedList();
        lView1.setAdapter(adapter2);
        // Makes a long press on a row build the menu in onCreateContextMenu and deliver the choice
        // to onContextItemSelected.
        registerForContextMenu(lView1);
        lView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> l, View arg1, int arg2, long arg3) {
                // The report needs the campaign's id and status. Both are looked up by the name
                // read back from the row's text1 view.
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

        // Runs before the start request below, so a Messenger is in place by the time the user
        // confirms the dialog.
        CheckIfServiceIsRunning();

        // Takes the campaign chosen elsewhere from ConstantVariables.camp_selected and empties it,
        // so it is used only once. The argument 1 only has to pass the non-negative check in
        // start.
        if (shuldCampRun) {
            shuldCampRun = false;
            name = ConstantVariables.camp_selected;
            ConstantVariables.camp_selected = "";
            start(1);
        }
        // Hides the list first; hideOthers then shows it again only if the finished query returns
        // rows.
        if (newVisible) {
            newVisible = false;
            lView1.setVisibility(View.GONE);
            hideOthers();
        }
        Log.d("myTag", "the postion " + ViewPagerAdapter.camp);
        return view;
    }

    public void sendMessageToService(Bundle data, int what) {
        // Messages are dropped without notice when nothing is bound or connected, and a
        // RemoteException is ignored. Each message carries the what code, zero for arg1 and arg2,
        // the given bundle, and mMessenger as replyTo.
        if (mIsBound && mService != null)
            try {

                Message msg = Message.obtain(null, what, 0, 0);
                msg.setData(data);
                msg.replyTo = mMessenger;
                mService.send(msg);

            } catch (RemoteException e) {

            }
    }

    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            // Wraps the binder in a Messenger and registers this page with MSG_CONNECT_CLIENT so
            // the service knows where to reply.
            mService = new Messenger(service);
            try {
                Message msg = Message.obtain(null, SendSMS.MSG_CONNECT_CLIENT);
                msg.replyTo = mMessenger;
                mService.send(msg);

            } catch (RemoteException e) {
                // In this case the service has crashed before we could even do
                // anything with it
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected-- that is, its process crashed.
            mService = null;

        }
    };

    void doBindService() {
        // With BIND_AUTO_CREATE the service is created if needed. mIsBound is set right away,
        // before onServiceConnected arrives, so mService can still be null for a moment;
        // sendMessageToService checks both.
        getActivity().bindService(new Intent(getActivity(), SendSMS.class), mConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
        mBoundHere = true;
    }

    void doUnbindService() {
        // Sends MSG_UNREGISTER_CLIENT before unbinding, while the connection still exists.
        // mBoundHere is left for onDestroyView to clear.
        if (mIsBound) {
            // If we have received the service, and hence registered with it,
            // then now is the time to unregister.
            if (mService != null) {
                try {
                    Message msg = Message.obtain(null, SendSMS.MSG_UNREGISTER_CLIENT);
                    msg.replyTo = mMessenger;
                    mService.send(msg);
                } catch (RemoteException e) {
                    // There is nothing special we need to do if the service has
                    // crashed.
                }
            }
            // Detach our existing connection.
            getActivity().unbindService(mConnection);
            mIsBound = false;

        }
    }

    private void CheckIfServiceIsRunning() {
        // The fragment binds only when SendSMS reports it is not running. Otherwise it sends through
        // the dashboard's binding.
        if (!SendSMS.isRunning()) {
            doBindService();
        } else {
            // Copies the dashboard's values as they are at this moment; later changes to
            // DashBoard's fields are not seen here.
            mService = DashBoard.mService;
            mIsBound = DashBoard.mIsBound;
        }
    }

    /**
     * Turns each map in the list into one row, reading the keys camp, proc and tc.
     */
    public class LazyAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList<HashMap<String, String>> data;
        private LayoutInflater inflater = null;

        public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
            activity = a;
            data = d;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            // Returns the position itself, not the map. getItemId does the same, so a context
            // menu's info.id equals the row's position.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Reuses a recycled row when one is offered and inflates list_text only when none is.
            if (convertView == null)
                vi = inflater.inflate(R.layout.list_text, null);

            TextView title = (TextView) vi.findViewById(R.id.text1);
            TextView total = (TextView) vi.findViewById(R.id.text2);
            TextView remain = (TextView) vi.findViewById(R.id.text3);
            LinearLayout layout = (LinearLayout) vi.findViewById(R.id.root);

            if (data.get(position).get("camp") != null && data.get(position).get("proc") != null
                    && data.get(position).get("tc") != null) {
            }
            title.setText(data.get(position).get("camp"));
            // The two counts are wrapped in parentheses split across two views. For example, proc
            // 3 and tc 10 show as "(3" and "10)".
            total.setText("(" + data.get(position).get("proc"));
            remain.setText(data.get(position).get("tc") + ")");
            if (position == 0 || position != data.size() - 1 || data.size() == 1) {
            }
            return vi;
        }

    }

    private void setHeight(SimpleAdapter adapter, ListView lv) {
        int rows = adapter.getCount();
        Log.i("rows", rows + "");
        // Allows 40 pixels per row plus 6. For example, 5 rows give 5 × 40 + 6 = 206.
        int height = rows * 40;
        height += 6;
        params = lv.getLayoutParams();
        params.height = height;
        lv.setLayoutParams(params);
        lv.requestLayout();
    }

    private int populateFinishedList() {
        list1.clear();
        // The status code is passed as a string, so only campaigns stored with the finished status
        // are loaded.
        list1.addAll(Util.get_CAMPAIGN(getActivity(), CampStatus.FINISHED_CAMP + ""));
        adapter2.notifyDataSetChanged();
        lView1.invalidateViews();
        // Returns the new row count; hideOthers uses it to choose between the list and the
        // empty-state text.
        return list1.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            Intent i = new Intent(getActivity(), AddNewCamp.class);
            startActivity(i);
        }

    }

    private void refressAll() {
        populateFinishedList();
    }

    private void hideOthers() {

        // Marks the finished filter as the active one, then reloads the rows before deciding what
        // is visible.
        new_camp = false;
        all_camp = false;
        run_camp = false;
        pause_camp = false;
        finish_camp = true;
        populateFinishedList();
        int x = populateFinishedList();
        int v = lView1.getVisibility();
        // The list is made visible only when it has rows, and the empty-state text is shown only
        // while the count is 0.
        if (v != View.VISIBLE && x != 0)
            lView1.setVisibility(View.VISIBLE);
        if (x == 0) {
            no_item.setVisibility(View.VISIBLE);
        } else {
            no_item.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // All three items use the ListView's own id as their item id. start receives that id as
        // rowId and only checks that it is not negative.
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
        // targetView is the long-pressed row; each branch reads the campaign name from its text1
        // view.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (item.getTitle() == "Start") {
            View v = info.targetView;
            TextView tv = (TextView) v.findViewById(R.id.text1);
            name = tv.getText().toString();

            // Only one campaign may send at a time. While SendSMS reports one running, the user
            // gets an alert instead of the start dialog.
            if (SendSMS.isCampRunning)
                startAleart(getActivity());
            else
                start(item.getItemId());
        }

        if (item.getTitle() == "Restart") {
            View v = info.targetView;
            TextView tv = (TextView) v.findViewById(R.id.text1);
            name = tv.getText().toString();

            if (SendSMS.isCampRunning)
                startAleart(getActivity());
            else
                reStart(item.getItemId());
        }

        if (item.getTitle() == "Edit Campaign") {
            View v = info.targetView;
            System.out.println("Target view" + v);
            TextView tv = (TextView) v.findViewById(R.id.text1);
            tv.getText();
            System.out.println("view for list" + tv.getText().toString());
            name = tv.getText().toString();
            System.out.println("List item id" + info.id);
            // EditCamp receives the same name, id and status extras that a row tap sends to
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
            if (SendSMS.isCampRunning)
                startAleart(getActivity());
            else
                resume(info.id);
        } else if (item.getTitle() == "Pause") {
            View v = info.targetView;
            TextView tv = (TextView) v.findViewById(R.id.text1);
            name = tv.getText().toString();
            pause(info.id);
        } else if (item.getTitle() == "Delete Campaign") {
            View v = info.targetView;
            TextView tv = (TextView) v.findViewById(R.id.text1);
            name = tv.getText().toString();
            // Like resume, delete gets the row position. The rows to remove are found by name, not
            // by this id.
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

        // Returns true after any title, including one that matches no branch, so the item is
        // treated as handled.
        return true;
    }

    /**
     * Runs a scale animation and moves the view's bottom margin along with it, so the views below
     * follow as it shrinks. With vanishAfter set, the view is made GONE on the last frame.
     */
    public class ScaleAnimToHide extends ScaleAnimation {
        private int mMarginBottomFromY, mMarginBottomToY;
        private View mView;
        private boolean mVanishAfter = false;
        private LinearLayout.LayoutParams mLayoutParams;

        public ScaleAnimToHide(float fromX, float toX, float fromY, float toY, int duration, View view,
                               boolean vanishAfter) {
            super(fromX, toX, fromY, toY);
            setDuration(duration);
            // Clears openLayout, which ScaleAnimToShow sets to the view it opens.
            openLayout = null;
            mView = view;
            mVanishAfter = vanishAfter;
            mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

            int height = mView.getHeight();

            // For example, with height 100, fromY 1, toY 0 and bottom margin 0: from = 100 + 0 −
            // 100 = 0 and to = (0 − (0 + 0)) − 100 = −100. The margin therefore moves from 0 to
            // −100, pulling the content up by the view's full height.
            mMarginBottomFromY = (int) (height * fromY) + mLayoutParams.bottomMargin - height;
            mMarginBottomToY = (int) (0 - ((height * toY) + mLayoutParams.bottomMargin)) - height;

            Log.v("CZ",
                    "height..." + height + " , mMarginBottomFromY...." + mMarginBottomFromY + " , mMarginBottomToY.."
                            + mMarginBottomToY);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Interpolates the margin linearly. With the numbers above, at time 0.5 it is 0 +
            // (−100 − 0) × 0.5 = −50. The final frame leaves the margin alone and only applies
            // vanishAfter.
            if (interpolatedTime < 1.0f) {

                int newMarginBottom = mMarginBottomFromY
                        + (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime);
                mLayoutParams.setMargins(mLayoutParams.leftMargin, mLayoutParams.topMargin, mLayoutParams.rightMargin,
                        newMarginBottom);
                mView.getParent().requestLayout();

            } else if (mVanishAfter) {
                mView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does the reverse of ScaleAnimToHide. The view is made visible and its bottom margin moves
     * from minus its height toward 0.
     */
    public class ScaleAnimToShow extends ScaleAnimation {
        private int mMarginBottomFromY, mMarginBottomToY;
        public boolean mVanishAfter = false;
        private View mView;
        private LinearLayout.LayoutParams mLayoutParams;

        public ScaleAnimToShow(float toX, float fromX, float toY, float fromY, int duration, View view,
                               boolean vanishAfter) {
            // The constructor takes each target value before its start value and passes them to
            // ScaleAnimation in start-then-target order.
            super(fromX, toX, fromY, toY);
            openLayout = view;
            setDuration(duration);
            mView = view;
            mVanishAfter = vanishAfter;
            mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // The view is made visible before its height is read and before the margins are
            // computed.
            mView.setVisibility(View.VISIBLE);
            int height = mView.getHeight();
            mMarginBottomFromY = 0;
            mMarginBottomToY = height;
            Log.v("CZ",
                    ".................height..." + mMarginBottomToY + " , mMarginBottomFromY...." + mMarginBottomFromY
                            + " , mMarginBottomToY.." + mMarginBottomToY);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1.0f) {

                // With height 100: at time 0 the margin is −100, at 0.5 it is 50 − 100 = −50, and
                // it nears 0 as time nears 1. The final frame leaves the margin where the last
                // update put it.
                int newMarginBottom = (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime)
                        - mMarginBottomToY;
                mLayoutParams.setMargins(mLayoutParams.leftMargin, mLayoutParams.topMargin, mLayoutParams.rightMargin,
                        newMarginBottom);
                mView.getParent().requestLayout();
            }
        }
    }

    private void start(long rowId) {

        // The row id is only checked for being non-negative; the campaign is identified by name.
        if (rowId >= 0) {
            boolean b = false;
            String msg;
            // A campaign whose stored message is blank after trimming cannot start. The dialog
            // then shows a request to set a message, and its Ok button is hidden below.
            if (Util.getMsg(getActivity(), name).trim().equals("")) {
                b = true;
                msg = "Please set Campaign message first.";
            } else {
                msg = "Are you sure you want to start this campaign ? \n (The app will start sending out SMS message to the numbers in the campaign)";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(msg);

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Ok tells the service to start by name, then sets the campaign's CAMPAIGN
                    // status to running. It closes the helper and reloads list1 from the database.
                    Bundle camp = new Bundle();
                    camp.putString("name", name);
                    sendMessageToService(camp, SendSMS.MSG_START_CAMP);
                    String[] args = {name};
                    ContentValues cv = new ContentValues();
                    cv.put("STATUS", CampStatus.RUNNING_CAMP);
                    db_helper.getWritableDatabase().update("CAMPAIGN", cv, "CAMPAIGN_NAME=?", args);
                    db_helper.close();
                    populateFinishedList();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();

            // getButton is called only after show(), because the dialog's buttons do not exist
            // until it is shown.
            if (b)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("Back");

        }
    }

    private void noCamp() {

        new AlertDialog.Builder(getActivity()).setTitle("There is no Campaign listed")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Ok hides the list, leaving the screen with no campaign rows.
                        lView1.setVisibility(View.GONE);
                    }
                }).show();

    }

    /**
     * Static and given an Activity, so any screen can show it. Ok only dismisses the dialog.
     */
    public static void startAleart(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("One Camp Is Already Running")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
    }

    private void reStart(long rowId) {

        if (rowId >= 0) {
            new AlertDialog.Builder(getActivity()).setTitle("Sure want to Restart")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Restart works in this order: every LIST entry of the campaign goes
                            // back to not processed, the processed count goes to 0 and the status
                            // to new, then the status is set to running by name. Only after all
                            // that is the start message sent. The stored status ends up running.
                            Bundle camp = new Bundle();
                            camp.putString("name", name);
                            // The campaign id is looked up by name and turned into a string so it
                            // can serve as the selection argument for CAMP_ID.
                            String[] arg = {""
                                    + Util.getCampId(getActivity(), name)};
                            ContentValues cv0 = new ContentValues();
                            cv0.put("STATUS", MsgStatus.NOT_PROCESSED);
                            db_helper.getWritableDatabase().update("LIST",
                                    cv0, "CAMP_ID=?", arg);

                            ContentValues cv1 = new ContentValues();
                            cv1.put("PRO_CONT", 0);
                            cv1.put("STATUS", CampStatus.NEW_CAMP);
                            db_helper.getWritableDatabase().update("CAMPAIGN",
                                    cv1, "CAMP_ID=?", arg);

                            String[] args = {name};
                            ContentValues cv = new ContentValues();
                            cv.put("STATUS", CampStatus.RUNNING_CAMP);
                            db_helper.getWritableDatabase().update("CAMPAIGN",
                                    cv, "CAMPAIGN_NAME=?", args);
                            db_helper.close();
                            sendMessageToService(camp, SendSMS.MSG_START_CAMP);

                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).show();

        }
    }

    private void pause(long rowId) {
        if (rowId >= 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Are you sure you want to pause this campaign ? ")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            HashMap<String, String> temp = new HashMap<String, String>();
                            temp.put("camp", name);
                            Bundle camp = new Bundle();
                            camp.putString("name", name);
                            // The service is told to pause by name, and the CAMPAIGN row is then
                            // marked paused. The list is not reloaded here.
                            sendMessageToService(camp, SendSMS.MSG_PAUSE_CAMP);
                            String[] args = {name};
                            ContentValues cv = new ContentValues();
                            cv.put("STATUS", CampStatus.PAUSED_CAMP);
                            db_helper.getWritableDatabase().update("CAMPAIGN", cv, "CAMPAIGN_NAME=?", args);
                            db_helper.close();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).show();
        }
    }

    private void resume(long rowId) {

        if (rowId >= 0) {
            new AlertDialog.Builder(getActivity()).setTitle("Sure want to Resume")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Bundle camp = new Bundle();
                            camp.putString("name", name);
                            // Resuming reuses the start message. The service is asked to start by
                            // name and the stored status is set to running.
                            sendMessageToService(camp, SendSMS.MSG_START_CAMP);
                            String[] args = {name};
                            ContentValues cv = new ContentValues();
                            cv.put("STATUS", CampStatus.RUNNING_CAMP);
                            db_helper.getWritableDatabase().update("CAMPAIGN", cv, "CAMPAIGN_NAME=?", args);

                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).show();
        }
    }

    private void delete(long rowId) {

        if (rowId >= 0) {
            new AlertDialog.Builder(getActivity()).setTitle("Sure want to delete")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Bundle camp = new Bundle();
                            camp.putString("name", name);
                            // MSG_UNREGISTER_CLIENT is sent with the campaign name in its bundle,
                            // before any rows are removed.
                            sendMessageToService(camp, SendSMS.MSG_UNREGISTER_CLIENT);
                            String[] args = {name};
                            // The id is looked up while the campaign row still exists. The
                            // campaign's LIST entries are deleted by that id, then the CAMPAIGN
                            // row itself by name.
                            String[] cid = {""
                                    + Util.getCampId(getActivity(), name)};
                            db_helper.getWritableDatabase().delete("LIST", "CAMP_ID=?", cid);
                            db_helper.getWritableDatabase().delete("CAMPAIGN",
                                    "CAMPAIGN_NAME=?", args);
                            db_helper.close();
                            populateFinishedList();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).show();

        }
    }

    @Override
    public void onResume() {
        // The list is reloaded here and twice more inside hideOthers. Only hideOthers sets the
        // visibility of the list and of the empty-state text.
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
        // Cleared in every case, so the next view begins with no binding of its own.
        mBoundHere = false;
        super.onDestroyView();
    }
}
