/*
 * Phone-entry step hosted in UserLoginRegActivity. The next button passes the trimmed phone to the
 * view model's checkPhone, and when the view model sets mOfGotoFragment, this fragment asks the
 * host activity to show that fragment in the container. Editing the phone clears mObSignVisiable
 * again. The host must be both a CommonActivity and a UserLoginRegActivity, as the casts require.
 */
package com.valsalin.hoocharge.ui.user;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.UserOneKeyLoginFragmentBinding;
import com.valsalin.hoocharge.ui.BaseFragment;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.viewmodel.user.UserOneKeyLoginVm;

public class UserOneKeyLoginFragment extends BaseFragment<UserOneKeyLoginFragmentBinding, UserOneKeyLoginVm> {

    private void setupViews() {
        ((CommonActivity)getActivity()).setCommonLineVisible(false);
        ((CommonActivity)getActivity()).setCommonRightText(null);
        // The callback fires on every change of mOfGotoFragment and passes the new value straight
        // to the host without a null check.
        viewModel.mOfGotoFragment.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Fragment fragment = viewModel.mOfGotoFragment.get();
                ((UserLoginRegActivity)getActivity()).goToNextFragment(R.id.user_fragment_container, fragment);
            }
        });
        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String etPhon = binding.etPhone.getText().toString().trim();
                viewModel.checkPhone(etPhon);
            }
        });
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the flag, so whatever state checkPhone set for it is dropped
                // once the phone changes.
                viewModel.mObSignVisiable.set(false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews needs both the binding and the view model, so it runs only after they are
        // created here, while the fragment is attached to its activity.
        binding = DataBindingUtil.inflate(inflater, R.layout.user_one_key_login_fragment, container, false);
        viewModel = new UserOneKeyLoginVm();
        binding.setVm(viewModel);
        setupViews();
        return binding.getRoot();
    }
}
