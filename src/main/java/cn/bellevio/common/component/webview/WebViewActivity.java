/*
 * Shows a web page inside an activity. Static launch helpers pack a URL, an anchor, an in-page
 * fragment, a share flag and an optional source into intent extras. initView reads those extras
 * back, adds query parameters to build the final URL, and loads it. A custom WebViewClient and an
 * anonymous WebChromeClient share the isNoError flag, which drives a thin progress bar and an
 * error overlay, and the title bar mirrors the page title. Navigations to schemes other than
 * http(s) are URL-decoded and posted through a Handler that holds the activity weakly, so the
 * router receives them on the handler's thread. File-chooser callbacks are stored and later
 * completed from onActivityResult or onImageCancel.
 */
package cn.bellevio.common.component.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.bellevio.base.component.network.state.NetWorkStateManager;
import cn.bellevio.common.R;
import cn.bellevio.common.base.CommonActivity;
import cn.bellevio.common.component.log.LogUtil;
import cn.bellevio.common.utils.DisPlayUtil;
import cn.bellevio.common.utils.FileUtil;
import cn.bellevio.common.widget.DialogUtil;
import cn.bellevio.common.widget.IDialogConfirmClick;
import cn.bellevio.common.widget.titlebar.TitleBar;
import cn.bellevio.common.widget.webview.EmptyLayout;
import cn.bellevio.common.widget.webview.ProgressView;

import com.jaeger.library.StatusBarUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends CommonActivity {
    private TitleBar titleBar;
    private WebView webView;
    private EmptyLayout emptyLayout;
    private ProgressView progressView;
    /**
     * Created in initView before the first load so navigation callbacks can post to it; onDestroy
     * drops its pending messages.
     */
    private WebViewActivityHandle handle;

    /**
     * Extra key for a fragment that goes at the very end of the loaded URL; initView adds a
     * leading '#' when it is missing.
     */
    public static final String kMiaoDian = "kMiaoDian";
    public static final String kNeedShowShareButton = "kNeedShowShareButton";
    public static final String kURL = "kURL";
    public static final String kAnchor = "kAnchor";
    /**
     * Read as an int and appended as give_uid; none of the launch helpers here set it, so it falls
     * back to 0.
     */
    public static final String kUid = "uid";
    /**
     * The helpers put "app" here only when isFromApp is true, but initView also falls back to
     * "app" when the key is absent.
     */
    public static final String kSource = "source";
    public static final String H5_LOG_TAG = "webview_log";

    /**
     * Same host substring that initView checks as a literal to decide whether to skip appending
     * parameters.
     */
    public static final String DUIBA_URL = "duiba.com";

    /**
     * Raw URL from the extras; it stays "" when there are no extras, and the isEmpty check in
     * initView skips loading in that case.
     */
    private String url = "";
    /**
     * The URL actually handed to the WebView after parameters, fragment and language are added.
     */
    private String formattedURL = "";
    private String anchor = "";
    private String source = "";
    private String miaoDian = "";
    private int toUid = 0;
    /**
     * Set back to true by every onPageStarted and cleared by onReceivedError; read at 100%
     * progress and in onPageFinished to choose between dismissing the overlay and showing the
     * error view.
     */
    private boolean isNoError = true;
    private WebViewRouter webViewRouter;
    private static final int PARSER_WEB_PROTOCOL = 1;//解析URLcallback

    /**
     * Only the URL and the share flag are stored; a null or empty url becomes "", so initView
     * loads nothing for it.
     */
    public static Bundle getBundle(String url, boolean needShowShareButton) {
        Bundle bundle = new Bundle();
        bundle.putString(kURL, TextUtils.isEmpty(url) ? "" : url);
        bundle.putBoolean(kNeedShowShareButton, needShowShareButton);
        return bundle;
    }

    /**
     * The short overloads chain down with defaults: "" anchor, "" fragment, no share button and
     * isFromApp false.
     */
    public static void goWebViewActivity(Activity activity, String url) {
        goWebViewActivity(activity, url, false);
    }

    public static void goWebViewActivity(Activity activity, String url, boolean needShowShareButton) {
        goWebViewActivity(activity, url, "", needShowShareButton);
    }

    public static void goWebViewActivity(Activity activity, String url, String anchor) {
        goWebViewActivity(activity, url, anchor, false);
    }

    public static void goWebViewActivity(Activity activity, String url, String anchor, boolean needShowShareButton) {
        goWebViewActivity(activity, url, anchor, "", needShowShareButton,false);
    }

    public static void goWebViewActivity(Activity activity, String url, String anchor, String miaoDian, boolean needShowShareButton) {
        goWebViewActivity(activity, url, anchor, miaoDian, needShowShareButton,false);
    }

    /**
     * The anchor goes in unchanged; a null anchor becomes "" once initView reads it back.
     */
    public static void goWebViewActivity(Activity activity, String url, String anchor, String miaoDian, boolean needShowShareButton, boolean isFromApp) {
        Bundle bundle = new Bundle();
        bundle.putString(kURL, url);
        bundle.putString(kAnchor, anchor);
        bundle.putBoolean(kNeedShowShareButton, needShowShareButton);
        if(isFromApp) {
            bundle.putString(kSource, "app");
        }
        bundle.putString(kMiaoDian,miaoDian);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Puts the same defaults explicitly and adds no source, so initView falls back to "app".
     */
    public static void goWebViewActivityWithoutFlags(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(kURL, url);
        bundle.putString(kAnchor, "");
        bundle.putBoolean(kNeedShowShareButton, false);
        bundle.putString(kMiaoDian,"");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The result variants mirror the plain helpers but start with startActivityForResult, so the
     * caller's onActivityResult receives requestCode.
     */
    public static void goResultWebViewActivity(Activity activity, String url, int requestCode) {
        goResultWebViewActivity(activity, url, false, requestCode);
    }

    public static void goResultWebViewActivity(Activity activity, String url, boolean needShowShareButton, int requestCode) {
        goResultWebViewActivity(activity, url, "", needShowShareButton, requestCode);
    }

    public static void goResultWebViewActivity(Activity activity, String url, String anchor, int requestCode) {
        goResultWebViewActivity(activity, url, anchor, false, requestCode);
    }

    public static void goResultWebViewActivity(Activity activity, String url, String anchor, boolean needShowShareButton, int requestCode) {
        goResultWebViewActivity(activity, url, anchor, "", needShowShareButton, false, requestCode);
    }

    public static void goResultWebViewActivity(Activity activity, String url, String anchor, String miaoDian, boolean needShowShareButton, int requestCode) {
        goResultWebViewActivity(activity, url, anchor, miaoDian, needShowShareButton, false, requestCode);
    }

    public static void goResultWebViewActivity(Activity activity, String url, String anchor, String miaoDian, boolean needShowShareButton, boolean isFromApp, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(kURL, url);
        bundle.putString(kAnchor, anchor);
        bundle.putBoolean(kNeedShowShareButton, needShowShareButton);
        if(isFromApp) {
            bundle.putString(kSource, "app");
        }
        bundle.putString(kMiaoDian,miaoDian);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * initView calls setContentView itself with the web view layout.
     */
    @Override
    protected int setContentLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        // The router must exist before any handler message arrives, because handleMessage reads
        // this field.
        webViewRouter = new WebViewRouter(this);
        setContentView(R.layout.common_webview_activity);
        titleBar = findViewById(R.id.titleBar);
        webView = findViewById(R.id.webView);
        emptyLayout = findViewById(R.id.empty_view);
        StatusBarUtil.setTransparentForImageView(WebViewActivity.this, titleBar);
        StatusBarUtil.setLightMode(WebViewActivity.this);
        titleBar.setBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes back through the page history first and leaves the activity only when there
                // is no history.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Must run after webView is found, because it adds the progress bar as a child of the
        // WebView; the chrome client below needs progressView.
        init();
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: an error arrives at 60%; at 100% isNoError is false, so the overlay is
                // shown with empty text; below 100 the overlay stays hidden and the bar advances.
                if (newProgress == 100) {
                    if (isNoError) {
                        emptyLayout.dismiss();
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setTvShowText("");
                    }
                    progressView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    progressView.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Uses webView.getTitle() rather than the title argument.
                titleBar.setTitle(webView.getTitle(), 18);
            }

            @Override
            @Deprecated
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Stores the single-URI callback so onActivityResult or onImageCancel can complete
                // it.
                mFilePathCallback = valueCallback;
                startPickImageActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app will answer through the stored
                // callback, later in onActivityResult or onImageCancel.
                mFilePathCallbacks = filePathCallback;
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        // The cache mode is chosen once at start: when connected the default rules apply; offline,
        // cached copies are used even if stale and the network only when nothing is cached.
        boolean isConnected = NetWorkStateManager.Companion.getInstance().isNetWorkConnected();
        if (isConnected) {//根据网络情况设置缓存
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//兼容模式下允许部分http与https混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Before KitKat, image loading is deferred, and onPageFinished turns it back on after the
        // first page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // Extras are read after the settings are applied; if there are no extras, url stays "" and
        // nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString(kURL);
            anchor = bundle.getString(kAnchor);
            if (TextUtils.isEmpty(anchor)) {
                anchor = "";
            }
            miaoDian =  bundle.getString(kMiaoDian);
            if(TextUtils.isEmpty(miaoDian)) {
                miaoDian = "";
            } else {
                // Example: "top" becomes "#top", and "#top" stays as it is.
                if(!miaoDian.startsWith("#")) {
                    miaoDian = "#"+miaoDian;
                }
            }

            toUid = bundle.getInt(kUid, 0);

            source = bundle.getString(kSource);
            if(TextUtils.isEmpty(source)) {
                source = "app";
            }
        }
        // The Handler binds to the looper of the thread that runs initView.
        handle = new WebViewActivityHandle(this);
        if (!TextUtils.isEmpty(url)) {
            /**
             * 兑吧url不拼接参数，直接使用url
             */
            if(url.contains("duiba.com")) {
                formattedURL = url;
            }else {
                // The anchor, give_uid, source and fragment follow whatever appendParam returns;
                // with anchor "", uid 0, source "app" and fragment "#top" the tail is
                // "&give_uid=0&source=app#top". The fragment goes last so it stays the fragment.
                formattedURL = H5UrlBuilderKt.appendParam(url)
                        .append(anchor)
                        .append("&give_uid=")
                        .append(toUid)
                        .append("&source=")
                        .append(source)
                        .append(miaoDian)
                        .toString();
            }
            // The language parameter is added in both branches, including the one left otherwise
            // unchanged.
            formattedURL = H5UrlBuilderKt.appendLang(formattedURL).toString();
            // Pages matching these substrings also get DOM storage, a database and an app cache in
            // the webCache folder that clearWebViewCache deletes.
            if (url.contains("customerservice") || url.contains("r=bio")) {
                WebSettings mSettings = webView.getSettings();
                mSettings.setDomStorageEnabled(true);
                mSettings.setAppCacheMaxSize(16 * 1024 * 1024);
                mSettings.setAllowFileAccess(true);
                mSettings.setAppCacheEnabled(true);
                mSettings.setAppCachePath(FileUtil.getDiskCacheDir(this) + File.separator + "webCache");
                mSettings.setDatabaseEnabled(true);
                mSettings.setPluginState(WebSettings.PluginState.ON);
                mSettings.setUseWideViewPort(true);
                mSettings.setLoadWithOverviewMode(true);
            }
            // The tracking helper performs the load of formattedURL on the WebView.
            SensorsDataAutoTrackHelper.loadUrl(webView,formattedURL);
            LogUtil.Companion.d(H5_LOG_TAG, "load url: "+formattedURL);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * A full-width progress bar 2dp tall is added inside the WebView, starting at 0.
     */
    private void init() {
        progressView = new ProgressView(this);
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisPlayUtil.INSTANCE.dp2px(2)));
        progressView.setColor(ContextCompat.getColor(this, R.color.tab_color));
        progressView.setProgress(0);
        webView.addView(progressView);
    }

    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathCallbacks;
    /**
     * After the camera permission is granted, only 1 (image picker) and 2 (video capture) launch
     * anything; at -1 nothing starts.
     */
    private int showFileChooserType = -1;
    public static final int REQUEST_CODE_VIDEO = 102;
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 1001;

    public void startPickImageActivity() {
    }

    /**
     * The answer arrives in onRequestPermissionsResult under REQUEST_CODE_PERMISSION_CAMERA.
     */
    private void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
    }

    private void startVideoActivity() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //设置高清晰度，时长限制为10s
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 10 is in seconds; the captured video comes back in onActivityResult under
        // REQUEST_CODE_VIDEO.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    /**
     * 刷新webview
     */
    public void refreshWebView() {
        // A reload runs onPageStarted again, which resets isNoError and hides the overlay.
        webView.reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the WebView's pause state in step with the activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // On every resume the page's element with this id is clicked by script; below the version
        // check a javascript: URL is used, above it evaluateJavascript with its result ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            SensorsDataAutoTrackHelper.loadUrl(webView,"javascript:document.getElementById('appback_bibilive').click()");
        } else {
            webView.evaluateJavascript("document.getElementById('appback_bibilive').click()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued router messages so none are handled after teardown.
        if (handle != null) {
            handle.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            // Teardown order: clear history, detach from the parent, load a blank page, stop,
            // unhook both clients, destroy, then null the field; super runs last.
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeAllViews();
            SensorsDataAutoTrackHelper.loadUrl(webView,"about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and CANCELED results are handled; a cancel for any request code answers the
        // pending file callback with an empty result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1013) {
                // 拍照结果不做处理
            } else if (requestCode == REQUEST_CODE_VIDEO) {
                // With OK but no data the chooser is answered as cancelled; when there is a URI,
                // the array callback takes priority over the single one.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        if (mFilePathCallbacks != null) {
                            mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                        } else {
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(uri);
                            }
                        }
                    }
                } else {
                    onImageCancel();
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            onImageCancel();
        }
    }

    /**
     * The array callback gets an empty array, or else the single callback gets Uri.EMPTY; if both
     * are set, only the array one is answered.
     */
    private void onImageCancel() {
        if (mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(new Uri[]{});
        } else {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(Uri.EMPTY);
            }
        }
    }

    private class CustomWebViewClient extends WebViewClient {
        /**
         * Counts automatic reloads after errors on customerservice pages; onPageFinished sets it
         * back to 0.
         */
        private int reloadcount = 0;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page hides the overlay and assumes success until an error is reported.
            emptyLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            isNoError = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            titleBar.setTitle(webView.getTitle(), 18);
            // Turns on the image loading that initView deferred for versions before KitKat.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            if (isNoError) {
                emptyLayout.dismiss();
            } else {
                // On failure the overlay becomes a network-error view that reloads the page when
                // tapped.
                emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        webView.reload();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            reloadcount = 0;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isNoError = false;
            // Checks the activity's initial url, not failingUrl. Counts 0 to 3 allow four
            // cache-clearing reloads; a fifth error in a row reloads nothing until a finished page
            // resets the count.
            if (url.contains("customerservice")) {
                if (reloadcount < 4) {
                    clearWebViewCache();
                    webView.reload();
                    ++reloadcount;
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError error) {
            DialogUtil.INSTANCE.confirmCancelDialog(WebViewActivity.this, "SSL认证失败，是否继续访问？", getString(R.string.confirm), getString(R.string.cancel), false, new IDialogConfirmClick() {
                @Override
                public void clickConfirm() {
                    sslErrorHandler.cancel();
                }
            }, new IDialogConfirmClick() {
                @Override
                public void clickConfirm() {
                    sslErrorHandler.cancel();
                }
            });
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For other schemes the URL is decoded as UTF-8 and posted to the router, and true
            // stops the WebView from loading it; if decoding fails the error is only printed and
            // true is still returned.
            if (!url.startsWith(WebViewProtocal.KACTION_HTTPS) && !url.startsWith(WebViewProtocal.KACTION_HTTP)) {
                    try {
                        String fwdURL = URLDecoder.decode(url, "utf-8");
                        handle.sendMessage(handle.obtainMessage(PARSER_WEB_PROTOCOL, fwdURL));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                return true;
            }
            try {
                String hfURL = URLDecoder.decode(url, "utf-8");
                // The check runs on the decoded URL; a match closes the activity and the method
                // returns false.
                if (hfURL.contains("?r=pigrun/index")) {
                    finish();
                } else if (url.contains("wx.tenpay.com")) {//支持 wap 微信支付

                    // On 4.4.3 and 4.4.4 the first such URL loads an intermediate page whose
                    // script redirects to it from a base URL that supplies the referer; the flag
                    // then stops this from repeating, and false lets the WebView load the URL as
                    // well.
                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                        if (firstVisitWXH5PayUrl) {
                            String refer = "https://www.webapp.example";//首次访问中间页，传递referer
                            String intermediatePage = "<script>window.location.href=\"" + url + "\";</script>";
                            SensorsDataAutoTrackHelper.loadDataWithBaseURL(view,refer, intermediatePage, "text/html", "utf-8", null);
                            firstVisitWXH5PayUrl = false;
                        }
                        return false;
                    } else {
                        // On other versions the URL is loaded with an explicit Referer header, and
                        // true stops the default load.
                        Map<String, String> extraHeaders = new HashMap<>(1);
                        extraHeaders.put("Referer", "https://www.webapp.example");
                        SensorsDataAutoTrackHelper.loadUrl(view,url, extraHeaders);
                    }
                    return true;
                } else {
                    // Other http(s) URLs are loaded explicitly, and the method then reaches return
                    // false.
                    SensorsDataAutoTrackHelper.loadUrl(view,url);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Deletes two WebView database files, the webCache folder set up in initView and the
     * webviewCache folder under the internal cache directory; failures from deleteDatabase are
     * only printed.
     */
    public void clearWebViewCache() {
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File webCache = new File(FileUtil.getDiskCacheDir(this) + File.separator + "webCache");
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        if (webviewCacheDir.exists()) {
            FileUtil.deleteFile(webviewCacheDir);
        }
        if (webCache.exists()) {
            FileUtil.deleteFile(webCache);
        }
    }

    //是否首次访问微信H5支付url
    private boolean firstVisitWXH5PayUrl = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            // Only CAMERA is requested, so grantResults[0] belongs to it; a denial or an empty
            // result shows the dialog instead.
            for (String permission : permissions) {
                if (permission.equals(Manifest.permission.CAMERA)) {// 相机
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (showFileChooserType == 1) {
                            startPickImageActivity();
                        } else if (showFileChooserType == 2) {
                            startVideoActivity();
                        }
                    } else {
                        showNeedCameraPermissionDialog(permission);
                    }
                }
            }
        }
    }

    private void showNeedCameraPermissionDialog(final String permission) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the title bar: page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The activity is held weakly so queued messages do not keep a destroyed activity alive;
     * handleMessage returns early once it has been collected.
     */
    private static class WebViewActivityHandle extends Handler {
        private final WeakReference<WebViewActivity> mOuterInstance;

        WebViewActivityHandle(WebViewActivity activity) {
            mOuterInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewActivity activity = mOuterInstance.get();
            if (activity == null) {
                return;
            }
            // Only PARSER_WEB_PROTOCOL is handled; its obj is the decoded URL string from
            // shouldOverrideUrlLoading.
            if (msg.what == PARSER_WEB_PROTOCOL) {
                String fwdURL = (String) msg.obj;
                activity.webViewRouter.dispatchUrl(fwdURL);
            }
        }
    }
}
