/*
 * Shows a login screen that only starts the third-party login once the user has toggled agreement
 * by tapping the bottom text. onCreate binds the views, builds that text with two link spans that
 * open the policy pages in BrowserActivity, and registers loginCallback with LoginManager. The
 * login button runs login() only while tvBottom is selected; otherwise it shows a reminder toast.
 * The token from LoginManager is sent to UserApi.login, and on success the returned user is
 * stored, the screen closes and an event is posted.
 */
package com.almefen.translate.business.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.components.webview.BrowserActivity;
import com.develop.kit.utils.app.toast.RDToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jy.login.LoginManager;
import com.jy.login.listener.SimpleLoginCallback;
import com.almefen.translate.R;
import com.almefen.translate.api.user.UserApi;
import com.almefen.translate.api.user.callback.LoginCallback;
import com.almefen.translate.bean.EventEmptyData;
import com.almefen.translate.bean.UserBean;
import com.almefen.translate.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliLoginActivity extends RDBaseActivity {
    /**
     * Set by ButterKnife.bind; its clicks reach onClick under the fl_wx_login case.
     */
    @BindView(R.id.fl_wx_login)
    public FrameLayout btLogin;
    /**
     * Besides showing the agreement text, its selected state is the agreement flag that onClick
     * checks before login.
     */
    @BindView(R.id.tv_login_bottom_info)
    public AppCompatTextView tvBottom;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AliLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Registered with LoginManager in onCreate; LoginManager reports the result of login() back
     * through it.
     */
    public SimpleLoginCallback loginCallback = new SimpleLoginCallback() {
        @Override
        public void onLoginStart() {
            super.onLoginStart();
        }

        @Override
        public void onNetFinish() {
            super.onNetFinish();
        }

        @Override
        public void onLoginFail(String channel, String msg) {
            super.onLoginFail(channel, msg);
            Toast.makeText(AliLoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginSuc(String token) {
            super.onLoginSuc(token);
            // The channel token goes out as "code", together with the stored visitor open id and
            // the fixed type "ali".
            Map<String, Object> body = new HashMap<>();
            body.put("code", token);
            body.put("visitorOpenId", UserManager.getInstance().getOpenId());
            body.put("loginType", "ali");
            UserApi.login(body, new LoginCallback() {
                @Override
                public void onSuccess(UserBean userInfo) {
                    RDToastUtils.info(getString(R.string.string_login_success));
                    UserManager.getInstance().setUserInfo(userInfo);
                    // finish() only schedules the close, so the event below is still posted.
                    finish();
                    // 4096: user info changed event
                    EventBus.getDefault().post(new EventEmptyData(4096));
                }

                @Override
                public void onError(Exception e) {
                    // A failed server exchange shows the same toast as a failed channel login.
                    Toast.makeText(AliLoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_login);
        // Must follow setContentView so the views exist; it fills btLogin and tvBottom, which
        // parseBottomStr relies on.
        ButterKnife.bind(this);
        setupImmersionBar(R.color.white);

        parseBottomStr();

        LoginManager.INSTANCE.setListener(loginCallback);
    }

    @Override
    public void setupImmersionBar(int statusBarColor) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarColor(statusBarColor).init();
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fl_wx_login:
                // A tap on the button does nothing but the toast until the text has been tapped an
                // odd number of times.
                if (tvBottom.isSelected()) {
                    login();
                } else {
                    Toast.makeText(AliLoginActivity.this,
                            getString(
                                    R.string.vt_login_alter,
                                    "《" + getString(R.string.user_private) + "》",
                                    "《" + getString(R.string.vt_user_protocol) + "》"), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public final void login() {
        // "login_ali" picks the channel in LoginManager; the result arrives in loginCallback.
        LoginManager.INSTANCE.login(AliLoginActivity.this, "login_ali", "");
    }

    public final void parseBottomStr() {
        String privacy = "《" + getString(R.string.user_private) + "》";
        String user = "《" + getString(R.string.vt_user_protocol) + "》";
        // The two titles, each wrapped in 《》, are formatted into the sentence so their positions
        // can be found below.
        String info = getString(R.string.vt_login_info_str, privacy, user);
        SpannableString ss = new SpannableString(info);
        // indexOf gives the first match; e.g. for "Agree 《A》 and 《B》", privacy starts at 6 and its
        // span covers 6 to 9, the marks included.
        int privacyOffsetPre = info.indexOf(privacy);
        int userOffsetPre = info.indexOf(user);

        LoginLinkSpan privacyLink = new LoginLinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                clickPrivacy();
            }
        };
        LoginLinkSpan userLink = new LoginLinkSpan() {
            public void onClick(@NonNull View view) {
                clickProtocol();
            }
        };
        // Exclusive on both ends, so text inserted at a span's edge does not join the link.
        ss.setSpan(privacyLink, privacyOffsetPre, privacyOffsetPre + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(userLink, userOffsetPre, userOffsetPre + user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps a tapped link from showing a colored background.
        tvBottom.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        tvBottom.setText(ss);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvBottom.setMovementMethod(LinkMovementMethod.getInstance());

        // tapping the text toggles agreement to the privacy policy and user protocol
        tvBottom.setOnClickListener(view -> {
            tvBottom.setSelected(!tvBottom.isSelected());
        });
    }


    public final void clickProtocol() {
        // Opens the user protocol page in the in-app browser, using the resource string as its
        // title.
        BrowserActivity.startActivity(this, "http://page.docs-host.example/luyinwenzi/voicetotext-protocal-CN.html", getString(R.string.vt_user_protocol));
    }

    public final void clickPrivacy() {
        // Opens the privacy page the same way, titled with the privacy string.
        BrowserActivity.startActivity(this, "http://page.docs-host.example/luyinwenzi/voicetotext-CN.html", getString(R.string.user_private));
    }

    /**
     * Each subclass supplies only onClick; this draws every link in one fixed blue, with no
     * underline and no shadow.
     */
    public abstract class LoginLinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#2782FF"));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }
}
