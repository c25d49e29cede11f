package app.login

import android.graphics.drawable.Drawable

/**
 * Look of the one-key auth page: OneKeyLoginManager fills it (defaults, then the theme's
 * pl_oneKey_login_attr values) and OneKeyLoginConfigurator hands it to the SDK. Colours are
 * "#RRGGBB" strings; icon and background paths are drawable names the SDK looks up.
 */
class OneKeyLoginUiConfig(
    var phoneNumberColor: String,
    var phoneAuthColor: String,
    var protocolSelectedIconPath: String,
    var protocolUnselectIconPath: String,
    var userProtocolName: String,
    var privacyProtocolName: String,
    var protocolContentColor: String,
    var protocolColor: String,
    var loginBtnBackgroundPath: String,
    var loginBtnText: String,
    var loginBtnTextColor: String,
    var smsLoginContentText: String,
    var smsLoginContentColor: String,
    var smsIcon: Drawable?,
    var secondDialogTitleText: String,
    var secondDialogTitleColor: String,
    var secondDialogContentColor: String,
    var secondDialogDoneText: String,
    var secondDialogDoneTextColor: String,
    var secondDialogDoneBgPath: String,
    var secondDialogCancelBg: Drawable?,
    var secondDialogCancelText: String,
    var secondDialogCancelTextColor: String
)
