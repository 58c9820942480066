/*
 * Receives an ad payload and picks which ad dialog to show on the fragment's activity. An error or
 * a null payload shows the charging-page dialog with no data. Otherwise the popup list is filtered
 * for the click-to-charging key, and that dialog is shown if anything is left; if nothing is left,
 * the charging-page dialog is used.
 */
package com.valsalin.hoocharge.ui.pile;

import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.util.AdUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 充电页面广告的弹框
 */

class ChargingPageAdObserver extends DisposableObserver<AdEntity> {
    /**
     * onError and onNext both read fragment.activity, so this field must be assigned before the
     * observer is subscribed.
     */
    PileFragment fragment;

    @Override
    public void onError(Throwable e) {
        AdUtils.showAdDialog(fragment.activity, AdUtils.AdEnum.CHARGING_PAGE.eventName, null);
    }

    @Override
    public void onNext(AdEntity adEntity) {
        if (adEntity == null) {
            AdUtils.showAdDialog(fragment.activity, AdUtils.AdEnum.CHARGING_PAGE.eventName, null);
        } else {
            List<AdEntity.CommonBean> popupList = adEntity.getPopup();
            // The filtered list is used only to decide which dialog to open.
            popupList = AdUtils.filterDialogData(popupList, AdUtils.AdEnum.CLICK_TO_CHARGING_PAGE.eventName);
            if (popupList != null && popupList.size() > 0) {
                AdUtils.showAdDialog(fragment.activity, AdUtils.AdEnum.CLICK_TO_CHARGING_PAGE.eventName, adEntity.getPopup(), null);
            } else {
                AdUtils.showAdDialog(fragment.activity, AdUtils.AdEnum.CHARGING_PAGE.eventName, null);
            }
        }
    }

    @Override
    public void onComplete() {

    }
}
