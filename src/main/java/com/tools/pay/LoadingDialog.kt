package com.tools.pay

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar

/**
 * 支付过程中的加载框：一个不可点外关闭的转圈。
 */
internal class LoadingDialog(activity: Activity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(ProgressBar(context))
    }
}
