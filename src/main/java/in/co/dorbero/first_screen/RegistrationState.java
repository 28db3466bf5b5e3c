/*
 * Stores one boolean registration flag in a private preferences file. Each call reopens the file,
 * so reads always see the latest written value.
 */
package in.co.dorbero.first_screen;

import android.content.Context;
import android.content.SharedPreferences;

//LOGIC TO CHECK WHETHER DEVICE IS REGISTERED AFTER ONCREATE
public class RegistrationState {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Context context;

	public RegistrationState(Context context) {
		this.context = context;
	}

	public boolean getRegistrationState() {
		this.preferences = this.context.getSharedPreferences(
				"PushNotificationRegistration", 0);
		return this.preferences.getBoolean("Registered", false);
	}

	public void setRegistrationState(boolean state) {
		this.preferences = this.context.getSharedPreferences(
				"PushNotificationRegistration", 0);
		this.editor = this.preferences.edit();
		this.editor.putBoolean("Registered", state);
		// commit writes synchronously, so a getRegistrationState call made right after this one
		// already sees the new state.
		this.editor.commit();
	}
}
