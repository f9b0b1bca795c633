/*
 * Chat page that shows every emoticon from ImageId in a grid and sends the tapped one's text as a
 * chat message. The target is fixed when the fragment is created. newInstance stores roomId and
 * destUser in the arguments and onCreate copies them to fields. Each tap then picks private chat
 * when roomId is 0 and in-table chat otherwise.
 */
package vn.pellerio.bomgame.ui.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.ImageId;
import vn.pellerio.bomgame.ui.adapter.EmoticonAdapter;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

/**
 * Emoticon page of the chat pager. A tapped emoticon is sent as its chat text: to the table's room,
 * or to destUser when roomId is 0 (private chat).
 */
public class ChatEmoticonFragment extends AbsFragment {
    private static final String ARG_ROOM_ID = "roomId";
    private static final String ARG_DEST_USER = "destUser";

    /**
     * 0 selects private chat to destUser. It is also the value when the fragment was built without
     * arguments.
     */
    private int roomId;
    private String destUser;
    private GridView gvEmoticon;

    public ChatEmoticonFragment() {
    }

    public static ChatEmoticonFragment newInstance(int roomId, String destUser) {
        ChatEmoticonFragment fragment = new ChatEmoticonFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ROOM_ID, roomId);
        args.putString(ARG_DEST_USER, destUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roomId = getArguments().getInt(ARG_ROOM_ID);
            destUser = getArguments().getString(ARG_DEST_USER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_emoticon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gvEmoticon = (GridView) getView().findViewById(R.id.gvEmoticon);
        ArrayList<Integer> emoticons = new ArrayList<>();
        // The int array is boxed into a list because the adapter takes an ArrayList<Integer>. Grid
        // position i therefore shows emoId[i].
        for (int id : ImageId.emoId) {
            emoticons.add(id);
        }
        gvEmoticon.setAdapter(new EmoticonAdapter(GameApplication.getAppContext(), R.layout.item_emoticon, emoticons));
        gvEmoticon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // emoId and mEmoticonsTexts() share their order, so the position picks the text.
                String text = ImageId.mEmoticonsTexts().get(position);
                // For example, newInstance(0, name) sends privately to name, while newInstance(12,
                // null) sends to room 12 and never reads destUser.
                if (roomId == 0) {
                    sendRequest(BusinessMessage.chatPrivate(text, destUser).toString());
                } else {
                    sendRequest(BusinessMessage.chatInGame(text, roomId).toString());
                }
            }
        });
    }
}
