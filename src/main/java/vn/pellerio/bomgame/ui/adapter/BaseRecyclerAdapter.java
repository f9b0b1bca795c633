/*
 * Base RecyclerView adapter that holds a list reference, a row layout id and an inflater taken
 * from the application context. Subclasses bind the rows and supply the view holder.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;

public class BaseRecyclerAdapter<E, T extends RecyclerView.ViewHolder> extends
		RecyclerView.Adapter<T> {
	protected LayoutInflater inflater;
	protected Context mContext;
	protected T mHolder;
	protected int mResource;
	protected ArrayList<E> objects;

	public BaseRecyclerAdapter(Context context, int resourceId,
			ArrayList<E> objects) {
		mContext = context;
		mResource = resourceId;
		inflater = (LayoutInflater) GameApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.objects = objects;
	}

	@Override
	public T onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Returns the mHolder field as it is, so a subclass must set it or override this method.
		return mHolder;
	}

	@Override
	public void onBindViewHolder(T viewHolder, int i) {

	}
	
	@Override
	public int getItemCount() {
		return objects != null ? objects.size() : 0;
	}
	
	public void updateData(ArrayList<E> objects) {
		// The old list is cleared only when a different list arrives. Passing the same list keeps
		// its in-place edits and just refreshes the view.
		if (this.objects != null && this.objects != objects) {
			this.objects.clear();
		}
		this.objects = objects;
		notifyDataSetChanged();
	}
}
