/*
 * Presents a bet-amount picker. Arguments from newInstance set a minimum bet, a maximum bet, a
 * game type and a title type. A seek bar and the minus and plus buttons adjust the chosen amount,
 * and the two action buttons report that amount to the host activity through LiengCallListener
 * before dismissing. mMoney is the single value shared by the seek bar listener and the click
 * handler, and the listener rewrites it on every progress change, so the setProgress calls in
 * onClick keep the amount and the label in step. The step size for the minus and plus buttons is
 * the minimum bet.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.app.Activity;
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

import vn.pellerio.bomgame.ui.activity.LiengCallListener;

public class LiengCallDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    public static final String TYPE = "mac_type";
    public static final String GAME_TYPE = "game_type";
    public static final String MIN_BET = "min_bet";
    public static final String MAX_BET = "max_bet";
    private LiengCallListener clickListener;
    private TextView tvMoney, btnCall, btnCallAll;
    private TextView tvTitle;
    private SeekBar sbMoney;
    /**
     * Step used by the minus and plus buttons; the 1000 here is replaced by minBet in onCreate
     * whenever arguments are present.
     */
    private int DEFAULT_MONEY = 1000;
    private Animation animation;
    private long minBet, maxBet;
    private int gameType, type;
    /**
     * Currently chosen amount, starting at 0 to match the initial label; written by both the seek
     * bar listener and onClick.
     */
    private long mMoney = 0;


    /**
     * All four values go into the arguments bundle so onCreate can read them back, including when
     * the system recreates the fragment.
     */
    public static LiengCallDialogFragment newInstance(int gameType, long minBet, long maxBet, int type) {
        LiengCallDialogFragment fragment = new LiengCallDialogFragment();
        Bundle args = new Bundle();
        args.putLong(MIN_BET, minBet);
        args.putLong(MAX_BET, maxBet);
        args.putInt(GAME_TYPE, gameType);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement LiengCallListener;
        // both call buttons rely on this field.
        clickListener = (LiengCallListener) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            minBet = bundle.getLong(MIN_BET);
            maxBet = bundle.getLong(MAX_BET);
            gameType = bundle.getInt(GAME_TYPE);
            // The step is narrowed to int, so it equals minBet only while minBet fits in an int.
            DEFAULT_MONEY = (int) minBet;
            type = bundle.getInt(TYPE);
        }
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_click);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Touches outside the dialog do not close it. The title feature has to be requested before
        // the content view is set, which is why these calls come before inflating.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_dialog_call, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMoney = (TextView) getView().findViewById(R.id.tvLiengCallMoney);
        btnCall = (TextView) getView().findViewById(R.id.btnDialogCall);
        btnCallAll = (TextView) getView().findViewById(R.id.btnDialogCallAll);
        tvTitle = (TextView) getView().findViewById(R.id.tvCLTitle);
        sbMoney = (SeekBar) getView().findViewById(R.id.sbMoney);

        getView().findViewById(R.id.btnDialogCall).setOnClickListener(this);
        getView().findViewById(R.id.btnDialogCallAll).setOnClickListener(this);
        getView().findViewById(R.id.btnLiengCallClose).setOnClickListener(this);
        getView().findViewById(R.id.btnCallTru).setOnClickListener(this);
        getView().findViewById(R.id.btnCallPlus).setOnClickListener(this);
        // For game type 17 only the two action button labels change; the click handling stays the
        // same.
        if (gameType == 17) {
            btnCall.setText("Bán");
            btnCallAll.setText("Bán tối đa");
        }
        tvMoney.setText("0");

        int sbMax;
        // The slider range is the smaller of maxBet and fifty times minBet, with minBet cast to
        // int before multiplying. Example: minBet 1000 and maxBet 100000 give 100000 < 50000
        // false, so the max is 50000; with maxBet 20000 the test is true and the max is 20000.
        if (maxBet < minBet * 50) {
            sbMax = (int) maxBet;
        } else sbMax = (int) minBet * 50;
        sbMoney.setMax(sbMax);
        sbMoney.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every progress change, from dragging or from setProgress in onClick, becomes the
                // new amount and label.
                mMoney = i;
                tvMoney.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        switch (type) {
            case 1:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("Lẻ Thừa");
                break;
            case 2:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("Chẵn Thừa");
                break;
            default:
                tvTitle.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each click, close included, plays the same click animation loaded in onCreate on the
        // pressed view.
        v.startAnimation(animation);
        switch (v.getId()) {
            case R.id.btnCallTru:
                // Only acts above zero. Example with step 1000: 2500 becomes 1500, and 500 becomes
                // -500, which is floored to 0.
                if (mMoney > 0) {
                    mMoney = mMoney - DEFAULT_MONEY;
                    if (mMoney <= 0)
                        mMoney = 0;
                    sbMoney.setProgress((int) mMoney);
                }
                break;
            case R.id.btnCallPlus:
                // Clamped to maxBet, but the seek bar maximum may be lower, in which case
                // setProgress clamps the shown value and mMoney is set back to it.
                if (mMoney < maxBet) {
                    mMoney = mMoney + DEFAULT_MONEY;
                    if (mMoney >= maxBet)
                        mMoney = maxBet;
                    sbMoney.setProgress((int) mMoney);
                    mMoney = sbMoney.getProgress();
                }
                break;
            case R.id.btnDialogCall:
                // A zero amount is replaced by minBet before it is reported, so this button never
                // reports 0.
                if (mMoney == 0) {
                    mMoney = minBet;
                }
                clickListener.onLiengCallListener(R.id.btnDialogCall, mMoney);
                dismiss();
                break;
            case R.id.btnDialogCallAll:
                // Reports the current amount unchanged, which is 0 if the slider was never moved.
                clickListener.onLiengCallListener(R.id.btnDialogCallAll, mMoney);
                dismiss();
                break;

            case R.id.btnLiengCallClose:
                // Closes without calling the listener.
                dismiss();
                break;
        }
    }
}
