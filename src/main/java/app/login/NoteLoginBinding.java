package app.login;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_pl_note_code: the dimmed background (the root) and the panel that
 * hosts the navigation graph.
 */
public final class NoteLoginBinding implements ViewBinding {
    /**
     * Root of the layout; the dimmed background is a separate child view.
     */
    public final ConstraintLayout rootView;
    public final FragmentContainerView panel;
    public final View background;

    /**
     * Public, and does no lookup or null check: the caller passes the three views already found.
     */
    public NoteLoginBinding(ConstraintLayout rootView, FragmentContainerView panel, View background) {
        this.rootView = rootView;
        this.panel = panel;
        this.background = background;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
