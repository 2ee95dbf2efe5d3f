/*
 * Text view that sets its typeface from the FallingSky.otf asset when built with layout
 * attributes; built from code alone, it keeps the default typeface.
 */
package com.velvebex.indianbrowser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MetaFont extends AppCompatTextView {
    private final static int[] ATTRS = new int[] {
            android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor
    };


    public MetaFont(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }
    public MetaFont(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyFont(attrs);
    }
    public MetaFont(Context context)
    {
        super(context);
        // With no attributes, applyFont changes nothing, so the default typeface stays.
        applyFont(null);
    }

    private void applyFont(AttributeSet attrs) {
        if(attrs!=null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ATTRS);
            // Creates a new typeface from the asset on each construction, without going through
            // Fontcache.
            this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "FallingSky.otf"));
            typedArray.recycle();
        }
    }
}
