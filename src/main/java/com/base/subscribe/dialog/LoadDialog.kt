/*
 * Modal loading dialog that shows a looping Lottie animation until something dismisses it.
 */
package com.base.subscribe.dialog

import android.content.Context
import android.os.Bundle

import app.sub.SafeDialog

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.base.subscribe.R

class LoadDialog(context: Context) : SafeDialog(context, R.style.AppDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.loading_dialog_layout)
        val lottieAnimate: LottieAnimationView = findViewById(R.id.upload_lottie_animate)
        // Loads the named animation asset and loops it endlessly at 1.4 times normal speed.
        lottieAnimate.setAnimation("lottie_tts_loading.json")
        lottieAnimate.repeatCount = LottieDrawable.INFINITE
        lottieAnimate.speed = 1.4f
        lottieAnimate.playAnimation()
    }
}
