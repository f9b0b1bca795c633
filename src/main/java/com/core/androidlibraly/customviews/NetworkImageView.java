package com.core.androidlibraly.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.core.androidlibraly.util.Helper;
import com.core.androidlibraly.util.ui.UiUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * ImageView that loads its picture from a URL through Universal Image Loader.
 */
public class NetworkImageView extends ImageView {

    /**
     * Loads made for one URL before giving up.
     */
    private static final int LOAD_ATTEMPTS = 2;

    /**
     * Built once and shared by every instance, so changing these options changes them for all
     * NetworkImageViews.
     */
    private final static DisplayImageOptions defaultOptions = UiUtil.getDefaultDisplayImageOptionsBuilder().build();

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the current picture, so a recycled view does not show the old one while loading,
     * and loads the one at url. A null url leaves the view empty.
     */
    public void loadImage(Context ctx, String url) {
        setImageDrawable(null);
        if (url != null) {
            // Two attempts are the first load plus one retry. No listener is passed, so a final
            // failure simply leaves the view empty.
            Helper.uilLoadImage(ctx, this, url, LOAD_ATTEMPTS, defaultOptions, null);
        }
    }
}
