/*
 * Shows a list of strings, each as a coin amount next to a coin image. Each time a row is bound,
 * its image background is picked at random from the coin drawables, so a row can change picture
 * when it scrolls back into view. Rows are recycled through a Holder kept in the view tag, so the
 * two child views are looked up only on first inflation.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Random;

public class GiftFreeAdapter extends BaseArrayAdapter<String> {
    public GiftFreeAdapter(Context context) {
        super(context);
    }

    public GiftFreeAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            convertView = inflater.inflate(mResource, null);
            holder = new Holder();
            holder.tvCoin = (TextView) convertView.findViewById(R.id.tvSpin);
            holder.ivTem = (ImageView) convertView.findViewById(R.id.ivTem);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String data = getItem(position);
        // For a null item the row keeps the image and text it last had.
        if (null != data) {
            // A new Random is made on each bind; nextInt(3) yields 0, 1 or 2, and each value picks
            // one coin drawable.
            Random random = new Random();
            switch (random.nextInt(3)) {
                case 0:
                    holder.ivTem.setBackgroundResource(R.drawable.icon_lucky_spin_coin1);
                    break;
                case 1:
                    holder.ivTem.setBackgroundResource(R.drawable.icon_lucky_spin_coin2);
                    break;
                case 2:
                    holder.ivTem.setBackgroundResource(R.drawable.icon_lucky_spin_coin3);
                    break;
                case 3:
                    holder.ivTem.setBackgroundResource(R.drawable.icon_lucky_spin_coin4);
                    break;
            }
            // The string is shown as given, with no number formatting.
            holder.tvCoin.setText(data);
        }
        return convertView;
    }

    static class Holder {
        TextView tvCoin;
        ImageView ivTem;
    }
}
