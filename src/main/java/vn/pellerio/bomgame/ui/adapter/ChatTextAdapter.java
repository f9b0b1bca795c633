/*
 * Shows each string of a list in the tvChatText field of its row, reusing the Holder kept in each
 * row's tag.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

public class ChatTextAdapter extends BaseArrayAdapter<String> {

	public ChatTextAdapter(Context context) {
		super(context);
	}

	public ChatTextAdapter(Context context, int resourceId,
			ArrayList<String> objects) {
		super(context, resourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			// Rows are inflated only when no recycled view is offered; the Holder cached in the
			// tag then saves the lookup.
			convertView = (View) inflater.inflate(mResource, null);

			holder = new Holder();
			holder.tvText = (TextView) convertView
					.findViewById(R.id.tvChatText);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String news = getItem(position);
		// A null string leaves the recycled row's previous text in place.
		if (news != null) {
			holder.tvText.setText(news);
		}

		return convertView;
	}

	static class Holder {
		TextView tvText;
	}

}
