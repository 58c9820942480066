/*
 * Launch screen that closes at once if another app screen already exists. Otherwise it sizes a
 * WelcomeVm to the screen height minus the navigation bar. It wires three property callbacks so
 * the view model can open an activity, open a web page along with a MainTabActivity intent, or
 * show the default picture. The view model is started only after the user agreement is accepted,
 * and a dialog asks first when it has not been. The callbacks are removed in onDestroy.
 */
package com.valsalin.hoocharge.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.databinding.WelcomeActivityBinding;
import com.valsalin.hoocharge.support.AppStateManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.PhoneInfoUtils;
import com.valsalin.hoocharge.viewmodel.WelcomeVm;

public class WelcomeActivity extends BaseActivity<WelcomeActivityBinding, WelcomeVm> {

    private Observable.OnPropertyChangedCallback goToActivityCallback;

    private Observable.OnPropertyChangedCallback defaultPicCallback;

    /**
     * Must run before viewModel.init, so changes the view model makes while starting reach these
     * callbacks.
     */
    private void observeViewModel() {

        // 跳转到其他页面
        //noinspection unchecked
        goToActivityCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opens whatever class the view model placed in ofGoToActivity; finish removes the
                // welcome screen from the back stack.
                @SuppressWarnings("rawtypes") Class goToActivity = viewModel.ofGoToActivity.get();
                Intent intent = new Intent(WelcomeActivity.this, goToActivity);
                startActivity(intent);
                finish();
            }
        };
        viewModel.ofGoToActivity.addOnPropertyChangedCallback(goToActivityCallback);

        redirectCallback = new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Hands the redirect value and a MainTabActivity intent to WebActHelper, then
                // closes this screen.
                WebActHelper.goToWebViewWithIntents(WelcomeActivity.this, viewModel.ofRedirect.get(),
                        new Intent(WelcomeActivity.this, MainTabActivity.class));
                finish();
            }
        };

        viewModel.ofRedirect.addOnPropertyChangedCallback(redirectCallback);


        // 显示默认图片
        defaultPicCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a true value acts; false leaves the current background in place.
                if (viewModel.obShowDefaultPic.get()) {
                    binding.ivAd.setBackgroundResource(R.drawable.welcome);
                }
            }
        };
        viewModel.obShowDefaultPic.addOnPropertyChangedCallback(defaultPicCallback);

    }

    private Observable.OnPropertyChangedCallback redirectCallback;

    /**
     * Back is ignored, so the screen cannot be left before it routes somewhere.
     */
    @Override
    public void onBackPressed() {
        // disable back
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. When true, the method returns before creating the view or
        // view model, so viewModel stays null.
        boolean home = MyScreenManager.getInstance().hasAnyActivity();
        super.onCreate(savedInstanceState);
        // Another screen of the app is already open: close the welcome screen
        if (home) {
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.welcome_activity);

        int screenWidth = PhoneInfoUtils.getScreenWidth(this);
        int screenHeight = PhoneInfoUtils.getScreenHeight(this);
        int navBarHeight = PhoneInfoUtils.getNavigationBarHeight(this);
        // The view model gets the usable height; for example, 1920 px minus a 126 px bar gives
        // 1794.
        viewModel = new WelcomeVm(screenWidth, screenHeight - navBarHeight);
        binding.setViewModel(viewModel);

        observeViewModel();

        SPData spData =new SPData();

        // If the agreement was accepted earlier, third-party setup and the view model start at
        // once.
        if(spData.isAgreeAgreement()){
            AppStateManager.getInstance().initThirdPart(getApplicationContext());
            viewModel.init();
        }else {
            // Shows the bundled welcome image while the dialog is up; the cast requires that
            // drawable to be a bitmap.
            final Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.welcome)).getBitmap();
            viewModel.ofADPic.set(bm);
            CommonDialog.showUserAgreementDialog(this, new CommonDialog.UserAgreementCallBack() {
                @Override
                public void onAgree() {
                    AppStateManager.getInstance().initThirdPart(getApplicationContext());
                    viewModel.init();
                    SPData spData = new SPData();
                    spData.setAgreeAgreement();
                }

                @Override
                public void onRefuse() {
                    // Refusing ends the whole process.
                    System.exit(0);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // viewModel is null when onCreate finished early because another screen was open.
        if (viewModel != null) {
            viewModel.ofGoToActivity.removeOnPropertyChangedCallback(goToActivityCallback);
            viewModel.ofRedirect.removeOnPropertyChangedCallback(redirectCallback);
            viewModel.obShowDefaultPic.removeOnPropertyChangedCallback(defaultPicCallback);
        }
        super.onDestroy();
    }
}
