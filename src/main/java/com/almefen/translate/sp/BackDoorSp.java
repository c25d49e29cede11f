/*
 * Stores the back-door VIP end time, in milliseconds since the epoch, in the "BACK_DOOR_SP"
 * preference store. AppUserManager treats the user as VIP while this time is later than the
 * current clock.
 */
package com.almefen.translate.sp;

import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.share.IPreference;
import com.develop.kit.utils.app.share.IPreferenceHolder;

public class BackDoorSp extends BaseSharePreferences {

    public static volatile BackDoorSp instance;

    public static BackDoorSp getInstance() {
        if (instance == null) {
            synchronized (BackDoorSp.class) {
                if (instance == null) {
                    instance = new BackDoorSp();
                }
            }
        }

        return instance;
    }

    @Override
    public IPreference getPreferences() {
        return IPreferenceHolder.getPreference(RDDevUtils.getContext(), "BACK_DOOR_SP");
    }

    /**
     * The value is an absolute timestamp, not a duration; a time already past leaves back-door VIP
     * off.
     */
    public void setEndTime(long endTimeTimestamp) {
        put("KEY_END_TIME", endTimeTimestamp);
    }

    public long getEndTime(){
        // -1 when nothing is stored, which always lies in the past, so back-door VIP stays off.
        return getLong("KEY_END_TIME", -1L);
    }

}
