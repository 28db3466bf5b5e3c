// STAND-IN FOR THE PUSH SDK'S PushManager: NO PUSH SERVICE CAN BE REACHED FROM HERE, SO A
// REGISTRATION IS ANSWERED AS THE SDK ANSWERS A FAILED ONE, WITH A REGISTER_ERROR_EVENT BROADCAST
package com.arellomobile.android.push;

import android.content.Context;
import android.content.Intent;

public class PushManager {
	private static PushManager instance;
	private final Context context;

	private PushManager(Context context) {
		this.context = context;
	}

	// ONE PER APPLICATION
	public static synchronized PushManager getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) {
			instance = new PushManager(application);
		}
		return instance;
	}

	// NOTHING TO START WITHOUT A PUSH SERVICE
	public void onStartup(Context context) {
	}

	public void registerForPushNotifications() {
		Intent intent = new Intent(context.getPackageName()
				+ ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION");
		intent.putExtra("REGISTER_ERROR_EVENT", "no push service can be reached");
		context.sendBroadcast(intent);
	}
}
