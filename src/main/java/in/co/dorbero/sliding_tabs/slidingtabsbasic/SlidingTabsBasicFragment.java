/*
 * BUILDS, ALL IN CODE, A SCROLLABLE TAB STRIP OVER A PAGER OF WEBVIEWS FROM TWO PARALLEL LISTS:
 * PAGE TITLES AND PAGE ADDRESSES, PAIRED BY INDEX. newInstance STORES BOTH LISTS IN THE ARGUMENTS
 * AND onCreateView READS THEM BACK, SO A FRAGMENT MADE WITHOUT newInstance HAS NO ARGUMENTS TO
 * READ.
 */
package in.co.dorbero.sliding_tabs.slidingtabsbasic;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SlidingTabsBasicFragment extends Fragment {

	/**
	 * THE SYSTEM KEEPS THE ARGUMENTS BUNDLE, SO A FRAGMENT RECREATED AFTER A RESTART GETS THE SAME
	 * TWO LISTS.
	 */
	public static SlidingTabsBasicFragment newInstance(
			ArrayList<String> categoryUrlLinkList, ArrayList<String> menutitles) {
		Bundle arguments = new Bundle();
		arguments.putStringArrayList("categoryUrlLinkList", categoryUrlLinkList);
		arguments.putStringArrayList("menutitles", menutitles);
		SlidingTabsBasicFragment fragment = new SlidingTabsBasicFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	// ONE TAB PER TITLE OVER PAGES THAT SHOW THE CATEGORY LINKS
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ArrayList<String> categoryUrlLinkList = getArguments()
				.getStringArrayList("categoryUrlLinkList");
		final ArrayList<String> menutitles = getArguments()
				.getStringArrayList("menutitles");

		ViewPager viewPager = new ViewPager(getActivity());
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// THE TITLES SET THE PAGE COUNT; THE LINK LIST NEEDS AT LEAST AS MANY ENTRIES, OR
				// BUILDING A PAGE PAST ITS END THROWS.
				return menutitles.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return menutitles.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A PAGE THAT LEAVES THE PAGER'S KEPT RANGE IS DESTROYED, SO RETURNING TO IT MAKES
				// A NEW WEBVIEW AND LOADS ITS LINK AGAIN.
				WebView webView = new WebView(container.getContext());
				webView.setWebViewClient(new WebViewClient());
				webView.loadUrl(categoryUrlLinkList.get(position));
				container.addView(webView);
				return webView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});

		TabLayout tabLayout = new TabLayout(getActivity());
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		// THE ADAPTER IS ALREADY SET, SO THE TABS TAKE ITS COUNT AND TITLES AT ONCE AND THEN
		// FOLLOW THE PAGER'S SWIPES.
		tabLayout.setupWithViewPager(viewPager);

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(tabLayout);
		layout.addView(viewPager);
		return layout;
	}
}
