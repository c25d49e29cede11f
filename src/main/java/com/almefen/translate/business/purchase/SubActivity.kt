/*
 * Runs a subscription purchase screen whose entire UI is a MultProductFragment, set up with one
 * banner, an exit-retention dialog listing eight features, and custom dialog themes. Callers start
 * it for a result through openPurchase, and onCreate passes the SOURCE extra to the fragment. When
 * the fragment asks for a login, oneKeyLogin registers a PlCallback with PhoneLoginHelper and only
 * then starts the login flow. That callback reports each shown, success or failure event, and
 * after a successful login by a non-VIP user it tells the fragment to continue the payment. A
 * successful payment sets result code 1002 for the caller.
 */
package com.almefen.translate.business.purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.base.subscribe.SubCallback
import com.base.subscribe.UserManager
import com.base.subscribe.bean.BannerInfo
import com.base.subscribe.bean.FeatureInfo
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import com.develop.kit.components.RDBaseActivity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.PlCallback
import com.almefen.translate.R
import com.almefen.translate.reporter.PhoneLoginReportProvider
import com.almefen.translate.utils.LogHelper
import com.almefen.translate.utils.StatusBarUtil

class SubActivity : RDBaseActivity() {
    companion object {

        /**
         * The reportData keys are merged into the intent extras, so a SOURCE key in that bundle
         * becomes the source string that onCreate reads.
         */
        fun openPurchase(activity: Activity, openType: OpenType, requestCode: Int, reportData: Bundle) {
            val intent = Intent(activity, SubActivity::class.java).apply {
                putExtra("OPEN_TYPE",openType)
                putExtras(reportData)
            }
            activity.startActivityForResult(intent,requestCode)
        }

        /**
         * The result goes to the fragment's onActivityResult rather than the host activity's,
         * because the fragment starts the activity.
         */
        fun openPurchase(fragment: Fragment, openType: OpenType, requestCode: Int, reportData: Bundle) {
            val intent = Intent(fragment.context, SubActivity::class.java).apply {
                putExtra("OPEN_TYPE",openType)
                putExtras(reportData)
            }
            fragment.startActivityForResult(intent,requestCode)
        }
    }

    /**
     * This array and featureDes are paired by index, and entry i of each forms one FeatureInfo.
     * The loop walks featureIcons.indices, so featureDes must be at least as long and in the same
     * order.
     */
    val featureIcons = intArrayOf(
        R.mipmap.ic_feature_first,
        R.mipmap.ic_feature_second,
        R.mipmap.ic_feature_third,
        R.mipmap.ic_feature_fourth,
        R.mipmap.ic_feature_fifth,
        R.mipmap.ic_feature_sixth,
        R.mipmap.ic_feature_seventh,
        R.mipmap.ic_feature_eighth
    )

    val featureDes = intArrayOf(
        R.string.str_feature_first,
        R.string.str_feature_second,
        R.string.str_feature_third,
        R.string.str_feature_fourth,
        R.string.str_feature_fifth,
        R.string.str_feature_sixth,
        R.string.str_feature_seventh,
        R.string.str_feature_eighth
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparentStatusBar(this, true)

        // Both missing extras and a missing key fall back to an empty string, so the source passed
        // on is never null.
        val source = intent.extras?.getString("SOURCE","") ?: ""
        LogHelper.w("SubActivity","onCreate() $source")
        initFragment(source)
    }

    fun initFragment(source: String) {
        // This is a nullable var declared before newInstance so the SubCallback object can capture
        // it. By the time the callback reads it, it has been assigned.
        var fragment: MultProductFragment? = null;
        val banners = ArrayList<BannerInfo>().apply {
            val oneBannerInfo = BannerInfo()
            oneBannerInfo.imgRes = (R.mipmap.ic_sub_banner_one)
            oneBannerInfo.title = (getString(R.string.str_vip_banner_title_1))
            oneBannerInfo.describe = (getString(R.string.str_vip_banner_hint_1))
            add(oneBannerInfo)
        }

        fragment = MultProductFragment.newInstance(source, banners, object : SubCallback {

            // isExitDialog tells whether the login came from the exit dialog. oneKeyLogin uses it
            // to pick the report source and later passes it back to continuePayAfterLogin.
            override fun onLogin(isExitDialog: Boolean): Boolean {
                LogHelper.w("SubActivity","onLogin() => $isExitDialog")
                fragment?.let { oneKeyLogin(it,isExitDialog) }
                return true
            }

            override fun paySuccess(source: String, productEntity: ProductEntity?) {
                // Result code 1002 is set for any source and product, and it reaches whoever
                // called openPurchase.
                setResult(1002);
            }
        })
        // Runs for each VipExitDetainmentDialog the fragment creates and builds one FeatureInfo
        // per index. For example, i = 0 pairs ic_feature_first with the text of str_feature_first.
        fragment.onExitDetainmentDialogCreate = { it: VipExitDetainmentDialog ->
            val featureInfoList = ArrayList<FeatureInfo>()
            for (i in featureIcons.indices) {
                featureInfoList.add(FeatureInfo().apply {
                    icon = featureIcons[i]
                    // Strings come through the fragment, which must be attached when the dialog is
                    // created.
                    msg = fragment.getString(featureDes[i])
                })
            }
            it.setThemeStyle(R.style.CustomExitDialogStyle)
            it.setShowAdObtain(false)
            it.setFeatureData(featureInfoList)
        }
        fragment.memberNoticeDialogTheme = R.style.CustomMemberNoticeDialog
        fragment.autoRenewalNoticeDialogTheme = R.style.CustomAutoRenewalNoticeDialog
        fragment.subSuccessDialogTheme = R.style.CustomSubSuccessDialog
        fragment?.let {
            // Put straight over android.R.id.content, with no setContentView, so the fragment is
            // the entire UI; it replaces the one restored after a recreation, which has lost this
            // callback. commitAllowingStateLoss lets the change proceed even after state is
            // saved, at the risk of the transaction being lost.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, it)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Called only from the fragment's onLogin callback. It registers the login listener first, so
     * that events from this attempt reach it, and then opens the login flow.
     */
    fun oneKeyLogin(fragment: MultProductFragment,isExitDialog: Boolean) {

        // Every report call below tags its event with this label.
        val source = if (isExitDialog) "vip_exit_dialog" else "sub_product_page"

        PhoneLoginHelper.setLoginCallBack(object : PlCallback {

            override fun onUserClose(type: String) {
                LogHelper.w("SubActivity", "onUserClose() $type")
                // The type tells the one-key path apart from the SMS path, and each path reports
                // to its own failure event.
                if (type == "one_key_login") {
                    PhoneLoginReportProvider.oneKeyLoginFailed("user_cancel");
                } else {
                    PhoneLoginReportProvider.emsLoginFailed(
                        "send_sms_failed",
                        "user_cancel"
                    );
                }
            }

            override fun onGetMsgAuthCodeFail(code: String, reason: String, msg: String) {
                LogHelper.w("SubActivity", "onGetMsgAuthCodeFail() $code , $reason, $msg")
                PhoneLoginReportProvider.emsLoginFailed(
                    "send_sms_failed", reason
                );
            }

            override fun onGetMsgAuthCodeSuc() {
                LogHelper.w("SubActivity", "onGetMsgAuthCodeSuc()")
            }

            override fun onInputMsgAuthCodeShow() {
                LogHelper.w("SubActivity", "onInputMsgAuthCodeShow()")
            }

            override fun onInputPhoneShow(type: String) {
                LogHelper.w("SubActivity", "onInputPhoneShow()")
                PhoneLoginReportProvider.emsShow(source)
            }

            override fun onLoginAliPayLogin(type: String) {
                LogHelper.w("SubActivity", "onLoginAliPayLogin() $type")
            }

            override fun onLoginFail(
                type: String, code: String, reason: String, msg: String
            ) {
                LogHelper.w("SubActivity", "onLoginFail => $code , $reason, $msg")
                // On the one-key path, a failure shows the bind-failed toast and reports the
                // reason.
                if (type == "one_key_login") {
                    Toast.makeText(
                        this@SubActivity, R.string.str_bind_fail, Toast.LENGTH_SHORT
                    ).show()
                }
                if (type == "one_key_login") {
                    PhoneLoginReportProvider.oneKeyLoginFailed(reason);
                } else {
                    // On the SMS path, a failure shows the login-failed toast unless the reason is
                    // H3017. Either way, the failure is still reported as auth_sms_failed.
                    if (reason != "H3017") {
                        Toast.makeText(
                            this@SubActivity, R.string.str_login_fail, Toast.LENGTH_SHORT
                        ).show()
                    }
                    PhoneLoginReportProvider.emsLoginFailed(
                        "auth_sms_failed",
                        reason
                    );
                }
            }

            override fun onLoginSuccess(type: String) {
                // User info is fetched asynchronously. The success reporting below sits outside
                // this callback, so it does not depend on the fetch result.
                UserManager.fetchUserInfo {
                    LogHelper.w("SubActivity", "onLoginSuccess() => $type , ${it?.name}")
                    it?.let {
                        // Only a fetched, non-VIP user triggers continuePayAfterLogin. If the info
                        // is null or the user is already VIP, the login ends here.
                        if (!it.isVip) {
                            LogHelper.w("SubActivity", "非Vip，需要触发自动购买")
                            fragment.continuePayAfterLogin(isExitDialog)
                        }
                    }
                }

                if (type == "one_key_login") {
                    PhoneLoginReportProvider.oneKeyLoginSuccess(source);
                } else {
                    PhoneLoginReportProvider.emsLoginSuccess(source);
                }
            }

            override fun onOneKeyLoginPageFail(aliCode: String, aliMsg: String) {
                LogHelper.w("SubActivity", "onOneKeyLoginPageFail() $aliCode , $aliMsg")
                PhoneLoginReportProvider.oneKeyLoginFailed(aliCode);
            }

            override fun onOneKeyLoginPageShow() {
                PhoneLoginReportProvider.oneKeyShow(source);
            }
        })
        // Starts the flow only after the callback above is in place.
        PhoneLoginHelper.startOneKeyLogin(this, 14, false)
    }
}
