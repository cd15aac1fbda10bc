/*
 * Phone-number entry screen that finds its views by hand in initViews and sends clicks to one
 * onClick switch. A text watcher keeps phoneNumStr in step with the field and shows the clear
 * button only while the field holds text. Tapping the timer view checks the number with
 * VerifyUtils.isMobile. If the number passes, a 60-second CountDown starts on that view; otherwise
 * a long toast reports a wrong number.
 */
package com.mellavan.oa.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.utils.CountDown;
import com.mellavan.oa.utils.VerifyUtils;
import com.mellavan.oa.widget.OAActionBar;

/**
 * 输入手机号
 */
@Deprecated
public class RegistFirstActivity extends BaseActivity implements View.OnClickListener {

    private OAActionBar oaActionBar;
    private EditText phoneNum;
    private Button deletionPhoneNum;
    private TextView timer;
    private Button next;
    /**
     * Latest text of the phone field, refreshed by the watcher and read again when the timer is
     * tapped.
     */
    private String phoneNumStr;

    @Override
    public int getLayout() {
        return R.layout.activity_regist_first;
    }

    @Override
    protected void initViews() {
        oaActionBar = findViewById(R.id.oa_action_bar);
        deletionPhoneNum = findViewById(R.id.deletion_phone_num);
        timer = findViewById(R.id.timer);
        next = findViewById(R.id.next);
        phoneNum = findViewById(R.id.phone_num);

        setOAActionbarBack(oaActionBar);

        deletionPhoneNum.setOnClickListener(this);
        timer.setOnClickListener(this);
        next.setOnClickListener(this);
        phoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneNumStr = phoneNum.getText().toString();//手机号码
                // GONE removes the clear button from the layout entirely while nothing is typed.
                if ("".equals(phoneNumStr)) {
                    deletionPhoneNum.setVisibility(View.GONE);
                } else {
                    deletionPhoneNum.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deletion_phone_num:
                // Setting empty text fires the watcher, which then hides this same button.
                phoneNum.setText("");
                break;
            case R.id.timer:
                phoneNumStr = phoneNum.getText().toString();//手机号码
                if (VerifyUtils.isMobile(phoneNumStr)) {
                    // A total of 60000 ms with a 1000 ms interval gives sixty one-second ticks;
                    // the timer view is passed to CountDown.
                    CountDown countDown = new CountDown(60000, 1000, timer);
                    countDown.start();
                } else {
                    Toast.makeText(this, getString(R.string.phone_num_wrong), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
