/*
 * Keeps the money label, chip label and btnNap text view of one row, looked up once so an adapter
 * can fill and wire them.
 */
package vn.pellerio.bomgame.ui.viewhoder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

public class SMSHolder extends RecyclerView.ViewHolder {
	public TextView tvMoney, tvChip, btnNap;

	public SMSHolder(View itemView) {
		super(itemView);
		tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
		tvChip = (TextView) itemView.findViewById(R.id.tvChip);
		btnNap = (TextView) itemView.findViewById(R.id.btnNap);
	}

}
