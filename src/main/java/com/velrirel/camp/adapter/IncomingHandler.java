/*
 * Handler subclass whose message handling only defers to the base Handler.
 */
package com.velrirel.camp.adapter;

import android.os.Handler;
import android.os.Message;

class IncomingHandler extends Handler {
	
	@Override  
	public void handleMessage(Message msg) {  
		super.handleMessage(msg);
	}

}
