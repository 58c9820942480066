/*
 * Shows the two lists of move-car records as two tabs, each backed by its own
 * MoveCarRecordFragment. Tab 0 gets a fragment created with newInstance(true) and tab 1 one
 * created with newInstance(false). onCreate inflates the layout and calls initTabs. initTabs first
 * removes any fragments the FragmentManager already holds under the per-index tags, then styles
 * the tabs' custom views and registers a listener that calls showFragment and updateTabStyle.
 * Finally it opens tab 0. showFragment hides every other fragment, then adds the target if needed
 * and shows it.
 */
package com.valsalin.hoocharge.ui.movecar;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.ui.CommonActivity;

/**移车记录
 */
public class MoveCarRecordActivity extends CommonActivity {

    /**
     * Slot i holds the fragment for tab i and stays null until that tab is first shown.
     * removeFragments resets both slots.
     */
    private MoveCarRecordFragment[] fragments = new MoveCarRecordFragment[2];
    /**
     * Cached by initTabs before any call to updateTabStyle, which reads them.
     */
    private int grayColor, yellowColor;

    public MoveCarRecordActivity() {
        super(MoveCarRecordActivity.class.getSimpleName(), R.string.move_car_record_title);
    }

    /**显示某个Fragment
     * @param index 索引
     */
    private void showFragment(int index) {
        // Creates the fragment lazily on the first visit; index must be 0 or 1, or the array
        // access throws.
        MoveCarRecordFragment fragment = fragments[index];
        if (fragment == null) {
            fragment = MoveCarRecordFragment.newInstance(index != 1);
            fragments[index] = fragment;
        }
        FragmentManager fm = getFragmentManager();

        //隐藏其它Fragment
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                if (!fragments[i].isHidden()) {
                    // Each transaction runs at once through executePendingTransactions, so the
                    // later isAdded and isHidden checks see its effect; commitAllowingStateLoss
                    // lets the change go through even after the activity state has been saved.
                    fm.beginTransaction().hide(fragments[i]).commitAllowingStateLoss();
                    fm.executePendingTransactions();
                }
            }
        }

        //添加目标Fragment
        if (!fragments[index].isAdded()) {
            FragmentTransaction transaction = fm.beginTransaction();
            // The tag is the class simple name plus the index, such as MoveCarRecordFragment1,
            // which is the same tag removeFragments looks up.
            transaction.add(R.id.fl_frag_container, fragments[index], MoveCarRecordFragment.class.getSimpleName() + index).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

        //显示目标Fragment
        if (fragments[index].isHidden()) {
            fm.beginTransaction().show(fragments[index]).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    private void initTabs() {
        // Clears fragments that the FragmentManager re-created under these tags, for example after
        // the activity is recreated, so the empty slots below do not leave orphan fragments in the
        // container.
        removeFragments();

        TabLayout tabLayout = findViewById(R.id.tl_navigation);
        String[] titles = new String[]{getString(R.string.move_car_from_me), getString(R.string.move_car_to_me)};
        grayColor = ContextCompat.getColor(this, R.color.text_gray);
        yellowColor = ContextCompat.getColor(this, R.color.text_yellow);
        for (int i = 0; i < titles.length; i++) {
            // Assumes each tab in the layout has a custom view containing tv_title and indicator;
            // otherwise this throws a NullPointerException.
            View customView = tabLayout.getTabAt(i).getCustomView();
            TextView tvTitle = customView.findViewById(R.id.tv_title);
            View indicator = customView.findViewById(R.id.indicator);
            tvTitle.setText(titles[i]);
            tvTitle.setTextColor(grayColor);
            indicator.setVisibility(View.INVISIBLE);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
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
        // showFragment and updateTabStyle are also called directly, in case selecting an
        // already-selected tab does not reach onTabSelected; if it does, the second showFragment
        // call finds the fragment added and visible and does nothing.
        tabLayout.getTabAt(0).select();
        showFragment(0);
        updateTabStyle(tabLayout.getTabAt(0), true);
        setCommonLineVisible(false);
    }

    /**
     * Selected tabs get yellow bold text and a visible indicator; unselected tabs get gray plain
     * text and an invisible indicator, which still takes up its layout space.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isCheck) {
        View customView = tab.getCustomView();
        TextView tvTitle = customView.findViewById(R.id.tv_title);
        View indicator = customView.findViewById(R.id.indicator);
        if (isCheck) {
            tvTitle.setTextColor(yellowColor);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            indicator.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(grayColor);
            tvTitle.setTypeface(Typeface.DEFAULT);
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    private void removeFragments() {
        FragmentManager fm = getFragmentManager();
        // Every slot is set to null even when no fragment carries that tag, so showFragment will
        // create fresh instances.
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fm.findFragmentByTag(MoveCarRecordFragment.class.getSimpleName() + i);
            if (fragment != null) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            fragments[i] = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.move_car_record_activity);
        initTabs();
    }
}
