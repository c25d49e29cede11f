/*
 * Remembers whether the user has turned message notifications on, in the "MSG_NOTIFY_SP"
 * preference store, through a lazily created singleton.
 */
package com.almefen.translate.sp;

import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.share.IPreference;
import com.develop.kit.utils.app.share.IPreferenceHolder;

public class MsgNotifySp extends BaseSharePreferences {

    public static volatile MsgNotifySp instance;

    public static MsgNotifySp getInstance() {
        if (instance == null) {
            synchronized (MsgNotifySp.class) {
                if (instance == null) {
                    instance = new MsgNotifySp();
                }
            }
        }

        return instance;
    }
    @Override
    public IPreference getPreferences() {
        return IPreferenceHolder.getPreference(RDDevUtils.getContext(), "MSG_NOTIFY_SP");
    }

    /**
     * Stores the user's choice, which overrides the default read below.
     */
    public void saveNotificationOpen(boolean isOpen) {
        put("key_is_notification_open", isOpen);
    }

    public boolean getNotificationOpen() {
        // Defaults to true, so notifications count as on until the user saves a choice.
        return getBoolean("key_is_notification_open", true);
    }

}
