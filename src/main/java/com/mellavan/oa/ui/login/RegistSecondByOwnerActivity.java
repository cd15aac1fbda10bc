/*
 * Second registration step, where the owner enters a name, password and industry and then either
 * creates or activates an account. initViews reads tempToken, phone and the TYPE extra. The
 * industry comes back from SelectIndustryActivity through onActivityResult. regist runs
 * checkInput, then calls createUser for TYPE_CREATE or activeUser for TYPE_ACTIVE; any other type
 * does nothing. Either request, on a status of 200, stores the token, user name and password from
 * the response with SPUtil and opens OAHomeActivity.
 */
package com.mellavan.oa.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.ui.login.model.RegisterBean;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.utils.VerifyUtils;
import com.mellavan.oa.widget.OAActionBar;

/**
 * 注册第二步，填写公司信息
 */
public class RegistSecondByOwnerActivity extends BaseActivity {

    /**
     * Sent with the industry picker and matched in onActivityResult to recognise its reply.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * The TYPE extra selects the request: TYPE_ACTIVE leads to userActive and TYPE_CREATE leads to
     * userRegister.
     */
    public static final String TYPE = "type";
    public static final int TYPE_ACTIVE = 0;
    public static final int TYPE_CREATE = 1;
    @BindView(R.id.oa_action_bar)
    OAActionBar oaActionBar;
    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.industry)
    TextView mIndustryText;
    @BindView(R.id.confirm)
    Button confirm;
    /**
     * Starts true, so the first tap takes the first branch and removes the mask with
     * HideReturnsTransformationMethod.
     */
    private boolean isShowPassword = true;
    private String token;
    private String mobile;
    private Intent intent;
    /**
     * Stays -1 when the caller omits TYPE. That value matches neither constant, so regist then
     * sends nothing even when the input is valid.
     */
    private int type = -1;

    @Override
    public int getLayout() {
        return R.layout.activity_regist_second_byowner;
    }

    @Override
    protected void initViews() {
        intent = getIntent();
        // The caller must use the keys tempToken and phone; unlike TYPE, they are not constants of
        // this class.
        token = intent.getStringExtra("tempToken");
        mobile = intent.getStringExtra("phone");
        type = intent.getIntExtra(TYPE, -1);
        setOAActionbarBack(oaActionBar);
        // Limits the name to 20 characters while it is typed. setFilters replaces any filters the
        // field already had.
        int maxLength = 20;
        inputName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @OnClick(R.id.show_password)
    void showOrHidePassword() {
        if (isShowPassword) {
            inputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isShowPassword = false;
        } else {
            inputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShowPassword = true;
        }
    }


    @OnClick(R.id.name_clear)
    void clearInputName() {
    }

    @OnClick(R.id.choice_industry)
    void selectIndustry() {
        Intent intent = new Intent(this, SelectIndustryActivity.class);
        // The result arrives in onActivityResult under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Set only by onActivityResult. checkInput rejects the form while it is null or empty, so no
     * request can be sent before an industry is picked.
     */
    private String industryId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code, a null intent or a result without IndustryName
        // is ignored, and the previous choice stays in place.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data ) {
            if(data.hasExtra("IndustryName")){
                String tx=data.getStringExtra("IndustryName");
                mIndustryText.setText(tx);
                industryId=data.getStringExtra("IndustryId");
            }
        }

    }

    /**
     * 检查输入的合法性
     */
    private boolean checkInput() {
        // The checks run in the order name, password, industry, and only the first failure is
        // reported.
        String name = inputName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.input_info_hint_name), Toast.LENGTH_LONG).show();
            return false;
        }
        String password = inputPassword.getText().toString();
        if (!VerifyUtils.isPassword(password)) {
            Toast.makeText(this, getString(R.string.input_login_password), Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(industryId)) {
            Toast.makeText(this, getString(R.string.input_industry), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @OnClick(R.id.confirm)
    public void regist() {
        if (checkInput()) {
            // With a valid form, type alone picks the request; both requests send the same token,
            // name, password, mobile and industryId.
            if (type == TYPE_CREATE) {
                createUser();
            } else if (type == TYPE_ACTIVE) {
                activeUser();
            }
        }
    }

    private void createUser() {
        String name = inputName.getText().toString();
        String password = inputPassword.getText().toString();
        HttpAddress.userRegister(token, name, password, mobile, industryId, new DialogCallback<RegisterBean>(this) {
            @Override
            public void onSuccess(Response<RegisterBean> response) {
                // The token, user name and password all come from the response body rather than
                // the form, so the stored password is whatever getUserPwd returns.
                RegisterBean bean = response.body();
                if (200 == bean.getStatus()) {
                    SPUtil.setToken(bean.getData().getToken());
                    SPUtil.setUsername(bean.getData().getUser().getUserName());
                    SPUtil.setPassword(bean.getData().getUser().getUserPwd());//用户密码
                    Intent intent = new Intent(RegistSecondByOwnerActivity.this, OAHomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(RegistSecondByOwnerActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void activeUser() {
        String name = inputName.getText().toString();
        String password = inputPassword.getText().toString();
        // Same as createUser except that the request goes to HttpAddress.userActive.
        HttpAddress.userActive(token, name, password, mobile, industryId, new DialogCallback<RegisterBean>(this) {
            @Override
            public void onSuccess(Response<RegisterBean> response) {
                RegisterBean bean = response.body();
                if (200 == bean.getStatus()) {
                    SPUtil.setToken(bean.getData().getToken());
                    SPUtil.setUsername(bean.getData().getUser().getUserName());
                    SPUtil.setPassword(bean.getData().getUser().getUserPwd());//用户密码
                    Intent intent = new Intent(RegistSecondByOwnerActivity.this, OAHomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(RegistSecondByOwnerActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
