/*
 * Builds the user center page and decides what it does each time it becomes visible. When
 * UserMemoryCache reports a login, it refreshes the view model, the package card count and the ad
 * areas. Otherwise it posts an OpenLoginAuthEvent on RxBus and switches the main tab back to index
 * 0. initView creates the view model before initViews runs. initViews attaches one shared click
 * listener to a fixed set of view ids, sizes two image areas from the screen width, and links the
 * view model's badge count to the host activity's tab badge. Async results are observed on the
 * main thread, and their observers are registered through addDisposable.
 */
package com.valsalin.hoocharge.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.databinding.UserCenterFragmentBinding;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CardCount;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.model.user.UserCenterModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.user.UserInfoRequest;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.ui.BasePagerFragment;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.MessageCenterActivity;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.UserCenterImageAdapter;
import com.valsalin.hoocharge.ui.place.PlaceCollectionActivity;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;
import com.valsalin.hoocharge.viewmodel.user.UserCenterVm;
import com.valsalin.hoocharge.widget.ListeningScrollView;
import com.valsalin.hoocharge.widget.banner.SimpleBannerAdapter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * The generic arguments bind the generated binding for user_center_fragment and the view model
 * type that initView assigns to viewModel.
 */
public class UserCenterFragment extends BasePagerFragment<UserCenterFragmentBinding, UserCenterVm> {
    /**
     * Created in initViews and filled by loadAdData; loadAdData checks it for null because it
     * stays unset until initViews has run.
     */
    private SimpleBannerAdapter bannerAdapter;
    private UserCenterImageAdapter imageAdapter;
    /**
     * Used only by the recharge click to read the role id.
     */
    private UserBiz userBiz = new UserBiz();

    @Override
    protected void initView(View view) {
        // The view model must exist before initViews runs, because initViews registers a callback
        // on viewModel.ofBadgeCount and binds it into the layout.
        viewModel = new UserCenterVm(createShowLoadingCallback(), createHideLoadingCallback(), new UserCenterModel());
        binding.setVm(viewModel);
        //init view
        initViews(binding.getRoot());
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Stops banner playback while the page is hidden. It restarts only through loadAdData,
        // which runs on a later visible call with a login and a non-empty banner list.
        binding.banner.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the view model, including request code 7 from the place collection
        // screen started in the click listener.
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The check here is isLogin, whereas the click handlers use handleNotLogin, which tests
        // the cached uid and token directly.
        if (UserMemoryCache.getInstance().isLogin()) {
            viewModel.init();
            getCardCount();
            loadAdData();
        } else {
            if (activity != null && activity instanceof MainTabActivity) {
                // The tab change is posted with a 100 ms delay on a new Handler, so the login
                // event below is sent first and the switch to tab 0 follows later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainTabActivity) activity).setCurrentTab(0);
                    }
                }, 100);
            }
            RxBus.getDefault().post(new OpenLoginAuthEvent());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_fragment;
    }

    @Override
    protected boolean useDataBinding() {
        return true;
    }

    private void initViews(View view) {
        // Every id must exist in the inflated layout: findViewById's result is used directly, so a
        // missing id throws here.
        int[] resIds = {
                R.id.iv_photo_1,
                R.id.iv_photo_2,
                R.id.tv_order,
                R.id.tv_invoice,
                R.id.tv_statistics,
                R.id.tv_collection,
                R.id.fl_setting_1,
                R.id.fl_setting_2,
                R.id.iv_certificate,
                R.id.tv_certificate,
                R.id.fl_customer_1,
                R.id.fl_customer_2,
                R.id.ll_package,
                R.id.tv_repair,
                R.id.tv_feedback,
                R.id.tv_customer,
                R.id.ll_recharge,
                R.id.ll_message,
                R.id.ll_save_money,
                R.id.tv_lock,
                R.id.tv_name_1,
                R.id.tv_name_2,
                R.id.tv_my_activity,
                R.id.tv_my_task,
                R.id.tv_my_private,
                R.id.tv_private_order,
                R.id.tv_private_repair,
                R.id.tv_community
        };

        for (int id : resIds) {
            view.findViewById(id).setOnClickListener(clickListener);
        }

        bannerAdapter = new SimpleBannerAdapter();
        binding.banner.setAdapter(bannerAdapter);
        imageAdapter = new UserCenterImageAdapter();
        binding.hlvAdImage.setAdapter(imageAdapter);

        // The llKong height is worked out from the screen width. Start from the full width, or
        // 375dp in wide screen mode, take off 78dp, divide by three, and scale by the lottery
        // bitmap's height/width ratio. Example at density 3 on a 1080px screen: 1080 - 234 = 846,
        // and 846 / 3 = 282; a 300x200 bitmap then gives a height of 188. Any exception leaves the
        // XML height in place.
        try {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.llKong.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            Context context = binding.llKong.getContext();
            int width = ScreenUtils.getScreenWidth(getActivity());
            if (ScreenUtils.isWideScreenMode(getActivity())) {
                width = ScreenUtils.dip2px(getActivity(), 375);
            }

            width = width - ScreenUtils.dip2px(context, 78);
            width = width / 3;

            BitmapDrawable bmpDraw = (BitmapDrawable) binding.llKong.getContext().getResources().getDrawable(R.drawable.user_center_lottery);
            Bitmap bmp = bmpDraw.getBitmap();

            // The 1.0f makes the ratio a float division; integer division would truncate it to 0
            // or 1.
            lp.height = (int) (width * (1.0f * bmp.getHeight() / bmp.getWidth()));
            binding.llKong.setLayoutParams(lp);
        } catch (Exception e) {

        }

        // 获取上半部分视图的高度，用于确定滚动的位置
        binding.llHead.setAlpha(0.0f);
        // Measures llTop on its first pre-draw, then waits for llHead's first pre-draw before
        // installing the scroll listener. Each listener removes itself, so the scroll listener is
        // set only once. Returning false cancels that one drawing pass.
        binding.llTop.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final int topHeight = binding.llTop.getMeasuredHeight();
                binding.llHead.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        final int headHeight = binding.llHead.getMeasuredHeight();
                        binding.llHead.getViewTreeObserver().removeOnPreDrawListener(this);
                        binding.lsv.setScrollViewListener(new ListeningScrollView.ScrollListener() {
                            @Override
                            public void onScrollChanged(int x, int y, int oldX, int oldY, int maxDy) {
                                // The header switches between fully transparent and fully opaque,
                                // with no fade in between. Example: with a top height of 600 and a
                                // header height of 150, it becomes visible once the scroll y
                                // reaches 450.
                                if (y >= topHeight - headHeight) {
                                    binding.llHead.setAlpha(1.0f);
                                } else {
                                    binding.llHead.setAlpha(0.0f);
                                }
                            }
                        });
                        return false;
                    }
                });
                binding.llTop.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });



        // 设置背景等比，需要根据屏幕宽度来算
        try {
            // The head background takes the screen width, or 375dp in wide screen mode, and a
            // height that keeps the bitmap's aspect ratio. Example: width 1080 with a 750x500
            // bitmap gives a height of 720. If anything fails, the layout's own size stays.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.ivHeadBg.getLayoutParams();
            BitmapDrawable bmpDraw = (BitmapDrawable) binding.ivHeadBg.getContext().getResources().getDrawable(R.drawable.user_center_head_bg);
            Bitmap bmp = bmpDraw.getBitmap();

            int w = ScreenUtils.getScreenWidth(binding.ivHeadBg.getContext());
            if (ScreenUtils.isWideScreenMode(getActivity())) {
                w = ScreenUtils.dip2px(getActivity(), 375);
            }
            // Multiplying by 1.0f first turns the whole expression into float arithmetic before
            // the division.
            lp.height = (int) (w * 1.0f * bmp.getHeight() / bmp.getWidth());
            binding.ivHeadBg.setLayoutParams(lp);
        } catch (Exception e) {
            ;
        }

        // Sums four counts into the main tab's badge, and only when the host is MainTabActivity.
        // Each term has its own try, so a term whose getter throws adds nothing and the rest still
        // count. A null badge object therefore yields 0. Example: 2 coupons plus 3 unread
        // messages, with the other two throwing, gives a badge of 5.
        viewModel.ofBadgeCount.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                if (getActivity() instanceof MainTabActivity) {
                    int count = 0;
                    try {
                        count += viewModel.ofBadgeCount.get().getReceiveCouponCount();
                    } catch (Exception e) {

                    }

                    try {
                        count += viewModel.ofBadgeCount.get().getUnReadMessageCount();
                    } catch (Exception e) {
                    }

                    try {
                        count += viewModel.ofBadgeCount.get().getUpdateNeedCount();
                    } catch (Exception e) {
                    }

                    try {
                        count += viewModel.ofBadgeCount.get().getBalanceChangeCount();
                    } catch (Exception e) {
                    }

                    ((MainTabActivity) getActivity()).showUserCenterBadge(count);
                }
            }
        });
    }

    /**
     * Returns true after asking for login when the uid is null or the token is blank. Callers then
     * return without navigating. Several targets, such as invoice, repair and package, skip this
     * check.
     */
    private boolean handleNotLogin() {
        if (UserMemoryCache.getInstance().getUid() == null || StringUtils.isBlank(UserMemoryCache.getInstance().getToken())) {
            RxBus.getDefault().post(new OpenLoginAuthEvent());
            return true;
        }

        return false;
    }

    /**
     * The field initializer runs when the fragment is constructed, so the listener already exists
     * when initViews attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_photo_1:
                case R.id.iv_photo_2:
                case R.id.tv_name_1:
                case R.id.tv_name_2:
                    startActivity(new Intent(v.getContext(), UserPersonalInfoActivity.class));
                    break;
                case R.id.tv_repair:
                    // The feedbackEntrance parameter is appended to the string setHeadHide
                    // returns, rather than passed into it.
                    WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://web2.evcharge.example/v3/repair/index.html") + "&feedbackEntrance=3");
                    break;
                case R.id.fl_customer_1:
                case R.id.fl_customer_2:
                case R.id.tv_customer:
                    QiyuManager.gotoCustomerCenter(v.getContext(), 3);
                    break;
                case R.id.tv_feedback:
                    WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://web2.evcharge.example/views/webview/v2/feedback.html"));
                    break;
                case R.id.tv_lock:
                    if (handleNotLogin()) {
                        return;
                    }

                    ZhugeUtils.reportChargeRoute("我的页");
                    ScanActivity.openForCharge(getActivity());
                    break;
                case R.id.tv_order: {
                    if (handleNotLogin()) {
                        return;
                    }

                    WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://web2.evcharge.example/v3/record/list.html"));
                }
                break;
                case R.id.tv_invoice:
                    WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://web2.evcharge.example/views/webview/v2/invoice/list.html"));
                    break;
                case R.id.tv_collection:
                    if (handleNotLogin()) {
                        return;
                    }

                    // Request code 7 routes the result through onActivityResult to the view model.
                    startActivityForResult(new Intent(getActivity(), PlaceCollectionActivity.class), 7);
                    break;
                case R.id.tv_statistics:
                    if (handleNotLogin()) {
                        return;
                    }

                    WebActHelper.goToWebView(getActivity(), WebActHelper.setHeadHide(WebActHelper.addStatisticsUrl("https://web2.evcharge.example/views/webview/v2.1/myCar.html", StatisticsPageEnum.MY_CAR__PAGE.name)));
                    break;
                case R.id.fl_setting_1:
                case R.id.fl_setting_2: {
                    if (handleNotLogin()) {
                        return;
                    }

                    Intent intent = new Intent(getActivity(), UserSettingActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.iv_certificate:
                case R.id.tv_certificate:
                    WebActHelper.goToWebView(getActivity(), WebActHelper.setHeadHide(WebActHelper.addStatisticsUrl("https://web2.evcharge.example/v3/user.html", StatisticsPageEnum.SELF_IMFORMATION_PAGE.name)), null, 8);
                    ZhugeUtils.track(ZhugeEvent.USER_CENTER_CERTIFICATE.eventName);
                    break;
                case R.id.ll_recharge:
                    if (handleNotLogin()) {
                        return;
                    }

                    // Only the role id "HOO" opens the recharge page; any other role does nothing
                    // after the login check.
                    if ("HOO".equals(userBiz.getRoleId())) {
                        WebActHelper.goToWebView(getActivity(), WebActHelper.setImmersive(WebActHelper.setHeadHide("https://web2.evcharge.example/v3/recharge.html")));

                        Long uid = UserMemoryCache.getInstance().getUid();
                        // Records the time the balance label was last seen, keyed by uid, only
                        // when a balance change count above zero is pending.
                        if (viewModel.ofBadgeCount.get() != null && viewModel.ofBadgeCount.get().getBalanceChangeCount() > 0) {
                            new SPData().saveLastSeeBalanceLabelTimestamp(uid, System.currentTimeMillis());
                        }
                    }
                    break;
                case R.id.ll_package:
                    WebActHelper.goToWebView(getActivity(), WebActHelper.setHeadHide(WebActHelper.addStatisticsUrl("https://web2.evcharge.example/views/webview/v2/package.html", StatisticsPageEnum.ACTIVITY_CARD__PAGE.name)));

                    // The package-seen update ignores every signal, and this observer is not
                    // passed to addDisposable.
                    DisposableObserver<BaseResponse> pkgObserver = new DisposableObserver<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    };

                    new UserInfoRequest().updatePackageSee()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(pkgObserver);
                    break;
                case R.id.ll_message:
                    if (handleNotLogin()) {
                        return;
                    }

                    Intent intent =
                            new Intent(v.getContext(), MessageCenterActivity.class);
                    startActivity(intent);

                    break;
                // Switches the host activity to tab 1 by casting getActivity to MainTabActivity.
                case R.id.ll_save_money:
                    ((MainTabActivity) getActivity()).setCurrentTab(1);
                    break;
                case R.id.tv_private_order:
                    WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://web2.evcharge.example/v3/private/order.html"));
                    break;
                case R.id.tv_private_repair:
                    WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://web2.evcharge.example/v3/repair/index.html") + "&feedbackEntrance=3&privatePile=1");
                    break;
                case R.id.tv_community:
                    WebActHelper.goToWebView(v.getContext(), WebActHelper.setImmersive(WebActHelper.setHeadHide("https://web2.evcharge.example/v3/community/index.html")));
                    break;
                case R.id.tv_my_task:
                    WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://web2.evcharge.example/v3/task/myTask.html"));
                    break;
                case R.id.tv_my_activity:
                    WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://biweb.evcharge.example/bi/newlyOpened/myActivity.html"));
                    break;
                case R.id.tv_my_private:
                    WebActHelper.goToWebView(v.getContext(), WebActHelper.setImmersive(WebActHelper.setHeadHide("https://web2.evcharge.example/v3/private/list.html")));
                    break;
                default:
                    break;
            }
        }
    };

    private void loadAdData() {
        // When SystemConfigUtils.isExamine holds, the welfare list, icon and banner are all hidden
        // and no ad request is made.
        if (SystemConfigUtils.isExamine()) {
            binding.llWelfare.setVisibility(View.GONE);
            binding.adIcon.show(null, null);
            binding.banner.stop();
            binding.banner.setVisibility(View.GONE);
            return;
        }

        Observable<AdEntity> ads = AdUtils.getAdData("app_personalPage", null, null, null);

        DisposableObserver<AdEntity> observer = new DisposableObserver<AdEntity>() {
            @Override
            public void onNext(AdEntity adEntity) {
                // A popup is requested for each emission before the other areas are updated.
                AdUtils.showAdDialog(getActivity(), AdUtils.AdEnum.PERSONAL_PAGE.eventName, adEntity.getPopup(), null);
                // Each ad area is shown only when its list is non-empty. Otherwise it is hidden,
                // so content from an earlier visit does not stay on screen.
                if (adEntity != null && adEntity.getImage() != null && adEntity.getImage().size() > 0) {
                    imageAdapter.refreshDatas(adEntity.getImage());
                    binding.llWelfare.setVisibility(View.VISIBLE);
                    ZhugeUtils.trackAdShow(adEntity.getWord(), "图片");
                } else {
                    binding.llWelfare.setVisibility(View.GONE);
                }

                if (adEntity != null && adEntity.getIcon() != null && adEntity.getIcon().size() > 0) {
                    binding.adIcon.show(adEntity.getIcon().get(0), null);
                } else {
                    binding.adIcon.show(null, null);
                }

                if (adEntity != null && adEntity.getBanner() != null && adEntity.getBanner().size() > 0
                        && bannerAdapter != null) {
                    bannerAdapter.setData(adEntity.getBanner());
                    ZhugeUtils.trackAdShow(adEntity.getBanner(), "banner");
                    binding.banner.setVisibility(View.VISIBLE);
                    binding.banner.setScale(0.2172702f);
                    binding.banner.start();
                } else {
                    binding.banner.stop();
                    binding.banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Results are observed on the main thread because onNext changes views. onError is empty,
        // so a failed load leaves the areas as they were.
        ads.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * getCardCountTime may return null, in which case nothing is requested and the package count
     * text stays unchanged.
     */
    public void getCardCount() {
        Single<CardCount> cardCountNumber = viewModel.getCardCountTime();
        if (cardCountNumber != null) {
            DisposableSingleObserver<CardCount> observer = new DisposableSingleObserver<CardCount>() {
                @Override
                public void onSuccess(@NonNull CardCount cardCount) {
                    // Each observer removes itself from the disposables once it finishes, whether
                    // by success or error.
                    removeDisposable(this);
                    // A null count shows empty text; otherwise intValue drops any fraction from
                    // the number.
                    binding.tvPackageCount.setText(cardCount.getCount() != null ? String.valueOf(cardCount.getCount().intValue()) : "");
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    removeDisposable(this);
                }
            };
            cardCountNumber.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            addDisposable(observer);
        }
    }

}
