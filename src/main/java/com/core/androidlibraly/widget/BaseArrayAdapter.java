/*
 * ArrayAdapter base that keeps the context, row resource id, resources and a layout inflater ready
 * for subclasses, and adds bulk replace and clear helpers that raise one change notification
 * instead of one per edit.
 */
package com.core.androidlibraly.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.core.androidlibraly.bitmapworkers.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseArrayAdapter<E> extends ArrayAdapter<E> {

    protected Context mContext;

    protected int mResourceId;

    protected Resources mResources;

    protected LayoutInflater inflater;

    public BaseArrayAdapter(Context context) {
        this(context, 0, new ArrayList<E>());
    }

    public BaseArrayAdapter(Context context, int textViewResourceId, List<E> objects) {
        super(context, textViewResourceId, objects);
        // An Activity context is swapped for the application context in mContext, but the
        // superclass and the inflater still use the context that was passed in.
        if (context instanceof Activity) {
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }
        mResourceId = textViewResourceId;
        mResources = context.getResources();
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(List<E> data) {
        // With auto-notify off, clear and addAll do not each fire a refresh; ArrayAdapter's
        // notifyDataSetChanged turns auto-notify back on afterwards. Null data just empties the
        // adapter.
        setNotifyOnChange(false);
        clear();
        if (data != null)
            addAll(data);
        notifyDataSetChanged();
    }

    public void empty() {
        setNotifyOnChange(false);
        clear();
        notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    @Override
    public void addAll(Collection<? extends E> collection) {
        if (collection != null) {
            // ArrayAdapter.addAll exists from API level 11; otherwise items are added one at a
            // time, and each add notifies when auto-notify is on. A null collection is ignored.
            if (Utils.hasHoneycomb()) {
                super.addAll(collection);
            } else {
                for (E obj : collection) {
                    add(obj);
                }
            }
        }
    }
}
