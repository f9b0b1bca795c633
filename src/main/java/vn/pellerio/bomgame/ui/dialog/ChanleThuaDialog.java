/*
 * Lets the player choose a bet against a dealer's money with a seek bar and step buttons, then
 * sends it as a request through sendRequest. newInstance packs the dealer money, a type, a uid and
 * a match id into the arguments, and onCreate reads them back. onViewCreated caps the seek bar at
 * the smaller of the player's cash and the dealer money. mMoney is the shared amount: the seek bar
 * listener writes it on every progress change, the plus and minus buttons step it by DEFAULT_MONEY
 * and clamp it, and the call button sends it.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.Utility;

public class ChanleThuaDialog extends AbsDialogFragment implements View.OnClickListener {

    public static ChanleThuaDialog newInstance(long dealerMoney, int type, long uid, long matchId) {
        ChanleThuaDialog fragment = new ChanleThuaDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_DATA, dealerMoney);
        args.putInt(ARG_DATA_TYPE, type);
        args.putLong(ARG_UID, uid);
        args.putLong(ARG_MATCH_ID, matchId);
        fragment.setArguments(args);
        return fragment;
    }

    private final static String ARG_DATA = "chanlethua_money";
    private final static String ARG_DATA_TYPE = "chanlethua_type";
    private final static String ARG_UID = "uid_s";
    private final static String ARG_MATCH_ID = "matchid_s";

    /**
     * Step used by the plus and minus buttons.
     */
    private final static int DEFAULT_MONEY = 1000;

    private TextView btnCall, tvMoney, btnCallAll, tvTitle, tvCLMoney;
    private SeekBar sbMoney;

    private long dealerMoney;

    private int type;

    private int gameType;
    private long uid, matchId;
    /**
     * Current bet, starting at 0 to match the text first set on tvMoney.
     */
    private long mMoney = 0;

    private Animation animation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dealerMoney = getArguments().getLong(ARG_DATA);
            type = getArguments().getInt(ARG_DATA_TYPE);
            uid = getArguments().getLong(ARG_UID);
            matchId = getArguments().getLong(ARG_MATCH_ID);
        }
        // Loaded once here and played on every clicked view in onClick.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_click);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This runs before the layout is inflated and returned, so the title feature is requested
        // before the dialog's content is set. Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_chanle_thua_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMoney = (TextView) getView().findViewById(R.id.tvLiengCallMoney);
        btnCall = (TextView) getView().findViewById(R.id.btnDialogCall);
        btnCallAll = (TextView) getView().findViewById(R.id.btnDialogCallAll);
        tvTitle = (TextView) getView().findViewById(R.id.tvCLTitle);
        tvCLMoney = (TextView) getView().findViewById(R.id.tvCLMoney);
        sbMoney = (SeekBar) getView().findViewById(R.id.sbMoney);

        getView().findViewById(R.id.btnDialogCall).setOnClickListener(this);
        getView().findViewById(R.id.btnDialogCallAll).setOnClickListener(this);
        getView().findViewById(R.id.btnLiengCallClose).setOnClickListener(this);
        getView().findViewById(R.id.btnCallTru).setOnClickListener(this);
        getView().findViewById(R.id.btnCallPlus).setOnClickListener(this);
        // Shows the dealer money in the format produced by Utility.convertMoney.
        tvCLMoney.setText(String.format("%s Chip", Utility.convertMoney(dealerMoney)));
        tvMoney.setText("0");

        // The bet cannot exceed either the player's cash or the dealer's money.
        long money = GameSession.getInstance().getCurrentUser().getCash();
        if (money > dealerMoney) {
            money = dealerMoney;
        }
        // Example: cash 5000 and dealer money 3000 give a maximum of 3000.
        sbMoney.setMax((int) money);
        sbMoney.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires when the buttons call setProgress, so mMoney and the label follow
                // both the slider and the buttons.
                mMoney = progress;
                tvMoney.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Types 1 and 2 each set a title; any other value keeps the title from the layout.
        switch (type) {
            case 1:
                tvTitle.setText("Lẻ Thừa");
                break;
            case 2:
                tvTitle.setText("Chẵn Thừa");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(animation);
        switch (v.getId()) {
            case R.id.btnCallTru:
                // Example: mMoney 500 minus 1000 gives -500, which is clamped to 0.
                if (mMoney > 0) {
                    mMoney = mMoney - DEFAULT_MONEY;
                    if (mMoney <= 0) {
                        mMoney = 0;
                    }
                    sbMoney.setProgress((int) mMoney);
                }
                break;
            case R.id.btnCallPlus:
                // Example with a maximum of 3000: mMoney 2500 plus 1000 gives 3500, which is
                // clamped to 3000.
                if (mMoney < sbMoney.getMax()) {
                    mMoney = mMoney + DEFAULT_MONEY;
                    if (mMoney >= sbMoney.getMax()) {
                        mMoney = sbMoney.getMax();
                    }
                    sbMoney.setProgress((int) mMoney);
                }
                break;
            case R.id.btnDialogCall:
                // Sends the current mMoney, which is 0 if nothing was chosen, together with the
                // uid, match id and type taken from the arguments.
                sendRequest(BusinessMessage.xdChanleThua(uid, matchId, 2, type, mMoney).toString());
                dismiss();
                break;
            // Both of these cases close the dialog without sending a request.
            case R.id.btnDialogCallAll:
            case R.id.btnLiengCallClose:
                dismiss();
                break;
        }
    }
}
