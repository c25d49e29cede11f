/*
 * Keeps the current user as Gson JSON in UserStorage, with the open id also stored on its own.
 * Every read parses the stored JSON again, and every update writes a whole new UserInfo.
 */
package com.go.purchase.session

import com.go.purchase.bean.CheckInfo
import com.go.purchase.bean.UserInfo
import com.go.purchase.util.UserStorage
import com.google.gson.Gson

object UserManager2 {
    /**
     * Keeps a stored user's nickname and head image and takes open id, VIP state and end time from
     * checkInfo; with no stored user a Tourist with an empty head image is saved.
     */
    fun updateFromCheckInfo(checkInfo: CheckInfo) {
        val users = loadUser()
        if (users == null) {
            saveUserInfo(
                UserInfo(
                    "Tourist",
                    checkInfo.openId,
                    "",
                    checkInfo.isVip,
                    checkInfo.vipFinishAt
                )
            )
        } else
            saveUserInfo(
                UserInfo(
                    users.nickname,
                    checkInfo.openId,
                    users.headImgUrl,
                    checkInfo.isVip,
                    checkInfo.vipFinishAt
                )
            )
    }

    fun updateUser(user: UserInfo?) {
        if (user == null) {
            // A tourist is built from the stored open id, but only if no user is saved yet.
            initTourist(UserStorage.instance.loadOpenId())
        } else
            saveUserInfo(user)
    }

    fun initTourist(openId: String) {
        if (loadUser() == null) {
            UserStorage.instance.saveOpenId(openId)
            val u = UserInfo("Tourist", openId, "", false, 0)
            saveUserInfo(u)
        }
    }

    /**
     * Only blanks the separately stored open id; the saved user JSON stays, so loadUser and
     * getOpenId still return it.
     */
    fun clearUser() {
        UserStorage.instance.saveOpenId("")
    }

    fun updateOpenId(wechatOpenId: String) {
        var oldUser = loadUser()
        if (oldUser == null) {
            initTourist(wechatOpenId)
        } else if (oldUser.openId != wechatOpenId) {
            oldUser =
                UserInfo(oldUser.nickname, wechatOpenId, oldUser.headImgUrl, oldUser.isVip, oldUser.vipFinishAt)
            saveUserInfo(oldUser)
        }
    }

    fun loadUser(): UserInfo? {
        val str = UserStorage.instance.loadUserJson()
        return Gson().fromJson(str, UserInfo::class.java)
    }


    fun saveUserInfo(userInfo: UserInfo) {
        val str = Gson().toJson(userInfo)
        UserStorage.instance.saveUserJson(str)
    }

    fun persistUserInfo(userInfo: UserInfo) {
        val str = Gson().toJson(userInfo)
        UserStorage.instance.saveUserJson(str)
    }


    fun getOpenId(): String {
        return (loadUser()?.openId) ?: ""
    }

    val isVip: Boolean
        get() = loadUser()?.isVip ?: false

}
