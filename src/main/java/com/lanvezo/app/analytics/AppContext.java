package com.lanvezo.app.analytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/*
 * The service that hands other apps the stored OpenUDID through OpenUdidBinder.
 */
public class AppContext extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new OpenUdidBinder(this);
	}
}
