/*
 * Fills each row of an invite list with one InvitePlay: name, formatted cash, level, avatar and an
 * invite button. Rows are recycled through a Holder stored in the row tag, so findViewById runs
 * only on first inflation. The invite button carries the row's InvitePlay as its tag, so the click
 * listener passed to the constructor can tell which player was chosen.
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
import vn.pellerio.bomgame.util.Utility;

public class InvitePlayAdapter extends BaseArrayAdapter<InvitePlay> {
    /**
     * Stays null when the one-argument constructor is used, leaving invite buttons with no
     * handler.
     */
    private View.OnClickListener listener;

    public InvitePlayAdapter(Context context) {
        super(context);
    }

    public InvitePlayAdapter(Context context, int resource, ArrayList<InvitePlay> objects, View.OnClickListener listener) {
        super(context, resource, objects);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // No recycled row is available, so one is inflated and its child views cached in a new
        // Holder.
        if (null == convertView) {
            convertView = inflater.inflate(mResource, null);
            holder = new Holder();
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
            holder.tvCoin = (TextView) convertView.findViewById(R.id.tvPlayerCoins);
            holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
            holder.ivAvatar = (CircleImageNetworkView) convertView.findViewById(R.id.ivAvatar);
            holder.btnInvite = (TextView) convertView.findViewById(R.id.btnInvite);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        InvitePlay inviteObject = getItem(position);
        if (null != inviteObject) {
            holder.tvUserName.setText(inviteObject.getUsername());
            holder.tvCoin.setText(Utility.convertMoney(inviteObject.getCash()));
            holder.tvLevel.setText(String.valueOf(inviteObject.getLevel()));
            // A null avatar becomes an empty string before loading.
            holder.ivAvatar.loadImage(getContext(), inviteObject.getAvatar() != null ? inviteObject.getAvatar() : "");
            // Set on every bind, not only on inflation, since a recycled button must point at the
            // player now shown.
            holder.btnInvite.setTag(getItem(position));
            holder.btnInvite.setOnClickListener(listener);
        }
        return convertView;
    }

    static class Holder {
        TextView tvUserName;
        TextView tvLevel;
        TextView tvCoin;
        CircleImageNetworkView ivAvatar;
        TextView btnInvite;
    }
}
