/*
 * Shows a user profile decoded from JSON passed in the "data_profile" argument, split across three
 * tabs: an info scroll view, a horizontal recycler list, and a win/lose ranking area with a list.
 * onCreate stores the raw JSON; onViewCreated binds the views, decodes the JSON once into
 * profileResponse through getObject, fills the info and ranking text, then opens the first tab. A
 * tab click resets every tab button; progressTab then highlights one, and addScreen toggles which
 * panels are visible. The change-info and change-password buttons push dialog fragments over the
 * activity content, each with a back-stack entry.
 */
package vn.pellerio.bomgame.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.customview.CircleImageNetworkView;
import vn.pellerio.bomgame.response.profile.ProfileResponse;
import vn.pellerio.bomgame.ui.dialog.ChangeInfoDialog;
import vn.pellerio.bomgame.ui.dialog.ChangePassDialog;
import vn.pellerio.bomgame.util.Utility;

public class ProfileFragment extends AbsFragment implements View.OnClickListener {
    private static final String ARG_DATA = "data_profile";

    private LinearLayoutManager mLayoutManager;
    public static final int TAB_1 = 1;
    public static final int TAB_2 = 2;
    public static final int TAB_3 = 3;
    private CircleImageNetworkView ivAvatar;
    private TextView tvUserName, tvMoney, tvLevel, tvPhone, tvSex, tvBirthday, tvWin, tvLose;
    private TextView btnTab1, btnTab2, btnTab3, btnChangeInfo, btnChangePass;
    private LinearLayout llRanking;
    private ListView lvRanking;
    private ScrollView svInfo;
    /**
     * Raw profile JSON from the arguments; stays null when no arguments were set.
     */
    private String data;
    private RecyclerView mRecyclerView;
    /**
     * Decoded once in onViewCreated and read by updateInfo and updateRanking.
     */
    private ProfileResponse profileResponse;


    public ProfileFragment() {
    }

    /**
     * Creates a new instance of this fragment holding the profile data as JSON.
     *
     * @param data profile JSON.
     * @return A new instance of ProfileFragment.
     */
    public static ProfileFragment newInstance(String data) {
        ProfileFragment fragment = new ProfileFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle state) {
        super.onViewCreated(v, state);
        ivAvatar = (CircleImageNetworkView) getView().findViewById(R.id.ivProfileAvatar);
        tvUserName = (TextView) getView().findViewById(R.id.tvUserName);
        tvMoney = (TextView) getView().findViewById(R.id.tvMoney);
        tvLevel = (TextView) getView().findViewById(R.id.tvLevel);
        tvPhone = (TextView) getView().findViewById(R.id.tvPhone);
        tvSex = (TextView) getView().findViewById(R.id.tvSex);
        tvBirthday = (TextView) getView().findViewById(R.id.tvBirthday);
        btnChangeInfo = (TextView) getView().findViewById(R.id.btnChangeInfo);
        btnChangePass = (TextView) getView().findViewById(R.id.btnChangePass);
        btnChangeInfo.setOnClickListener(this);
        btnChangePass.setOnClickListener(this);
        tvWin = (TextView) getView().findViewById(R.id.tvWin);
        tvLose = (TextView) getView().findViewById(R.id.tvLose);
        llRanking = (LinearLayout) getView().findViewById(R.id.llRanking);
        btnTab1 = (TextView) getView().findViewById(R.id.btnTab1);
        btnTab2 = (TextView) getView().findViewById(R.id.btnTab2);
        btnTab3 = (TextView) getView().findViewById(R.id.btnTab3);
        btnTab1.setOnClickListener(this);
        btnTab2.setOnClickListener(this);
        btnTab3.setOnClickListener(this);
        // With tab 2's button hidden, its click case cannot fire, so the recycler panel only
        // appears through a direct progressTab(TAB_2) call.
        btnTab2.setVisibility(View.GONE);
        lvRanking = (ListView) getView().findViewById(R.id.lvRanking);
        svInfo = (ScrollView) getView().findViewById(R.id.svInfo);

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.rcTaisan);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(GameApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager.generateLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        mLayoutManager.offsetChildrenHorizontal(R.dimen.large_margin);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // getObject returns null for null data, and updateInfo and updateRanking then dereference
        // profileResponse. This fragment therefore needs a non-null argument that parses;
        // malformed JSON throws IllegalArgumentException.
        profileResponse = getObject(data, ProfileResponse.class);
        updateInfo();
        updateRanking();

        // Unlike the click path, resetButton is not called first, so the other buttons keep their
        // layout state and only tab 1 is marked.
        progressTab(TAB_1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTab1:
                // Reset must come first, because progressTab only marks the new button and never
                // clears the old one.
                resetButton();
                progressTab(TAB_1);
                break;
            case R.id.btnTab2:
                resetButton();
                progressTab(TAB_2);
                break;

            case R.id.btnTab3:
                resetButton();
                progressTab(TAB_3);
                break;
            case R.id.btnChangePass:
                Fragment fragmentPass = ChangePassDialog.newInstance();
                // add rather than replace keeps the profile view underneath the dialog. The
                // back-stack entry lets Back remove the dialog, and the tags "Chan_pass" and
                // "Chan_info" identify them in the activity's fragment manager.
                getActivity().getSupportFragmentManager().beginTransaction().
                        add(android.R.id.content, fragmentPass, "Chan_pass").addToBackStack(null).commit();
                break;
            case R.id.btnChangeInfo:
                Fragment fragment = ChangeInfoDialog.newInstance();
                getActivity().getSupportFragmentManager().beginTransaction().
                        add(android.R.id.content, fragment, "Chan_info").addToBackStack(null).commit();
                break;
            default:
                break;
        }
    }

    /**
     * Each tab shows one panel set: TAB_1 the info scroll view, TAB_2 the recycler, TAB_3 both the
     * ranking layout and its list. Any other value changes no visibility.
     */
    protected void addScreen(int type) {
        switch (type) {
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
     * addScreen runs for every index, but an unknown index matches no case here or there, so
     * nothing changes. No current tab is stored, unlike in AbsActionFragment.
     */
    public void progressTab(int indexButton) {
        switch (indexButton) {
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
        addScreen(indexButton);
    }

    private void resetButton() {
        btnTab1.setSelected(false);
        btnTab2.setSelected(false);
        btnTab3.setSelected(false);
        btnTab1.setTextColor(Color.YELLOW);
        btnTab2.setTextColor(Color.YELLOW);
        btnTab3.setTextColor(Color.YELLOW);
    }

    private void updateInfo() {
        tvUserName.setText(profileResponse.getUsername());
        tvMoney.setText(Utility.convertMoney(profileResponse.getMoney()));
        tvLevel.setText(String.valueOf(profileResponse.getLevel()));
        ivAvatar.loadImage(GameApplication.getAppContext(), profileResponse.getAvatar());
        // Sex "0" shows Nữ and any other value shows Nam. getSex() must be non-null, since equals
        // is called on it.
        tvSex.setText(profileResponse.getSex().equals("0") ? "Nữ" : "Nam");
        // A null phone or birthday is shown as N/A instead of empty text.
        tvPhone.setText(profileResponse.getMobile() != null ? profileResponse.getMobile() : "N/A");
        tvBirthday.setText(profileResponse.getBirth() == null ? "N/A" : profileResponse.getBirth());
    }

    private void updateRanking() {
        // Each count sits on a second line under its label; for example, 12 wins renders as Thắng
        // with 12 on the line below.
        tvWin.setText(String.format("Thắng\n%d", profileResponse.getWinMatches()));
        tvLose.setText(String.format("Thua\n%d", profileResponse.getLoseMatches()));
    }
}
