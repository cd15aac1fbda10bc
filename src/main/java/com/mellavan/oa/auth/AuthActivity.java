/*
 * Relays a credential to another installed app. Its launching intent supplies a name, a word, a
 * target package and a target class, which are kept in fields and refreshed by onNewIntent.
 * Confirm opens that package's launch intent retargeted to the class, with a "token" extra built
 * from name and word. Cancel opens the same target with no token and with FLAG_ACTIVITY_NEW_TASK.
 * Both buttons first check that all four values are non-empty and that the package has a launch
 * intent, and show a toast otherwise.
 */
package com.mellavan.oa.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;

public class AuthActivity extends BaseActivity {

    /**
     * Any of these is null when its extra is missing, and the listeners read them only at click
     * time.
     */
    private String name, word, packageName, className;

    @Override
    protected void initViews() {
        findViewById(R.id.confirm_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four must be non-empty, or the "信息为空" toast shows instead.
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(word)
                        && !TextUtils.isEmpty(packageName)
                        && !TextUtils.isEmpty(className)){
                    // Returns null when the package is not installed or has no launcher activity,
                    // which leads to the "应用未安装" toast.
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                    if(LaunchIntent != null){
                        // Retargets the intent from the launcher activity to the requested class
                        // inside the same package.
                        LaunchIntent.setClassName(packageName, className);
                        // The token joins name and word with a hyphen, so name "a" and word "b"
                        // give "a-b".
                        LaunchIntent.putExtra("token", name + "-" + word);
                        startActivity(LaunchIntent);
                        // Finishing takes this screen off the back stack after the handoff.
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(),"应用未安装",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"信息为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.cancel_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same checks as confirm even though no token is sent.
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(word)
                        && !TextUtils.isEmpty(packageName)
                        && !TextUtils.isEmpty(className)){
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                    if(LaunchIntent != null){
                        LaunchIntent.setClassName(packageName, className);
                        // setFlags replaces the launch intent's flags with only NEW_TASK, while
                        // the confirm path keeps them as they are.
                        LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(LaunchIntent);
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(),"应用未安装",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"信息为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        name = getIntent().getStringExtra("name");
        word = getIntent().getStringExtra("word");
        packageName = getIntent().getStringExtra("packageName");
        className = getIntent().getStringExtra("className");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent leaves the current values unchanged.
        if(intent == null){
            return;
        }
        // All four are overwritten, so an extra missing from the new intent becomes null.
        // getIntent is not updated here, so the fields hold the current values.
        name = intent.getStringExtra("name");
        word = intent.getStringExtra("word");
        packageName = intent.getStringExtra("packageName");
        className = intent.getStringExtra("className");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_auth;
    }
}
