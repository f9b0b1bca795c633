/*
 * Shared ArrayAdapter base that keeps the inflater, context and row layout id for subclasses and
 * offers bulk replacement of the items.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;

public class BaseArrayAdapter<E> extends ArrayAdapter<E> {
	protected LayoutInflater inflater;
	protected Context mContext;
	protected int mResource;

	/**
	 * Leaves inflater, mContext and mResource unset, so subclasses that inflate rows need the
	 * three-argument constructor.
	 */
	public BaseArrayAdapter(Context context) {
		super(context, 0);
	}

	public BaseArrayAdapter(Context context, int resourceId, ArrayList<E> objects) {
		super(context, resourceId, objects);
		mContext = context;
		mResource = resourceId;
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void updateData(ArrayList<E> objects) {
		// Notifications are paused so that clear and each add do not trigger their own refresh.
		// notifyDataSetChanged then refreshes once and turns automatic notification back on.
		setNotifyOnChange(false);
		clear();
		if (objects != null) {
			addAll(objects);
		}
		notifyDataSetChanged();
	}

	@Override
	@SuppressLint("NewApi")
	public void addAll(Collection<? extends E> collection) {
		if (collection != null) {
			for (E obj : collection) {
				add(obj);
			}
		}
	}
}
