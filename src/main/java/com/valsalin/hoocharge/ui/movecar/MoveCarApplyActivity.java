/*
 * Runs the move-car request screen, where the user picks a charging place and carport, attaches a
 * plate photo and then asks for the blocking car's owner to be contacted. onCreate reads any
 * preloaded places from the intent, builds the view model and calls initViews, which routes every
 * tappable view to mainClickListener. The plate photo passes from the camera or file chooser
 * through a crop step and into an upload, with the file fields carrying state between separate
 * activity results. The contact flow runs a start check, shows a hand-built dialog and calls
 * startMoveCar, which chains a second check with the apply request and finishes this screen on
 * success.
 */
package com.valsalin.hoocharge.ui.movecar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.databinding.MoveCarApplyActivityBinding;
import com.valsalin.hoocharge.entity.MoveCarPlace;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.dto.IMUnreadCountDTO;
import com.valsalin.hoocharge.entity.statistics.StatisticsEventEnum;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.ui.common.AlbumHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.place.PlaceSearchActivity;
import com.valsalin.hoocharge.util.ChooseFileUtils;
import com.valsalin.hoocharge.util.FileUtils;
import com.valsalin.hoocharge.util.SelectImagePath;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.movecar.MoveCarApplyVm;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoveCarApplyActivity extends CommonActivity<MoveCarApplyActivityBinding, MoveCarApplyVm> {

    /**
     * Each dialog is kept so it can be dismissed before a replacement is shown and again in
     * onDestroy.
     */
    private Dialog placeDialog;
    private Dialog carportDialog;
    private Dialog tipDialog;
    private Dialog noPlaceDialog;

    /**
     * Pixel width of the contact dialog card, set in initViews, so showContactDialog relies on
     * initViews having run.
     */
    private int tipWidth;

    /**
     * Set when the camera is opened and read back when request code 4 returns, so it must outlive
     * the activity-result round trip.
     */
    private File cameraPlateFile; //车牌原图
    private File cropPlateFile; //车牌裁剪图

    /**
     * Supplies the canStartNewMoveCar checks and is released in onDestroy.
     */
    private MoveCarSupportView supportView = new MoveCarSupportView();

    public MoveCarApplyActivity() {
        super(MoveCarApplyActivity.class.getSimpleName(), R.string.move_car_title, R.string.move_car_record);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.move_car_apply_activity);
        // Null when the launcher had an empty list, because goToMoveCarApplyActivity only puts the
        // extra when the list has items.
        ArrayList<MoveCarPlace> placeList = getIntent().getParcelableArrayListExtra("data");
        MyScreenManager.getInstance().finishInstancesExcept(this);
        // The view model gets the base activity's loading callbacks so it can show and hide the
        // loading dialog itself.
        viewModel = new MoveCarApplyVm(placeList, createShowLoadingCallback(), createHideLoadingCallback());
        binding.setVm(viewModel);
        initViews();
    }

    /**
     * Receives unread-count events on the main thread, but only between the register call at the
     * end of initViews and the unregister in onDestroy.
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void changeMessageBtnText(IMUnreadCountDTO count) {
        viewModel.changeMessageBtnText(count);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visible period is counted as one page stay.
        StatisticsUtils.onPageEnd(StatisticsPageEnum.MOVE_CAR_PAGE.name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtils.onPageStart(StatisticsPageEnum.MOVE_CAR_PAGE.name);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so no dialog window outlives the activity.
        dismissPlaceDialog();
        dismissCarportDialog();
        dismissTipDialog();
        dismissNoPlaceDialog();
        supportView.onDestroy();

        RxBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled crop never leads to an upload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Gallery branch: a null Uri or a blank resolved path leaves cropSource null, and that
        // null is still handed to cropPic.
        if (AlbumHelper.isOpenActivityResult(requestCode)) {
            Uri selectedImage = AlbumHelper.getUriFromResult(this, requestCode, data);
            String path = selectedImage == null ? null : SelectImagePath.getPath(this, selectedImage);
            Uri cropSource = null;
            if (!StringUtils.isBlank(path)) {
                cropSource = FileUtils.getUriForFile(this, new File(path));
            }
            // The crop target is stored in the field so that the result for request code 5 uploads
            // the same file.
            cropPlateFile = viewModel.getCropPlateFile();
            ChooseFileUtils.cropPic(this, cropSource, cropPlateFile, 5);
        } else {
            switch (requestCode) {
            case 4:
                // Request code 4 is the second code given to openCamera; cropping only goes ahead
                // when the camera file exists on disk.
                if (cameraPlateFile != null && cameraPlateFile.exists()) {
                    cropPlateFile = viewModel.getCropPlateFile();
                    Uri uri = FileUtils.getUriForFile(this, cameraPlateFile);
                    ChooseFileUtils.cropPic(this, uri, cropPlateFile, 5);
                }
                break;
            case 5:
                // Request code 5 is the code given to cropPic, so this uploads the file that was
                // stored when the crop started.
                viewModel.compressAndUploadPlatePic(cropPlateFile);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing happens when the grant results report a denial; the action only runs again if
        // the user repeats it.
        if (!PermissionManager.isPermissionGranted(grantResults)) return;
        // Code 1 matches the value passed to canStartNewMoveCar in loadMoveCarPlaces, and codes 6
        // and 3 match the chooser and camera calls in the plate dialog.
        if (requestCode == 1) {
            loadMoveCarPlaces();
        } else if (requestCode == 6) {
            ChooseFileUtils.openFileChooser(this, 6);
        } else if (requestCode == 3) {
            cameraPlateFile = viewModel.getCameraPlateFile();
            ChooseFileUtils.openCamera(this, cameraPlateFile, 3, 4);
        }
    }

    /**
     * Reloads the places and either offers them in the place dialog or, if the list is empty,
     * shows the no-place dialog.
     */
    private void loadMoveCarPlaces() {
        DisposableSingleObserver<List<MoveCarPlace>> carPlacesObserver = new DisposableSingleObserver<List<MoveCarPlace>>() {

            @Override
            public void onSuccess(@NonNull List<MoveCarPlace> moveCarPlaces) {
                removeDisposable(this);
                // An empty list gets the no-place dialog, which offers reload and place search.
                if (moveCarPlaces.isEmpty()) {
                    dismissNoPlaceDialog();
                    noPlaceDialog = CommonDialog.showNoPlaceDialog(MoveCarApplyActivity.this,
                            AppContext.getInstance().getString(R.string.move_car_no_place), reloadListener, placeSearchListener);
                } else {
                    // Earlier place, pile, user and plate choices are cleared because they may not
                    // belong to the new place list.
                    viewModel.setPlaceList(moveCarPlaces);
                    viewModel.ofPlace.set(null);
                    viewModel.ofPile.set(null);
                    viewModel.setChargingUser(null);
                    viewModel.ofPlate.set(null);
                    showPlaceDialog(viewModel.MoveCarPlace2ChargingPlace());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                // Only HoochargeException messages are shown; any other error fails silently.
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }
        };
        supportView.canStartNewMoveCar(this, 1, 2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(carPlacesObserver);
        // Tracked so the base activity can dispose it, and each callback removes it again once it
        // finishes.
        addDisposable(carPlacesObserver);
    }

    private void dismissCarportDialog() {
        if (carportDialog != null && carportDialog.isShowing()) {
            carportDialog.dismiss();
        }
    }

    private void dismissPlaceDialog() {
        if (placeDialog != null && placeDialog.isShowing()) {
            placeDialog.dismiss();
        }
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    private void dismissNoPlaceDialog() {
        if (noPlaceDialog != null && noPlaceDialog.isShowing()) {
            noPlaceDialog.dismiss();
        }
    }

    private void initViews() {
        // 10 dp converted to pixels, used to enlarge the plate icon's touch area.
        final int padding = UIHelper.convertDpToPxInt(this, 10); //版内视距margin
        // For example, 271 dp at density 3 gives 813 px.
        tipWidth = UIHelper.convertDpToPxInt(this, 271);

        // 初始化“我的挪车”按钮
        View.OnClickListener rightListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoveCarApplyActivity.this, MoveCarRecordActivity.class));
            }
        };
        setCommonRightText(getString(R.string.move_car_record), rightListener);

        // All main views share one listener that branches on the view id.
        binding.tvSendMessage.setOnClickListener(mainClickListener);
        binding.tvPlaceName.setOnClickListener(mainClickListener);
        binding.ivPlace.setOnClickListener(mainClickListener);
        binding.tvCarport.setOnClickListener(mainClickListener);
        binding.ivCarport.setOnClickListener(mainClickListener);
        binding.tvContact.setOnClickListener(mainClickListener);

        // 扩大车牌图标的点击区域
        if (binding.ivPlate.getParent() != null && View.class.isInstance(binding.ivPlate.getParent())) {
            ((View) binding.ivPlate.getParent()).post(new Runnable() {
                @Override public void run() {
                    Rect r = new Rect();
                    binding.ivPlate.getHitRect(r);
                    // Only the top, right and bottom edges grow by padding; the left edge keeps
                    // its original bounds.
                    r.top -= padding;
                    r.right += padding;
                    r.bottom += padding;
                    TouchDelegate delegate = new TouchDelegate(r, binding.ivPlate);
                    ((View) binding.ivPlate.getParent()).setTouchDelegate(delegate);
                }
            });
        }
        binding.ivPlate.setOnClickListener(mainClickListener);
        // Registration comes last, after the views the subscriber touches are wired.
        RxBus.getDefault().register(this);
    }

    private View.OnClickListener mainClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
				case R.id.tv_place_name:
				case R.id.iv_place:
					choosePlace();
					break;
				case R.id.tv_carport:
				case R.id.iv_carport:
					// With no piles, tapping the carport views does nothing.
					List<ChargingPile> pileList = viewModel.moveCarPile2ChargingPile();
					if (pileList != null && !pileList.isEmpty()) {
						showCarportDialog(pileList);
					}
					break;
				case R.id.iv_plate:
					// Index 0 is the camera and index 1 the gallery, matching the branches in
					// onSelect.
					String[] types = {AppContext.getInstance().getString(R.string.user_camera), AppContext.getInstance().getString(R.string.user_gallery)};
					CommonDialog.OnSelectListener listener = new CommonDialog.OnSelectListener() {
						@Override
						public void onSelect(int[] position) {
							// A null selection is ignored.
							if (position == null) {
								return;
							}
							if (position[0] == 0) {
								// A fresh camera file is stored before launching, so the result
								// for request code 4 can find it.
								cameraPlateFile = viewModel.getCameraPlateFile();
								ChooseFileUtils.openCamera(MoveCarApplyActivity.this, cameraPlateFile, 3, 4);
							} else if (position[0] == 1) {
								ChooseFileUtils.openFileChooser(MoveCarApplyActivity.this, 6);
							}
						}
					};
					CommonDialog.showSingleChoiceDialog(MoveCarApplyActivity.this, types, listener);
					break;
				case R.id.tv_contact:
					// Contact: the dialog only opens once canStartMoveCar succeeds; a failure
					// shows a toast for HoochargeException only.
					DisposableSingleObserver<Boolean> checkStartObserver = new DisposableSingleObserver<Boolean>() {

						@Override
						public void onSuccess(@NonNull Boolean aBoolean) {
							removeDisposable(this);
							showContactDialog();
						}

						@Override
						public void onError(@NonNull Throwable e) {
							removeDisposable(this);
							if (e instanceof HoochargeException) {
								showToast(e.getMessage());
							}
						}
					};
					viewModel.canStartMoveCar().observeOn(AndroidSchedulers.mainThread()).subscribe(checkStartObserver);
					addDisposable(checkStartObserver);
					// Counted on every tap, whether or not the check later passes.
					StatisticsUtils.onEvent(StatisticsEventEnum.SERVICE_PART_CLICK_CALL_MOVE);
					break;
            }
        }
    };

    private View.OnClickListener placeSearchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismissNoPlaceDialog();

            // Uses the city from the position cache for the search.
            long cityId = MyPositionCache.getMyPositionCity(true).getCityId();
            PlaceSearchActivity.goToPlaceSearchActivity(MoveCarApplyActivity.this, cityId, false, 2);
        }
    };

    /**
     * Shown in the place dialog; it uses the three-argument search overload, unlike
     * placeSearchListener.
     */
    private View.OnClickListener nearbyPlaceSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long cityId = MyPositionCache.getMyPositionCity(true).getCityId();
            PlaceSearchActivity.goToPlaceSearchActivity(MoveCarApplyActivity.this, cityId, true);
        }
    };

    /**
     * Shared by the place dialog and the no-place dialog, so it dismisses both before reloading.
     */
    private View.OnClickListener reloadListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismissPlaceDialog();
            dismissNoPlaceDialog();
            loadMoveCarPlaces();
        }
    };

    private View.OnClickListener placeChooseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismissPlaceDialog();
            // The dialog sets the chosen place as the row's tag; a missing tag sends a null id to
            // the view model.
            ChargingPlace place = (ChargingPlace) v.getTag();
            Long placeId = place == null ? null : place.getPlaceId();
            viewModel.onChoosePlace(placeId);
        }
    };

    private View.OnClickListener carportChooseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismissCarportDialog();
            // Same tag pattern as placeChooseListener, passing the pile's pid or null.
            ChargingPile pile = (ChargingPile) v.getTag();
            String pid = pile == null ? null : pile.getPid();
            viewModel.onChooseCarport(pid);
        }
    };

    /**
     * Builds the contact confirmation dialog in code and shows it through CommonDialog; confirming
     * starts the request.
     */
    private void showContactDialog() {
        dismissTipDialog();

        final int padding10 = UIHelper.convertDpToPxInt(this, 10);
        // For example, padding10 = 31 px gives padding15 = 31 * 3 / 2 = 46.
        final int padding15 = padding10 * 3 / 2;

        //版内容区域
        LinearLayout tipLayout = new LinearLayout(this);
        tipLayout.setOrientation(LinearLayout.VERTICAL);
        tipLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        tipLayout.setBackgroundResource(R.drawable.dialog_bg);
        // The bottom value divides first, so with padding10 = 31 it is 15 * 3 = 45 rather than 46.
        tipLayout.setPadding(padding15, padding10 * 2, padding15, padding10 / 2 * 3);

        TextView tipText1 = new TextView(this);
        tipText1.setGravity(Gravity.CENTER_HORIZONTAL);
        tipText1.setTextSize(16f);
        tipText1.setTextColor(Color.parseColor("#48494B"));
        tipText1.setLineSpacing(UIHelper.convertDpToPx(this, 3), 1f);
        tipText1.setText(R.string.move_car_dial_tip1);
        tipLayout.addView(tipText1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout tipRemindLayout = new LinearLayout(this);
        tipRemindLayout.setOrientation(LinearLayout.HORIZONTAL);
        tipRemindLayout.setPadding(0, padding10 * 2, 0, padding10 * 2);
        ImageView tipLogo = new ImageView(this);
        // Integer division twice: with padding10 = 30 the top offset is 30 / 2 / 2 = 7.
        tipLogo.setPadding(0, padding10 / 2 / 2, 0, 0);
        tipLogo.setImageResource(R.drawable.move_car_remind);
        tipLogo.setScaleType(ScaleType.CENTER_INSIDE);
        TextView tipText2 = new TextView(this);
        tipText2.setPadding(padding10 / 2, 0, 0, 0);
        tipText2.setTextSize(13f);
        tipText2.setTextColor(Color.parseColor("#877F7D"));
        tipText2.setLineSpacing(UIHelper.convertDpToPx(this, 3), 1f);
        tipText2.setText(R.string.move_car_dial_tip2);
        tipRemindLayout.addView(tipLogo, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipRemindLayout.addView(tipText2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipLayout.addView(tipRemindLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView tipButton = new TextView(this);
        tipButton.setTextSize(15f);
        tipButton.setTextColor(Color.WHITE);
        tipButton.setTypeface(Typeface.DEFAULT_BOLD);
        // With padding10 = 30 the horizontal padding is 15 * 5 = 75 and the vertical padding is
        // (int)(24.0) = 24.
        tipButton.setPadding(padding10 / 2 * 5, (int)(padding10 * 0.8f), padding10 / 2 * 5, (int)(padding10 * 0.8f));
        tipButton.setClickable(true);
        tipButton.setText(R.string.move_car_contact);
        tipButton.setBackgroundResource(R.drawable.move_car_contact_bg);
        tipButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissTipDialog();
                // Pile and plate are read when the button is clicked, not when the dialog is
                // built, so they reflect any later changes.
                MoveCarPlace.Pile choosedPile = viewModel.ofPile.get();
                String pid = choosedPile == null ? null : choosedPile.getPid();
                startMoveCar(pid, viewModel.ofPlate.get());
            }
        });
        tipLayout.addView(tipButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        //关闭按钮区域
        LinearLayout closeLayout = new LinearLayout(this);
        closeLayout.setOrientation(LinearLayout.VERTICAL);
        closeLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // The card gets the fixed tipWidth, while the close icon below it wraps its content.
        closeLayout.addView(tipLayout, tipWidth, LayoutParams.WRAP_CONTENT);

        ImageView closeIcon = new ImageView(this);
        closeIcon.setPadding(padding15, padding10 * 3, padding15, 0);
        closeIcon.setScaleType(ScaleType.CENTER_INSIDE);
        closeIcon.setImageResource(R.drawable.move_car_close);
        closeIcon.setClickable(true);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTipDialog();
            }
        });
        closeLayout.addView(closeIcon, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        //最外围Layout
        FrameLayout allLayout = new FrameLayout(this);
        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeLayoutParams.gravity = Gravity.CENTER;
        allLayout.addView(closeLayout, closeLayoutParams);

        // Tapping the outer frame dismisses the dialog; closeLayout is clickable so taps on the
        // card are taken by it and never reach that dismiss listener.
        tipDialog = CommonDialog.createAlertDialog(this, allLayout, true);
        closeLayout.setClickable(true);
        allLayout.setClickable(true);
        allLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTipDialog();
            }
        });
    }

    /**
     * Wraps a single ChargingPlace as a MoveCarPlace that holds only its id and name, then uses
     * the list overload.
     */
    public static void goToMoveCarApplyActivity(Activity activity, ChargingPlace place) {
        MoveCarPlace moveCarPlace = new MoveCarPlace();
        moveCarPlace.setPlaceId(place.getPlaceId());
        moveCarPlace.setPlaceName(place.getName());
        List<MoveCarPlace> moveCarPlaces = Arrays.asList(moveCarPlace);
        goToMoveCarApplyActivity(activity, moveCarPlaces);
    }

    /**
     * 选择挪车场站
     */
    private void choosePlace() {
        // The place dialog opens when the view model has places; otherwise the no-place dialog
        // replaces any earlier one.
        List<ChargingPlace> list = viewModel.MoveCarPlace2ChargingPlace();
        if (list != null && !list.isEmpty()) {
            showPlaceDialog(list);
        } else {
            dismissNoPlaceDialog();
            noPlaceDialog = CommonDialog.showNoPlaceDialog(this,
                    AppContext.getInstance().getString(R.string.move_car_no_place), reloadListener, placeSearchListener);
        }
    }

    /**
     * 显示场站选择框
     */
    private void showPlaceDialog(List<ChargingPlace> list) {
        // Dismissed first so repeated taps never stack two place dialogs.
        dismissPlaceDialog();
        String title = getString(R.string.move_car_nearby_place);
        placeDialog = CommonDialog.showChoosePlaceDialog(this, title, list, nearbyPlaceSearchListener, reloadListener, placeChooseListener);
    }

    /**
     * Copies into an ArrayList because the parcelable list extra needs one; an empty list adds no
     * extra, so onCreate reads null.
     */
    public static void goToMoveCarApplyActivity(Activity activity, List<MoveCarPlace> moveCarPlaceList) {
        Intent intent = new Intent(activity, MoveCarApplyActivity.class);
        int len = moveCarPlaceList.size();
        if (len > 0) {
            ArrayList<MoveCarPlace> list = new ArrayList<MoveCarPlace>(len);
            for (int i = 0; i < len; i++) {
                list.add(moveCarPlaceList.get(i));
            }
            intent.putParcelableArrayListExtra("data", list);
        }
        activity.startActivity(intent);
    }

    /**
     * 显示车位选择框
     */
    private void showCarportDialog(List<ChargingPile> list) {
        // Any open carport dialog is dismissed before the new one is shown.
        dismissCarportDialog();
        String title = getString(R.string.move_car_can_moveable_port);
        carportDialog = CommonDialog.showChooseCarportDialog(this, title, list, carportChooseListener);
    }

    /**
     * 发起申请
     */
    private void startMoveCar(final String pid, final String plateNum) {
        // Handles the result of the second check and the apply request, ending with navigation,
        // the dialer and finish.
        DisposableSingleObserver<MoveCarRecord> observer = new DisposableSingleObserver<MoveCarRecord>() {

            @Override
            public void onSuccess(@NonNull MoveCarRecord record) {
                removeDisposable(this);
                dismissLoadingDialog();
                // A record without an rid stops here, so the user stays on this screen with the
                // loading dialog already gone.
                if (record.getRid() == null) {
                    return;
                }
                // The handling screen opens first, then the dialer if the record has a virtual
                // number, and this activity finishes after both.
                MoveCarUnHandleActivity.goToMoveCarUnHandleActivity(MoveCarApplyActivity.this, record, true);
                String vMobile = record.getVirtualMobile();
                if (!StringUtils.isBlank(vMobile)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + vMobile);
                    intent.setData(data);
                    startActivity(intent);
                }
                MoveCarApplyActivity.this.finish();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }
        };

        // Shown before subscribing; both callbacks dismiss it, so it closes however the chain
        // ends.
        showLoadingDialog();
        supportView.canStartNewMoveCar(this, viewModel.ofPlace.get(), 7)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Boolean, SingleSource<MoveCarRecord>>() {

                    @Override
                    public SingleSource<MoveCarRecord> apply(@NonNull Boolean flag) throws Exception {
                        // When the check yields false, a new empty MoveCarRecord is emitted
                        // instead of calling applyMoveCar, and onSuccess then tests its rid.
                        if (flag) {
                            return viewModel.applyMoveCar(pid, plateNum).singleOrError();
                        }
                        return Single.just(new MoveCarRecord());
                    }
                })
                .subscribe(observer);
        // Tracked like the other observers and removed again in both callbacks.
        addDisposable(observer);
    }

}
