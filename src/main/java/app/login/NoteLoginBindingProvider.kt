/*
 * Inflates the note-code login layout without attaching it to a parent and wraps it in a
 * NoteLoginBinding that holds the root and its navigation host container.
 */
package app.login

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity

internal class NoteLoginBindingProvider(private val activity: PlNoteLoginActivity) : Function0<NoteLoginBinding> {
    override fun invoke(): NoteLoginBinding {
        val inflate = activity.getLayoutInflater().inflate(R.layout.activity_pl_note_code, null, false)
        val id = R.id.pl_nav_host_fragment
        val viewById = ViewBindings.findChildViewById<View>(inflate, id)
        if (viewById != null) {
            // The inflated root is cast to ConstraintLayout and passed twice, once typed and once
            // as the plain view.
            return NoteLoginBinding((inflate as ConstraintLayout), FragmentContainerView::class.java.cast(viewById), inflate)
        }
        // If the host view is absent, the exception names it by its full resource name rather than
        // its numeric id.
        val missingId = inflate.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
