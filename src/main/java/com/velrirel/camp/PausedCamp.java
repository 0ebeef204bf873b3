/*
 * Lists the campaigns stored with paused status and lets the user open a campaign's report by
 * tapping it, or start, edit or delete it from a long-press menu. Rows come from Util.get_CAMPAIGN
 * into the static list1, which the inner LazyAdapter draws. Each confirmed dialog writes the new
 * status to the CAMPAIGN table, and for some actions the LIST table, through db_helper. It then
 * reloads the list where needed. Commands reach the SendSMS service as Messenger messages. In
 * onCreateView the page reuses DashBoard's messenger when the service is already running, or else
 * binds on its own and unbinds in onDestroyView.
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

public class PausedCamp extends Fragment implements View.OnClickListener {

    /**
     * Set to the view by ScaleAnimToShow's constructor and reset to null by ScaleAnimToHide's
     * constructor.
     */
    View openLayout;
    protected LazyAdapter adapter2;
    /**
     * Static, so it is shared by every instance. doBindService sets it to true, and
     * CheckIfServiceIsRunning copies it from DashBoard when the service is running.
     * sendMessageToService and doUnbindService act only while it is true.
     */
    public static boolean mIsBound;
    /** Set while this page holds a binding of its own, made when SendSMS was not running. */
    boolean mBoundHere;
    ViewGroup.LayoutParams params;
    int rows;
    /**
     * The campaign the next confirmed dialog acts on. Each menu action, and the auto-start in
     * onCreateView, sets it first, and the dialog's Ok handler reads it only when pressed.
     */
    public static String name = "", count = "";
    int status;
    /**
     * Read once in onCreateView. When true, it is cleared and the start dialog opens for
     * ConstantVariables.camp_selected, which is also cleared.
     */
    public static boolean shuldCampRun = false;
    /**
     * Read once in onCreateView. When true, it is cleared, the list is hidden and hideOthers then
     * decides the list's visibility again from its row count.
     */
    public static boolean newVisible = false;
    public static boolean runVisible = false;
    int idcampaign, height;
    Bundle bundle;
    public static ListView lView1;
    /**
     * Static backing list for adapter2. populatePausedList clears and refills it in place, so the
     * adapter keeps the same reference and only needs notifying.
     */
    public static ArrayList<HashMap<String, String>> list1 = new ArrayList<>();
    private ActionButton add;
    TextView no_item;
    private final int SHARE_DIALOG = 3;

    /**
     * Built again in every onCreateView. Each dialog closes it after writing, and the next
     * getWritableDatabase call on the helper opens the database again.
     */
    public static  DatabaseHelper db_helper =null;

    public PausedCamp() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        bundle = savedInstanceState;
        View view = inflater.inflate(R.layout.pause_camp, container, false);

        db_helper = new DatabaseHelper(getActivity());
        add = (ActionButton) view.findViewById(R.id.add);
        no_item = (TextView) view.findViewById(R.id.no_item);
        add.setShadowRadius(4f);
        add.setShadowXOffset(1.5f);
        add.setShadowYOffset(3.5f);
        add.setImageResource(R.drawable.fab_plus_icon);
        add.setButtonColor(getResources().getColor(R.color.ColorPrimary));
        add.setButtonColorPressed(getResources().getColor(R.color.ColorPrimaryDark));
        add.setOnClickListener(this);
        lView1 = (ListView) view.findViewById(R.id.pausedCampLst);
        // lView1 and adapter2 must both be assigned before populatePausedList, which calls
        // notifyDataSetChanged and invalidateViews on them.
        adapter2 = new LazyAdapter(getActivity(), list1);
        populatePausedList();
        lView1.setAdapter(adapter2);
        // Without this registration a long press would not reach onCreateContextMenu.
        registerForContextMenu(lView1);

        lView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The row's visible name is the key: the campaign id and status are looked up by
                // that text, not by the row position.
                TextView name = (TextView) view.findViewById(R.id.text1);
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

        // Runs before the auto-start below, so mService is set from DashBoard or a bind has been
        // requested. If the bind has not connected yet, mService is still null and
        // sendMessageToService sends nothing.
        CheckIfServiceIsRunning();
        if (shuldCampRun) {
            shuldCampRun = false;
            name = ConstantVariables.camp_selected;
            ConstantVariables.camp_selected = "";
            // The value 1 only has to pass start's rowId >= 0 check; the campaign is chosen by
            // name, not by this number.
            start(1);
        }
        if (newVisible) {
            newVisible = false;
            lView1.setVisibility(View.GONE);
            hideOthers();
        }
        Log.d("myTag", "the postion " + ViewPagerAdapter.camp);
        return view;
    }

    /**
     * Static messenger to SendSMS. It is filled in onServiceConnected or copied from DashBoard,
     * and set to null in onServiceDisconnected.
     */
    public static Messenger mService = null;

    /**
     * Sends only when both mIsBound is true and mService is not null; otherwise the call returns
     * having sent nothing. A RemoteException from send is caught and dropped, so callers get no
     * sign of failure.
     */
    public void sendMessageToService(Bundle data, int what) {
        if (mIsBound && mService != null) {
            try {
                Message msg = Message.obtain(null, what, 0, 0);
                msg.setData(data);
                // replyTo lets the service answer to this page's IncomingHandler.
                msg.replyTo = mMessenger;
                mService.send(msg);
            } catch (RemoteException e) {
            }
        }
    }

    ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {

            mService = new Messenger(service);
            try {
                // The first message after connecting registers mMessenger with the service as a
                // client.
                Message msg = Message.obtain(null, SendSMS.MSG_CONNECT_CLIENT);
                msg.replyTo = mMessenger;
                mService.send(msg);
            } catch (RemoteException e) {
            }
        }

        public void onServiceDisconnected(ComponentName className) {

            mService = null;
        }
    };

    /**
     * mIsBound becomes true at once, while mService stays null until onServiceConnected runs
     * later. mBoundHere marks this binding as owned by this page.
     */
    void doBindService() {

        getActivity().bindService(new Intent(getActivity(), SendSMS.class), mConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
        mBoundHere = true;

    }

    /**
     * If a messenger is held, the client is unregistered first, then the binding is dropped. Both
     * steps are skipped when mIsBound is false.
     */
    void doUnbindService() {
        if (mIsBound) {
            if (mService != null) {
                try {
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

    /**
     * When SendSMS reports it is running, this page shares DashBoard's messenger and bound flag
     * instead of binding a second time. So mBoundHere stays false in that case.
     */
    private void CheckIfServiceIsRunning() {
        if (SendSMS.isRunning()) {
            mService = DashBoard.mService;
            mIsBound = DashBoard.mIsBound;
        } else {
            doBindService();
        }
    }

    /**
     * Handed to the service as replyTo in every message, so all replies land in IncomingHandler on
     * this page.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());

    /**
     * UPDATE_RUNNING and UPDATE_FINISHED are received and take no action; any other code goes to
     * Handler's default handling.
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

    /**
     * Height is 40 per row plus 6: for example 5 rows give 5 * 40 + 6 = 206. LayoutParams.height
     * is in pixels.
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
     * Returns the number of rows loaded, which hideOthers uses to choose between showing the list
     * and showing the empty label.
     */
    private int populatePausedList() {
        list1.clear();
        // The status filter is passed as a string, made by joining the PAUSED_CAMP value to "".
        list1.addAll(Util.get_CAMPAIGN(getActivity(), "" + CampStatus.PAUSED_CAMP));
        adapter2.notifyDataSetChanged();
        lView1.invalidateViews();
        return list1.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {
            Intent i = new Intent(getActivity(), AddNewCamp.class);
            startActivity(i);
        }
    }

    /**
     * getItem and getItemId both return the position itself, so the id in a context menu's info is
     * the row position, which is 0 or more.
     */
    public class LazyAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList<HashMap<String, String>> data;
        private LayoutInflater inflater = null;

        public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
            activity = a;
            data = items;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A recycled row view is reused as it is; only a null convertView inflates a new one.
            if (convertView == null)
                vi = inflater.inflate(R.layout.list_text, null);

            TextView title = (TextView) vi.findViewById(R.id.text1);
            TextView total = (TextView) vi.findViewById(R.id.text2);
            TextView remain = (TextView) vi.findViewById(R.id.text3);
            LinearLayout layout = (LinearLayout) vi.findViewById(R.id.root);

            if (data.get(position).get("camp") != null && data.get(position).get("proc") != null && data.get(position).get("tc") != null) {
                if (position != 0 && position == data.size() - 1 && data.size() > 1) {
                }
            }
            title.setText(data.get(position).get("camp"));
            // The counts are wrapped in brackets across two text views: proc 3 and tc 10 show as
            // "(3" and "10)". A missing key becomes the text "null" through string joining.
            total.setText("(" + data.get(position).get("proc"));
            remain.setText(data.get(position).get("tc") + ")");
            return vi;
        }
    }

    private void refressAll() {
        populatePausedList();
    }

    /**
     * Marks pause_camp as the current page, refills the list and matches both the list and the
     * empty label to the row count.
     */
    private void hideOthers() {
        new_camp = false;
        all_camp = false;
        run_camp = false;
        pause_camp = true;
        finish_camp = false;
        int x;
        populatePausedList();
        // x is the row count from the latest reload.
        x = populatePausedList();
        int v = lView1.getVisibility();
        // The list is made visible only when it is hidden and has rows; the empty label shows
        // only while the list is empty.
        if (v == View.VISIBLE || x == 0) {

        } else {
            lView1.setVisibility(View.VISIBLE);
        }
        // The empty label shows only when no paused campaign was loaded.
        if (x == 0) {
            no_item.setVisibility(View.VISIBLE);
        } else {
            no_item.setVisibility(View.GONE);
        }
    }

    private boolean all_camp = true, new_camp = false, run_camp = false, pause_camp = false, finish_camp = false;

    /**
     * All three items share the list view's id as their item id, so onContextItemSelected tells
     * them apart by title alone.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        if (v == lView1) {
            menu.setHeaderTitle("New Campaign Menu");
            menu.add(0, v.getId(), 0, "Start");
            menu.add(0, v.getId(), 0, "Edit Campaign");
            menu.add(0, v.getId(), 0, "Delete Campaign");
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Every live campaign page is offered the item; only the one on screen made its menu.
        if (!isMenuVisible())
            return false;
        // targetView is the pressed row, and id is its position, taken from LazyAdapter.getItemId.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The row's name is taken first. If SendSMS reports a campaign already running, the
        // warning dialog appears instead of the start dialog.
        if (item.getTitle() == "Start") {
            View v = info.targetView;
            TextView tv = (TextView) v.findViewById(R.id.text1);
            name = tv.getText().toString();
            if (SendSMS.isCampRunning) {
                startAleart(getActivity());
            } else {
                start(item.getItemId());
            }
        }

        // Like Start, but leads to reStart, which first resets the campaign's progress.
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
        // Looks up the campaign's id and status by its displayed name and opens EditCamp with
        // NAME, CID and STATUS.
        if (item.getTitle() == "Edit Campaign") {
            View v = info.targetView;
            System.out.println("Target view" + v);
            TextView tv = (TextView) v.findViewById(R.id.text1);
            tv.getText();
            System.out.println("view for list" + tv.getText().toString());
            name = tv.getText().toString();
            System.out.println("List item id" + info.id);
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
                // info.id is the row position, so it always passes resume's rowId >= 0 check.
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
        // Once this page's menu is visible, every item is reported as handled, including titles
        // that no branch matches.
        return true;
    }

    /**
     * Animates a view up out of sight by moving its bottom margin. With height 100, fromY 1, toY 0
     * and bottomMargin 0, the start margin is 100 + 0 - 100 = 0 and the end margin is (int)(0 - 0)
     * - 100 = -100.
     */
    public class ScaleAnimToHide extends ScaleAnimation {
        private View mView;
        private LinearLayout.LayoutParams mLayoutParams;
        private boolean mVanishAfter = false;
        private int mMarginBottomFromY, mMarginBottomToY;

        public ScaleAnimToHide(float fromX, float toX, float fromY,
                               float toY, int duration, View view, boolean vanishAfter) {
            super(fromX, toX, fromY, toY);
            setDuration(duration);

            openLayout = null;
            mView = view;
            mVanishAfter = vanishAfter;
            mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Height is read once here, so the view must already have been laid out for the
            // margins to reflect its size.
            int height = mView.getHeight();
            mMarginBottomFromY = (int) (height * fromY)
                    + mLayoutParams.bottomMargin - height;
            mMarginBottomToY = (int) (0 - (height * toY + mLayoutParams.bottomMargin))
                    - height;

            Log.v("CZ", "height..." + height + " , mMarginBottomFromY...."
                    + mMarginBottomFromY + " , mMarginBottomToY.."
                    + mMarginBottomToY);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // With the numbers above, at time 0.5 the margin is 0 + (-100 - 0) * 0.5 = -50, and
            // the parent is asked to lay out again on each frame.
            if (interpolatedTime < 1.0f) {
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
     * Slides a view into place by moving its bottom margin from -height toward 0. With height 100
     * the margin is 100 * t - 100: -100 at t 0, then -50 at t 0.5.
     */
    public class ScaleAnimToShow extends ScaleAnimation {
        private View mView;
        private LinearLayout.LayoutParams mLayoutParams;
        public boolean mVanishAfter = false;
        private int mMarginBottomFromY, mMarginBottomToY;

        public ScaleAnimToShow(float toX, float fromX, float toY, float fromY,
                               int duration, View view, boolean vanishAfter) {
            // The constructor takes each target scale before its start scale and reorders them for
            // ScaleAnimation, which expects start first.
            super(fromX, toX, fromY, toY);
            openLayout = view;
            setDuration(duration);

            mView = view;
            mVanishAfter = vanishAfter;
            mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

            // The view is made visible when the animation is built, before it starts.
            mView.setVisibility(View.VISIBLE);

            int height = mView.getHeight();
            mMarginBottomFromY = 0;
            mMarginBottomToY = height;

            Log.v("CZ", ".................height..." + height
                    + " , mMarginBottomFromY...." + mMarginBottomFromY
                    + " , mMarginBottomToY.." + mMarginBottomToY);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Nothing is written at t 1.0, so the margin stays at the last value set on an earlier
            // frame.
            if (interpolatedTime < 1.0f) {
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
     * Shows a confirm dialog for the campaign in name. On Ok it sends MSG_START_CAMP, sets the
     * campaign's status to running and reloads the list, and the campaign then no longer matches
     * the paused filter.
     */
    private void start(final long rowId) {

        if (rowId >= 0) {

            String msg = "";

            boolean b = false;
            // A message that is empty or only whitespace counts as unset, and the dialog then only
            // offers Back.
            if (Util.getMsg(getActivity(), name).trim().equals("")) {
                b = true;
                msg = "Please set Campaign message first.";
            } else {
                msg = "Are you sure you want to start this campaign ?\n (The app will start sending out SMS message to the numbers in the campaign)";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(msg);

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Bundle camp = new Bundle();
                    camp.putString("name", name);

                    sendMessageToService(camp, SendSMS.MSG_START_CAMP);
                    String[] args = {name};
                    ContentValues cv = new ContentValues();
                    cv.put("STATUS", CampStatus.RUNNING_CAMP);
                    db_helper.getWritableDatabase().update("CAMPAIGN",
                            cv, "CAMPAIGN_NAME=?", args);
                    db_helper.close();
                    populatePausedList();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton is called after show(), when the dialog's buttons have been created;
            // hiding Ok leaves Back as the only way out.
            if (b) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText("Back");
        }
    }

    /**
     * Tells the user no campaign is listed and hides the list when Ok is pressed.
     */
    private void noCamp() {
        new AlertDialog.Builder(getActivity())
                .setTitle("There is no Campaign listed")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        lView1.setVisibility(View.GONE);
                    }
                })
                .show();
    }

    /**
     * Static and given an Activity, so it can be called without an instance of this page.
     */
    public static void startAleart(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("One Camp Is Already Running")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }

    /**
     * On Ok it resets every LIST row of the campaign to not processed, sets PRO_CONT to 0 and the
     * status to new, and then sets the status to running. The start message goes out only after
     * these writes. The campaign id is looked up by name before any update.
     */
    private void reStart(final long rowId) {
        if (rowId >= 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Sure want to Restart")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Bundle camp = new Bundle();
                            camp.putString("name", name);
                            String[] arg = {Util.getCampId(getActivity(), name) + ""};
                            ContentValues cv0 = new ContentValues();
                            cv0.put("STATUS", MsgStatus.NOT_PROCESSED);
                            db_helper.getWritableDatabase().update(
                                    "LIST", cv0,
                                    "CAMP_ID=?", arg);

                            ContentValues cv1 = new ContentValues();
                            cv1.put("PRO_CONT", 0);
                            cv1.put("STATUS", CampStatus.NEW_CAMP);
                            db_helper.getWritableDatabase().update(
                                    "CAMPAIGN", cv1,
                                    "CAMP_ID=?", arg);

                            String[] args = {name};
                            ContentValues cv = new ContentValues();
                            cv.put("STATUS", CampStatus.RUNNING_CAMP);
                            db_helper.getWritableDatabase().update("CAMPAIGN",
                                    cv, "CAMPAIGN_NAME=?", args);
                            db_helper.close();
                            sendMessageToService(camp, SendSMS.MSG_START_CAMP);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .show();
        }
    }

    /**
     * On Ok it sends MSG_PAUSE_CAMP and sets the status to paused. The list is not reloaded here.
     */
    private void pause(final long rowId) {
        if (rowId >= 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Are you sure you want to pause this campaign ? ")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            HashMap<String, String> temp = new HashMap<String, String>();
                            temp.put("camp", name);
                            Bundle camp = new Bundle();
                            camp.putString("name", name);
                            sendMessageToService(camp, SendSMS.MSG_PAUSE_CAMP);
                            String[] args = {name};
                            ContentValues cv = new ContentValues();
                            cv.put("STATUS", CampStatus.PAUSED_CAMP);
                            db_helper.getWritableDatabase().update("CAMPAIGN",
                                    cv, "CAMPAIGN_NAME=?", args);
                            db_helper.close();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .show();
        }
    }

    /**
     * Sends MSG_START_CAMP and sets the status to running, as start does, but with no check for an
     * empty message and no list reload.
     */
    private void resume(final long rowId) {
        if (rowId >= 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Sure want to Resume")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Bundle camp = new Bundle();
                            camp.putString("name", name);
                            sendMessageToService(camp, SendSMS.MSG_START_CAMP);
                            String[] args = {name};
                            ContentValues cv = new ContentValues();
                            cv.put("STATUS", CampStatus.RUNNING_CAMP);
                            db_helper.getWritableDatabase().update("CAMPAIGN",
                                    cv, "CAMPAIGN_NAME=?", args);
                            db_helper.close();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    })
                    .show();
        }
    }

    /**
     * On Ok it sends MSG_UNREGISTER_CLIENT with the name, then deletes the campaign's LIST rows by
     * id and its CAMPAIGN row by name, and reloads the list.
     */
    private void delete(final long rowId) {
        if (rowId >= 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Sure want to delete")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Bundle camp = new Bundle();
                            camp.putString("name", name);
                            sendMessageToService(camp, SendSMS.MSG_UNREGISTER_CLIENT);

                            String[] args = {name};
                            // The campaign id is looked up before any row is deleted.
                            String[] cid = {Util.getCampId(getActivity(), name) + ""};

                            db_helper.getWritableDatabase().delete("LIST",
                                    "CAMP_ID=?", cid);
                            db_helper.getWritableDatabase().delete("CAMPAIGN",
                                    "CAMPAIGN_NAME=?", args);
                            db_helper.close();
                            populatePausedList();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    })
                    .show();
        }
    }

    /**
     * Reloads rows each time the page returns, so changes made while another screen was open show
     * up.
     */
    @Override
    public void onResume() {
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
        // Cleared even when no binding existed, so a later view of this page starts by deciding
        // ownership again in CheckIfServiceIsRunning.
        mBoundHere = false;
        super.onDestroyView();
    }
}
