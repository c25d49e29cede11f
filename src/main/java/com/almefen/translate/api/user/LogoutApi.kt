package com.almefen.translate.api.user

import com.base.subscribe.UserManager
import com.almefen.translate.utils.handleUI

object LogoutApi {

    fun logout(callback: (() -> Unit)?) {
        // Runs only after UserManager.logout() returns; a null callback still logs out.
        handleUI {
            UserManager.logout()
            callback?.invoke()
        }
    }

}
