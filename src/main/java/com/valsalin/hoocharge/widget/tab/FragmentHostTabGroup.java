package com.valsalin.hoocharge.widget.tab;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab group whose pages are fragments of the hosting FragmentActivity, shown one at a time in the
 * container set by setup (@android:id/tabcontent by default, added above the bar when the layout
 * has none). A tab's fragment is made when the tab is first shown, or at once with
 * addTabInadvanceLoad; later switches only hide and show.
 */
public class FragmentHostTabGroup extends BaseTabGroup {
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<Bundle> fragmentArgs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private int containerId;

    public FragmentHostTabGroup(Context context) {
        super(context);
    }

    public FragmentHostTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param containerId id of the fragments' container in this group, 0 for @android:id/tabcontent
     */
    public void setup(int containerId) {
        this.containerId = containerId == 0 ? android.R.id.tabcontent : containerId;
        if (findViewById(this.containerId) == null) {
            FrameLayout content = new FrameLayout(getContext());
            content.setId(this.containerId);
            addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void addTab(Class<? extends Fragment> fragmentClass, Bundle args) {
        fragmentClasses.add(fragmentClass);
        fragmentArgs.add(args);
        fragments.add(null);
    }

    /**
     * Adds a tab whose fragment is made and attached hidden now, so its page loads before it is shown.
     */
    public void addTabInadvanceLoad(Class<? extends Fragment> fragmentClass, Bundle args) {
        addTab(fragmentClass, args);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(createFragment(fragments.size() - 1, ft));
        ft.commitNowAllowingStateLoss();
    }

    /**
     * The fragments by tab position; a tab not shown yet holds null.
     */
    public List<Fragment> getAllFragments() {
        return fragments;
    }

    @Override
    protected void onTabSelected(int oldPosition, int newPosition) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (oldPosition >= 0 && fragments.get(oldPosition) != null) {
            ft.hide(fragments.get(oldPosition));
        }
        // Pages the manager restored after a recreation stay hidden until their tab is selected.
        for (int i = 0; oldPosition < 0 && i < fragments.size(); i++) {
            Fragment restored = getFragmentManager().findFragmentByTag("tab" + i);
            if (i != newPosition && restored != null) {
                ft.hide(restored);
            }
        }
        Fragment fragment = fragments.get(newPosition);
        if (fragment == null) {
            createFragment(newPosition, ft);
        } else {
            ft.show(fragment);
        }
        ft.commitNowAllowingStateLoss();
    }

    private Fragment createFragment(int position, FragmentTransaction ft) {
        FragmentManager manager = getFragmentManager();
        Fragment fragment = manager.findFragmentByTag("tab" + position);
        if (fragment != null) {
            ft.show(fragment);
        } else {
            fragment = manager.getFragmentFactory().instantiate(getContext().getClassLoader(),
                    fragmentClasses.get(position).getName());
            fragment.setArguments(fragmentArgs.get(position));
            ft.add(containerId, fragment, "tab" + position);
        }
        fragments.set(position, fragment);
        return fragment;
    }

    private FragmentManager getFragmentManager() {
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }
}
