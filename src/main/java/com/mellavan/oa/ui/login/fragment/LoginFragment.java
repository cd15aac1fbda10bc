/*
 * Drives the sign-in screen: two text watchers keep the login button enabled only while both the
 * account and password fields hold text, and saved preferences prefill the form and may start
 * fingerprint sign-in. A sign-in runs as a chain. buttonLogin or a matched fingerprint calls
 * login, which RSA-encrypts and URL-encodes the credentials for the first request. Its success
 * starts login2 with a double-Base64 password from encodePassword, and login2's success stores
 * tokens and opens the home screen. The form fields, the remember-password checkbox and the saved
 * preferences are the state these steps share, and login2 writes the account and password that
 * fingerLogin later reads back.
 */
package com.mellavan.oa.ui.login.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.app.OAApplication;
import com.mellavan.oa.finger.FingerprintIdentify;
import com.mellavan.oa.finger.base.BaseFingerprint;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.ForgetPasswordActivity;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.ui.login.ForgetPassowrdActivity;
import com.mellavan.oa.ui.login.HttpAddress;
import com.mellavan.oa.ui.login.model.Login;
import com.mellavan.oa.ui.login.model.LoginBean;
import com.mellavan.oa.utils.Base64Utils;
import com.mellavan.oa.utils.RSAUtils;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.utils.ToastUtil;
import com.taobao.weex.devtools.common.LogUtil;

import java.net.URLEncoder;
import java.security.interfaces.RSAPublicKey;
import java.util.Random;

public class LoginFragment extends CustomFragment {

    /**
     * Fields without the private modifier are assigned by LoginFragment_ViewBinding, so they are
     * null until that binding has run and again after its unbind.
     */
    Button more;
    Button login;
    Button cancelPhoneNum;
    Button show;
    EditText hintPhoneNum;
    EditText hintPassword;
    CheckBox mCbPassword;
    private Activity activity;
    /**
     * True while the password is masked; show() flips it together with the transformation method,
     * so the flag and the field's display must always change as a pair.
     */
    private boolean isShow = true;

    TextView forget_psw;
    /**
     * mobileShow and passwordShow mirror whether each field is non-empty; only the text watchers
     * set them, and updateLoginButton reads them.
     */
    private boolean mobileShow = false;
    private boolean passwordShow = false;
    private FingerprintIdentify fingerprintIdentify;
    /**
     * Counts fingerprint mismatches; only onFailed and onStartFailedByDeviceLocked reset it to
     * zero, while onSucceed and the fifth mismatch leave it as it is.
     */
    private int fingerNum = 0;
    /**
     * Assigned only in showNoticeDialog; onDestroy dismisses it when it is set.
     */
    private AlertDialog noticeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View view) {
        // Kept so the HTTP callbacks and toasts below can reach the host activity and finish it
        // after sign-in.
        activity = getActivity();
        // Starts disabled; from here on only the watchers, through updateLoginButton, turn it on.
        login.setEnabled(false);

        hintPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button appears only when there is text to clear, and the flag feeds
                // the login button state.
                if (s.length() > 0) {
                    cancelPhoneNum.setVisibility(View.VISIBLE);
                    mobileShow = true;
                } else {
                    cancelPhoneNum.setVisibility(View.INVISIBLE);
                    mobileShow = false;
                }
                updateLoginButton();
            }
        });
        hintPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show/hide toggle is visible only while a password is present.
                if (s.length() > 0) {
                    show.setVisibility(View.VISIBLE);
                    passwordShow = true;

                } else {
                    show.setVisibility(View.INVISIBLE);
                    passwordShow = false;
                }
                updateLoginButton();
            }
        });
        // The prefill runs after the watchers are attached, so setText fires afterTextChanged and
        // a restored name and password enable the login button without any typing.
        String username = SPUtil.getJSUsername();
        if (!TextUtils.isEmpty(username)) {
            hintPhoneNum.setText(username);
        }
        boolean isPassword = SPUtil.getPasswordState();
        if (isPassword) {
            // The password is restored only when remember-password was saved as on; otherwise the
            // field stays empty and login stays disabled.
            hintPassword.setText(SPUtil.getJSPassword());
        }
        boolean isFinger = SPUtil.getFinger();
        // Fingerprint sign-in starts straight from initView when the saved flag is set; it uses
        // the account stored by login2, not the one just prefilled here.
        if (isFinger) {
            fingerLogin();
        }
        //记住密码
        mCbPassword.setChecked(SPUtil.getPasswordState());
    }

    @Override
    public String getFragmentTitle() {
        return OAApplication.getContext().getString(R.string.login);
    }

    /**
     * For example, clearing the account field disables login even while a password is present.
     */
    private void updateLoginButton() {
        if (mobileShow && passwordShow) {
            login.setEnabled(true);
        } else {
            login.setEnabled(false);
        }
    }

    /**
     * Click handler for the login button, bound in LoginFragment_ViewBinding; it checks both
     * fields for emptiness again before calling login.
     */
    public void buttonLogin() {
        String username = getInputUserName();
        String password = getInputPwd();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(activity, "用户名不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, activity.getString(R.string.hint_password), Toast.LENGTH_LONG).show();
            return;
        }
        login(username, password);
    }

    /**
     * Returns an empty string once unbind has cleared the field, so a late HTTP callback gets ""
     * instead of a NullPointerException.
     */
    private String getInputPwd() {
        if (hintPassword != null) {
            return hintPassword.getText().toString();
        }
        return "";
    }

    /**
     * Same null guard as getInputPwd, for the account field.
     */
    private String getInputUserName() {
        if (hintPhoneNum != null) {
            return hintPhoneNum.getText().toString();
        }
        return "";
    }

    public void forgetPsw() {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }

    public void cancelPhoneNum() {
        hintPhoneNum.setText("");
    }

    public void show() {
        if (isShow) {
            //显示密码
            hintPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isShow = false;
        } else {
            //隐藏密码
            hintPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShow = true;
        }
    }

    /**
     * First sign-in step. The username and password are each RSA-encrypted with the loaded public
     * key, Base64-encoded, then URL-encoded for HttpAddress.loginHN. Any exception during
     * encryption ends the method with a toast, so no request is sent. The username parameter keeps
     * the plain name and is used in the callback for the saved-account comparison.
     */
    private void login(final String username, String password) {
        String miwen;
        try {
            RSAUtils.loadPublicKey();
            RSAPublicKey publicKey = RSAUtils.getPublicKey();
            LogUtil.e("公钥： " + Base64Utils.encode(publicKey.getEncoded()));
            // getBytes() uses the platform default charset, so for non-ASCII input the encrypted
            // bytes depend on that charset.
            byte[] mingdata = username.getBytes();
            String mingwen = username;
            byte[] enbyte = RSAUtils.encrypt(publicKey, mingdata);
            miwen = Base64Utils.encode(enbyte);
            LogUtil.e("明文：" + mingwen);
            LogUtil.e("密文：" + miwen);

            byte[] passenbyte = RSAUtils.encrypt(publicKey, password.getBytes());
            String miPassword = Base64Utils.encode(passenbyte);
            LogUtil.e("明文：" + mingwen);
            // From here on the password parameter holds the Base64 ciphertext instead of the typed
            // text.
            password = miPassword;

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLong(e.toString());
            return;
        }
        // Base64 output can contain '+', '/' and '=', which URL encoding escapes so they reach the
        // server unchanged.
        String encodeUsername = URLEncoder.encode(miwen);
        password = URLEncoder.encode(password);

        HttpAddress.loginHN(encodeUsername, password, new DialogCallback<Login>(getActivity()) {
            @Override
            public void onSuccess(Response<Login> response) {
                Login login = response.body();
                // Only a success value of "1", in any letter case, continues; otherwise the server
                // message is shown and nothing is stored.
                if ("1".equalsIgnoreCase(login.getSucess())) {
                    //如果两次登录的账号不一致，则关闭指纹登录功能
                    String savedUsername = SPUtil.getUsername();
                    if (!TextUtils.isEmpty(savedUsername)) {
                        if (!savedUsername.equals(username)) {
                            SPUtil.setFinger(false);
                        }
                    }
                    String defaultUsername = "13800000000";
                    String defaultPassword = "<PASSWORD>";
                    // login2 is sent with this fixed account and a password wrapped by
                    // encodePassword. It returns as soon as the request is queued, so the
                    // preferences below are written before its callback runs.
                    String encodedPassword = LoginFragment.encodePassword(defaultPassword);
                    login2(defaultUsername, encodedPassword);
                    SPUtil.setJSPower(login.getPower());
                    SPUtil.setJSUsername(getInputUserName());
                    // With remember-password off, the stored password is cleared to null. login2
                    // saves the same checkbox state, which initView checks before restoring a
                    // password.
                    SPUtil.setJSPassword(mCbPassword.isChecked() ? getInputPwd() : null);
                    SPUtil.setJSName(login.getName());
                    SPUtil.setZJToken(login.getZjtoken());
                    SPUtil.setJSUserID(login.getUserID());
                } else {
                    Toast.makeText(activity, "" + login.getMsg(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });
    }

    /**
     * Wraps a string in two Base64 passes, with three random characters added on each side in
     * between; NO_WRAP keeps line breaks out of both passes. Example: "ab" becomes "YWI=", then
     * something like "x7QYWI=Kp2" (10 characters), then 16 Base64 characters. Because of the
     * random padding, two calls with the same input give different results.
     */
    public static String encodePassword(String str) {
        /* base64 一次*/
        String encodePassword = new String(Base64.encode(str.getBytes(), Base64.NO_WRAP));
        /* base64 二次*/
        encodePassword = getRandom(3) + encodePassword + getRandom(3);

        encodePassword = new String(Base64.encode(encodePassword.getBytes(), Base64.NO_WRAP));

        return encodePassword;
    }

    /**
     * 生成一个定长的随机字符串，由数字和大小写字母组成
     *
     * @param length 字符串长度
     * @return 随机字符串
     */
    public static String getRandom(int length) {
        String val = "";
        // A zero or negative length yields the empty string.
        if (length <= 0) {
            return val;
        }

        for (int i = 0; i < length; i++) {
            // A new Random is made for each character. The character class is picked first, one in
            // three each, so a given digit (1 in 30) is likelier than a given letter (1 in 78).
            Random random = new Random();
            // 取得数字、大写字母还是小写字母
            int choice = random.nextInt(3);
            switch (choice) {
                case 0:
                    // 数字
                    val += (char) (random.nextInt(10) + '0');
                    break;
                case 1:
                    // 大写字母
                    val += (char) (random.nextInt(26) + 'A');
                    break;
                case 2:
                    // 小写字母
                    val += (char) (random.nextInt(26) + 'a');
                    break;
            }
        }
        return val;
    }

    /**
     * Second sign-in step. The remember-password choice is saved before the request is sent, then
     * username and password go to HttpAddress.login. On success the account and password it stores
     * come from the form fields, not from its parameters, so they are what the user typed.
     */
    private void login2(final String username, String password) {

        SPUtil.setIsPassword(mCbPassword.isChecked());
        HttpAddress.login(username, password, new DialogCallback<LoginBean>(getActivity()) {
            @Override
            public void onSuccess(Response<LoginBean> response) {
                LoginBean loginBean = response.body();
                // Any error_code other than 401 counts as success; only 401 shows
                // error_description and keeps the user on this screen.
                if (401 != loginBean.error_code) {
                    String access_token = loginBean.access_token;
                    String token_type = loginBean.token_type;
                    String refresh_token = loginBean.refresh_token;
                    //如果两次登录的账号不一致，则取消指纹验证
                    String savedUsername = SPUtil.getUsername();
                    if (!TextUtils.isEmpty(savedUsername)) {
                        if (!savedUsername.equals(getInputUserName())) {
                            SPUtil.setFinger(false);
                        }
                    }
                    // fingerLogin reads these two values back, so fingerprint sign-in replays the
                    // account and password stored here.
                    SPUtil.setUsername(getInputUserName());
                    SPUtil.setPassword(getInputPwd());
                    SPUtil.setToken(access_token);
                    SPUtil.setTokenType(token_type);
                    SPUtil.setRefreshToken(refresh_token);

                    Intent intent = new Intent(activity, OAHomeActivity.class);
                    activity.startActivity(intent);
                    // Finishing the host activity takes the login screen off the back stack, so
                    // Back from the home screen does not return here.
                    activity.finish();
                } else {
                    Toast.makeText(activity, "" + loginBean.error_description, Toast.LENGTH_LONG).show();
                    return;
                }

            }
        });

    }


    /**
     * Opens a bottom sheet built from R.layout.bottom_more; each of its three buttons only shows a
     * short toast with its own label.
     */
    public void showMore() {
        //显示半屏dialog

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.bottom_more);
        Button mFaceLogin = bottomSheetDialog.findViewById(R.id.face_login);
        Button mConfirmationCodeLogin = bottomSheetDialog.findViewById(R.id.confirmation_code_login);
        Button mForgetPassword = bottomSheetDialog.findViewById(R.id.forget_password);
        mFaceLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "faceLogin", Toast.LENGTH_SHORT).show();
            }
        });
        mConfirmationCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "confirmationCodeLogin", Toast.LENGTH_SHORT).show();
            }
        });
        mForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "forgetPassword", Toast.LENGTH_SHORT).show();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Bound to R.id.forget_password by the view binding and opens ForgetPassowrdActivity, while
     * forgetPsw opens ForgetPasswordActivity through the host activity.
     */
    void forgetPassword() {
        startActivity(new Intent(getContext(), ForgetPassowrdActivity.class));
    }

    /**
     * Checks for fingerprint hardware, then for enrolled fingerprints, and only then shows the
     * dialog and starts identification with 5 as the first argument. The dialog's Cancel button
     * stops identification. Each listener callback either replays the saved account through login
     * or updates or closes the dialog.
     */
    private void fingerLogin() {
        fingerprintIdentify = new FingerprintIdentify(getContext());
        if (fingerprintIdentify.isHardwareEnable()) {
            if (!fingerprintIdentify.isRegisteredFingerprint()) {
                ToastUtil.showShort("您的设备没有录入指纹");
                return;
            }
            fingerprintIdentify.resumeIdentify();
            // setCancelable(false) blocks Back and outside touches, so the Cancel button is the
            // way to close this dialog.
            final AlertDialog fingerDialog = new AlertDialog.Builder(getContext())
                    .setTitle("指纹登录").setMessage("请验证指纹完成登录")
                    .setCancelable(false)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fingerprintIdentify.cancelIdentify();
                        }
                    }).create();
            fingerDialog.show();
            fingerprintIdentify.startIdentify(5, new BaseFingerprint.FingerprintIdentifyListener() {
                @Override
                public void onSucceed() {
                    if (fingerDialog != null) {
                        fingerDialog.dismiss();
                    }
                    fingerprintIdentify.cancelIdentify();
                    String username = SPUtil.getUsername();
                    String password = SPUtil.getPassword();
                    // the saved account fills the form, which the sign-in stores again
                    hintPhoneNum.setText(username);
                    hintPassword.setText(password);
                    login(username, password);
                }

                @Override
                public void onNotMatch(int availableTimes) {
                    // Counts with its own field and ignores availableTimes. Mismatches 1 to 3 ask
                    // the user to try again, and the 4th warns that one chance is left. The 5th
                    // shows a failure message and stops identification, but leaves the dialog open
                    // for Cancel.
                    fingerNum += 1;
                    if (fingerNum >= 5) {
                        if (fingerDialog != null) {
                            fingerDialog.setMessage("指纹验证失败,请使用其他登录方式");
                            fingerprintIdentify.cancelIdentify();
                        }
                    } else if (fingerNum == 4) {
                        if (fingerDialog != null) {
                            fingerDialog.setMessage("您还有一次机会");
                        }
                    } else {
                        if (fingerDialog != null) {
                            fingerDialog.setMessage("指纹验证失败，再试一次");
                        }
                    }
                }

                @Override
                public void onFailed(boolean isDeviceLocked) {
                    ToastUtil.showShort("尝试次数过多，请稍后再试");
                    // Both failure callbacks reset the counter, stop identification and close the
                    // dialog, leaving the user on the form.
                    fingerNum = 0;
                    fingerprintIdentify.cancelIdentify();
                    if (fingerDialog != null) {
                        fingerDialog.dismiss();
                    }
                }

                @Override
                public void onStartFailedByDeviceLocked() {
                    // 调用startIdentify失败，因为设备被暂时锁定
                    ToastUtil.showShort("指纹设备已被锁定，稍后再试");
                    fingerNum = 0;
                    fingerprintIdentify.cancelIdentify();
                    if (fingerDialog != null) {
                        fingerDialog.dismiss();
                    }
                }

            });
        } else {
            ToastUtil.showShort("您的设备不支持指纹登录");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the notice dialog if one was created and stops any running fingerprint
        // identification when the fragment is destroyed.
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        if (fingerprintIdentify != null) {
            fingerprintIdentify.cancelIdentify();
        }
    }

    /**
     * Shows a notice page in a WebView inside an alert dialog. Setting a plain WebViewClient keeps
     * page navigation inside the WebView instead of handing links to a browser.
     */
    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_login_notice, null);
        WebView webView = view.findViewById(R.id.webView);
        //覆盖
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://203.0.113.10/DesktopModules/ExpertMS/Pages/E_IndexTips.aspx");
        builder.setView(view);
        // A null listener means the button only dismisses the dialog.
        builder.setPositiveButton("我已知晓", null);
        noticeDialog = builder.create();
        builder.show();

    }
}
