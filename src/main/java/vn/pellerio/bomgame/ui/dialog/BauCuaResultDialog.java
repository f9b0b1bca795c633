/*
 * Shows the result of one bau cua match from a BauCuaMatchInfo passed in the arguments. The dialog
 * fills in the match number, the total for each of the six pots and the current user's winnings.
 * It draws three result images from the "#"-separated cards string and stamps the current date and
 * time. The checkbox reports changes through ShowResultListener, which the host activity must
 * implement and which BauCuaHistoryDialog also uses. Close removes the fragment registered under
 * TAG.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import vn.pellerio.bomgame.model.BauCuaMatchInfo;
import vn.pellerio.bomgame.session.GameSession;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link BauCuaResultDialog#newInstance} factory method to create an instance
 * of this fragment.
 */
public class BauCuaResultDialog extends DialogFragment implements
		View.OnClickListener {
	public static String TAG = "bc_result";
	private static final String ARG_DATA = "datass";

	/**
	 * Read from the arguments in onCreate; onViewCreated dereferences it without a check, so it
	 * must be present.
	 */
	private BauCuaMatchInfo mMatchInfo;
	private TextView tvStt;
	private TextView tvDate;
	private TextView tvCa;
	private TextView tvCua;
	private TextView tvGa;
	private TextView tvHuou;
	private TextView tvTom;
	private TextView tvBau;
	private TextView tvMoney;
	private ImageView ivR1;
	private ImageView ivR2;
	private ImageView ivR3;
	private CheckBox cbShow;
	private ShowResultListener listener;

	public static BauCuaResultDialog newInstance(BauCuaMatchInfo param1) {
		BauCuaResultDialog fragment = new BauCuaResultDialog();
		Bundle args = new Bundle();
		args.putParcelable(ARG_DATA, param1);
		fragment.setArguments(args);
		return fragment;
	}

	public BauCuaResultDialog() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mMatchInfo = getArguments().getParcelable(ARG_DATA);

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// ShowResultListener.
		listener = (ShowResultListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.baucua_result_dialog, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The root's click listener makes it clickable, so taps on it are consumed and fall to the
		// default branch in onClick.
		getView().findViewById(R.id.root).setOnClickListener(this);
		getView().findViewById(R.id.btnClose).setOnClickListener(this);
		tvStt = (TextView) getView().findViewById(R.id.tvStt);
		tvDate = (TextView) getView().findViewById(R.id.tvDate);
		tvCa = (TextView) getView().findViewById(R.id.tvCa);
		tvCua = (TextView) getView().findViewById(R.id.tvCua);
		tvGa = (TextView) getView().findViewById(R.id.tvGa);
		tvHuou = (TextView) getView().findViewById(R.id.tvHuou);
		tvTom = (TextView) getView().findViewById(R.id.tvTom);
		tvBau = (TextView) getView().findViewById(R.id.tvBau);
		tvMoney = (TextView) getView().findViewById(R.id.tvTotalMoney);
		ivR1 = (ImageView) getView().findViewById(R.id.ivR1);
		ivR2 = (ImageView) getView().findViewById(R.id.ivR2);
		ivR3 = (ImageView) getView().findViewById(R.id.ivR3);
		cbShow = (CheckBox) getView().findViewById(R.id.cbShowResult);

		/**
		 * Set kết quả
		 */
		tvStt.setText(mMatchInfo.getMatchNum() + "");

		// pots: 1 ca, 2 cua, 3 ga, 4 huou, 5 tom, 6 bau
		tvCa.setText(mMatchInfo.getPotXD(1).getPot() + "");
		tvCua.setText(mMatchInfo.getPotXD(2).getPot() + "");
		tvGa.setText(mMatchInfo.getPotXD(3).getPot() + "");
		tvHuou.setText(mMatchInfo.getPotXD(4).getPot() + "");
		tvTom.setText(mMatchInfo.getPotXD(5).getPot() + "");
		tvBau.setText(mMatchInfo.getPotXD(6).getPot() + "");
		// The current user must be in the match's player list, because the result of
		// getPlayerFromID is used without a null check. The amount is shown raw with a " chips"
		// suffix.
		long money = mMatchInfo.getPlayerFromID(
				GameSession.getInstance().getCurrentUser().getId())
				.getWinMoney();
		tvMoney.setText(money + " chips");
		String result = mMatchInfo.getCards();
		// Example: cards "6#2#3 " is trimmed and split into ["6","2","3"], giving bau, cua and ga
		// in ivR1, ivR2 and ivR3.
		updateHistory(result.trim().split("#"));
		// The checkbox's starting state is not set here, so it shows the layout's default.
		cbShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				listener.onShowResult(isChecked);
			}
		});
		// The time shown is the device's local clock when the dialog opens, not a time taken from
		// the match. The "kk" pattern gives hours 1 to 24, so midnight shows as 24:mm:ss.
		final String currentDate = new SimpleDateFormat("MM/dd/yyyy")
				.format(new Date());
		final String currentTime = new SimpleDateFormat("kk:mm:ss")
				.format(new Date());
		final String sDate = currentDate + "\n" + currentTime;
		tvDate.setText(sDate);

	}

	/**
	 * Cập nhật lịch sử
	 */
	private void updateHistory(String[] data) {
		// A null or empty array leaves all three images at their layout defaults.
		if (data != null && data.length > 0) {
			// A value that is not a number throws NumberFormatException, which stops the loop.
			// Example: "6#x#3" sets only ivR1, and ivR3 keeps its default.
			try {
				for (int i = 0; i < data.length; i++) {
					final int index = Integer.parseInt(data[i]);
					// Any number outside 1 to 6 leaves that slot's image unchanged.
					switch (index) {
					case 6:
						updateImageHistory(i, R.drawable.icon_baucua_history_bau);
						break;
					case 2:
						updateImageHistory(i, R.drawable.icon_baucua_history_cua);
						break;
					case 3:
						updateImageHistory(i, R.drawable.icon_baucua_history_ga);
						break;
					case 1:
						updateImageHistory(i, R.drawable.icon_baucua_history_ca);
						break;
					case 4:
						updateImageHistory(i, R.drawable.icon_baucua_history_huou);
						break;
					case 5:
						updateImageHistory(i, R.drawable.icon_baucua_history_tom);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void updateImageHistory(int index, int resId) {
		// Only positions 0 to 2 have an image view, so entries after the third are ignored.
		switch (index) {
		case 0:
			ivR1.setImageResource(resId);
			break;
		case 1:
			ivR2.setImageResource(resId);
			break;
		case 2:
			ivR3.setImageResource(resId);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Removes the fragment by TAG, so this only closes the dialog when it was added under
		// "bc_result".
		case R.id.btnClose:
			Fragment newFragment = getActivity().getSupportFragmentManager()
					.findFragmentByTag(TAG);
			if (newFragment != null) {
				FragmentTransaction transaction = getActivity()
						.getSupportFragmentManager().beginTransaction();
				transaction.remove(newFragment);
				transaction.commit();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Implemented by the host activity. Both BauCuaResultDialog and BauCuaHistoryDialog cast their
	 * activity to this type in onAttach.
	 */
	public interface ShowResultListener {
		void onShowResult(boolean show);
	}
}
