/*
 * Last registration step, where a newly verified user either sets a password or skips. initViews
 * reads the mobile number and app token from intent extras. Both paths store them through SPUtil,
 * open OAHomeActivity and finish this screen. Setting a password first passes checkPassword, then
 * sends the text through HttpAddress.revokePassword. Only a response status of 200 saves the
 * credentials and moves on; any other status shows the server's message. A text watcher shows the
 * visibility toggle only while the field has text.
 */
package com.mellavan.oa.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.utils.VerifyUtils;
import com.mellavan.oa.widget.OAActionBar;

public class RegisThirdSetPasswordActivity extends BaseActivity implements TextWatcher{


    /**
     * Extra keys for the caller; initViews reads only APP_TOKEN and MOBILE.
     */
    public static final String APP_TOKEN = "app_token";
    public static final String VERIFY_TOKEN= "verify_token";
    public static final String MOBILE= "mobile";
    @BindView(R.id.input_password)
    EditText inputPassword;

    @BindView(R.id.oa_actionbar)
    OAActionBar oaActionBar;

    @BindView(R.id.display_password)
    TextView displayPassword;

    @BindView(R.id.finish)
    Button finish;
    private String appToken;
    private Intent intent;

    private String mobile;
    /**
     * Records which transformation the toggle applied last. It starts false, so the first tap
     * takes the else branch and applies the password mask.
     */
    private boolean isShowPassword = false;

    @Override
    public int getLayout() {
        return R.layout.activity_regist_third_set_password;
    }

    @Override
    protected void initViews() {
        intent = getIntent();
        appToken = intent.getStringExtra(APP_TOKEN);
        mobile = intent.getStringExtra(MOBILE);
        setOAActionbarBack(oaActionBar);
        inputPassword.addTextChangedListener(this);
    }



    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Runs after every edit. An empty field makes the toggle INVISIBLE, which keeps its layout
     * space, rather than GONE.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if(editable.length()>0){
            displayPassword.setVisibility(View.VISIBLE);
        }else{
            displayPassword.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.skip)
    void skipChangePasswrod(){
        // Skipping stores the number and token just as a successful password change does, but
        // stores no password.
        SPUtil.setUsername(mobile);
        SPUtil.setToken(appToken);
        startActivity(new Intent(this, OAHomeActivity.class));
        finish();
    }

    @OnClick(R.id.display_password)
    void hideOrShowPasswrod(){
        if(isShowPassword){
            inputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isShowPassword = false;
        }else{
            inputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShowPassword = true;
        }
    }

    @OnClick(R.id.finish)
    void finishRegist(){
        if(checkPassword()){
            // onSuccess reads the password from the field again, so it saves whatever the field
            // holds when the response arrives, not necessarily what was sent.
            HttpAddress.revokePassword(inputPassword.getText().toString(), new DialogCallback<BaseModel<String>>(this) {
                @Override
                public void onSuccess(Response<BaseModel<String>> response) {
                    BaseModel model = response.body();
                    if (model.status == 200) {
                        SPUtil.setUsername(mobile);
                        SPUtil.setPassword(inputPassword.getText().toString());
                        SPUtil.setToken(appToken);
                        Intent intent = new Intent(RegisThirdSetPasswordActivity.this, OAHomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showShort(model.msg);
                    }
                }
            });
        }
    }



    /**
     * 检查密码的合法性
     */
    private boolean checkPassword() {
        String password = inputPassword.getText().toString();
        // An empty field gets its own message before the format check. VerifyUtils.isPassword
        // alone decides which non-empty passwords pass.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!VerifyUtils.isPassword(password)){
            Toast.makeText(this, "请输入6~20位密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
