/*
 * Holds the game-type row's thumbnail image, looked up once so an adapter can bind it directly on
 * reuse.
 */
package vn.pellerio.bomgame.ui.viewhoder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import ivip.com.pa5.R;

public class GameTypeHolder extends RecyclerView.ViewHolder {
	public ImageView thumbnail;

	public GameTypeHolder(View view) {
		super(view);
		thumbnail = (ImageView) view.findViewById(R.id.ivGameType);
	}

}
