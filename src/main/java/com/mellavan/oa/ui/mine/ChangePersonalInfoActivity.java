/*
 * Edits one contact value of the current user; the TYPE intent extra chooses which. initViews sets
 * the hint and input type of the single EditText for a mobile number, a landline or an email, and
 * makes the action bar's menu text call saveCommit. saveCommit sends the text through MineHttp to
 * the mobile or the landline request. On status 200 it shows a toast and finishes; otherwise it
 * shows the server message or a fallback text.
 */
package com.mellavan.oa.ui.mine;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.contracts.model.ContactUserDetialBean;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.widget.OAActionBar;

public class ChangePersonalInfoActivity extends BaseActivity {


    OAActionBar oaActionBar;
    EditText editText;


    /**
     * These three values are the accepted TYPE extras; TYPE and BEAN are the intent keys callers
     * use.
     */
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_TELEPHONE = 1;
    public static final int TYPE_EMAIL = 2;
    public static final String TYPE = "type";
    public static final String BEAN = "bean";
    private int type;
    private ContactUserDetialBean bean;

    @Override
    public int getLayout() {
        return R.layout.mine_activity_change_personal_info;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing TYPE extra defaults to -1, which matches no branch, leaving the EditText's
        // hint and input type unchanged.
        type = getIntent().getIntExtra(TYPE, -1);
        // changeMobile reads bean.telephone, so callers that pass TYPE_MOBILE must also supply
        // BEAN.
        bean = (ContactUserDetialBean) getIntent().getSerializableExtra(BEAN);
        if (type == TYPE_MOBILE) {
            editText.setHint("请输入电话号码");
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (type == TYPE_TELEPHONE) {
            editText.setHint("请输入座机号码");
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (type == TYPE_EMAIL){
            editText.setHint("请输入邮箱");
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        oaActionBar.setMenuText("保存");
        oaActionBar.setOAActionBarLisener(new OAActionBar.OAActionBarClickListener() {
            @Override
            public void onBackArrowClick(View view) {
                finish();
            }

            @Override
            public void onExtraBackClick(View view) {

            }

            @Override
            public void onExtraCloseClick(View view) {

            }

            @Override
            public void onMenuTextClick(View view) {
                saveCommit();
            }

            @Override
            public void onMenuImageClick(View view) {

            }
        });
    }

    private void changeMobile() {
        // Sends the new mobile number together with the existing landline, using an empty string
        // when that landline is null.
        MineHttp.changePersonalInfo(this, editText.getText().toString(), bean.telephone == null ? "" : bean.telephone, new DialogCallback<BaseModel<String>>(this) {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                BaseModel body = response.body();
                if (body.status == 200) {
                    ToastUtil.showShort("更改成功");
                    finish();
                } else {
                    // TextUtils.isEmpty is true for both null and an empty string, so either case
                    // shows the fallback text instead of the server msg.
                    ToastUtil.showShort(TextUtils.isEmpty(body.msg) ? "更改失败" : body.msg );
                }
            }
        });
    }

    private void changeTelephone() {
        MineHttp.changetTelephone(this, editText.getText().toString(), new DialogCallback<BaseModel<String>>(this) {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                BaseModel body = response.body();
                if (body.status == 200) {
                    ToastUtil.showShort("更改成功");
                    finish();
                } else {
                    ToastUtil.showShort(TextUtils.isEmpty(body.msg) ? "更改失败" : body.msg );
                }
            }
        });
    }

    public void saveCommit() {
        // Only TYPE_MOBILE and TYPE_TELEPHONE send a request from here.
        if (type == TYPE_MOBILE) {
            changeMobile();
        } else if (type == TYPE_TELEPHONE) {
            changeTelephone();
        }
    }
}
