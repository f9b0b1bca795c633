/*
 * Helpers for views and images: applying a custom font declared in layout attributes and cached
 * per font and style, decoding an image file shrunk to fit a target size, rotating a bitmap by its
 * EXIF orientation, and building default Universal Image Loader display options. Font lookups
 * share one soft-reference cache guarded by its own lock, so cached typefaces can be reclaimed
 * under memory pressure and are reloaded on the next request. The image helpers do not depend on
 * each other and can be called in any order.
 */
package com.core.androidlibraly.util.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.core.androidlibraly.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class UiUtil {
    public static final String TAG = "UiUtil";


    /**
     * Keyed by font index times 10 plus style, so font 1 in BOLD (1) is key 11 and in ITALIC (2)
     * key 12; for non-negative indices the four Typeface styles 0 to 3 never collide across fonts.
     */
    private static final Hashtable<Integer, SoftReference<Typeface>> fontCache = new Hashtable<>();

    private static final int VNF_FONT = 1;

    /**
     * Sentinel returned when the view's attributes do not set a typeface, which leaves the view's
     * font untouched.
     */
    private static final int NO_CUSTOM_FONT = -1;

    private static ImageScaleType defaultScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;

    /**
     * attributeSet must be laid out like the CustomFontView styleable, because values are read by
     * its generated indices; the TypedArray is recycled after use as the framework requires.
     */
    public static void setCustomFont(View textViewOrButton, Context ctx, AttributeSet attrs, int[] attributeSet) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, attributeSet);
        int typeface = ta.getInt(R.styleable.CustomFontView_typeface, NO_CUSTOM_FONT);
        int style = ta.getInt(R.styleable.CustomFontView_android_textStyle, Typeface.NORMAL);

        if (typeface != NO_CUSTOM_FONT) {
            setCustomFont(textViewOrButton, ctx, typeface, style);
        }
        ta.recycle();
    }

    /**
     * Negative indices are rejected and return false; any exception while loading or applying the
     * font is logged and also yields false.
     */
    private static boolean setCustomFont(View textViewOrButton, Context ctx, int typeFaceIndex, int fontStyle) {
        boolean result = false;
        if (typeFaceIndex >= 0) {
            try {
                Typeface tf = getFont(ctx, typeFaceIndex, fontStyle);
                if (textViewOrButton instanceof TextView) {
                    ((TextView) textViewOrButton).setTypeface(tf);
                } else if (textViewOrButton instanceof EditText) {
                    ((EditText) textViewOrButton).setTypeface(tf);
                } else {
                    ((Button) textViewOrButton).setTypeface(tf);
                }
                result = true;
            } catch (Exception e) {
                Log.e(TAG, "Could not get typeface: " + typeFaceIndex, e);
            }

        }
        return result;
    }

    /**
     * The whole lookup runs under the cache lock, so concurrent callers load a font at most once
     * while it stays reachable; a cleared soft reference falls through and the font is loaded
     * again.
     */
    public static Typeface getFont(Context c, int index, int fontStyle) {
        synchronized (fontCache) {
            String name = null;
            int listIndex = (index * 10) + fontStyle;
            if (fontCache.get(listIndex) != null) {
                SoftReference<Typeface> ref = fontCache.get(listIndex);
                if (ref.get() != null) {
                    return ref.get();
                }
            }
            Typeface typeface = null;
            // Index 1 loads the bundled asset font for every style; any other index falls back to
            // the system default family in the requested style.
            switch (index) {
                case VNF_FONT:
                    name = "fonts/vnf.ttf";
                    if (isFontStyleSet(fontStyle, Typeface.BOLD)) {
                        name = "fonts/vnf.ttf";
                    }
                    if (name != null) {
                        typeface = Typeface.createFromAsset(c.getAssets(), name);
                        fontCache.put(listIndex, new SoftReference<>(typeface));
                    }
                    break;

                default: {
                    typeface = Typeface.create((String) null, fontStyle);
                    fontCache.put(listIndex, new SoftReference<>(typeface));
                }
            }
            return typeface;
        }
    }

    /**
     * True only if all bits of style are present, so BOLD_ITALIC (3) matches both BOLD and ITALIC.
     */
    private static boolean isFontStyleSet(int fontStyle, int style) {
        return ((fontStyle & style) == style);
    }

    /**
     * The first decode sets inJustDecodeBounds, so it only fills in the file's width and height
     * without allocating pixels.
     */
    public static Bitmap shrinkBitmap(String file, int width, int height) {
        float scale = 1.0f;

        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, bmpFactoryOptions);

        int originalHeight = bmpFactoryOptions.outHeight;
        int originalWidth = bmpFactoryOptions.outWidth;
        float heightRatio = (float) originalHeight / height;
        float widthRatio = (float) originalWidth / width;

        // Trace: a 1000x600 file with target 300x300 gives ratios 2.0 and 3.33; width wins, so
        // scale is 3.33 and inSampleSize 3, which the decoder rounds down to a power of two, 2,
        // yielding 500x300. Width 500 still exceeds 300, so the result is scaled to 300x180,
        // keeping the aspect ratio. When neither ratio exceeds 1 the image is decoded at full
        // size.
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                scale = heightRatio;
                bmpFactoryOptions.inSampleSize = (int) Math.floor(heightRatio);
            } else {
                scale = widthRatio;
                bmpFactoryOptions.inSampleSize = (int) Math.floor(widthRatio);
            }
        }

        bmpFactoryOptions.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded; null is passed back to the caller as is.
        Bitmap bitmap = BitmapFactory.decodeFile(file, bmpFactoryOptions);

        if (bitmap != null && (bitmap.getHeight() > height || bitmap.getWidth() > width)) {
            // the sampled decode can still be larger than requested, so scale it down by the full ratio
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(originalWidth / scale),
                    Math.round(originalHeight / scale), false);
        }

        return bitmap;
    }


    public static float getDensity(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        return density;
    }

    /**
     * 로테이션이 되어 있는 위치를 원래 위치로 변환한다.
     *
     * @param bitmap   bitmap 이미지
     * @param filePath 파일 경로
     * @return 회전 벡터를 따라 회전된 이미지
     */
    public static Bitmap rotateBitmapToNormal(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return null;
        }

        int orientation = 0;
        Bitmap rotatedBitmap = bitmap;

        // Only the three pure rotation tags are handled; normal, missing and mirrored orientations
        // fall to default and return the input bitmap itself. If the EXIF data cannot be read, the
        // exception is printed and the unrotated bitmap is returned.
        try {
            ExifInterface exif = new ExifInterface(filePath);
            orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = rotateBitmap(bitmap, 270);
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotatedBitmap;
    }

    /**
     * createBitmap sizes the result to the rotated bounds, so 90 or 270 degrees swaps width and
     * height; the source bitmap is left as it is.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null)
            return null;
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        return rotatedBitmap;
    }

    /**
     * Returns the builder rather than built options so callers can add settings before build();
     * RGB_565 uses two bytes per pixel instead of four and has no alpha.
     */
    public static final DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder() {
        DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();
        displayImageOptionsBuilder.imageScaleType(defaultScaleType).cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565);
        // On API levels below 14, power-of-two sampling is replaced with integer sampling.
        if (Build.VERSION.SDK_INT < 14) {
            displayImageOptionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        }
        return displayImageOptionsBuilder;
    }
}
