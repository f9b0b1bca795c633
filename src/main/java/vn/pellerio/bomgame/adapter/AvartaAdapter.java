/*
 * List adapter that shows avatars from a Vector, one row per element, with the image, the
 * description and a cost formatted by Utility.standardMoney plus Config.coinText. Rows are
 * recycled through a ViewHolder stored in each row's tag, and setData swaps in a new vector and
 * refreshes the list.
 */
package vn.pellerio.bomgame.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ivip.com.pa5.R;

import java.util.Vector;

import vn.pellerio.bomgame.config.Config;
import vn.pellerio.bomgame.object.AvatarObject;
import vn.pellerio.bomgame.util.Utility;

public class AvartaAdapter extends BaseAdapter {
	ViewHolder holder;
	LayoutInflater inflater;
	Vector<AvatarObject> list;
	String TAG = "AvartaAdapter";

	public AvartaAdapter(Context c, Vector<AvatarObject> list) {
		this.list = list;
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return (list != null) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and id 0 below for every position; getView reads the vector directly
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			// A fresh row caches its three child views in a holder tagged onto it, so recycled
			// rows skip findViewById.
			vi = inflater.inflate(R.layout.avatar_row, null);
			holder = new ViewHolder();
			holder.ivImage = (ImageView) vi.findViewById(R.id.avtlist);
			holder.tvName = (TextView) vi.findViewById(R.id.name);
			holder.tvCost = (TextView) vi.findViewById(R.id.cost);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// Any binding failure, such as a null element, is logged and the row is still returned,
		// keeping whatever it last showed.
		try {
			holder.tvName.setText(list.elementAt(position).description);
			holder.tvCost.setText("Giá: "
					+ Utility.standardMoney(list.elementAt(position).cost) + Config.coinText);
			holder.ivImage.setImageBitmap(list.elementAt(position).getBitmap());
		} catch (Exception e) {
			Log.d(TAG, e.getMessage() + " ");
		}
		return vi;
	}

	private class ViewHolder {
		ImageView ivImage;
		TextView tvName;
		TextView tvCost;
	}
	
	public void setData(Vector<AvatarObject> data){
		// The vector is held by reference rather than copied; the count always comes from its
		// current size.
		this.list = data;
		notifyDataSetChanged();
	}
}
