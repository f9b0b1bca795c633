/*
 * Shows Tygia rates as plain list rows, each with the money amount and the chip amount as raw
 * numbers. Rows are recycled through a Holder kept in the view tag, so the two TextViews are
 * looked up only when a row is first inflated.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.response.addmoney.Tygia;

public class TygiaAdapter extends BaseArrayAdapter<Tygia> {
    public TygiaAdapter(Context context) {
        super(context);
    }

    public TygiaAdapter(Context context, int resource, ArrayList<Tygia> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            convertView = inflater.inflate(mResource, null);
            holder = new Holder();
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.tvChip = (TextView) convertView.findViewById(R.id.tvChip);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Tygia data = getItem(position);
        // A null item leaves the row's previous text in place.
        if (null != data) {
            // String.valueOf prints the number unformatted, so 10000 shows as "10000", whereas
            // other adapters here pass amounts through Utility.convertMoney.
            holder.tvMoney.setText(String.valueOf(data.getMoney()));
            holder.tvChip.setText(String.valueOf(data.getVirtualAmt()));
        }
        return convertView;
    }

    static class Holder {
        TextView tvMoney;
        TextView tvChip;
    }
}
