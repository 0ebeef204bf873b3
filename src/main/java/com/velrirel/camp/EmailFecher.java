package com.velrirel.camp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

/**
 * Finds the e-mail address of an account on the device.
 */
public class EmailFecher {

	/** The first account name that is an e-mail address, or null when there is none. */
	public static String getEmail(Context context) {
		// Accounts of every type are checked in AccountManager's order. The first name shaped like
		// an address wins, whatever service owns it.
		for (Account account : AccountManager.get(context).getAccounts()) {
			if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
				return account.name;
			}
		}
		return null;
	}
}
