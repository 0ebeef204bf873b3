package com.velrirel.util;

import android.app.Activity;
import android.content.Intent;

import com.velrirel.camp.AdditionalInfo;

/**
 * Values the campaign screens hand to each other while a campaign is being built.
 */
public class ConstantVariables {
	/**
	 * Static fields last as long as the process, so a restarted process starts again from these
	 * values.
	 */
	public static String selectedText = "";
	public static String camp_selected = "";
	public static String message_selected = "";
	public static String date = "";
	public static String fileAddress = "";
	public static String selectedNumber = "";
	public static String list_type = "";
	public static String my_sel_items = "";

	/** 1 phonebook, 0 file. */
	public static int listType;
	/** Position of the list spinner. */
	public static int buttonState;
	public static int campId;
	public static int count;
	/** STATUS given to new LIST rows. */
	public static int status = MsgStatus.NOT_PROCESSED;

	/** Opens the More screen. */
	public static void showMore(Activity activity) {
		// Started from the given activity, so the More screen opens in that activity's task.
		activity.startActivity(new Intent(activity, AdditionalInfo.class));
	}
}
