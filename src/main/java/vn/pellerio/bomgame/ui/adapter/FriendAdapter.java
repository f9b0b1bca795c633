/*
 * Fills each friend row of a list with one InvitePlay: name, formatted cash, level and avatar,
 * plus chat and unfriend buttons. getView reuses rows through a Holder kept in the row's tag, so
 * the view lookups run only when a row is first inflated. Both buttons share the one click
 * listener given to the constructor and carry the row's InvitePlay as their tag, so the listener
 * tells them apart by the clicked view and reads the friend from its tag.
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

public class FriendAdapter extends BaseArrayAdapter<InvitePlay> {
    /**
     * Shared by every row's chat and unfriend buttons; it stays null when the one-argument
     * constructor is used, so the buttons then get no click handler.
     */
    private View.OnClickListener listener;

    public FriendAdapter(Context context) {
        super(context);
    }

    public FriendAdapter(Context context, int resource, ArrayList<InvitePlay> objects, View.OnClickListener listener) {
        super(context, resource, objects);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are looked up once and cached in a Holder.
        if (null == convertView) {
            convertView = inflater.inflate(mResource, null);
            holder = new Holder();
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
            holder.tvCoin = (TextView) convertView.findViewById(R.id.tvPlayerCoins);
            holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
            holder.ivAvatar = (CircleImageNetworkView) convertView.findViewById(R.id.ivAvatar);
            holder.btnChat = (TextView) convertView.findViewById(R.id.btnChat);
            holder.btnUnFriend = (TextView) convertView.findViewById(R.id.btnUnFriend);
            convertView.setTag(holder);
        } else {
            // Recycled rows were tagged with their Holder when first inflated here, so the cast
            // relies on only this method building the rows.
            holder = (Holder) convertView.getTag();
        }
        InvitePlay inviteObject = getItem(position);
        if (null != inviteObject) {
            holder.tvUserName.setText(inviteObject.getUsername());
            holder.tvCoin.setText(Utility.convertMoney(inviteObject.getCash()));
            holder.tvLevel.setText(String.valueOf(inviteObject.getLevel()));
            // A null avatar is passed on as an empty string instead.
            holder.ivAvatar.loadImage(getContext(), inviteObject.getAvatar() != null ? inviteObject.getAvatar() : "");
            // Set on every bind, not only on inflation, so a recycled button points at the friend
            // now shown.
            holder.btnUnFriend.setTag(getItem(position));
            holder.btnUnFriend.setOnClickListener(listener);
            holder.btnChat.setTag(getItem(position));
            holder.btnChat.setOnClickListener(listener);
        }
        return convertView;
    }

    static class Holder {
        TextView tvUserName;
        TextView tvLevel;
        TextView tvCoin;
        CircleImageNetworkView ivAvatar;
        TextView btnChat;
        TextView btnUnFriend;
    }
}
