/*
 * Shows emoticon images, where each item is a drawable resource id placed on the row's ivEmoticon.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ivip.com.pa5.R;

import java.util.ArrayList;

public class EmoticonAdapter extends BaseArrayAdapter<Integer> {

	public EmoticonAdapter(Context context) {
		super(context);
	}

	public EmoticonAdapter(Context context, int resourceId,
			ArrayList<Integer> objects) {
		super(context, resourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			// The ImageView is looked up once per inflated row and reused through the tag.
			convertView = (View) inflater.inflate(mResource, null);

			holder = new Holder();
			holder.ivEmoticon = (ImageView) convertView
					.findViewById(R.id.ivEmoticon);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Items are boxed Integers. A null one is skipped before unboxing, which would otherwise
		// throw NullPointerException, and the recycled row keeps its old image.
		Integer news = getItem(position);
		if (news != null) {
			holder.ivEmoticon.setImageResource(news);
		}

		return convertView;
	}

	static class Holder {
		ImageView ivEmoticon;
	}

}
