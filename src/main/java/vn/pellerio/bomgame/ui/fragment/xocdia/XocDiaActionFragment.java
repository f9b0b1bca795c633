/*
 * Shows the xoc dia action menu and a betting board, and reports the player's choices to the host
 * activity through XocdiaListener. The seven action checkboxes act as a single choice: checking
 * one unchecks the rest, and every state change is forwarded with the view id. The board has six
 * pot rows of five cells plus five result cells, filled either from a parsed board response in
 * showBangCuoc or one row at a time through onXocDiaCallListener. onAttach must supply the
 * listener and onViewCreated must bind the views before any public method is called, since they
 * all use the bound fields or getView().
 */
package vn.pellerio.bomgame.ui.fragment.xocdia;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.List;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.response.xocdia.nhacai.MatchResult;
import vn.pellerio.bomgame.response.xocdia.nhacai.PotMoneyPlayer;
import vn.pellerio.bomgame.response.xocdia.nhacai.XDBangCuocResponse;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;
import vn.pellerio.bomgame.util.Utility;

public class XocDiaActionFragment extends AbsFragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener, XocDiaCallListener {

	/**
	 * Board container, hidden at setup, on each new board response and on reset, and toggled by
	 * the result-close and board buttons.
	 */
	private FrameLayout fmBangCuoc;
	/**
	 * Menu row that the up and down buttons slide in and out with animations.
	 */
	private LinearLayout lnAction;

	/**
	 * Checkbox group where resetButton keeps at most one of the seven checked.
	 */
	private CheckBox btnCanhet;
	private CheckBox btnBanChan;
	private CheckBox btnBanle;
	private CheckBox btnHuyChan;
	private CheckBox btnHuyLe;
	private CheckBox btnLeThua;
	private CheckBox btnChanThua;

	private TextView btnBoCai;

	private ImageView btnMenuDow;
	private ImageView btnMenuUp;

	// textview
	private TextView tvChan1, tvChan2, tvChan3, tvChan4, tvChan5, tvLe1, tvLe2,
			tvLe3, tvLe4, tvLe5;
	/**
	 * Pot cells: each row has five copies and all five always receive the same value.
	 */
	private TextView tv3Do1, tv3Do2, tv3Do3, tv3Do4, tv3Do5, tv4Do1, tv4Do2,
			tv4Do3, tv4Do4, tv4Do5, tv4Vang1, tv4Vang2, tv4Vang3, tv4Vang4,
			tv4Vang5, tv3Vang1, tv3Vang2, tv3Vang3, tv3Vang4, tv3Vang5;
	/**
	 * Result cells, addressed by piece 1 to 5 in updateKQ.
	 */
	private TextView tvKQ1, tvKQ2, tvKQ3, tvKQ4, tvKQ5;

	/**
	 * Host callback, assigned in onAttach and used on every checkbox change and banker-button
	 * click.
	 */
	private XocdiaListener xocdiaListener;

	public static XocDiaActionFragment newInstance() {
		XocDiaActionFragment fragment = new XocDiaActionFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity that does not implement XocdiaListener throws on the cast, which is
		// caught, so the field stays null.
		try {
			xocdiaListener = (XocdiaListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_xoc_dia_action, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registering a listener makes this container clickable, so taps on it reach onClick,
		// match no case and stop there.
		getView().findViewById(R.id.llXDAction).setOnClickListener(this);
		this.fmBangCuoc = (FrameLayout) getView().findViewById(
				R.id.fmBangCuoc);
		this.lnAction = (LinearLayout) getView().findViewById(
				R.id.linearLayout8);

		this.btnMenuDow = (ImageView) getView().findViewById(R.id.btnMenuDow);
		this.btnMenuUp = (ImageView) getView().findViewById(R.id.btnMenuUp);

		this.btnBoCai = (TextView) getView().findViewById(R.id.btnBocai);

		this.btnCanhet = (CheckBox) getView().findViewById(R.id.btnCanhet);
		this.btnBanChan = (CheckBox) getView().findViewById(R.id.btnBanchan);
		this.btnBanle = (CheckBox) getView().findViewById(R.id.btnBanle);
		this.btnHuyChan = (CheckBox) getView().findViewById(R.id.btnHuychan);
		this.btnHuyLe = (CheckBox) getView().findViewById(R.id.btnHuyle);
		this.btnLeThua = (CheckBox) getView().findViewById(R.id.btnLethua);
		this.btnChanThua = (CheckBox) getView().findViewById(R.id.btnChanthua);

		btnMenuDow.setOnClickListener(this);
		btnMenuUp.setOnClickListener(this);

		btnBoCai.setOnClickListener(this);
		btnCanhet.setOnCheckedChangeListener(this);
		btnBanChan.setOnCheckedChangeListener(this);
		btnBanle.setOnCheckedChangeListener(this);
		btnHuyChan.setOnCheckedChangeListener(this);
		btnHuyLe.setOnCheckedChangeListener(this);
		btnLeThua.setOnCheckedChangeListener(this);
		btnChanThua.setOnCheckedChangeListener(this);

		getView().findViewById(R.id.btnKQClose).setOnClickListener(this);
		getView().findViewById(R.id.btnBangCuoc).setOnClickListener(this);
		// The board button starts hidden, so the board can also be toggled from the result-close
		// button.
		getView().findViewById(R.id.btnBangCuoc).setVisibility(View.GONE);
		// Must run after the layout is inflated, because setupBangCuoc reads every cell through
		// getView().
		setupBangCuoc();

	}

	/**
	 * Hides the board and binds the 35 board cells, seven per column across five columns.
	 */
	private void setupBangCuoc() {
		fmBangCuoc.setVisibility(View.GONE);
		tvChan1 = (TextView) getView().findViewById(R.id.tvChan1);
		tv4Vang1 = (TextView) getView().findViewById(R.id.tv4Vang1);
		tvLe1 = (TextView) getView().findViewById(R.id.tvLe1);
		tv3Do1 = (TextView) getView().findViewById(R.id.tv3Do1);
		tv4Do1 = (TextView) getView().findViewById(R.id.tv4Do1);
		tv3Vang1 = (TextView) getView().findViewById(R.id.tv3Vang1);
		tvKQ1 = (TextView) getView().findViewById(R.id.tvKQ1);

		tvChan2 = (TextView) getView().findViewById(R.id.tvChan2);
		tv4Vang2 = (TextView) getView().findViewById(R.id.tv4Vang2);
		tvLe2 = (TextView) getView().findViewById(R.id.tvLe2);
		tv3Do2 = (TextView) getView().findViewById(R.id.tv3Do2);
		tv4Do2 = (TextView) getView().findViewById(R.id.tv4Do2);
		tv3Vang2 = (TextView) getView().findViewById(R.id.tv3Vang2);
		tvKQ2 = (TextView) getView().findViewById(R.id.tvKQ2);

		tvChan3 = (TextView) getView().findViewById(R.id.tvChan3);
		tv4Vang3 = (TextView) getView().findViewById(R.id.tv4Vang3);
		tvLe3 = (TextView) getView().findViewById(R.id.tvLe3);
		tv3Do3 = (TextView) getView().findViewById(R.id.tv3Do3);
		tv4Do3 = (TextView) getView().findViewById(R.id.tv4Do3);
		tv3Vang3 = (TextView) getView().findViewById(R.id.tv3Vang3);
		tvKQ3 = (TextView) getView().findViewById(R.id.tvKQ3);

		tvChan4 = (TextView) getView().findViewById(R.id.tvChan4);
		tv4Vang4 = (TextView) getView().findViewById(R.id.tv4Vang4);
		tvLe4 = (TextView) getView().findViewById(R.id.tvLe4);
		tv3Do4 = (TextView) getView().findViewById(R.id.tv3Do4);
		tv4Do4 = (TextView) getView().findViewById(R.id.tv4Do4);
		tv3Vang4 = (TextView) getView().findViewById(R.id.tv3Vang4);
		tvKQ4 = (TextView) getView().findViewById(R.id.tvKQ4);

		tvChan5 = (TextView) getView().findViewById(R.id.tvChan5);
		tv4Vang5 = (TextView) getView().findViewById(R.id.tv4Vang5);
		tvLe5 = (TextView) getView().findViewById(R.id.tvLe5);
		tv3Do5 = (TextView) getView().findViewById(R.id.tv3Do5);
		tv4Do5 = (TextView) getView().findViewById(R.id.tv4Do5);
		tv3Vang5 = (TextView) getView().findViewById(R.id.tv3Vang5);
		tvKQ5 = (TextView) getView().findViewById(R.id.tvKQ5);

	}

	/**
	 * Receives a checkbox id with its new checked state, or the banker-button id with false.
	 */
	public interface XocdiaListener {
		public void onXocDiaListener(int id, boolean isChecked);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// resetButton runs before the forward, and each setChecked(false) on a box that was
		// checked re-enters this method with false. The host therefore hears the old box unchecked
		// before it hears the new box checked. Boxes that were already unchecked fire nothing.
		if (isChecked) {
			resetButton(buttonView.getId());
		}
		xocdiaListener.onXocDiaListener(buttonView.getId(), isChecked);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMenuUp:
			final Animation animaSHow = AnimationUtils.loadAnimation(
					GameApplication.getAppContext(), R.anim.menu_show);
			// The animation's transform is dropped when it ends, so the visibility set in
			// onAnimationEnd decides where the menu finally stays.
			animaSHow.setFillAfter(false);
			lnAction.startAnimation(animaSHow);
			animaSHow.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					lnAction.setVisibility(View.VISIBLE);
				}
			});
			break;
		// INVISIBLE rather than GONE keeps the menu's space in the layout after it slides away.
		case R.id.btnMenuDow:
			final Animation animationdown = AnimationUtils.loadAnimation(
					GameApplication.getAppContext(), R.anim.menu_hide);
			animationdown.setFillAfter(false);
			lnAction.startAnimation(animationdown);
			animationdown.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					lnAction.setVisibility(View.INVISIBLE);
				}
			});
			break;
		case R.id.btnBocai:
			// A click has no checked state, so false is passed with the banker-button id.
			xocdiaListener.onXocDiaListener(v.getId(), false);
			break;
		case R.id.btnKQClose:
			// Both this button and the board button flip the board between VISIBLE and GONE.
			fmBangCuoc
					.setVisibility(fmBangCuoc.getVisibility() == View.VISIBLE ? View.GONE
							: View.VISIBLE);
			break;

		case R.id.btnBangCuoc:
			fmBangCuoc
					.setVisibility(fmBangCuoc.getVisibility() == View.VISIBLE ? View.GONE
							: View.VISIBLE);
			break;
		}
	}

	/**
	 * Each update method formats the amount once per cell and writes the same text to all five
	 * cells of its row.
	 */
	private void updateChan(long money) {
		tvChan1.setText(Utility.convertMoney(money));
		tvChan2.setText(Utility.convertMoney(money));
		tvChan3.setText(Utility.convertMoney(money));
		tvChan4.setText(Utility.convertMoney(money));
		tvChan5.setText(Utility.convertMoney(money));
	}

	private void update4Vang(long money) {
		tv4Vang1.setText(Utility.convertMoney(money));
		tv4Vang2.setText(Utility.convertMoney(money));
		tv4Vang3.setText(Utility.convertMoney(money));
		tv4Vang4.setText(Utility.convertMoney(money));
		tv4Vang5.setText(Utility.convertMoney(money));

	}

	private void updateLe(long money) {
		tvLe1.setText(Utility.convertMoney(money));
		tvLe2.setText(Utility.convertMoney(money));
		tvLe3.setText(Utility.convertMoney(money));
		tvLe4.setText(Utility.convertMoney(money));
		tvLe5.setText(Utility.convertMoney(money));
	}

	private void update3Do(long money) {
		tv3Do1.setText(Utility.convertMoney(money));
		tv3Do2.setText(Utility.convertMoney(money));
		tv3Do3.setText(Utility.convertMoney(money));
		tv3Do4.setText(Utility.convertMoney(money));
		tv3Do5.setText(Utility.convertMoney(money));
	}

	private void update4Do(long money) {
		tv4Do1.setText(Utility.convertMoney(money));
		tv4Do2.setText(Utility.convertMoney(money));
		tv4Do3.setText(Utility.convertMoney(money));
		tv4Do4.setText(Utility.convertMoney(money));
		tv4Do5.setText(Utility.convertMoney(money));
	}

	private void update3Vang(long money) {
		tv3Vang1.setText(Utility.convertMoney(money));
		tv3Vang2.setText(Utility.convertMoney(money));
		tv3Vang3.setText(Utility.convertMoney(money));
		tv3Vang4.setText(Utility.convertMoney(money));
		tv3Vang5.setText(Utility.convertMoney(money));
	}

	/**
	 * The piece is cast to int, which keeps only the low 32 bits, and values outside 1 to 5 change
	 * nothing. For example, piece 3 with money 500 writes the formatted 500 into tvKQ3.
	 */
	private void updateKQ(long pice, long money) {
		switch ((int) pice) {
		case 1:
			tvKQ1.setText(Utility.convertMoney(money));
			break;
		case 2:
			tvKQ2.setText(Utility.convertMoney(money));
			break;
		case 3:
			tvKQ3.setText(Utility.convertMoney(money));
			break;
		case 4:
			tvKQ4.setText(Utility.convertMoney(money));
			break;
		case 5:
			tvKQ5.setText(Utility.convertMoney(money));
			break;
		}
	}

	/**
	 * Hides the board, parses the response through getObject and fills the result cells, then the
	 * pot rows. It does not show the board again. Empty lists leave their cells unchanged.
	 */
	public void showBangCuoc(String data) {
		fmBangCuoc.setVisibility(View.GONE);
		XDBangCuocResponse bangCuocResponse = getObject(data,
				XDBangCuocResponse.class);
		List<PotMoneyPlayer> potMoneyPlayers = bangCuocResponse
				.getPotMoneyPlayer();
		List<MatchResult> matchResults = bangCuocResponse.getMatchResult();
		for (MatchResult result : matchResults) {
			updateKQ(result.getPiece(), result.getMoney());
		}

		for (PotMoneyPlayer player : potMoneyPlayers) {
			// Same piece-to-row mapping as onXocDiaCallListener: 1 Chan, 2 Le, 3 4Vang, 4 4Do, 5
			// 3Vang, 6 3Do. Any other piece is ignored, and a later entry for the same piece
			// overwrites the earlier one.
			switch ((int) player.getPiece()) {
			case 1:
				updateChan(player.getPotall());
				break;
			case 2:
				updateLe(player.getPotall());
				break;
			case 3:
				update4Vang(player.getPotall());
				break;
			case 4:
				update4Do(player.getPotall());
				break;
			case 5:
				update3Vang(player.getPotall());
				break;
			case 6:
				update3Do(player.getPotall());
				break;
			}
		}
	}

	/**
	 * Looks the banker button up by id on each call instead of using the bound btnBoCai field.
	 */
	public void showOrHideBocai(boolean show) {
		getView().findViewById(R.id.btnBocai).setVisibility(
				show ? View.VISIBLE : View.GONE);
	}

	public void showMenu() {
		lnAction.setVisibility(View.VISIBLE);
	}

	public void hideBangCuoc() {
		fmBangCuoc.setVisibility(View.GONE);
	}

	/**
	 * Zeroes all six pot rows, sets the five result cells to N/A, hides the board and shows the
	 * banker button again.
	 */
	public void resetView() {
		long money = 0;
		updateChan(money);
		updateLe(money);
		update4Vang(money);
		update4Do(money);
		update3Vang(money);
		update3Do(money);
		tvKQ1.setText("N/A");
		tvKQ2.setText("N/A");
		tvKQ3.setText("N/A");
		tvKQ4.setText("N/A");
		tvKQ5.setText("N/A");
		fmBangCuoc.setVisibility(View.GONE);
		showOrHideBocai(true);
	}

	/**
	 * Each case unchecks the six other boxes and leaves the given one alone. An id outside the
	 * seven does nothing.
	 */
	private void resetButton(int id) {
		switch (id) {
		case R.id.btnCanhet:
			btnBanChan.setChecked(false);
			btnBanle.setChecked(false);
			btnHuyChan.setChecked(false);
			btnHuyLe.setChecked(false);
			btnLeThua.setChecked(false);
			btnChanThua.setChecked(false);
			break;
		case R.id.btnBanchan:
			btnCanhet.setChecked(false);
			btnBanle.setChecked(false);
			btnHuyChan.setChecked(false);
			btnHuyLe.setChecked(false);
			btnLeThua.setChecked(false);
			btnChanThua.setChecked(false);
			break;
		case R.id.btnBanle:
			btnCanhet.setChecked(false);
			btnBanChan.setChecked(false);
			btnHuyChan.setChecked(false);
			btnHuyLe.setChecked(false);
			btnLeThua.setChecked(false);
			btnChanThua.setChecked(false);
			break;
		case R.id.btnHuychan:
			btnCanhet.setChecked(false);
			btnBanChan.setChecked(false);
			btnBanle.setChecked(false);
			btnHuyLe.setChecked(false);
			btnLeThua.setChecked(false);
			btnChanThua.setChecked(false);
			break;
		case R.id.btnHuyle:
			btnCanhet.setChecked(false);
			btnBanChan.setChecked(false);
			btnBanle.setChecked(false);
			btnHuyChan.setChecked(false);
			btnLeThua.setChecked(false);
			btnChanThua.setChecked(false);
			break;
		case R.id.btnChanthua:
			btnCanhet.setChecked(false);
			btnBanChan.setChecked(false);
			btnBanle.setChecked(false);
			btnHuyChan.setChecked(false);
			btnHuyLe.setChecked(false);
			btnLeThua.setChecked(false);
			break;
		case R.id.btnLethua:
			btnCanhet.setChecked(false);
			btnBanChan.setChecked(false);
			btnBanle.setChecked(false);
			btnHuyChan.setChecked(false);
			btnHuyLe.setChecked(false);
			btnChanThua.setChecked(false);
			break;
		}

	}

	/**
	 * Updates one pot row live. For example, piece 3 with money 2000 writes the formatted 2000
	 * into all five 4Vang cells, and pieces outside 1 to 6 are ignored.
	 */
	@Override
	public void onXocDiaCallListener(int piece, long money) {
		switch (piece) {
		case 1:
			updateChan(money);
			break;
		case 2:
			updateLe(money);
			break;
		case 3:
			update4Vang(money);
			break;
		case 4:
			update4Do(money);
			break;
		case 5:
			update3Vang(money);
			break;
		case 6:
			update3Do(money);
			break;

		}
	}
}
