/*
 * Bridges a web page in a CacheWebView to native code: the page can ask whether device permissions
 * are granted, and it can have a file downloaded into the public Downloads directory. The
 * constructor keeps the Activity for permission lookups and the WebView for sending results back.
 * It also creates one OkHttpClient that every download reuses. A download parses the page's JSON,
 * queues an asynchronous request, checks the target path and streams the body to disk. It then
 * calls the page's named JavaScript function with true or false on the UI thread.
 */
package com.valsalin.hoocharge.support.tongda;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valsalin.hoocharge.widget.cachewebview.CacheWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class WebAppInterface {

    private final CacheWebView webView;

    private final OkHttpClient httpClient; // OkHttpClient实例
    /**
     * Used only as the Context for ContextCompat.checkSelfPermission.
     */
    private Activity activity;
    public WebAppInterface(Activity activity, CacheWebView webView) {
        this.activity = activity;
        this.webView = webView;
        // 初始化OkHttpClient
        this.httpClient = new OkHttpClient();
    }

    /**
     * 检查设备权限是否授予
     * @param permissionName 权限名称 (camera 相机, file 存储空间, record_audio 录音)
     * @return true=已授予，false=未授予
     */
    @JavascriptInterface
    public boolean checkPermission(String permissionName) {
        // Maps the page's short name to the Android permissions that must all be granted for the
        // answer to be true.
        String[] permissions;
        switch (permissionName) {
            case "camera":
                permissions = new String[]{Manifest.permission.CAMERA};
                break;
            case "file":
                // Android 13及以上使用细粒度媒体权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 (TIRAMISU) on, only READ_MEDIA_IMAGES is checked. Below that,
                    // read and write external storage must both be granted.
                    permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                } else {
                    permissions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                }
                break;
            case "record_audio":
                permissions = new String[]{
                        Manifest.permission.RECORD_AUDIO
                };
                break;
            // An unrecognised name gives an empty array, so the loop below never runs and the
            // method returns true.
            default:
                permissions = new String[]{};
        }

        // 检查所有相关权限状态
        for (String permission : permissions) {
            // Returns false at the first permission not granted; true needs every permission in
            // the set.
            int status = ContextCompat.checkSelfPermission(activity, permission);
            if (status != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * 文件下载方法（供网页调用）
     * @param paramsJson 包含fileUrl和fileName的JSON字符串
     */
    @JavascriptInterface
    public void appDownFile(String paramsJson) {
        // 1. 解析JSON参数
        String paramsString = "params  " + paramsJson ;
        try {
            // Expects {"params":{"fileUrl":...,"fileName":...},"callback":"fnName"}. A missing key
            // throws before any request is queued, and the page is never called back.
            JSONObject json = new JSONObject(paramsJson);

            JSONObject params = json.getJSONObject("params");
            String fileUrl = params.getString("fileUrl");
            String fileName = params.getString("fileName");

            // The callback value is a function name. It is joined into script text as fnName(true)
            // or fnName(false).
            String callback = json.getString("callback");

            // 2. 构建OkHttp请求
            Request request = new Request.Builder()
                    .url(fileUrl)
                    .build();

            // 3. 发起异步下载请求
            httpClient.newCall(request).enqueue(new Callback() {
                // OkHttp runs these callbacks on a background thread. That is why every
                // evaluateJavascript call is wrapped in webView.post, which runs it on the
                // WebView's UI thread.
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // 请求失败（网络错误、超时等）
                    String errorMsg = "Download failed: " + e.getMessage();
                    // 通知网页下载失败
                    webView.post(() -> webView.evaluateJavascript(
                            "javascript:" + callback + "(false)", null));
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        // 服务器返回错误
                        String errorMsg = "Download failed: " + response.message();
                        // The body is never read on this path, so the response is closed by hand
                        // before the page is told it failed.
                        response.close();
                        webView.post(() -> webView.evaluateJavascript(
                                "javascript:" + callback + "(false)", null));
                        return;
                    }

                    // 4. 保存文件到Download目录
                    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // fileName comes straight from the page, so a value such as ../x could point
                    // outside Downloads. The next check rejects that.
                    File targetFile = new File(downloadDir, fileName);
                    // If the resolved target is not under Downloads, the download is dropped and
                    // the page receives false.
                    if (!isInsideDir(downloadDir, targetFile)) {
                        response.close();
                        webView.post(() -> webView.evaluateJavascript(
                                "javascript:" + callback + "(false)", null));
                        return;
                    }

                    // try-with-resources closes both streams on success or error. FileOutputStream
                    // truncates any file with the same name.
                    try (InputStream is = response.body().byteStream();
                         FileOutputStream fos = new FileOutputStream(targetFile)) {
                        // Copies 1024 bytes at a time, so the whole body is never held in memory.
                        byte[] buffer = new byte[1024];
                        int len;

                        // 分块写入文件（避免大文件内存溢出）
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }

                        // 下载成功回调
                        String successMsg = "Download successful: " + fileName;
                        webView.post(() -> webView.evaluateJavascript(
                                "javascript:" + callback + "(true)", null));
                    } catch (IOException e) {
                        // 写入文件失败（存储空间不足、权限问题等）
                        String errorMsg = "File write failed: " + e.getMessage();
                        webView.post(() -> webView.evaluateJavascript(
                                "javascript:" + callback + "(false)", null));
                    }
                }
            });

        } catch (Exception e) {
            // JSON解析错误
            String errorMsg = "JSON parsing error: " + e.getMessage();
        }
    }

    /**
     * Compares canonical paths, which resolves .. segments and symbolic links, to decide whether
     * file lies strictly below dir.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops a sibling such as /sdcard/Download2/a from matching the
            // base /sdcard/Download.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            // Any path that cannot be resolved counts as outside.
            return false;
        }
    }

}
