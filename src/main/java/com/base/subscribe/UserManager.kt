/*
 * Mirrors the pay SDK's account state into local key-value storage and hands it to callers. The
 * user query and the subscription query are merged by createUserInfo into one UserInfo, and
 * parseUserInfo writes it to UserInfoSp. The getters then read those stored keys, while isVip and
 * isLogin ask PaySdk directly. The callback variants launch on mainScope with Dispatchers.Main, so
 * their callbacks run on the main thread; the suspend variants add no dispatcher of their own.
 * logout clears the stored keys only after the SDK reports success.
 */
package com.base.subscribe

import androidx.annotation.Keep
import app.sub.CoroutineExceptionReporter
import app.sub.ErrorFalseCallback
import app.sub.Logger2
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.sp.UserInfoSp
import com.almefen.translate.utils.mainScope
import com.tools.pay.PaySdk
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 会员数据管理类<br></br>
 * 为[PaySdk]提供用户信息的查询和存储，接口内已对线程做了切换，内部会自动切换到主线程。回调方法保证了主线程安全，参考[com.almefen.translate.utils.mainScope]
 *
 */
@Keep
internal object UserManager {

    private const val TAG = "UserManager"

    /**
     * 根据参数[user]和[renewalStatus]构造[com.base.subscribe.bean.UserInfo]
     */
    private fun createUserInfo(user: User, renewalStatus: SubscribeInfo?): UserInfo {
        return UserInfo().apply {
            id = user.id
            bizId = user.bizId
            name = user.name
            nickName = user.nickName
            avatar = user.avatar
            isVip = user.isVip
            isForeverVip = user.isForeverVip
            vipExpireTimeTimestamp = user.vipExpireTimeTimestamp
            paymentThirdPlatformUserId = user.paymentThirdPlatformUserId
            // Only a renewalStatus of 1 counts as renewing; a null subscription info or any other
            // status gives false.
            isRenewal = renewalStatus?.renewalStatus == 1
            return@apply
        }
    }

    /**
     * 解析bean内的相应参数，保存在本地<br></br>
     * 1. 用户信息<br></br>
     * 2. 是否vip "key_vip_state"<br></br>
     * 3. vip过期时间 "key_vip_finish_at"<br></br>
     * 4. 是否终身vip "key_is_forever_vip"<br></br>
     * 5. 支付第三方用户id<br></br>
     *
     */
    private fun parseUserInfo(bean: UserInfo) {
        UserInfoSp.run {
            // Every write goes through the same lazily created provider, so the keys saved here
            // are the ones the getters below read back.
            val provider = lazyValue.value
            provider.saveUserInfo(bean)
            provider.putBoolean("key_vip_state", bean.isVip)
            // vipExpireTimeTimestamp returns 0 when this key was never written, for example before
            // the first successful query or after logout clears storage.
            provider.putLong("key_vip_finish_at", bean.vipExpireTimeTimestamp)
            provider.putBoolean("key_is_forever_vip", bean.isForeverVip)
            // A null third-party id is stored as an empty string rather than skipped.
            provider.savePaymentThirdPlatformUserId(bean.paymentThirdPlatformUserId ?: "")
            return@run
        }
    }

    /**
     * @return 是否vip状态
     */
    fun isVip(): Boolean = PaySdk.isVip

    /**
     * @return 当前订阅到过期时间 (时间戳)
     */
    fun vipExpireTimeTimestamp(): Long {
        UserInfoSp.run {
            return lazyValue.value.getLong("key_vip_finish_at", 0L)
        }
    }

    /**
     * 从本地读取的用户信息
     * */
    fun getLocalUserInfo(): UserInfo? {
        UserInfoSp.run {
            return lazyValue.value.getUserInfo()
        }
    }

    /**
     * @see [fetchUserInfo]
     */
    suspend fun queryUser(): UserInfo? {
        // The two SDK queries run one after the other, and the subscription is queried even when
        // the user query returns null.
        val userInfo: User? = PaySdk.queryUser()
        val renewalInfo: SubscribeInfo? = PaySdk.querySubscribeInfo()
        Logger2.debug(TAG, "userInfo:$userInfo, renewalInfo:$renewalInfo")
        // With no user, nothing is saved and null is returned, so the previously stored values
        // stay in place.
        return userInfo?.let { createUserInfo(userInfo, renewalInfo) }
            .let { bean ->
                bean?.apply {
                    parseUserInfo(this) // 保存到本地
                }
            }
    }

    /**
     * 获取用户信息
     *
     * @param function 回调, [UserInfo]不一定保证所有参数都有,
     * 请参考[com.tools.pay.PaySdk.queryUser]的方法返回和[com.tools.pay.PaySdk.querySubscribeInfo]方法的返回
     */
    fun fetchUserInfo(function: ((UserInfo?) -> Unit)? = null) {
        // An exception in the query reaches the caller as a null user, like a failed query, so a
        // caller waiting behind a loading view always hears back.
        mainScope.launch(CoroutineExceptionReporter(CoroutineExceptionHandler.Key) { function?.invoke(null) } + Dispatchers.Main) {
            val result = queryUser()
            function?.invoke(result)
        }
    }

    /**
     * @return 是否终身vip
     */
    fun isForeverVip(): Boolean {
        UserInfoSp.run {
            return lazyValue.value.getBoolean("key_is_forever_vip", false)
        }
    }

    /**
     * @param function 回调是否续费
     */
    fun queryRenewalStatus(function: ((Boolean) -> Unit)? = null) {
        mainScope
            .launch(CoroutineExceptionReporter(CoroutineExceptionHandler.Key, ErrorFalseCallback(function)) + Dispatchers.Main) {
                // The call has no arguments, so it resolves to the suspend overload below rather
                // than recursing into this callback version.
                val w: SubscribeInfo?  = queryRenewalStatus()
                // A null subscription info reads as not renewing, the same as any status other
                // than 1.
                function?.invoke(w?.renewalStatus == 1)
            }
    }

    /**
     * @see [queryRenewalStatus]
     */
    suspend fun queryRenewalStatus(): SubscribeInfo?{
        val w : SubscribeInfo? = PaySdk.querySubscribeInfo()
        return w
    }

    /**
     * 观察登录用户变化
     */
    suspend fun observerUserFlow(function: ((UserInfo?) -> Unit)? = null) {
        // Each emitted user, including null, starts its own coroutine in updateUserInfo, so this
        // call suspends for as long as the flow keeps emitting.
        PaySdk.userFlow
            .collect { user ->
                updateUserInfo(user, function)
            }
    }

    /**
     * @return 是否登陆
     */
    fun isLogin(): Boolean {
        return PaySdk.isLogin
    }

    /**
     * 退出账号登录并清除本地用户信息
     * @return true:退出成功, false:退出失败
     */
    suspend fun logout(): Boolean {
        val succeed = PaySdk.logout()
        if (succeed) {
            Logger2.info(TAG, "logout success")
            // Local storage is wiped only after a successful SDK logout; on failure the stored
            // user and VIP keys stay.
            UserInfoSp.lazyValue.value.clearAll()
        } else {
            Logger2.info(TAG, "logout failed")
        }
        return succeed
    }

    /**
     * 更新当前用户信息
     *
     * @param function 回调, [UserInfo]不一定保证所有参数都有,
     * 请参考[com.tools.pay.PaySdk.queryUser]的方法返回和[com.tools.pay.PaySdk.querySubscribeInfo]方法的返回
     */
    fun updateUserInfo(user: User?, function: ((UserInfo?) -> Unit)? = null) {
        mainScope
            .launch(CoroutineExceptionReporter(CoroutineExceptionHandler.Key, null) + Dispatchers.Main) {
                var userInfo: UserInfo? = null
                // A null user skips the subscription query and storage, so the callback gets null
                // while stored data is kept.
                user?.also {
                    val renewalStatus = PaySdk.querySubscribeInfo()
                    userInfo = createUserInfo(user, renewalStatus)
                    userInfo?.also { bean -> parseUserInfo(bean) }
                }
                function?.invoke(userInfo)
            }
    }
}
