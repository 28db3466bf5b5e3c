/*
 * FOLLOWS THE REAL LAUNCH PATH. THE FEED SERVER GOES UP FIRST SO THAT FEED REQUESTS ARE ANSWERED,
 * AND THE ACTIVITY TO LAUNCH IS TAKEN FROM THE MANIFEST. Home IS THEN BUILT FROM THE INTENT THAT
 * THE SPLASH STARTED. waitForHome AND tabs ARE SHARED WITH THE OTHER TESTS.
 */
package in.co.dorbero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import in.co.dorbero.first_screen.R;
import in.co.dorbero.home.Home;
import newsfeed.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// THE APP'S START (README): STARTS THE FEED STAND-IN, LAUNCHES Splash AS A LAUNCHER DOES, LETS IT
// OPEN Home AFTER ITS SPLASH WAIT AND PRINTS WHAT THE SCREENS SHOW. IT ASSERTS NOTHING, AND THE
// TEST COMMAND LEAVES IT OUT
@RunWith(RobolectricTestRunner.class)
public class Start {

	// WAITS FOR THE SPLASH SCREEN TO START Home AND RETURNS THAT INTENT, OR NULL ONCE IT SHOWS A DIALOG
	public static Intent waitForHome(Activity splash) throws InterruptedException {
		// AT MOST 100 ROUNDS, 100 MS APART, WHICH IS ABOUT TEN SECONDS; IF NEITHER RESULT HAS
		// APPEARED BY THEN, THE RESULT IS ALSO NULL.
		for (int waited = 0; waited < 10000; waited += 100) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity TAKES THE INTENT OFF ROBOLECTRIC'S LIST, SO LATER CALLS SEE
			// ONLY NEWER STARTS.
			Intent home = shadowOf(splash).getNextStartedActivity();
			if (home != null || ShadowAlertDialog.getLatestAlertDialog() != null) {
				return home;
			}
			Thread.sleep(100);
		}
		return null;
	}

	// THE TABS (0) AND THE PAGER (1) OF THE FRAGMENT THAT AN ACTIVITY SHOWS
	public static ViewGroup tabs(FragmentActivity activity) {
		// ASSUMES THE FIRST LISTED FRAGMENT IS THE TABS FRAGMENT, WHOSE ROOT IS THE LINEARLAYOUT
		// THAT SlidingTabsBasicFragment BUILDS.
		return (ViewGroup) activity.getSupportFragmentManager().getFragments().get(0).getView();
	}

	@Test
	public void start() throws Exception {
		HttpServer server = FeedServer.start();
		Application application = RuntimeEnvironment.getApplication();
		Intent launch = application.getPackageManager()
				.getLaunchIntentForPackage(application.getPackageName());
		// THE CLASS NAME IN THE LAUNCH INTENT IS LOADED BY REFLECTION; setup TAKES THE ACTIVITY
		// THROUGH CREATE, START AND RESUME.
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent()
				.getClassName()).asSubclass(Activity.class), launch).setup().get();

		Home home = Robolectric.buildActivity(Home.class, waitForHome(splash)).setup().get();
		ListView drawer = home.findViewById(R.id.drawerListView);
		for (int i = 0; i < drawer.getCount(); i++) {
			System.out.println("Drawer: " + drawer.getItemAtPosition(i));
		}
		ViewGroup tabs = tabs(home);
		TabLayout tabLayout = (TabLayout) tabs.getChildAt(0);
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			System.out.println("Tab: " + tabLayout.getTabAt(i).getText());
		}
		// THE PAGER'S CHILDREN ARE ONLY ITS BUILT PAGES, SO RIGHT AFTER SETUP CHILD 0 IS THE FIRST
		// TAB'S WEBVIEW.
		WebView page = (WebView) ((ViewPager) tabs.getChildAt(1)).getChildAt(0);
		System.out.println("First tab's page: " + shadowOf(page).getLastLoadedUrl());
		server.stop(0);
	}
}
