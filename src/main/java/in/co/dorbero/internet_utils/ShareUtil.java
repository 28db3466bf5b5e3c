/*
 * Shares a fixed plain-text invitation message through an Android send intent, letting the user
 * pick the target app from the system chooser.
 */
package in.co.dorbero.internet_utils;

import android.content.Context;
import android.content.Intent;

public class ShareUtil {
	public void shareLogic(Context context, String strContentText) {

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");

		final String strSharingText = "Hi! I was reading something very interesting on Daily Brief. Please visit\n"
				+ "http://www.dailybrief.example\n"
				+ "to read about it or you can download the DB App on your mobile from\n"
				+ "http://www.dailybrief.example/app";

		intent.putExtra(Intent.EXTRA_TEXT,
				strSharingText);
		// The chooser wrapper makes the system show the app picker titled "Share", rather than
		// going straight to a default handler.
		context.startActivity(Intent.createChooser(intent, "Share"));
	}
}
