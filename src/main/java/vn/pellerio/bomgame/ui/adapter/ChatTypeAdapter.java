/*
 * Pages the chat panel between an emoticon page at position 0 and a text page at position 1,
 * dropping the text page when the room id is 0.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import vn.pellerio.bomgame.ui.fragment.chat.ChatEmoticonFragment;
import vn.pellerio.bomgame.ui.fragment.chat.ChatTextFragment;

public class ChatTypeAdapter extends FragmentPagerAdapter {

	private int count = 2;
	private int roomId;
	private String destUser;

	public ChatTypeAdapter(FragmentManager fm, int roomId, String destUser) {
		super(fm);
		this.roomId = roomId;
		this.destUser = destUser;

		// With count 1 the pager never asks for position 1, so no text fragment is built.
		if (this.roomId == 0) {
			count = 1;
		}
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = ChatEmoticonFragment.newInstance(roomId, destUser);
			break;
		case 1:
			fragment = ChatTextFragment.newInstance(roomId);
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return count;
	}


}
