/*
 * Shows the user's details and opens the edit screen for the mobile or landline number. Every
 * onResume fetches the details again through MineHttp.getUserdetial, so changes made in
 * ChangePersonalInfoActivity show up on return. The callback fills the text views and keeps the
 * parsed bean. The success flag is cleared at the start of each fetch and set on a status-200
 * reply, and it gates the two edit clicks.
 */
package com.mellavan.oa.ui.mine;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.contracts.model.ContactUserDetialBean;
import com.mellavan.oa.widget.OAActionBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.oa_actionbar)
    OAActionBar oaActionBar;
    @BindView(R.id.head_image)
    CircleImageView headImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.fix_phone)
    TextView fixPhone;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.department)
    TextView department;

    private ContactUserDetialBean bean;
    /**
     * Read by changePhone and changeFixPhone, so their clicks do nothing while a fetch is pending
     * or after one that did not return status 200.
     */
    private boolean success = false;

    @Override
    public int getLayout() {
        return R.layout.mine_activity_personal_info;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setOAActionbarBack(oaActionBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initViews reloads the data after every return from another
        // screen.
        getPersonalInfo();
    }

    private void getPersonalInfo() {
        success = false;
        MineHttp.getUserdetial(this, new DialogCallback<BaseModel<ContactUserDetialBean>>(this) {
            @Override
            public void onSuccess(Response<BaseModel<ContactUserDetialBean>> response) {
                final BaseModel<ContactUserDetialBean> body = response.body();
                // Any other status leaves success false and keeps the views showing their previous
                // values.
                if (body.status == 200) {
                    success = true;
                    final ContactUserDetialBean detialBean = body.data;
                    if (detialBean != null) {
                        bean=detialBean;
                        name.setText(detialBean.userName);
                        phone.setText(detialBean.mobile);
                        fixPhone.setText(detialBean.telephone);
                        email.setText(detialBean.email);
                        position.setText(detialBean.position);
                        // A null list leaves the department text as it was, while an empty list
                        // clears it.
                        if (detialBean.list != null) {
                            String department_names = "";
                            // A 、 separator follows every name except the last, so [Sales, HR, IT]
                            // gives "Sales、HR、IT" and a single entry gives just its name.
                            for (int i = 0; i < detialBean.list.size(); i++) {
                                department_names = department_names + detialBean.list.get(i).deptName;
                                if (i < detialBean.list.size() - 1) {
                                    department_names = department_names + "、";
                                }
                            }
                            department.setText(department_names);
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.head_image)
    void changeHeadImage() {

    }

    @OnClick(R.id.phone)
    void changePhone() {
        if(success){
            // The intent carries the bean from the last successful fetch, and TYPE tells the edit
            // screen which number it is changing.
            Intent intent = new Intent(this, ChangePersonalInfoActivity.class);
            intent.putExtra(ChangePersonalInfoActivity.TYPE, ChangePersonalInfoActivity.TYPE_MOBILE);
            intent.putExtra(ChangePersonalInfoActivity.BEAN, bean);
            startActivity(intent);
        }
    }

    @OnClick(R.id.fix_phone)
    void changeFixPhone() {
        if(success){
            Intent intent = new Intent(this, ChangePersonalInfoActivity.class);
            intent.putExtra(ChangePersonalInfoActivity.TYPE, ChangePersonalInfoActivity.TYPE_TELEPHONE);
            intent.putExtra(ChangePersonalInfoActivity.BEAN, bean);
            startActivity(intent);
        }
    }

    @OnClick(R.id.email)
    void changeEmail() {
    }
}
