/*
 * Opens the lock settings screen: an optional place list is read from the intent and handed to
 * LockVm together with the base class's loading callbacks, and then the view model is bound and
 * the title set.
 */
package com.valsalin.hoocharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.LockActivityBinding;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlace;
import com.valsalin.hoocharge.viewmodel.LockVm;

import java.util.ArrayList;

public class LockActitity extends CommonActivity<LockActivityBinding, LockVm> {
    private ArrayList<GroundLockPlace> lockList;

    public static void gotoLockActivity(Context context, ArrayList<GroundLockPlace> lockList) {
        Intent intent = new Intent(context, LockActitity.class);
        // A null list adds no extra, so onCreate then reads null.
        if (lockList != null) {
            intent.putParcelableArrayListExtra("extra_lock_list", lockList);
        }
        context.startActivity(intent);
    }

    private void initTitle() {
        setCommonTitle("地锁设置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding2 = DataBindingUtil.setContentView(this, R.layout.lock_activity);

        try {
            // Any exception while reading the extra is swallowed, and lockList stays null, which
            // LockVm receives as is.
            lockList = getIntent().getParcelableArrayListExtra("extra_lock_list");
        } catch (Exception e) {
        }

        viewModel2 = new LockVm(lockList, this, createShowLoadingCallback(), createHideLoadingCallback());

        binding2.setViewModel(viewModel2);
        initTitle();
    }
}
