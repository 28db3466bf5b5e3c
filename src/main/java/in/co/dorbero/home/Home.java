/*
 * Builds the main screen: a toolbar, a drawer list of category titles and a sliding-tabs fragment,
 * all from lists that Splash passed as intent extras. The drawer shows drawerCategorylist and
 * pairs each row with drawerCategoryUrlLinkList by index, while the tab fragment gets the
 * swipe-tab lists. Choosing drawer row 0 shows the tab fragment; any other row opens
 * WebViewActivity with that row's link and title. The drawer toggle swaps the toolbar title
 * between mTitle and mDrawerTitle as the drawer opens and closes.
 */
package in.co.dorbero.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import in.co.dorbero.WebViewActivity;
import in.co.dorbero.first_screen.R;
import in.co.dorbero.internet_utils.ShareUtil;
import in.co.dorbero.sliding_tabs.slidingtabsbasic.SlidingTabsBasicFragment;

import java.util.ArrayList;

public class Home extends AppCompatActivity {
	private ListView mDrawerList;
	private ArrayList<String> menuTitles;
	private CharSequence mTitle;
	private CharSequence mDrawerTitle;
	private SlidingTabsBasicFragment slidingTabsBasicFragment;
	private Toolbar toolbar;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	private CustomAdapter adapter;
	private NavigationView navigationView;
	private ArrayList<String> categoryUrlLinkList;
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		navigationView = (NavigationView) findViewById(R.id.nav_view);

		Intent intent = getIntent();

		// Both titles start as the activity title, so opening and closing the drawer changes
		// nothing visible until setTitle changes mTitle.
		mTitle = mDrawerTitle = getTitle();

		// Titles and links pair by index, so row n opens link n.
		menuTitles = intent.getStringArrayListExtra("drawerCategorylist");
		categoryUrlLinkList = intent.getStringArrayListExtra("drawerCategoryUrlLinkList");

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.drawerListView);

		adapter = new CustomAdapter(getApplicationContext(), menuTitles);

		mDrawerList.setAdapter(adapter);

		mDrawerList.setOnItemClickListener(new SlideitemListener());

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
				R.string.app_name, R.string.app_name) {
			@Override
			public void onDrawerClosed(View view) {
				toolbar.setTitle(mTitle);
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				toolbar.setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// syncState makes the toolbar's drawer indicator match the drawer's current open or closed
		// state.
		mDrawerToggle.syncState();
		// On recreation the fragment manager restores the fragment, so the tab fragment is only
		// added on first creation.
		if (savedInstanceState == null) {
			updateDisplay_2(0);
		}
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	private void updateDisplay_2(int position) {
		// Only position 0 builds the tab fragment; every position records the choice and closes
		// the drawer.
		if (position == 0) {

			Intent intent = getIntent();
			ArrayList<String> categoryUrlLinkList = intent
					.getStringArrayListExtra("swipeTabsCategoryUrlLinkList");
			ArrayList<String> menutitles = intent
					.getStringArrayListExtra("swipeTabsCategorylist");

			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();

			slidingTabsBasicFragment = SlidingTabsBasicFragment.newInstance(categoryUrlLinkList, menutitles);
			// A retained fragment instance is kept across configuration changes instead of being
			// rebuilt.
			slidingTabsBasicFragment.setRetainInstance(true);

			transaction.replace(R.id.homeFrameLayout, slidingTabsBasicFragment);
			transaction.commit();

		}
		this.position = position;
		mDrawerLayout.closeDrawer(navigationView);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		toolbar.setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The drawer toggle
		// handles clicks on the Home/Up button.
		boolean flag;

		// The drawer toggle gets the first chance at the Home/Up button.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// Handle action buttons
		switch (item.getItemId()) {
		case R.id.shareButton:
			new ShareUtil().shareLogic(this, null);
			flag = true;
			break;

		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}

		return flag;
	}

	class SlideitemListener implements ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {

				// This first call records the row and closes the drawer for every row; row 0 then
				// builds the tab fragment again through the branch below.
				updateDisplay_2(position);
				adapter.notifyDataSetChanged();
				if (position == 0) {
					updateDisplay_2(0);
				} else {
					Intent intent = new Intent(Home.this, WebViewActivity.class);
					// The link list must be at least as long as the title list; a shorter one
					// throws IndexOutOfBoundsException for the last rows.
					intent.putExtra("url", categoryUrlLinkList.get(position));
					intent.putExtra("title", menuTitles.get(position));
					startActivity(intent);
				}

		}
	}

}
