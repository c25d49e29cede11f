/*
 * Links a WeChat openId to an existing account through the bind endpoint and, on success, makes
 * that WeChat openId the stored identity before telling the caller.
 */
package com.go.purchase.login

import com.go.purchase.response.BindResponse
import com.go.purchase.network.NetworkRepository
import com.go.purchase.network.ResultCallback
import com.go.purchase.session.UserManager2
import com.go.purchase.util.UserStorage

object WeChatBinder {


    fun bind(openId: String, wxOpenId: String, listener: BindListener2?) {
        NetworkRepository.bindAccount(openId,wxOpenId,BindCallback(listener, wxOpenId))
    }

    interface BindListener2 {
        fun onSuccess()
        fun onError(errorCode: Int)
    }
    /**
     * Keeps the id passed to bind as wxOpenId; on success it saves that id to prefs and
     * UserManager2 and calls clearUser, and only then notifies the listener, so the listener sees
     * the new identity.
     */
    private class BindCallback(
        private val listener: BindListener2?,
        private val openId: String
    ) : ResultCallback<BindResponse> {

        override fun onError(code: Int) {
            listener?.onError(code)
        }

        override fun onSuccess(result: BindResponse) {
            UserStorage.Prefs.saveOpenId(openId)
            UserManager2.apply {
                updateOpenId(openId)
                clearUser()
            }
            listener?.onSuccess()
        }
    }
}
