/*
 * Caches a gift row's name label, chip label and network avatar image. They are found once by id
 * when the holder is created, so an adapter binding reused rows needs no further lookups.
 */
package vn.pellerio.bomgame.ui.viewhoder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.androidlibraly.customviews.NetworkImageView;
import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

public class GiftHolder extends RecyclerView.ViewHolder {
	public TextView tvName, tvChip;
	public NetworkImageView ivAvatar;

	public GiftHolder(View itemView) {
		super(itemView);
		tvName = (TextView) itemView.findViewById(R.id.tvName);
		tvChip = (TextView) itemView.findViewById(R.id.tvChip);
		ivAvatar = (NetworkImageView) itemView.findViewById(R.id.ivAvatar);
	}
}
