package vn.pellerio.bomgame.ui.fragment.friend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.ChatItem;
import vn.pellerio.bomgame.response.inviteplay.InvitePlay;
import vn.pellerio.bomgame.response.inviteplay.InvitePlayResponse;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.adapter.FriendAdapter;
import vn.pellerio.bomgame.ui.dialog.ChatPrivateDialog;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

/**
 * The friend list (mid 1203). Each row has a chat button, which opens a private chat with that
 * friend, and an unfriend button, which asks the server to remove the friend (mid 1204).
 */
public class FriendFragment extends AbsFragment implements View.OnClickListener {

    private ListView lvFriend;
    /**
     * The list the adapter is given: updateData replaces it as a whole, and an unfriend removes
     * from it locally.
     */
    private ArrayList<InvitePlay> friends = new ArrayList<>();
    private FriendAdapter adapter;

    public FriendFragment() {
        // Required empty public constructor
    }

    public static FriendFragment newInstance() {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvFriend = (ListView) getView().findViewById(R.id.lvFriend);
        // The adapter starts empty and gets friends only from updateData. This fragment is the
        // click listener of each row's buttons.
        adapter = new FriendAdapter(GameApplication.getAppContext(), R.layout.item_friend, new ArrayList<InvitePlay>(), this);
        lvFriend.setAdapter(adapter);
        // The reply reaches updateData through the section host.
        sendRequest(BusinessMessage.listFriend(GameSession.getInstance().getCurrentUser().getId(), 0).toString());
    }

    @Override
    public void onClick(View v) {
        // Both row buttons carry their friend in the view tag, set by the adapter.
        InvitePlay friend = (InvitePlay) v.getTag();
        // friend is whatever the adapter put in the tag; both cases below rely on it.
        switch (v.getId()) {
            case R.id.btnChat:
                // Added over the whole activity (android.R.id.content) and put on the back stack,
                // so Back closes the chat. The chat opens with no history.
                Fragment newFragment = ChatPrivateDialog.newInstance(friend.getUsername(), new ArrayList<ChatItem>());
                getActivity().getSupportFragmentManager().beginTransaction().
                        addToBackStack(null).
                        add(android.R.id.content, newFragment, "friend_chat_private").
                        commit();
                break;
            case R.id.btnUnFriend:
                // The row goes at once, without waiting for the 1204 reply. remove matches by
                // InvitePlay.equals; when nothing matches, the list stays as it is.
                sendRequest(BusinessMessage.removeFriend(friend.getId()).toString());
                friends.remove(friend);
                adapter.updateData(friends);
                break;
        }
    }

    /**
     * Called with a raw 1203 reply; the list is replaced.
     */
    public void updateData(String data) {
        // response.getList() is copied, so a later unfriend does not change the response's own
        // list.
        InvitePlayResponse response = getObject(data, InvitePlayResponse.class);
        friends = new ArrayList<>(response.getList());
        adapter.updateData(friends);
    }
}
