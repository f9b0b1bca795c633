/*
 * Shows a list of Integer results as dot icons, one row per value, picking the icon by the value's
 * sign. getItemViewType sorts each value into one of three row types, and getView styles the row
 * by that type. Each row's child views are cached in a Holder stored in the row's tag, so recycled
 * rows skip the lookups.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ivip.com.pa5.R;

import java.util.ArrayList;

public class XocDiaHistoryAdapter extends BaseArrayAdapter<Integer> {
    private static final int TYPE_ONE = 0;
    private static final int TYPE_SECOND = 1;
    private static final int TYPE_TR = 2;
    /**
     * Must equal the number of distinct values getItemViewType can return (0, 1 and 2), since
     * ListView keeps one recycle pool per type.
     */
    private static final int NUMBER_TYPE = 3;

    public XocDiaHistoryAdapter(Context context) {
        super(context);
    }

    public XocDiaHistoryAdapter(Context context, int resource, ArrayList<Integer> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflate and cache child views only on first use; a recycled row already carries its
        // Holder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(mResource, null);
            holder = new Holder();
            holder.ivXD = (ImageView) convertView.findViewById(R.id.ivXD);
            holder.fmHistory = (FrameLayout) convertView.findViewById(R.id.fmHistory);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        switch (getItemViewType(position)) {
            case TYPE_ONE:
                holder.ivXD.setImageResource(R.drawable.icon_dot_orange);
                holder.fmHistory.setBackgroundColor(Color.TRANSPARENT);
                break;
            case TYPE_SECOND:
                holder.ivXD.setImageResource(R.drawable.icon_dot_red);
                holder.fmHistory.setBackgroundColor(Color.TRANSPARENT);
                break;
            case TYPE_TR:
                holder.ivXD.setImageResource(R.drawable.icon_dot_red);
                // Alpha 0 hides the dot but the view still takes up its space, so the row keeps
                // its size. Because each type has its own recycle pool, this row is only reused
                // for other negative values.
                holder.ivXD.setAlpha(0.f);
                break;
        }


        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 0 gives TYPE_ONE (orange dot), -3 gives TYPE_TR (hidden dot), 7 gives
        // TYPE_SECOND (red dot).
        return getItem(position) == 0 ? TYPE_ONE : getItem(position) < 0 ? TYPE_TR : TYPE_SECOND;
    }

    @Override
    public int getViewTypeCount() {
        return NUMBER_TYPE;
    }

    static class Holder {
        ImageView ivXD;
        FrameLayout fmHistory;
    }
}
