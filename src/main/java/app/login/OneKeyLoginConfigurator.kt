/*
 * Configures the one-key phone login page held by a PhoneNumberAuthHelper. configureAuthUi first
 * clears earlier custom registrations. It then adds an SMS-switch view, a layout chosen by
 * loginType, a cancel button for the privacy confirmation dialog and a full AuthUIConfig styled
 * from OneKeyLoginManager.uiConfig. The listeners and delegates it registers all receive this
 * instance. openProtocolPage undoes the symbol wrapping applied to protocol names and opens
 * PhoneLoginWebClientActivity with the URL and the cleaned title.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.callaren.phonelogin.OneKeyLoginManager
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * The loginType constructor parameter is not a property; init copies it into the mutable field, so
 * after construction the field holds the caller's value, not the default 14.
 */
class OneKeyLoginConfigurator(
    loginType: Int,
    activity: Activity,
    authHelper: PhoneNumberAuthHelper
) : ScreenAdapter(activity, authHelper) {
    /**
     * Read once from OneKeyLoginManager.uiConfig when the instance is built; most texts, colors,
     * icons and backgrounds below come from this reference.
     */
    val uiStyle: OneKeyLoginUiConfig = OneKeyLoginManager.uiConfig
    // 14: plain one-key layout, 15: layout with the extra (Alipay) button
    var loginType = 14

    /**
     * Runs applyThemeAttributes on the activity during construction, so it has always happened
     * before configureAuthUi is called.
     */
    init {
        this.loginType = loginType
        OneKeyLoginManager.applyThemeAttributes(activity)
    }

    /**
     * Only registers configuration on authHelper. A loginType other than 14 or 15 still adds the
     * switch_msg view, but with no margin or alignment rule, and registers no XML layout at all.
     */
    fun configureAuthUi() {
        authHelper.setUIClickListener(AuthClickListener(this))

        // Clears custom views and XML layouts left by an earlier call, for both the auth page and
        // the privacy dialog, so a repeated call replaces them rather than stacking duplicates.
        authHelper.removeAuthRegisterXmlConfig()
        authHelper.removeAuthRegisterViewConfig()
        authHelper.removePrivacyAuthRegisterViewConfig()
        authHelper.removePrivacyRegisterXmlConfig()

        // 7 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT and 3 is SCREEN_ORIENTATION_BEHIND;
        // API level 26 gets the latter. The same num goes to adaptOrientation here and to
        // setScreenOrientation in the AuthUIConfig, keeping both in agreement.
        var num = 7
        if (Build.VERSION.SDK_INT == 26) {
            num = 3
        }
        adaptOrientation(num)

        val type = loginType
        // Inflated with no parent, so the root's XML layout params are dropped; the params built
        // below (WRAP_CONTENT width, 70 dp height) are set on it explicitly before registration.
        val inflate = LayoutInflater.from(activity).inflate(R.layout.pl_layout_sms_login, null, false)
        val dp2Px = DisplayUtils.dpToPx(70f)
        val ivPlSms = inflate.findViewById<ImageView>(R.id.ivPlSms)
        ivPlSms.background = uiStyle.smsIcon
        val tvPlSms = inflate.findViewById<TextView>(R.id.tvPlSms)
        tvPlSms.text = uiStyle.smsLoginContentText
        tvPlSms.setTextColor(Color.parseColor(uiStyle.smsLoginContentColor))
        val layoutParams = RelativeLayout.LayoutParams(-2, dp2Px)
        // Type 14 centres the view horizontally (rule 14 is CENTER_HORIZONTAL, -1 is TRUE), 324 dp
        // from the top. Type 15 offsets it from the left by half the screen width minus 18 and 60
        // dp. Example: if getScreenWidth returns 1080 and dpToPx gives 54 and 180, the left margin
        // is 540 - 54 - 180 = 306 px.
        if (type == 14) {
            layoutParams.setMargins(0, DisplayUtils.dpToPx(324f), 0, 0)
            layoutParams.addRule(14, -1)
        } else if (type == 15) {
            layoutParams.setMargins(
                (DisplayUtils.getScreenWidth(activity) / 2) - DisplayUtils.dpToPx(18f) - DisplayUtils.dpToPx(60f),
                DisplayUtils.dpToPx(324f), 0, 0
            )
            layoutParams.addRule(5, -1)
        }
        inflate.layoutParams = layoutParams
        // Registers the view on the auth page under the id switch_msg; its clicks go to
        // SwitchMsgListener.
        authHelper.addAuthRegistViewConfig(
            "switch_msg",
            AuthRegisterViewConfig.Builder()
                .setView(inflate)
                .setRootViewId(0)
                .setCustomInterface(SwitchMsgListener(this))
                .build()
        )

        // Picks the page layout per type: a layout id of -1 from OneKeyLoginManager.uiParam falls
        // back to the bundled default. Type 14 binds its views through CloseViewDelegate, type 15
        // through AliPayViewDelegate.
        val c = loginType
        var layoutId: Int
        if (c == 14) {
            layoutId = OneKeyLoginManager.uiParam.smsLayoutId
            if (layoutId == -1) {
                layoutId = R.layout.pl_layout_one_key_login
            }
            authHelper.addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                    .setLayout(layoutId, CloseViewDelegate(this))
                    .build()
            )
        } else if (c == 15) {
            layoutId = OneKeyLoginManager.uiParam.otherBtnLayoutId
            if (layoutId == -1) {
                layoutId = R.layout.pl_layout_one_key_login_has_alipay
            }
            authHelper.addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                    .setLayout(layoutId, AliPayViewDelegate(this))
                    .build()
            )
        }

        // Builds the privacy dialog's cancel button from dpToPx(112) by dpToPx(46), the same 112
        // and 46 later passed to setPrivacyAlertBtnWidth and setPrivacyAlertBtnHeigth. Its text is
        // 16 and bold (size unit 1 is TypedValue.COMPLEX_UNIT_DIP). It is registered as
        // cancel_dialog, with clicks going to PrivacyClickListener.
        val textView = TextView(activity)
        val layoutParams2 =
            RelativeLayout.LayoutParams(DisplayUtils.dpToPx(112f), DisplayUtils.dpToPx(46f))
        layoutParams2.setMargins(DisplayUtils.dpToPx(19f), DisplayUtils.dpToPx(12f), 0, 0)
        layoutParams2.addRule(5, -1)
        textView.text = uiStyle.secondDialogCancelText
        textView.setTextColor(Color.parseColor(uiStyle.secondDialogCancelTextColor))
        textView.gravity = Gravity.CENTER
        textView.background = uiStyle.secondDialogCancelBg
        textView.setTextSize(1, 16f)
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.layoutParams = layoutParams2
        authHelper.addPrivacyAuthRegistViewConfig(
            "cancel_dialog",
            AuthRegisterViewConfig.Builder()
                .setView(textView)
                .setRootViewId(2)
                .setCustomInterface(PrivacyClickListener(this))
                .build()
        )

        // Protocol names are wrapped in these two strings below and they also serve as the vendor
        // privacy prefix and suffix; openProtocolPage strips the same strings from titles.
        val leftSymbol = StringResources.getString(R.string.str_pl_left_protocol_symbol)
        val rightSymbol = StringResources.getString(R.string.str_pl_right_protocol_symbol)
        // setPrivacyState(false) starts the agreement unchecked. Each Color.parseColor here throws
        // IllegalArgumentException on a malformed uiStyle color string. That aborts this call
        // after the view and layout registrations above have already been made.
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setPrivacyOffsetY(110)
                .setAppPrivacyOne(
                    leftSymbol + uiStyle.userProtocolName + rightSymbol,
                    PhoneLoginHelper.mProtocolParams.userProtocolUrl
                )
                .setAppPrivacyTwo(
                    leftSymbol + uiStyle.privacyProtocolName + rightSymbol,
                    PhoneLoginHelper.mProtocolParams.privacyProtocolUrl
                )
                .setAppPrivacyColor(
                    Color.parseColor(uiStyle.protocolContentColor),
                    Color.parseColor(uiStyle.protocolColor)
                )
                .setLogBtnToastHidden(true)
                .setPrivacyMargin(16)
                .setUncheckedImgPath(uiStyle.protocolUnselectIconPath)
                .setCheckedImgPath(uiStyle.protocolSelectedIconPath)
                .setBottomNavColor(-1)
                .setStatusBarColor(0)
                .setWebViewStatusBarColor(0)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setLogoHidden(true)
                .setNumFieldOffsetY(18)
                .setNumberSizeDp(30)
                .setNumberColor(Color.parseColor(uiStyle.phoneNumberColor))
                .setNumberTypeface(Typeface.DEFAULT_BOLD)
                .setSloganOffsetY(62)
                .setSloganTextSizeDp(12)
                .setSloganTextColor(Color.parseColor(uiStyle.phoneAuthColor))
                .setLogBtnOffsetY(160)
                .setLogBtnHeight(52)
                .setLogBtnMarginLeftAndRight(16)
                .setLogBtnTextSizeDp(16)
                .setLogBtnText(uiStyle.loginBtnText)
                .setLogBtnTextColor(Color.parseColor(uiStyle.loginBtnTextColor))
                .setLogBtnBackgroundPath(uiStyle.loginBtnBackgroundPath)
                .setLightColor(true)
                .setPageBackgroundPath("dialog_one_key_page_background")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix(leftSymbol)
                .setVendorPrivacySuffix(rightSymbol)
                .setDialogHeight(458)
                .setDialogBottom(true)
                .setScreenOrientation(num)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(-1)
                .setPrivacyAlertWidth(290)
                .setPrivacyAlertHeight(192)
                .setPrivacyAlertCornerRadiusArray(intArrayOf(8, 8, 8, 8))
                .setPrivacyAlertMaskAlpha(0.65f)
                .setPrivacyAlertTitleTextSize(16)
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertTitleContent(uiStyle.secondDialogTitleText)
                .setPrivacyAlertTitleColor(Color.parseColor(uiStyle.secondDialogTitleColor))
                .setPrivacyAlertTitleOffsetY(26)
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentColor(Color.parseColor(uiStyle.protocolColor))
                .setPrivacyAlertContentBaseColor(Color.parseColor(uiStyle.secondDialogContentColor))
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(14)
                .setPrivacyAlertBtnTextColor(Color.parseColor(uiStyle.secondDialogDoneTextColor))
                .setPrivacyAlertBtnBackgroundImgPath(uiStyle.secondDialogDoneBgPath)
                .setPrivacyAlertBtnTextSize(16)
                .setPrivacyAlertBtnWidth(112)
                .setPrivacyAlertBtnHeigth(46)
                .setPrivacyAlertBtnHorizontalMargin(DisplayUtils.dpToPx(20f))
                .setPrivacyAlertBtnGrivaty(
                    intArrayOf(
                        15,
                        11
                    )
                )
                .setPrivacyAlertBtnContent(uiStyle.secondDialogDoneText)
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .create()
        )
    }

    /**
     * Removes every occurrence of the left and right protocol symbols from title, so a wrapped
     * protocol name arrives as plain text. It is put in the bundle with url under the keys url and
     * title.
     */
    fun openProtocolPage(url: String, title: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString(
            "title",
            title.replace(StringResources.getString(R.string.str_pl_left_protocol_symbol), "")
                .replace(StringResources.getString(R.string.str_pl_right_protocol_symbol), "")
        )
        // Starts the activity from a newly created thread rather than the caller's thread.
        Thread { startWebActivity(bundle) }.start()
    }

    /**
     * Opens PhoneLoginWebClientActivity from the configurator's activity, copying the bundle's
     * entries into the intent extras.
     */
    fun startWebActivity(args: Bundle) {
        val intent = Intent(activity, PhoneLoginWebClientActivity::class.java)
            .putExtras(args)
        activity.startActivity(intent)
    }
}
