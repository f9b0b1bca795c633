package com.core.androidlibraly.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.core.androidlibraly.R;
import com.core.androidlibraly.util.ui.UiUtil;

/**
 * TextView that takes its font from the CustomFontView attributes (typeface, android:textStyle),
 * given in XML or in the theme.
 */
public class TextView extends android.widget.TextView {

    public TextView(Context context) {
        super(context);
        // With no AttributeSet, only the theme can supply the font.
        UiUtil.setCustomFont(this, context, null, R.styleable.CustomFontView);
    }

    public TextView(Context context, AttributeSet attrs) {
        // The font is applied after super, so it replaces whatever the superclass constructor set
        // from the style.
        super(context, attrs);
        UiUtil.setCustomFont(this, context, attrs, R.styleable.CustomFontView);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        UiUtil.setCustomFont(this, context, attrs, R.styleable.CustomFontView);
    }
}
