package com.velrirel.camp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * What the Robolectric host does for the app that a device would: a screen that binds SendSMS
 * reaches the real service, which is created when it is first used (BIND_AUTO_CREATE), not before.
 */
public class Host {

	/**
	 * Binding SendSMS from a screen returns the binder registered here, so the screen's messages
	 * reach a real SendSMS that the test also controls through the returned controller.
	 */
	public static ServiceController<SendSMS> bindSendSMS() {
		Application app = RuntimeEnvironment.getApplication();
		final ServiceController<SendSMS> controller = Robolectric.buildService(SendSMS.class);
		Messenger binding = new Messenger(new Handler(Looper.getMainLooper()) {
			private Messenger service;

			@Override
			public void handleMessage(Message msg) {
				if (service == null) {
					// The service is created on the first message only, as BIND_AUTO_CREATE would
					// do, and later messages reuse it.
					service = new Messenger(controller.create().get().onBind(null));
				}
				try {
					// A copy is sent because msg is still being dispatched here and is in use;
					// sending it again would throw.
					service.send(Message.obtain(msg));
				} catch (RemoteException e) {
					// Rethrown so a failed delivery fails the test.
					throw new IllegalStateException(e);
				}
			}
		});
		// Any bindService for this component now gets the local Messenger's binder, with no real
		// service yet.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SendSMS.class),
				binding.getBinder());
		return controller;
	}
}
