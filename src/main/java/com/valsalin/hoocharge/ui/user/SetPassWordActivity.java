/*
 * Screen where the user sets a password and then confirms it. gotoSetPasswordActivity starts it
 * with a phone number, a code and an action as intent extras. onCreate reads those extras, builds
 * a SetPasswordVm with the loading callbacks and binds it to the layout. Text watchers copy the
 * trimmed text of both fields into the view model's observable fields, and the clear icons empty
 * the fields.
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
import com.valsalin.hoocharge.databinding.SetPassWordActivityBinding;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.viewmodel.user.SetPasswordVm;

/**
 * @Package com.valsalin.hoocharge.ui.user.SetPassWordActivity
 * @Description: 设置密码界面
 */
public class SetPassWordActivity extends BaseActivity<SetPassWordActivityBinding,SetPasswordVm> {
    /**
     * These keys are shared by gotoSetPasswordActivity, which writes the extras, and onCreate,
     * which reads them back.
     */
    public static final String EXTRA_CODE  = "extra_code";
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_ACTION = "extra_action";



    /**
     * Any of phone, code or action may be null; onCreate passes them on unchanged.
     */
    public static void gotoSetPasswordActivity(Context context, String phone, String code, String action){
        Intent intent =  new Intent(context,SetPassWordActivity.class);
        intent.putExtra(EXTRA_PHONE,phone);
        intent.putExtra(EXTRA_CODE,code);
        intent.putExtra(EXTRA_ACTION,action);
        context.startActivity(intent);
    }

    private void bindListeners() {
        binding.etSetPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The view model receives the trimmed text, so " ab " is stored as "ab".
                viewModel.ofSetPassword.set(editable.toString().trim());

            }
        });

        binding.etConfrimPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.ofConfrimPassword.set(editable.toString().trim());

            }
        });

        binding.ivClearSetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, so the view model's field also becomes
                // "".
                binding.etSetPassword.setText("");
            }
        });

        binding.ivClearConfrimPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etConfrimPassword.setText("");
            }
        });



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before bindListeners, which reaches the views through it.
        binding = DataBindingUtil.setContentView(this,R.layout.set_pass_word_activity);
        String code = null;
        String phone = null;
        String action =null;
        try {
            code = getIntent().getStringExtra(EXTRA_CODE);
            phone = getIntent().getStringExtra(EXTRA_PHONE);
            action = getIntent().getStringExtra(EXTRA_ACTION);
        } catch (Exception e) {

        }
        // Extras that are missing or unreadable reach the view model as null.
        viewModel =  new SetPasswordVm(this.createShowLoadingCallback(),this.createHideLoadingCallback(),this,phone,code,action);
        binding.setViewModel(viewModel);
        bindListeners();
    }

}
