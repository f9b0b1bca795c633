/*
 * Holds an avatar's id, cost, description and image path, and caches the bitmap loaded for that
 * path through the ThumbObject contract.
 */
package vn.pellerio.bomgame.object;

import android.graphics.Bitmap;
import android.util.Log;

public class AvatarObject implements ThumbObject {
    public long id;
    public long cost;
    public String description;
    public String path;
    private Bitmap avatarBitmap;

    @Override
    public void setBimap(Bitmap thumbBitmap){
        // Logs true when the bitmap being stored is null.
        Log.v("", "set bitmap: " + (thumbBitmap == null));
        this.avatarBitmap = thumbBitmap;
    }

    @Override
    public String getImagePath() {
        return path;
    }

    @Override
    public Bitmap getBitmap() {
        return avatarBitmap;
    }
}
