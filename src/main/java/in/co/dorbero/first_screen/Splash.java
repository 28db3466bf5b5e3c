/*
 * Runs the full-screen launch screen. onCreate starts push setup, saves a first-registration flag
 * through RegistrationState and reads any push title from the launch intent. When a network is
 * available, an AsyncTask fetches two XML feeds off the UI thread. Each feed is parsed into a pair
 * of category-name and link lists. A thread then pauses about 2.5 seconds and starts Home with
 * those four lists and the push title as extras. With no network, or if a feed fails to load, a
 * non-cancelable dialog appears, and its Ok button finishes the activity and kills the process.
 */
package in.co.dorbero.first_screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;

import in.co.dorbero.home.Home;
import in.co.dorbero.internet_utils.InternetConnectivitiy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Splash extends Activity {

	private String message;
	/**
	 * Gate for the splash wait loop: while true the loop sleeps and counts toward 2500 ms; if
	 * false the loop exits at once and Home opens immediately.
	 */
	private boolean isActiveOrNot = true;
	private AlertDialog alert;
	/**
	 * Scratch lists that parseXml replaces on every call; doInBackground copies their references
	 * into the drawer or swipe-tab fields right after each call.
	 */
	private ArrayList<String> tempCategoryUrlLinkList;
	private ArrayList<String> tempCategorylist;
	private ArrayList<String> drawerCategorylist = new ArrayList<String>();
	private ArrayList<String> drawerCategoryUrlLinkList = new ArrayList<String>();
	private ArrayList<String> swipeTabsCategorylist = new ArrayList<String>();
	private ArrayList<String> swipeTabsCategoryUrlLinkList = new ArrayList<String>();
	private RegistrationState registrationState;
	/**
	 * Set by parseXml when either feed throws and never cleared, so one failed feed out of the two
	 * is enough to stop Home from opening.
	 */
	private boolean loadFailed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature only takes effect before a content view is set, which happens
		// later, either in the no-network branch or in onPreExecute.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		registrationState = new RegistrationState(this);
		// BROADCAST RECEIVER
		registerReceivers();

		// INTILIZING PUSH WOOSH
		final PushManager pushManager = PushManager.getInstance(this);

		try {
			// Any exception from push startup is swallowed so the splash still continues to the
			// network check.
			pushManager.onStartup(this);
		} catch (Exception e) {
		}

		// REGISTERING DEVICE USING PUSH WOOSH
		if (registrationState.getRegistrationState() != true) {
			pushManager.registerForPushNotifications();
			registrationState.setRegistrationState(true);
		}
		// Handles a push payload in the launch intent so its title can be passed on to Home.
		checkMessage(getIntent());

		// CHECKING IF NETWORK IS AVAILABLE
		if (new InternetConnectivitiy()
				.isNetworkAvailable(getApplicationContext())) {
			// The argument 0 is never read by doInBackground.
			new LoadDataFromURLsInAsync().execute(0);
		} else {
			// The loading branch sets the layout in onPreExecute, so this branch must set it
			// itself before the dialog appears.
			setContentView(R.layout.activity_splash);

			showMessageDialog(
					"There is no internet connection, please switch it on and start the application again.",
					this);
		}
	}

	// BACK BUTTON DISABLED ON SPLASH SCREEN
	@Override
	public void onBackPressed() {
	}

	// BROAD CAST RECEIVER FOR PUSH WOOSH
	BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {
		@Override
		public void onRegisterActionReceive(Context context, Intent intent) {
			// Registration broadcasts go through the same checkMessage path as the launch intent.
			checkMessage(intent);
		}
	};

	// PUSH WOOSH BASE PUSH RECEIVER
	private BasePushMessageReceiver mReceiver = new BasePushMessageReceiver() {
		@Override
		protected void onMessageReceive(Intent intent) {
			// pw_data_json_string contains JSON payload of push notification.
			Log.i("PushWoosh", intent.getExtras().getString("pw_data_json_string"));
		}
	};

	/**
	 * Both filters use action names prefixed with the package name; the same pair is registered
	 * again in onResume and removed in onPause.
	 */
	public void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter(getPackageName()
				+ ".action.PUSH_MESSAGE_RECEIVE");

		registerReceiver(mReceiver, intentFilter);

		registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName()
				+ ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	}

	public void unregisterReceivers() {
		// Unregister receivers on pause
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}

		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-register receivers on resume
		registerReceivers();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Unregister receivers on pause
		unregisterReceivers();
	}

	// CHECKING MESSAGE FROM FROM PUSH WOOSH
	private void checkMessage(Intent intent) {
		if (null != intent) {
			if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
				// Only a push event is acted on: its JSON string goes to showMessage. Whichever
				// branch matches, the activity's own intent is cleaned afterwards.
				showMessage(intent.getExtras().getString(
						"PUSH_RECEIVE_EVENT"));
			} else if (intent.hasExtra("REGISTER_EVENT")) {

			} else if (intent.hasExtra("UNREGISTER_EVENT")) {

			} else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {

			} else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {

			}

			resetIntentValues();
		}
	}

	// RESETTING INTENTVALUES
	private void resetIntentValues() {
		// Works on the activity's current intent, not the one checkMessage got. It removes only
		// the first event extra found, in checkMessage's order, then stores the intent back so the
		// same event is not handled twice.
		Intent mainAppIntent = getIntent();

		if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
			mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
		}

		setIntent(mainAppIntent);
	}

	private void showMessage(String message) {
		try {
			// Expects a JSON object with a title field; for example {"title":"Hi"} sets message to
			// Hi. Bad JSON leaves message as it was, which is null if never set, and Home then
			// gets null.
			JSONObject obj = new JSONObject(message);
			this.message = obj.getString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is made current first so resetIntentValues strips its extras; it is then
		// replaced with an empty Intent so getIntent no longer returns the push.
		super.onNewIntent(intent);

		// re-register intent
		setIntent(intent);

		checkMessage(intent);

		setIntent(new Intent());
	}

	// CLASS TO LOAD DATA ASYNCLY
	private class LoadDataFromURLsInAsync extends AsyncTask<Integer, Void, Void> {
		ProgressBar progressBar;

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread, so the splash layout and its progress bar are in
			// place before the download starts.
			setContentView(R.layout.activity_splash);
			progressBar = (ProgressBar) findViewById(R.id.splashLoadProgress);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			// PARSING SIDEBAR URLS
			parseXml("http://newsfeed.example/tnnsidelinks.xml");
			// parseXml allocates fresh temp lists on each call, so keeping these references is
			// enough; the second call below does not overwrite them.
			drawerCategorylist = tempCategorylist;
			drawerCategoryUrlLinkList = tempCategoryUrlLinkList;

			// PARSING SWIPETABS URLS
			parseXml("http://newsfeed.example/tnn.xml");
			swipeTabsCategorylist = tempCategorylist;
			swipeTabsCategoryUrlLinkList = tempCategoryUrlLinkList;
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread after both feeds have been tried.
			progressBar.setVisibility(View.GONE);

			// FEEDS NOT LOADED: TELL THE USER INSTEAD OF OPENING AN EMPTY HOME
			if (loadFailed) {
				// The same exit dialog as the no-network case; the return keeps the splash thread
				// from starting.
				showMessageDialog(
						"The news could not be loaded, please check the internet connection and start the application again.",
						Splash.this);
				return;
			}

			// SPLASH THREAD
			Thread splashThread = new Thread() {
				@Override
				public void run() {
					// Counts in 100 ms steps: 25 sleeps reach 2500, so Home opens about 2.5
					// seconds after loading ends.
					int waited = 0;
					try {
						while (isActiveOrNot && (waited < 2500)) {
							sleep(100);
							if (isActiveOrNot) {
								waited += 100;
							}
						}
					} catch (InterruptedException e) {

					} finally {
						// The finally block also runs on interrupt, so Home opens whenever this
						// thread ends.
						finish();
						Intent home = new Intent(Splash.this, Home.class);
						home.putExtra("message", message);
						// These key names must match what Home reads with getStringArrayListExtra.
						home.putExtra("drawerCategorylist", drawerCategorylist);
						home.putExtra("drawerCategoryUrlLinkList",
								drawerCategoryUrlLinkList);
						home.putExtra("swipeTabsCategorylist",
								swipeTabsCategorylist);
						home.putExtra("swipeTabsCategoryUrlLinkList",
								swipeTabsCategoryUrlLinkList);
						startActivity(home);

					}
				}

			};
			splashThread.start();
		}
	}

	// LOGIC TO PARSE XMLS
	private void parseXml(String url1) {
		// Fresh lists on each call leave the earlier results held in the drawer and swipe-tab
		// fields untouched. On a failure these lists stay empty or partly filled.
		tempCategorylist = new ArrayList<String>();
		tempCategoryUrlLinkList = new ArrayList<String>();
		HttpURLConnection urlConnection = null;

		try {
			URL url = null;
			XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory
					.newInstance();
			XmlPullParser myparser = xmlFactoryObject.newPullParser();

			url = new URL(url1);
			urlConnection = (HttpURLConnection) url
					.openConnection();
			InputStream stream = new BufferedInputStream(
					urlConnection.getInputStream());

			System.out.println("parsing started");

			// The feed bytes are decoded as UTF-8 whatever the server declares.
			myparser.setInput(new InputStreamReader(stream, "UTF-8"));

			int event = myparser.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					// The text just after the start tag is taken, so <cat>World</cat> adds World.
					// For an empty element next() lands on the end tag and getText gives null,
					// which is added. The two lists pair only by position: the nth CAT goes with
					// the nth CATLINK.
					if (myparser.getName().equalsIgnoreCase("CATLINK")) {
						myparser.next();
						tempCategoryUrlLinkList.add(myparser.getText());
					} else if (myparser.getName().equalsIgnoreCase("CAT")) {
						myparser.next();
						tempCategorylist.add(myparser.getText());
					}
				}
				// After the inner next() the parser sits on the text, so this call moves on to the
				// matching end tag.
				event = myparser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Marks the whole load as failed; onPostExecute reads this flag after both parses.
			loadFailed = true;
		} catch (IOException e) {
			e.printStackTrace();
			loadFailed = true;
		} finally {
			// RELEASING THE CONNECTION AND ITS STREAM
			if (urlConnection != null) {
				// disconnect runs on success and on failure alike.
				urlConnection.disconnect();
			}
		}

		System.out.println("category Url Link " + tempCategoryUrlLinkList);
		System.out.println("category list " + tempCategorylist);
		System.out.println("sizes " + tempCategoryUrlLinkList.size() + " " + tempCategorylist.size());

	}

	// DESTROYING SPLASH SCREEN
	private void callOnDestroy() {
		// Calls the superclass onDestroy directly from the dialog's button handler.
		super.onDestroy();
	}

	/*
	 * IF NETWORK IS NOT CONNECTED SHOW DIALOG POP UP
	 */
	public void showMessageDialog(String message, Context context) {
		// The dialog is kept in alert so the button handler can dismiss it. Because it is not
		// cancelable, Ok is the only way out, and Ok finishes the activity and kills the process.
		AlertDialog.Builder alertbuilder = new AlertDialog.Builder(context);
		alertbuilder.setTitle(R.string.app_name);
		alertbuilder.setMessage(message);
		alertbuilder.setCancelable(false);
		alertbuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alert.dismiss();
						finish();
						android.os.Process
								.killProcess(android.os.Process.myPid());
						// calling onDestroy on splash screen
						callOnDestroy();
					}
				});
		alert = alertbuilder.create();
		alert.show();
	}
}
