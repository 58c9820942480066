/*
 * Runs an in-app update flow. promotDownload shows a confirm dialog built from a VersionUpgrade.
 * On confirm, downloadInstallNewApk queues the APK with the system DownloadManager into the public
 * Downloads folder. It then registers a ContentObserver that pushes percentages into the shared
 * ProgressDialog, and a CompletedReceiver that, once that download id completes, closes the
 * dialog, unregisters both listeners and opens the installer. The static downloadId and
 * progressDialog hold the latest download and dialog, so a new download replaces both.
 */
package com.valsalin.hoocharge.support;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.VersionUpgrade;
import com.valsalin.hoocharge.util.FileUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.widget.toastcompat.ToastCompat;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 版本管理，包括apk下载和安装
 */
public class VersionManager {
    /**
     * Id of the latest queued download, overwritten on each call. The observer reads this field on
     * every change rather than a captured copy. 0 means nothing has been queued in this process,
     * which isDownloading relies on.
     */
    private static long downloadId;
    /**
     * The one progress dialog the observer and receiver update; they touch it only while it is
     * showing.
     */
    private static ProgressDialog progressDialog;

    /**
     * 下载安装新的版本
     *
     * @param url 下载的链接
     */
    public static boolean downloadInstallNewApk(final WeakReference<Activity> activityRef, String url) {
        // The file name is the text after the last slash, e.g. ".../app-release.apk" gives
        // "app-release.apk". A blank URL or one without a slash gives -1, shows a toast and
        // returns false, so the caller shows no progress dialog.
        final int lastIndex = StringUtils.isBlank(url) ? -1 : url.lastIndexOf("/");
        if (lastIndex < 0) {
            if (activityRef.get() != null) {
                ToastCompat.makeText(activityRef.get(), AppContext.getInstance().getString(R.string.user_version_url_error), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        final String fileName = url.substring(lastIndex + 1);
        File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!downloadFolder.exists()) {
            downloadFolder.mkdirs();
        }
        // An older copy with the same name is deleted, so the file the receiver later opens by
        // this name is the one just downloaded.
        File apk = new File(downloadFolder, fileName);
        //删除之前可能已经下载过的
        if (apk.exists()) {
            apk.delete();
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Mobile and Wi-Fi are allowed and the system notification is shown. The destination
        // folder and name must match the path CompletedReceiver rebuilds before installing.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setMimeType("application/vnd.android.package-archive")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        final DownloadManager downloadManager = (DownloadManager) AppContext.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        //更新进度
        final ContentObserver contentObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                int percent = queryDownloadProgress(downloadId, downloadManager, this);
                if (activityRef.get() == null) {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setProgress(percent);
                }
            }
        };
        // This download's row in the downloads provider, observed without descendants (false).
        Uri progressUri = Uri.parse("content://downloads/my_downloads/" + downloadId);
        AppContext.getInstance().getContentResolver().registerContentObserver(progressUri, false, contentObserver);
        //下载完成安装新的版本
        CompletedReceiver broadcastReceiver = new CompletedReceiver(activityRef, downloadId, contentObserver, fileName);
        // Registered on the application context and unregistered only in onReceive for the
        // matching id.
        AppContext.getInstance().registerReceiver(broadcastReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // true tells promotDownload to open the progress dialog.
        return true;
    }

    /**
     * 通过APk的路径安装apk
     */
    private static void installApk(final Context context, final File apkFile) {
        // Does nothing if the file is missing, for example after a failed download.
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
                // Lets the installer read the content URI from FileUtils.getUriForFile.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(FileUtils.getUriForFile(AppContext.getInstance(), apkFile),
                    "application/vnd.android.package-archive");
            // Required because the context may be a receiver or application context, which cannot
            // start an activity in an existing task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 查询下载进度
     */
    private static int queryDownloadProgress(long downloadId, DownloadManager downloadManager, ContentObserver observer) {
        // Slots: [0] bytes so far, [1] total bytes, [2] status. The defaults -1, -1 and paused
        // stand when no row is found.
        int[] intArray = new int[3];
        intArray[0] = -1;
        intArray[1] = -1;
        intArray[2] = DownloadManager.STATUS_PAUSED;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                intArray[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                intArray[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                intArray[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                // Success or failure ends observation. A failure also removes the download entry.
                switch (intArray[2]) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        AppContext.getInstance().getContentResolver().unregisterContentObserver(observer);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        AppContext.getInstance().getContentResolver().unregisterContentObserver(observer);
                        downloadManager.remove(downloadId);
                        break;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // An unknown or zero total, or missing byte count, gives 0. Otherwise 512 of 2048 bytes
        // gives 512/2048.0*100 = 25. The float cast keeps integer division from truncating it to
        // 0.
        return intArray[1] <= 0 || intArray[0] < 0 ? 0 : (int) (intArray[0] / (float) intArray[1] * 100);
    }

    /**
     * 更新Apk进度框
     */
    private static void showProgressDialog(Activity activity) {
        // Dismisses any dialog still showing, so the static field refers to the only visible one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMax(100);
        dialog.setTitle(AppContext.getInstance().getString(R.string.user_upgrade_title));
        dialog.setMessage(AppContext.getInstance().getString(R.string.user_version_downloading));
        // The user cannot close it; CompletedReceiver dismisses it, or a later call replaces it.
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgressDrawable(AppContext.getInstance().getResources().getDrawable(R.drawable.progress_drawable));
        dialog.show();
        progressDialog = dialog;
    }

    /**
     * Listens for DownloadManager completions of one id and holds the observer so both listeners
     * can be removed together.
     */
    private static class CompletedReceiver extends BroadcastReceiver {
        ContentObserver observer;
        String fileName;
        long downloadId;
        WeakReference<Activity> activityRef;

        public CompletedReceiver(WeakReference<Activity> activityRef, long downloadId, ContentObserver observer,
                                 String fileName) {
            this.observer = observer;
            this.fileName = fileName;
            this.downloadId = downloadId;
            this.activityRef = activityRef;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast for any other id returns early and leaves this receiver registered.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId != id) {
                return;
            }
            if (activityRef.get() != null && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(100);
                progressDialog.dismiss();
            }
            // Both listeners are removed before installing, so nothing keeps firing for this
            // finished download.
            AppContext.getInstance().getContentResolver().unregisterContentObserver(observer);
            AppContext.getInstance().unregisterReceiver(this);
            // Rebuilds the same Downloads path and name used as the download destination.
            installApk(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName));
        }
    }

    /**
     * 是否正在下载
     */
    public static boolean isDownloading() {
        // Nothing has been queued in this process, so no query is made.
        if (downloadId <= 0) {
            return false;
        }
        Cursor cursor = null;
        boolean isRunning = false;
        try {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            DownloadManager dm = (DownloadManager) AppContext.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
            cursor = dm.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                // Only STATUS_RUNNING counts; a pending, paused, finished or missing row gives
                // false.
                isRunning = status == DownloadManager.STATUS_RUNNING;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isRunning;
    }

    /**
     * APP应用的下载功能，
     * 点击提示框的PositiveButton之后
     * 开启系统下载模块，并且更新通知栏通知进度；
     * 下载完成之后安装最新的apk。
     */
    public static void promotDownload(final WeakReference<Activity> activityRef, final VersionUpgrade upgrade) {
        // Message is the "new version" text, then the version name if present, then the upgrade
        // text, then a newline and the release notes if present.
        final String downloadUrl = upgrade.getUrl();
        String versionName = upgrade.getVersionName();
        String updateContent = upgrade.getContent();
        String message = AppContext.getInstance().getString(R.string.user_has_new_version);
        if (!StringUtils.isEmpty(versionName)) {
            message = message + versionName;
        }
        message = message + AppContext.getInstance().getString(R.string.user_upgrade);
        if (!StringUtils.isEmpty(updateContent)) {
            message = message + "\n" + updateContent;
        }
        DialogInterface.OnClickListener posClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Aborts if the activity is gone or MyScreenManager no longer tracks its class.
                // This keeps the dialog from opening on a finished screen.
                if (activityRef.get() == null) {
                    return;
                }
                if (MyScreenManager.getInstance().findActivity(activityRef.get().getClass()) == null) {
                    return;
                }
                // Without a network connection, shows a toast and queues nothing.
                if (!Networks.getInstance().isNetConnected()) {
                    ToastCompat.makeText(activityRef.get(),
                            AppContext.getInstance().getString(R.string.network_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean downloadable = downloadInstallNewApk(activityRef, downloadUrl);
                if (downloadable) {
                    showProgressDialog(activityRef.get());
                }
            }
        };
        String title = AppContext.getInstance().getString(R.string.user_upgrade_title);
        Activity activity = activityRef.get();
        // The prompt is shown only while the activity is still reachable.
        if (activity != null) {
            UIHelper.showPositiveNegativeDialog(activity, posClick, message, title, null, null, true);
        }
    }

}
