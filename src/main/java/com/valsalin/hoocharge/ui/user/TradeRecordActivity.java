/*
 * Shows trade records in three tabs, each backed by a TradeRecordFragment that is created on first
 * use and kept in fragments. initView maps the tradeType extra to a starting tab and drops
 * fragments the FragmentManager restored under their tags. It then styles every tab as unselected
 * and selects and shows the starting tab. Switching tabs hides the other added fragments and adds
 * or shows the chosen one, so each list keeps its state. Two switch tables map between tab index
 * and trade type, and they are inverses for types 1 to 3.
 */
package com.valsalin.hoocharge.ui.user;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.util.StatisticsUtils;

public class TradeRecordActivity extends CommonActivity {

    private static final String TAG = TradeRecordActivity.class.getSimpleName();

    /**
     * Intent extra key holding an int trade type. Values 1, 2 or 3 pick the first tab shown; any
     * other value, or no extra, opens tab 0.
     */
    public static final String PARAM_TRADE_TYPE = "tradeType";

    /**
     * Indexed by tab position; its size of 3 bounds the indexes showTabFragment accepts.
     */
    private TradeRecordFragment[] fragments = new TradeRecordFragment[3];

    private int yellowColor;
    private int grayColor;

    public TradeRecordActivity() {
        super(TAG, R.string.charging_trade_record_title);
    }

    private void initView() {
        // A missing extra gives -1, which tradeTypeToTabIndex turns into tab 0.
        int tradeType = getIntent().getIntExtra(PARAM_TRADE_TYPE, -1);
        int index = tradeTypeToTabIndex(tradeType);
        removeStaleFragments();
        TabLayout tabLayout = findViewById(R.id.charging_tl_navigation);
        String[] tabTitles = getResources().getStringArray(R.array.charging_trade_tab_title_array);

        grayColor = ContextCompat.getColor(this, R.color.text_gray);
        yellowColor = ContextCompat.getColor(this, R.color.text_yellow);
        // Relies on the layout's TabLayout having at least as many tabs as there are titles, each
        // with a custom view holding tv_title and indicator.
        for(int i = 0; i < tabTitles.length; i++) {
            View tabView = tabLayout.getTabAt(i).getCustomView();
            TextView textView = tabView.findViewById(R.id.tv_title);
            View indicator = tabView.findViewById(R.id.indicator);
            textView.setText(tabTitles[i]);
            textView.setTextColor(grayColor);
            indicator.setVisibility(View.INVISIBLE);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab.getPosition());
                updateTabStyle(tab, true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // If this tab is already selected, select() reports a reselection, which does nothing
        // here, so the fragment and style are applied directly below. When select() does fire
        // onTabSelected, repeating the calls is harmless, because showTabFragment only adds a
        // fragment that is not added and only shows one that is hidden.
        tabLayout.getTabAt(index).select();
        showTabFragment(index);
        updateTabStyle(tabLayout.getTabAt(index), true);

        setCommonLineVisible(false);
    }

    private void updateTabStyle(TabLayout.Tab tab, boolean enable) {
        View tabView = tab.getCustomView();
        TextView textView = tabView.findViewById(R.id.tv_title);

        View indicator = tabView.findViewById(R.id.indicator);
        if(enable) {
            textView.setTextColor(yellowColor);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            indicator.setVisibility(View.VISIBLE);
        }
        else {
            textView.setTextColor(grayColor);
            textView.setTypeface(Typeface.DEFAULT);
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Nullable
    private Integer tabIndexToTradeType(int index) {
        switch (index) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return null;
        }
    }

    /**
     * Creates the fragment for index on first request. For example, index 2 builds a fragment for
     * trade type 3, added under the tag TradeRecordFragment2.
     */
    private void showTabFragment(int index) {
        if(fragments[index] == null) {
            TradeRecordFragment fragment = TradeRecordFragment.newInstance(tabIndexToTradeType(index));
            fragments[index] = fragment;
        }
        FragmentManager fragmentManager = getFragmentManager();
        for(int i = 0; i < fragments.length; i++) {
            if(i == index) {
                continue;
            }
            if(fragments[i] == null) {
                continue;
            }
            if(fragments[i].isHidden()) {
                continue;
            }
            // Calling executePendingTransactions after each commit makes isHidden and isAdded
            // reflect the change before the next check.
            fragmentManager.beginTransaction().hide(fragments[i]).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        if(fragments[index].isAdded() == false){
            // The tag, the class simple name plus the index, is the one removeStaleFragments
            // searches for.
            fragmentManager.beginTransaction().add(R.id.charging_fl_frag_container, fragments[index],TradeRecordFragment.class.getSimpleName() + index).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        if(fragments[index].isHidden()) {
            fragmentManager.beginTransaction().show(fragments[index]).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * On recreation the FragmentManager brings back fragments added under these tags, while the
     * fragments array starts empty. Removing them and nulling each slot stops showTabFragment from
     * adding a second copy on top of an old one.
     */
    private void removeStaleFragments() {
        FragmentManager fragmentManager = getFragmentManager();
        for(int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(TradeRecordFragment.class.getSimpleName() + i);
            if(null != fragment) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            fragments[i] = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_record_activity);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's tradeType is not read, so the visible tab stays as it was.
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume to track the time the record page is visible.
        StatisticsUtils.onPageEnd(StatisticsPageEnum.CHARGE_RECORD_PAGE.name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onPageStart(StatisticsPageEnum.CHARGE_RECORD_PAGE.name);
    }

    /**
     * Type 2 maps to tab 0, type 1 to tab 1 and type 3 to tab 2. For example, the -1 from a
     * missing extra falls to the default and opens tab 0.
     */
    private int tradeTypeToTabIndex(int tradeType) {
        switch (tradeType) {
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

}
