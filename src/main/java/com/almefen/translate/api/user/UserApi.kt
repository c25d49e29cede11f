package com.almefen.translate.api.user

import com.almefen.translate.api.user.bean.VipStatusBean
import com.almefen.translate.api.user.callback.LoginCallback
import com.almefen.translate.api.user.callback.ICheckVipStatusCallback
import com.almefen.translate.api.user.callback.IQueryUserCallback
import com.almefen.translate.bean.UserBean
import com.almefen.translate.utils.mainScope
import com.base.subscribe.UserManager
import com.tools.pay.net.Request
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The user and VIP queries of the app's screens, over the subscription module's UserManager
 * (which asks the pay service and keeps the answer). Callbacks run on the main thread.
 */
object UserApi {

    /** The current user (null when the pay service knows none), or the error of the query. */
    @JvmStatic
    fun fetchUserInfo(callback: IQueryUserCallback?) {
        mainScope.launch {
            val user = try {
                UserManager.queryUser()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled scope ends the coroutine instead of
                // reaching the callback as a failure.
                throw e
            } catch (e: Exception) {
                callback?.failed(e)
                // Returning here keeps success from also being called after failed.
                return@launch
            }
            callback?.success(user)
        }
    }

    /** Asks the pay service again, then reports whether the user is VIP and until when. */
    @JvmStatic
    fun checkVipStatus(callback: ICheckVipStatusCallback?) {
        mainScope.launch {
            try {
                // The result is not used: the query refreshes what UserManager keeps, and isVip
                // and vipExpireTimeTimestamp read that next.
                UserManager.queryUser()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                callback?.onError(e)
                return@launch
            }
            callback?.callback(VipStatusBean(UserManager.isVip(), UserManager.vipExpireTimeTimestamp()))
        }
    }

    /**
     * Logs in with a third-party auth code (body: code, visitorOpenId, loginType): the pay service
     * binds that account to this device's user, and the answer is the user fetched again.
     */
    @JvmStatic
    fun login(body: Map<String, Any?>, callback: LoginCallback?) {
        mainScope.launch {
            val user = try {
                // A refused login and a missing user both become errors, so onSuccess always gets
                // a built UserBean.
                if (!Request.loginRemote(body)) throw IllegalStateException("login refused")
                UserManager.queryUser() ?: throw IllegalStateException("no user")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                callback?.onError(e)
                return@launch
            }
            // vipFinishAt takes the expiry timestamp as UserManager's user reports it.
            callback?.onSuccess(UserBean().apply {
                openId = user.id
                nickName = user.nickName
                isVip = user.isVip
                vipFinishAt = user.vipExpireTimeTimestamp
            })
        }
    }
}
