/*
 * Loads a URL into an ImageView with Universal Image Loader and retries failed loads. uilLoadImage
 * sets up the shared loader on first use, then makes the first displayImage call with a
 * RetryListener that holds the attempt count. Each failure the listener sees starts a new load
 * with a new listener holding one fewer attempt, and every other event goes straight to the
 * caller's listener.
 */
package com.core.androidlibraly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading through Universal Image Loader.
 */
public class Helper {

    /**
     * Shows the image at url in imageView. A failed load is tried again until attempts loads have
     * been made; the listener (may be null) hears the failure of the last one only. The loader is
     * set up with its defaults when the application has not set it up.
     */
    public static void uilLoadImage(Context context, ImageView imageView, String url, int attempts,
                                    DisplayImageOptions options, ImageLoadingListener listener) {
        // The loader is a process-wide singleton, so a configuration set here stays for every
        // later call in the process.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // The configuration gets the application context rather than the caller's context.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        imageLoader.displayImage(url, imageView, options, new RetryListener(imageView, options, listener, attempts));
    }

    private static class RetryListener implements ImageLoadingListener {

        private final ImageView imageView;
        private final DisplayImageOptions options;
        private final ImageLoadingListener listener;
        /**
         * The number of loads still allowed, counting the current one. It never changes on a
         * listener, because each retry gets a new listener with the smaller count.
         */
        private final int attemptsLeft;

        RetryListener(ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, int attemptsLeft) {
            this.imageView = imageView;
            this.options = options;
            this.listener = listener;
            this.attemptsLeft = attemptsLeft;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // This is passed on for every attempt, so a retried load reports its start again.
            if (listener != null) {
                listener.onLoadingStarted(imageUri, view);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // With attempts 2, the first failure sees 2 > 1 and loads again with 1. The second
            // failure sees 1, so the caller's listener gets it. A count of 1 or less never
            // retries.
            if (attemptsLeft > 1) {
                // The retry targets the stored imageView instead of the callback's view, and it
                // reuses the same options.
                ImageLoader.getInstance().displayImage(imageUri, imageView, options,
                        new RetryListener(imageView, options, listener, attemptsLeft - 1));
            } else if (listener != null) {
                listener.onLoadingFailed(imageUri, view, failReason);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (listener != null) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (listener != null) {
                listener.onLoadingCancelled(imageUri, view);
            }
        }
    }
}
