/*
 * Checks the preference wrappers. MsgNotifySp's notification switch defaults to on and reads back
 * a saved value through a fresh getInstance call. MsgNotifySp and BackDoorSp keep separate stores,
 * so one key can hold a long in one and a string in the other.
 */
package com.almefen.translate.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void notificationSwitchDefaultsOnAndKeepsWhatIsSaved() {
        MsgNotifySp sp = MsgNotifySp.getInstance();
        assertTrue(sp.getNotificationOpen());
        sp.saveNotificationOpen(false);
        assertFalse(MsgNotifySp.getInstance().getNotificationOpen());
    }

    @Test
    public void valuesKeepTheirTypeInTheirOwnFile() {
        MsgNotifySp.getInstance().put("shared_key", 42L);
        BackDoorSp.getInstance().put("shared_key", "text");
        // A default of -1 makes a missing or overwritten value fail the check.
        assertEquals(42L, MsgNotifySp.getInstance().getLong("shared_key", -1L));
        assertEquals("text", BackDoorSp.getInstance().getString("shared_key", null));
    }
}
