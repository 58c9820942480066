package com.valsalin.hoocharge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout of the app (src/main/res/layout) and, for a binding layout (root tag
 * "layout/<name>_0"), makes its binding through DataBindingUtil: a view class that cannot be built
 * from XML, or a view that a binding maps (binding_N tag or id) that is missing or of another type,
 * fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithItsBinding() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        String[] files = new File("src/main/res/layout").list();
        assertNotNull(files);
        List<String> failures = new ArrayList<>();
        for (String file : files) {
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                int id = R.layout.class.getField(name).getInt(null);
                View root = inflater.inflate(id, new FrameLayout(activity), false);
                if (String.valueOf(root.getTag()).equals("layout/" + name + "_0")) {
                    assertNotNull(name, DataBindingUtil.bind(root));
                }
            } catch (Throwable t) {
                failures.add(name + ": " + t);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
