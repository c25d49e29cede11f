/*
 * Inflates activity_pl_web_client with no parent and wraps its required child views in a
 * LoginBinding. The views are looked up one after another in a fixed order. id always holds the ID
 * of the view being checked, so the first missing view stops the chain and is the one named in the
 * thrown message. place_holder is checked only for being present and is not passed into the
 * binding.
 */
package app.login

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * 创建网页活动布局视图绑定实例对象
 */
class WebClientBindingFactory(
    private val activity: PhoneLoginWebClientActivity
) : () -> LoginBinding {
    override fun invoke(): LoginBinding {
        // With no parent, the root is not attached to anything; it is cast to ConstraintLayout
        // only once every child has been found.
        val view = activity.layoutInflater.inflate(R.layout.activity_pl_web_client, null, false)
        var id = R.id.back
        val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (back != null) {
            id = R.id.place_holder
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.progress
                val progress = ViewBindings.findChildViewById<ProgressBar>(view, id)
                if (progress != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                    if (toolbar != null) {
                        id = R.id.tv_web_title
                        val webTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (webTitle != null) {
                            id = R.id.web_content
                            val webContent = ViewBindings.findChildViewById<FrameLayout>(view, id)
                            if (webContent != null) {
                                return LoginBinding(
                                    view as ConstraintLayout,
                                    back,
                                    progress,
                                    toolbar,
                                    webTitle,
                                    webContent
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if progress is missing, id is
        // still R.id.progress, and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
