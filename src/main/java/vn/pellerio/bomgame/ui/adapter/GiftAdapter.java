/*
 * Binds Gift items into RecyclerView rows that show the gift's name, its price in chips and an
 * image loaded from the gift's URL.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import vn.pellerio.bomgame.response.gift.Gift;
import vn.pellerio.bomgame.ui.viewhoder.GiftHolder;

public class GiftAdapter extends BaseRecyclerAdapter<Gift, GiftHolder> {

    public GiftAdapter(Context context, int resource, ArrayList<Gift> objects) {
        super(context, resource, objects);
    }

    @Override
    public void onBindViewHolder(GiftHolder gameTypeHolder, int i) {
        Gift data = objects.get(i);
        gameTypeHolder.tvName.setText(data.getName());
        // A price of 500 becomes "500 Chip"; %d needs an integral price or String.format throws.
        gameTypeHolder.tvChip.setText(String.format("%d Chip", data.getPrice()));
        gameTypeHolder.ivAvatar.loadImage(mContext, data.getUrl());
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(mResource, viewGroup, false);

        // Assigned before delegating to the base class, so the base call works with the holder
        // built for this view.
        mHolder = new GiftHolder(view);
        return super.onCreateViewHolder(viewGroup, i);
    }
}
