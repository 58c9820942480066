/*
 * Shows a QR scanner with an ad banner and three buttons, and leaves the screen when the view
 * model signals an outcome. launch starts it with the mode flag. onCreate builds PileScanVm and a
 * CaptureFragment with that flag. setupObservers then wires the clicks, the permission requests
 * and one callback per observable field of viewModel. Each callback navigates and finishes,
 * returns a result, re-enables scanning or uploads the location. Permission replies decide whether
 * the album opens, the scanner fragment is rebuilt or a dialog closes the screen.
 */
package com.valsalin.hoocharge.ui.pile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.google.zxing.client.android.CaptureFragment;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.databinding.PileInputSerialNoActivityBinding;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.statistics.StatisticsEventEnum;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.ui.common.AlbumHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.LocationCollectUtils;
import com.valsalin.hoocharge.util.PermissionUtils;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.viewmodel.pile.PileScanVm;
import com.valsalin.hoocharge.widget.banner.AutoFlingPagerAdapter;
import com.valsalin.hoocharge.widget.banner.Banner;
import com.valsalin.hoocharge.widget.banner.SimpleBannerAdapter;
import com.zhuge.analysis.stat.ZhugeioInstrumented;
import com.zhuge.analysis.util.AutoTrackHelper;

import java.util.List;

/**
 * Scan screen that hosts a CaptureFragment and reacts to observable fields on viewModel by navigating or
 * finishing. It runs in charge mode (scanToCharge true) or in result mode, where the scanned pid
 * goes back to the caller as the extra "result".
 */
public class PileScanActivity extends BaseActivity<PileInputSerialNoActivityBinding,PileScanVm> {

    private static final String TAG = PileScanActivity.class.getSimpleName();

    /**
     * Read from the "scanToCharge" extra in onCreate, defaulting to true when the extra is absent,
     * and passed to every CaptureFragment this screen creates.
     */
    boolean scanToCharge;

    /**
     * Replaced when the camera permission is granted, so enableScan reaches the fragment that is
     * currently in the container.
     */
    private CaptureFragment captureFragment;

    private Observable.OnPropertyChangedCallback canScanCallback;
    private Observable.OnPropertyChangedCallback goToInputPidCallback;
    private Observable.OnPropertyChangedCallback pileCallback;
    private Observable.OnPropertyChangedCallback repairCallback;
    private Observable.OnPropertyChangedCallback pidCallback;

    public PileScanActivity() {
        super(TAG);
    }

    /**
     * Charge mode passes no request code, so the screen is started without expecting a result.
     */
    public static void openForCharge(Context context) {
        launch(context, true, null);
    }

    /**
     * With an Activity context and a non-null requestCode, the caller receives the scanned pid in
     * onActivityResult. A null code or a non-Activity context starts the screen with no result.
     */
    public static void openForResult(Context context, Integer requestCode) {
        launch(context, false, requestCode);
    }

    /**
     * The callback also fires when ofPile changes to null, and the null check keeps the screen
     * open in that case. A non-null pile opens its detail screen and this one finishes.
     */
    private void goToPileDetail() {
        if(null != viewModel.ofPile.get()) {
            PileDetailActivity.goToPileDetailActivity(this, viewModel.ofPile.get());
            finish();
        }
    }

    /**
     * Fires on any change of obGoToInputPid, including a change to false. Only a true value
     * switches to manual serial number entry and closes the scanner.
     */
    private void goToInputPid() {
        if(viewModel.obGoToInputPid.get()) {
            startActivity(new Intent(this, PileInputSerialNoActivity.class));
            finish();
        }
    }
    /**
     * One listener serves the back, album and customer service buttons. Ids outside the switch
     * still reach the tracking call after it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        @ZhugeioInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.charging_iv_back:
                    finish();
                    break;
                case R.id.charging_iv_album:
                    // Opens the album only when the read permission is already held. Otherwise the
                    // request goes out with code 2, and onRequestPermissionsResult opens the album
                    // once it is granted. The statistics event is logged either way.
                    if (PermissionManager.checkAndRequestPermission(PileScanActivity.this, "android.permission.READ_EXTERNAL_STORAGE", 59, 2)) {
                        AlbumHelper.open(PileScanActivity.this, getString(R.string.charging_choose_qr_code_img));
                    }
                    StatisticsUtils.onEvent(StatisticsEventEnum.CHARGE_PART_CLICK_CHARGE_PHOTO);
                    break;
                case R.id.message_iv_customer:
                    // Opens the customer service page in a web view, passing the address through
                    // setHeadHide so its header is hidden.
                    WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://web.charging.example/v3/customer.html"));
                    break;

            }
            // Records the click with the analytics helper after every branch, including back,
            // which has already called finish.
            AutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void setupObservers() {
        int[] viewIds = {R.id.charging_iv_back,R.id.charging_iv_album,R.id.message_iv_customer};
        for(int id : viewIds) {
            findViewById(id).setOnClickListener(clickListener);
        }

        // The camera request uses code 1. A grant rebuilds the scanner fragment in
        // onRequestPermissionsResult, and a denial shows a dialog that closes the screen.
        PermissionManager.checkAndRequestPermission(this, "android.permission.CAMERA", 26, 1);
        // Callbacks are kept in fields so onDestroy can remove them from viewModel.
        canScanCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of obCanScanQrCode re-arms the current fragment, whatever the new
                // value is.
                enableScan();
            }
        };
        viewModel.obCanScanQrCode.addOnPropertyChangedCallback(canScanCallback);

        goToInputPidCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                goToInputPid();
            }
        };
        viewModel.obGoToInputPid.addOnPropertyChangedCallback(goToInputPidCallback);

        pileCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                goToPileDetail();
            }
        };
        viewModel.ofPile.addOnPropertyChangedCallback(pileCallback);

        repairCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of obGoToRepair opens the lock repair page with its header hidden and
                // closes the scanner.
                WebActHelper.goToWebView(PileScanActivity.this, WebActHelper.setHeadHide("https://web.charging.example/views/webview/v2/lockRepair.html"));
                finish();
            }
        };
        viewModel.obGoToRepair.addOnPropertyChangedCallback(repairCallback);

        // Result mode path: any change of ofPid returns its value under the extra "result" with
        // RESULT_OK, then finishes the screen.
        pidCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Intent intent = new Intent();
                intent.putExtra("result", viewModel.ofPid.get());
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        viewModel.ofPid.addOnPropertyChangedCallback(pidCallback);

        viewModel.odPlaceId.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each change of odPlaceId uploads the location tagged "scan", with the place id
                // converted to text by String.valueOf.
                LocationCollectUtils.uploadLocation(PileScanActivity.this, "scan", String.valueOf(viewModel.odPlaceId.get()));
            }
        });

        Banner banner = findViewById(R.id.banner);
        banner.setScale(0.2172702f);
        // When no local ad data exists, the banner keeps the visibility the layout gave it. With
        // data, the scan page entries are filtered and the banner is shown only if at least one
        // remains.
        if (AdUtils.getDataFromLocal() != null) {
            List<AdEntity.CommonBean> datas = AdUtils.filterBannerData(AdUtils.getDataFromLocal().getBanner(), AdUtils.AdEnum.SCAN_PAGE.eventName);
            if (datas != null && datas.size() > 0) {
                AutoFlingPagerAdapter<AdEntity.CommonBean> adapter = new SimpleBannerAdapter();
                banner.setAdapter(adapter);
                adapter.setData(datas);
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发起二维码扫描查找充电站
     */
    private static void launch(Context context, boolean scanToCharge, Integer requestCode) {
        Intent intent = new Intent(context, PileScanActivity.class);
        intent.putExtra("scanToCharge", scanToCharge);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        boolean not_activity_ctx = !(context instanceof Activity);
        if(not_activity_ctx) {
            // 不会返回值
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // For example, openForResult(activity, 5) reaches startActivityForResult with code 5.
        // openForResult(applicationContext, 5) falls through to startActivity with the new-task
        // flag set.
        if(requestCode != null && !not_activity_ctx) {
            // 如果不是从Activity中进入，不期望返回值
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        else {
            context.startActivity(intent);
        }
    }


    /**
     * Does nothing while captureFragment is null; otherwise it lets the current fragment scan
     * again.
     */
    private void enableScan() {
        if (null != captureFragment) {
            captureFragment.setCanScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach viewModel only when canOperateUi() allows it.
        if(canOperateUi()) {
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.pile_scan_activity);

        Intent intent = getIntent();
        // Defaults to true, so a plain intent without the extra opens charge mode.
        scanToCharge = intent.getBooleanExtra("scanToCharge", true);
        // viewModel has to exist before setupObservers registers callbacks on its fields. The fragment
        // gets the same mode flag.
        viewModel = new PileScanVm(createShowLoadingCallback(), createHideLoadingCallback(), scanToCharge);

        // The first fragment is added before any camera permission answer, and setupObservers asks
        // for the permission afterwards.
        captureFragment = CaptureFragment.newInstance(scanToCharge);
        goToNextFragment(R.id.scan_fragment_container, captureFragment, false);
        setupObservers();
    }

    @Override
    protected void onDestroy() {
        // The callback fields stay null until setupObservers sets them, hence the separate checks.
        // Removing the callbacks drops viewModel's references to these inner classes, which hold
        // the activity.
        if (null != viewModel) {
            if (null != canScanCallback) {
                viewModel.obCanScanQrCode.removeOnPropertyChangedCallback(canScanCallback);
            }
            if (null != goToInputPidCallback) {
                viewModel.obGoToInputPid.removeOnPropertyChangedCallback(goToInputPidCallback);
            }
            if (null != pileCallback) {
                viewModel.ofPile.removeOnPropertyChangedCallback(pileCallback);
            }

            if (null != repairCallback) {
                viewModel.obGoToRepair.removeOnPropertyChangedCallback(repairCallback);
            }

            if (null != pidCallback) {
                viewModel.ofPid.removeOnPropertyChangedCallback(pidCallback);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasGranted = PermissionUtils.isPermissionGranted(grantResults);
        // Code 2 is the album read request from the click listener; a denial of it does nothing
        // here.
        if(requestCode == 2 && hasGranted) {
            AlbumHelper.open(PileScanActivity.this, getString(R.string.charging_choose_qr_code_img));
        }
        else if(requestCode == 1 && hasGranted){
            // The camera was just granted, so a fresh CaptureFragment replaces the one added in
            // onCreate. commitAllowingStateLoss lets the swap go through even after state has been
            // saved.
            CaptureFragment newFragment = CaptureFragment.newInstance(scanToCharge);
            getFragmentManager().beginTransaction().replace(R.id.scan_fragment_container, newFragment).commitAllowingStateLoss();
            captureFragment = newFragment;
        }
        else if(requestCode == 1 && grantResults != null && PermissionUtils.isPermissionDenied(grantResults)) {
            CommonDialog.showConfirmDialog(PileScanActivity.this, "提示",
                    "如果您需要打开扫码功能,请您在设置里面打开相机权限。", "确定", new CommonDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PileScanActivity.this.finish();
                        }
                    });
        }

    }
}
