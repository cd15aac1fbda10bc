/*
 * Runs the first screen of password recovery: the user types a phone number and an SMS code, and
 * the Next button is enabled only while both fields are non-empty. getCode checks the number's
 * format, asks the server to send a code and, on status 200, starts the countdown on the get-code
 * label. nextStep sends phone and code for verification and, on status 200, opens
 * ForgetSetPasswordActivity with the returned VerifyMobileCodeBean. The two input flags are shared
 * state: text watchers write them and canButtonEnable reads them. View fields and click handlers
 * are set by ForgetPassowrdActivity_ViewBinding.
 */
package com.mellavan.oa.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.login.fragment.RegisterFragment;
import com.mellavan.oa.ui.login.model.UserExistBean;
import com.mellavan.oa.ui.login.model.VerifyMobileCodeBean;
import com.mellavan.oa.utils.CountDown;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.utils.VerifyUtils;
import com.mellavan.oa.widget.OAActionBar;


public class ForgetPassowrdActivity extends BaseActivity {
    /**
     * Filled by ForgetPassowrdActivity_ViewBinding and set back to null by its unbind.
     */
    OAActionBar oaActionBar;
    EditText inputPhone;
    EditText inputCode;
    Button clearPhone;
    TextView getCode;
    Button next;

    private String token;
    /**
     * Built in initViews with a 60000 ms total, a 1000 ms step and the getCode label. It is
     * cancelled and cleared in onDestroy.
     */
    private CountDown countDown;
    //手机号和验证码
    private boolean phoneInputFinish=false,codeInputFinish=false;

    @Override
    protected void initViews() {
        setOAActionbarBack(oaActionBar);
        // Puts a new RegisterFragment into the layout's container view each time initViews runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new RegisterFragment()).commit();
        countDown = new CountDown(60000, 1000,getCode);
        inputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here. The phone format is checked later in getCode,
                // while nextStep sends whatever was typed.
                if (s.length() > 0) {
                    phoneInputFinish = true;
                }else {
                    phoneInputFinish = false;
                }
                // Re-evaluated on every edit, so Next follows both fields. For example, clearing
                // the phone disables Next even when a code is present.
                canButtonEnable();
            }
        });
        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    codeInputFinish = true;

                }else {
                    codeInputFinish = false;
                }
                canButtonEnable();
            }
        });
    }

    /*
    * 手机号和验证码都填写完成后，下一步按钮才可以点击
    * */
    private void canButtonEnable() {
        if (phoneInputFinish && codeInputFinish){
            next.setEnabled(true);
        }else {
            next.setEnabled(false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_passoword;
    }

    void clearPhone() {
        // Setting empty text fires the phone watcher, which clears phoneInputFinish and disables
        // Next.
        inputPhone.setText("");
    }

    void getCode() {
        String phone = inputPhone.getText().toString();
        // An invalid number stops here with a hint toast, and no request is sent.
        if (!VerifyUtils.isMobile(phone)) {
            ToastUtil.showShort(R.string.forget_password_phone_hint);
            return;
        }

        HttpAddress.getConfirmationCode(phone, new DialogCallback<BaseModel<String>>(this, getString(R.string.forget_password_get_code_tip)) {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                BaseModel<String> body = response.body();
                // Success is judged by the body's status field: 200 shows a toast and starts the
                // countdown, and any other value shows the server's msg.
                if (200 == body.status) {
                    //发送成功倒计时，防止频繁获取验证码
                    ToastUtil.showShort(getString(R.string.forget_password_get_code_success_tip));
                    countDown.start();
                }else  {
                    ToastUtil.showShort(body.msg);
                }

            }
        });
    }

    void nextStep() {
        String phone = inputPhone.getText().toString();
        final String code = inputCode.getText().toString();
        // There is no local check of the pair. The button can only be pressed once both fields are
        // non-empty, so the server decides whether the code matches the phone.
        HttpAddress.verifyMobileCode(phone, code, new DialogCallback<BaseModel<VerifyMobileCodeBean>>(this, getString(R.string.forget_password_verify_code_tip)) {
            @Override
            public void onSuccess(Response<BaseModel<VerifyMobileCodeBean>> response) {
                BaseModel<VerifyMobileCodeBean> body = response.body();
                if (body.status == 200) {
                    Intent intent = new Intent(ForgetPassowrdActivity.this, ForgetSetPasswordActivity.class);
                    // The whole VerifyMobileCodeBean goes under VERIFY_TOKEN.
                    // ForgetSetPasswordActivity reads it back with getSerializableExtra, casts it
                    // and uses its codeId.
                    intent.putExtra(ForgetSetPasswordActivity.VERIFY_TOKEN, body.data);
                    // This screen is not finished here, so Back from the next screen returns to it
                    // with its inputs intact.
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(body.msg);
                }
            }
        });

    }

    private void userExist(final String token) {
        HttpAddress.userExist(token, new DialogCallback<UserExistBean>(this) {
            @Override
            public void onSuccess(Response<UserExistBean> response) {
                UserExistBean body = response.body();
                int status = body.status;
                switch (status) {
                    case 200:
                        //设置密码
                        Intent intent1 = new Intent(ForgetPassowrdActivity.this, RegisThirdSetPasswordActivity.class);
                        intent1.putExtra(RegisThirdSetPasswordActivity.VERIFY_TOKEN, token);
                        intent1.putExtra(RegisThirdSetPasswordActivity.APP_TOKEN, body.data.token);
                        intent1.putExtra(RegisThirdSetPasswordActivity.MOBILE, body.data.user.mobile);
                        startActivity(intent1);
                        break;
                    case 400:
                        ToastUtil.showShort(R.string.confirmation_code_past_due);
                        break;
                    case 4001:
                        ToastUtil.showShort(R.string.again_get_confirmation_code);
                        break;
                    case 4002:
                        //跳到选择员工类型界面
                        Intent intent = new Intent(ForgetPassowrdActivity.this, RegistSecondByOwnerActivity.class);
                        intent.putExtra("phone", body.data.user.mobile);
                        intent.putExtra("tempToken", token);
                        startActivity(intent);
                        finish();
                        break;
                    case 4003:
                        break;
                    default:
                        Logger.i("userExist  default");
                        break;
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDown != null){
            // Stops further ticks on the label once the activity is destroyed.
            countDown.cancel();
            countDown = null;
        }
    }

}
