/*
 * Passes the result of one driving-license request back to the web view screen. Either outcome
 * first unregisters this observer from the activity's disposables and closes the loading dialog.
 * The result object or the error message then goes to the activity. The activity field must be
 * assigned before either callback runs, because both callbacks dereference it.
 */
package com.valsalin.hoocharge.ui;

import com.valsalin.hoocharge.entity.dto.DrivingLicenseDTO;

import io.reactivex.observers.DisposableSingleObserver;

class DrivingLicenseObserver extends DisposableSingleObserver<DrivingLicenseDTO> {

    WebViewActivity activity;

    @Override
    public void onError(Throwable e) {
        this.activity.removeDisposable(this);
        this.activity.dismissLoadingDialog();
        this.activity.sendDrivingLicenseError(e.getMessage());
    }

    @Override
    public void onSuccess(DrivingLicenseDTO drivingLicenseDTO) {
        this.activity.removeDisposable(this);
        this.activity.dismissLoadingDialog();

        this.activity.sendDrivingLicenseResult(drivingLicenseDTO);
    }
}
