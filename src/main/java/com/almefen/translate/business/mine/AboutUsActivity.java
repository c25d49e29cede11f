/*
 * Shows the app's name and version name, with a back button that closes the screen.
 */
package com.almefen.translate.business.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.almefen.translate.R;
import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.app.RDAppUtils;

/**
 * About us: the app's name and version.
 */
public class AboutUsActivity extends RDBaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no task to start it in; an activity context
        // starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setupImmersionBar(R.color.white);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_app_version)).setText(getString(R.string.str_about_version, RDAppUtils.getAppVersionName()));
    }
}
