/*
 * Shows a leaderboard of UserTop entries, each with points, level, name and avatar. Ranks 1 to 3
 * get a medal image, and any other rank shows the rank number as text. getItemViewType gives each
 * of the top three ranks and the rest their own view type, so a recycled row is reused only for
 * the same rank class and the visibility set for its medal or number still fits.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.customview.CircleImageNetworkView;
import vn.pellerio.bomgame.response.top.UserTop;
import vn.pellerio.bomgame.util.Utility;

public class TopUserAdapter extends BaseArrayAdapter<UserTop> {
    public TopUserAdapter(Context context) {
        super(context);
    }

    public TopUserAdapter(Context context, int resource, ArrayList<UserTop> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            convertView = inflater.inflate(mResource, null);
            holder = new Holder();
            holder.ivTop = (ImageView) convertView.findViewById(R.id.ivTop);
            holder.tvRanking = (TextView) convertView.findViewById(R.id.tvRanking);
            holder.tvCoins = (TextView) convertView.findViewById(R.id.tvCoins);
            holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.ivAvatar = (CircleImageNetworkView) convertView.findViewById(R.id.ivAvatar);
            holder.prLevel = (RoundCornerProgressBar) convertView.findViewById(R.id.prLevel);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        UserTop data = getItem(position);
        if (null != data) {
            // Points, not cash, are run through Utility.convertMoney for display.
            holder.tvCoins.setText(Utility.convertMoney(data.getPoint()));
            holder.tvLevel.setText(String.valueOf(data.getLevel()));
            holder.tvUserName.setText(data.getUsername());
            // Cleared on each bind so a recycled row shows no status text.
            holder.tvStatus.setText("");
            holder.ivAvatar.loadImage(getContext(), data.getAvatar());
            // The rank is cast to int so it can be switched on; ranks 1, 2 and 3 each pick their
            // own medal image.
            switch ((int) getItem(position).getRank()) {
                case 1:
                    holder.ivTop.setVisibility(View.VISIBLE);
                    holder.ivTop.setImageResource(R.drawable.img_top1);
                    break;
                case 2:
                    holder.ivTop.setVisibility(View.VISIBLE);
                    holder.ivTop.setImageResource(R.drawable.img_top2);
                    break;
                case 3:
                    holder.ivTop.setVisibility(View.VISIBLE);
                    holder.ivTop.setImageResource(R.drawable.img_top3);
                    break;
                // Any other rank, including 0 or negative values, is shown as a number in
                // tvRanking instead.
                default:
                    holder.tvRanking.setVisibility(View.VISIBLE);
                    // Uses data.getRank() uncast, so the text prints the rank in its own type.
                    holder.tvRanking.setText(String.valueOf(data.getRank()));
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
    private static final int NUMBER_TYPE = 4;

    @Override
    public int getItemViewType(int position) {
        // Must agree with getView's switch: ranks 1, 2 and 3 map to types 0, 1 and 2, and every
        // other rank to 3.
        switch ((int) getItem(position).getRank()) {
            case 1:
                return TYPE_TOP1;
            case 2:
                return TYPE_TOP2;
            case 3:
                return TYPE_TOP3;
            default:
                return TYPE_TOP4;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Four types, one more than the largest type id 3.
        return NUMBER_TYPE;
    }

    static class Holder {
        ImageView ivTop;
        TextView tvRanking;
        TextView tvCoins;
        TextView tvLevel;
        TextView tvUserName;
        TextView tvStatus;
        CircleImageNetworkView ivAvatar;
        RoundCornerProgressBar prLevel;
    }
}
