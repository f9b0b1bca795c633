/*
 * Lets the player set up a new table by choosing a level, a pot and a name, then passes the choice
 * to the host activity through CreateDeskListener. The level (1–4, wrapping) selects a ChipCall.
 * The pot is that ChipCall's money multiplied by a step index, which cannot go below a per-game
 * minimum. setupLevel must run before updatePot, because updatePot reads the chipCall that
 * setupLevel assigns. Arguments are read in onCreate, and views are bound in onViewCreated.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.core.androidlibraly.customviews.EditText;
import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.util.Utility;

public class CreateDeskDialog extends AbsDialogFragment implements View.OnClickListener {

	/**
	 * Argument keys written by newInstance and read in onCreate.
	 */
	private static final String ARG_LEVEL = "level";
	private static final String ARG_GAME_ID = "game_id";

	/**
	 * Chip amount per pot step for each level, used by the ChipCall constants below.
	 */
	private static final int MONEY_TAP_SU = 10;
	private static final int MONEY_DAI_GIA = 100;
	private static final int MONEY_VIP = 1000;
	private static final int MONEY_SOLO = 10;

	private static final int TAP_SU = 1;
	private static final int DAI_GIA = 2;
	private static final int VIP = 3;
	private static final int SOLO = 4;

	private EditText edName;
	private TextView tvLevel;
	private TextView tvPot;
	private ImageView ivPotNext;
	private ImageView ivPotPr;
	/**
	 * Set in onAttach only when the host activity implements CreateDeskListener.
	 */
	private CreateDeskListener mListener;
	private int mLevel;
	private int gameId;
	/**
	 * Assigned by setupLevel from mLevel. updatePot multiplies its money by index.
	 */
	private ChipCall chipCall;
	/**
	 * Last pot computed by updatePot. This is the value handed to the listener on create.
	 */
	private long mPot = 0;
	/**
	 * Pot step multiplier. It is clamped from below at minIndex and has no upper limit.
	 */
	private int index = 0;
	private Animation animation;
	/**
	 * Lowest allowed step. It keeps its default of 0 for games not listed in the switch in
	 * onViewCreated.
	 */
	private int minIndex;

	public static CreateDeskDialog newInstance(int level, int gameId) {
		CreateDeskDialog instance = new CreateDeskDialog();
		Bundle args = new Bundle();
		args.putInt(ARG_LEVEL, level);
		args.putInt(ARG_GAME_ID, gameId);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface makes this cast throw. The exception is
			// printed and mListener keeps its previous value.
			mListener = (CreateDeskListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mLevel = bundle.getInt(ARG_LEVEL);
			gameId = bundle.getInt(ARG_GAME_ID);
		}
		// Loaded once here and played on whichever view is clicked in onClick.
		animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_click);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.create_room, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getView().findViewById(R.id.btnLevelPr).setOnClickListener(this);
		getView().findViewById(R.id.btnLevelNext).setOnClickListener(this);
		getView().findViewById(R.id.btnPotPr).setOnClickListener(this);
		getView().findViewById(R.id.btnPotNext).setOnClickListener(this);
		getView().findViewById(R.id.btnCreate).setOnClickListener(this);
		getView().findViewById(R.id.btnCancel).setOnClickListener(this);
		edName = (EditText) getView().findViewById(R.id.edDeskName);
		tvLevel = (TextView) getView().findViewById(R.id.tvDeskLevel);
		tvPot = (TextView) getView().findViewById(R.id.tvDeskPot);
		ivPotNext = (ImageView) getView().findViewById(R.id.btnPotNext);
		ivPotPr = (ImageView) getView().findViewById(R.id.btnPotPr);
		// the lowest pot step allowed depends on the game
		switch (gameId) {
		case 2:
		case 10:
		case 13:
		case 17:
			// For these games the first step is 1, so the pot starts at one chip amount; for
			// example, 10 Chip at level 1.
			minIndex = 1;
			index = minIndex;
			break;
		case 5:
		case 7:
		case 8:
		case 12:
			// For these games step 0 is allowed, so the pot can be 0.
			minIndex = 0;
			index = minIndex;
			break;
		default:
			break;
		}
		// Order matters: setupLevel assigns chipCall before updatePot reads it.
		setupLevel();
		updatePot();
	}

	@Override
	public void onClick(View v) {
		// The click animation plays for every button, including Cancel, before the action runs.
		v.startAnimation(animation);
		switch (v.getId()) {
		case R.id.btnLevelPr:
			progressLevel(false);
			break;
		case R.id.btnLevelNext:
			progressLevel(true);
			break;
		case R.id.btnPotPr:
			progressPotMoney(false);
			break;
		case R.id.btnPotNext:
			progressPotMoney(true);
			break;
		case R.id.btnCreate:
			// An empty name shows an inline error and keeps the dialog open.
			if (TextUtils.isEmpty(edName.getText().toString())) {
				edName.setError("Bạn chưa nhập tên bàn chơi.");
			} else {
				mListener.onCreateDeskListener(edName.getText().toString(), mLevel, mPot);
				dismiss();
			}
			break;
		case R.id.btnCancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Moves the pot one step up or down and recomputes it. Only the lower bound is enforced.
	 */
	private void progressPotMoney(boolean next) {
		if (next) {
			index++;
		} else {
			index--;
		}
		// Example: with minIndex 1 and index 1, pressing previous gives 0, which is reset to 1.
		if (index <= minIndex) {
			index = minIndex;
		}
		updatePot();
	}

	/**
	 * Steps the level and recomputes the pot from the new level's chip amount, keeping the same
	 * step index.
	 */
	private void progressLevel(boolean next) {
		if (next) {
			mLevel++;
		} else {
			mLevel--;
		}
		// levels wrap around between 1 and 4
		if (mLevel < 1) {
			// Example: at level 1, pressing previous gives 0, which wraps to 4. At level 4,
			// pressing next gives 5, which wraps to 1.
			mLevel = 4;
		} else if (mLevel > 4) {
			mLevel = 1;
		}
		setupLevel();
		// Example: step 3 at level 2 gives 3 × 100 = 300. Switching to level 3 gives 3 × 1000 =
		// 3000.
		updatePot();
	}

	/** The pot is the step index times the level's chip amount, shown as "N Chip". */
	private void updatePot() {
		// Example: index 2 with Chip3 (money 1000) gives a pot of 2000.
		mPot = index * chipCall.money;
		tvPot.setText(String.format("%s Chip", Utility.convertMoney(mPot)));
	}

	private void setupLevel() {
		switch (mLevel) {
		case 1:
			chipCall = ChipCall.Chip1;
			break;
		case 2:
			chipCall = ChipCall.Chip2;
			break;
		case 3:
			chipCall = ChipCall.Chip3;
			break;
		case 4:
			chipCall = ChipCall.Chip4;
			break;
		default:
			break;
		}
		// Shows the level label returned by ChipCall.toString.
		tvLevel.setText(chipCall.toString());
	}

	/**
	 * Pairs each level with a display label and a per-step chip amount. setupLevel only ever
	 * assigns Chip1 to Chip4.
	 */
	public enum ChipCall {
		Defaul("Defaul", 0), Chip1("Tập sự", MONEY_TAP_SU), Chip2("Đại gia", MONEY_DAI_GIA), Chip3("VIP", MONEY_VIP), Chip4("Solo", MONEY_SOLO);
		private String stringValue;
		private int money;

		ChipCall(String toString, int money) {
			stringValue = toString;
			this.money = money;
		}

		@Override
		public String toString() {
			return stringValue;
		}
	}

	/**
	 * Implemented by the host activity to receive the chosen name, level and pot when Create is
	 * pressed.
	 */
	public interface CreateDeskListener {
		public void onCreateDeskListener(String name, int level, long pot);
	}
}
