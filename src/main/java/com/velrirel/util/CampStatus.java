/*
 * Lifecycle codes for CAMPAIGN.STATUS. The table default of 0 makes a new row NEW_CAMP.
 */
package com.velrirel.util;

/**
 * CAMPAIGN.STATUS values.
 */
public class CampStatus {
	public static final int NEW_CAMP = 0;
	public static final int RUNNING_CAMP = 1;
	public static final int PAUSED_CAMP = 2;
	public static final int FINISHED_CAMP = 3;
}
