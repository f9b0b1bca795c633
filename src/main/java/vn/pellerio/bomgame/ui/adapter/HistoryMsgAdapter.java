/*
 * Fills chat history rows from HistoryMsg items. Each row's two text views are looked up once,
 * kept in a holder on the row's tag, and reused when the list hands the row back.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.response.historymsg.HistoryMsg;

/**
 * Message history: the sender and the message text of one entry per row.
 */
public class HistoryMsgAdapter extends BaseArrayAdapter<HistoryMsg> {

	public HistoryMsgAdapter(Context context, int resourceId,
			ArrayList<HistoryMsg> objects) {
		super(context, resourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			// Inflated without a parent from the resource given to the constructor; the list
			// attaches the row itself.
			convertView = (View) inflater.inflate(mResource, null);

			holder = new Holder();
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);

			convertView.setTag(holder);
		} else {
			// A row handed back was built in the branch above, so its tag is a Holder.
			holder = (Holder) convertView.getTag();
		}
		HistoryMsg item = getItem(position);
		// A null item leaves the row's texts as they were.
		if (item != null) {
			holder.tvUserName.setText(item.getSender());
			holder.tvContent.setText(item.getMsg());
		}

		return convertView;
	}

	static class Holder {
		TextView tvUserName, tvContent;
	}

}
