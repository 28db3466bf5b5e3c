/*
 * ASKS THE SYSTEM'S CONNECTIVITY SERVICE WHETHER THE DEFAULT NETWORK IS UP.
 */
package in.co.dorbero.internet_utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnectivitiy {
	// TRUE WHEN A NETWORK IS CONNECTED
	public boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// NULL MEANS THERE IS NO DEFAULT NETWORK; A NETWORK STILL CONNECTING ALSO GIVES FALSE.
		return networkInfo != null && networkInfo.isConnected();
	}
}
