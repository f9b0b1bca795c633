/*
 * Shows a ranking list built from a JSON response. The response string arrives as a fragment
 * argument and is parsed with getObject into a TopUserResponse. Its list is copied, sorted by
 * ascending rank and handed to a TopUserAdapter. Tapping a row sends a profile request for that
 * user. updateData repeats the parse and sort for a newer response and pushes the result into the
 * existing adapter, so it must be called only after onViewCreated has created that adapter.
 */
package vn.pellerio.bomgame.ui.fragment.top;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.response.top.TopUserResponse;
import vn.pellerio.bomgame.response.top.UserTop;
import vn.pellerio.bomgame.ui.adapter.TopUserAdapter;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;
import vn.pellerio.bomgame.user.User;

public class TopFragment extends AbsFragment {

    private ListView lvTopUser;
    private static final String ARG_RESPONSE = "response";
    private TopUserAdapter adapter;
    /**
     * The sorted list behind the adapter. The click handler indexes into this field, and
     * updateData replaces it, so rows always map to the latest data.
     */
    private ArrayList<UserTop> userTops;

    /**
     * Raw JSON taken from the arguments in onCreate; onViewCreated parses it.
     */
    private String response;

    public TopFragment() {
        // Required empty public constructor
    }

    public static TopFragment newInstance(String response) {
        TopFragment fragment = new TopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESPONSE, response);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            response = getArguments().getString(ARG_RESPONSE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvTopUser = (ListView) getView().findViewById(R.id.lvTop);
        TopUserResponse topUserResponse = getObject(response, TopUserResponse.class);
        // Copying into a new ArrayList lets the sort reorder rows without reordering the parsed
        // response's own list.
        userTops = new ArrayList<>(topUserResponse.getList());
        Collections.sort(userTops, new Comparator<UserTop>() {
            @Override
            public int compare(UserTop lhs, UserTop rhs) {
                // Orders by rank ascending; for example, ranks 3, 1, 2 become 1, 2, 3, so rank 1
                // is listed first.
                return Long.valueOf(lhs.getRank()).compareTo(Long.valueOf(rhs.getRank()));
            }
        });
        // The application context is passed to the adapter instead of the fragment's context.
        adapter = new TopUserAdapter(GameApplication.getAppContext(), R.layout.item_top_user,
                userTops);
        lvTopUser.setAdapter(adapter);
        lvTopUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes userTops, the same sorted list given to the adapter, so the
                // request goes out for the user shown in that row.
                sendRequest(User.getProfile(userTops.get(position).getId()).toString());
            }
        });
    }

    /**
     * Uses the same parse and sort as onViewCreated. adapter is assigned only there, so calling
     * this earlier would dereference a null adapter.
     */
    public void updateData(JSONObject object) {
        TopUserResponse topUserResponse = getObject(object.toString(), TopUserResponse.class);
        userTops = new ArrayList<>(topUserResponse.getList());
        Collections.sort(userTops, new Comparator<UserTop>() {
            @Override
            public int compare(UserTop lhs, UserTop rhs) {
                return Long.valueOf(lhs.getRank()).compareTo(Long.valueOf(rhs.getRank()));
            }
        });
        adapter.updateData(userTops);
    }
}
