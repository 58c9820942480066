/*
 * Shows charging service messages in three tabs, each backed by a ServiceMessageFragment that is
 * created on first display and kept in the fragments array. onCreate and onNewIntent both map the
 * intent's pushCategory to a tab index, clear the fragments the FragmentManager holds, select that
 * tab and show its fragment. Selecting a tab drives showFragment, which hides the other fragments,
 * and updateTabView, which restyles the tab. selectedColor and unselectedColor are loaded in
 * initTabs, before any tab is restyled.
 */
package com.valsalin.hoocharge.ui.user;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.ui.CommonActivity;

/**
 * 充电服务消息中心
 */
public class ServiceMessageActivity extends CommonActivity {

    private static final String TAG6 = ServiceMessageActivity.class.getSimpleName();

    /**
     * One slot per tab, indexed by tab position. A slot is filled on first display and set back to
     * null by removeFragments.
     */
    private ServiceMessageFragment[] fragments = new ServiceMessageFragment[3];
    private int selectedColor;
    private int unselectedColor;

    public ServiceMessageActivity() {
        super(TAG6, Integer.valueOf(R.string.charging_service_message_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_message_activity);

        initTabs(getTabIndexFromIntent(getIntent()));
    }

    /**
     * The tab's custom view must contain tv_title and indicator. A selected tab gets
     * selectedColor, a bold face and a visible indicator; an unselected tab gets the plain face
     * and an invisible indicator that still keeps its space.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelected) {
        View view = tab.getCustomView();
        TextView title = view.findViewById(R.id.tv_title);
        View indicator = view.findViewById(R.id.indicator);
        if (isSelected) {
            title.setTextColor(selectedColor);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            indicator.setVisibility(View.VISIBLE);
        } else {
            title.setTextColor(unselectedColor);
            title.setTypeface(Typeface.DEFAULT);
            indicator.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Old fragments are removed first, so the chosen tab gets a freshly built fragment from
        // showFragment.
        removeFragments();
        int tabIndex = getTabIndexFromIntent(intent);

        TabLayout tabLayout = findViewById(R.id.charging_tl_navigation);
        // If the tab is already selected, select() only reaches the empty onTabReselected, so the
        // explicit showFragment and updateTabView calls below do the work.
        tabLayout.getTabAt(tabIndex).select();
        showFragment(tabIndex);
        updateTabView(tabLayout.getTabAt(tabIndex), true);
    }

    private int getTabIndexFromIntent(Intent intent) {
        // A missing extra gives -1, which falls to tab 0. For example, pushCategory 12 gives tab
        // 1, and 18, 19, 21 or 22 give tab 2.
        int push_category = intent.getIntExtra("pushCategory", -1);
        switch (push_category) {
            case 12:
                return 1;
            case 18:
            case 19:
            case 21:
            case 22:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * 初始化tab选项卡
     */
    private void initTabs(int defaultSelectIndex) {
        // Drops fragments the FragmentManager still holds under the per-index tags, so the empty
        // array and the manager start out in agreement.
        removeFragments();
        TabLayout tabLayout = findViewById(R.id.charging_tl_navigation);
        String[] tabs = getResources().getStringArray(R.array.charging_message_tab_title_array);

        unselectedColor = ContextCompat.getColor(this, R.color.text_gray);
        selectedColor = ContextCompat.getColor(this, R.color.text_yellow);

        // Expects the layout to supply a tab with a custom view for each entry in the title array.
        for (int i = 0; i < tabs.length; i++) {
            View view = tabLayout.getTabAt(i).getCustomView();
            TextView title = view.findViewById(R.id.tv_title);
            View indicator = view.findViewById(R.id.indicator);
            title.setText(tabs[i]);
            title.setTextColor(unselectedColor);
            indicator.setVisibility(View.INVISIBLE);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tab 0 is usually selected already, and then select() fires no onTabSelected. The direct
        // showFragment and updateTabView calls cover that case.
        tabLayout.getTabAt(defaultSelectIndex).select();
        showFragment(defaultSelectIndex);
        updateTabView(tabLayout.getTabAt(defaultSelectIndex), true);

        setCommonLineVisible(false);
    }

    /**
     * Maps 0, 1 and 2 to themselves; any other index gives category 0.
     */
    private Integer getCategoryForTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
            default:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
        }
    }

    private void showFragment(int index) {
        if (fragments[index] == null) {
            // The tab's category is passed to newInstance as a one-element array.
            fragments[index] = ServiceMessageFragment.newInstance(new int[]{getCategoryForTab(index)});
        }
        android.app.FragmentManager fg = getFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            // Each hide is executed at once, so isHidden and isAdded give current answers in the
            // checks that follow.
            if (i != index && fragments[i] != null && !fragments[i].isHidden()) {
                fg.beginTransaction().hide(fragments[i]).commitAllowingStateLoss();
                fg.executePendingTransactions();
            }
        }
        if (!fragments[index].isAdded()) {

            // The tag is the fragment class's simple name followed by the index, which is the tag
            // removeFragments looks up.
            fg.beginTransaction().add(R.id.charging_fl_frag_container, fragments[index],
                    ServiceMessageFragment.class.getSimpleName() + index).commitAllowingStateLoss();
            fg.executePendingTransactions();
        }
        if (fragments[index].isHidden()) {
            fg.beginTransaction().show(fragments[index]).commitAllowingStateLoss();
            fg.executePendingTransactions();
        }
    }

    private void removeFragments() {
        android.app.FragmentManager fg = getFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fg.findFragmentByTag(ServiceMessageFragment.class.getSimpleName() + i);
            if (fragment != null) {
                fg.beginTransaction().remove(fragment).commitAllowingStateLoss();
                fg.executePendingTransactions();
            }
            // The slot is cleared even when no tagged fragment was found, so the next showFragment
            // builds a new instance.
            fragments[i] = null;
        }
    }

}
