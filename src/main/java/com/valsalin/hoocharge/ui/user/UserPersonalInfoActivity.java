/*
 * Shows and edits the signed-in user's personal details, with each tappable row routed through one
 * click listener to an edit screen, a picker or a web page. The sex and birthday pickers pass
 * their choice straight to the view model. The photo flow checks storage access, offers camera or
 * file sources, then crops the returned image in onActivityResult. The camera and crop target
 * files live on the view model so they survive the trip out to other activities. Two checkboxes
 * send plate and car-model visibility changes to the view model and flip themselves back if the
 * request fails. Certification info is fetched again on every resume and after the car screen
 * returns RESULT_OK.
 */
package com.valsalin.hoocharge.ui.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.databinding.UserPersonalInfoActivityBinding;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.model.user.UserPersonalInfoModel;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.ui.car.CarInfoActivity;
import com.valsalin.hoocharge.ui.common.AlbumHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.ChooseFileUtils;
import com.valsalin.hoocharge.util.FileUtils;
import com.valsalin.hoocharge.util.SelectImagePath;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.user.UserPersonalInfoVm;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.king.mlkit.vision.camera.util.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ Description: 个人信息
 */
public class UserPersonalInfoActivity extends CommonActivity<UserPersonalInfoActivityBinding, UserPersonalInfoVm> {

    /**
     * Passed to the base class constructor along with the title resource.
     */
    private static final String TAG = UserPersonalInfoActivity.class.getSimpleName();

    /**
     * One listener is shared by every row registered in initViews, and the view id picks the
     * action; ids not listed fall through to the empty default.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.user_ll_nick_name: // 修改昵称
                    startActivity(new Intent(UserPersonalInfoActivity.this, UserModifyNickNameActivity.class));
                    break;
                case R.id.user_ll_mobile: // 修改手机号
                    Intent it = new Intent(UserPersonalInfoActivity.this, UserModifyMobileActivity.class);
                    startActivity(it);
                    break;
                case R.id.user_ll_plate: // 车牌
                    // A plate that cannot be changed makes this row do nothing; initViews hides
                    // its arrow in the same case so the row does not look tappable.
                    if (viewModel.canModifyPlate()) {
                        // The trailing 6 matches the request code that onActivityResult treats as
                        // a reason to reload certification info after RESULT_OK.
                        CarInfoActivity.goToCarInfoActivity(UserPersonalInfoActivity.this, false, true, false,false, 6);
                    }
                    break;
                case R.id.user_ll_car_type: // 车型
                    CarInfoActivity.goToCarInfoActivity(UserPersonalInfoActivity.this, true, false, false, false, 6);
                    break;
                case R.id.ll_photo:
                    //判断是否拥有文件访问权限
                    if (Build.VERSION.SDK_INT<Build.VERSION_CODES.R) {
                        if(!PermissionUtils.checkPermission(UserPersonalInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            CommonDialog.showUserPermissionDialog(UserPersonalInfoActivity.this, "提示",
                                    "允许访问设备上的文件以完成个人信息照片上传", new CommonDialog.PermissionUserRequestCallBack() {
                                        @Override
                                        public void onAgree() {
                                            //去申请
                                            ActivityCompat.requestPermissions(UserPersonalInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    1011);
                                        }

                                        @Override
                                        public void onRefuse() {

                                        }
                                    });
                            return;
                        }
                    }else{
                        if (!Environment.isExternalStorageManager()) {
                            CommonDialog.showUserPermissionDialog(UserPersonalInfoActivity.this, "提示",
                                    "允许访问设备上的文件以完成个人信息照片上传", new CommonDialog.PermissionUserRequestCallBack() {
                                        @Override
                                        public void onAgree() {
                                            //请求访问所有文件权限
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                            // Opened with startActivity, so no result comes back
                                            // here; the user has to tap the photo row again, and
                                            // the check above then passes.
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onRefuse() {

                                        }
                                    });
                            return;
                        }
                    }
                    // 选择图片来源
                    String[] items = new String[]{getString(R.string.user_camera), getString(R.string.user_gallery)};
                    CommonDialog.OnSelectListener onSelectListener = new CommonDialog.OnSelectListener() {
                        @Override
                        public void onSelect(int[] selectedValue) {
                            // A null selection, or a screen that can no longer update its UI, ends
                            // the flow quietly.
                            if (selectedValue == null || !canOperateUi()) {
                                return;
                            }
                            // Index 0 and 1 follow the order of items, camera first, then gallery.
                            switch (selectedValue[0]) {
                                case 0: // 打开相机
                                    if(PermissionUtils.checkPermission(UserPersonalInfoActivity.this, Manifest.permission.CAMERA)){
                                        // The target file is stored on the view model so that
                                        // onActivityResult can find the captured image when
                                        // request code 4 comes back.
                                        viewModel.cameraPhotoFile = viewModel.getCameraPhotoFile();
                                        ChooseFileUtils.openCamera(UserPersonalInfoActivity.this, viewModel.cameraPhotoFile, 2, 4);
                                    }else{
                                        //去申请
                                        CommonDialog.showUserPermissionDialog(UserPersonalInfoActivity.this, "提示",
                                                "允许访问相机权限以完成个人信息照片上传", new CommonDialog.PermissionUserRequestCallBack() {
                                                    @Override
                                                    public void onAgree() {
                                                        viewModel.cameraPhotoFile = viewModel.getCameraPhotoFile();
                                                        ChooseFileUtils.openCamera(UserPersonalInfoActivity.this, viewModel.cameraPhotoFile, 2, 4);
                                                    }

                                                    @Override
                                                    public void onRefuse() {

                                                    }
                                                });
                                    }
                                    break;
                                case 1: // 打开文件管理器
                                    //判断是否拥有权限
                                    if (Build.VERSION.SDK_INT<Build.VERSION_CODES.R) {
                                        if(PermissionUtils.checkPermission(UserPersonalInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                             ChooseFileUtils.openFileChooser(UserPersonalInfoActivity.this, 3);
                                        }else{
                                            //去申请
                                            CommonDialog.showUserPermissionDialog(UserPersonalInfoActivity.this, "提示",
                                                    "允许访问设备上的文件以完成个人信息照片上传", new CommonDialog.PermissionUserRequestCallBack() {
                                                        @Override
                                                        public void onAgree() {
                                                            ChooseFileUtils.openFileChooser(UserPersonalInfoActivity.this, 3);
                                                        }

                                                        @Override
                                                        public void onRefuse() {

                                                        }
                                                    });

                                        }
                                    }else{
                                        if (Environment.isExternalStorageManager()) {
                                            ChooseFileUtils.openFileChooser(UserPersonalInfoActivity.this, 3);
                                        }else{
                                            CommonDialog.showUserPermissionDialog(UserPersonalInfoActivity.this, "提示",
                                                    "允许访问设备上的文件以完成个人信息照片上传", new CommonDialog.PermissionUserRequestCallBack() {
                                                        @Override
                                                        public void onAgree() {
                                                            //请求访问所有文件权限
                                                            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                                            startActivity(intent);
                                                        }

                                                        @Override
                                                        public void onRefuse() {

                                                        }
                                                    });
                                        }
                                    }

                                    break;
                            }
                        }
                    };
                    CommonDialog.showSingleChoiceDialog(UserPersonalInfoActivity.this, items, onSelectListener);
                    break;
                case R.id.user_ll_sex: // 修改性别
                    List<String> sexItems = new ArrayList<>();
                    sexItems.add("男");
                    sexItems.add("女");
                    OptionsPickerView<String> pvCustomOptions = new OptionsPickerBuilder(v.getContext(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // Index 0 is the first entry, 男, and maps to 1; index 1, 女, maps to 0.
                            viewModel.setSexInfo(options1 == 0 ? 1 : 0);
                        }

                    }).build();
                    pvCustomOptions.setPicker(sexItems, null, null);
                    // 弹出选择器
                    pvCustomOptions.show();
                    break;
                case R.id.user_ll_birthday: // 修改生日
                    // 时间选择器
                    new TimePickerBuilder(v.getContext(), new OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The pattern gives a four-digit year, two-digit month and two-digit
                            // day joined by hyphens, in the default locale.
                            viewModel.setBirthdayInfo(new SimpleDateFormat("yyyy-MM-dd").format(date));
                        }
                    }).build().show();
                    break;
                case R.id.user_ll_upload_certificate: // 上传证件
                    // Opens the certificate upload page with its header hidden, after tagging the
                    // address with the self-information page's statistics name.
                    WebActHelper.goToWebView(v.getContext(), 
                        WebActHelper.setHeadHide(
                            WebActHelper.addStatisticsUrl("https://web2.charging-portal.example/v3/user.html", StatisticsPageEnum.SELF_IMFORMATION_PAGE.name)
                        )
                    );
                    break;
                default:
                    break;

            }
        }
    };

    public UserPersonalInfoActivity() {
        super(TAG, R.string.user_personal_info_title);
    }

    /**
     * Must run after viewModel exists, because canModifyPlate is read here.
     */
    private void initViews() {
        if(!viewModel.canModifyPlate()){
            findViewById(R.id.iv_plate_arrow).setVisibility(View.INVISIBLE);
        }
        int[] ids = {R.id.ll_photo,R.id.user_ll_nick_name, R.id.user_ll_mobile, R.id.user_ll_car_type, R.id.user_ll_plate, R.id.user_ll_sex, R.id.user_ll_birthday, R.id.user_ll_upload_certificate};
        for (int i = 0, len = ids.length; i < len; i ++) {
            findViewById(ids[i]).setOnClickListener(clickListener);
        }

        // Checkbox states are set from the cached user before the listeners are attached, so this
        // seeding does not fire change requests. With no cached user, or with other flag values,
        // the layout's default states stay as they are.
        User user = UserMemoryCache.getInstance().getUser();
        if (user != null) {
            // A car-hide value of 1 shows the plate as not public.
            if (user.getCarHide() != null && user.getCarHide() == 1) {
                binding.userCbPublicPlate.setChecked(false);
            }
            // An auto-model-hide value of 0 shows the car type as public.
            if (user.getAutoModelHide() != null && user.getAutoModelHide() == 0) {
                binding.userCbPublicCarType.setChecked(true);
            }
        }
        binding.userCbPublicPlate.setOnCheckedChangeListener(plateCheckListener);
        binding.userCbPublicCarType.setOnCheckedChangeListener(carTypeCheckListener);
    }

    /**
     * Order matters here: the binding is created first, then the view model is built and bound,
     * initViews runs because it reads both, and viewModel.init runs last.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.user_personal_info_activity);
        viewModel = new UserPersonalInfoVm(createShowLoadingCallback(), createHideLoadingCallback(), new UserPersonalInfoModel());
        binding.setVm(viewModel);
        initViews();
        viewModel.init();
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored. A single denied
        // entry also returns without doing anything.
        if (grantResults != null && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            if (requestCode == 3) {
                ChooseFileUtils.openFileChooser(UserPersonalInfoActivity.this, 3);
            } else if (requestCode == 2) {
                viewModel.cameraPhotoFile = viewModel.getCameraPhotoFile();
                ChooseFileUtils.openCamera(UserPersonalInfoActivity.this, viewModel.cameraPhotoFile, 2, 4);
            }else if(requestCode==1011){
                // Simulates a tap on the photo row so the permission checks run again and, now
                // that access is granted, the source chooser opens.
                binding.llPhoto.callOnClick();
            }
        }
    }

    /**
     * Results fall into three branches: picks from the album, as recognised by AlbumHelper; camera
     * capture under code 4; and everything else, which goes to the view model first.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (AlbumHelper.isOpenActivityResult(requestCode)) {
            // 裁剪照片
            final Uri uri = AlbumHelper.getUriFromResult(UserPersonalInfoActivity.this, requestCode, data);
            // When the result has no URI or no resolvable path, uriForFile stays null and no crop
            // is started.
            String path = uri == null ? null : SelectImagePath.getPath(UserPersonalInfoActivity.this, uri);
            // The URI is built through FileUtils from the resolved path rather than taken from the
            // result as it is.
            Uri uriForFile = null;
            if (!StringUtils.isBlank(path)) {
                uriForFile = FileUtils.getUriForFile(UserPersonalInfoActivity.this, new File(path));
            }
            // The path is resolved before the result code is checked, but nothing happens unless
            // the pick was RESULT_OK and produced a file URI.
            if (resultCode != RESULT_OK || uriForFile == null) {
                return;
            }
            // The crop output file is stored on the view model so the crop result can be found
            // later.
            viewModel.cropPhotoFile = viewModel.getCropPhotoFile();
            ChooseFileUtils.cropPic(UserPersonalInfoActivity.this, uriForFile, viewModel.cropPhotoFile, 5, 1, 1);
        } else if (requestCode == 4) {
            // The crop starts only if the capture actually wrote the file, so a cancelled capture
            // with no file is ignored. Unlike the album branch, resultCode is not checked here.
            if (viewModel.cameraPhotoFile != null && viewModel.cameraPhotoFile.exists()) {
                // 裁剪照片
                viewModel.cropPhotoFile = viewModel.getCropPhotoFile();
                Uri uri = FileUtils.getUriForFile(UserPersonalInfoActivity.this, viewModel.cameraPhotoFile);
                ChooseFileUtils.cropPic(UserPersonalInfoActivity.this, uri, viewModel.cropPhotoFile, 5, 1, 1);
            }
        }else {
            // 其它结果交由 ViewModel 处理
            if(viewModel.onActivityResult(requestCode,resultCode,data)){
                return;
            }
            if (resultCode == RESULT_OK) {
                // 刷新认证信息
                if (requestCode == 6 || requestCode == 7) {
                    viewModel.getCertificationInfo();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the nickname, mobile or web
        // screens, so the displayed certification state is reloaded each time.
        viewModel.getCertificationInfo();
    }

    // 隐藏车牌
    private CompoundButton.OnCheckedChangeListener plateCheckListener = new CompoundButton.OnCheckedChangeListener() {

        // Checked means the plate is public, so the hide flag sent is the inverse of isChecked.
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // The loading dialog is dismissed in onComplete and onError. onNext ignores the
            // response, so success shows up only as completion.
            final DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
                @Override public void onComplete() {
                    removeDisposable(this);
                    dismissLoadingDialog();
                }

                @Override public void onError(@NonNull Throwable e) {
                    removeDisposable(this);
                    // 还原
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(plateCheckListener);
                    dismissLoadingDialog();
                    // Only HoochargeException messages are shown; any other error reverts the box
                    // with no message.
                    if(e instanceof HoochargeException){ // 自定义异常类
                        showToast(e.getMessage());
                    }
                }

                @Override
                public void onNext(@NonNull BaseResponse baseResponse) {
                    // do nothing
                }
            };
            showLoadingDialog();
            // Results are delivered on the main thread so that the checkbox and dialog calls in
            // the observer run on the UI thread; the observer is tracked until it removes itself
            // in a terminal callback.
            viewModel.changeCarPlateHide(!isChecked).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        }
    };

    // 隐藏车型
    private CompoundButton.OnCheckedChangeListener carTypeCheckListener = new CompoundButton.OnCheckedChangeListener() {

        // Works the same way as the plate listener, but calls changeCarModelHide and reattaches
        // carTypeCheckListener after a revert.
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            final DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
                @Override public void onComplete() {
                    removeDisposable(this);
                    dismissLoadingDialog();
                }

                @Override public void onError(@NonNull Throwable e) {
                    removeDisposable(this);
                    // 还原
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(carTypeCheckListener);
                    dismissLoadingDialog();
                    if(e instanceof HoochargeException){ // 自定义异常类
                        showToast(e.getMessage());
                    }
                }

                @Override
                public void onNext(@NonNull BaseResponse baseResponse) {
                    // do nothing
                }
            };
            showLoadingDialog();
            // Checked means the car type is public, so !isChecked is sent as the hide flag.
            viewModel.changeCarModelHide(!isChecked).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        }
    };

}
