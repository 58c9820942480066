/*
 * Shows the page named by the url intent extra in a WebView whose screen title follows the page
 * title. The page is exposed to a JavaScript bridge named android. Loading happens only on the
 * first onResume. After the user has accepted the agreement, WebActHelper adds common parameters
 * to the URL. Through the bridge, forward opens links as a new copy of this screen after
 * agreement, and through SchemeUtils before it.
 */
package com.valsalin.hoocharge.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.scheme.SchemeUtils;
import com.valsalin.hoocharge.support.webview.WebActHelper;

public class UserAgreementWebViewActivity extends CommonActivity {

    public static final String URL = "url";

    /**
     * Runs from onCreate, so webView is set before onResume reads it.
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.wv);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, a secure page will not load insecure subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);

        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        // The page can call forward through window.android.
        webView.addJavascriptInterface(new JsCallAndroidMethod(), "android");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title becomes the screen's common title.
                setCommonTitle(title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement_webview);

        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A non-null URL means a page was already loaded, so later resumes, such as returning from
        // a forwarded screen, keep the current page instead of reloading it.
        if (webView.getUrl() != null) {
            return;
        }

        // Any exception while reading the extra or loading leaves the WebView empty, and nothing
        // is reported.
        try {
            String url = getIntent().getStringExtra(URL);
            SPData spData = new SPData();
            if (spData.isAgreeAgreement()) {
                webView.loadUrl(WebActHelper.addCommonParams(url));
            } else {
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            return;
        }

    }

    private class JsCallAndroidMethod {
        @JavascriptInterface
        public void forward(String url, boolean isShowHead) {
            SPData spData = new SPData();
            // After agreement, every link opens in a new instance of this screen, and isShowHead
            // is ignored.
            if (spData.isAgreeAgreement()) {
                Intent intent = new Intent(UserAgreementWebViewActivity.this, UserAgreementWebViewActivity.class);
                intent.putExtra(URL, url);
                UserAgreementWebViewActivity.this.startActivity(intent);
            } else {
                // Before agreement, scheme URLs are opened directly; other URLs first get the
                // hide-header change when isShowHead is false.
                if (SchemeUtils.isScheme(url)) {
                    SchemeUtils.openScheme(UserAgreementWebViewActivity.this, url);
                } else {
                    if (!isShowHead) {
                        url = WebActHelper.setHeadHide(url);
                    }
                    SchemeUtils.openScheme(UserAgreementWebViewActivity.this, url);
                }
            }
        }
    }

}
