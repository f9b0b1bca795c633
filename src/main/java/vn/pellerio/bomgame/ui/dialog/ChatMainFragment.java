/*
 * Shows the in-game chat panel for one room. onCreate reads the room id and the starting history
 * from the fragment arguments. onViewCreated wires up a history list, a ViewPager fed by
 * ChatTypeAdapter, and the text box with its buttons. Clicks switch between the soft keyboard and
 * the pager. Send passes typed text through sendRequest to IVipService as a chatInGame message,
 * and an empty send or the close button hides the fragment tagged "Chatingame". onChatListener
 * shows each incoming message briefly in a bubble.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.core.androidlibraly.customviews.EditText;
import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.ChatItem;
import vn.pellerio.bomgame.model.ImageId;
import vn.pellerio.bomgame.service.IVipService;
import vn.pellerio.bomgame.service.ServiceUtil;
import vn.pellerio.bomgame.ui.adapter.ChatHistoryAdapter;
import vn.pellerio.bomgame.ui.adapter.ChatTypeAdapter;
import vn.pellerio.bomgame.util.Utility;

public class ChatMainFragment extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Argument keys: newInstance writes under these keys and onCreate reads them back, so the two
     * must stay in step.
     */
    private static final String ARG_DATA = "list_data";
    private static final String AGR_ROOM_ID = "roomId";

    /**
     * Stays 0 when the fragment has no arguments. It goes into every ChatTypeAdapter and every
     * chatInGame message.
     */
    private int roomId;

    private ListView lvChatHistory;
    private ViewPager vpChat;
    private EditText edChatContent;
    private TextView btnSend;
    private ImageView btnChatEmoticon;
    private ImageView btnChatText;
    private TextView tvHisoryChat;
    private ChatTypeAdapter typeAdapter;
    private ChatHistoryAdapter historyAdapter;
    private ArrayList<ChatItem> listHistory;
    private InputMethodManager imm;

    public ChatMainFragment() {
    }

    /**
     * Both values travel in the arguments Bundle rather than in fields, so Android restores them
     * when it recreates the fragment.
     */
    public static ChatMainFragment newInstance(int roomId, ArrayList<ChatItem> mapHistory) {
        ChatMainFragment fragment = new ChatMainFragment();
        Bundle args = new Bundle();
        args.putInt(AGR_ROOM_ID, roomId);
        args.putParcelableArrayList(ARG_DATA, mapHistory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            roomId = getArguments().getInt(AGR_ROOM_ID);
            listHistory = getArguments().getParcelableArrayList(ARG_DATA);
        } else {
            listHistory = new ArrayList<>();
        }
        // Fetched once here and used later by onViewCreated and onClick, so it needs the activity
        // that is already attached during onCreate.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lvChatHistory = (ListView) getView().findViewById(R.id.lvChatHistory);
        vpChat = (ViewPager) getView().findViewById(R.id.vpChat);
        btnChatEmoticon = (ImageView) getView().findViewById(R.id.btnChatEmoticon);
        btnChatText = (ImageView) getView().findViewById(R.id.btnChatText);
        edChatContent = (EditText) getView().findViewById(R.id.edChatContent);
        btnSend = (TextView) getView().findViewById(R.id.btnChatSend);
        tvHisoryChat = (TextView) getView().findViewById(R.id.tvHisoryChat);
        // The pager adapter gets the room id and an empty string. The private chat dialog builds
        // the same adapter with 0 and a user name instead.
        typeAdapter = new ChatTypeAdapter(getFragmentManager(), roomId, "");
        vpChat.setAdapter(typeAdapter);
        // The history adapter is built on the list that came in through the arguments.
        historyAdapter = new ChatHistoryAdapter(getActivity(), R.layout.item_chat_history, listHistory);
        lvChatHistory.setAdapter(historyAdapter);

        btnSend.setOnClickListener(this);
        btnChatEmoticon.setOnClickListener(this);
        btnChatText.setOnClickListener(this);
        getView().findViewById(R.id.btnClose).setOnClickListener(this);

        // Focusing the text box before showSoftInput lets the panel open with the keyboard ready
        // to type into it.
        edChatContent.requestFocus();

        imm.showSoftInput(edChatContent, 0);
        edChatContent.setOnClickListener(this);
        // Keeps the emoticon icon in step with swipes: page 0 shows the selected icon and page 1
        // the plain one. Any other position leaves the icon as it is.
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
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnClose:
                // Closing hides the fragment found under the tag "Chatingame" rather than removing
                // it. Hiding keeps the fragment added and keeps its state. The commit runs even
                // when nothing matched, in which case the transaction is empty.
                Fragment newFragment = getActivity().getSupportFragmentManager().findFragmentByTag("Chatingame");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                if (newFragment != null && newFragment.isAdded()) {
                    transaction.hide(newFragment);
                }
                transaction.commit();
                break;
            // Swaps the keyboard for the pager. It builds a fresh adapter each time and opens page
            // 0, which the page listener also marks with the selected icon.
            case R.id.btnChatEmoticon:
                imm.hideSoftInputFromWindow(edChatContent.getWindowToken(), 0);
                btnChatEmoticon.setImageResource(R.drawable.icon_emotion_select);
                vpChat.setVisibility(View.VISIBLE);
                typeAdapter = new ChatTypeAdapter(getFragmentManager(), roomId, "");
                vpChat.setAdapter(typeAdapter);
                vpChat.setCurrentItem(0);
                break;
            // Same as the emoticon button, but it opens page 1 and resets the icon to the plain
            // one.
            case R.id.btnChatText:
                btnChatEmoticon.setImageResource(R.drawable.icon_emotion);
                imm.hideSoftInputFromWindow(edChatContent.getWindowToken(), 0);
                vpChat.setVisibility(View.VISIBLE);
                typeAdapter = new ChatTypeAdapter(getFragmentManager(), roomId, "");
                vpChat.setAdapter(typeAdapter);
                vpChat.setCurrentItem(1);
                break;
            // Tapping the text box reverses the button actions: the keyboard comes back and the
            // pager is removed from the layout with GONE.
            case R.id.edChatContent:
                btnChatEmoticon.setImageResource(R.drawable.icon_emotion);
                imm.showSoftInput(edChatContent, 0);
                vpChat.setVisibility(View.GONE);
                break;
            case R.id.btnChatSend:
                imm.hideSoftInputFromWindow(edChatContent.getWindowToken(), 0);
                btnChatEmoticon.setImageResource(R.drawable.icon_emotion);
                // The typed text is wrapped by BusinessMessage.chatInGame together with the room
                // id, turned into a string and sent. The box is then cleared so the next send
                // starts empty.
                if (!TextUtils.isEmpty(edChatContent.getText().toString())) {
                    sendRequest(BusinessMessage.chatInGame(edChatContent.getText().toString(), roomId).toString());
                    edChatContent.setText("");
                } else {
                    // Sending with an empty text box closes the chat
                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("Chatingame");
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    if (fragment != null && fragment.isAdded()) {
                        ft.hide(fragment);
                    }
                    ft.commit();
                }
                break;

        }
    }


    /**
     * Packs the serialized message under the extra "response" in an intent with the send action
     * for IVipService. The intent goes through Utility.createExplicitFromImplicitIntent before
     * startService, and the log line records ServiceUtil.isRunning at that moment.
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
     * Shows only the latest message in the tvHisoryChat bubble and hides it again 600 ms later. If
     * the text matches an entry of ImageId.mEmoticonsTexts(), the text is cleared and the emoticon
     * at the same index is used as the background. For example, a match at index 3 shows
     * ImageId.emoId[3]. It touches views, and new Handler() binds to the calling thread's Looper,
     * so it must be called on the main thread.
     */
    public void onChatListener(String userName, String msg) {
        Log.e("onChatListener", "onChatListener " + userName);
        ChatItem chatItem = new ChatItem(userName, msg);
        tvHisoryChat.setVisibility(View.VISIBLE);
        if (ImageId.mEmoticonsTexts().contains(msg)) {
            tvHisoryChat.setText("");
            tvHisoryChat.setBackgroundResource(ImageId.emoId[ImageId.mEmoticonsTexts().indexOf(msg)]);
        } else {
            tvHisoryChat.setBackgroundResource(R.drawable.talkbg);
            tvHisoryChat.setText(msg);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvHisoryChat.setVisibility(View.GONE);
            }
        }, 600);
    }
}
