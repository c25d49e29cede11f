/*
 * GradientDrawable subclass with no added behavior; callers configure its shape.
 */
package app.sub;

import android.graphics.drawable.GradientDrawable;

public final class RoundedBackgroundDrawable extends GradientDrawable {

    public RoundedBackgroundDrawable() {
        super();
    }
}
