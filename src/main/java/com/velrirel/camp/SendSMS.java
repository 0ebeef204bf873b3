/*
 * A bound service that sends one text message to each unprocessed phone number of a campaign on a
 * background thread, waiting a configured number of seconds between messages. Clients talk to it
 * through a Messenger: they register a reply Messenger, start, pause or resume a campaign, or
 * connect, which restarts a campaign stored as running. The handler and the sender thread share
 * the static flags and the static PauseLock; pause sets Paused under the lock, and resume clears
 * it and wakes the waiting thread. Each send registers receivers that write the send and delivery
 * results into the LIST table. The thread marks rows SENT, raises the campaign's PRO_CONT, marks
 * the campaign finished after the last number and pushes UPDATE_ codes to the client.
 */
package com.velrirel.camp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.util.Log;

import com.velrirel.db.DatabaseHelper;
import com.velrirel.util.CampStatus;
import com.velrirel.util.MsgStatus;
import com.velrirel.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class SendSMS extends Service {
	/**
	 * Created on the first start or connect; the pause and resume cases synchronize on it, so they
	 * expect a start to have come first.
	 */
	public static Object PauseLock;
	public static boolean Paused;
	public static boolean Finished;
	/**
	 * The current sender thread, named after its campaign; stopThread and the finish step use that
	 * name to find the CAMPAIGN row.
	 */
	static Thread t;
	private static boolean isRunning = false;
	public static DatabaseHelper db_helper = null;
	static boolean isCampRunning = false;
	/**
	 * Raised once per send to make each message's intent actions unique, e.g. the third send uses
	 * SMS_SENT3 and SMS_DELIVERED3.
	 */
	static int count = 0;
	/**
	 * Codes pushed to the client as Message.what through sendMessageToUI.
	 */
	static final int UPDATE_RUNNING = 10;
	static final int UPDATE_PAUSED = 11;
	static final int UPDATE_FINISHED = 12;
	public static NotificationManager nm;
	SharedPreferences settings;
	/**
	 * Codes a client puts in Message.what, dispatched by IncomingHandler.
	 */
	static final int MSG_REGISTER_CLIENT = 1;
	static final int MSG_UNREGISTER_CLIENT = 2;
	static final int MSG_START_CAMP = 3;
	static final int MSG_PAUSE_CAMP = 4;
	static final int MSG_RESUME_CAMP = 5;
	static final int MSG_CONNECT_CLIENT = 0;
	/**
	 * Holds one reply Messenger, so a later register, start or connect replaces the earlier
	 * client; while it is null, sendMessageToUI's catch drops updates.
	 */
	Messenger mClients = null;
	int mValue = 0; 
	public String Name="";
	
	/**
	 * Its binder is handed out by onBind, so every client message lands in IncomingHandler on the
	 * thread whose Looper built the handler.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());

	@Override
	public IBinder onBind(Intent intent) 
	{
		return mMessenger.getBinder();
	}
	class IncomingHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_REGISTER_CLIENT:
				mClients = msg.replyTo;
				break;
			case MSG_UNREGISTER_CLIENT:
				mClients = null;
				break;
			case MSG_START_CAMP:
				// The starter becomes the client, and the flags are reset before the thread
				// starts; the campaign name comes from the Bundle key "name".
				mClients = msg.replyTo;
				// One lock serves every start. The sender thread reads the static PauseLock each
				// time it waits, so it always waits on the object that pause and resume lock.
				if (PauseLock == null)
					PauseLock = new Object();
				SendSMS.Paused = false;
				SendSMS.Finished = false;
				SendSMS.isCampRunning = true;
				startThread(msg.getData().getString("name"));
				break;
			case MSG_PAUSE_CAMP:
				// No notify here, so a thread in its interval wait finishes that wait and then
				// blocks in its paused loop.
				synchronized (PauseLock)
				{
					Paused = true;
					isCampRunning = false;
				}
				break;
			case MSG_RESUME_CAMP:
				synchronized (PauseLock)
				{
					Paused = false;
					// notifyAll wakes the paused loop, but it also ends a running interval wait
					// early, so the next message can go out sooner.
					PauseLock.notifyAll();
					isCampRunning = true;
				}
				break;
			case MSG_CONNECT_CLIENT:
				// Becomes the first campaign with status RUNNING_CAMP; any exception, such as
				// get(0) on an empty list, leaves it empty and nothing starts.
				String rCamp="";
				 try
				    {rCamp=Util.get_CAMPAIGN(SendSMS.this, CampStatus.RUNNING_CAMP+"").get(0).get("camp");}
				 catch(Exception j)
				 {}
				// Resume the campaign that was left running, if any
				if(!"".equals(rCamp))
				{
					mClients = msg.replyTo;
					if (PauseLock == null)
						PauseLock = new Object();
					SendSMS.Paused = false;
					SendSMS.Finished = false;
					SendSMS.isCampRunning = true;
					startThread(rCamp);
				}
				
				break;
			default:
				super.handleMessage(msg);
			}
		}
	}

	/**
	 * True from onCreate until onDestroy.
	 */
	public static boolean isRunning() {return isRunning;}

	void startThread(final String camp) 
	{
		// A thread left by an earlier start, paused or in its interval wait, is interrupted and
		// ends at its next wait, so it neither sends again nor ends this start.
		if (t != null)
			t.interrupt();
		t = new Thread(new Runnable() {
			public void run() {
				// Each run builds a new helper and replaces the static one that the receivers and
				// stopThread use.
				db_helper = new DatabaseHelper(getApplicationContext());
				String msg = Util.getMsg(SendSMS.this, camp);
				int campId = Util.getCampId(SendSMS.this, camp);
				// The list is read once when the thread starts, and only rows still NOT_PROCESSED
				// are included.
				ArrayList<HashMap<String, String>> numbers = Util.getPhoneList(SendSMS.this,campId, MsgStatus.NOT_PROCESSED);
				// Runs one step past the last index; with 3 numbers, i = 0 to 2 sends, and i = 3
				// finishes. An empty list finishes at i = 0, and Finished set elsewhere ends the
				// loop early.
				for (int i = 0; i <= numbers.size() && !Finished; i++) 
				{
					if (i < numbers.size()) 
					{
						String tempMobileNumber = numbers.get(i).get("phone");
						// An empty number or a blank message is skipped with no wait.
						if (tempMobileNumber.length() > 0 && msg.trim().length() > 0)
						{
							// The row is marked SENT as soon as the message is handed over; the
							// receivers later replace that with the reported result.
							sendSMS(tempMobileNumber, msg, campId + "");
							String args[] = { tempMobileNumber, campId + "" };
							ContentValues cv = new ContentValues();
							cv.put("STATUS",MsgStatus.SENT);
							SQLiteDatabase db = db_helper.getReadableDatabase();
							if (db.isOpen())
							{
								db.update("LIST", cv,"PHONE_NUMBER=? and CAMP_ID=?", args);
								ContentValues cv0	 = new ContentValues();
								// PRO_CONT is read and then written back plus one, e.g. 4 becomes
								// 5.
								cv0.put("PRO_CONT", Util.getProCont(SendSMS.this, campId+"")+1);
								String arg[]={campId+""};
								db.update("CAMPAIGN", cv0,"CAMP_ID=?", arg);
							}
							sendMessageToUI(UPDATE_RUNNING);
							// Wait the configured interval between messages. An interrupt (stopThread,
							// or the next start) ends the thread.
							synchronized (PauseLock) 
							{
								// The "time" preference is in seconds, default 20; e.g. 30 gives a
								// 30000 ms wait.
								try
								{PauseLock.wait(settings.getInt("time",20)*1000);}
								catch (InterruptedException e) 
								{return;}
							}
							// Block while the campaign is paused
							synchronized (PauseLock) 
							{
								// The loop re-checks Paused, so a wake while still paused, such as
								// stopThread's notify, waits again.
								while (Paused) 
								{
									try
									{PauseLock.wait();}
									catch (InterruptedException e)
									{return;}
								}
							}
						}
					}
					else if (i == numbers.size())
					{
						// Setting Finished ends the loop after this step.
						Finished = true;
						Paused = true;
						String t_name = Thread.currentThread().getName();
						String arg[] = { t_name };
						ContentValues cv = new ContentValues();
						cv.put("STATUS", CampStatus.FINISHED_CAMP);
						db_helper.getWritableDatabase().update("CAMPAIGN",cv, "CAMPAIGN_NAME=?", arg);
						sendMessageToUI(UPDATE_FINISHED);
						isCampRunning = false;
					}
				}
			}
		}, camp);
		// A daemon thread does not keep the process alive.
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Marks the current thread's campaign PAUSED_CAMP, closes the helper, then wakes and
	 * interrupts the thread and waits for it to end before clearing t.
	 */
	public static void stopThread() 
	{
		try 
		{
			if (t != null) 
			{
				String arg1[] = {	t.getName()};
				ContentValues cv1 = new ContentValues();
				cv1.put("STATUS", CampStatus.PAUSED_CAMP);
				db_helper.getWritableDatabase().update("CAMPAIGN", cv1, "CAMPAIGN_NAME=?", arg1);
				db_helper.close();
				synchronized (PauseLock)
				{PauseLock.notify();}
				t.interrupt();
				t.join();
				t=null;
			}
			Thread.currentThread().interrupt();
			Thread.currentThread().join();
			Thread.currentThread().getThreadGroup().interrupt();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private synchronized void sendSMS(String phoneNumber, String message,final String campid) 
	{
		// Each message has its own actions, so its receivers get only its own results.
		final String SENT = "SMS_SENT" + (++count);
		final String DELIVERED = "SMS_DELIVERED" + count;
		// A one-slot holder lets the send receiver unregister the delivery receiver, which is
		// registered after it.
		final BroadcastReceiver[] delivery = new BroadcastReceiver[1];
		// Both use request code 0, but their actions differ, so they are separate PendingIntents.
		final PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,	new Intent(SENT), 0);
		final PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,new Intent(DELIVERED), 0);
		
		registerReceiver(new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context arg0, Intent arg1) {
					// Result codes not listed leave the row as the sender thread set it.
					switch (getResultCode())
					{
					case Activity.RESULT_OK  :
						String args[] = {phoneNumber, campid};
						ContentValues cv = new ContentValues();
						cv.put("STATUS",MsgStatus.SENT);
						db_helper.getWritableDatabase().update("LIST", cv,"PHONE_NUMBER=? and Camp_id=?", args);
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE :
						String args1[] = {phoneNumber, campid};
						ContentValues cv1 = new ContentValues();
						cv1.put("STATUS",MsgStatus.GENERIC_FALIUR);
						db_helper.getWritableDatabase().update("LIST", cv1,"PHONE_NUMBER=? and Camp_id=?", args1);
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE :
						String args2[] = {phoneNumber, campid};
						ContentValues cv2 = new ContentValues();
						cv2.put("STATUS",MsgStatus.NO_SERVICE);
						db_helper.getWritableDatabase().update("LIST", cv2,"PHONE_NUMBER=? and Camp_id=?", args2);
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU :
						String args3[] = {phoneNumber, campid};
						ContentValues cv3 = new ContentValues();
						cv3.put("STATUS",MsgStatus.NULL_PDU);
						db_helper.getWritableDatabase().update("LIST", cv3,"PHONE_NUMBER=? and Camp_id=?", args3);
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF :
						String args4[] = {phoneNumber, campid};
						ContentValues cv4 = new ContentValues();
						cv4.put("STATUS",MsgStatus.RADIO_OFF);
						db_helper.getWritableDatabase().update("LIST", cv4,"PHONE_NUMBER=? and Camp_id=?", args4);
						break;
					}
					// The send result comes once; a failed send gets no delivery report either.
					if (getResultCode() != Activity.RESULT_OK)
						unregisterReceiver(delivery[0]);
					unregisterReceiver(this);
				}
			},
			new IntentFilter(SENT));
		
		// A RESULT_CANCELED report writes PENDING and keeps this receiver registered.
		registerReceiver(delivery[0] = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context arg0, Intent arg1) {
					switch (getResultCode())
					{
					case Activity.RESULT_OK:
						String args[] = {phoneNumber, campid};
						ContentValues cv = new ContentValues();
						cv.put("STATUS",MsgStatus.DELIVERED);
						db_helper.getWritableDatabase().update("LIST", cv,"PHONE_NUMBER=? and CAMP_ID=?", args);
						// Delivered is the last report; a pending one may still be followed by it.
						unregisterReceiver(this);
						break;
					case Activity.RESULT_CANCELED:
						String args1[] = {phoneNumber, campid};
						ContentValues cv1 = new ContentValues();
						cv1.put("STATUS",MsgStatus.PENDING);
						db_helper.getWritableDatabase().update("LIST", cv1,"PHONE_NUMBER=? and CAMP_ID=?", args1);
						break;
					}
				}
			}, 	new IntentFilter(DELIVERED));
		
		SmsManager sms = SmsManager.getDefault();
		// The system broadcasts sentPI and deliveredPI to the two receivers above.
		sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
	}

	/**
	 * Sends only a what code; any failure, including a null client, is swallowed.
	 */
	private void sendMessageToUI(int update) 
	  {
		    try 
		    {
		      Message msg = Message.obtain(null, update,0, 0);
		      mClients.send(msg);
		    }
		    catch (Exception e) 
		    {
		      
		    }
		  }
	@Override
	public void onCreate()
	{
	    super.onCreate();
	    // The sender thread reads the "time" interval from these preferences.
	    settings = PreferenceManager.getDefaultSharedPreferences(this);
	   showNotification();
	    isRunning = true;
	}
	private void showNotification() 
	{        
		 // The manager is kept in a static field; onDestroy cancels notification id 1 through it.
		 nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    CharSequence text = getText(R.string.service_started);
	    Notification notification = new Notification(R.drawable.logo, text,System.currentTimeMillis());
	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
	            HomeActivity.notificationIntent, 0);
	    notification.setLatestEventInfo(this,
	                    getText(R.string.service_label),
	                    text, contentIntent);
	    nm.notify(1, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.i("MyService", "Received start id " + startId + ": " + intent);
		// START_STICKY lets the system recreate the service after it is killed, and the intent may
		// then be null.
		return START_STICKY; 
	}

	@Override
	public void onDestroy(){
	    super.onDestroy();
	    nm.cancel(1);
	    Log.i("MyService", "Service Stopped.");
	    isRunning = false;
	}
}
