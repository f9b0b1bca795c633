/*
 * Chat page that lists the fixed phrases in PHRASES and sends the tapped one to the table's room.
 * roomId comes in through newInstance, is kept in the fragment arguments and is copied to a field
 * in onCreate. onViewCreated then builds the list and its click handler.
 */
package vn.pellerio.bomgame.ui.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Arrays;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.ui.adapter.ChatTextAdapter;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

/**
 * Ready-made phrases page of the in-table chat pager; a tapped phrase is sent to the table's room.
 */
public class ChatTextFragment extends AbsFragment {
    private static final String ARG_ROOM_ID = "roomId";

    /**
     * The list shows this array in order, so a row position is an index into it.
     */
    private static final String[] PHRASES = {
            "Chào cả nhà!",
            "Nhanh lên nào!",
            "Chơi hay quá!",
            "Ăn may thôi mà.",
            "Đánh đi chứ!",
            "Chơi thêm ván nữa nhé!",
            "Mạng chậm quá, xin lỗi nhé.",
            "Tạm biệt!"};

    private int roomId;
    private ListView lvChatText;

    public ChatTextFragment() {
    }

    public static ChatTextFragment newInstance(int roomId) {
        ChatTextFragment fragment = new ChatTextFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ROOM_ID, roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments roomId stays 0.
            roomId = getArguments().getInt(ARG_ROOM_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_text, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvChatText = (ListView) getView().findViewById(R.id.lvChatText);
        // Copied into a new ArrayList because Arrays.asList returns a fixed-size view backed by
        // the static array. The copy is final so the click listener can read it.
        final ArrayList<String> phrases = new ArrayList<>(Arrays.asList(PHRASES));
        lvChatText.setAdapter(new ChatTextAdapter(GameApplication.getAppContext(), R.layout.item_chat_text, phrases));
        lvChatText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The phrase text itself is the message. Tapping row 1, for example, sends the
                // second phrase to roomId.
                sendRequest(BusinessMessage.chatInGame(phrases.get(position), roomId).toString());
            }
        });
    }
}
