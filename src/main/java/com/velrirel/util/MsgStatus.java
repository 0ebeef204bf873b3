package com.velrirel.util;

/**
 * LIST.STATUS values. Every failure code is 4, the value Util labels FAILED.
 */
public class MsgStatus {
	/**
	 * 0 is also LIST.STATUS's default, so a newly stored number starts unprocessed.
	 */
	public static final int NOT_PROCESSED = 0;
	public static final int SENT = 1;
	public static final int DELIVERED = 2;
	public static final int PENDING = 3;
	public static final int GENERIC_FALIUR = 4;
	public static final int NO_SERVICE = 4;
	public static final int NULL_PDU = 4;
	public static final int RADIO_OFF = 4;
}
