/*
 * Shows a remote image inside a circular image view, optionally toggling a caller-supplied
 * indicator view while it loads. Every loadImage overload funnels into the four-argument one. That
 * one clears the current drawable and, for a non-null URL, passes the view, URL, display options
 * and a DisplayListener to the shared helper. The listener shows the indicator when loading starts
 * and hides it when loading completes, fails or is cancelled.
 */
package vn.pellerio.bomgame.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.core.androidlibraly.util.Helper;
import com.core.androidlibraly.util.ui.UiUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleImageNetworkView extends CircleImageView {

	private ProgressBar mLoading;
	/**
	 * Built once for the class and shared by every instance whose caller passes no options of its
	 * own.
	 */
	private final static DisplayImageOptions defaultOptions = UiUtil.getDefaultDisplayImageOptionsBuilder().build();

	public CircleImageNetworkView(Context context) {
		super(context);
		init();
	}

	public CircleImageNetworkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleImageNetworkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mLoading = new ProgressBar(getContext());
	}

	public void loadImage(Context ctx, String imageUrl) {
		loadImage(ctx, imageUrl, null);
	}

	public void loadImage(Context ctx, String imageUrl, View loadingIndicator) {
		loadImage(ctx, imageUrl, loadingIndicator, defaultOptions);
	}
	
	public void loadImage(Context ctx, String imageUrl, View loadingIndicator, DisplayImageOptions displayOptions) {
		// Clearing first means a null URL leaves the view empty instead of showing the previous
		// image, and a reused view does not keep its old picture while the new one loads.
		this.setImageDrawable(null);
		if (imageUrl != null) {
			ImageLoadingListener listener = new DisplayListener(loadingIndicator);
			Helper.uilLoadImage(ctx, this, imageUrl, 2, displayOptions, listener);
		}
	}

    /**
     * Static, so it holds no reference to the outer view; with a null indicator every callback
     * does nothing.
     */
    static class DisplayListener extends SimpleImageLoadingListener {
        
    	/**
    	 * May be null, so each callback checks it before changing its visibility.
    	 */
    	private View vLoadingIndicator;
        
        public DisplayListener(View loadingIndicator) {
          this.vLoadingIndicator = loadingIndicator;
        }
        
        @Override
        public void onLoadingStarted(String imageUri, View view) {
          if (vLoadingIndicator != null) {
            vLoadingIndicator.setVisibility(View.VISIBLE);
          }
        }
        
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
          if (vLoadingIndicator != null) {
            vLoadingIndicator.setVisibility(View.GONE);
          }
        }
        
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
          if (vLoadingIndicator != null) {
            vLoadingIndicator.setVisibility(View.GONE);
          }
        }
        
        @Override
        public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
          if (vLoadingIndicator != null) {
            vLoadingIndicator.setVisibility(View.GONE);
          }
          
        }
      }
}
