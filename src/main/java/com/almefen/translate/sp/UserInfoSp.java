/*
 * Keeps the visitor open id, the user as a JSON string, a VIP flag and a VIP expiry time in the
 * preference store named "USER_INFO_SP". All reads and writes go through the base class's put and
 * typed getters. A lazily created singleton serves all callers, and clearUserInfo resets all four
 * keys to the defaults their getters use.
 */
package com.almefen.translate.sp;

import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.share.IPreference;
import com.develop.kit.utils.app.share.IPreferenceHolder;
import com.develop.kit.utils.common.json.RDFastJsonUtils;
import com.almefen.translate.bean.UserBean;

public class UserInfoSp extends BaseSharePreferences {

    private static final String KEY_VISITOR_OPEN_ID = "key_visitor_open_id";
    private static final String KEY_USER_INFO = "key_user_info";

    private static final String KEY_USER_IS_VIP = "key_user_is_vip";
    private static final String KEY_EXPIRED_TIME = "key_expired_time";

    public volatile static UserInfoSp instance;

    public static UserInfoSp getInstance() {
        if (instance == null) {
            synchronized (UserInfoSp.class) {
                if (instance == null) {
                    instance = new UserInfoSp();
                }
            }
        }
        return instance;
    }

    @Override
    public IPreference getPreferences() {
        // Each call looks the store up by name through IPreferenceHolder, so every put and get in
        // this class targets the same named file.
        return IPreferenceHolder.getPreference(RDDevUtils.getContext(), "USER_INFO_SP");
    }

    /**
     * 缓存访客的openId
     */
    public void setVisitorOpenId(String visitorOpenId) {
        put(KEY_VISITOR_OPEN_ID, visitorOpenId);
    }

    /**
     * 获取访客的openId
     */
    public String getVisitorOpenId() {
        return getString(KEY_VISITOR_OPEN_ID, "");
    }

    /**
     * 保存用户信息
     */
    public void setUserInfo(UserBean userBean) {
        // A null user is ignored, so the previously stored JSON stays in place; use clearUserInfo
        // to drop it.
        if (userBean == null)
            return;
        put(KEY_USER_INFO, RDFastJsonUtils.toJSONString(userBean));
    }

    /**
     * 获取用户信息
     */
    public UserBean getUserInfo() {
        return RDFastJsonUtils.parseObject(getString(KEY_USER_INFO, ""), UserBean.class);
    }

    /**
     * 缓存是否是VIP的状态
     */
    public void setVip(boolean isVip) {
        put(KEY_USER_IS_VIP, isVip);
    }

    /**
     * 获取当前用户是否是VIP 默认false
     */
    public boolean isVip() {
        return getBoolean(KEY_USER_IS_VIP, false);
    }

    /**
     * 保存VIP的过期时间
     */
    public void setExpiredTime(long expiredTime) {
        put(KEY_EXPIRED_TIME, expiredTime);
    }

    /**
     * 获取当前VIP的过期时间
     */
    public long getExpiredTime() {
        return getLong(KEY_EXPIRED_TIME, 0L);
    }

    /**
     * 清除缓存的数据
     */
    public void clearUserInfo() {
        // The JSON is overwritten with "" rather than removed, which matches getUserInfo's
        // default, so a cleared store reads the same as one never written.
        put(KEY_USER_INFO, "");
        setVisitorOpenId("");
        setVip(false);
        setExpiredTime(0L);
    }
}
