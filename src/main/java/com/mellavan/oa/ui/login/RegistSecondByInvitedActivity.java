/*
 * Password screen for a user who registered through an invitation. initViews reads a DataBean from
 * the DATE extra, fills the phone and name labels and leaves company empty. confirm checks the
 * password with VerifyUtils.isPassword and sends it through HttpAddress.revokePassword. On a
 * status of 200 it saves the password with SPUtil and opens OAHomeActivity; any other status shows
 * the server message in a toast.
 */
package com.mellavan.oa.ui.login;

import android.content.Intent;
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
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.ui.login.model.VerifyMobileCodeBean;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.utils.VerifyUtils;
import com.mellavan.oa.widget.OAActionBar;

public class RegistSecondByInvitedActivity extends BaseActivity {

    /**
     * Extra key for the serialized DataBean. The caller must supply it, since initViews reads its
     * fields without a null check.
     */
    public static final String DATE = "date";
    @BindView(R.id.oa_action_bar)
    OAActionBar oaActionBar;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.company)
    TextView company;

    @BindView(R.id.password)
    EditText inputPassword;
    @BindView(R.id.confirm)
    Button confirm;
    /**
     * Starts false, so the first tap takes the first branch and removes the mask with
     * HideReturnsTransformationMethod.
     */
    private boolean isShowPassword=false;

    @Override
    public int getLayout() {
        return R.layout.activity_regist_second_byinvited;
    }

    @Override
    protected void initViews() {

        setOAActionbarBack(oaActionBar);
        VerifyMobileCodeBean.DataBeanX.DataBean dataBean=
                (VerifyMobileCodeBean.DataBeanX.DataBean) getIntent().getSerializableExtra(DATE);
        phone.setText(dataBean.mobile);
        name.setText(dataBean.userName);
        company.setText("");
    }


    @OnClick(R.id.show_password)
    void showOrHidePassword(){
        if(!isShowPassword){
            inputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isShowPassword=true;
        }else{
            inputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShowPassword=false;
        }
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Read once here, so the value saved on success is exactly the one sent, even if the field
        // changes while the request runs.
        String password = inputPassword.getText().toString();
        if(!VerifyUtils.isPassword(password)){
            ToastUtil.showShort(getString(R.string.set_password_hint));
            return;
        }
        HttpAddress.revokePassword(password, new DialogCallback<BaseModel<String>>(this) {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                BaseModel model=response.body();
                if(200 == model.status){
                    SPUtil.setPassword(password);
                    Intent intent = new Intent(RegistSecondByInvitedActivity.this, OAHomeActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(RegistSecondByInvitedActivity.this, model.msg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
