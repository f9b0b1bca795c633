/*
 * Lists InvitePlay entries with username, level and avatar, loading the avatar image through
 * CircleImageNetworkView. The second constructor also stores a click listener for the adapter. The
 * one-argument constructor leaves the inflater and layout id unset, so getView needs the second.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.customview.CircleImageNetworkView;
import vn.pellerio.bomgame.response.inviteplay.InvitePlay;

public class FindFriendAdapter extends BaseArrayAdapter<InvitePlay> {
	private View.OnClickListener listener;
	
	public FindFriendAdapter(Context context) {
		super(context);
	}

	public FindFriendAdapter(Context context, int resourceId,
			ArrayList<InvitePlay> objects, View.OnClickListener listener) {
		super(context, resourceId, objects);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			convertView = (View) inflater.inflate(mResource, null);

			holder = new Holder();
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
			holder.ivAvatar = (CircleImageNetworkView) convertView.findViewById(R.id.ivAvatar);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		InvitePlay item = getItem(position);
		if (item != null) {
			holder.tvUserName.setText(item.getUsername());
			// String.valueOf turns the level into text; passing a bare int to setText would
			// instead look up a string resource.
			holder.tvLevel.setText(String.valueOf(item.getLevel()));
			// A null avatar is replaced by an empty string before loadImage.
			holder.ivAvatar.loadImage(getContext(), item.getAvatar() != null ? item.getAvatar() : "");
		}

		return convertView;
	}

	static class Holder {
		TextView tvUserName, tvLevel;
		CircleImageNetworkView ivAvatar;
	}

}
