/*
 * Shows move-car history in two tabs: one MoveCarHistoryFragment is built for each entry of TITLES
 * and given its index as ROLE_EXTRA. A ViewPager adapter serves those fragments and uses TITLES as
 * page titles, and then the SlidingTabLayout is bound to the pager.
 */
package com.valsalin.hoocharge.ui.move;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.ui.CommonActivity;

import java.util.ArrayList;
import java.util.List;

public class MoveCarHistoryActivity extends CommonActivity {

    /**
     * Order matters here. Index 0 becomes role 0 (receiver list) and index 1 becomes role 1
     * (sender list) in the fragment, so swapping these entries swaps what each tab shows.
     */
    public String[] TITLES = {"我接收的", "我发起的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.move_car_history_activity);
        initTabs();
    }

    private void initTabs() {
        setCommonTitle("移车记录");
        SlidingTabLayout mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.vp);

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            MoveCarHistoryFragment fragment = new MoveCarHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(MoveCarHistoryFragment.ROLE_EXTRA, i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        final List<Fragment> finalFragments = fragments;
        // The adapter hands out the prebuilt instances by position, and getCount equals the
        // fragment count because both come from TITLES.length.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public Fragment getItem(int position) {
                return finalFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // This runs after setAdapter because the tabs are built from the adapter's page titles.
        mTabLayout.setViewPager(mViewPager);
    }

}
