/*
 * CHECKS Home, ITS DRAWER AND TABS, THE PAGE SCREEN AND THE TABS SCREEN UNDER ROBOLECTRIC.
 * openHome RUNS BEFORE EACH TEST AND STARTS Home WITH FOUR LISTS: A TITLE LIST AND A LINK LIST FOR
 * THE DRAWER, AND THE SAME FOR THE TABS, PAIRED BY INDEX. assertTabs READS THE VIEWS THAT
 * SlidingTabsBasicFragment BUILDS, FOUND THROUGH Start.tabs.
 */
package in.co.dorbero.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import in.co.dorbero.Start;
import in.co.dorbero.WebViewActivity;
import in.co.dorbero.first_screen.R;
import in.co.dorbero.sliding_tabs.slidingtabsbasic.SlidingTabsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final Application application = RuntimeEnvironment.getApplication();
	private Home home;

	/**
	 * A REAL ArrayList IS BUILT BECAUSE putStringArrayListExtra TAKES NOTHING ELSE.
	 */
	private static ArrayList<String> list(String... items) {
		return new ArrayList<String>(Arrays.asList(items));
	}

	/**
	 * THE COUNT IS CHECKED FIRST, SO EXTRA TABS ALSO FAIL; firstLink IS WHAT ROBOLECTRIC RECORDED
	 * FROM loadUrl ON THE FIRST PAGE, SINCE NOTHING IS FETCHED.
	 */
	private static void assertTabs(FragmentActivity activity, String firstLink, String... titles) {
		ViewGroup tabs = Start.tabs(activity);
		TabLayout tabLayout = (TabLayout) tabs.getChildAt(0);
		assertEquals(titles.length, tabLayout.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], tabLayout.getTabAt(i).getText());
		}
		ViewPager pager = (ViewPager) tabs.getChildAt(1);
		assertEquals(firstLink, shadowOf((WebView) pager.getChildAt(0)).getLastLoadedUrl());
	}

	@Before
	public void openHome() {
		Intent intent = new Intent(application, Home.class)
				.putStringArrayListExtra("drawerCategorylist", list("Home", "About Us"))
				.putStringArrayListExtra("drawerCategoryUrlLinkList",
						list("http://news.test/home", "http://news.test/about"))
				.putStringArrayListExtra("swipeTabsCategorylist", list("Top", "World"))
				.putStringArrayListExtra("swipeTabsCategoryUrlLinkList",
						list("http://news.test/top", "http://news.test/world"));
		// setup RUNS Home THROUGH CREATE, START, RESUME AND VISIBLE, SO ITS FRAGMENT AND VIEWS
		// EXIST WHEN EACH TEST BEGINS.
		home = Robolectric.buildActivity(Home.class, intent).setup().get();
	}

	@Test
	public void drawerListsTitlesAndToolbarIsTheActionBar() {
		ListView drawer = home.findViewById(R.id.drawerListView);
		assertEquals(2, drawer.getCount());
		// ROW 1 IS BUILT STRAIGHT FROM THE ADAPTER, SO THE CHECK DOES NOT DEPEND ON THE LIST'S
		// LAYOUT.
		TextView title = drawer.getAdapter().getView(1, null, drawer).findViewById(R.id.title);
		assertEquals("About Us", title.getText().toString());
		assertEquals("Daily Brief", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
	}

	@Test
	public void tabsShowOnePerTitleWithFirstLinkLoaded() {
		assertTabs(home, "http://news.test/top", "Top", "World");
	}

	@Test
	public void drawerItemZeroShowsTabsAndOthersOpenTheirPage() {
		ListView drawer = home.findViewById(R.id.drawerListView);
		// THE FIRST TABS FRAGMENT IS KEPT TO PROVE THAT ITEM 0 PUTS IN A NEW ONE.
		Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.homeFrameLayout);
		drawer.performItemClick(null, 0, 0);
		// FRAGMENT COMMITS RUN LATER ON THE MAIN LOOPER, SO THE LOOPER IS IDLED BEFORE LOOKING.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(tabs, home.getSupportFragmentManager().findFragmentById(R.id.homeFrameLayout));
		assertTabs(home, "http://news.test/top", "Top", "World");

		// ANY ITEM OTHER THAN 0 STARTS WebViewActivity AT ONCE, WITH THE ITEM'S LINK AS url AND
		// ITS TITLE AS title.
		drawer.performItemClick(null, 1, 1);
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://news.test/about", page.getStringExtra("url"));
		assertEquals("About Us", page.getStringExtra("title"));
	}

	@Test
	public void webPageShowsItsUrlUnderItsTitle() {
		Intent intent = new Intent(application, WebViewActivity.class)
				.putExtra("url", "http://news.test/about").putExtra("title", "About Us");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent)
				.setup().get();
		assertEquals("About Us", page.getSupportActionBar().getTitle());
		// WebViewActivity SETS ITS WEBVIEW AS THE WHOLE CONTENT, SO THE WEBVIEW IS CHILD 0 OF
		// android.R.id.content.
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content))
				.getChildAt(0);
		assertEquals("http://news.test/about", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void shareOpensChooserWithThePlainTextMessage() {
		// clickMenuItem HANDS THE ITEM TO THE ACTIVITY AS A TAP WOULD.
		shadowOf(home).clickMenuItem(R.id.shareButton);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		// A CHOOSER CARRIES THE SHARE INTENT IN EXTRA_INTENT AND ITS HEADING IN EXTRA_TITLE.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("on Daily Brief"));
	}

	@Test
	public void backClosesTheOpenDrawerFirst() {
		DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
		// PASSING false OPENS THE DRAWER AT ONCE, WITH NO SLIDE.
		drawer.openDrawer(GravityCompat.START, false);
		// THIS FIRST BACK MUST ONLY CLOSE THE DRAWER.
		home.onBackPressed();
		// THE DRAWER SLIDES ON EACH FRAME'S computeScroll, WHICH NO DRAWING CALLS HERE
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// THE SECOND OF IDLING HAS TAKEN THE SLIDE PAST ITS END, SO ONE computeScroll SETTLES THE
		// DRAWER CLOSED.
		drawer.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(home.isFinishing());

		// WITH THE DRAWER SHUT, BACK FINISHES Home.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void tabsScreenShowsTabsFromItsExtras() {
		// THIS SCREEN READS categoryUrlLinkList AND categorylist, NOT THE NAMES THAT Home GETS.
		Intent intent = new Intent(application, SlidingTabsActivity.class)
				.putStringArrayListExtra("categoryUrlLinkList",
						list("http://news.test/india", "http://news.test/sports"))
				.putStringArrayListExtra("categorylist", list("India", "Sports"));
		assertTabs(Robolectric.buildActivity(SlidingTabsActivity.class, intent).setup().get(),
				"http://news.test/india", "India", "Sports");
	}
}
