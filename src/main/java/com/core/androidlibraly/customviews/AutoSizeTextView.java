package com.core.androidlibraly.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.core.androidlibraly.R;

/**
 * Custom-font TextView that shrinks its text size until the text fits its width, never below
 * minTextSize and never above the size it was given. Attributes (AutofitTextView): minTextSize
 * (default 8sp), precision (how close in pixels the search gets, default 0.5), sizeToFit
 * (default true).
 */
public class AutoSizeTextView extends TextView {

    /**
     * Turned into pixels in init with the display's scaled density, so 8sp follows the user's font
     * scale.
     */
    private static final float DEFAULT_MIN_TEXT_SIZE_SP = 8f;
    /**
     * In pixels of text size. The search stops once the high and low sizes are no further apart
     * than this.
     */
    private static final float DEFAULT_PRECISION = 0.5f;

    private boolean sizeToFit;
    private float minTextSize;
    private float maxTextSize;
    private float precision;
    private Paint paint;

    public AutoSizeTextView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float defaultMin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView);
        minTextSize = ta.getDimension(R.styleable.AutofitTextView_minTextSize, defaultMin);
        precision = ta.getFloat(R.styleable.AutofitTextView_precision, DEFAULT_PRECISION);
        boolean fit = ta.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
        ta.recycle();
        // maxTextSize is set only here, so a later setTextSize never raises the ceiling that
        // refitText works under.
        maxTextSize = getTextSize();
        paint = new Paint();
        // Set last: the superclass constructor already called onTextChanged before the fields
        // above were ready.
        sizeToFit = fit;
        refitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change can change the fit, because height is never measured.
        if (w != oldw) {
            refitText();
        }
    }

    /**
     * Sets the largest text size that lets the widest line fit the width between the paddings,
     * found by halving the range until it is narrower than precision.
     */
    private void refitText() {
        if (!sizeToFit) {
            return;
        }
        // Before the first layout the width is 0, so the fit waits for onSizeChanged.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        String text = getText().toString();
        // Copies the view's typeface and flags so measurements match drawing. Trial sizes go to
        // this separate Paint, not the view's own.
        paint.set(getPaint());
        float size = maxTextSize;
        if (textWidth(text, size) > available) {
            float low = minTextSize;
            float high = maxTextSize;
            while (high - low > precision) {
                float mid = (low + high) / 2;
                if (textWidth(text, mid) > available) {
                    high = mid;
                } else {
                    low = mid;
                }
            }
            // low is minTextSize or a size measured to fit. For example, max 40, min 10 and
            // precision 0.5 take 6 halvings, since 30 / 64 is under 0.5.
            size = low;
        }
        // Only a new size is applied, which avoids a needless relayout when the fit is unchanged.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private float textWidth(String text, float size) {
        paint.setTextSize(size);
        float widest = 0;
        // Each line between explicit newlines is measured alone; automatic wrapping is not
        // considered. Empty text gives one empty line of width 0.
        for (String line : text.split("\n")) {
            widest = Math.max(widest, paint.measureText(line));
        }
        return widest;
    }
}
