/*
 * Fragment that lists players who can be invited into a room. Each of its two tabs sends a
 * listInvites request with its tab number. Responses arrive as strings through updateData, which
 * parses them into an InvitePlayResponse and refreshes the adapter. Tapping a row's invite button
 * sends sendInvite for the room and that player's username, moves the player from plays to
 * inviteds, and shows a toast. Close hides the fragment tagged "Invite_Play" instead of removing
 * it.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.response.inviteplay.InvitePlay;
import vn.pellerio.bomgame.response.inviteplay.InvitePlayResponse;
import vn.pellerio.bomgame.ui.adapter.InvitePlayAdapter;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

public class InvitePlayDialog extends AbsFragment implements View.OnClickListener {

	/**
	 * Argument keys: the initial response string and the target room id.
	 */
	private static final String ARG_DATA = "invite_data";
	private static final String ARG_ROOM = "invite_room";
	public static final int TAB_1 = 1;
	public static final int TAB_2 = 2;
	private TextView btnTab1;
	private TextView btnTab2;
	/**
	 * Current tab. It starts at TAB_1 and is updated by progressTab.
	 */
	protected int childScreenType = TAB_1;
	private ListView lvPlayer;
	/**
	 * Rows shown in the list. updateData replaces it, and a row is removed when its player is
	 * invited.
	 */
	private ArrayList<InvitePlay> plays;
	private InvitePlayAdapter adapter;
	private String mData;
	/**
	 * Players invited while this fragment lives. It is created in onCreate and only ever appended
	 * to.
	 */
	private ArrayList<InvitePlay> inviteds;
	/**
	 * Room the invites are sent for. It stays 0 if no arguments were given.
	 */
	private int roomId;

	public static InvitePlayDialog newInstance(String data, int roomId) {
		InvitePlayDialog dialog = new InvitePlayDialog();
		Bundle args = new Bundle();
		args.putString(ARG_DATA, data);
		args.putInt(ARG_ROOM, roomId);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mData = bundle.getString(ARG_DATA);
			roomId = bundle.getInt(ARG_ROOM);
		}
		inviteds = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.dialog_invite_play, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		btnTab1 = (TextView) getView().findViewById(R.id.btnTab1);
		btnTab2 = (TextView) getView().findViewById(R.id.btnTab2);
		btnTab1.setOnClickListener(this);
		btnTab2.setOnClickListener(this);
		getView().findViewById(R.id.btnClose).setOnClickListener(this);

		lvPlayer = (ListView) getView().findViewById(R.id.lvInvite);
		plays = new ArrayList<InvitePlay>();
		// The adapter receives this fragment as its click listener, so row buttons with id
		// btnInvite reach onClick.
		adapter = new InvitePlayAdapter(GameApplication.getAppContext(), R.layout.item_play_invite, plays, this);
		lvPlayer.setAdapter(adapter);

		// Requests the current tab's list, then shows any response string that was passed in at
		// creation.
		progressTab(childScreenType);
		updateData(mData);
	}

	/**
	 * Marks a tab as selected and requests its list. It does not clear the other tab, which is why
	 * onClick calls resetButton first.
	 */
	public void progressTab(int index) {
		switch (index) {
		case TAB_1:
			btnTab1.setSelected(true);
			btnTab1.setTextColor(Color.BLACK);
			childScreenType = TAB_1;
			sendRequest(BusinessMessage.listInvites(1).toString());
			break;
		case TAB_2:
			btnTab2.setSelected(true);
			btnTab2.setTextColor(Color.BLACK);
			childScreenType = TAB_2;
			sendRequest(BusinessMessage.listInvites(2).toString());
			break;
		default:
			break;
		}
	}

	/**
	 * Returns both tabs to the unselected state with yellow text before one tab is selected again.
	 */
	private void resetButton() {
		btnTab1.setSelected(false);
		btnTab2.setSelected(false);
		btnTab1.setTextColor(Color.YELLOW);
		btnTab2.setTextColor(Color.YELLOW);
	}

	/**
	 * A null string leaves the list unchanged, and parse errors are silently ignored.
	 */
	public void updateData(String data) {
		if (data != null)
			try {
				InvitePlayResponse response = getObject(data, InvitePlayResponse.class);
				// The response list is copied, so removals in onClick change only this fragment's
				// list.
				plays = new ArrayList<InvitePlay>(response.getList());
				adapter.updateData(plays);
			} catch (Exception e) {
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClose:
			// Hiding keeps the fragment and its state in the fragment manager so it can be shown
			// again.
			Fragment newFragment = getActivity().getSupportFragmentManager().findFragmentByTag("Invite_Play");
			if (newFragment != null) {
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				transaction.hide(newFragment);
				transaction.commit();
			}
			break;
		case R.id.btnTab1:
			resetButton();
			progressTab(TAB_1);
			break;
		case R.id.btnTab2:
			resetButton();
			progressTab(TAB_2);
			break;
		case R.id.btnInvite:
			// The tapped row's InvitePlay is read from the clicked view's tag.
			InvitePlay invitePlay = (InvitePlay) v.getTag();
			sendRequest(BusinessMessage.sendInvite(roomId, invitePlay.getUsername()).toString());
			inviteds.add(invitePlay);
			// ArrayList.remove(Object) removes the first element equal to the invited player.
			plays.remove(invitePlay);
			adapter.updateData(plays);
			Toast.makeText(GameApplication.getAppContext(), String.format("Bạn đã mời %s tham gia iVIP.", invitePlay.getUsername()), Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
