/*
 * Shows the received message history in a list and opens a private chat when an entry is tapped.
 * The history arrives through the arguments set by newInstance. onCreate reads it once, and the
 * adapter and the click handler share that one list, so a tapped position matches the shown row.
 */
package vn.pellerio.bomgame.ui.fragment.friend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.ChatItem;
import vn.pellerio.bomgame.response.historymsg.HistoryMsg;
import vn.pellerio.bomgame.ui.adapter.HistoryMsgAdapter;
import vn.pellerio.bomgame.ui.dialog.ChatPrivateDialog;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

public class FriendMsgFragment extends AbsFragment {


    /**
     * The same key FriendMainFragment uses for its own history argument, so the list passes
     * straight through from parent to child.
     */
    private static final String ARG_DATA = "history_data";
    private ListView lvHistory;
    private ArrayList<HistoryMsg> historyMsgs;
    private HistoryMsgAdapter adapter;

    public FriendMsgFragment() {
        // Required empty public constructor
    }

    public static FriendMsgFragment newInstance(ArrayList<HistoryMsg> msgs) {
        FriendMsgFragment fragment = new FriendMsgFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_DATA, msgs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            historyMsgs = getArguments().getParcelableArrayList(ARG_DATA);
        }
        // A missing or null list becomes empty, so the adapter and the click loop get a list
        // rather than null.
        if (historyMsgs == null)
            historyMsgs = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_friend_msg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvHistory = (ListView) getView().findViewById(R.id.lvMSG);
        adapter = new HistoryMsgAdapter(GameApplication.getAppContext(), R.layout.item_history_msg, historyMsgs);
        lvHistory.setAdapter(adapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry only supplies the chat partner. The chat is seeded with that
                // sender's messages from the history.
                HistoryMsg historyMsg = historyMsgs.get(position);
                // For history A:"hi", B:"yo", A:"ok", tapping the first row seeds the chat with
                // A:"hi" then A:"ok", kept in history order.
                ArrayList<ChatItem> chatItems = new ArrayList<>();
                for (HistoryMsg msg : historyMsgs) {
                    if (historyMsg.getSender().equals(msg.getSender()))
                        chatItems.add(new ChatItem(msg.getSender(), msg.getMsg()));
                }
                Fragment newFragment = ChatPrivateDialog.newInstance(historyMsg.getSender(), chatItems);
                // The chat is added over the whole activity content and put on the back stack, so
                // Back removes it and returns to this list.
                getActivity().getSupportFragmentManager().beginTransaction().
                        addToBackStack(null).
                        add(android.R.id.content, newFragment, "friend_chat_private").
                        commit();
            }
        });

    }
}
