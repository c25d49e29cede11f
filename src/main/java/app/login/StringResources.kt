package app.login

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Strings and drawables of the module, read through the application PhoneLoginHelper.init was
 * given.
 */
object StringResources {
    /**
     * Reads through the application PhoneLoginHelper.init set, so call only after init.
     */
    fun getString(id: Int): String = PhoneLoginHelper.application.getString(id)

    /**
     * The result is nullable, so callers must handle null.
     */
    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(PhoneLoginHelper.application, id)
}
