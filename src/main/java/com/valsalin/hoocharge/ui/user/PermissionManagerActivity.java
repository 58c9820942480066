/*
 * Lists five permission groups, storage, camera, microphone, location and contacts, each with a
 * status label. onResume re-reads the grants into five fields and then restyles the labels, so
 * returning from the system settings page or a permission dialog shows the new state. A click
 * reads the same fields: a granted row opens this app's details in system settings, an ungranted
 * one requests its permissions with code 1011.
 */
package com.valsalin.hoocharge.ui.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.OnClickThrottleListener;
import com.valsalin.hoocharge.ui.BaseActivity;

import external.vendor.library.common.support.permission.PermissionChecker;

public class PermissionManagerActivity extends BaseActivity {
    /**
     * These flags hold meaning only after refreshPermissionStates has run; both the click handler
     * and updatePermissionViews read them.
     */
    private boolean hasStoragePermission = false;
    private boolean hasCameraPermission = false;
    private boolean hasMicPermission = false;
    private boolean hasLocationPermission = false;
    private boolean hasContactPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manager);
        // Bound once, since each click decides from the current flags rather than from state
        // captured here.
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh must come before the update, which only reads the fields.
        refreshPermissionStates();
        updatePermissionViews();
    }


    private void refreshPermissionStates() {
        hasStoragePermission = PermissionChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hasCameraPermission = PermissionChecker.hasPermission(this, Manifest.permission.CAMERA);
        hasMicPermission = PermissionChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO);
        // Location counts as granted only when both fine and coarse are held; with coarse alone
        // the row shows the request state.
        hasLocationPermission = PermissionChecker.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionChecker.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        hasContactPermission = PermissionChecker.hasPermission(this, Manifest.permission.READ_CONTACTS);
    }

    private void updatePermissionViews() {
        TextView tvRw = findViewById(R.id.tv_rw);
        TextView tvCamera = findViewById(R.id.tv_camera);
        TextView tvMic = findViewById(R.id.tv_mic);
        TextView tvLocation = findViewById(R.id.tv_location);
        TextView tvContact = findViewById(R.id.tv_contact);


        Drawable drawable = getResources().getDrawable(R.drawable.arrow_orange);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
        // arrow would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        Drawable greyDrawable = getResources().getDrawable(R.drawable.arrow_grey);
        greyDrawable.setBounds(0, 0, greyDrawable.getMinimumWidth(), greyDrawable.getMinimumHeight());

        // Each row follows one pattern: granted shows the first text, the first color and the grey
        // arrow; not granted shows the second text, the second color and the orange arrow.
        tvRw.setText(hasStoragePermission ? "去查看" : "去授权");
        tvRw.setTextColor(hasStoragePermission ? Color.parseColor("#9A9A9A") : Color.parseColor("#FC4C02"));
        tvRw.setCompoundDrawables(null, null, hasStoragePermission ? greyDrawable : drawable, null);

        tvCamera.setText(hasCameraPermission ? "去查看" : "去授权");
        tvCamera.setTextColor(hasCameraPermission ? Color.parseColor("#9A9A9A") : Color.parseColor("#FC4C02"));
        tvCamera.setCompoundDrawables(null, null, hasCameraPermission ? greyDrawable : drawable, null);


        tvMic.setText(hasMicPermission ? "去查看" : "去授权");
        tvMic.setTextColor(hasMicPermission ? Color.parseColor("#9A9A9A") : Color.parseColor("#FC4C02"));
        tvMic.setCompoundDrawables(null, null, hasMicPermission ? greyDrawable : drawable, null);


        tvLocation.setText(hasLocationPermission ? "去查看" : "去授权");
        tvLocation.setTextColor(hasLocationPermission ? Color.parseColor("#9A9A9A") : Color.parseColor("#FC4C02"));
        tvLocation.setCompoundDrawables(null, null, hasLocationPermission ? greyDrawable : drawable, null);

        tvContact.setText(hasContactPermission ? "去查看" : "去授权");
        tvContact.setTextColor(hasContactPermission ? Color.parseColor("#9A9A9A") : Color.parseColor("#FC4C02"));
        tvContact.setCompoundDrawables(null, null, hasContactPermission ? greyDrawable : drawable, null);

    }

    private void bindClickListeners() {
        int[] viewIds = {R.id.tv_rw, R.id.tv_camera, R.id.tv_mic, R.id.tv_location, R.id.tv_contact};
        for (int id : viewIds) {
            // One listener object per view, each dispatching on the clicked view's id, so the
            // switch picks the row.
            findViewById(id).setOnClickListener(new OnClickThrottleListener() {
                @Override
                protected void onThrottleClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_rw: {
                            if (hasStoragePermission) {
                                goToAppSettings();
                            } else {
                                // All rows share request code 1011, so a result tells the rows
                                // apart only by the permissions it lists.
                                ActivityCompat.requestPermissions(PermissionManagerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1011);
                            }
                            break;
                        }
                        case R.id.tv_camera: {
                            if (hasCameraPermission) {
                                goToAppSettings();
                            } else {
                                ActivityCompat.requestPermissions(PermissionManagerActivity.this, new String[]{Manifest.permission.CAMERA}, 1011);
                            }
                            break;
                        }
                        case R.id.tv_mic: {
                            if (hasMicPermission) {
                                goToAppSettings();
                            } else {
                                ActivityCompat.requestPermissions(PermissionManagerActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1011);
                            }
                            break;
                        }
                        case R.id.tv_location: {
                            if (hasLocationPermission) {
                                goToAppSettings();
                            } else {
                                // Both location permissions are requested together, matching the
                                // check that needs both.
                                ActivityCompat.requestPermissions(PermissionManagerActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1011);
                            }
                            break;
                        }
                        case R.id.tv_contact: {
                            if (hasContactPermission) {
                                goToAppSettings();
                            } else {
                                ActivityCompat.requestPermissions(PermissionManagerActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1011);
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the system details page for this package, given as a package: URI; granted rows come
     * here because requesting an already held permission shows no dialog.
     */
    public void goToAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
