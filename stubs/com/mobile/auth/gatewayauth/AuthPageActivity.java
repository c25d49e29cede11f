// Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served:
// the SDK's auth page, as a plain screen. It shows the masked SIM number, the login button and
// the privacy line from the app's AuthUIConfig, the views and the layout the app registered; the
// button answers with a one-time token, back answers with the user's close (700000).
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONException;
import org.json.JSONObject;

import standin.NumberAuthStandIn;

public class AuthPageActivity extends Activity {
    private PhoneNumberAuthHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = PhoneNumberAuthHelper.current();
        if (helper == null) {
            finish();
            return;
        }
        helper.page = this;
        AuthUIConfig config = helper.uiConfig;

        FrameLayout root = new FrameLayout(this);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        body.setPadding(48, 48, 48, 96);

        String n = PhoneNumberAuthHelper.SIM_NUMBER;
        TextView number = new TextView(this);
        number.setText(n.substring(0, 3) + "****" + n.substring(7));
        // The number is always drawn at size 30 in this stub, and numberSizeDp and numFieldOffsetY
        // are never read, while the SDK's page applies them.
        number.setTextSize(30);
        number.setTextColor(config == null ? Color.BLACK : config.getInt("numberColor", Color.BLACK));
        body.addView(number);

        Button login = new Button(this);
        login.setText(config == null ? "本机号码一键登录" : config.getString("logBtnText", "本机号码一键登录"));
        if (config != null) {
            login.setTextColor(config.getInt("logBtnTextColor", Color.WHITE));
            int background = drawable(config.getString("logBtnBackgroundPath", null));
            if (background != 0) login.setBackgroundResource(background);
            int page = drawable(config.getString("pageBackgroundPath", null));
            if (page != 0) body.setBackgroundResource(page);
        }
        // This stub's page has no privacy checkbox, so a tap issues a token whatever privacyState
        // says; the SDK's page waits for the box to be ticked.
        login.setOnClickListener(v -> onLoginClick());
        body.addView(login, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView privacy = new TextView(this);
        privacy.setText(privacyText(config));
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        body.addView(privacy);
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        for (AuthRegisterXmlConfig xml : helper.xmlConfigs) {
            View layout = LayoutInflater.from(this).inflate(xml.layoutId, root, false);
            root.addView(layout);
            if (xml.delegate != null) xml.delegate.attach(layout);
        }

        RelativeLayout custom = new RelativeLayout(this);
        for (AuthRegisterViewConfig view : helper.viewConfigs.values()) {
            // Views with a nonzero root id are skipped and no privacy alert is ever shown here,
            // while the SDK can show that alert.
            if (view.rootViewId != 0 || view.view == null) continue;
            if (view.view.getParent() instanceof ViewGroup) ((ViewGroup) view.view.getParent()).removeView(view.view);
            custom.addView(view.view);
            if (view.customInterface != null) view.view.setOnClickListener(v -> view.customInterface.onClick(this));
        }
        root.addView(custom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        helper.success(TokenRet.toJson("600001", "唤起授权页成功", null));
    }

    /** The app's drawable of that name, as the SDK looks up the paths it is given, or 0. */
    private int drawable(String name) {
        return name == null ? 0 : getResources().getIdentifier(name, "drawable", getPackageName());
    }

    private CharSequence privacyText(AuthUIConfig config) {
        SpannableStringBuilder text = new SpannableStringBuilder("登录即同意");
        if (config == null) return text;
        String prefix = config.getString("vendorPrivacyPrefix", "");
        String suffix = config.getString("vendorPrivacySuffix", "");
        text.append(prefix).append("认证服务条款").append(suffix);
        for (String key : new String[]{"appPrivacyOne", "appPrivacyTwo"}) {
            String[] pair = config.getPair(key);
            if (pair == null) continue;
            text.append("、");
            int start = text.length();
            text.append(pair[0]);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onProtocolClick(pair[0], pair[1]);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    private void onProtocolClick(String name, String url) {
        if (helper.uiClickListener == null) return;
        JSONObject o = new JSONObject();
        try {
            o.put("name", name);
            o.put("url", url);
        } catch (JSONException ignored) {
        }
        helper.uiClickListener.onClick("700004", this, o.toString());
    }

    private void onLoginClick() {
        String token = NumberAuthStandIn.issueToken(PhoneNumberAuthHelper.SIM_NUMBER);
        helper.success(TokenRet.toJson("600000", "获取token成功", token));
    }

    @Override
    public void onBackPressed() {
        if (helper.uiClickListener != null) helper.uiClickListener.onClick("700000", this, null);
        helper.failed(TokenRet.toJson("700000", "用户取消登录", null));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (helper != null && helper.page == this) helper.page = null;
        super.onDestroy();
    }
}
