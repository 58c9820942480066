package com.valsalin.hoocharge.widget.cachewebview;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Disk cache of a web page's static files (scripts, styles, images, fonts) under the app's cache
 * folder, one file per URL. Pages themselves (HTML) are never cached, so they stay current.
 */
public class WebViewCache {
    public enum CacheStrategy {
        /**
         * A cached file is served as it is, without asking the server again.
         */
        FORCE
    }

    private final File dir;

    public WebViewCache(Context context) {
        dir = new File(context.getCacheDir(), "webview_cache");
    }

    /**
     * The response for a GET of url from the cache, fetched into it first when missing; null when
     * the URL is not a static file or cannot be fetched, so the WebView loads it itself.
     */
    public WebResourceResponse getResponse(String url) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(url));
        if (mime == null || mime.startsWith("text/html") || !url.startsWith("http")) {
            return null;
        }
        File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
        try {
            if (!file.exists()) {
                download(url, file);
            }
            return new WebResourceResponse(mime, "UTF-8", new FileInputStream(file));
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    private void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            dir.mkdirs();
            File part = File.createTempFile(file.getName(), ".part", dir);
            try {
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot store " + file);
                }
            } finally {
                part.delete();
            }
        } finally {
            connection.disconnect();
        }
    }
}
