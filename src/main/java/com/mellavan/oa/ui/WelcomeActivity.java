/*
 * Splash screen that waits for a CountDownView, ended by a tap or by timeout, and then picks the
 * next screen. The choice in start depends on whether this is a first run or an update, whether
 * OACache holds a token, and whether the launching intent carried type "auth". For auth, the
 * launching intent itself is redirected so its extras travel on to the next screen.
 */
package com.mellavan.oa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.http.OACache;
import com.mellavan.oa.ui.login.LoginActivity;
import com.mellavan.oa.utils.ConfigSPUtils;
import com.mellavan.oa.widget.CountDownView;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.count_down)
    CountDownView countDownView;
    @BindView(R.id.welcome_img)
    ImageView welcomeImg;
    /**
     * Read in initViews from ConfigSPUtils; when true, start sends the user to the first-run
     * guide.
     */
    private boolean isFirstOrUpdate;
    /**
     * Set when the intent's "type" extra equals "auth".
     */
    private boolean toAuth = false;

    @Override
    public int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            String type = getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(type) && type.equals("auth")) {
                toAuth = true;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new auth intent reaching a running splash skips the countdown and goes straight to
        // login with that intent, whether or not a token exists.
        if (intent != null) {
            String type = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(type) && type.equals("auth")) {
                toAuth = true;
                intent.setClassName(this, "com.mellavan.oa.ui.login.LoginActivity");
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void initViews() {
        isFirstOrUpdate = ConfigSPUtils.firstOrUpdate(getApplicationContext());
        // A tap and the timeout both lead to start.
        countDownView.setOnCountDownClickListener(new CountDownView.OnCountDownClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        countDownView.setOnFinishListener(new CountDownView.OnCountDownFinish() {
            @Override
            public void onFinish() {
                start();
            }
        });
        getImage();
    }

    private void start() {
        // First run or update takes precedence over the token and auth checks.
        if (isFirstOrUpdate) {
            startActivity(new Intent(this, FirstWelcomActivity.class));
            finish();
        } else {
            // With no token the user goes to login, carrying the original intent when auth is set;
            // with a token, auth goes to the auth screen with the original intent and anything
            // else goes home.
            if (TextUtils.isEmpty(OACache.getToken())) {
                if (toAuth) {
                    Intent intent = getIntent();
                    intent.setClassName(this, "com.mellavan.oa.ui.login.LoginActivity");
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
            } else {
                if (toAuth) {
                    Intent intent = getIntent();
                    intent.setClassName(this, "com.mellavan.oa.auth.AuthActivity");
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(this, OAHomeActivity.class));
                    finish();
                }
            }
        }
    }

    private void getImage() {
    }

    @Override
    public void onBackPressed() {
        // The countdown is stopped before the default back handling closes the screen.
        if (countDownView != null) {
            countDownView.stop();
        }
        super.onBackPressed();
    }
}
