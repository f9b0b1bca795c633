/*
 * Shows a daily-bonus dialog for a day number from 1 to 4, highlights that day's icon and, when OK
 * is pressed, records the claim and pays the reward. The day arrives through the fragment
 * arguments set in newInstance and is read back in onCreate. onViewCreated passes it to updateUI,
 * which also picks the Day constant whose amount is paid later. updateUser then writes the next
 * day number and the claim time to the "myIvip" preferences, adds the amount to the session user's
 * cash and hands the user back to GameSession.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.session.GameSession;

public class BonusDayDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Stores the day in the arguments Bundle, so the value can be read again in onCreate when the
     * framework recreates the fragment.
     */
    public static BonusDayDialog newInstance(int day) {
        BonusDayDialog f = new BonusDayDialog();
        Bundle args = new Bundle();
        args.putInt(BONUS_DAY, day);
        f.setArguments(args);
        return f;
    }

    private ImageView ivDay1, ivDay2, ivDay3, ivDay4;
    private TextView btnOk;

    private UserInfo mUserInfo;

    public final static String BONUS_DAY = "bonus_day";

    private int mDay;

    /**
     * Each constant pairs the label returned by toString with the cash amount credited for that
     * day, rising by 100000 per day.
     */
    public enum Day {
        Day1("Day1", 100000),
        Day2("Day2", 200000),
        Day3("Day3", 300000),
        Day4("Day4", 400000);
        private String stringValue;
        private long intValue;

        Day(String toString, long value) {
            stringValue = toString;
            intValue = value;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    /**
     * Stays Day1 unless updateUI matches mDay, so a day outside 1 to 4 credits the Day1 amount.
     */
    private Day type = Day.Day1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDay = bundle.getInt(BONUS_DAY);
        }
        // The user object is read once here, then modified and passed back to GameSession in
        // updateUser.
        mUserInfo = GameSession.getInstance().getCurrentUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_bonus_day, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnOk = (TextView) getView().findViewById(R.id.btnBonusOk);
        ivDay1 = (ImageView) getView().findViewById(R.id.ivDay1);
        ivDay2 = (ImageView) getView().findViewById(R.id.ivDay2);
        ivDay3 = (ImageView) getView().findViewById(R.id.ivDay3);
        ivDay4 = (ImageView) getView().findViewById(R.id.ivDay4);
        btnOk.setOnClickListener(this);
        // Runs only after all four icons have been looked up, because updateUI writes to every one
        // of them.
        updateUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBonusOk:
                // updateUser is called only from this branch, so closing the dialog any other way
                // records no claim and pays nothing.
                updateUser();
                dismiss();
                break;
        }
    }

    private void updateUI() {
        // Exactly one icon gets the enabled drawable, the one for mDay. For example, mDay 3
        // enables ivDay3, disables the other three and sets type to Day3. Any other value changes
        // no icon and leaves type unchanged.
        switch (mDay) {
            case 1:
                ivDay1.setImageResource(R.drawable.ico_bonus_enable);
                ivDay2.setImageResource(R.drawable.ico_bonus_disable);
                ivDay3.setImageResource(R.drawable.ico_bonus_disable);
                ivDay4.setImageResource(R.drawable.ico_bonus_disable);
                type = Day.Day1;
                break;
            case 2:
                ivDay1.setImageResource(R.drawable.ico_bonus_disable);
                ivDay2.setImageResource(R.drawable.ico_bonus_enable);
                ivDay3.setImageResource(R.drawable.ico_bonus_disable);
                ivDay4.setImageResource(R.drawable.ico_bonus_disable);
                type = Day.Day2;
                break;
            case 3:
                ivDay1.setImageResource(R.drawable.ico_bonus_disable);
                ivDay2.setImageResource(R.drawable.ico_bonus_disable);
                ivDay3.setImageResource(R.drawable.ico_bonus_enable);
                ivDay4.setImageResource(R.drawable.ico_bonus_disable);
                type = Day.Day3;
                break;
            case 4:
                ivDay1.setImageResource(R.drawable.ico_bonus_disable);
                ivDay2.setImageResource(R.drawable.ico_bonus_disable);
                ivDay3.setImageResource(R.drawable.ico_bonus_disable);
                ivDay4.setImageResource(R.drawable.ico_bonus_enable);
                type = Day.Day4;
                break;
        }
    }

    // Stores the next bonus day and the claim time, then credits the day's reward.
    private void updateUser() {
        SharedPreferences pref = getActivity().getSharedPreferences("myIvip", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Saves the following day number, so claiming day 3 stores 4 and claiming day 4 stores 5.
        editor.putInt("bonus_number", mDay + 1);
        editor.putLong("bonus_time", System.currentTimeMillis());
        // commit writes synchronously, so both values are stored before the cash is changed.
        editor.commit();

        // Adds the chosen day's amount; for example, Day2 adds 200000 to the current cash.
        mUserInfo.setCash(mUserInfo.getCash() + type.intValue);
        GameSession.getInstance().handleUserInfo(mUserInfo);
    }
}
