package com.almefen.translate;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * For tests: BitmapFactory.decodeResource as Android has it, where a resource that can't be opened
 * as an image (a colour, say) gives null; Robolectric's own lets the exception out.
 */
@Implements(BitmapFactory.class)
public class FrameworkBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
        // Any exception, such as a colour resource that is not an image, gives null. Callers must
        // handle null.
        try {
            return ShadowBitmapFactory.decodeResource(res, id, options);
        } catch (Exception e) {
            return null;
        }
    }
}
