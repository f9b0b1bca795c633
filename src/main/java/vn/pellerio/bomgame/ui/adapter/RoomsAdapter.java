/*
 * Lists game rooms, showing each room's id, name, money and how full it is. getItemViewType sorts
 * rooms into four kinds: rooms of 2 or 4 seats draw one icon per seat, with filled seats in a
 * playing or waiting style and free seats in a locked style, while other rooms show an "n/max"
 * count and a seek bar set to the percentage filled, one bar for rooms in play and another for the
 * rest. Because getViewTypeCount reports four types, the list only recycles a row into a room of
 * the same kind.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.core.androidlibraly.customviews.AutoSizeTextView;
import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.model.RoomObject;
import vn.pellerio.bomgame.util.Utility;

public class RoomsAdapter extends BaseArrayAdapter<RoomObject> {
    /**
     * Replaced by a new ImageView for each filled seat drawn in getView.
     */
    private ImageView ivPlayer;
    private ImageView ivPlayerLock;
    /**
     * Shared by every seat-row container; fills the width and centers its content.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Shared by every seat icon; wraps its content, with 3-pixel side margins.
     */
    private LinearLayout.LayoutParams layoutPlayer;

    public RoomsAdapter(Context context) {
        super(context);
    }

    public RoomsAdapter(Context context, int resource, ArrayList<RoomObject> objects) {
        super(context, resource, objects);
        ivPlayer = new ImageView(getContext());
        ivPlayer.setImageResource(R.drawable.ico_room_p1);
        ivPlayerLock = new ImageView(getContext());
        ivPlayerLock.setImageResource(R.drawable.icon_room);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutPlayer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutPlayer.setMargins(3, 0, 3, 0);
        layoutPlayer.gravity = Gravity.CENTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            convertView = inflater.inflate(mResource, null);
            holder = new Holder();
            holder.tvRoomIndex = (TextView) convertView.findViewById(R.id.tvIndexRoom);
            holder.tvRoomName = (AutoSizeTextView) convertView.findViewById(R.id.tvRoomName);
            holder.tvRoomCoins = (TextView) convertView.findViewById(R.id.tvRoomCoins);
            holder.llPlayer = (LinearLayout) convertView.findViewById(R.id.llRoomPlayer);
            holder.sbNumber = (SeekBar) convertView.findViewById(R.id.sbNumberPlayer);
            holder.sbPlaying = (SeekBar) convertView.findViewById(R.id.sbPlaying);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumberPlayer);
            convertView.setTag(holder);
            // Disabled so the bars cannot be dragged; they only display how full a room is.
            holder.sbNumber.setEnabled(false);
            holder.sbPlaying.setEnabled(false);
        } else {
            holder = (Holder) convertView.getTag();
        }
        RoomObject data = getItem(position);
        if (null != data) {
            holder.tvRoomIndex.setText(String.valueOf(data.getRoomId()));
            holder.tvRoomName.setText(data.getRoomName());
            holder.tvRoomCoins.setText(Utility.convertMoney(data.getMoney()));
            int mMaxPlayer = data.getMaxPlayer();
            int mNumPlayer = data.getNumPlayer();
            LinearLayout lyt = new LinearLayout(getContext());
            float percent;
            // Each case fills different child views, matching the type chosen in getItemViewType
            // for this room.
            switch (getItemViewType(position)) {
                case TYPE_TOP1:
                case TYPE_TOP2:
                    // Rounds up to whole rows of four; only rooms of 2 or 4 seats reach this case,
                    // so row is 1.
                    int row = mMaxPlayer / 4;
                    if (mMaxPlayer % 4 > 0) row++;
                    // Cleared first so a recycled row does not keep the seat icons of the room it
                    // showed before.
                    holder.llPlayer.removeAllViews();
                    for (int i = 0; i < row; i++) {
                        lyt.setOrientation(LinearLayout.HORIZONTAL);
                        lyt.setGravity(Gravity.CENTER);
                        lyt.setLayoutParams(layoutParams);
                        // Seats in this row are the rest of mMaxPlayer, capped at NUMBER_TYPE; for
                        // 4 seats and i = 0 that gives 4.
                        int count = mMaxPlayer - i * NUMBER_TYPE < NUMBER_TYPE ? mMaxPlayer - i * NUMBER_TYPE : NUMBER_TYPE;
                        for (int j = 0; j < count; j++) {
                            // The first mNumPlayer seats count as taken; with 4 seats and 3
                            // players, j = 0 to 2 get a player icon and j = 3 the locked one.
                            if (j < mNumPlayer - i * NUMBER_TYPE) {
                                ivPlayer = new ImageView(getContext());
                                if (data.isPlaying()) {
                                    ivPlayer.setImageResource(R.drawable.ico_room_p2);
                                } else {
                                    ivPlayer.setImageResource(R.drawable.ico_room_p3);
                                }
                                lyt.addView(ivPlayer, layoutPlayer);
                            } else {
                                ivPlayerLock = new ImageView(getContext());
                                ivPlayerLock.setImageResource(R.drawable.ico_room_p1);
                                lyt.addView(ivPlayerLock, layoutPlayer);
                            }
                        }
                        holder.llPlayer.addView(lyt, layoutParams);
                    }
                    break;
                case TYPE_TOP3:
                    holder.tvNumber.setText(String.format("%d/%d", mNumPlayer, mMaxPlayer));
                    holder.tvNumber.setVisibility(View.VISIBLE);
                    // Float math keeps the fraction until the cast: 3 of 8 players gives 37.5,
                    // shown as 37. With mMaxPlayer 0 the result is infinity or NaN, which the int
                    // cast turns into Integer.MAX_VALUE or 0.
                    percent = (mNumPlayer * 100.0f) / mMaxPlayer;
                    holder.sbPlaying.setProgress((int) percent);
                    holder.sbPlaying.setVisibility(View.VISIBLE);
                    break;
                case TYPE_TOP4:
                    holder.tvNumber.setText(String.format("%d/%d", mNumPlayer, mMaxPlayer));
                    holder.tvNumber.setVisibility(View.VISIBLE);
                    // Same percentage as above, but written to sbNumber for rooms not in play.
                    percent = (mNumPlayer * 100.0f) / mMaxPlayer;
                    holder.sbNumber.setProgress((int) percent);
                    holder.sbNumber.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return convertView;
    }

    /**
     * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
     * 1.
     */
    private static final int TYPE_TOP1 = 0;
    private static final int TYPE_TOP2 = 1;
    private static final int TYPE_TOP3 = 2;
    private static final int TYPE_TOP4 = 3;
    /**
     * Serves both as the number of view types and as the seats per icon row.
     */
    private static final int NUMBER_TYPE = 4;

    @Override
    public int getItemViewType(int position) {
        RoomObject data = getItem(position);
        // Only the seat count and the playing flag decide the type; getMaxPlayer is called
        // directly, so a non-null item is expected at every position.
        switch (data.getMaxPlayer()) {
            case 2:
                return TYPE_TOP1;
            case 4:
                return TYPE_TOP2;
        }
        if (data.isPlaying()) return TYPE_TOP3;
        return TYPE_TOP4;
    }

    @Override
    public int getViewTypeCount() {
        return NUMBER_TYPE;
    }

    static class Holder {
        TextView tvRoomIndex;
        AutoSizeTextView tvRoomName;
        TextView tvRoomCoins;
        LinearLayout llPlayer;
        SeekBar sbNumber;
        SeekBar sbPlaying;
        TextView tvNumber;
    }
}
