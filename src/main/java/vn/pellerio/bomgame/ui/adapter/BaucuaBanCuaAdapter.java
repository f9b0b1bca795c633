/*
 * Lists pot purchases in two row styles chosen by the sign of each BuyPotInfo id. A negative id
 * marks the house's sale row, shown with the buy background and a fixed label. Any other id is a
 * player's purchase, shown with the self background and the player's name. Both styles show the
 * money through Utility.convertMoney with a Chip suffix, plus an icon picked by pot type 1 to 6.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.model.BuyPotInfo;
import vn.pellerio.bomgame.util.Utility;

public class BaucuaBanCuaAdapter extends BaseArrayAdapter<BuyPotInfo> {
	/**
	 * View type ids must run from 0 up to NUMBER_TYPE minus one, as getViewTypeCount requires.
	 */
	private static final int TYPE_TOP1 = 0;
	private static final int TYPE_TOP2 = 1;
	private static final int NUMBER_TYPE = 2;

	public BaucuaBanCuaAdapter(Context context) {
		super(context);
	}

	public BaucuaBanCuaAdapter(Context context, int resourceId,
			ArrayList<BuyPotInfo> objects) {
		super(context, resourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			convertView = (View) inflater.inflate(mResource, null);

			holder = new Holder();
			holder.rootLL = (LinearLayout) convertView
					.findViewById(R.id.rootLL);
			holder.tvPlayer = (TextView) convertView
					.findViewById(R.id.tvPlayer);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
			holder.ivType = (ImageView) convertView.findViewById(R.id.ivType);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BuyPotInfo news = getItem(position);
		if (news != null) {
			// For example, id -1 with pot type 3 gives the buy background, the fixed label and the
			// ga icon. Id 7 with pot type 3 gives the self background, 'name mua:' and the same
			// icon.
			int type = getItemViewType(position);
			switch (type) {
			case TYPE_TOP1:
				holder.rootLL
						.setBackgroundResource(R.drawable.bg_baucua_bancua_buy);
				holder.tvMoney.setText(Utility.convertMoney(news.getMoney())
						+ " Chip");
				holder.tvPlayer.setText("Nhà cái bán :");

				// Pot types outside 1..6 set no icon, so the row keeps whatever image the recycled
				// view last showed.
				switch (news.getTypePot()) {
				case 1:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_ca);
					break;
				case 2:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_cua);
					break;
				case 3:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_ga);
					break;
				case 4:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_huou);
					break;
				case 5:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_tom);
					break;
				case 6:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_bau);
					break;

				default:
					break;
				}
				break;
			case TYPE_TOP2:
				holder.rootLL
						.setBackgroundResource(R.drawable.bg_baucua_bancua_seft);
				holder.tvMoney.setText(Utility.convertMoney(news.getMoney())
						+ " Chip");
				holder.tvPlayer.setText(String.format("%s mua:", news.getName()));
				switch (news.getTypePot()) {
				case 1:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_ca);
					break;
				case 2:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_cua);
					break;
				case 3:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_ga);
					break;
				case 4:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_huou);
					break;
				case 5:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_tom);
					break;
				case 6:
					holder.ivType
							.setImageResource(R.drawable.icon_baucua_history_bau);
					break;

				default:
					break;
				}
				break;
			default:
				break;
			}

		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the ListView recycle house rows and player rows separately.
		return NUMBER_TYPE;
	}

	@Override
	public int getItemViewType(int position) {
		BuyPotInfo item = getItem(position);
		// Reads the item without a null check, so every position must hold a non-null item; the
		// null check in getView does not cover this call.
		if (item.getId() < 0) {
			return TYPE_TOP1;
		} else {
			return TYPE_TOP2;
		}
	}

	static class Holder {
		LinearLayout rootLL;
		TextView tvPlayer, tvMoney;
		ImageView ivType;
	}

}
