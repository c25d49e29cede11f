/*
 * A TextView that can use a typeface from the app's assets. The FontTextview styleable gives a
 * font path and a type, and when the type is "asset" the typeface is loaded from that path at
 * construction and again on every setText.
 */
package com.almefen.translate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.almefen.translate.R;

public class FontTextview extends AppCompatTextView {
    public String mFonRes;
    public String mType;

    public FontTextview(@NonNull Context context) {
        this(context, null);
    }

    public FontTextview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs, defStyleAttr);
    }

    public final void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextview);
            // Indices 0 and 1 are positions in the R.styleable.FontTextview array; getString gives
            // null for an attribute that is not set.
            mFonRes = typedArray.getString(0);
            mType = typedArray.getString(1);
            typedArray.recycle();
            if (TextUtils.equals("asset", mType)) {
                setTypeface(Typeface.createFromAsset(context.getAssets(), mFonRes));
            }
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The superclass constructor calls setText before initAttr runs, when mType is still null,
        // so this check is false on that first call and initAttr sets the typeface afterwards.
        if (TextUtils.equals("asset", mType)) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), mFonRes));
        }
        super.setText(text, type);
    }
}
