/*
 * Runs the first registration step, in which the user enters a mobile number, asks for a
 * verification code and submits both. timer() checks the number, starts a countdown on the timer
 * view and asks the server to send a code. next() checks both inputs and calls verifyMobileCode.
 * vertifyCode then reads a nested status to pick a screen, or hands off to loginCodeId, which
 * trades the returned codeId for tokens, stores them with SPUtil and opens the password or profile
 * step. The asynchronous callbacks share the phone and activity fields. The view fields must be
 * bound before initView runs.
 */
package com.mellavan.oa.ui.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.app.OAApplication;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.login.HttpAddress;
import com.mellavan.oa.ui.login.RegisThirdSetPasswordActivity;
import com.mellavan.oa.ui.login.RegistSecondByInvitedActivity;
import com.mellavan.oa.ui.login.RegistSecondByOwnerActivity;
import com.mellavan.oa.ui.login.RegistrationAgreementActivity;
import com.mellavan.oa.ui.login.model.LoginBean;
import com.mellavan.oa.ui.login.model.VerifyMobileCodeBean;
import com.mellavan.oa.utils.CountDown;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.utils.VerifyUtils;

public class RegisterFragment extends CustomFragment {
    /**
     * Values of the nested status in the verify response, which vertifyCode branches on.
     */
    private static final int CONFIRMATION_CODE_PAST_DUE = 400;
    private static final int REGISTERED = 200;                                      //已注册
    private static final int CONFIRMATION_CODE_LOSE_EFFICACY = 4001;                //验证码已失效
    private static final int UNREGISTERED = 4002;                                   //未注册
    private static final int INACTIVE = 4003;                                       //未激活

    /**
     * These fields are package-visible because RegisterFragment_ViewBinding assigns them directly.
     * They are null before binding and again after unbind.
     */
    Button deletionPhoneNum;
    Button next;
    EditText phoneNum;
    EditText confirmationCode;
    TextView timer;
    TextView userAgreement;

    /**
     * The host activity is captured in initView and serves as the context for toasts and intents
     * inside the request callbacks.
     */
    private Activity activity;
    /**
     * Holds the number read by the latest timer() or next() call. The verify and login callbacks
     * read this field when they run, so their intents carry whatever number it holds at that
     * moment.
     */
    private String phone;
    private boolean choose = true;

    /**
     * A new instance is created on every timer() call, and only the latest one is kept for
     * cancellation in onDestroy.
     */
    private CountDown countDown;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View view) {
        activity = getActivity();

        // Next starts disabled and is enabled only while the code field holds at least one
        // character. The phone number is checked again on click.
        next.setEnabled(false);
        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button is visible only while the phone field is non-empty.
                if (s.length() > 0) {
                    deletionPhoneNum.setVisibility(View.VISIBLE);//显示删除按钮
                } else {
                    deletionPhoneNum.setVisibility(View.GONE);//隐藏删除按钮
                }

            }
        });
        confirmationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }
            }
        });
    }

    @Override
    public String getFragmentTitle() {
        return OAApplication.getContext().getString(R.string.registration);
    }

    /**
     * Clearing the text fires the phone watcher, which then hides the delete button.
     */
    public void deletionPhoneNum() {
        phoneNum.setText("");
    }


    public void timer() {


        phone = phoneNum.getText().toString();
        // An invalid number returns before the countdown or the request starts, so nothing is
        // sent.
        if (!VerifyUtils.isMobile(phone)) {
            Toast.makeText(activity, activity.getString(R.string.hint_phone_num), Toast.LENGTH_LONG).show();
            return;
        }

        //获取验证码焦点
        confirmationCode.setFocusable(true);
        confirmationCode.requestFocus();

        // The countdown starts before the code request goes out, so it keeps running whether or
        // not the server accepts the request.
        countDown = new CountDown(60000, 1000, timer);
        countDown.start();
        HttpAddress.getConfirmationCode(phone, new DialogCallback<BaseModel<String>>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                BaseModel model = response.body();
                // An outer status of 200 shows a success toast. Any other status shows the
                // server's msg.
                if (model.status == 200) {
                    Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, model.msg, Toast.LENGTH_LONG).show();
                }

            }
        });


    }

    public void next() {
        phone = phoneNum.getText().toString();
        if (!VerifyUtils.isMobile(phone)) {
            Toast.makeText(activity, activity.getString(R.string.hint_phone_num), Toast.LENGTH_LONG).show();
            return;
        }
        String code = confirmationCode.getText().toString();
        // An empty code stops here before any request is made.
        if (code == null || "".equals(code)) {
            Toast.makeText(activity, activity.getString(R.string.input_confirmation_code), Toast.LENGTH_LONG).show();
            return;
        }
        HttpAddress.verifyMobileCode(phone, code, new DialogCallback<BaseModel<VerifyMobileCodeBean>>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseModel<VerifyMobileCodeBean>> response) {
                BaseModel<VerifyMobileCodeBean> model = response.body();
                // Only an outer status of 200 reaches vertifyCode. Its data carries a second,
                // nested status that decides the route.
                if (model.status == 200) {
                    vertifyCode(model.data);
                } else {
                    Toast.makeText(activity, model.msg, Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * Nested status 200 or 4003 goes to loginCodeId. 4001 and 400 each show a resource message.
     * 4002 opens RegistSecondByOwnerActivity in TYPE_CREATE mode with codeId as tempToken. Any
     * other value does nothing.
     */
    private void vertifyCode(VerifyMobileCodeBean verifyResult) {
        // A missing payload returns without telling the user anything.
        if (verifyResult == null) return;
        String codeId = verifyResult.codeId;
        VerifyMobileCodeBean.DataBeanX bean = verifyResult.data;
        int status = bean.status;
        switch (status) {
            case REGISTERED://  "已注册有状态"
            case INACTIVE://  "未激活"
                loginCodeId(bean.data, codeId, status);
                break;
            case CONFIRMATION_CODE_LOSE_EFFICACY://  "验证码已失效"
                Toast.makeText(activity, activity.getString(R.string.again_get_confirmation_code), Toast.LENGTH_LONG).show();
                break;
            case CONFIRMATION_CODE_PAST_DUE://  "验证码过期"
                Toast.makeText(activity, activity.getString(R.string.confirmation_code_past_due), Toast.LENGTH_LONG).show();
                break;
            case UNREGISTERED://  "未注册"
                Intent intent = new Intent(activity, RegistSecondByOwnerActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("tempToken", codeId);
                intent.putExtra(RegistSecondByOwnerActivity.TYPE, RegistSecondByOwnerActivity.TYPE_CREATE);
                // The host activity is not finished on this path, so pressing Back returns to this
                // screen.
                activity.startActivity(intent);

                break;
        }
    }


    /**
     * Exchanges codeId for tokens. data and code are the nested payload and status from
     * vertifyCode, and they are only acted on after the login call returns.
     */
    private void loginCodeId(VerifyMobileCodeBean.DataBeanX.DataBean data, String codeId, int code) {
        HttpAddress.loginCodeId(codeId, new DialogCallback<LoginBean>(getActivity()) {
            @Override
            public void onSuccess(Response<LoginBean> response) {

                LoginBean loginBean = response.body();
                int errorCode = loginBean.error_code;
                // An error_code of 401 ends the flow silently: nothing is stored and no screen
                // opens.
                if (errorCode != 401) {
                    String token = loginBean.access_token;
                    String token_type = loginBean.token_type;
                    String refresh_token = loginBean.refresh_token;
                    // The username and all three token values are saved before any screen is
                    // opened.
                    SPUtil.setUsername(phone);
                    SPUtil.setToken(token);
                    SPUtil.setTokenType(token_type);
                    SPUtil.setRefreshToken(refresh_token);


                    // For status 200 the token and number go to the password screen, and the host
                    // activity finishes so registration leaves the back stack.
                    if (code == REGISTERED) {//已注册有状态
                        Intent intent = new Intent(activity, RegisThirdSetPasswordActivity.class);
                        intent.putExtra(RegisThirdSetPasswordActivity.APP_TOKEN, token);
                        intent.putExtra(RegisThirdSetPasswordActivity.MOBILE, phone);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (code == INACTIVE) {//未激活
                        //内部账户 外部账户
                        if (data != null) {//内部账户
                            // Non-null data is passed whole under DATE to the invited flow, and
                            // the host finishes. Null data opens the owner flow in TYPE_ACTIVE
                            // mode, and the host stays open.
                            Intent intent = new Intent(activity, RegistSecondByInvitedActivity.class);
                            intent.putExtra(RegistSecondByInvitedActivity.DATE, data);
                            startActivity(intent);
                            getActivity().finish();
                        } else {//外部账户
                            Intent intent = new Intent(activity, RegistSecondByOwnerActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("tempToken", codeId);
                            intent.putExtra(RegistSecondByOwnerActivity.TYPE, RegistSecondByOwnerActivity.TYPE_ACTIVE);
                            startActivity(intent);
                        }
                    }


                }

            }
        });
    }


    public void userAgreement() {
        Intent intent = new Intent(getContext(), RegistrationAgreementActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDown != null) {
            // Cancelling stops the countdown once the fragment is destroyed. Nulling the field
            // makes a repeated destroy skip the cancel.
            countDown.cancel();
            countDown = null;
        }
    }
}
