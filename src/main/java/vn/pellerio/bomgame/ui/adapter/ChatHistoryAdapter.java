/*
 * Shows chat history where each message is either a known emoticon code, drawn as an image, or
 * plain text. getItemViewType classifies a message by looking up its text in
 * ImageId.mEmoticonsTexts(). getView uses the matching position in that list to index
 * ImageId.emoId, so the two must stay in the same order.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.model.ChatItem;
import vn.pellerio.bomgame.model.ImageId;

public class ChatHistoryAdapter extends BaseArrayAdapter<ChatItem> {
	private static final int TYPE_ONE = 0;
	private static final int TYPE_SECOND = 1;
	private static final int NUMBER_TYPE = 2;

	public ChatHistoryAdapter(Context context) {
		super(context);
	}

	public ChatHistoryAdapter(Context context, int resourceId,
			ArrayList<ChatItem> objects) {
		super(context, resourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			convertView = (View) inflater.inflate(mResource, null);

			holder = new Holder();
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			holder.ivEmoticon = (ImageView) convertView
					.findViewById(R.id.ivEmoticon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ChatItem item = getItem(position);

		// Items must be non-null, because this line and getItemViewType read them unchecked.
		holder.tvUserName.setText(String.format("%s : ", item.getUserName()));

		switch (getItemViewType(position)) {
		case TYPE_ONE:
			// For example, a message equal to the third emoticon text gives index 2 and shows
			// emoId[2]. The text field is emptied because the row may be recycled from a text
			// message.
			int index = ImageId.mEmoticonsTexts().indexOf(item.getData());
			holder.ivEmoticon.setImageResource(ImageId.emoId[index]);
			holder.tvContent.setText("");
			break;
		case TYPE_SECOND:
			holder.tvContent.setText(item.getData());
			// Resource id 0 clears any emoticon left over from a recycled emoticon row.
			holder.ivEmoticon.setImageResource(0);
			break;
		default:
			break;
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return NUMBER_TYPE;
	}

	@Override
	public int getItemViewType(int position) {
		ChatItem item = getItem(position);
		String text = item.getData();
		if (ImageId.mEmoticonsTexts().contains(text)) {
			return TYPE_ONE;
		} else {
			return TYPE_SECOND;
		}
	}

	static class Holder {
		TextView tvUserName, tvContent;
		ImageView ivEmoticon;
	}

}
