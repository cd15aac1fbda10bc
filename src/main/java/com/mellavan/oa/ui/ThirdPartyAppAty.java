/*
 * Hosts a bridged web page on top of JSActivity and gives that page two native services: file
 * downloads and photo capture. The page URL and title come from intent extras, and getUrl adds a
 * navigation colour parameter to the URL. A download starts from the WebView's download listener
 * and passes a storage permission check (request code 0). It then runs through OkGo behind a
 * progress dialog, and the finished file is opened. A photo starts when the page calls the
 * "updatePhoto" bridge handler, which stores the JS callback, checks permissions (request code 1)
 * and shows a camera-or-album popup; onActivityResult then compresses the chosen image under
 * photoPath and returns it to that stored callback as JSON.
 */
package com.mellavan.oa.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.mellavan.js.library.aty.JSActivity;
import com.mellavan.js.library.util.XYJSHelper;
import com.mellavan.js.library.widget.XYWebView;
import com.mellavan.oa.R;
import com.mellavan.oa.ui.mine.util.CacheUtils;
import com.mellavan.oa.utils.Base64Utils;
import com.mellavan.oa.utils.OPenFileUtils;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.widget.CameraPopupwindow;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 三方应用，支持桥接，访问指定的页面。
 */
public class ThirdPartyAppAty extends JSActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra keys that callers use to pass the page title and the page address.
     */
    public static final String TITLE = "webview.title";
    public static final String URL = "webview.url";
    protected String url;
    protected String title;
    private CameraPopupwindow cameraPopupwindow;//照相或选图
    private String photoPath;
    /**
     * Address of the current download, also used as the OkGo request tag so the cancel button can
     * stop exactly this request; each new download overwrites it.
     */
    private String mDownFileUrl = "";
    /**
     * Bridge callback from the latest updatePhoto call; onActivityResult answers it with the
     * picked or shot photo.
     */
    private XYWebView.WVJBResponseCallback<Object> jscallback;

    /**
     * Click handler for the photo popup: it closes the popup first, then starts the camera or the
     * album picker according to the tapped item id; any other id does nothing.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View tv) {
            cameraPopupwindow.dismiss();
            switch (tv.getId()) {
                case R.id.tvSaoSao:
                    startCamera();
                    break;
                case R.id.tvSaoXc:
                    startAlbum();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so getUrl and getTile already have their
        // values during that call.
        title = getIntent().getStringExtra(TITLE);
        url = getIntent().getStringExtra(URL);
        super.onCreate(savedInstanceState);
        // initEvent comes after super.onCreate because it uses the inherited xyWebView;
        // createImageDirectory prepares photoPath for later camera shots.
        initEvent();
        createImageDirectory();
    }

    private void initEvent() {
        // Downloads are handled natively: the URL is kept in mDownFileUrl, then downloadByBrowser
        // runs at once if both storage permissions are held, or later from onPermissionsGranted
        // with request code 0.
        xyWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                mDownFileUrl = url;
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(mContext, permissions)) {
                    downloadByBrowser();
                } else {
                    EasyPermissions.requestPermissions(ThirdPartyAppAty.this, mContext.getString(R.string.read_sd_tip), 0, permissions);
                }
            }
        });
        // The back key walks the page's history while there is any; returning false otherwise
        // leaves back handling to the activity.
        xyWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (xyWebView != null && xyWebView.canGoBack()) {
                        xyWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows a dialog with a progress bar and a cancel button, downloads mDownFileUrl with OkGo
     * into a file, and opens that file with OPenFileUtils when done.
     */
    private void downloadByBrowser() {
        View dialogView = View.inflate(mContext, R.layout.dialog_download, null);
        final ProgressBar mProgressBar = dialogView.findViewById(R.id.mProgressBar);
        final Button mCancelBtn = dialogView.findViewById(R.id.mCancelBtn);
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(dialogView)
                .show();
        // Cancel stops the request through its tag, which is the same URL, and closes the dialog.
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
                // A null body shows a failure toast instead of trying to open anything.
                if (null == file) {
                    ToastUtil.showShort("下载文件失败");
                    return;
                }
                OPenFileUtils.openFile(ThirdPartyAppAty.this, file);
            }

            @Override
            public void downloadProgress(Progress progress) {
                // Percent of bytes received, truncated to int; for example 512 of 2048 bytes gives
                // 25.0 and a progress of 25.
                double result = ((double) progress.currentSize / (double) progress.totalSize) * 100;
                int progressInt = (int) result;
                mProgressBar.setProgress(progressInt);
            }
        });

    }


    @Override
    public void registerCustomMethodWithBridge(XYWebView webView) {
        // Exposes "updatePhoto" to the page; the callback is stored in jscallback because the
        // answer only arrives later, in onActivityResult.
        webView.registerHandler("updatePhoto", new XYWebView.WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object jsonObject, XYWebView.WVJBResponseCallback<Object> callback) {
                //调起摄像头上传照片
                jscallback = callback;
                openAlbum();
            }
        });
    }

    /**
     * Shows the camera-or-album popup once the camera and both storage permissions are held;
     * otherwise it asks for them with request code 1, and onPermissionsGranted then calls open.
     */
    private void openAlbum() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            open();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取相关权限", 1, permissions);
        }
    }

    @Override
    public String getUrl() {
        return url + (url != null && url.contains("?") ? "&" : "?") + "xy_nav_bgcolor=FFFFFF";
    }


    @Override
    public String getTile() {
        return title;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to EasyPermissions, which reports back through onPermissionsGranted
        // or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 0 comes from a download and request code 1 from the photo bridge call.
        if (requestCode == 0) {
            downloadByBrowser();
        } else if (requestCode == 1) {
            open();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showShort("获取读取SD卡权限失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot sends nothing back to the page.
        if (resultCode != RESULT_OK) {
            return;
        }
        File mPath = null;
        switch (requestCode) {
            // Album pick (257): the returned content URI is resolved to a file path, and that
            // image is compressed into photoPath.
            case 257:
                if (data != null) {
                    Uri originalUri = data.getData();
                    String filePath = CacheUtils.getSystemPhotoPath(getBaseContext(),
                            originalUri);
                    mPath = CacheUtils.compressPictureFile(filePath, photoPath, 720, 480);
                }
                break;
            // Camera shot (258): the full-size photo that startCamera had written to photoPath +
            // "photoOriginal.jpg" is compressed into photoPath.
            case 258:
                mPath = CacheUtils.compressPictureFile(photoPath
                        + "photoOriginal.jpg", photoPath, 720, 480);
                break;
        }
        if (mPath != null) {
            try {
                // The file name is the text after the last "/"; for example
                // "/x/mellavan/card/a.jpg" gives "a.jpg".
                int index = mPath.toString().lastIndexOf("/");
                String fileName = mPath.toString().substring(index + 1);
                String bitmapString = Base64Utils.encodeFile(mPath.toString());
                JSONObject object = new JSONObject();
                object.put("FileName", fileName);
                object.put("base64", "data:image/png;base64," + bitmapString);
                object.put("file", "file://" + mPath.toString());
                jscallback.onResult(XYJSHelper.getSuccessResult(object));
            } catch (Exception e) {
                // A failure while encoding or building the JSON is only printed, so the page gets
                // no answer.
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹出拍照或选图选项
     */
    private void open() {
        // The image directory and photoPath are rebuilt before each popup so that the camera
        // target directory exists.
        createImageDirectory();
        cameraPopupwindow = new CameraPopupwindow(ThirdPartyAppAty.this,
                xyWebView, itemsOnClick);
    }


    /**
     * 打开相册
     */
    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        //加上以下两句，才能获取到临时文件的读写权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 257 is the album request code that onActivityResult matches.
        startActivityForResult(intent, 257);
    }

    /**
     * 启动照相机
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        /*MediaStore.EXTRA_OUTPUT是这个Intent的一个常量字段，存放这个图片应该放在哪里,
         * 得到一张原始比例的图片 相当于直接照相得到的图片 由于只是拍照片是无法形成文件的 要想形成文件必须在拍摄完照片后
         * 直接将照片保存在我们定义的图片路径中 */
        Uri imageUri = null;
        //兼容Android7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getBaseContext(), getApplicationInfo().processName + ".android7.fileprovider",
                    new File(photoPath + "photoOriginal.jpg"));
        } else {
            imageUri = Uri.parse("file://" + photoPath + "photoOriginal.jpg");
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        //加上以下两句，才能获取到临时文件的读写权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 258 is the camera request code that onActivityResult matches.
        startActivityForResult(intent, 258);
    }

    /**
     * 获取路径名
     */
    private void createImageDirectory() {
        // Builds the path <external storage>/mellavan/card/ and creates the directory if it is
        // missing.
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(rootPath + File.separator + "mellavan"
                + File.separator + "card" + File.separator);
        if (!file.exists()) {
            file.mkdirs();
        }
        // photoPath keeps a trailing separator so that file names can be appended directly; if the
        // directory could not be made, photoPath keeps its previous value.
        if (file.exists()) {
            photoPath = file.getAbsolutePath() + File.separator;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
