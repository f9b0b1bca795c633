/*
 * Runs a private one-to-one chat with a list of conversation partners. destUser is the partner
 * currently open: outgoing chatPrivate messages go to destUser, and only messages from destUser or
 * the current user enter the visible history. onChatListener files every message into mapChat per
 * partner and adds new senders to the user list. Tapping a user swaps the history to that
 * partner's messages and changes destUser. In onViewCreated, the starting history is replayed
 * through onChatListener once the adapters exist.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.core.androidlibraly.customviews.EditText;
import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.HashMap;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.ChatItem;
import vn.pellerio.bomgame.service.IVipService;
import vn.pellerio.bomgame.service.ServiceUtil;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.adapter.ChatHistoryAdapter;
import vn.pellerio.bomgame.ui.adapter.ChatTypeAdapter;
import vn.pellerio.bomgame.ui.adapter.UserChatAdapter;
import vn.pellerio.bomgame.util.Utility;

public class ChatPrivateDialog extends AbsDialogFragment implements View.OnClickListener {

    private static final String ARG_DATA = "list_data";
    private static final String DEST_USER = "destUser";

    private ListView lvChatHistory;
    private ListView lvUser;
    private ViewPager vpChat;
    private FrameLayout containerChat;

    private EditText edChatContent;
    private TextView btnSend;
    private ImageView btnChatEmoticon;
    private ChatTypeAdapter typeAdapter;
    private ChatHistoryAdapter historyAdapter;
    private UserChatAdapter userChatAdapter;
    private LinearLayout linearLayout7;

    /**
     * Starting messages from the arguments, fed through onChatListener at the end of onViewCreated
     * instead of being handed straight to the adapter.
     */
    private ArrayList<ChatItem> listHistory;
    private InputMethodManager imm;
    /**
     * Partner name to messages with that partner. Messages from other users are keyed by their
     * sender. The current user's own messages are keyed by whatever destUser is when they arrive.
     */
    private HashMap<String, ArrayList<ChatItem>> mapChat = new HashMap<>();
    private ArrayList<String> listUser = new ArrayList<>();

    /**
     * The partner currently open. It changes when a user is tapped in lvUser and decides both
     * where sends go and which incoming messages reach the visible list.
     */
    private String destUser;

    public ChatPrivateDialog() {
    }

    public static ChatPrivateDialog newInstance(String destUser, ArrayList<ChatItem> mapHistory) {
        ChatPrivateDialog fragment = new ChatPrivateDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_DATA, mapHistory);
        args.putString(DEST_USER, destUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listHistory = getArguments().getParcelableArrayList(ARG_DATA);
            destUser = getArguments().getString(DEST_USER);

        } else {
            listHistory = new ArrayList<>();
        }
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_private_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        linearLayout7 = (LinearLayout) getView().findViewById(R.id.linearLayout7);
        containerChat = (FrameLayout) getView().findViewById(R.id.containerChat);
        lvChatHistory = (ListView) getView().findViewById(R.id.lvChatHistory);
        lvUser = (ListView) getView().findViewById(R.id.lvChatUser);
        vpChat = (ViewPager) getView().findViewById(R.id.vpChat);
        btnChatEmoticon = (ImageView) getView().findViewById(R.id.btnChatEmoticon);
        edChatContent = (EditText) getView().findViewById(R.id.edChatContent);
        btnSend = (TextView) getView().findViewById(R.id.btnChatSend);

        // With no starting history, destUser is seeded into the user list so the partner appears
        // before any message exists. With history, the replay adds senders instead.
        if (listHistory.size() <= 0) {
            listUser.add(destUser);
        }

        // Unlike the in-game panel, the pager adapter gets room id 0 and the partner's name.
        typeAdapter = new ChatTypeAdapter(getFragmentManager(), 0, destUser);
        vpChat.setAdapter(typeAdapter);
        // Starts empty. The replay loop below and later onChatListener calls fill it with messages
        // that pass the destUser filter.
        historyAdapter = new ChatHistoryAdapter(GameApplication.getAppContext(), R.layout.item_chat_history, new ArrayList<ChatItem>());
        lvChatHistory.setAdapter(historyAdapter);
        userChatAdapter = new UserChatAdapter(GameApplication.getAppContext(), R.layout.item_user_chat, listUser);
        lvUser.setAdapter(userChatAdapter);

        btnSend.setOnClickListener(this);
        btnChatEmoticon.setOnClickListener(this);

        getView().findViewById(R.id.btnClose).setOnClickListener(this);

        // The emoticon area stays hidden until the emoticon button shows it.
        containerChat.setVisibility(View.GONE);
        edChatContent.requestFocus();

        imm.showSoftInput(edChatContent, 0);
        edChatContent.setOnClickListener(this);
        vpChat.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        btnChatEmoticon.setImageResource(R.drawable.icon_emotion_select);
                        break;
                    case 1:
                        btnChatEmoticon.setImageResource(R.drawable.icon_emotion);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Shows the tapped user's filed messages from mapChat and makes that user destUser, so
        // later sends and incoming filtering follow the new partner. A user with no entry in
        // mapChat gives null to updateData.
        lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String userName = listUser.get(position);
                historyAdapter.updateData(mapChat.get(userName));
                setDestUser(userName);
            }
        });

        // Must come after the adapters are created, because onChatListener writes into
        // historyAdapter and userChatAdapter.
        for (ChatItem chatItem : listHistory) {
            onChatListener(chatItem.getUserName(), chatItem.getData());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Closing pops the back stack, unlike the in-game panel, which only hides itself.
            case R.id.btnClose:
                getFragmentManager().popBackStack();
                break;
            case R.id.btnChatEmoticon:
                imm.hideSoftInputFromWindow(edChatContent.getWindowToken(), 0);
                btnChatEmoticon.setImageResource(R.drawable.icon_emotion_select);
                containerChat.setVisibility(View.VISIBLE);
                typeAdapter = new ChatTypeAdapter(getFragmentManager(), 0, destUser);
                vpChat.setAdapter(typeAdapter);
                vpChat.setCurrentItem(0);
                break;
            case R.id.edChatContent:
                btnChatEmoticon.setImageResource(R.drawable.icon_emotion);
                imm.showSoftInput(edChatContent, 0);
                containerChat.setVisibility(View.GONE);
                break;
            // An empty box does nothing here. A sent message is not added to the history on this
            // path; history entries only come in through onChatListener.
            case R.id.btnChatSend:
                if (!TextUtils.isEmpty(edChatContent.getText().toString())) {
                    sendRequest(BusinessMessage.chatPrivate(edChatContent.getText().toString(), destUser).toString());
                    edChatContent.setText("");
                }
                break;

        }
    }


    /**
     * Same delivery as the in-game panel: the payload goes under the extra "response" to
     * IVipService with the send action.
     */
    @Override
    protected void sendRequest(String data) {

        Intent i = new Intent(GameApplication.getAppContext(), IVipService.class);
        i.setAction("vn.tdc.ivip.ACTION_SEND_REQUEST");
        Bundle b = new Bundle();
        b.putString("response", data);
        i.putExtras(b);
        getActivity().startService(Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), i));
        Log.e("SERVICE", "SERVICE " + ServiceUtil.isRunning(GameApplication.getAppContext(), IVipService.class));
    }

    /**
     * Works in two steps: first decide whether the message shows in the open conversation, then
     * file it in mapChat. Both steps compare against GameSession's current user name. For example,
     * with current user "a" and destUser "b": a message from "c" is not shown, mapChat gets key
     * "c", and "c" joins the user list. A message from "a" is shown and appended under "b".
     */
    public void onChatListener(String userName, String msg) {
        Log.e("onChatListener", "onChatListener " + userName);
        ChatItem chatItem = new ChatItem(userName, msg);
        if (userName.equals(destUser) || userName.equals(GameSession.getInstance().getCurrentUser().getName())) {
            historyAdapter.add(chatItem);
            Log.e("onChatListener", "onChatListener 1" + userName);
        }

        // Own messages are filed under the current conversation partner, others under their sender
        if (userName.equals(GameSession.getInstance().getCurrentUser().getName())) {
            // The stored list is changed in place, so the put that follows stores the same list
            // object again.
            if (mapChat.keySet().contains(getDestUser())) {

                ArrayList<ChatItem> list = mapChat.get(getDestUser());
                list.add(chatItem);
                mapChat.put(getDestUser(), list);
                Log.e("onChatListener", "onChatListener 2" + list.size() + "  " + historyAdapter.getCount());
            } else {
                ArrayList<ChatItem> list = new ArrayList<>();
                list.add(chatItem);
                mapChat.put(getDestUser(), list);
                Log.e("onChatListener", "onChatListener 3" + userName);
            }
        } else {
            if (mapChat.keySet().contains(chatItem.getUserName())) {
                ArrayList<ChatItem> list = mapChat.get(chatItem.getUserName());
                list.add(chatItem);
                mapChat.put(chatItem.getUserName(), list);
                Log.e("onChatListener", "onChatListener 4" + userName);
            } else {
                // A new key from another sender is the only place a name is added to the user
                // adapter, so each sender is listed once. A partner reached only through the
                // current user's own messages gets a mapChat entry but no new list row.
                ArrayList<ChatItem> list = new ArrayList<>();
                list.add(chatItem);
                mapChat.put(chatItem.getUserName(), list);
                userChatAdapter.add(chatItem.getUserName());
                Log.e("onChatListener", "onChatListener 5" + userName);
            }
        }


    }

    public String getDestUser() {
        return destUser;
    }

    public void setDestUser(String destUser) {
        this.destUser = destUser;
    }


}
