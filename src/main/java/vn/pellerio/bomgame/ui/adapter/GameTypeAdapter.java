/*
 * Shows a RecyclerView of thumbnails, where each item is an Integer drawable resource id set
 * straight onto the holder's thumbnail image.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import vn.pellerio.bomgame.ui.viewhoder.GameTypeHolder;

public class GameTypeAdapter extends BaseRecyclerAdapter<Integer, GameTypeHolder> {

    public GameTypeAdapter(Context context, int resource, ArrayList<Integer> objects) {
        super(context, resource, objects);
    }

    @Override
    public void onBindViewHolder(GameTypeHolder gameTypeHolder, int i) {
        // Auto-unboxing means a null entry in objects throws NullPointerException here.
        int data = objects.get(i);
        gameTypeHolder.thumbnail.setImageResource(data);
    }

    @Override
    public GameTypeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(mResource, viewGroup, false);

        // mHolder is set before the base call so that the base class sees the holder built for
        // this view.
        mHolder = new GameTypeHolder(view);
        return super.onCreateViewHolder(viewGroup, i);
    }
}
