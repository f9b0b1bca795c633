/*
 * Lets the player search for other players by name. The search button sends a find-friend request
 * through sendRequest. The reply later reaches updateData as a JSON string, and updateData fills
 * the list. Tapping a result sends a profile request for that player's id. The plays field is the
 * list that both the adapter and the click handler index, so updateData must replace it and hand
 * that same list to the adapter to keep positions matching.
 */
package vn.pellerio.bomgame.ui.fragment.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.core.androidlibraly.customviews.EditText;
import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.response.inviteplay.InvitePlay;
import vn.pellerio.bomgame.response.inviteplay.InvitePlayResponse;
import vn.pellerio.bomgame.ui.adapter.FindFriendAdapter;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;
import vn.pellerio.bomgame.user.User;

public class FriendFindFragment extends AbsFragment implements View.OnClickListener {

    private ListView lvFriend;
    private EditText edSearch;
    private TextView tvHint;

    private InputMethodManager imm;
    /**
     * Starts empty so the adapter built in onViewCreated has a list before any search result
     * arrives.
     */
    private ArrayList<InvitePlay> plays = new ArrayList<>();
    private FindFriendAdapter adapter;

    public FriendFindFragment() {
        // Required empty public constructor
    }

    public static FriendFindFragment newInstance() {
        FriendFindFragment fragment = new FriendFindFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Kept for onClick, which hides the keyboard before each search.
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_friend_find, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvFriend = (ListView) getView().findViewById(R.id.lvFindFriend);
        edSearch = (EditText) getView().findViewById(R.id.edSearch);
        tvHint = (TextView) getView().findViewById(R.id.tvHint);
        getView().findViewById(R.id.btnSearch).setOnClickListener(this);

        adapter = new FindFriendAdapter(GameApplication.getAppContext(), R.layout.item_find_friend, plays, this);
        lvFriend.setAdapter(adapter);

        lvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes plays, which is the same list last given to the adapter, so
                // the tapped row and the requested id agree.
                sendRequest(User.getProfile(plays.get(position).getId()).toString());
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSearch:
                // Hiding the keyboard and clearing the old no-result hint happen even when the
                // typed name turns out to be empty.
                imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
                tvHint.setText("");
                String userName = edSearch.getText().toString();
                // An empty name shows an error on the field and sends nothing; any non-empty text,
                // including spaces only, is sent as typed.
                if (TextUtils.isEmpty(userName)) {
                    edSearch.setError("Bạn hãy nhập tên cần tìm.");
                    break;
                }
                sendRequest(BusinessMessage.findFriend(userName).toString());
                break;
        }
    }

    public void updateData(String data) {
        InvitePlayResponse response = getObject(data, InvitePlayResponse.class);
        // The reply's list is copied into a new list, so earlier results are dropped rather than
        // merged.
        plays = new ArrayList<>(response.getList());
        adapter.updateData(plays);
        // An empty reply sets the hint text; a non-empty one leaves the hint as onClick cleared
        // it.
        if (plays.size() == 0) {
            tvHint.setText("Không tìm thấy bạn phù hợp.");
        }

    }
}
