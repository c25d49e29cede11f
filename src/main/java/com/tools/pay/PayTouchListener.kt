/*
 * Records touch details for one press on a view and reports them on release. ACTION_DOWN starts a
 * fresh ClickParam with the down coordinates and time. ACTION_UP adds the up values, the view's
 * screen origin and size, then passes the object to PaySdk.reportClick. Returning false leaves the
 * event unconsumed, so the view's own click handling still runs.
 */
package com.tools.pay

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import com.tools.pay.entity.ClickParam

class PayTouchListener(private val caseType: String) : OnTouchListener {

    /**
     * Shared between down and up, and null until the first down, so an up with no earlier down
     * reports nothing; it is not reset after a report.
     */
    private var clickParam: ClickParam? = null

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            clickParam = ClickParam().apply {
                this.caseType = this@PayTouchListener.caseType
                actionDownX = event.x
                actionDownY = event.y
                actionDownRawX = event.rawX
                actionDownRawY = event.rawY
                actionDownTs = System.currentTimeMillis()
            }
        } else if (event?.action == MotionEvent.ACTION_UP) {
            clickParam?.let {
                it.actionUpX = event.x
                it.actionUpY = event.y
                it.actionUpRawX = event.rawX
                it.actionUpRawY = event.rawY
                it.actionUpTs = System.currentTimeMillis()
                it.pressure = event.pressure
                it.size = event.size
                // Only the first pointer's tool type is kept.
                it.toolType = event.getToolType(0)
                it.deviceId = event.deviceId
                it.source = event.source
                val location = IntArray(2)
                // If v is null the array stays at 0,0 and width and height also fall back to 0.
                v?.getLocationOnScreen(location)
                it.viewOriginRawX = location[0]
                it.viewOriginRawY = location[1]
                it.viewWidth = v?.width ?: 0
                it.viewHeight = v?.height ?: 0

                PaySdk.reportClick(it)
            }
        }
        return false
    }
}
