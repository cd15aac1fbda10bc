/*
 * Second screen of password recovery. It takes a new password, lets the user toggle whether it is
 * shown, and submits it with the codeId from the VerifyMobileCodeBean that ForgetPassowrdActivity
 * passed in. The Finish button and the show-password button follow whether the field is empty. On
 * status 200 it opens LoginActivity in a cleared task. Views and clicks are wired by
 * ForgetSetPasswordActivity_ViewBinding.
 */
package com.mellavan.oa.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.login.model.VerifyMobileCodeBean;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.utils.VerifyUtils;
import com.mellavan.oa.widget.OAActionBar;

public class ForgetSetPasswordActivity extends BaseActivity {
    /**
     * Intent extra key. The caller stores a Serializable VerifyMobileCodeBean under it, not a
     * plain token string.
     */
    public final static String VERIFY_TOKEN = "verify_token";
    OAActionBar oaActionBar;
    EditText inputPassword;
    Button displayPassword;
    Button finish;

    /**
     * false means the password is masked. displayOrHidePassword flips it on each tap.
     */
    private boolean isShowPassword = false;
    @Override
    protected void initViews() {
        setOAActionbarBack(oaActionBar);
        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the toggle and disables Finish, so finishSetPassword only
                // runs with some text. INVISIBLE keeps the toggle's space in the layout.
                if (s.length() > 0) {
                    displayPassword.setVisibility(View.VISIBLE);
                    finish.setEnabled(true);
                }else {
                    displayPassword.setVisibility(View.INVISIBLE);
                    finish.setEnabled(false);
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_set_passoword;
    }

    void displayOrHidePassword() {
        if (isShowPassword) {
            inputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShowPassword = false;
        }else {
            // HideReturnsTransformationMethod shows the characters as typed.
            inputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isShowPassword = true;
        }
    }

    void finishSetPassword() {
        String password = inputPassword.getText().toString();
        // The format rules live in VerifyUtils.isPassword. A rejected password stays in the field
        // and nothing is sent.
        if (!VerifyUtils.isPassword(password)) {
            ToastUtil.showShort(getString(R.string.forget_set_password_hint));
            return;
        }
        // The activity must be started with this extra set, as ForgetPassowrdActivity.nextStep
        // does. Without it, getSerializableExtra returns null and reading verify.codeId throws.
        VerifyMobileCodeBean verify = (VerifyMobileCodeBean) getIntent().getSerializableExtra(VERIFY_TOKEN);
        HttpAddress.revokePassword(password, verify.codeId, new DialogCallback<BaseModel<String>>(this) {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                BaseModel<String> body = response.body();

                if (body.status == 200) {
                    Intent intent = new Intent(ForgetSetPasswordActivity.this, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes both recovery screens and any
                    // older activities from the task, leaving LoginActivity at the root.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showShort(body.msg);
                }

            }
        });

    }
}
