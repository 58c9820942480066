/*
 * Screen for entering a new phone number. gotoModifyPhoneActivity passes a phone and a code as
 * extras, onCreate reads them back and gives them to ModifyPhoneVm, and the edit text mirrors its
 * trimmed input into ofNewPhone. The clear icon empties the field, which fires the watcher and
 * sets ofNewPhone to "".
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
import com.valsalin.hoocharge.databinding.ModifyPhoneActivityBinding;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.viewmodel.user.ModifyPhoneVm;

public class ModifyPhoneActivity extends BaseActivity<ModifyPhoneActivityBinding, ModifyPhoneVm> {
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_CODE = "extra_code";

    /**
     * Either value may be null; it is carried as is through the extras to the view model.
     */
    public static void gotoModifyPhoneActivity(Context context, String phone, String code) {
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_CODE, code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.modify_phone_activity);
        // Both start as null, so a read that throws still leaves a defined value for the view
        // model.
        String phone = null, code = null;
        try {
            phone = getIntent().getStringExtra(EXTRA_PHONE);
        } catch (Exception e) {
        }
        try {
            code = getIntent().getStringExtra(EXTRA_CODE);
        } catch (Exception e) {
        }
        // The view model is built before the watcher is added, since the watcher writes into it.
        viewModel = new ModifyPhoneVm(this, phone, code, createShowLoadingCallback(), createHideLoadingCallback());
        binding.setViewModel(viewModel);

        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.ofNewPhone.set(s.toString().trim());
            }
        });

        binding.ivClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etPhone.setText("");
            }
        });

    }
}
