/*
 * Subclasses ProgressBar without adding behaviour; each constructor passes its arguments to the
 * matching ProgressBar constructor, so it can be built in code or inflated from XML.
 */
package com.almefen.translate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VoiceProgressBar extends ProgressBar {
    public VoiceProgressBar(Context context) {
        super(context);
    }

    public VoiceProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
