package com.velrirel.camp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the Robolectric host does for the app that a device would: it hands the real SendSMS
 * service to the activities that bind it.
 */
public class Host {

	public static SendSMS bindSendSMS() {
		Application app = RuntimeEnvironment.getApplication();
		SendSMS service = Robolectric.buildService(SendSMS.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SendSMS.class),
				service.onBind(new Intent(app, SendSMS.class)));
		return service;
	}
}
