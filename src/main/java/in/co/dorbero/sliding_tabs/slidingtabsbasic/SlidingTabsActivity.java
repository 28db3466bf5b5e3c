/*
 * Hosts the sliding-tabs screen. It reads two string lists from the launching intent and, on first
 * creation only, places a retained SlidingTabsBasicFragment built from them into the layout's
 * content container.
 */
package in.co.dorbero.sliding_tabs.slidingtabsbasic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import in.co.dorbero.first_screen.R;
import in.co.dorbero.sliding_tabs.common.activities.SampleActivityBase;

import java.util.ArrayList;

public class SlidingTabsActivity extends SampleActivityBase {

    public static final String TAG = "Splash";

    private boolean mLogShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sliding_tabs);

        Intent intent = getIntent();
        // Either list is null if the launching intent lacks that extra.
        ArrayList<String> categoryUrlLinkList = intent.getStringArrayListExtra("categoryUrlLinkList");
        ArrayList<String> menutitles = intent.getStringArrayListExtra("categorylist");
        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            SlidingTabsBasicFragment fragment = SlidingTabsBasicFragment.newInstance(categoryUrlLinkList, menutitles);
            // Retaining keeps the fragment instance across configuration changes.
            fragment.setRetainInstance(true);
            transaction.replace(R.id.sample_content_fragment, fragment);
            transaction.commit();

        }
    }
}
