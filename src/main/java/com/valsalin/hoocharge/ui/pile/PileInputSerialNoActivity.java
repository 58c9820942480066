/*
 * A screen for entering a pile serial number digit by digit through a hidden EditText, etHolder,
 * placed behind the visible digit boxes. Each typed digit is forwarded to the view model's input,
 * and backspace goes to delete. When the view model sets ofPid to a non-empty value, the activity
 * opens charge confirmation and finishes. It also toggles the camera torch and links to guide and
 * repair web pages. onDestroy removes its property callbacks and turns the torch off.
 */
package com.valsalin.hoocharge.ui.pile;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.PileInputSerialNoActivityBinding;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.viewmodel.pile.PileInputSerialNoVm;

/**
 * Description ： 输入桩编码
 */
public class PileInputSerialNoActivity extends CommonActivity<PileInputSerialNoActivityBinding, PileInputSerialNoVm> {
    /**
     * Both callbacks are kept as fields so that onDestroy can remove exactly these instances from
     * the view model's observables.
     */
    private Observable.OnPropertyChangedCallback pidChangedCallback;
    private Observable.OnPropertyChangedCallback hideKeyboardCallback;

    private void goToChargeConfirm() {
        String pid = viewModel.ofPid.get();
        // A null or empty pid is ignored; otherwise finish removes this screen once confirmation
        // opens.
        if (!TextUtils.isEmpty(pid)) {
            ChargeConfirmActivity.startChargeConfirmActivity(PileInputSerialNoActivity.this, pid);
            finish();
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.etHolder.getWindowToken(), 0);
        // Clearing the holder makes the watcher see an empty string, so nothing is forwarded to
        // the view model.
        binding.etHolder.setText("");
    }

    private View.OnClickListener serialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSoftKeyboard();
        }
    };

    private void initViews() {

        int childCount = binding.pileLlSerialContainer.getChildCount();
        // Tapping any child of the serial container refocuses the hidden field and reopens the
        // keyboard.
        for (int i = 0; i < childCount; i++) {
            binding.pileLlSerialContainer.getChildAt(i).setOnClickListener(serialClickListener);
        }

        binding.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
            }
        });

        hideKeyboardCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                hideSoftKeyboard();
            }
        };
        viewModel.obHideSoftKeyboard.addOnPropertyChangedCallback(hideKeyboardCallback);

        pidChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                goToChargeConfirm();
            }
        };
        viewModel.ofPid.addOnPropertyChangedCallback(pidChangedCallback);

        binding.tvSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //桩编码外链
                WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://h5.charging.example/v3/static/chargeGuide.html"));
            }
        });

        // The torch flag and icon are reset to off each time the views are built.
        lightOn = false;
        binding.ivLight.setImageResource(R.drawable.serial_close_light);
        binding.ivLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeLight updates lightOn only after setTorchMode succeeds, so the icon below
                // matches the torch's actual state; below API 23 the flag never changes.
                changeLight(!lightOn);

                if (lightOn) {
                    binding.ivLight.setImageResource(R.drawable.serial_open_light);
                    binding.ivLightAction.setText("关灯");
                } else {
                    binding.ivLight.setImageResource(R.drawable.serial_close_light);
                    binding.ivLightAction.setText("开灯");
                }
            }
        });

        binding.ivRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null last serial number or time becomes an empty string, so the query never
                // contains the text "null".
                String serialNo = viewModel.mLastSerialNo == null ? "" : viewModel.mLastSerialNo;
                String time = viewModel.mLastTime == null ? "" : viewModel.mLastTime;
                String url = WebActHelper.setHeadHide("https://h5.charging.example/v3/repair/index.html");

                url += "&feedbackEntrance=2&pileSerialNo="+serialNo+"&handleTime="+time;
                WebActHelper.goToWebView(v.getContext(), url);
            }
        });

        binding.etHolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the last character of the trimmed text is checked, and it is forwarded only
                // if it is a single digit 0–9. Example: holder "123" sends "3", while holder "12a"
                // sends nothing.
                String newString = s.toString().trim();

                if (newString.length() > 0) {
                    char c = newString.substring(newString.length() - 1).charAt(0);
                    String addString = String.valueOf(c);
                    if (addString.matches("^[0-9]$")) {
                        viewModel.input(addString);
                    }
                }
            }
        });
        binding.etHolder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //退格键
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // DEL is consumed for both key-down and key-up, but delete runs only on
                    // key-down, so one press removes one digit; returning true also stops the
                    // holder editing its own text.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        viewModel.delete();
                    }
                    return true;
                }

                return false;
            }
        });

        showSoftKeyboard();
    }

    private void showSoftKeyboard() {
        binding.etHolder.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(binding.etHolder, InputMethodManager.SHOW_IMPLICIT);
    }

    private boolean lightOn = false;

    /**
     * 打开关闭闪光灯
     */
    public void changeLight(boolean open) {
        try {
            // setTorchMode needs API 23. The first id in the camera list is used; an empty list
            // throws, and the outer catch ignores it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                try {
                    //取第一个摄像头
                    String cameraId = manager.getCameraIdList()[0];
                    manager.setTorchMode(cameraId, open);
                    lightOn = open;
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }/*Android 6.0 及以上开启/关闭闪光灯*/
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding and the view model must both exist before initViews, which reads both.
        binding = DataBindingUtil.setContentView(this, R.layout.pile_input_serial_no_activity);
        viewModel = new PileInputSerialNoVm(this, createShowLoadingCallback(), createHideLoadingCallback());
        binding.setVm(viewModel);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Removing the callbacks stops a late ofPid change from starting confirmation after this
        // screen is destroyed.
        viewModel.ofPid.removeOnPropertyChangedCallback(pidChangedCallback);
        viewModel.obHideSoftKeyboard.removeOnPropertyChangedCallback(hideKeyboardCallback);

        //退出页面关闭手电灯
        changeLight(false);

        super.onDestroy();
    }

    /**
     * 上报充电路径埋点
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, so returning to this screen counts again.
        ZhugeUtils.reportChargeRoute("充电编码页");
    }
}
