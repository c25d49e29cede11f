/*
 * Drives the complaint screen. With only content filled in, submit shows the enter-title hint and
 * neither toasts nor finishes. Typing a title hides the hint at once, without a click. A second
 * submit then shows the success toast and finishes the activity.
 */
package com.almefen.translate.business.complaint

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.almefen.translate.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ComplaintActivityTest {

    @Test
    fun anEmptyTitleIsRefused_aFullComplaintShowsItsToast() {
        val activity = Robolectric.buildActivity(ComplaintActivity::class.java).setup().get()
        val submit = activity.findViewById<View>(R.id.complaintTvSubmit)
        activity.findViewById<EditText>(R.id.complaintEdContent).setText("转写结果有错字")
        submit.performClick()
        // Idles the main looper for 2 s so that any delayed work posted by submit runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.complaintTvEnterTitle).visibility)
        // A null latest toast means no toast at all has been shown in this test so far.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.complaintEdTitle).setText("转写不准确")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.complaintTvEnterTitle).visibility)
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(activity.getString(R.string.str_complaint_submit_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
