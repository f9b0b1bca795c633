/*
 * Renders one history row per BCHistoryEntry: a timestamp, an amount in chips, eight counts from
 * the label and three result icons from the detail. Both label and detail are '#'-separated
 * integers split by ObjectUtility. The first eight label values fill tvCa through tvX3 in order,
 * and each detail value from 1 to 6 picks one of six history icons for ivR1 to ivR3. Rows reuse a
 * Holder kept in the view tag.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.response.xocdia.BCHistoryEntry;
import vn.pellerio.bomgame.util.ObjectUtility;

public class BauCuaHistoryAdapter extends BaseArrayAdapter<BCHistoryEntry> {

	public BauCuaHistoryAdapter(Context context) {
		super(context);
	}

	public BauCuaHistoryAdapter(Context context, int resourceId,
			ArrayList<BCHistoryEntry> objects) {
		super(context, resourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			// Inflating with a null parent skips the parent's layout parameters. The Holder stored
			// as the tag lets recycled rows skip findViewById.
			convertView = (View) inflater.inflate(mResource, null);

			holder = new Holder();
			holder.tvStt = (TextView) convertView.findViewById(R.id.tvStt);

			holder.tvCa = (TextView) convertView.findViewById(R.id.tvCa);
			holder.tvCua = (TextView) convertView.findViewById(R.id.tvCua);
			holder.tvGa = (TextView) convertView.findViewById(R.id.tvGa);
			holder.tvHuou = (TextView) convertView.findViewById(R.id.tvHuou);
			holder.tvTom = (TextView) convertView.findViewById(R.id.tvTom);
			holder.tvBau = (TextView) convertView.findViewById(R.id.tvBau);
			holder.tvX2 = (TextView) convertView.findViewById(R.id.tvX2);
			holder.tvX3 = (TextView) convertView.findViewById(R.id.tvX3);

			holder.tvMoney = (TextView) convertView
					.findViewById(R.id.tvTotalMoney);

			holder.ivR1 = (ImageView) convertView.findViewById(R.id.ivR1);
			holder.ivR2 = (ImageView) convertView.findViewById(R.id.ivR2);
			holder.ivR3 = (ImageView) convertView.findViewById(R.id.ivR3);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BCHistoryEntry item = getItem(position);
		if (item != null) {

			holder.tvStt.setText(String.valueOf(item.getTimestamp()));
			// An amount of 500, for example, shows as '500 chips'; %d needs an integer amount.
			holder.tvMoney.setText(String.format("%d chips", item.getAmount()));

			// The label must yield at least eight values, or get throws IndexOutOfBoundsException.
			// For example, '1#0#2#0#0#3#1#0' puts 1 in tvCa and 0 in tvX3.
			ArrayList<Integer> pot = ObjectUtility.instance()
					.getSplitStringToInt(item.getLabel(), "#");
			holder.tvCa.setText(String.valueOf(pot.get(0)));
			holder.tvCua.setText(String.valueOf(pot.get(1)));
			holder.tvGa.setText(String.valueOf(pot.get(2)));
			holder.tvHuou.setText(String.valueOf(pot.get(3)));
			holder.tvTom.setText(String.valueOf(pot.get(4)));
			holder.tvBau.setText(String.valueOf(pot.get(5)));

			holder.tvX2.setText(String.valueOf(pot.get(6)));
			holder.tvX3.setText(String.valueOf(pot.get(7)));

			ArrayList<Integer> result = ObjectUtility.instance()
					.getSplitStringToInt(item.getDetail(), "#");
			// map each dice result (1..6) to its icon
			int[] rs = new int[3];
			// The detail may hold at most three values, since rs has three slots. A slot left at
			// 0, from fewer results or a value outside 1..6, clears that image. For example,
			// detail '2#2#5' gives the cua, cua and tom icons.
			for (int i = 0; i < result.size(); i++) {
				switch (result.get(i)) {
				case 1:
					rs[i] = R.drawable.icon_baucua_history_ca;
					break;
				case 2:
					rs[i] = R.drawable.icon_baucua_history_cua;
					break;
				case 3:
					rs[i] = R.drawable.icon_baucua_history_ga;
					break;
				case 4:
					rs[i] = R.drawable.icon_baucua_history_huou;
					break;
				case 5:
					rs[i] = R.drawable.icon_baucua_history_tom;
					break;
				case 6:
					rs[i] = R.drawable.icon_baucua_history_bau;
					break;

				default:
					break;
				}
			}
			holder.ivR1.setImageResource(rs[0]);
			holder.ivR2.setImageResource(rs[1]);
			holder.ivR3.setImageResource(rs[2]);
		}

		return convertView;
	}

	static class Holder {
		TextView tvStt, tvCa, tvCua, tvGa, tvHuou, tvTom, tvBau, tvX2, tvX3,
				tvMoney;
		ImageView ivR1, ivR2, ivR3;
	}

}
