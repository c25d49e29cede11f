/*
 * Shows an account-unregister screen where the unregister button works only while the agreement
 * checkbox is ticked. A click runs UserManager.logout in a coroutine, then closes the screen if it
 * returns true or shows an error toast if it returns false.
 */
package com.almefen.translate.business.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.develop.kit.components.RDBaseActivity
import com.base.subscribe.UserManager
import com.almefen.translate.R
import com.almefen.translate.databinding.ActivityUnregisterBinding
import kotlinx.coroutines.launch

class UnregisterActivity : RDBaseActivity() {

    val viewBinding: ActivityUnregisterBinding by lazy {
        ActivityUnregisterBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val i = Intent(context, UnregisterActivity::class.java)
            ContextCompat.startActivity(context, i, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setupImmersionBar(R.color.white)
        initView()
    }

    fun initView() {
        val tvTitle = viewBinding.toolbarArea.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = getString(R.string.string_unregister)
        // Sets the button state from the checkbox's starting value, because the listener below
        // fires only on later changes.
        viewBinding.unregister.isEnabled = viewBinding.agree.isChecked
        viewBinding.agree.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.unregister.isEnabled = isChecked
        }
        viewBinding.unregister.setOnClickListener {
            // Checks the checkbox again on click, so a click is refused with a warning toast if
            // the box is not ticked.
            if (viewBinding.agree.isChecked) {
                // lifecycleScope cancels this coroutine if the activity is destroyed before logout
                // returns, so finish or the toast then never runs.
                lifecycleScope.launch {
                    val success = UserManager.logout()
                    if (success) {
                        finish()
                    } else {
                        showErrorToast(getString(R.string.string_unregister_failed))
                    }
                }
            } else {
                showWarningToast(getString(R.string.string_please_agree_first))
            }
        }
    }
}
