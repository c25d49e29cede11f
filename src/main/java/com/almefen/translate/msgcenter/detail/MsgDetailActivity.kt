/*
 * Shows one push message's time and text, then asks the view model to mark it read. Callers go
 * through launch, which packs the message as a Parcelable under PUSH_MESSAGE_KEY. onCreate reads
 * it back under that same key, so the two must stay in step. If the extra is missing, only a log
 * line is written, the fields stay empty and nothing is marked.
 */
package com.almefen.translate.msgcenter.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.tools.pay.entity.PushMessage
import com.almefen.translate.databinding.ActivityMsgDetailBinding
import com.almefen.translate.utils.LogHelper
import com.almefen.translate.utils.StatusBarUtil

class MsgDetailActivity : AppCompatActivity() {

    lateinit var mViewBind: ActivityMsgDetailBinding

    /**
     * Built by lazy on first access in onCreate; ViewModelProvider scopes it to this activity, so
     * it survives configuration changes.
     */
    val mViewModel: MsgDetailVM by lazy { ViewModelProvider(this)[MsgDetailVM::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBind = ActivityMsgDetailBinding.inflate(layoutInflater)
        StatusBarUtil.transparentStatusBar(window, false)
        setContentView(mViewBind.root)

        mViewBind.msgDetailBack.setOnClickListener {
            finish()
        }


        // This is null when the activity is started without launch or under another key.
        val pushMessage =
            intent.extras?.getParcelable<PushMessage>(PUSH_MESSAGE_KEY)

        LogHelper.w(TAG, "pushMessage == null ? ${pushMessage == null}")

        if (pushMessage != null) {
            LogHelper.w(TAG, "bean.noticeTime ${pushMessage.noticeTime}")
            LogHelper.w(TAG, "bean.msg ${pushMessage.msg}")

            mViewBind.msgDetailTvTime.text = pushMessage.noticeTime
            mViewBind.msgDetailTvMsg.text = pushMessage.msg

            // This runs after the views are filled, and the view model itself skips messages
            // already flagged read.
            mViewModel.markRead(pushMessage)
        }
    }

    companion object {
        private const val TAG = "MsgDetailActivity"
        private const val PUSH_MESSAGE_KEY = "msg_detail_push_message"

        fun launch(context: Context, pushMessage: PushMessage) {
            val intent = Intent(context, MsgDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(PUSH_MESSAGE_KEY, pushMessage)
            intent.putExtras(bundle)

            // The null options bundle means the activity starts with default transition options.
            ContextCompat.startActivity(context, intent, null)
        }
    }
}
