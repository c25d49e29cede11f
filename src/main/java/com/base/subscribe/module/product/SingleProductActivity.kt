/*
 * Hosts a SingleProductFragment in R.id.fragment_container, hands it the launching intent's
 * extras, and sends back presses to that fragment.
 */
package com.base.subscribe.module.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.sub.ConstraintRootBinding
import app.sub.StatusBarHelper
import com.base.subscribe.R

class SingleProductActivity : AppCompatActivity() {

    companion object {
        /**
         * A null context makes this a no-op. The source string travels as the "source" extra that
         * onCreate reads and that the fragment receives with the extras.
         */
        fun launch(context: Context?, source: String) {
            context?.run {
                val intent = Intent(this, SingleProductActivity::class.java)
                intent.putExtra("source", source)
                startActivity(intent)
            }
        }
    }

    lateinit var viewBinding: ConstraintRootBinding

    lateinit var mFragment: SingleProductFragment

    private var mSource = ""

    /**
     * super is not called, so leaving the screen depends on what the fragment's onBackPress does.
     */
    override fun onBackPressed() {
        mFragment.onBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.configure(window, true)
        viewBinding = ConstraintRootBinding.inflate(layoutInflater)
        setContentView(viewBinding.rootLayout)
        mSource = intent?.getStringExtra("source") ?: ""
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as? SingleProductFragment
        // mFragment is lateinit and must be set here before any back press reaches onBackPressed.
        mFragment = restored ?: SingleProductFragment.newInstance(intent.extras)
        // Added only when no fragment was restored, so after a recreation the restored one is
        // reused.
        if (restored == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, mFragment)
                .commit()
        }
    }
}
