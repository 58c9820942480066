/*
 * Fills bindable fields for a finished charging order. The constructor copies them from a charging
 * record and its charging data, then starts a user-info request that fills the balance later.
 * `getTextLink` loads ads for the page and stores the first activity link and the banner list.
 * `onClickGotoLink` opens the stored link and records a click event. The static methods show or
 * hide a given view depending on their input. Every subscription is registered through
 * `addDisposable` from `BaseVm`.
 */
package com.valsalin.hoocharge.viewmodel.pile;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.UserInfoEntity;
import com.valsalin.hoocharge.entity.chargingrecord.TranslateChargingRecord;
import com.valsalin.hoocharge.support.data.remote.request.user.UserInfoRequest;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.DateUtils;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;
import com.valsalin.hoocharge.widget.banner.AutoFlingPagerAdapter;
import com.valsalin.hoocharge.widget.banner.Banner;
import com.valsalin.hoocharge.widget.banner.SimpleBannerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import org.json.JSONObject;

public class CompletedOrderVM extends BaseVm {

    public final ObservableBoolean obIsWechatPay = new ObservableBoolean();
    public final ObservableField<String> ofRealCost = new ObservableField<>();
    public final ObservableField<String> ofPackageTips = new ObservableField<>();
    public final ObservableField<String> ofEnergy = new ObservableField<>();
    public final ObservableField<String> ofChargeTime = new ObservableField<>();
    public final ObservableField<String> ofBalance = new ObservableField<>();
    public final ObservableField<String> ofStartTime = new ObservableField<>();
    public final ObservableField<String> ofEndTime = new ObservableField<>();
    public final ObservableField<String> ofPlaceName = new ObservableField<>();
    public final ObservableField<String> ofCarportNo = new ObservableField<>();
    public final ObservableField<AdEntity.CommonBean> ofActivityLinkEntity = new ObservableField<>();
    public final ObservableField<List<AdEntity.CommonBean>> ofBannerList = new ObservableField<>();
    public final ObservableField<String> ofPlaceNature = new ObservableField<>();

    /**
     * Either argument may be null. The fields it would fill then stay null, and `getBalance` still
     * runs.
     */
    public CompletedOrderVM(TranslateChargingRecord item, ChargingData chargingData) {
        if (item != null && item.getEntity() != null) {
            ofPlaceName.set(item.getEntity().getPlaceName() == null ? "" : item.getEntity().getPlaceName());
            ofCarportNo.set(item.getEntity().getCarportNo() == null ? "" : item.getEntity().getCarportNo());
            ofPlaceNature.set(item.getEntity().getPlaceNature());
        }

        if (chargingData != null) {
            // True only when the mark equals 1; a null mark gives false.
            obIsWechatPay.set(chargingData.getCreditPaymentMark() != null && chargingData.getCreditPaymentMark() == 1);
            // A null amount gives an empty string; otherwise the `MathUtils` result is shown after
            // a currency sign.
            ofRealCost.set(chargingData.getUserConsumeMoney() == null ? "" : "￥" + MathUtils.formatDecimalCeilToStringPreciseFive(chargingData.getUserConsumeMoney().floatValue()));
            //充电套餐优惠提示
            if (!TextUtils.isEmpty(chargingData.getPackageName()) && chargingData.getPackageConsumeMoney() != null) {
                // HTML markup with two colour spans, turned into styled text by `bindHtmlText`. It
                // is built only when the package name is non-empty and the package amount is
                // non-null.
                ofPackageTips.set("<font color='#111111'>" + chargingData.getPackageName() + "为您优惠</font><font color='#FC4C01'>" +
                        MathUtils.formatDecimalCeilToStringPreciseFive(chargingData.getPackageConsumeMoney()) + "元</font>");
            } else {
                // Null makes `bindHtmlText` hide the tips view instead of leaving the previous
                // order's text.
                ofPackageTips.set(null);
            }
            ofEnergy.set(chargingData.getEnergy() == null ? "" : chargingData.getEnergy());
            // `intValue` drops any fraction of the elapsed time before it is formatted as a
            // duration.
            ofChargeTime.set(chargingData.getElapsedTime() == null ? "" : DateUtils.secondsToDurationTime2(chargingData.getElapsedTime().intValue()));
            ofStartTime.set(chargingData.getBeginTime() == null ? "" : chargingData.getBeginTime());
            ofEndTime.set(chargingData.getEndTime() == null ? "" : chargingData.getEndTime());
        }
        getBalance();
    }

    /**
     * Keeps only the ads for the end-charge event name. A null or empty result hides the banner.
     * Otherwise the adapter is attached and filled, the banner starts and is shown, and the shown
     * ads are tracked as a banner display.
     */
    public static void bindCompletedOrderBanner(Banner view, List<AdEntity.CommonBean> adList) {
        List<AdEntity.CommonBean> homepageBannerInfoList = AdUtils.filterBannerData(adList, AdUtils.AdEnum.END_CHARGE_PAGE.eventName);
        if (homepageBannerInfoList != null && homepageBannerInfoList.size() > 0) {
            AutoFlingPagerAdapter<AdEntity.CommonBean> adapter = new SimpleBannerAdapter();
            view.setAdapter(adapter);
            adapter.setData(homepageBannerInfoList);
            view.start();
            view.setVisibility(View.VISIBLE);
            ZhugeUtils.trackAdShow(homepageBannerInfoList, "banner");
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty string hides the view, so a null `ofPackageTips` removes the tips line.
     */
    public static void bindHtmlText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(Html.fromHtml(text));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * With a non-empty URL the image is loaded and shown; a null or empty one hides the view.
     */
    public static void bindShowTextLinkImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            ImageHelper.displayImage(view, url);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a non-null balance is written, so a failed request or a missing balance leaves
     * `ofBalance` unset. Errors are swallowed, and the observer stays registered after it
     * terminates.
     */
    private void getBalance() {
        Observable<UserInfoEntity> observable = new UserInfoRequest().getUserInfoByApi3();
        DisposableObserver<UserInfoEntity> observer = new DisposableObserver<UserInfoEntity>() {
            @Override
            public void onNext(UserInfoEntity data) {
                if (data != null && data.getBalance() != null) {
                    ofBalance.set(MathUtils.formatDecimalFloorToString(data.getBalance(), 2));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * `singleOrError` turns the ad stream into a single result. An empty stream or one with more
     * items reaches `onError`. The observer removes itself from the disposables on either outcome.
     */
    public void getTextLink() {
        DisposableSingleObserver<AdEntity> observer = new DisposableSingleObserver<AdEntity>() {
            @Override
            public void onSuccess(AdEntity adEntity) {
                removeDisposable(this);
                // The activity link is replaced only when the list has at least one entry;
                // otherwise an earlier link is kept. The banner list is always replaced, or set to
                // null when there is no entity.
                if (adEntity != null && adEntity.getActivityLink() != null && adEntity.getActivityLink().size() > 0) {
                    ofActivityLinkEntity.set(adEntity.getActivityLink().get(0));
                }
                if (adEntity != null) {
                    ofBannerList.set(adEntity.getBanner());
                } else {
                    ofBannerList.set(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }
        };

        AdUtils.getAdData(AdUtils.AdEnum.CHARGE_COMPLETE_PAGE.eventName, null, null, null)
                .singleOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Tracking happens only when a link is stored and `clickAd` returns true. The position is
     * fixed at 1 because only the first activity link is ever kept.
     */
    public void onClickGotoLink(View view) {
        AdEntity.CommonBean entity = ofActivityLinkEntity.get();
        if (entity != null && AdUtils.clickAd(view.getContext(), entity.getJumpMode(), entity.getLink(), entity.getExtra())) {
            JSONObject json = new JSONObject();

            // If any `put` throws, the remaining keys are skipped and the event is still sent with
            // whatever was added.
            try {
                json.put("广告位的名称", entity.getEvent());
                json.put("活动ID", entity.getActivityId());
                json.put("广告位链接地址", entity.getLink());
                json.put("广告位顺序", 1);
                json.put("广告位类型", "活动链");
            } catch (Exception e) {
            }

            ZhugeUtils.track(ZhugeEvent.AD_CLICK.eventName, json);
        }
    }
}
