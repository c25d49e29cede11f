/*
 * Shows the user's subscription records in one TextView. Each record is a block with title,
 * channel and VIP start and end times, and blocks are separated by a blank line. An empty list
 * shows a no-record message instead. start opens the page from any Context.
 */
package com.tools.pay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.tools.pay.PaySdk
import com.tools.pay.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 订阅记录页：列出 querySubscribeRecord 的每条记录。
 */
class SubRecordActivity : Activity() {
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        setContentView(text)
        scope.launch {
            val records = PaySdk.querySubscribeRecord()
            text.text = if (records.isEmpty()) {
                getString(R.string.pay_sdk_no_record)
            } else {
                records.joinToString("\n\n") {
                    "${it.title} ${it.channelStr}\n${it.vipStartTimeStr} - ${it.vipEndTimeStr}"
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels the record query if the page closes before it answers.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SubRecordActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK. From an Activity, the page joins the caller's task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
