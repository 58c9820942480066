/*
 * Screen for setting a new password, backed by ModifyPasswordVm through data binding. Three edit
 * texts, for the new, confirmation and old password, each push their trimmed text into a matching
 * observable field after every change; the flow runs one way, from view to view model. Each clear
 * icon empties its field with setText, which fires the same watcher, so the view model value
 * becomes empty too.
 */
package com.valsalin.hoocharge.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.ModifyPassWordActivityBinding;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.viewmodel.user.ModifyPasswordVm;

/**
 * 设置新密码
 */
public class ModifyPassWordActivity extends BaseActivity<ModifyPassWordActivityBinding, ModifyPasswordVm> {

    public static void gotoModifyPassWordActivity(Context context) {
        Intent intent = new Intent(context, ModifyPassWordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.modify_pass_word_activity);
        // The view model receives this activity and the loading callbacks created by BaseActivity.
        this.viewModel = new ModifyPasswordVm(this, createShowLoadingCallback(), createHideLoadingCallback());
        this.binding.setViewModel(viewModel);
        // Listeners are bound after binding and viewModel are set, since the watchers use both.
        bindListeners();
    }

    private void bindListeners() {
        binding.etSetPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed before storing: typing " abc " gives the view model "abc" while the
                // field still shows the spaces.
                viewModel.ofSetPassword.set(s.toString().trim());
            }
        });
        binding.etConfrimPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                viewModel.ofConfrimPassword.set(s.toString().trim());
            }
        });
        binding.etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The old password is trimmed the same way, so leading or trailing spaces in any
                // of the three fields never reach the view model.
                viewModel.ofOldPassword.set(s.toString().trim());
            }
        });


        binding.ivClearSetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") triggers afterTextChanged, so ofSetPassword is set to "" as well.
                binding.etSetPassword.setText("");
            }
        });
        binding.ivClearConfrimPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etConfrimPassword.setText("");
            }
        });
        binding.ivClearOldPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etOldPassword.setText("");
            }
        });
    }
}
