package com.almefen.translate.view.dialogFragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog made from one layout: the subclass names the layout, binds its views, says whether it
 * can be cancelled and how wide it is; it is placed at the top, centre or bottom of the screen.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Places where a dialog can be positioned on the screen.
     */
    public enum Local {

        TOP,
    
        CENTER,
        
        BOTTOM
    }

    /**
     * Read in onStart, so it must be set before the dialog is shown.
     */
    public Local mLocal = Local.CENTER;

    /** Whether back and a tap outside close the dialog. */
    public abstract boolean isCancel();

    @LayoutRes
    public abstract int getLayoutRes();

    /** Called with the inflated layout. */
    public abstract void bindView(View view);

    /** The dialog's width in px; wrap content unless a subclass says otherwise. */
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setLocal(Local local) {
        mLocal = local;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 leaves the default dialog theme for this style.
        setStyle(STYLE_NO_TITLE, 0);
        // isCancel() is asked once, here; a later change of its answer is not picked up.
        setCancelable(isCancel());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here: the DialogFragment places the view itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Transparent, so only the layout's own background shows, not the theme's frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the width comes from the subclass; the height always wraps the content.
        window.setLayout(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mLocal == Local.TOP) {
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else if (mLocal == Local.BOTTOM) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            window.setGravity(Gravity.CENTER);
        }
    }

    public void show(FragmentManager manager) {
        // The tag is the simple class name, so two dialogs of the same class share it.
        show(manager, getClass().getSimpleName());
    }
}
