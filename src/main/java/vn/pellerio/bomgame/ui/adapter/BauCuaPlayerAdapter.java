/*
 * Lists players by binding each Player to a PlayerView inflated from the row layout; all drawing
 * is left to PlayerView.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.ui.view.PlayerView;

public class BauCuaPlayerAdapter extends BaseArrayAdapter<Player> {

	public BauCuaPlayerAdapter(Context context) {
		super(context);
	}

	public BauCuaPlayerAdapter(Context context, int resourceId,
			ArrayList<Player> objects) {
		super(context, resourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			convertView = (View) inflater.inflate(mResource, null);

			holder = new Holder();
			holder.view = (PlayerView) convertView.findViewById(R.id.pvPlayer);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Player news = getItem(position);
		// A null item leaves the recycled view showing its previous player.
		if (news != null) {
			// The player is set before updateUiPlayer so that the refresh reads this row's data,
			// not the recycled row's.
			holder.view.setmPlayer(news);
			holder.view.updateUiPlayer();
		}

		return convertView;
	}

	static class Holder {
		PlayerView view;
	}

}
