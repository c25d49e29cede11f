/*
 * Hosts one product fragment chosen by VIP status. launch passes a "source" string as an extra,
 * and onCreate reads it back and gives it to the chosen fragment. VIP users get
 * SubFeatureFragment. Other users get MultProductFragment with an empty list and a callback that
 * only logs a successful payment.
 */
package com.base.subscribe.module.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.sub.DialogWindowUtils
import app.sub.Logger2
import app.sub.MultProductBinding
import com.base.subscribe.R
import com.base.subscribe.SubCallback
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity

class MultProductActivity : AppCompatActivity() {

    companion object {

        private const val TAG = "MultProductActivity"

        /**
         * With a null context nothing is started.
         */
        fun launch(context: Context?, source: String) {
            context?.startActivity(Intent(context, MultProductActivity::class.java).apply {
                putExtra("source", source)
            })
        }
    }

    lateinit var viewBinding: MultProductBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogWindowUtils.setupWindow(window)
        viewBinding = MultProductBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // VIP status is read once per creation, so a change while the screen is open does not swap
        // the fragment.
        val isVip = UserManager.isVip()
        var fragment: Fragment? = null
        val bundle = intent.extras
        // Missing extras or a missing key both give an empty source string.
        val source = bundle?.getString("source") ?: ""
        fragment = if (isVip) {
            SubFeatureFragment.newInstance(
                source
            )
        } else {
            MultProductFragment.newInstance(
                source = source,
                ArrayList(),
                callback = object : SubCallback {
                    override fun paySuccess(
                        source: String,
                        entity: ProductEntity?
                    ) {
                        Logger2.log(TAG, "支付购买成功")
                    }
                }
            )
        }
        // The fragment replaces the one restored after a recreation, so only one is shown.
        fragment?.let {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }
}
