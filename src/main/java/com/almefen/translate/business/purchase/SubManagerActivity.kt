/*
 * Shows the membership management screen: the avatar, display name, VIP expiry, a horizontal list
 * of user evaluations, and an entry to renewal management. The layout and list are built once in
 * onCreate. User info is fetched again in every onResume, and updateUserInfo fills the views from
 * that result, combined with login state from UserManager and VIP state from AppUserManager.
 */
package com.almefen.translate.business.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.bumptech.glide.Glide
import com.develop.kit.components.RDBaseActivity
import com.develop.kit.utils.common.RDDateUtils
import com.almefen.translate.R
import com.almefen.translate.api.user.UserApi
import com.almefen.translate.api.user.callback.IQueryUserCallback
import com.almefen.translate.business.purchase.adapter.UserEvaluationAdapter
import com.almefen.translate.business.purchase.model.OptionModel
import com.almefen.translate.databinding.ActivitySubManagerBinding
import com.almefen.translate.manager.AppUserManager
import com.almefen.translate.utils.StatusBarUtil

class SubManagerActivity : RDBaseActivity() {

    /**
     * The binding is inflated lazily on first access, which is setContentView in onCreate.
     */
    val viewBinding: ActivitySubManagerBinding by lazy {
        ActivitySubManagerBinding.inflate(layoutInflater)
    }

    companion object{
        fun launch(context: Context) {
            ContextCompat.startActivity(context, Intent(context,SubManagerActivity::class.java),null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparentStatusBar(this,true)
        setContentView(viewBinding.root)
        initView()
    }

    fun initView() {
        initRecyclerView()
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        viewBinding.tvRenewalManager.setOnClickListener {
            // Opens renewal management with the cancel-renewal dialog style. This button is shown
            // only when the fetched user info says isRenewal.
            RenewalManagerActivity.launch(this,R.style.CustomCancelRenewalDialog)
        }
    }

    fun initRecyclerView() {
        val optionModel = OptionModel()
        // The evaluation items come from OptionModel and are set once. They do not depend on the
        // fetched user.
        val evaluationAdapter = UserEvaluationAdapter(optionModel.getmEvaluationInfoLists())
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = evaluationAdapter
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the screen after the user returns from renewal
        // management. A failure does nothing, so the views keep their previous content.
        UserApi.fetchUserInfo(object: IQueryUserCallback {
            override fun success(userInfo: UserInfo?) {
                userInfo?.let {
                    updateUserInfo(it)
                }
            }

            override fun failed(e: Exception?) {

            }
        })
    }

    fun updateUserInfo(userInfo: UserInfo) {
        Glide.with(this)
            .load(userInfo.avatar)
            .placeholder(R.mipmap.icon_touxiang)
            .error(R.mipmap.icon_touxiang)
            .into(viewBinding.ivAvatar)

        // Whether a name is shown depends on UserManager's login state rather than on the fetched
        // info. A logged-out user sees the login prompt instead.
        if (UserManager.isLogin()) {
            if (userInfo.nickName.isNullOrBlank()) {
                val userId = userInfo.id
                // A blank nickname falls back to text_user plus the last six characters of the id.
                // For example, id "1234567890" gives text_user followed by "_567890", while ids of
                // six or fewer characters are used whole.
                if (userId.length > 6) {
                    val loginId = String.format("%s_%s", getString(R.string.text_user), userId.substring(userId.length - 6))
                    viewBinding.nikeName.text = loginId
                } else {
                    val loginId = String.format("%s_%s", getString(R.string.text_user), userId);
                    viewBinding.nikeName.text = loginId;
                }
            } else {
                viewBinding.nikeName.text = userInfo.nickName
            }
        } else {
            viewBinding.nikeName.setText(R.string.text_login_now)
        }

        viewBinding.tvRenewalManager.visibility = if (userInfo.isRenewal) View.VISIBLE else View.GONE

        // VIP status and expiry come from AppUserManager, not from userInfo. A permanent VIP gets
        // the permanent label, and any other VIP sees the expiry timestamp formatted as
        // yyyy-MM-dd.
        if (AppUserManager.getInstance().isVip) {
            if (AppUserManager.getInstance().isForeverVip) {
                viewBinding.tvVipExpired.text = getString(R.string.text_permanent_Vip)
            } else {
                val vipExpiredDate = RDDateUtils.formatTime(AppUserManager.getInstance().vipExpireTimeTimestamp,"yyyy-MM-dd")
                viewBinding.tvVipExpired.text = getString(R.string.user_vip_expired, vipExpiredDate)
            }
        } else {
            viewBinding.ivVipBadge.visibility = View.GONE
            viewBinding.tvVipExpired.visibility = View.GONE
        }
    }
}
