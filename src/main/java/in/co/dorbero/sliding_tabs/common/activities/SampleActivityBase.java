package in.co.dorbero.sliding_tabs.common.activities;

import android.support.v4.app.FragmentActivity;

// BASE OF THE ACTIVITIES THAT HOLD FRAGMENTS
public class SampleActivityBase extends FragmentActivity {
}
