/*
 * Holds the process-wide state for one-tap phone login: the number-auth SDK helper and its
 * listener, the active configurator, a shared loading dialog, the layout parameters, and a mutable
 * UI config preset with default colors, icon names and texts. PhoneLoginHelper fills most of these
 * fields. Its init creates the helper and listener, and startOneKeyLogin stores the configurator,
 * the protocol flag and the dialog. applyThemeAttributes overlays values from the style in uiParam
 * onto uiConfig, so it only changes something after setOneKeyUiLayout has replaced the initial
 * uiParam.
 */
package com.callaren.phonelogin

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable

import app.login.EnvCheckTokenListener
import com.base.subscribe.dialog.LoadDialog as LoadingDialog
import app.login.OneKeyLoginConfigurator
import app.login.OneKeyLoginUiConfig
import app.login.StringResources

import com.callaren.phonelogin.data.OneKeyLoginUIParam
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * <p>类说明</p>
 * 一键登录辅助类<br></br>
 */
object OneKeyLoginManager {
    //号码认证SDK的监听
    var authListener: EnvCheckTokenListener? = null

    //号码认证SDK实例
    var authHelper: PhoneNumberAuthHelper? = null
    var authSdkKey: String? = null
    /**
     * Created lazily by startOneKeyLogin from the Activity of the first call that has no custom
     * loading callback, then reused by later calls.
     */
    var loadingDialog: LoadingDialog? = null

    //一键登录参数
    var uiParam: OneKeyLoginUIParam = OneKeyLoginUIParam(-1, -1, -1)

    //一键登录配置类
    var authController: OneKeyLoginConfigurator? = null

    //一键登录配置
    val uiConfig: OneKeyLoginUiConfig = OneKeyLoginUiConfig(
        "#303233",
        "#808080",

        "ic_one_key_login_selected",
        "ic_one_key_login_unselect",
        StringResources.getString(R.string.str_pl_str_protocol),
        StringResources.getString(R.string.str_pl_privacy_policy),

        "#808080",

        "#2782FF",
        "shape_one_key_login_btn_normal",
        StringResources.getString(R.string.str_pl_phone_one_key_login),
        "#FFFFFF",

        StringResources.getString(R.string.str_pl_code_login_title),
        "#808080",
        StringResources.getDrawable(R.drawable.ic_pl_sms_login),
        StringResources.getString(R.string.str_pl_verify_dialog_title),
        "#000000",
        "#000000",
        StringResources.getString(R.string.str_pl_one_key_login_agree),
        "#FFFFFF",
        "shape_second_dialog_done_btn",
        StringResources.getDrawable(R.drawable.pl_shape_second_dialog_cancel_bg),
        StringResources.getString(R.string.str_pl_one_key_login_cancel),
        "#999999"

    )

    //一键登录页面，用于是否选中运营商协议的标志变量
    var protocolChecked: Boolean = false

    //一键登录进行中的标志
    var loginInProgress: Boolean = false

    //应用用户配置值
    fun applyThemeAttributes(context: Context) {
        //如果用户没有通过setOneKeyUiLayout主题方式设置一键登录View，则不做属性效果渲染处理
        if (uiParam.themeId == -1) {
            // The initial uiParam holds -1 in every slot, so without setOneKeyUiLayout every
            // uiConfig default is kept.
            return
        }
        // Stays null when the context has no theme, which skips all overrides and also the recycle
        // at the end.
        var typedArray: TypedArray? = null
        val theme = context.theme
        if (theme != null) {
            // Reads the pl_oneKey_login_attr attributes from the style given by themeId; each
            // index used below is an attribute's position within that styleable.
            typedArray = theme.obtainStyledAttributes(
                uiParam.themeId,
                R.styleable.pl_oneKey_login_attr
            )
        }

        if (null != typedArray) {
            // temp and drawable are reused for every attribute. An attribute missing from the
            // style reads as null, and the check leaves the current value in place, so a style
            // that sets only the phone number color changes just phoneNumberColor.
            var temp: String?
            var drawable: Drawable?

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_number_color)
            if (temp != null) {
                uiConfig.phoneNumberColor = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_auth_color)
            if (temp != null) {
                uiConfig.phoneAuthColor = temp
            }

            // Icon and background overrides such as this one are kept as strings, like the
            // defaults such as ic_one_key_login_selected, whereas the SMS icon and the cancel
            // background are read as Drawable objects.
            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_selected_icon_file_path)
            if (temp != null) {
                uiConfig.protocolSelectedIconPath = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_unselect_icon_file_path)
            if (temp != null) {
                uiConfig.protocolUnselectIconPath = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_user_protocol_name)
            if (temp != null) {
                uiConfig.userProtocolName = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_privacy_protocol_name)
            if (temp != null) {
                uiConfig.privacyProtocolName = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_content_color)
            if (temp != null) {
                uiConfig.protocolContentColor = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_protocol_color)
            if (temp != null) {
                uiConfig.protocolColor = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_background_file_path)
            if (temp != null) {
                uiConfig.loginBtnBackgroundPath = temp
            }

            // The text defaults call StringResources when OneKeyLoginManager is first accessed, so
            // string overrides here replace values already resolved at that time.
            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text)
            if (temp != null) {
                uiConfig.loginBtnText = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text_color)
            if (temp != null) {
                uiConfig.loginBtnTextColor = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_text)
            if (temp != null) {
                uiConfig.smsLoginContentText = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_color)
            if (temp != null) {
                uiConfig.smsLoginContentColor = temp
            }

            // getDrawable resolves the attribute's resource into a Drawable; it is null when the
            // style does not set it.
            drawable = typedArray.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_icon)
            if (drawable != null) {
                uiConfig.smsIcon = drawable
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_text)
            if (temp != null) {
                uiConfig.secondDialogTitleText = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_color)
            if (temp != null) {
                uiConfig.secondDialogTitleColor = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_content_color)
            if (temp != null) {
                uiConfig.secondDialogContentColor = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text)
            if (temp != null) {
                uiConfig.secondDialogDoneText = temp
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text_color)
            if (temp != null) {
                uiConfig.secondDialogDoneTextColor = temp
            }

            temp =
                typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_background_file_path)
            if (temp != null) {
                uiConfig.secondDialogDoneBgPath = temp
            }

            drawable =
                typedArray.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_background)
            if (drawable != null) {
                uiConfig.secondDialogCancelBg = drawable
            }

            temp = typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text)
            if (temp != null) {
                uiConfig.secondDialogCancelText = temp
            }

            temp =
                typedArray.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text_color)
            if (temp != null) {
                uiConfig.secondDialogCancelTextColor = temp
            }
        }

        // Returns the TypedArray to the framework after all reads, so it must not be used
        // afterwards; the safe call skips this when no theme was found.
        typedArray?.recycle()
    }
}
