/*
 * CHECKS THE SPLASH SCREEN UNDER ROBOLECTRIC: ITS WINDOW AND BACK KEY, THE NO-NETWORK DIALOG, FEED
 * LOADING, AN UNREACHABLE FEED, ROTATION AND PUSH MESSAGES. EACH TEST EITHER CUTS THE NETWORK WITH
 * noNetwork, SO THE SPLASH STOPS AT ITS DIALOG, OR USES FeedServer AND WAITS WITH
 * Start.waitForHome. THE PushManager UNDER stubs ANSWERS EVERY REGISTRATION WITH AN ERROR
 * BROADCAST, AND registrations COUNTS THOSE BROADCASTS.
 */
package in.co.dorbero.first_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.sun.net.httpserver.HttpServer;

import in.co.dorbero.Start;
import in.co.dorbero.home.Home;
import newsfeed.FeedServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private final Application application = RuntimeEnvironment.getApplication();

	/**
	 * InternetConnectivitiy.isNetworkAvailable TURNS A NULL ACTIVE NETWORK INTO FALSE.
	 */
	private void noNetwork() {
		shadowOf((ConnectivityManager) application
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * ROBOLECTRIC KEEPS EVERY BROADCAST SENT DURING THE TEST, SO THIS COUNT ONLY GROWS.
	 */
	private long registrations() {
		return shadowOf(application).getBroadcastIntents().stream()
				.filter(intent -> intent.hasExtra("REGISTER_ERROR_EVENT")).count();
	}

	@Test
	public void fullScreenWithoutBackAndRegistersOnFirstStartOnly() {
		noNetwork();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertTrue((splash.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		// THE FIRST START STORES THE DEVICE AS REGISTERED EVEN WHEN THERE IS NO NETWORK.
		assertTrue(new RegistrationState(application).getRegistrationState());

		// A SECOND SPLASH READS THAT STATE AND DOES NOT ASK AGAIN, SO THE TWO STARTS TOGETHER
		// LEAVE ONE ERROR BROADCAST.
		Robolectric.buildActivity(Splash.class).setup();
		assertEquals(1, registrations());
	}

	@Test
	public void withoutNetworkDialogOkClosesTheApp() {
		noNetwork();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Daily Brief", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("There is no internet"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// THE BUTTON'S HANDLER AND THE DISMISS ARE POSTED TO THE MAIN LOOPER, SO THE LOOPER IS RUN
		// BEFORE THE CHECKS.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void loadsBothFeedsInOrderAndOpensHome() throws Exception {
		// FeedServer POINTS THE HTTP PROXY AT ITSELF, SO THE TITLES AND LINKS EXPECTED BELOW ARE
		// WHAT ITS FILES HOLD.
		HttpServer server = FeedServer.start();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent home = Start.waitForHome(splash);
		server.stop(0);

		assertEquals(View.GONE, splash.findViewById(R.id.splashLoadProgress).getVisibility());
		assertTrue(splash.isFinishing());
		assertEquals(Home.class.getName(), home.getComponent().getClassName());
		// THE DRAWER LISTS ARE CHECKED WHOLE; OF THE TAB LINKS, ONLY THE FOURTH, AT INDEX 3, IS
		// CHECKED.
		assertEquals(Arrays.asList("Home", "About Us", "Contact"),
				home.getStringArrayListExtra("drawerCategorylist"));
		assertEquals(Arrays.asList("http://newsfeed.example/home.html",
				"http://newsfeed.example/about.html", "http://newsfeed.example/contact.html"),
				home.getStringArrayListExtra("drawerCategoryUrlLinkList"));
		assertEquals(Arrays.asList("Top Stories", "India", "World", "Sports"),
				home.getStringArrayListExtra("swipeTabsCategorylist"));
		assertEquals("http://newsfeed.example/sports.html",
				home.getStringArrayListExtra("swipeTabsCategoryUrlLinkList").get(3));
	}

	// THE FEED SERVER CAN'T BE REACHED
	@Test
	public void unreachableFeedIsToldAndHomeNotOpened() throws Exception {
		// STARTING AND THEN STOPPING THE SERVER LEAVES THE PROXY SET TO A CLOSED PORT, SO EVERY
		// FEED REQUEST FAILS TO CONNECT.
		FeedServer.start().stop(0);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertNull(Start.waitForHome(splash));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("The news could not be loaded"));
	}

	// TURNING THE DEVICE WHILE LOADING OPENS ONE HOME
	@Test
	public void turnedWhileLoadingOpensHomeOnce() throws Exception {
		HttpServer server = FeedServer.start();
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		Configuration turned = new Configuration(application.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// UNLESS THE MANIFEST DECLARES THE CHANGE HANDLED, configurationChange DESTROYS THE SPLASH
		// AND BUILDS A NEW ONE, WHICH controller.get() THEN RETURNS.
		controller.configurationChange(turned);
		assertNotNull(Start.waitForHome(controller.get()));
		// THE PAUSE AND IDLE GIVE ANY LOAD LEFT BY THE OTHER INSTANCE TIME TO FINISH; waitForHome
		// HAS ALREADY TAKEN THE FIRST Home OFF THE LIST, SO ANY START FOUND HERE WOULD BE A SECOND
		// ONE.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(application).getNextStartedActivity());
		server.stop(0);
	}

	// A LATER START, AFTER THE DEVICE IS REGISTERED
	@Test
	public void pushTitleGoesToHomeAsMessage() throws Exception {
		new RegistrationState(application).setRegistrationState(true);
		HttpServer server = FeedServer.start();
		Intent start = new Intent(application, Splash.class)
				.putExtra("PUSH_RECEIVE_EVENT", "{\"title\":\"Budget today\"}");
		Splash splash = Robolectric.buildActivity(Splash.class, start).setup().get();
		assertFalse(splash.getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
		assertEquals("Budget today", Start.waitForHome(splash).getStringExtra("message"));
		server.stop(0);
	}

	// THE SDK'S MESSAGES REACH SPLASH ONLY WHILE IT IS RESUMED
	@Test
	public void receiversTakePushMessagesWhileResumed() {
		noNetwork();
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
		// THE BasePushMessageReceiver UNDER stubs HANDS ANY BROADCAST IT IS REGISTERED FOR TO
		// onMessageReceive; pw_data_json_string CARRIES THE PAYLOAD.
		Intent push = new Intent(application.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE")
				.putExtra("pw_data_json_string", "{\"title\":\"Budget today\"}");
		application.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		// RECEIPT SHOWS ONLY AS LOG LINES TAGGED PushWoosh, SO THE COUNT AFTER ONE BROADCAST IS
		// THE BASELINE.
		int logged = ShadowLog.getLogsForTag("PushWoosh").size();
		assertTrue(logged > 0);

		// A PAUSED SPLASH MUST HAVE UNREGISTERED, SO SENDING THE SAME BROADCAST AGAIN ADDS NO
		// LINE.
		controller.pause();
		application.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(logged, ShadowLog.getLogsForTag("PushWoosh").size());
	}
}
