/*
 * Contract for items that have an image path and hold the bitmap loaded from it.
 */
package vn.pellerio.bomgame.object;

import android.graphics.Bitmap;

public interface ThumbObject {
    public Bitmap getBitmap();
    public String getImagePath();
    public void setBimap(Bitmap thumbBitmap);
}
