/*
 * Ties activity_mult_product to typed fields. inflate builds the tree and hands it to bind, which
 * finds the fragment container by id and wraps both views, or throws naming the missing id.
 */
package app.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.base.subscribe.R;

/** Binds activity_mult_product, MultProductActivity's page: one container for its fragment. */
public final class MultProductBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout fragmentContainer;

    public MultProductBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout fragmentContainer) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MultProductBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays unattached and takes no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind sees the new root; attaching, when asked, happens afterwards
        // through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_mult_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultProductBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, but it uses the same jump-to-error shape: a null container
        // breaks out with id still set, and the exception names it.
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            return new MultProductBinding((FrameLayout) rootView, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
