/*
 * Shows a web page, mainly for video, in a plain WebView under an OAActionBar, taking the title
 * and URL from intent extras. initBasic reads the extras, and initViews configures the WebView,
 * loads the URL and installs a download listener. A WebChromeClient sends HTML5 fullscreen enter
 * and exit to showCustomView and hideCustomView. These move the video view into a black
 * FullscreenHolder on the window's decor view and toggle the status bar, while customView,
 * fullscreenContainer and customViewCallback hold the fullscreen state between the two calls.
 * Downloads pass a storage permission check, then run as an OkGo download behind a progress
 * dialog, and the finished file is opened.
 */
package com.mellavan.oa.ui;

import android.Manifest;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.utils.OPenFileUtils;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.widget.OAActionBar;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 进行视频播放
 */
public class WebVideoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public static final String TITLE = "webview.title";
    public static final String URL = "webview.url";
    protected OAActionBar oaActionBar;//标题
    protected String title, url;//标题、URL
    protected WebView webView;//网页
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Shared layout params that make a view fill its parent, used for both the video view and its
     * holder.
     */
    protected final static FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Address of the current download, also used as the OkGo tag that the cancel button cancels.
     */
    private String mDownFileUrl = "";


    @Override
    protected void initBasic() {
        // Read here because initViews uses title and url.
        title = getIntent().getStringExtra(TITLE);
        url = getIntent().getStringExtra(URL);
    }

    @Override
    protected void initViews() {
        oaActionBar = findViewById(R.id.oa_actionbar);
        setOAActionbarBack(oaActionBar);
        // The title is set only when the extra was given; otherwise the action bar keeps its
        // default.
        if (!TextUtils.isEmpty(title))
            oaActionBar.setTitle(title);
        webView = findViewById(R.id.webview);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebChromeClient wvcc = new WebChromeClient();
        WebSettings wSet = webView.getSettings();
        //支持javascript
        wSet.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        wSet.setUseWideViewPort(true);
        wSet.setAllowFileAccess(true);
        wSet.setSupportZoom(true);
        wSet.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every page load go to the network.
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(wvcc);
        WebViewClient client = new WebViewClient() {
            // Every link is loaded in this same WebView instead of being handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(client);

        // This chrome client supplies an empty full-size view while video loads and routes
        // fullscreen enter and exit to this activity.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(WebVideoActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                WebVideoActivity.this.showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                WebVideoActivity.this.hideCustomView();
            }
        });
        webView.loadUrl(url);

        // The download address is kept in mDownFileUrl; the download runs at once if both storage
        // permissions are held, or after they are granted.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                mDownFileUrl = url;
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(mContext, permissions)) {
                    downloadByBrowser();
                } else {
                    EasyPermissions.requestPermissions(WebVideoActivity.this, mContext.getString(R.string.read_sd_tip), 0, permissions);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This activity only requests permissions with code 0, so any grant starts the pending
        // download.
        downloadByBrowser();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showShort("获取读取SD卡权限失败");
    }

    /**
     * Shows a dialog with a progress bar and a cancel button, downloads mDownFileUrl with OkGo,
     * and opens the file with OPenFileUtils or shows a toast when the body is null.
     */
    private void downloadByBrowser() {
        View dialogView = View.inflate(mContext, R.layout.dialog_download, null);
        final ProgressBar mProgressBar = dialogView.findViewById(R.id.mProgressBar);
        final Button mCancelBtn = dialogView.findViewById(R.id.mCancelBtn);
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(dialogView)
                .show();
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkGo.getInstance().cancelTag(mDownFileUrl);//根据tag取消请求
                dialog.dismiss();
            }
        });


        GetRequest<File> request = OkGo.<File>get(mDownFileUrl)
                .tag(mDownFileUrl);
        request.execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                dialog.dismiss();
                File file = response.body();
                if (null == file) {
                    ToastUtil.showShort("下载文件失败");
                    return;
                }
                OPenFileUtils.openFile(mContext, file);


            }

            @Override
            public void downloadProgress(Progress progress) {
                // Percent received, truncated; for example 300 of 1200 bytes gives 25.
                double result = ((double) progress.currentSize / (double) progress.totalSize) * 100;
                int progressInt = (int) result;
                mProgressBar.setProgress(progressInt);
            }
        });

    }


    /**
     * 视频播放全屏
     **/
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // 如果已经存在全屏视图，则直接结束
        if (customView != null) {
            // The refused view's callback is told at once that it is hidden, so WebView does not
            // wait on it.
            callback.onCustomViewHidden();
            return;
        }
        // The holder goes onto the decor view so it covers the whole window, action bar included.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        // The callback is kept so hideCustomView can tell WebView when fullscreen ends.
        customViewCallback = callback;
    }

    /**
     * 隐藏视频全屏
     */
    private void hideCustomView() {
        // An exit request with no active fullscreen view is ignored.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Container and view are cleared before WebView is notified, so a later fullscreen request
        // is accepted again.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            // Black background behind the fullscreen video.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch that reaches the holder, so none passes through to the views
            // underneath.
            return true;
        }
    }

    /**
     * 设置状态栏显示状态
     *
     * @param visible 是否显示状态栏
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags uses FLAG_FULLSCREEN as the mask: visible=true clears the flag (value 0), and
        // visible=false sets it, which hides the status bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public int getLayout() {
        // This layout must contain the oa_actionbar and webview ids that initViews looks up.
        return R.layout.activity_base_webview;
    }
}
