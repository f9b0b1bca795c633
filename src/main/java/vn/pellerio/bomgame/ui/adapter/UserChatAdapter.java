/*
 * Shows one user name per row. Each row's text view is found once and kept in a holder on the
 * row's tag for reuse when the list recycles the row.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

/**
 * Private chat partners: one user name per row.
 */
public class UserChatAdapter extends BaseArrayAdapter<String> {

	public UserChatAdapter(Context context, int resourceId,
			ArrayList<String> objects) {
		super(context, resourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			// Inflated without a parent; the list attaches the row after getView returns.
			convertView = (View) inflater.inflate(mResource, null);

			holder = new Holder();
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tvUserName);

			convertView.setTag(holder);
		} else {
			// Recycled rows were built above, so their tag is a Holder and no lookup is repeated.
			holder = (Holder) convertView.getTag();
		}
		String userName = getItem(position);
		// A null name skips setText, so a recycled row keeps the name it showed before.
		if (userName != null) {
			holder.tvUserName.setText(userName);
		}

		return convertView;
	}

	static class Holder {
		TextView tvUserName;
	}

}
