/*
 * Shows a notice screen whose only actions are sizing a status bar spacer and closing. onCreate
 * sets up the window through DialogWindowUtils, inflates the binding, sets it as content, then
 * calls initStatus and wires the back button to finish. The binding must be assigned before
 * initStatus runs, because the insets listener reads the lateinit field.
 */
package com.base.subscribe.module.notice

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.sub.DialogWindowUtils
import app.sub.MemberNoticeBinding

class MemberNoticeActivity : AppCompatActivity() {

    companion object {}

    lateinit var viewBinding: MemberNoticeBinding

    // Sizes the status bar placeholder view to the top system inset
    private fun initStatus() {
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.viewStatus) { _, insets ->
            val statusBarHeight = insets.systemWindowInsetTop
            // The cast assumes the spacer sits in a parent that gives it margin layout params.
            // Assigning layoutParams again makes the new height take effect.
            viewBinding.viewStatus.layoutParams = (viewBinding.viewStatus.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    height = statusBarHeight
                }
            // The insets are returned unchanged, so they are passed on rather than consumed here.
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogWindowUtils.setupWindow(window)
        viewBinding = MemberNoticeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initStatus()
        viewBinding.back.setOnClickListener { finish() }
    }

}
