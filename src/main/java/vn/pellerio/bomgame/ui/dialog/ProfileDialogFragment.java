/*
 * Displays a player profile from a JSON string. updateData converts the string into a
 * ProfileResponse through the inherited getObject, fills the info panel and the win and loss
 * counts, and sets up the friend button. Three tab buttons switch between an info scroll view, a
 * horizontal recycler view and a ranking list. progressTab marks the chosen button and addScreen
 * shows its panel, while resetButton clears all three marks first. updateData is public, so it can
 * reload the views with new JSON after they exist.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.core.androidlibraly.customviews.TextView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import ivip.com.pa5.R;

import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.customview.CircleImageNetworkView;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.response.profile.ProfileResponse;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.Utility;

public class ProfileDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    /**
     * Tab indices shared by progressTab and addScreen; any other index changes neither the buttons
     * nor the panels.
     */
    public static final int TAB_1 = 1;
    public static final int TAB_2 = 2;
    public static final int TAB_3 = 3;
    private static final String ARG_DATA = "data_profile";
    private static ImageScaleType defaultScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;

    /**
     * Raw profile JSON, taken from the arguments and overwritten by each updateData call.
     */
    private String data;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TextView tvUserName, tvMoney, tvLevel, tvPhone, tvSex, tvBirthday;
    private TextView tvLose, tvWin;
    private TextView btnTab1, btnTab2, btnTab3;
    private TextView btnAddFriend;
    private LinearLayout llRanking;
    private CircleImageNetworkView ivAvatar;
    private ListView lvRanking;
    private ScrollView svInfo;
    /**
     * Last parsed profile. It stays null until updateData runs, and the add friend click checks
     * for that.
     */
    private ProfileResponse profileResponse;

    public static ProfileDialogFragment newInstance(String data) {
        ProfileDialogFragment fragment = new ProfileDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = getArguments().getString(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_profile_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView().findViewById(R.id.btnClose).setOnClickListener(this);
        getView().findViewById(R.id.btnAddFriend).setOnClickListener(this);
        ivAvatar = (CircleImageNetworkView) getView().findViewById(R.id.ivProfileAvatar);
        tvUserName = (TextView) getView().findViewById(R.id.tvUserName);
        tvMoney = (TextView) getView().findViewById(R.id.tvMoney);
        tvLevel = (TextView) getView().findViewById(R.id.tvLevel);
        tvPhone = (TextView) getView().findViewById(R.id.tvPhone);
        tvSex = (TextView) getView().findViewById(R.id.tvSex);
        tvBirthday = (TextView) getView().findViewById(R.id.tvBirthday);
        tvLose = (TextView) getView().findViewById(R.id.tvLose);
        tvWin = (TextView) getView().findViewById(R.id.tvWin);
        btnAddFriend = (TextView) getView().findViewById(R.id.btnAddFriend);

        llRanking = (LinearLayout) getView().findViewById(R.id.llRanking);
        btnTab1 = (TextView) getView().findViewById(R.id.btnTab1);
        btnTab2 = (TextView) getView().findViewById(R.id.btnTab2);
        btnTab3 = (TextView) getView().findViewById(R.id.btnTab3);
        btnTab1.setOnClickListener(this);
        btnTab2.setOnClickListener(this);
        btnTab3.setOnClickListener(this);
        // The second tab button is hidden, so users can only pick tabs 1 and 3, though calling
        // progressTab(2) still shows the recycler panel.
        btnTab2.setVisibility(View.GONE);
        lvRanking = (ListView) getView().findViewById(R.id.lvRanking);

        svInfo = (ScrollView) getView().findViewById(R.id.svInfo);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.rcTaisan);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(GameApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager.generateLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        mLayoutManager.offsetChildrenHorizontal(R.dimen.large_margin);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts on the info tab; no reset is needed because no button has been selected yet.
        progressTab(1);


        // Empty or null data leaves the layout defaults in place. Malformed JSON is printed and
        // also leaves them, with profileResponse still null.
        if (!TextUtils.isEmpty(data)) {
            try {
                updateData(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("profileFragment","profileFragment 2 "+data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:

                // Close hides the fragment in a new transaction instead of calling dismiss, so the
                // fragment stays added to the manager.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.hide(this);
                transaction.commit();

                break;
            case R.id.btnTab1:
                // resetButton must run before progressTab, otherwise the previously selected
                // button would stay selected and black.
                resetButton();
                progressTab(1);
                break;
            case R.id.btnTab2:
                resetButton();
                progressTab(2);
                break;
            case R.id.btnAddFriend:
                if (profileResponse != null) {
                    // A friend flag of 0 sends an add request and any other value sends a remove
                    // request. The button label is refreshed only by the next updateData.
                    if (profileResponse.getFriend() == 0) {
                        sendRequest(BusinessMessage.addFriend(profileResponse.getUid()).toString());

                    } else sendRequest(BusinessMessage.removeFriend(profileResponse.getUid()).toString());

                }
                break;
            case R.id.btnTab3:
                resetButton();
                progressTab(3);
                break;
        }
    }

    /**
     * Each tab makes exactly one content area visible, and the ranking header llRanking shows
     * together with the ranking list on tab 3.
     */
    protected void addScreen(int index) {
        switch (index) {
            case TAB_1:
                svInfo.setVisibility(View.VISIBLE);
                lvRanking.setVisibility(View.GONE);
                llRanking.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            case TAB_2:
                svInfo.setVisibility(View.GONE);
                lvRanking.setVisibility(View.GONE);
                llRanking.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            case TAB_3:
                svInfo.setVisibility(View.GONE);
                lvRanking.setVisibility(View.VISIBLE);
                llRanking.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Selects only the chosen button, so callers clear the others with resetButton first, as
     * onClick does.
     */
    public void progressTab(int index) {
        switch (index) {
            case TAB_1:
                btnTab1.setSelected(true);
                btnTab1.setTextColor(Color.BLACK);
                break;
            case TAB_2:
                btnTab2.setSelected(true);
                btnTab2.setTextColor(Color.BLACK);
                break;
            case TAB_3:
                btnTab3.setSelected(true);
                btnTab3.setTextColor(Color.BLACK);
                break;


        }
        addScreen(index);
    }

    /**
     * Yellow is the unselected color, against the black set by progressTab for the selected
     * button.
     */
    private void resetButton() {
        btnTab1.setSelected(false);
        btnTab2.setSelected(false);
        btnTab3.setSelected(false);

        btnTab1.setTextColor(Color.YELLOW);
        btnTab2.setTextColor(Color.YELLOW);
        btnTab3.setTextColor(Color.YELLOW);

    }

    public void updateData(JSONObject data) {
        this.data = data.toString();
        profileResponse = getObject(data.toString(), ProfileResponse.class);
        // The friend button is hidden when the profile uid equals the signed-in user's id from
        // GameSession, so players get no friend button on their own profile.
        if (profileResponse.getUid() == GameSession.getInstance().getCurrentUser().getId()) {
            btnAddFriend.setVisibility(View.GONE);
        } else btnAddFriend.setVisibility(View.VISIBLE);
        // The label uses the same flag test as the click handler, so the label and the request
        // sent match.
        btnAddFriend.setText(profileResponse.getFriend() == 0 ? "Kết Bạn" : "Hủy Bạn");
        updateInfo(profileResponse);
        updateRanking(profileResponse);
    }

    private void updateInfo(ProfileResponse profileResponse) {
        tvUserName.setText(profileResponse.getUsername());
        tvMoney.setText(Utility.convertMoney(profileResponse.getMoney()));
        tvLevel.setText(String.valueOf(profileResponse.getLevel()));
        ivAvatar.loadImage(GameApplication.getAppContext(), profileResponse.getAvatar());
        // A sex value of "0" picks the first label and any other value the second; getSex must not
        // return null, or equals throws.
        tvSex.setText(profileResponse.getSex().equals("0") ? "Nữ" : "Nam");
        // A null phone or birthday falls back to N/A.
        tvPhone.setText(profileResponse.getMobile() != null ? profileResponse.getMobile() : "N/A");
        tvBirthday.setText(profileResponse.getBirth() == null ? "N/A" : profileResponse.getBirth());
    }

    private void updateRanking(ProfileResponse profileResponse) {
        // %d needs integer win and loss counts; each label puts the word and the count on separate
        // lines.
        tvWin.setText(String.format("Thắng\n%d", profileResponse.getWinMatches()));
        tvLose.setText(String.format("Thua\n%d", profileResponse.getLoseMatches()));

    }

}
