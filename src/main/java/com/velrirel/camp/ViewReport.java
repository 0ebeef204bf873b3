/*
 * Shows one campaign's phone numbers and status, and lets the user start, pause, rename, share or
 * delete the campaign and edit or delete its numbers. onCreate reads the campaign from the
 * launching Intent and from Util, wires the buttons, and builds LazyAdapter over the static list
 * schdNumbers. Three tab buttons set exactly one of all_no, unsent_no and sent_no. The populate
 * methods then reload listNumbers from the database for that tab and the search text, and copy it
 * into schdNumbers. A Handler repeats that reload and a status read each second until onDestroy.
 * Start, pause and delete confirm in a dialog, then notify the sending service through DashBoard
 * and write the CAMPAIGN and LIST tables.
 */
package com.velrirel.camp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.velrirel.camp.adapter.SpecialArrayAdapter;
import com.velrirel.camp.helper.EditNumber;
import com.velrirel.db.DatabaseHelper;
import com.velrirel.popup.QuickAction;
import com.velrirel.util.CampStatus;
import com.velrirel.util.ConstantVariables;
import com.velrirel.util.Util;
import com.software.shell.fab.ActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**********************************************************
 Compaign Report Page
 ***********************************************************/
public class ViewReport extends ActionBarActivity {
    protected static final String TAG = null;
    ImageView img_phonebook = null;
    /**
     * Campaign id from the Intent's CID extra. displayAlert updates the CAMPAIGN row by it, while
     * number edits and deletes use campId, read from the loaded campaign row.
     */
    private int id_camp;
    /**
     * Static, so it outlives this instance. It is set from the NAME extra and replaced by
     * displayAlert after a rename; the refresh, start, pause and delete all look the campaign up
     * by this name.
     */
    public static String campName = "";
    /**
     * Number taken from an edit or delete dialog's text box, stored just before processUpdate or
     * processDeleteNumber runs.
     */
    public static String changedNumber = "";
    public static EditText msgEdit;
    public static EditText searchtxt;
    public static EditText nameEdit;
    /**
     * Campaign status passed to the Util list queries. It is first parsed from the loaded row's
     * STATUS, then replaced each second by Util.get_status.
     */
    public static int status;
    public static ListView lViewPhoneNumber;
    String phoneno = "";
    public static ListView lViewCampaign;
    /**
     * Position of the row picked from the context menu; delete(long) removes that index from
     * listNumbers after the database delete.
     */
    public static int posNumber = 0;
    /**
     * Rows loaded for the chosen tab and search text. Each row is a map read by key: "phone"
     * always, and also "STATUS" when the all tab is shown.
     */
    public static ArrayList<HashMap<String, String>> listNumbers = new ArrayList<HashMap<String, String>>();
    /**
     * Rows the list shows. adapterall holds this very list object, so every method clears and
     * refills it in place; assigning a new list here would leave the adapter showing the old one.
     */
    public static ArrayList<HashMap<String, String>> schdNumbers = new ArrayList<HashMap<String, String>>();
    public static DatabaseHelper db_helper = null;
    public static TextView txt_status = null;
    public static DashBoard obj_dashboard = null;
    /**
     * Tab flags: each tab button sets exactly one of the three to true, and getView, onResume and
     * the refresh branch on them. Because they are static, a tab chosen earlier is still chosen
     * when the screen opens again in the same process.
     */
    public static boolean all_no = true;
    public static boolean unsent_no = false;
    public static boolean sent_no = false;
    public static int campId;
    public static LazyAdapter adapterall;
    public static TextView delevTxt;
    public static TextView fldTxt;
    public static TextView nameTxt;
    public static TextView pendTxt;
    public static TextView sentTxt;
    public static TextView sourceTxt;
    SpecialArrayAdapter adapter;
    EditText edit_message;
    EditText edit_name;
    QuickAction mQuickAction;
    LinearLayout msgLayout;
    LinearLayout msgPan;
    Button msgSave;
    LinearLayout nameLayout;
    Button nameSave;
    ArrayList<String> phone;
    SharedPreferences settings;
    /**
     * Status that setButtonStatus shows. It comes from the STATUS extra and is changed only by the
     * start and pause confirmations.
     */
    private int status_camp;
    /**
     * Label shown by status(View), set in onCreate from the loaded STATUS value "0" to "3".
     */
    String statusstr;
    int time;
    private Toolbar toolbar;
    TextView tv1;
    boolean isNoPro = false;
    boolean isPro = false;
    public ArrayList<HashMap<String, String>> list_unsent = new ArrayList<HashMap<String, String>>();
    public ArrayList<HashMap<String, String>> list_sent = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> hm;
    Button m_btnMore = null;
    public Button smsbtn;
    public Button facebookbtn;
    public Button twitterbtn;
    public Button friendbtn;
    public Button cancelbtn;

    public Button share_btn = null;
    public EditText input;
    /**
     * Id of the managed share dialog, passed to showDialog and matched in onCreateDialog.
     */
    private final int SHARE_DIALOG = 3;
    private Button setting_btn;
    private Button btn_edit_camp = null;
    private ActionButton btn_pause = null;
    private Button btn_delete = null;
    private Button btn_all_sent = null;
    private Button btn_no_sent = null;
    private Button btn_sent = null;
    private boolean play_clicked = false;
    /**
     * Action ids of the QuickAction popup; its click listener maps each one to the status text
     * that populateFilter matches.
     */
    private static final int SENT = 1;
    private static final int DEL = 2;
    private static final int PEND = 3;
    private static final int FLD = 4;
    Timer timer = new Timer();
    /**
     * Runs the one-second refresh on the thread that created it, the main thread here; onDestroy
     * clears it.
     */
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mQuickAction = new QuickAction(ViewReport.this);
        setContentView(R.layout.camprpt);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        settings = PreferenceManager.getDefaultSharedPreferences(this);

        time = settings.getInt("time", 20);
        time = settings.getInt("time", 20);
        // The launching Intent must carry extras: with none, getExtras returns null and the next
        // line throws. A missing CID or STATUS reads as 0, and a missing NAME reads as null.
        Bundle data = getIntent().getExtras();
        campName = data.getString("NAME");
        id_camp = data.getInt("CID");
        status_camp = data.getInt("STATUS");
        play_clicked = status_camp == CampStatus.RUNNING_CAMP;

        // Write helpers below call close after each update, and getWritableDatabase reopens the
        // database on its next use.
        db_helper = new DatabaseHelper(this);
        hm = new HashMap<String, String>();
        nameTxt = (TextView) findViewById(R.id.cname);

        setting_btn = (Button) findViewById(R.id.setting_btn);
        // The settings button is hidden, and its click listener below does nothing.
        setting_btn.setVisibility(View.GONE);
        searchtxt = (EditText) findViewById(R.id.searchno);
        searchtxt.setHint("Search Contacts");
        m_btnMore = (Button) findViewById(R.id.more_btn);
        share_btn = (Button) findViewById(R.id.refine_btn);
        img_phonebook = (ImageView) findViewById(R.id.image_file);
        btn_edit_camp = (Button) findViewById(R.id.btn_adit);
        btn_delete = (Button) findViewById(R.id.btn_finish);
        txt_status = (TextView) findViewById(R.id.txt_status);
        btn_all_sent = (Button) findViewById(R.id.btn_all_sent);
        btn_no_sent = (Button) findViewById(R.id.btn_no_sent);
        btn_sent = (Button) findViewById(R.id.btn_sent);
        lViewPhoneNumber = (ListView) findViewById(R.id.numlist);
        btn_pause = (ActionButton) findViewById(R.id.btn_pause);
        btn_pause.setShadowRadius(4f);
        btn_pause.setShadowXOffset(1.5f);
        btn_pause.setShadowYOffset(3.5f);
        btn_pause.setImageResource(R.drawable.ic_play);
        btn_pause.setButtonColor(getResources().getColor(R.color.ColorPrimary));
        btn_pause.setButtonColorPressed(getResources().getColor(R.color.ColorPrimaryDark));

        // start, pause and delete send their service messages through this object.
        obj_dashboard = new DashBoard();
        lViewPhoneNumber.setClickable(false);
        // setButtonStatus must run after the views above are found. It fills txt_status, which
        // onCreateOptionsMenu later reads to choose a menu.
        setButtonStatus();
        // Highlights the tab from the static flags, which may still hold a choice made on an
        // earlier opening.
        setBttonImage();
        setting_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // play_clicked is true while the campaign runs: set from its status on opening,
                // then by this screen's start and pause. Starting is refused while SendSMS reports
                // a campaign running.
                if (!play_clicked) {
                    if (SendSMS.isCampRunning) {
                        DashBoard.startAleart(ViewReport.this);
                    } else {
                        start();
                    }
                } else if (play_clicked) {
                    pause();
                }
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                delete(ViewReport.this);
            }
        });
        m_btnMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConstantVariables.showMore(ViewReport.this);
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(SHARE_DIALOG);

            }
        });
        btn_edit_camp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        btn_all_sent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flags change before the reload because getView reads them to decide what
                // each row shows.
                all_no = true;
                unsent_no = false;
                sent_no = false;
                setBttonImage();
                populateNumber();
            }
        });
        btn_no_sent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                all_no = false;
                // Unsent tab: rows come from Util.getNotProcessedNo and are shown with edit and
                // delete buttons.
                unsent_no = true;
                sent_no = false;
                setBttonImage();
                populateUnsentNo();
            }
        });
        btn_sent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                all_no = false;
                // Sent tab: rows come from Util.getSentNo and are shown with no buttons and no
                // status text.
                unsent_no = false;
                sent_no = true;
                setBttonImage();
                populateSentNo();

            }
        });
        btn_all_sent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                all_no = true;
                unsent_no = false;
                sent_no = false;
                setBttonImage();
                populateNumber();
            }
        });
        btn_no_sent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                all_no = false;
                unsent_no = true;
                sent_no = false;
                setBttonImage();
                populateUnsentNo();
            }
        });
        btn_sent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                all_no = false;
                unsent_no = false;
                sent_no = true;
                setBttonImage();
                populateSentNo();

            }
        });

        // Refresh the number list and campaign status every second, until onDestroy
        handler = new Handler();
        // The first run waits one second, so it starts only after onCreate has created adapterall
        // near its end; running it at once would reach a null adapter. Each run posts the next one
        // 1000 ms later. It reloads the chosen tab's numbers and reads the status by campName.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.v("my", "update");
                if (unsent_no)
                    populateUnsentNo();
                else if (sent_no)
                    populateSentNo();
                else
                    populateNumber();
                adapterall.notifyDataSetChanged();
                lViewPhoneNumber.invalidate();
                // Status is read by campName, so after a rename in displayAlert the new name is
                // used. The value goes into the static status, which the next reload passes to
                // Util.
                status = Util.get_status(getApplicationContext(), campName);
                Log.v("my", "status " + status);
                // Only the finished state changes views here. The play button stays hidden, since
                // nothing in this class makes it visible again.
                if (status == CampStatus.FINISHED_CAMP) {
                    Log.v("my", "statusssssssss ");
                    txt_status.setText("Finished Campaign");
                    btn_pause.setVisibility(View.GONE);
                }
                // Reposting from inside run keeps the refresh going; only onDestroy's
                // removeCallbacksAndMessages ends it.
                handler.postDelayed(this, 1000);

            }
        }, 1000);

        sourceTxt = (TextView) findViewById(R.id.source);
        hm.clear();
        // Loads the campaign row by name. The code below reads its NAME, ID, STATUS, LTYPE and
        // TOTAL keys, and a missing NAME, STATUS or LTYPE throws when it is read.
        hm.putAll(Util.getTM_CAMPAIGN(this, campName));
        String strName = hm.get("NAME");
        // Titles of 13 characters or more keep their first 13 and gain "...": "Summer Promotion"
        // (16) becomes "Summer Promot...", and a name of exactly 13 is shown whole with "..."
        // added.
        if (strName.length() >= 13)
            strName = (strName.substring(0, 13) + "...");
        getSupportActionBar().setTitle(strName);
        // Integer.valueOf throws NumberFormatException if ID or STATUS is missing or not a number.
        campId = Integer.valueOf(hm.get("ID"));
        status = Integer.valueOf(hm.get("STATUS"));
        // Only the exact value "PhoneBook" picks the phone book image; any other list type shows
        // the CSV image.
        if(hm.get("LTYPE").equals("PhoneBook"))
            img_phonebook.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.phonebook));
        else
            img_phonebook.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.csv));
        // Maps the status text "0" to "3" to the label that status(View) shows; any other value
        // leaves statusstr null.
        if (hm.get("STATUS").equals("0"))
            statusstr = "New Campaign ";
        if (hm.get("STATUS").equals("1"))
            statusstr = "Running Campaign ";
        if (hm.get("STATUS").equals("2"))
            statusstr = "Paused Campaign ";
        if (hm.get("STATUS").equals("3"))
            statusstr = "Finished Campaign ";
        // Each popup action keeps the rows whose map holds the matching status text; for example,
        // DEL looks for "DELIVERED".
        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            public void onItemClick(QuickAction quickAction, int pos, int actionId) {
                if (actionId == SENT) {
                    populateFilter("SENT");
                } else if (actionId == DEL) {
                    populateFilter("DELIVERED");
                } else if (actionId == PEND) {
                    populateFilter("PENDING");
                } else if (actionId == FLD) {
                    populateFilter("FAILED");
                }

            }
        });
        mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {

            public void onDismiss() {
                // Closing the popup clears isPro and reloads the rows of whichever tab is chosen.
                isPro = false;
                mQuickAction.dismiss();
                schdNumbers.clear();
                if (all_no == true) {
                    populateNumber();
                    schdNumbers.addAll(listNumbers);
                    adapterall.notifyDataSetChanged();
                } else if (unsent_no == true) {
                    populateUnsentNo();
                    schdNumbers.addAll(list_unsent);
                    adapterall.notifyDataSetChanged();
                } else {
                    populateSentNo();
                    schdNumbers.addAll(list_sent);
                    adapterall.notifyDataSetChanged();
                }
            }
        });
        // Total from the campaign row; populateNumber at the end of onCreate replaces it with the
        // count actually loaded.
        sourceTxt.setText(hm.get("TOTAL") + " Contacts");

        searchtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every keystroke filters listNumbers in memory. The next one-second refresh
                // reloads from the database, using the same text as its pattern.
                searchNumber(searchtxt.getText().toString());
            }
        });

        // Created before populateNumber because that method calls notifyDataSetChanged on it. The
        // adapter keeps schdNumbers itself, so later refills show up without a new adapter.
        adapterall = new LazyAdapter(ViewReport.this, schdNumbers);
        populateNumber();

        lViewPhoneNumber.setAdapter(adapterall);
        // A long press on a row then calls onCreateContextMenu with this list as the view.
        registerForContextMenu(lViewPhoneNumber);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Picks the menu from the status label that setButtonStatus or the refresh wrote; the text
        // must equal "Finished Campaign" exactly.
        if (txt_status.getText().equals("Finished Campaign"))
            getMenuInflater().inflate(R.menu.finishcamp_menu, menu);
        else
            getMenuInflater().inflate(R.menu.addcamp_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle your other action bar items...
        boolean success = true;
        // Home closes the screen, edit opens the rename dialog, and delete asks before removing
        // the whole campaign.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.edit:
                displayAlert();
                break;
            case R.id.delete:
                delete(this);
                break;
            default:
                success = super.onOptionsItemSelected(item);
        }
        return success;
    }

    /**
     * Changes a number in the LIST table: the row matching phoneno and campId gets changedNumber.
     * phoneno is the number shown when the edit dialog opened. The list shows the change at the
     * next reload.
     */
    private void processUpdate(String numberchanged) {
        String[] args = {phoneno, "" + campId};
        ContentValues cv = new ContentValues();
        cv.put("PHONE_NUMBER", changedNumber);
        db_helper.getWritableDatabase().update("LIST", cv, "PHONE_NUMBER=? and CAMP_ID=?", args);
        db_helper.close();
    }

    /**
     * Removes one number from the campaign, unless it is the only row loaded.
     */
    private void processDeleteNumber(String numberchanged) {
        String[] args = new String[]{numberchanged, "" + campId};
        // The count is of listNumbers, the rows of the current tab and search, so with one row
        // loaded the delete is refused even if the campaign holds more.
        if (listNumbers.size() == 1)
            Toast.makeText(getApplicationContext(), "Sorry, you can not delete this number", Toast.LENGTH_LONG).show();
        else {
            Log.v("util", "notupdate");
            // The row is removed through Util.deleteRow and then by a direct delete on the same
            // number and campaign id. SQLite table names ignore case, so "list" names the same
            // LIST table that processUpdate writes.
            Util.deleteRow(ViewReport.this, numberchanged, campId);
            db_helper.getWritableDatabase().delete("list", "PHONE_NUMBER=? and CAMP_ID=?", args);
            db_helper.close();
        }
    }

    /**
     * Opens a dialog to change the campaign name and message, prefilled from campName and
     * Util.getMsg, and writes both to the CAMPAIGN row whose id is id_camp.
     */
    void displayAlert() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Edit")
                .customView(R.layout.temp_edit, true)
                .positiveText("SAVE")
                .negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        String args[] = {id_camp + ""};
                        ContentValues cv = new ContentValues();
                        String name = edit_name.getText().toString();
                        String msg = edit_message.getText().toString();
                        // An empty name is refused with a toast, and nothing is written.
                        if (name.equals("")) {
                            Toast.makeText(getApplicationContext(),
                                    "Campaign name must be filled",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            cv.clear();
                            cv.put("CAMPAIGN_NAME", name);
                            cv.put("MSG", msg);

                            // Any exception from the update is reported as the name already
                            // existing; on success the screen title and campName follow the new
                            // name.
                            try {
                                db_helper.getWritableDatabase().update("CAMPAIGN", cv,
                                        "Camp_id=?", args);
                                nameTxt.setText(name);
                                // Updating the static campName means the refresh, start, pause and
                                // delete look the campaign up under its new name from now on.
                                campName = name;
                                String str = name;
                                if (str.length() >= 13)
                                    str = str.substring(0, 13) + "...";
                                getSupportActionBar().setTitle(str);
                                Toast.makeText(ViewReport.this,
                                        "Campaign Message Reset Successfully!",
                                        Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(
                                        ViewReport.this,
                                        edit_name.getText()
                                                + " Campaign Already Exist !",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();


                    }
                }).build();

        // The callbacks read edit_name and edit_message when a button is pressed, so these are
        // looked up after build and before show.
        edit_name = (EditText) dialog.getCustomView().findViewById(R.id.edit_camp_name);
        edit_message = (EditText) dialog.getCustomView().findViewById(
                R.id.edit_camp_message);

        edit_name.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        edit_name.setText(campName);
        String msg = Util.getMsg(ViewReport.this, "" + campName);

        // A blank message is shown as "NO message", and saving without editing writes that text as
        // the campaign message.
        if (msg.trim().equals(""))
            msg = "NO message";

        edit_message.setText(msg);
        dialog.show();
    }


    /**
     * Asks before starting. With no message set the dialog only warns: its OK button is hidden, so
     * the campaign cannot be started from here.
     */
    private void start() {
        boolean set_ok_false = false;
        String msg;
        if (Util.getMsg(ViewReport.this, campName).trim().equals("")) {
            msg = "Please set Campaign message first.";
            set_ok_false = true;
        } else {
            msg = "Are you sure you want to start this campaign ?\n"
                    + " (The app will start sending out SMS message to the numbers in the campaign)";
        }
        MaterialDialog dialog = new MaterialDialog.Builder(this).content(msg)
                .positiveText("OK")
                .negativeText("CANCEL")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // On OK the screen switches to running first, so the pause icon and the
                        // disabled delete show at once. Then the service is told, and the CAMPAIGN
                        // row's status is written by name.
                        status_camp = CampStatus.RUNNING_CAMP;
                        setButtonStatus();
                        play_clicked = true;
                        Bundle camp = new Bundle();
                        camp.putString("name", campName);
                        // The bundle's "name" key carries the campaign to start.
                        obj_dashboard.sendMessageToService(camp, SendSMS.MSG_START_CAMP);
                        String args[] = new String[]{campName};
                        ContentValues cv = new ContentValues();
                        cv.put("STATUS", CampStatus.RUNNING_CAMP);
                        db_helper.getWritableDatabase().update("CAMPAIGN", cv,
                                "CAMPAIGN_NAME=?", args);
                        db_helper.close();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {

                    }
                }).build();

        dialog.show();
        // The positive button is looked up after show and hidden; the negative one always reads
        // "Back".
        if (set_ok_false) {
            dialog.getActionButton(DialogAction.POSITIVE).setVisibility(View.GONE);
        }
        dialog.getActionButton(DialogAction.NEGATIVE).setText("Back");
    }

    /**
     * Asks before pausing. On OK the screen shows paused, the service gets MSG_PAUSE_CAMP with the
     * campaign name, and the CAMPAIGN row's status is set to paused.
     */
    private void pause() {
        MaterialDialog dialog = new MaterialDialog.Builder(this).content(
                "Are you sure you want to pause this campaign ? ").positiveText(
                "OK").negativeText("CANCEL").callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                status_camp = CampStatus.PAUSED_CAMP;
                setButtonStatus();
                play_clicked = false;
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put("camp", campName);
                Bundle camp = new Bundle();
                camp.putString("name", campName);
                obj_dashboard.sendMessageToService(camp, SendSMS.MSG_PAUSE_CAMP);
                String args[] = new String[]{campName};
                ContentValues cv = new ContentValues();
                cv.put("STATUS", CampStatus.PAUSED_CAMP);
                db_helper.getWritableDatabase().update("CAMPAIGN", cv, "CAMPAIGN_NAME=?",
                        args);
                db_helper.close();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {

            }
        }).build();
        dialog.show();
    }

    /**
     * Asks before deleting the campaign. On OK the service gets MSG_UNREGISTER_CLIENT, the
     * campaign's LIST rows and its CAMPAIGN row are deleted, and the screen closes; the activity
     * argument is used only for Util.getCampId.
     */
    private void delete(final Activity activity) {
        MaterialDialog dialog = new MaterialDialog.Builder(this).content(
                "Sure you want to delete this campaign ?").positiveText("OK")
                .negativeText("CANCEL").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Bundle camp = new Bundle();
                        camp.putString("name", campName);
                        obj_dashboard.sendMessageToService(camp, SendSMS.MSG_UNREGISTER_CLIENT);
                        String args[] = new String[]{campName};

                        // The LIST rows are keyed by the id that Util.getCampId finds for
                        // campName, looked up here before the CAMPAIGN row is deleted.
                        String cid[] = new String[]{Util.getCampId(activity,
                                campName) + ""};
                        db_helper.getWritableDatabase().delete("LIST",
                                "CAMP_ID=?", cid);
                        db_helper.getWritableDatabase().delete("CAMPAIGN",
                                "CAMPAIGN_NAME=?", args);
                        finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {

                    }
                }).build();
        dialog.show();
    }

    /**
     * Gives the chosen tab its focus background and the other two their plain ones, going by the
     * static flags; with no flag set, nothing changes.
     */
    private void setBttonImage() {
        if (all_no) {
            btn_all_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect_btn_focus));
            btn_no_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
            btn_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect));
        } else if (unsent_no) {
            btn_all_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect));
            btn_no_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn_focus));
            btn_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect));
        } else if (sent_no) {
            btn_all_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_rect));
            btn_no_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.middle_rect_btn));
            btn_sent.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_rect_btn_focus));
        }
    }

    /**
     * Sets the status label and the enabled state of the play and delete buttons from status_camp.
     * New and paused show play, running shows pause and disables delete, and finished disables
     * play. Any other value leaves the views unchanged.
     */
    private void setButtonStatus() {
        if (((status_camp == CampStatus.NEW_CAMP)) || (status_camp == CampStatus.PAUSED_CAMP)) {
            if (status_camp == CampStatus.NEW_CAMP) {
                txt_status.setText("New Campaign");
            } else {
                txt_status.setText("Paused Campaign");
            }
            btn_pause.setImageResource(R.drawable.ic_play);
            btn_pause.setClickable(true);
            btn_pause.setEnabled(true);
            btn_delete.setClickable(true);
            btn_delete.setText("DELETE");
            btn_delete.setEnabled(true);
        } else if (status_camp == CampStatus.RUNNING_CAMP) {
            txt_status.setText("Running Campaign");
            btn_pause.setImageResource(R.drawable.ic_pause);
            btn_pause.setClickable(true);
            btn_pause.setEnabled(true);
            btn_delete.setClickable(false);
            btn_delete.setText("DELETE");
            btn_delete.setEnabled(false);

        } else if (status_camp == CampStatus.FINISHED_CAMP) {
            txt_status.setText("Finished Campaign");
            btn_pause.setClickable(false);
            btn_pause.setEnabled(false);
            btn_pause.setImageResource(R.drawable.ic_play);
            btn_delete.setClickable(true);
            btn_delete.setEnabled(true);
            btn_delete.setText("DELETE");
        }
    }

    /**
     * The Activity calls this the first time showDialog runs with an id and reuses the returned
     * dialog afterwards, so buildShareDialog runs once. Any id other than SHARE_DIALOG yields an
     * empty dialog.
     */
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        switch (id) {
            case SHARE_DIALOG:
                buildShareDialog(SHARE_DIALOG, builder);
                break;
            default:
                break;
        }
        AlertDialog dialog = builder.create();
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // setAttributes changes the LayoutParams object that the window returned, setting the
        // dialog's position and size.
        setAttributes(lp);
        return dialog;
    }

    /**
     * Inflates the share layout and wires its buttons; each button first dismisses the managed
     * dialog, then starts its action.
     */
    private void buildShareDialog(final int id, AlertDialog.Builder builder) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.gallery_share_dialog,
                (ViewGroup) findViewById(R.id.dialog));

        smsbtn = (Button) layout.findViewById(R.id.smsbtn);
        cancelbtn = (Button) layout.findViewById(R.id.cancelbtn);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog(SHARE_DIALOG);
            }
        });
        facebookbtn = (Button) layout.findViewById(R.id.facebookbtn);
        facebookbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog(SHARE_DIALOG);
                facebookFunc(ViewReport.this);
            }
        });
        // The twitter button is hidden and gets no listener.
        twitterbtn = (Button) layout.findViewById(R.id.twitterbtn);
        twitterbtn.setVisibility(View.GONE);

        friendbtn = (Button) layout.findViewById(R.id.friendbtn);
        friendbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog(SHARE_DIALOG);
                friendFunction();
            }
        });
        smsbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog(SHARE_DIALOG);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/campaign-app"));
                startActivity(intent);
            }
        });
        System.out.println("Quentin");
        builder.setView(layout);
    }

    /**
     * Offers a fixed subject and invitation text, through the system chooser, to any app that
     * takes plain text; if none can start, a toast says so.
     */
    public void friendFunction() {
        String subject = "Check out this exciting A2Billing Android app.";
        String body = "Checkout exciting mobile applications including VoIP,communication and location based services at \nhttps://store.example/apps/campaign-app";
        final Intent intentClick = new Intent(android.content.Intent.ACTION_SEND);
        intentClick.setType("text/plain");
        intentClick.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intentClick.putExtra(android.content.Intent.EXTRA_TEXT, body);

        try {
            startActivity(Intent.createChooser(intentClick, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the app logo as a PNG at quality 100 to ScreenShot.png at the root of external
     * storage, then opens PostOnFacebook with a fixed invitation text.
     */
    private void facebookFunc(Activity activity) {
        Bitmap bmpLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);
        Intent fb;

        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File filename = new File(path + "/ScreenShot.png");
            filename.createNewFile();
            FileOutputStream out = new FileOutputStream(filename);
            try {
                if (bmpLogo != null) {
                    bmpLogo.compress(Bitmap.CompressFormat.PNG, 100, out);
                }

                out.flush();
            } finally {
                out.close();
            }

        } catch (Exception e) {
            // A failed write is only logged; the sharing screen below starts either way.
            e.printStackTrace();
            Log.d("screenshot", e.getMessage());

        }

        fb = new Intent(this, PostOnFacebook.class);
        String str = "Checkout exciting mobile applications including VoIP,communication and location based services " + "at https://social.example/campaign-app";
        // PostOnFacebook receives the text under SCHEDULE_SHARING, and the extra "Schedule" is
        // passed as well.
        fb.putExtra(PostOnFacebook.SCHEDULE_SHARING, str);
        fb.putExtra("Schedule", "Schedule");
        startActivity(fb);
    }

    /**
     * Places the dialog window at x 0, y 210 and sizes it 300 wide by 500 high.
     */
    private void setAttributes(WindowManager.LayoutParams lplayout) {
        lplayout.x = 0;
        lplayout.y = 210;
        lplayout.height = 500;
        lplayout.width = 300;
    }

    /**
     * Ends the once-a-second refresh and the timer with the screen.
     */
    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so the self-reposting refresh
        // stops and no longer holds this Activity.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Reloads the chosen tab whenever the screen returns, for example after EditNumber, opened
     * from the context menu, closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("View camp report", "i am in onResume");
        if (all_no == true) {
            populateNumber();
        } else if (unsent_no == true) {
            populateUnsentNo();
        } else {
            populateSentNo();
        }
    }

    /**
     * Loads every number of the campaign, filtered by the search text, into listNumbers and copies
     * it to schdNumbers for display. Both lists are cleared first, so a reload never appends to
     * old rows.
     */
    public void populateNumber() {
        String[] selectionArgs = new String[1];
        // The search text is wrapped in percent signs: typing "98" passes "%98%" to Util, and an
        // empty box passes "%%".
        selectionArgs[0] = "%" + searchtxt.getText().toString()
                + "%";
        listNumbers.clear();
        schdNumbers.clear();
        listNumbers.addAll(Util.getPhoneList(this, campId, status, selectionArgs, null));
        // The contact count shown is the number of rows just loaded.
        sourceTxt.setText(listNumbers.size() + " Contacts");
        Log.i("Populated   ", "campid        " + campId + "Status      " + status
                + listNumbers);
        schdNumbers.addAll(listNumbers);
        adapterall.notifyDataSetChanged();
        lViewPhoneNumber.invalidate();
    }

    /**
     * Works like populateNumber but loads through Util.getNotProcessedNo, for the unsent tab.
     */
    public void populateUnsentNo() {
        String[] selectionArgs = new String[1];
        selectionArgs[0] = "%" + searchtxt.getText().toString()
                + "%";
        listNumbers.clear();
        schdNumbers.clear();
        listNumbers
                .addAll(Util.getNotProcessedNo(this, campId, status, selectionArgs, null));
        sourceTxt.setText(listNumbers.size() + " Contacts");
        Log.i("Populated   ", "campid        " + campId + "Status      " + status
                + listNumbers);

        schdNumbers.addAll(listNumbers);
        adapterall.notifyDataSetChanged();
        lViewPhoneNumber.invalidate();
    }

    /**
     * Works like populateNumber but loads through Util.getSentNo, for the sent tab.
     */
    public void populateSentNo() {
        String[] selectionArgs = new String[1];
        selectionArgs[0] = "%" + searchtxt.getText().toString()
                + "%";
        listNumbers.clear();
        schdNumbers.clear();
        listNumbers.addAll(Util.getSentNo(this, campId, status, selectionArgs, null));
        sourceTxt.setText(listNumbers.size() + " Contacts");
        Log.i("Populated   ", "campid        " + campId + "Status      " + status
                + listNumbers);

        schdNumbers.addAll(listNumbers);
        adapterall.notifyDataSetChanged();
        lViewPhoneNumber.invalidate();
    }

    /**
     * Shows only the rows of listNumbers that getPro keeps and updates the count; if there are
     * none, a dialog says so.
     */
    public void populatePro() {
        schdNumbers.clear();
        schdNumbers.addAll(getPro());
        sourceTxt.setText(schdNumbers.size() + " Contacts");
        if (schdNumbers.isEmpty()) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content("There is no any unProcessed Number")
                    .positiveText("OK").
                            build();
            dialog.show();

        }
        adapterall.notifyDataSetChanged();
        lViewPhoneNumber.invalidate();
    }

    /**
     * Returns, in list order, the rows of listNumbers in which no value equals "NOT PROCESSED",
     * comparing whole values.
     */
    public ArrayList<HashMap<String, String>> getPro() {
        HashMap<String, String> hmi;
        ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
        Iterator<HashMap<String, String>> ite = listNumbers.iterator();
        while (ite.hasNext()) {
            hmi = ite.next();
            if (!hmi.containsValue("NOT PROCESSED")) {
                arr.add(hmi);
            }
        }
        return arr;
    }

    /**
     * Puts the rows that match the status text into schdNumbers and warns when there are none. It
     * then reloads the current tab, which clears schdNumbers and fills it with that tab's whole
     * list.
     */
    public void populateFilter(String filter) {
        schdNumbers.clear();
        schdNumbers.addAll(getFilter(filter));
        if (schdNumbers.isEmpty()) {

            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content("No Number Available")
                    .positiveText("OK").
                            build();
            dialog.show();

        }
        if (all_no == true) {
            populateNumber();
            adapterall.notifyDataSetChanged();
            lViewPhoneNumber.invalidate();
        } else if (unsent_no == true) {
            populateUnsentNo();
            adapterall.notifyDataSetChanged();
            lViewPhoneNumber.invalidate();
        } else {
            populateSentNo();
            adapterall.notifyDataSetChanged();
            lViewPhoneNumber.invalidate();
        }
    }

    /**
     * Returns the rows of listNumbers in which any value equals filter exactly. For example,
     * "SENT" matches a row whose STATUS is "SENT", and a phone value equal to the filter would
     * match too.
     */
    public ArrayList<HashMap<String, String>> getFilter(String filter) {
        HashMap<String, String> hmi;
        ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
        Iterator<HashMap<String, String>> ite = listNumbers.iterator();
        while (ite.hasNext()) {
            hmi = ite.next();
            if (hmi.containsValue(filter)) {
                arr.add(hmi);
            }
        }
        return arr;
    }

    /**
     * Filters listNumbers in memory into schdNumbers by the start of each row's "phone" value,
     * ignoring case; the search text is treated as plain text, not a pattern.
     */
    public void searchNumber(String regex) {
        schdNumbers.clear();
        // Pattern.quote makes the text literal, and the trailing .* with matches() gives a prefix
        // match: "98" keeps "9812" but not "1298". Empty text keeps every row.
        Pattern p = Pattern.compile(Pattern.quote(regex) + ".*", Pattern.CASE_INSENSITIVE);

        Iterator<HashMap<String, String>> ite = listNumbers.iterator();
        HashMap<String, String> candidategp;
        while (ite.hasNext()) {
            candidategp = ite.next();
            // Each row needs a "phone" value, since Pattern.matcher throws on null.
            String candidate = candidategp.get("phone");
            Matcher m = p.matcher(candidate); // get a matcher object
            if (m.matches()) {
                schdNumbers.add(candidategp);
            }
        }
        // With no match, the whole list is shown again rather than an empty one; setting the
        // adapter again redraws the list from the top.
        if (schdNumbers.isEmpty()) {
            schdNumbers.addAll(listNumbers);
            adapterall.notifyDataSetChanged();
            lViewPhoneNumber.setAdapter(adapterall);
        } else {
            adapterall.notifyDataSetChanged();
            lViewPhoneNumber.setAdapter(adapterall);
        }
    }

    /**
     * Offers Edit and Delete only for long presses on the number list. Both items carry the list
     * view's id, so onContextItemSelected tells them apart by title.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v == lViewPhoneNumber) {
            menu.setHeaderTitle("Select");

            menu.add(0, v.getId(), 0, "Edit");
            menu.add(0, v.getId(), 0, "Delete");
        }
    }

    /**
     * info comes from the list, whose row id equals the row position because LazyAdapter.getItemId
     * returns it. Both branches read the number from the pressed row's view and keep its position
     * in posNumber.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        if (item.getTitle() == "Edit") {
            posNumber = info.position;
            View vv = info.targetView;
            TextView v = (TextView) vv.findViewById(R.id.number);
            phoneNumber = (String) v.getText();
            // EditNumber gets the number, the campaign name, id and status, and "Edit" as
            // ButtonName; onResume reloads the list when that screen returns.
            Intent intent = new Intent(getApplicationContext(),
                    EditNumber.class);
            intent.putExtra("PHONE", phoneNumber);
            intent.putExtra("NAME", campName);
            intent.putExtra("CID", campId);
            intent.putExtra("STATUS", status);
            intent.putExtra("ButtonName", "Edit");
            startActivity(intent);
        } else if (item.getTitle() == "Delete") {
            posNumber = info.position;
            View vv = info.targetView;
            TextView v = (TextView) vv.findViewById(R.id.number);
            phoneNumber = (String) v.getText();
            // info.id is the row position, so the rowId check in delete(long) passes for every
            // row.
            delete(info.id);
        }
        return true;
    }

    /**
     * Number of the row chosen from the context menu; processDelete deletes by it.
     */
    String phoneNumber = "";

    /**
     * Asks before removing the chosen number. On OK it deletes by phoneNumber and campId, removes
     * index posNumber from listNumbers and notifies the adapter; the next refresh rebuilds the
     * shown list from the database.
     */
    private void delete(final long rowId) {
        System.out.println("inside delete list1");

        if (rowId >= 0) {
            System.out.println("Sure want to delete");
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content("Sure want to delete")
                    .positiveText("OK")
                    .negativeText("CANCEL")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            processDelete(rowId);
                            listNumbers.remove(posNumber);
                            adapterall.notifyDataSetChanged();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    /**
     * Deletes the row for phoneNumber in campaign campId through Util.deleteRow.
     */
    private void processDelete(long rowId) {
        Util.deleteRow(this, phoneNumber, campId);
    }

    /**
     * Builds a banner AdView and loads a request into it that carries the colour extras, with
     * testing turned on.
     */
    public void adMobView() {
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("color_bg", "AAAAFF");
        extras.put("color_bg_top", "FFFFFF");
        extras.put("color_border", "FFFFFF");

        extras.put("color_link", "000080");
        extras.put("color_text", "808080");
        extras.put("color_url", "008000");
        AdRequest adRequest = new AdRequest();
        adRequest.setExtras(extras);
        AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        AdRequest request = new AdRequest();
        request.setTesting(true);
        request.setExtras(extras);
        adView.loadAd(request);
    }

    /**
     * List adapter that shows one row per map in the list it was given. Each row's edit and delete
     * controls depend on which tab is chosen.
     */
    public class LazyAdapter extends BaseAdapter {
        private Activity activity;
        private ArrayList<HashMap<String, String>> data;
        private LayoutInflater inflater = null;

        /**
         * Keeps the list itself, so clearing and refilling schdNumbers and then calling
         * notifyDataSetChanged updates the rows.
         */
        public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
            activity = a;
            data = items;
            inflater = (LayoutInflater) a
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.size();
        }

        /**
         * Returns the position itself, not the row map.
         */
        public Object getItem(int position) {
            return position;
        }

        /**
         * Row ids equal positions, and the context menu's info.id relies on this.
         */
        public long getItemId(int position) {

            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A recycled view is reused, and a new one is inflated only when none is offered, so
            // everything below has to be set for every row, not just some.
            if (convertView == null)
                vi = inflater.inflate(R.layout.phonelist, null);

            final ImageView sent = (ImageView) vi.findViewById(R.id.sent);
            final TextView number = (TextView) vi.findViewById(R.id.number);
            final TextView status = (TextView) vi.findViewById(R.id.status);
            final ImageView dot_dot = (ImageView) vi.findViewById(R.id.dot_img);
            final Button btn_edit_name = (Button) vi.findViewById(R.id.btn_edit_name);
            final Button btn_delete_number = (Button) vi.findViewById(R.id.btn_delete_number);
            final LinearLayout layout = (LinearLayout) vi.findViewById(R.id.linearLayout1);
            if (data.get(position).get("phone") != null) {
            }
            number.setText(data.get(position).get("phone"));
            // A reused row starts as the layout has it; each tab then shows its own parts.
            sent.setImageDrawable(null);
            dot_dot.setVisibility(View.GONE);
            btn_edit_name.setVisibility(View.GONE);
            btn_delete_number.setVisibility(View.GONE);
            // All tab: unsent rows read "(To be sent)" with a wait icon and the dot_img menu
            // button; other rows show their STATUS in brackets, for example "(DELIVERED)".
            if (all_no == true) {
                // Every row shown in the all tab needs a STATUS value, since equalsIgnoreCase is
                // called on it.
                if (data.get(position).get("STATUS").equalsIgnoreCase("NOT PROCESSED")) {
                    status.setText("(To be sent)");
                    sent.setImageResource(R.drawable.ic_wait);
                    dot_dot.setVisibility(View.VISIBLE);
                } else {
                    status.setText("(" + data.get(position).get("STATUS")
                            + ")");
                    sent.setImageResource(R.drawable.ic_action);
                    dot_dot.setVisibility(View.GONE);
                }
            } else if (unsent_no == true) {
                // Unsent tab: no status text, and the edit and delete buttons are shown.
                status.setText("");
                btn_edit_name.setVisibility(View.VISIBLE);
                btn_delete_number.setVisibility(View.VISIBLE);

            } else {
                btn_edit_name.setVisibility(View.GONE);
                status.setText("");
                btn_delete_number.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, so a recycled view acts on the number its row
            // shows now. The number TextView is read when a menu item is picked.
            dot_dot.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(final View v) {
                              PopupMenu popup = new PopupMenu(ViewReport.this, dot_dot);
                              //Inflating the Popup using xml file
                              popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                              //registering popup with OnMenuItemClickListener
                              popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                  public boolean onMenuItemClick(MenuItem item) {
                                      switch (item.getItemId()) {
                                          case R.id.edit:
                                              // Both dialogs share the field input: it is assigned
                                              // after build and before show, and the callbacks
                                              // read it when a button is pressed.
                                              final MaterialDialog dialog = new MaterialDialog.Builder(ViewReport.this)
                                                      .title("Edit Number")
                                                      .customView(R.layout.editnumber, true)
                                                      .positiveText("UPDATE")
                                                      .negativeText(android.R.string.cancel)
                                                      .callback(new MaterialDialog.ButtonCallback() {
                                                          @Override
                                                          public void onPositive(MaterialDialog dialog) {
                                                              changedNumber = input.getText().toString();
                                                              processUpdate(changedNumber);
                                                              input.setText("");
                                                          }

                                                          @Override
                                                          public void onNegative(MaterialDialog dialog) {
                                                              dialog.dismiss();
                                                          }
                                                      })
                                                      .build();
                                              input = (EditText) dialog.getCustomView().findViewById(R.id.editNumberEdit);
                                              // phoneno, the number as shown, is what
                                              // processUpdate later matches in the database.
                                              phoneno = number.getText().toString();
                                              input.setText(phoneno);
                                              dialog.show();
                                              break;
                                          case R.id.delete:
                                              final MaterialDialog dialog2 = new MaterialDialog.Builder(ViewReport.this)
                                                      .title("Are you sure to delete this number from this campaign?")
                                                      .customView(R.layout.editnumber, true)
                                                      .positiveText("DELETE")
                                                      .negativeText(android.R.string.cancel)
                                                      .callback(new MaterialDialog.ButtonCallback() {
                                                          @Override
                                                          public void onPositive(MaterialDialog dialog) {
                                                              changedNumber = input.getText().toString();
                                                              processDeleteNumber(changedNumber);
                                                              input.setText("");
                                                          }

                                                          @Override
                                                          public void onNegative(MaterialDialog dialog) {
                                                              dialog.dismiss();
                                                          }
                                                      })
                                                      .build();
                                              // The delete dialog hides its text box but still
                                              // fills it, because the callback reads the number to
                                              // delete from it.
                                              input = (EditText) dialog2.getCustomView().findViewById(R.id.editNumberEdit);
                                              phoneno = number.getText().toString();
                                              input.setText(phoneno);
                                              input.setVisibility(View.GONE);
                                              dialog2.show();
                                              break;
                                      }
                                      return true;
                                  }
                              });
                              popup.show();//showing popup menu

                          }

                      }
            );
            // Same edit dialog as the popup's Edit item, opened from the unsent tab's button.
            btn_edit_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MaterialDialog dialog = new MaterialDialog.Builder(ViewReport.this).title("Edit Number")
                            .customView(R.layout.editnumber, true)
                            .positiveText("UPDATE")
                            .negativeText(android.R.string.cancel)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    changedNumber = input.getText().toString();
                                    processUpdate(changedNumber);
                                    input.setText("");
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .build();

                    input = (EditText) dialog.getCustomView().findViewById(R.id.editNumberEdit);
                    phoneno = number.getText().toString();
                    input.setText(phoneno);
                    dialog.show();
                }
            });
            // Same delete dialog as the popup's Delete item, opened from the unsent tab's button.
            btn_delete_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MaterialDialog dialog = new MaterialDialog.Builder(ViewReport.this).title("Are you sure to delete this number from this campaign?")
                            .customView(R.layout.editnumber, true)
                            .positiveText("DELETE")
                            .negativeText(android.R.string.cancel)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    changedNumber = input.getText().toString();
                                    processDeleteNumber(changedNumber);
                                    input.setText("");
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .build();
                    input = (EditText) dialog.getCustomView().findViewById(R.id.editNumberEdit);
                    phoneno = number.getText().toString();
                    input.setText(phoneno);
                    input.setVisibility(View.GONE);
                    dialog.show();
                }
            });
            return vi;
        }
    }

    /**
     * Shows statusstr, the label set in onCreate from the status the campaign row had when the
     * screen opened.
     */
    public void status(View v) {
        Toast.makeText(getApplicationContext(), statusstr, Toast.LENGTH_LONG).show();
    }

}
