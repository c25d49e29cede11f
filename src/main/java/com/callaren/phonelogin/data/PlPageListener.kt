package com.callaren.phonelogin.data

/**
 * A login page that PhoneLoginHelper.closeLoginPage asks to close.
 */
interface PlPageListener {
    /**
     * Called on each page asked to close; the page decides how it closes.
     */
    fun onListener()
}
