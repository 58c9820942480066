/*
 * Observer for a single driving-license result that reports back to fragment. On either outcome it
 * drops itself from the fragment's disposables and hides the loading dialog, then passes on the
 * error message or the DTO. fragment must be set before subscribing.
 */
package com.valsalin.hoocharge.ui;

import androidx.annotation.NonNull;

import com.valsalin.hoocharge.entity.dto.DrivingLicenseDTO;

import io.reactivex.observers.DisposableSingleObserver;

class DrivingLicenseResultObserver extends DisposableSingleObserver<DrivingLicenseDTO> {
    WebViewFragment fragment;


    @Override
    public void onError(@NonNull Throwable e) {
        fragment.removeDisposable(this);
        fragment.dismissLoadingDialog();
        fragment.showDrivingLicenseError(e.getMessage());
    }

    @Override
    public void onSuccess(@NonNull DrivingLicenseDTO drivingLicenseDTO) {
        fragment.removeDisposable(this);
        fragment.dismissLoadingDialog();
        fragment.notifyDrivingLicenseResult(drivingLicenseDTO);
    }
}
