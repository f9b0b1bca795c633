/*
 * Runs one table screen of the xóc đĩa betting game on top of BaseGame. It binds eight seat views
 * plus a dealer seat, six betting pots and four chip buttons, and turns touches into bet messages
 * sent with sendRequest. Match events arrive through the processMatch* callbacks, which read
 * mMatchInfo and dispatch on its match status and action code to animate chips, run countdowns,
 * open dialogs and refresh balances. Every chip animation uses the overlay fmMainAction and the
 * pot views, which hold ChipInfo records with screen locations; a chip leaves its pot when its
 * flight starts, and the flying image is removed when it lands. Per-match flags such as
 * isAllowCall, isSendActionNhacai and the countdown are reset by resetNewMatch at each match end.
 */
package vn.pellerio.bomgame.ui.activity.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.config.DialogActionConfig;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.ChipCall;
import vn.pellerio.bomgame.model.FrameCall;
import vn.pellerio.bomgame.model.ImageId;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.model.PotXocDia;
import vn.pellerio.bomgame.model.XocDiaMatchInfo;
import vn.pellerio.bomgame.response.xocdia.ChipInfo;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.BaseGame;
import vn.pellerio.bomgame.ui.activity.LiengCallListener;
import vn.pellerio.bomgame.ui.activity.home.Room;
import vn.pellerio.bomgame.ui.adapter.XocDiaHistoryAdapter;
import vn.pellerio.bomgame.ui.dialog.BanCuaDialog;
import vn.pellerio.bomgame.ui.dialog.ChanleThuaDialog;
import vn.pellerio.bomgame.ui.dialog.ConfigAlertDialog;
import vn.pellerio.bomgame.ui.dialog.LiengCallDialogFragment;
import vn.pellerio.bomgame.ui.dialog.NhaCaiCancuaDialog;
import vn.pellerio.bomgame.ui.fragment.xocdia.XocDiaActionFragment;
import vn.pellerio.bomgame.ui.fragment.xocdia.XocDiaCallListener;
import vn.pellerio.bomgame.ui.view.PlayerView;
import vn.pellerio.bomgame.ui.view.PotView;
import vn.pellerio.bomgame.ui.view.StringView;
import vn.pellerio.bomgame.user.User;
import vn.pellerio.bomgame.util.SoundMan;
import vn.pellerio.bomgame.util.Utility;
import vn.pellerio.bomgame.util.XDUitil;

/**
 * Acts as its own click, touch, dealer-panel (XocdiaListener) and amount-dialog
 * (LiengCallListener) listener, so all UI input lands in methods of this class.
 */
public class XocDiaActivity extends BaseGame<XocDiaMatchInfo> implements View.OnClickListener, View.OnTouchListener, XocDiaActionFragment.XocdiaListener, LiengCallListener {

	/**
	 * Action codes sent inside 'matchId#action' messages and read back through
	 * mMatchInfo.getAction(): 50 withdraws all of a player's bets and 60 doubles them, while
	 * progressCallXD treats any other code as a single chip bet decoded by XDUitil.
	 */
	public static final int CALL_DEFAULT = 0;
	public static final int CALL_UNCALL = 50;
	public static final int CALL_X2 = 60;

	public static final int ACTION_CANCEL = 3;
	public static final int ACTION_CAN_CUA = 4;
	public static final int ACTION_CHAN_LE_THUA = 5;
	public static final int ACTION_CANCEL_ALL = 6;
	private static final int ACTION_X2 = 2;
	private static final int ACTION_DEFAULT = -1;

	/**
	 * Countdown lengths in milliseconds: 5 s for the reveal, 20 s for betting after the shake, 10
	 * s for the dealer's decision, and 6 s for the task scheduled by handleReEndMatch.
	 */
	private static final long TIME_OPEN = 5000;
	private static final long TIME_CALL = 20000;
	private static final long TIME_ACTION_NHACAI = 10000;
	private static final long TIME_RE_ENDMATCH = 6000;

	/**
	 * Side codes for the dealer's whole-side actions. chanOrLeThua takes one of these, and
	 * moveChipNhacaiHuy returns the chan pot's chips for 2 and the le pot's chips for any other
	 * value.
	 */
	public static final int CHAN_INDEX = 2;
	public static final int LE_INDEX = 1;

	private ImageView ivBat,ivDia, chat;
	private TextView titleText,tvMyMoney,btnCallX2,btnUnCall,btnCall1,btnCall2,btnCall3,btnCall4,tvHinDatCua, tvTimeCountDow;
	private PotView frameChan, frameLe, frameChan110,frameChan13,frameLe110,frameLe113;
	private FrameLayout fmMainAction, fmMainNhaCai,fmNhaCai;
	private GridView gvHistoryTemp,gvHistory;
	private StringView tvNhacaiMoney, tvNhacaiMoney1;
	/**
	 * Pot chosen by the latest touch. Its intValue goes into the bet; Default has intValue 0, and
	 * onTouch never sends that.
	 */
	private FrameCall frameCall = FrameCall.Default;

	/**
	 * The six pots in the fixed order chan, le, chan110, le110, chan13, le13, so index i holds pot
	 * type i + 1. onCreate and progressPlayerJoined both depend on this order.
	 */
	private ArrayList<PotView> frameCallViews = new ArrayList<>();
	public static final int FRAME_CHAN = 1;
	public static final int FRAME_LE = 2;
	public static final int FRAME_CHAN_110 = 3;
	public static final int FRAME_LE_110 = 4;
	public static final int FRAME_CHAN_13 = 5;
	public static final int FRAME_LE_13 = 6;

	/**
	 * Chip denominations 1 to 4 map to btnCall1 to btnCall4, whose labels show minBet times 1, 3,
	 * 10 and 30.
	 */
	public static final int CHIP_1 = 1;
	public static final int CHIP_2 = 2;
	public static final int CHIP_3 = 3;
	public static final int CHIP_4 = 4;
	/**
	 * Currently selected chip. Defaul means none; it blocks betting in onTouch and is forced for
	 * the dealer.
	 */
	private ChipCall chipCall = ChipCall.Defaul;
	/**
	 * Result history shown in gvHistory, with one entry per reveal: openBat adds 0 for an even
	 * count and 1 for an odd one. xocListTem holds 36 entries of -1 that fill the background grid.
	 */
	private ArrayList<Integer> xocList = new ArrayList<>();
	private ArrayList<Integer> xocListTem = new ArrayList<>();
	private XocDiaHistoryAdapter xocDiaHistoryAdapter;
	private XocDiaHistoryAdapter xocDiaHistoryAdapterTemp;
	private XocDiaCallListener xocDiaCallListener;
	/**
	 * Single shared countdown. startTimer reuses it if it exists, so cancelTimer must null it
	 * before a different duration can take effect.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * True only while bets may be placed. It is set by match status 2 in setupDeskInfo and by
	 * processMatchGetPoker, and cleared by status 1 or 3 and by resetNewMatch.
	 */
	private boolean isAllowCall = false;
	/**
	 * Side that the pending chan/le-thua dialog concerns (CHAN_INDEX or LE_INDEX), read later by
	 * onLiengCallListener. It stays -1 until the first such action.
	 */
	private int chanOrLeThua = -1;
	/**
	 * View id of the dealer action chosen in XocDiaActionFragment, or 0 for none. sendActionNhacai
	 * and progressTurnXD compare it against R.id values.
	 */
	private int indexActionSend = 0;
	/**
	 * Set once the dealer's chosen action has been sent, so sendActionNhacai sends at most one
	 * action per match until resetNewMatch clears it.
	 */
	private boolean isSendActionNhacai = false;
	/**
	 * Timer used by handleReEndMatch; null when none is held.
	 */
	private Timer endMatchTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_xocdia);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		gvHistory = (GridView) findViewById(R.id.gvXocdiaHistory);
		gvHistoryTemp = (GridView) findViewById(R.id.gvXocdiaTem);

		// Fills the background history grid with 36 placeholder cells of -1.
		for (int i = 0; i < 36; i++) {

			xocListTem.add(-1);
		}

		xocDiaHistoryAdapterTemp = new XocDiaHistoryAdapter(this, R.layout.item_xocdia_history, xocListTem);
		gvHistoryTemp.setAdapter(xocDiaHistoryAdapterTemp);

		// This adapter wraps xocList, so the adapter.add calls in openBat grow the shown history.
		xocDiaHistoryAdapter = new XocDiaHistoryAdapter(this, R.layout.item_xocdia_history, xocList);
		gvHistory.setAdapter(xocDiaHistoryAdapter);
		findViewById(R.id.btnPlayShop).setOnClickListener(this);
		tvMyMoney = (TextView) findViewById(R.id.tvMyMoney);
		fmMainAction = (FrameLayout) findViewById(R.id.rlMainAction);
		tvTimeCountDow = (TextView) findViewById(R.id.tvTimeXD);

		fmMainNhaCai = (FrameLayout) findViewById(R.id.fmMainNhaCai);
		fmNhaCai = (FrameLayout) findViewById(R.id.fmNhaCai);
		tvHinDatCua = (TextView) findViewById(R.id.tvHintDatCua);
		tvNhacaiMoney = (StringView) findViewById(R.id.tvNhacaiMoney);
		tvNhacaiMoney1 = (StringView) findViewById(R.id.tvNhacaiMoney2);
		pvNhacai = (PlayerView) findViewById(R.id.pvNhacai);
		fmNhaCai.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.tvPlayRoom);
		exit = (ImageView) findViewById(R.id.btnPlayExit);

		btnCallX2 = (TextView) findViewById(R.id.btnSDCallX2);
		btnUnCall = (TextView) findViewById(R.id.btnSDLose);

		btnCall1 = (TextView) findViewById(R.id.btnCall1);
		btnCall2 = (TextView) findViewById(R.id.btnCall2);
		btnCall3 = (TextView) findViewById(R.id.btnCall3);
		btnCall4 = (TextView) findViewById(R.id.btnCall4);

		frameChan = (PotView) findViewById(R.id.frameChan);
		frameLe = (PotView) findViewById(R.id.frameLe);
		frameLe110 = (PotView) findViewById(R.id.framele110);
		frameLe113 = (PotView) findViewById(R.id.frameLe13);
		frameChan110 = (PotView) findViewById(R.id.frameChan110);
		frameChan13 = (PotView) findViewById(R.id.frameChan13);

		frameCallViews.add(frameChan);
		frameCallViews.add(frameLe);
		frameCallViews.add(frameChan110);
		frameCallViews.add(frameLe110);
		frameCallViews.add(frameChan13);
		frameCallViews.add(frameLe113);

		// Each pot gets its type from its position in frameCallViews (FRAME_CHAN .. FRAME_LE_13).
		for (int i = 0; i < frameCallViews.size(); i++) {
			frameCallViews.get(i).setMinBet(mMatchInfo.getMinBet());
			frameCallViews.get(i).setTypeFrame(i + 1);
		}

		ivBat = (ImageView) findViewById(R.id.ivBat);
		ivDia = (ImageView) findViewById(R.id.ivDia);

		chat = (ImageView) findViewById(R.id.btnPlayChat);
		PlayerView playerView1 = (PlayerView) findViewById(R.id.mPlayer1);
		PlayerView playerView2 = (PlayerView) findViewById(R.id.mPlayer2);
		PlayerView playerView3 = (PlayerView) findViewById(R.id.mPlayer3);
		PlayerView playerView4 = (PlayerView) findViewById(R.id.mPlayer4);
		PlayerView playerView5 = (PlayerView) findViewById(R.id.mPlayer5);
		PlayerView playerView6 = (PlayerView) findViewById(R.id.mPlayer6);
		PlayerView playerView7 = (PlayerView) findViewById(R.id.mPlayer7);
		PlayerView playerView8 = (PlayerView) findViewById(R.id.mPlayer8);

		// The eight seats take indexes 0 to 7 and the dealer view goes last at index 8.
		// setupIndexPlayer maps the boss to playerViews.size() - 1, which relies on this order.
		playerViews = new ArrayList<>();
		playerViews.add(playerView1);
		playerViews.add(playerView2);
		playerViews.add(playerView3);
		playerViews.add(playerView4);
		playerViews.add(playerView5);
		playerViews.add(playerView6);
		playerViews.add(playerView7);
		playerViews.add(playerView8);
		playerViews.add(pvNhacai);

		exit.setOnClickListener(this);
		btnCallX2.setOnClickListener(this);
		btnUnCall.setOnClickListener(this);
		btnCall1.setOnClickListener(this);
		btnCall2.setOnClickListener(this);
		btnCall3.setOnClickListener(this);
		btnCall4.setOnClickListener(this);

		frameChan.setOnTouchListener(this);
		frameChan110.setOnTouchListener(this);
		frameChan13.setOnTouchListener(this);

		frameLe.setOnTouchListener(this);
		frameLe110.setOnTouchListener(this);
		frameLe113.setOnTouchListener(this);

		// Starts with the smallest chip selected, so a first touch on a pot can bet at once.
		btnCall1.setSelected(true);
		chipCall = ChipCall.Chip1;
		// Treats the table as not started and without a room owner until later match events change
		// it.
		mMatchInfo.setStartedMatch(false);
		mMatchInfo.setRoomOwnerId(0);
		// set info
		setupListener();
		setupIndexPlayer();
		setupContent();

		if (mMatchInfo.getDealerId() > 0) {
			setupUiForNhacai();
		}
		progressPlayerJoined();
	}

	@Override
	public void onClick(View v) {
		// fmNhaCai asks for the dealer role with the flag false, while the fragment's btnBocai
		// sends the same request with true. A wait spinner covers the round trip.
		switch (v.getId()) {
			case R.id.fmNhaCai:
				showWaitProgress();
				sendRequest(BusinessMessage.xinCaiXD(mUserInfo.getId(), mMatchInfo.getMatchId(), false).toString());

				break;
			case R.id.btnPlayExit:
				exitConfirm();
				break;
			case R.id.btnPlayShop:
				AddMoneyIngame();
				break;

			// Withdraw and double send fixed action codes without a local funds check. The chip
			// animation follows only when the event comes back through progressCallXD.
			case R.id.btnSDLose:
				loseCallMoney();

				break;
			case R.id.btnSDCallX2:
				callMoneyX2();
				break;

			// All four chip buttons share one toggle handler.
			case R.id.btnCall1:
				updateChipCall(v);
				break;
			case R.id.btnCall2:
				updateChipCall(v);
				break;
			case R.id.btnCall3:
				updateChipCall(v);
				break;
			case R.id.btnCall4:
				updateChipCall(v);
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The exit confirmation is shown only when the base class's isBack flag is set.
		super.onBackPressed();
		if (isBack) {
			exitConfirm();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are consumed only while a chip is selected and betting is allowed. Otherwise
		// false is returned, and Android then stops sending the rest of that gesture to the pot
		// view.
		boolean isCall = false;
		if (chipCall != ChipCall.Defaul && isAllowCall) {
			switch (event.getAction()) {
				// The bet goes out on finger down only. Later events of the same gesture are
				// consumed without sending, so one tap places one chip.
				case MotionEvent.ACTION_DOWN:
					switch (v.getId()) {
						case R.id.frameChan:
							frameCall = FrameCall.Chan;
							break;
						case R.id.frameLe:
							frameCall = FrameCall.Le;
							break;
						case R.id.frameChan110:
							frameCall = FrameCall.Chan110;
							break;
						case R.id.framele110:
							frameCall = FrameCall.Le110;
							break;
						case R.id.frameChan13:
							frameCall = FrameCall.Chan13;
							break;
						case R.id.frameLe13:
							frameCall = FrameCall.Le13;
							break;
						default:
							frameCall = FrameCall.Default;
							break;
					}
					// A touch on an unlisted view leaves Default, whose intValue is 0, so nothing
					// is sent.
					if (frameCall.intValue != 0) {
						callMoney(frameCall.intValue, chipCall.intValue);
					}
					break;
				default:
					break;
			}
			isCall = true;

		}

		return isCall;
	}

	@Override
	protected synchronized void setupIndexPlayer() {

		// Works on a copy, so removing the boss below does not alter the match's own list.
		ArrayList<Player> players = new ArrayList<Player>(mMatchInfo.getPlayer());

		// Clears every seat, including the dealer view, before reassigning, so players who left
		// disappear from the table.
		for (int i = 0; i < playerViews.size(); i++) {
			playerViews.get(i).resetView();
		}

		int indexBoss = -1;
		// The boss is shown in the dealer view and mapped to the last playerViews index (8). It is
		// then taken out of the copy so the others can fill seats from 0.
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).isBoss()) {
				pvNhacai.setmPlayer(players.get(i));
				pvNhacai.updateUiPlayer();
				mapPlayer.put(players.get(i).getId(), playerViews.size() - 1);
				indexBoss = i;
			}
		}
		if (indexBoss >= 0) {
			players.remove(indexBoss);
		}
		// Remaining players take seats in list order. For example, with players A, Boss, B, player
		// A gets seat 0, B gets seat 1 and Boss gets index 8.
		for (int i = 0; i < players.size(); i++) {
			playerViews.get(i).setmPlayer(players.get(i));
			playerViews.get(i).updateUiPlayer();
			mapPlayer.put(players.get(i).getId(), i);
		}
		updatePlayerInView();
	}

	/**
	 * Set ui khi la nha cai
	 */
	private void setupUiForNhacai() {
		// A dealer id above 0 means the table has a dealer. The become-dealer frame is then hidden
		// and the dealer seat shown, and the reverse applies when there is no dealer.
		boolean isNhacai = mMatchInfo.getDealerId() > 0;
		fmNhaCai.setVisibility(isNhacai ? View.GONE : View.VISIBLE);
		pvNhacai.setVisibility(isNhacai ? View.VISIBLE : View.GONE);

		// Reads the current user's player entry; only a non-boss user is allowed to bet.
		Player player = mMatchInfo.getPlayerFromID(mUserInfo.getId());
		mMatchInfo.setIsAllowCall(!player.isBoss());
		// The dealer cannot bet: the chip selection is cleared, every bet button is hidden, and
		// the dealer action fragment is installed. The fragment is also kept as the listener that
		// updatePotMoney feeds with pot totals.
		if (player.isBoss()) {

			chipCall = ChipCall.Defaul;

			btnCallX2.setVisibility(isNhacai ? View.GONE : View.VISIBLE);
			btnUnCall.setVisibility(isNhacai ? View.GONE : View.VISIBLE);
			btnCall1.setVisibility(isNhacai ? View.GONE : View.VISIBLE);
			btnCall2.setVisibility(isNhacai ? View.GONE : View.VISIBLE);
			btnCall3.setVisibility(isNhacai ? View.GONE : View.VISIBLE);
			btnCall4.setVisibility(isNhacai ? View.GONE : View.VISIBLE);

			XocDiaActionFragment fragment = XocDiaActionFragment.newInstance();
			getSupportFragmentManager().beginTransaction().replace(R.id.containerXocdia, fragment, "xocdia_action").commit();

			if (fragment != null) {
				xocDiaCallListener = fragment;
			}

		} else {

			// A non-dealer loses the action fragment and any pending dealer action, and chip 1 is
			// selected again. The button is deselected first because updateChipCall would
			// otherwise toggle an already selected button off.
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerXocdia);
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction().remove(fragment).commit();
			}
			xocDiaCallListener = null;
			indexActionSend = 0;

			btnCall1.setSelected(false);
			updateChipCall(btnCall1);

			btnCall1.setVisibility(View.VISIBLE);
			btnCall2.setVisibility(View.VISIBLE);
			btnCall3.setVisibility(View.VISIBLE);
			btnCall4.setVisibility(View.VISIBLE);
		}
		// The dealer seat shows the dealer's player, or is emptied when there is none.
		if (isNhacai) {
			Player playerNhaCai = mMatchInfo.getPlayerFromID(mMatchInfo.getDealerId());
			pvNhacai.setmPlayer(playerNhaCai);
			pvNhacai.updateUiPlayer();
		} else {
			pvNhacai.setmPlayer(null);
			pvNhacai.resetView();
		}

	}

	private void setupListener() {
		chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chatInGame();
			}
		});
		// Each seat either invites a player when it is an invite slot or requests the seated
		// player's profile. An empty seat that is not an invite slot does nothing.
		for (final PlayerView playerView : playerViews) {
			playerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (playerView.isInvite()) {
						invitePlay(1);
					} else {
						if (playerView.getmPlayer() != null)
							sendRequest(User.getProfile(playerView.getmPlayer().getId()).toString());
					}
				}
			});
		}

		// pvNhacai is also in playerViews, so this replaces the listener set in the loop above. As
		// a result, the dealer seat never invites and only requests a profile.
		pvNhacai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pvNhacai.getmPlayer() != null)
					sendRequest(User.getProfile(pvNhacai.getmPlayer().getId()).toString());
			}
		});
	}

	/**
	 * Clears the chips drawn in every pot; vibrateBat calls this when a new shake starts.
	 */
	private void resetFrameCallView() {
		for (int i = 0; i < frameCallViews.size(); i++) {
			frameCallViews.get(i).resetChip();
		}
	}

	/**
	 * Gathers the chips of all six pots, in frameCallViews order, into a new list, so callers can
	 * walk it while flights remove chips from the pots.
	 */
	private ArrayList<ChipInfo> getAllChipFromFrame() {
		final ArrayList<ChipInfo> allChip = new ArrayList<>();
		for (int i = 0; i < frameCallViews.size(); i++) {
			allChip.addAll(frameCallViews.get(i).getChipInfos());
		}

		return allChip;
	}

	/**
	 * Removes the chip from the pot named by its piece (1 to 6). Any other piece value leaves all
	 * pots unchanged.
	 */
	private void frameCallRemoveChip(ChipInfo chipInfo) {

		switch (chipInfo.getPiece()) {
			case FRAME_CHAN:
				frameChan.removeChip(chipInfo);
				break;
			case FRAME_LE:
				frameLe.removeChip(chipInfo);
				break;
			case FRAME_CHAN_110:
				frameChan110.removeChip(chipInfo);
				break;
			case FRAME_LE_110:
				frameLe110.removeChip(chipInfo);
				break;
			case FRAME_CHAN_13:
				frameChan13.removeChip(chipInfo);
				break;
			case FRAME_LE_13:
				frameLe113.removeChip(chipInfo);
				break;
		}
	}

	/**
	 * Desk info runs first because setupButtonStage reads the isAllowCall value that setupDeskInfo
	 * sets.
	 */
	public void setupContent() {
		setupDeskInfo();
		setupButtonStage();
	}

	@Override
	public void setupDeskInfo() {

		// The title shows the game name, the formatted minimum bet, the match id and the match
		// number.
		titleText.setText("Xóc Đĩa-\n" + Utility.convertMoney(mMatchInfo.getMinBet()) + "-" + mMatchInfo.getMatchId() + "-"
				+ mMatchInfo.getMatchNum());
		titleText.setGravity(Gravity.CENTER);
		tvMyMoney.setText(Utility.convertMoney(mUserInfo.getCash()));
		// Chip buttons show minBet times 1, 3, 10 and 30. For example, a minimum bet of 1000 gives
		// 1000, 3000, 10000 and 30000 before formatting.
		btnCall1.setText(Utility.convertMoney(mMatchInfo.getMinBet() * 1));
		btnCall2.setText(Utility.convertMoney(mMatchInfo.getMinBet() * 3));
		btnCall3.setText(Utility.convertMoney(mMatchInfo.getMinBet() * 10));
		btnCall4.setText(Utility.convertMoney(mMatchInfo.getMinBet() * 30));

		// Status 1 is waiting, 2 is betting and 3 is the reveal phase. Any other status clears the
		// hint and leaves isAllowCall as it was.
		switch (mMatchInfo.getMatchStatus()) {
			case 1:
				tvHinDatCua.setText(getString(R.string.xd_waitting));
				isAllowCall = false;
				break;
			case 2:
				tvHinDatCua.setText(getString(R.string.hint_call));
				isAllowCall = true;
				break;
			case 3:
				tvHinDatCua.setText(getString(R.string.xd_open));
				isAllowCall = false;
				break;

			default:
				tvHinDatCua.setText("");
				break;
		}
	}

	@Override
	public String getTitleGame() {
		return "Xóc Đĩa";
	}

	private void setupButtonStage() {

		// Each button's visibility is set twice, and the second call is the one that stays: the
		// button shows only while betting is allowed and the user is not the dealer.
		btnCallX2.setVisibility(mMatchInfo.isStartedMatch() && mMatchInfo.getDealerId() == mUserInfo.getId() ? View.GONE : View.VISIBLE);
		btnCallX2.setVisibility(isAllowCall && mMatchInfo.getDealerId() != mUserInfo.getId() ? View.VISIBLE : View.GONE);
		btnUnCall.setVisibility(mMatchInfo.isStartedMatch() && mMatchInfo.getDealerId() == mUserInfo.getId() ? View.GONE : View.VISIBLE);
		btnUnCall.setVisibility(isAllowCall && mMatchInfo.getDealerId() != mUserInfo.getId() ? View.VISIBLE : View.GONE);

	}

	private void resetNewMatch() {
		// Clearing isSendActionNhacai lets the dealer send one action in the next match. Removing
		// fmMainAction's children drops any chip images still in flight.
		isSendActionNhacai = false;
		isAllowCall = false;
		fmMainAction.removeAllViews();
		tvHinDatCua.setText(getString(R.string.xd_waitting));

		mMatchInfo.setStartedMatch(false);
		// Status -1 matches none of setupDeskInfo's cases.
		mMatchInfo.setMatchStatus(-1);
		cancelTimer();

		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerXocdia);
		if (fragment != null) {
			((XocDiaActionFragment) fragment).resetView();
		}

	}

	/**
	 * Acts only when isReset is false. Piece 1 to 6 picks the pot whose labels are set to this
	 * player's amount (pot) and the total (potAll). The pot's call view keeps the pot data, and
	 * the dealer fragment, when installed, receives the piece and the total.
	 */
	private void updatePotMoney(PotXocDia potMoneyPlayer, boolean isReset) {
		if (!isReset) {
			long pot = potMoneyPlayer.getPot();
			long potAll = potMoneyPlayer.getPotAll();
			PotView endView = null;

			switch ((int) potMoneyPlayer.getPiece()) {
				case 1:
					// Chan
					endView = frameChan;
					break;
				case 2:
					endView = frameLe;
					break;
				case 3:
					endView = frameChan110;
					break;
				case 4:
					endView = frameLe110;
					break;
				case 5:
					endView = frameChan13;
					break;
				case 6:
					endView = frameLe113;
					break;
				default:
					break;
			}
			endView.updatePot(pot);
			endView.updatePotAll(potAll);
			endView.getCallView().setmPotXocDia(potMoneyPlayer);
			if (xocDiaCallListener != null) {
				xocDiaCallListener.onXocDiaCallListener((int) potMoneyPlayer.getPiece(), potMoneyPlayer.getPotAll());
			}
		}

	}

	/**
	 * Hides the label and drops the timer object, so the next startTimer builds a new one with its
	 * own duration.
	 */
	private void cancelTimer() {
		tvTimeCountDow.setVisibility(View.GONE);

		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * If a timer already exists, it is restarted with the duration it was built with and the
	 * argument is ignored. Callers that need a new duration call cancelTimer first, as
	 * progressCanHet and progressTurnXD do.
	 */
	private void startTimer(long timer) {
		tvTimeCountDow.setVisibility(View.VISIBLE);
		if (countDownTimer != null) {
			countDownTimer.start();
			return;
		}
		countDownTimer = new CountDownTimer(timer, 1000) {

			public void onTick(long millisUntilFinished) {
				// The cast applies before the division, so 19400 ms left shows 19.
				int time = (int) millisUntilFinished / 1000;
				tvTimeCountDow.setText(String.valueOf(time));
			}

			public void onFinish() {
				tvTimeCountDow.setVisibility(View.GONE);

			}
		};
		countDownTimer.start();

	}

	/**
	 * Starts a round visually: the pots are cleared, the shake sound plays now and again after one
	 * second, the device vibrates for one second, and the closed plate is shown.
	 */
	private void vibrateBat(boolean isVibrate) {

		resetFrameCallView();
		SoundMan.getInstance().playSound(SoundMan.SOUND_XOC_DIA);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				SoundMan.getInstance().playSound(SoundMan.SOUND_XOC_DIA);
			}
		}, 1000);

		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 1000 milliseconds.
		v.vibrate(1000);
		ivDia.setImageResource(R.drawable.icon_socdia_dia);
		// When shaking, the end of the 2 s animation starts the 20 s betting countdown. Without
		// shaking, any animation running on the bowl and plate is stopped.
		if (isVibrate) {
			Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
			mAnimation.setDuration(2000);
			ivBat.startAnimation(mAnimation);
			ivDia.startAnimation(mAnimation);
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					startTimer(TIME_CALL);

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			// The betting hint appears as soon as shaking starts, while the countdown waits until
			// the shake ends.
			tvHinDatCua.setText(getString(R.string.hint_call));
		} else {
			ivBat.clearAnimation();
			ivDia.clearAnimation();
		}

	}

	/**
	 * Reveals the result. value is the count from processMatchEnd, 0 to 4, and picks the plate
	 * image. Even counts (0, 2, 4) add 0 to the history and odd counts add 1; for example, 3 shows
	 * icon_xoc_dia_dia_4_3 and adds 1.
	 */
	private void openBat(int value) {
		// Closes any dealer offer or amount dialog still open, since all of them share the tag
		// nhacai_action_2.
		Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("nhacai_action_2");
		if (dialogFragment != null) {
			((DialogFragment) dialogFragment).dismiss();
		}

		cancelTimer();
		tvHinDatCua.setText("");
		switch (value) {
			case 0:
				ivDia.setImageResource(R.drawable.icon_xoc_dia_dia_4_0);
				xocDiaHistoryAdapter.add(0);
				break;
			case 1:
				ivDia.setImageResource(R.drawable.icon_xoc_dia_dia_4_1);
				xocDiaHistoryAdapter.add(1);
				break;
			case 2:
				ivDia.setImageResource(R.drawable.icon_xoc_dia_dia_4_2);
				xocDiaHistoryAdapter.add(0);
				break;
			case 3:
				ivDia.setImageResource(R.drawable.icon_xoc_dia_dia_4_3);
				xocDiaHistoryAdapter.add(1);
				break;
			case 4:
				ivDia.setImageResource(R.drawable.icon_xoc_dia_dia_4_4);
				xocDiaHistoryAdapter.add(0);
				break;
		}
		// Scrolls the history grid to its newest entry.
		gvHistory.smoothScrollToPosition(xocDiaHistoryAdapter.getCount());
		ivBat.clearAnimation();
		// Slides the bowl left by half its measured width in 200 ms. fillAfter keeps it there
		// until another animation on ivBat replaces this one.
		Animation animation = new TranslateAnimation(0, -ivBat.getMeasuredWidth() / 2, 0, 0);
		ivBat.startAnimation(animation);
		animation.setDuration(200);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tvHinDatCua.setText(getString(R.string.xd_waitting));

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	/**
	 * Highlights the winning pots for the result count: 0 marks chan and chan110, 1 marks le and
	 * chan13, 2 marks chan only, 3 marks le and le13, and 4 marks chan and le110.
	 * updateNhacaiWinner keeps the same pots.
	 */
	private void openWinner(int value) {
		switch (value) {
			// 4/0
			case 0:

				frameChan.setIsWinner(true);
				frameChan110.setIsWinner(true);
				break;
			// 3/1
			case 1:
				frameLe.setIsWinner(true);
				frameChan13.setIsWinner(true);
				break;

			// 2/2
			case 2:
				frameChan.setIsWinner(true);
				break;
			case 3:
				frameLe.setIsWinner(true);
				frameLe113.setIsWinner(true);
				break;
			case 4:
				frameChan.setIsWinner(true);
				frameLe110.setIsWinner(true);
				break;
		}
	}

	/**
	 * Tapping the selected chip deselects it and sets chipCall to Defaul, which disables betting.
	 * Tapping any other chip selects only that one.
	 */
	private void updateChipCall(View v) {
		if (v.isSelected()) {
			v.setSelected(false);
			chipCall = ChipCall.Defaul;
		} else {
			btnCall1.setSelected(false);
			btnCall2.setSelected(false);
			btnCall3.setSelected(false);
			btnCall4.setSelected(false);
			switch (v.getId()) {
				case R.id.btnCall1:
					btnCall1.setSelected(true);
					chipCall = ChipCall.Chip1;
					break;
				case R.id.btnCall2:
					btnCall2.setSelected(true);
					chipCall = ChipCall.Chip2;
					break;
				case R.id.btnCall3:
					btnCall3.setSelected(true);
					chipCall = ChipCall.Chip3;
					break;
				case R.id.btnCall4:
					btnCall4.setSelected(true);
					chipCall = ChipCall.Chip4;
					break;
				default:
					break;
			}
			// Shows a top-up dialog when cash is below minBet times the chip's money multiplier.
			// The chip stays selected, and callMoney checks funds again before each bet.
			long cash = mUserInfo.getCash();
			long chipMoney = chipCall.money;
			if (cash < mMatchInfo.getMinBet() * chipMoney) {
				String msg = "Bạn không đủ tiền để chọn mức cược này.";
				DialogFragment dialogFragment = ConfigAlertDialog.newInstance("", msg, "Nạp Tiền", "Đóng", DialogActionConfig.ACTION_ADD_MONEY_INGAME);
				dialogFragment.show(getSupportFragmentManager(), "money_alert");
			}

		}
	}

	/**
	 * Animates one chip from its source to a pot. The source is the chip button for the user's own
	 * bets and the bettor's seat otherwise. The call sound is skipped while the status is 2.
	 */
	private void moveChipMine(final long uid, final int chip, final int piece, int moveX, int moveY, int type) {
		if (mMatchInfo.getMatchStatus() != 2) {
			SoundMan.getInstance().playSound(SoundMan.SOUND_CALL);
		}
		View startView = null;
		switch (chip) {
			case CHIP_1:
				startView = btnCall1;
				break;
			case CHIP_2:
				startView = btnCall2;
				break;
			case CHIP_3:
				startView = btnCall3;
				break;
			case CHIP_4:
				startView = btnCall4;
				break;
		}

		// A uid without a seat mapping makes mapPlayer.get return null, and unboxing that null
		// throws. The catch then starts the chip at the dealer view instead.
		if (uid != mUserInfo.getId()) {
			try {
				startView = playerViews.get(mapPlayer.get(uid));
			} catch (Exception e) {
				startView = pvNhacai;
			}

		}

		PotView endView = null;
		switch (piece) {
			case FRAME_CHAN:
				// Chan
				endView = frameChan;
				break;
			case FRAME_LE:
				endView = frameLe;
				break;
			case FRAME_CHAN_110:
				endView = frameChan110;
				break;
			case FRAME_LE_110:
				endView = frameLe110;
				break;
			case FRAME_CHAN_13:
				endView = frameChan13;
				break;
			case FRAME_LE_13:
				endView = frameLe113;
				break;
		}

		int[] startLocation = new int[2];
		int[] endLocation = new int[2];
		final ImageView chipView = createImageView(chip, type);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		startView.getLocationOnScreen(startLocation);
		endView.getLocationOnScreen(endLocation);

		// The chip starts centred on the source view and is shifted by the gap between the two
		// views' top-left corners plus 25 px. For example, a source at (100, 800) sized 80x40 and
		// a pot at (300, 400) give margins (140, 820), deltas (225, -375) and an end point of
		// (365, 445).
		endLocation[0] += 25;
		endLocation[1] += 25;
		params.topMargin = startLocation[1] + startView.getMeasuredHeight() / 2;
		params.leftMargin = startLocation[0] + startView.getMeasuredWidth() / 2;
		chipView.setLayoutParams(params);
		// runOnUiThread adds the view at once when already on the UI thread, and otherwise posts
		// the add to it.
		runOnUiThread(new Runnable() {
			public void run() {
				fmMainAction.addView(chipView);
			}
		});

		int deltaX = -startLocation[0] + endLocation[0];
		int deltaY = -startLocation[1] + endLocation[1];
		Animation animation = new TranslateAnimation(0, deltaX, 0, deltaY);
		animation.setDuration(400);
		animation.setFillAfter(true);
		chipView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			// The flying image is cleared and removed from the overlay when it lands.
			public void onAnimationEnd(Animation animation) {
				chipView.clearAnimation();

				XDUitil.removeView(fmMainAction, chipView);
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});

		// Binds the pot's call view to the current pot data for this piece.
		endView.getCallView().setmPotXocDia(mMatchInfo.getPotXD(piece));
	}

	/**
	 * Resolves the target pot for the piece and hands the chip to moveChipMine, which picks the
	 * source view from uid.
	 */
	private void moveChipOther(long uid, int chip, int piece, int type) {

		Random random = new Random();
		PotView endView = null;
		switch (piece) {
			case FRAME_CHAN:
				// Chan
				endView = frameChan;
				break;
			case FRAME_LE:
				endView = frameLe;
				break;
			case FRAME_CHAN_110:
				endView = frameChan110;
				break;
			case FRAME_LE_110:
				endView = frameLe110;
				break;
			case FRAME_CHAN_13:
				endView = frameChan13;
				break;
			case FRAME_LE_13:
				endView = frameLe113;
				break;
		}
		int moveX = random.nextInt(endView.getOutRect().width() - 20);
		int moveY = random.nextInt(endView.getOutRect().height() - 20);
		moveX = (moveX < 10) ? 10 : moveX;
		moveY = (moveY < 15) ? 15 : moveY;

		moveChipMine(uid, chip, piece, moveX, moveY, type);

	}

	/*********************
	 * X2
	 *
	 * @param uid
	 */
	private void moveChipX2(long uid) {
		// A doubled bet plays the call sound five times in a row.
		for (int i = 0; i < 5; i++) {
			SoundMan.getInstance().playSound(SoundMan.SOUND_CALL);
		}

		for (int i = 0; i < frameCallViews.size(); i++) {
			ArrayList<ChipInfo> chipInfos = frameCallViews.get(i).getAllWithId(uid);
			// A pot holding fewer than 20 of this player's chips replays each chip at normal size
			// (type 0). With 20 or more, only the first chip of each denomination is flown, using
			// the large icon (type 1), so each pot shows at most four images.
			if (chipInfos.size() < 20) {
				for (int j = 0; j < chipInfos.size(); j++) {
					ChipInfo chipInfo = chipInfos.get(j);
					moveChipOther(uid, chipInfo.getChip(), chipInfo.getPiece(), 0);
				}
				continue;
			}

			boolean chip1 = false;
			boolean chip2 = false;
			boolean chip3 = false;
			boolean chip4 = false;

			for (int j = 0; j < chipInfos.size(); j++) {
				if (chip1 && chip2 && chip3 && chip4) {
					break;
				}
				ChipInfo chipInfo = chipInfos.get(j);
				switch (chipInfo.getChip()) {
					case 1:
						if (!chip1) {
							chip1 = true;
							moveChipOther(uid, chipInfo.getChip(), chipInfo.getPiece(), 1);
						}
						break;
					case 2:
						if (!chip2) {
							chip2 = true;
							moveChipOther(uid, chipInfo.getChip(), chipInfo.getPiece(), 1);
						}
						break;
					case 3:
						if (!chip3) {
							chip3 = true;
							moveChipOther(uid, chipInfo.getChip(), chipInfo.getPiece(), 1);
						}
						break;
					case 4:
						if (!chip4) {
							chip4 = true;
							moveChipOther(uid, chipInfo.getChip(), chipInfo.getPiece(), 1);
						}
						break;

				}
			}
		}

	}

	/**
	 * Returns every chip of uid from all pots: to the player's seat for other players, or to the
	 * matching chip button for the user. Each chip leaves its pot when its flight starts, and its
	 * image is removed on landing.
	 */
	private void moveChipUnCall(long uid) {
		View endView = null;
		final ArrayList<ChipInfo> chipInfos = new ArrayList<>();
		for (final PotView potView : frameCallViews) {
			chipInfos.addAll(potView.getAllWithId(uid));
		}

		if (uid != mUserInfo.getId()) {

			int[] startLocation;
			int[] endLocation = new int[2];

			endView = playerViews.get(mapPlayer.get(uid));

			for (int i = 0; i < chipInfos.size(); i++) {

				final ChipInfo chipInfo = chipInfos.get(i);
				final ImageView imageView = createImageView(chipInfo);
				imageView.setVisibility(View.VISIBLE);

				fmMainAction.addView(imageView);
				// Chips start from the screen location stored in their ChipInfo.
				startLocation = chipInfo.getLocation();

				endView.getLocationOnScreen(endLocation);

				int deltaX = -startLocation[0] + endLocation[0];
				int deltaY = -startLocation[1] + endLocation[1];

				Animation moveAnim = new TranslateAnimation(0, deltaX, 0, deltaY);
				moveAnim.setDuration(400);
				moveAnim.setFillAfter(true);
				imageView.startAnimation(moveAnim);

				moveAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						frameCallRemoveChip(chipInfo);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						XDUitil.removeView(fmMainAction, imageView);
					}
				});
			}
		} else {

			int[] startLocation;
			int[] endLocation = new int[2];

			for (int i = 0; i < chipInfos.size(); i++) {
				final ChipInfo chipInfo = chipInfos.get(i);
				final ImageView imageView = createImageView(chipInfo);
				imageView.setVisibility(View.VISIBLE);

				fmMainAction.addView(imageView);
				switch (chipInfo.getChip()) {
					case CHIP_1:
						endView = btnCall1;
						break;
					case CHIP_2:
						endView = btnCall2;
						break;
					case CHIP_3:
						endView = btnCall3;
						break;
					case CHIP_4:
						endView = btnCall4;
						break;
				}

				startLocation = chipInfo.getLocation();

				endView.getLocationOnScreen(endLocation);
				int deltaX = -startLocation[0] + endLocation[0];
				int deltaY = -startLocation[1] + endLocation[1];

				Animation moveAnim = new TranslateAnimation(0, deltaX, 0, deltaY);
				moveAnim.setDuration(400);
				moveAnim.setFillAfter(true);
				imageView.startAnimation(moveAnim);

				moveAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						frameCallRemoveChip(chipInfo);

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						XDUitil.removeView(fmMainAction, imageView);
					}
				});
			}
		}

	}

	/**
	 * Sends every chip of one whole side back to its owners' seats. CHAN_INDEX (2) selects the
	 * chan pot and any other value selects the le pot.
	 */
	private void moveChipNhacaiHuy(int type) {
		int[] endLocation = new int[2];
		ArrayList<ChipInfo> chipInfos;
		if (type == CHAN_INDEX) {
			chipInfos = frameChan.getChipInfos();
		} else {
			chipInfos = frameLe.getChipInfos();
		}

		for (int i = 0; i < chipInfos.size(); i++) {

			final ChipInfo chipInfo = chipInfos.get(i);
			final ImageView imageView = createImageView(chipInfo);
			imageView.setVisibility(View.VISIBLE);
			fmMainAction.addView(imageView);

			View endView = playerViews.get(mapPlayer.get(chipInfo.getUid()));

			int[] startLocation = chipInfo.getLocation();
			endView.getLocationOnScreen(endLocation);

			int deltaX = -startLocation[0] + endLocation[0];
			int deltaY = -startLocation[1] + endLocation[1];

			Animation moveAnim = new TranslateAnimation(0, deltaX, 0, deltaY);
			moveAnim.setDuration(400);
			moveAnim.setFillAfter(true);
			imageView.startAnimation(moveAnim);

			moveAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					frameCallRemoveChip(chipInfo);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					XDUitil.removeView(fmMainAction, imageView);
				}
			});
		}

	}

	/**
	 * Flies one losing chip from its stored location to the dealer area and removes it from its
	 * pot when the flight starts.
	 */
	private void moveChipToNhaCai(final ChipInfo chipInfo) {
		int[] endLocation = new int[2];

		View endView = fmMainNhaCai;

		final ImageView imageView = createImageView(chipInfo);
		imageView.setVisibility(View.VISIBLE);
		fmMainAction.addView(imageView);

		endView.getLocationOnScreen(endLocation);

		int[] startLocation = chipInfo.getLocation();
		int deltaX = -startLocation[0] + endLocation[0];
		int deltaY = -startLocation[1] + endLocation[1];

		Animation moveAnim = new TranslateAnimation(0, deltaX, 0, deltaY);
		moveAnim.setDuration(400);
		moveAnim.setFillAfter(true);
		imageView.startAnimation(moveAnim);

		moveAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				frameCallRemoveChip(chipInfo);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				XDUitil.removeView(fmMainAction, imageView);
			}
		});

	}

	/**
	 * Shows the dealer's gain as '+response' after 500 ms and sends every chip outside the winning
	 * pots to the dealer. chanle selects the kept pieces: 0 keeps 1 and 3, 1 keeps 2 and 5, 2
	 * keeps only 1, 3 keeps 2 and 6, and 4 keeps 1 and 4. The other pots' labels are zeroed; for
	 * example, chanle 3 zeroes chan, chan110, chan13 and le110 and moves their chips.
	 */
	public void updateNhacaiWinner(long response, int chanle) {
		SoundMan.getInstance().playSound(SoundMan.SOUND_ALLIN);
		final boolean isWin = true;
		final String data = "+" + String.valueOf(response);
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_money);
		animation.setDuration(2000);
		tvNhacaiMoney.setMyString(isWin, data);
		tvNhacaiMoney.postDelayed(new Runnable() {

			@Override
			public void run() {
				tvNhacaiMoney.setVisibility(View.VISIBLE);
				tvNhacaiMoney.startAnimation(animation);
			}
		}, 500);

		// The chip list is taken before any flight starts, because each flight removes its chip
		// from the pot.
		final ArrayList<ChipInfo> allChips = getAllChipFromFrame();
		int piece1 = -1;
		int piece2 = -1;

		switch (chanle) {
			case 0:
				piece1 = 1;
				piece2 = 3;
				frameChan13.updatePot(0);
				frameChan13.updatePotAll(0);
				frameLe.updatePot(0);
				frameLe.updatePotAll(0);
				frameLe113.updatePot(0);
				frameLe113.updatePotAll(0);
				frameLe110.updatePot(0);
				frameLe110.updatePotAll(0);
				break;
			case 1:
				piece1 = 2;
				piece2 = 5;
				frameChan.updatePot(0);
				frameChan.updatePotAll(0);
				frameChan110.updatePot(0);
				frameChan110.updatePotAll(0);
				frameLe113.updatePot(0);
				frameLe113.updatePotAll(0);
				frameLe110.updatePot(0);
				frameLe110.updatePotAll(0);
				break;
			case 2:
				piece1 = 1;
				piece2 = 1;
				frameChan110.updatePot(0);
				frameChan110.updatePotAll(0);
				frameChan13.updatePot(0);
				frameChan13.updatePotAll(0);
				frameLe.updatePot(0);
				frameLe.updatePotAll(0);
				frameLe113.updatePot(0);
				frameLe113.updatePotAll(0);
				frameLe110.updatePot(0);
				frameLe110.updatePotAll(0);
				break;
			case 3:
				piece1 = 2;
				piece2 = 6;
				frameChan.updatePot(0);
				frameChan.updatePotAll(0);
				frameChan110.updatePot(0);
				frameChan110.updatePotAll(0);
				frameChan13.updatePot(0);
				frameChan13.updatePotAll(0);
				frameLe110.updatePot(0);
				frameLe110.updatePotAll(0);
				break;
			case 4:
				piece1 = 1;
				piece2 = 4;
				frameChan110.updatePot(0);
				frameChan110.updatePotAll(0);
				frameChan13.updatePot(0);
				frameChan13.updatePotAll(0);
				frameLe.updatePot(0);
				frameLe.updatePotAll(0);
				frameLe113.updatePot(0);
				frameLe113.updatePotAll(0);
				break;
		}

		for (int i = 0; i < allChips.size(); i++) {
			final ChipInfo chipInfo = allChips.get(i);

			if (chipInfo.getPiece() != piece1 && chipInfo.getPiece() != piece2) {
				moveChipToNhaCai(chipInfo);
			}

		}
		// The listener hides the label when the 2 s scale animation ends. It is attached before
		// the 500 ms delay, and therefore before the animation starts.
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tvNhacaiMoney.setVisibility(View.GONE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Shows '-response' on the second dealer label after 500 ms, then flies every chip still in a
	 * pot to its owner's seat over 700 ms. processMatchEnd calls this 2500 ms after
	 * updateNhacaiWinner has started the losing chips' flights, so the chips left are normally
	 * those in the winning pots.
	 */
	private void updatePlayerWinner(long response) {
		SoundMan.getInstance().playSound(SoundMan.SOUND_ALLIN);
		final boolean isWin = false;
		final String data = "-" + String.valueOf(response);
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_money);
		animation.setDuration(2000);
		tvNhacaiMoney1.setMyString(isWin, data);
		tvNhacaiMoney1.postDelayed(new Runnable() {

			@Override
			public void run() {
				tvNhacaiMoney1.setVisibility(View.VISIBLE);
				tvNhacaiMoney1.startAnimation(animation);
			}
		}, 500);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tvNhacaiMoney1.setVisibility(View.GONE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		final ArrayList<ChipInfo> allChip = getAllChipFromFrame();

		for (int i = 0; i < allChip.size(); i++) {
			View endView = null;
			int[] endLocation = new int[2];
			final ChipInfo chipInfo = allChip.get(i);
			// Chips whose owner has no seat are dropped from the pot without an animation.
			if (mapPlayer.get(chipInfo.getUid()) == null) {
				frameCallRemoveChip(chipInfo);
				continue;
			}
			endView = playerViews.get(mapPlayer.get(chipInfo.getUid()));

			final ImageView imageView = createImageView(chipInfo);
			imageView.setVisibility(View.VISIBLE);
			fmMainAction.addView(imageView);
			endView.getLocationOnScreen(endLocation);

			int[] startLocation = chipInfo.getLocation();
			int deltaX = (-startLocation[0]) + endLocation[0];
			int deltaY = (-startLocation[1]) + endLocation[1];

			Animation moveAnim = new TranslateAnimation(0, deltaX, 0, deltaY);
			moveAnim.setDuration(700);
			moveAnim.setFillAfter(true);
			imageView.startAnimation(moveAnim);

			moveAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					frameCallRemoveChip(chipInfo);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					XDUitil.removeView(fmMainAction, imageView);
					// Each landing zeroes the stored amounts and labels of all six pots.
					for (PotView view : frameCallViews) {
						view.setPotMoney(0);
						view.setPotAllMoney(0);
						view.updatePotAll(0);
						view.updatePot(0);
					}
				}
			});
		}

	}

	/**
	 * Builds a chip image from its denomination. Type 1 uses the '_select' drawable at full size;
	 * any other type uses the plain drawable at 0.8 scale, through Utility.drawableToBitmap.
	 */
	private ImageView createImageView(int chip, int type) {
		float scale = 0.8f;
		int resourceId = 0;
		switch (chip) {
			case CHIP_1:
				resourceId = R.drawable.icon_socdia_chip_1;
				break;
			case CHIP_2:
				resourceId = R.drawable.icon_socdia_chip_2;
				break;
			case CHIP_3:
				resourceId = R.drawable.icon_socdia_chip_3;
				break;
			case CHIP_4:
				resourceId = R.drawable.icon_socdia_chip_4;
				break;
			default:
				break;
		}

		if (type == 1) {
			scale = 1;
			switch (chip) {
				case CHIP_1:
					resourceId = R.drawable.icon_socdia_chip_1_select;
					break;
				case CHIP_2:
					resourceId = R.drawable.icon_socdia_chip_2_select;
					break;
				case CHIP_3:
					resourceId = R.drawable.icon_socdia_chip_3_select;
					break;
				case CHIP_4:
					resourceId = R.drawable.icon_socdia_chip_4_select;
					break;
				default:
					break;
			}
		}
		Drawable drawable = GameApplication.getAppContext().getResources().getDrawable(resourceId);
		Bitmap bitmap = Utility.drawableToBitmap(drawable, scale);
		final ImageView chipView = new ImageView(this);
		chipView.setImageBitmap(bitmap);

		return chipView;
	}

	/**
	 * Places the image at the chip's stored screen location, using its left and top margins in the
	 * overlay FrameLayout.
	 */
	private ImageView createImageView(ChipInfo chipInfo) {
		ImageView chipView = createImageView(chipInfo.getChip(), chipInfo.getTypeLarge());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = chipInfo.getLocation()[1];
		params.leftMargin = chipInfo.getLocation()[0];
		chipView.setLayoutParams(params);

		return chipView;
	}

	/**
	 * The cost is the chip's money multiplier times the minimum bet. When it exceeds cash, a toast
	 * is shown and nothing is sent.
	 */
	private void callMoney(int action) {

		long money = chipCall.money * mMatchInfo.getMinBet();
		if (money > mUserInfo.getCash()) {
			Toast.makeText(this, "Bạn không đủ tiền ", Toast.LENGTH_LONG).show();
		} else {
			sendRequest(BusinessMessage.xocdiaCall(mUserInfo.getId(), mMatchInfo.getMatchId(), action, chipCall.intValue, money, frameCall.intValue).toString());
		}
	}

	/**
	 * Same funds check, but the message body is 'matchId#action', with the action encoded from pot
	 * and chip by XDUitil.getAction. For example, match 123 with action 7 sends '123#7'.
	 */
	private void callMoney(int piece, int chip) {

		long money = chipCall.money * mMatchInfo.getMinBet();
		if (money > mUserInfo.getCash()) {
			Toast.makeText(this, "Bạn không đủ tiền ", Toast.LENGTH_LONG).show();
		} else {
			int action = XDUitil.getAction(piece, chip);
			int matchId = (int) mMatchInfo.getMatchId();
			String data = String.format("%d#%d", matchId, action);
			sendRequest(BusinessMessage.xocdiaCall(data).toString());
		}
	}

	/**
	 * Sends 'matchId#60' (CALL_X2) to double all of the user's bets, with no funds check on this
	 * side.
	 */
	private void callMoneyX2() {

		int action = CALL_X2;
		int matchId = (int) mMatchInfo.getMatchId();
		String data = String.format("%d#%d", matchId, action);
		sendRequest(BusinessMessage.xocdiaCall(data).toString());

	}

	/**
	 * Sends 'matchId#50' (CALL_UNCALL) to withdraw all of the user's bets.
	 */
	private void loseCallMoney() {
		int action = CALL_UNCALL;
		int matchId = (int) mMatchInfo.getMatchId();
		String data = String.format("%d#%d", matchId, action);
		sendRequest(BusinessMessage.xocdiaCall(data).toString());
	}

	/**
	 * Sends the dealer's chosen action once per match. Whole-side and sell actions send their
	 * message and show a wait spinner. Chan-thua and le-thua first open an amount dialog and store
	 * the side in chanOrLeThua; their message goes out later from onLiengCallListener. An
	 * indexActionSend of 0 or an unknown id sends nothing and leaves the flag clear.
	 */
	private void sendActionNhacai() {
		if (!isSendActionNhacai) {
			switch (indexActionSend) {

				case R.id.btnCanhet:
					showWaitProgress();
					sendRequest(BusinessMessage.xdCanHet(mMatchInfo.getDealerId(), mMatchInfo.getMatchId(), 1, 1).toString());
					isSendActionNhacai = true;
					break;
				case R.id.btnBanchan:
					showWaitProgress();
					sendRequest(BusinessMessage.xdBanOrMuaCua(mMatchInfo.getDealerId(), mMatchInfo.getMatchId(), 1, 2).toString());
					isSendActionNhacai = true;
					break;
				case R.id.btnBanle:
					showWaitProgress();
					sendRequest(BusinessMessage.xdBanOrMuaCua(mMatchInfo.getDealerId(), mMatchInfo.getMatchId(), 1, 1).toString());
					isSendActionNhacai = true;
					break;
				case R.id.btnHuychan:
					showWaitProgress();
					sendRequest(BusinessMessage.xdCanHet(mMatchInfo.getDealerId(), mMatchInfo.getMatchId(), 2, 2).toString());
					isSendActionNhacai = true;
					break;
				case R.id.btnHuyle:
					showWaitProgress();
					sendRequest(BusinessMessage.xdCanHet(mMatchInfo.getDealerId(), mMatchInfo.getMatchId(), 2, 1).toString());
					isSendActionNhacai = true;
					break;
				case R.id.btnChanthua:
					DialogFragment newFragment = LiengCallDialogFragment.newInstance(mGameId, mMatchInfo.getMinBet(), mUserInfo.getCash(), 2);
					newFragment.show(getSupportFragmentManager(), "nhacai_action_2");
					chanOrLeThua = CHAN_INDEX;
					isSendActionNhacai = true;
					break;
				case R.id.btnLethua:
					DialogFragment newFragments = LiengCallDialogFragment.newInstance(mGameId, mMatchInfo.getMinBet(), mUserInfo.getCash(), 1);
					newFragments.show(getSupportFragmentManager(), "nhacai_action_2");
					chanOrLeThua = LE_INDEX;
					isSendActionNhacai = true;
					break;
				default:
					break;
			}
		}
	}

	/**
	 * btnBocai asks for the dealer role (flag true), but only before the match starts. Any other
	 * id is a dealer action: selecting stores it and sends it at once during status 3, otherwise
	 * progressTurnXD sends it when status 3 arrives. Deselecting clears it.
	 */
	@Override
	public void onXocDiaListener(int id, boolean isCall) {

		if (id == R.id.btnBocai) {
			// xin cai
			if (!mMatchInfo.isStartedMatch()) {
				sendRequest(BusinessMessage.xinCaiXD(mUserInfo.getId(), mMatchInfo.getMatchId(), true).toString());
			}

		} else {
			if (isCall) {
				indexActionSend = id;
				if (mMatchInfo.getMatchStatus() == 3) {
					sendActionNhacai();
				}
			} else {
				indexActionSend = 0;
			}
		}
		Log.e("indexActionSend", "indexActionSend :" + indexActionSend + " : " + isCall);
	}

	/**
	 * Sends the chan/le-thua request for the side saved in chanOrLeThua. The amount is the one
	 * from the dialog or, for the all button, the user's whole cash.
	 */
	@Override
	public void onLiengCallListener(int id, long money) {
		switch (id) {
			case R.id.btnDialogCall:
				showWaitProgress();
				sendRequest(BusinessMessage.xdChanleThua(mMatchInfo.getDealerId(), mMatchInfo.getMatchId(), 1, chanOrLeThua, money).toString());
				break;
			case R.id.btnDialogCallAll:
				showWaitProgress();
				sendRequest(BusinessMessage.xdChanleThua(mMatchInfo.getDealerId(), mMatchInfo.getMatchId(), 1, chanOrLeThua, mUserInfo.getCash()).toString());
				break;

			default:
				break;
		}

	}

	/**
	 * With no dealer left, setupUiForNhacai switches back to the player layout. Players flagged
	 * out are removed and the seats laid out again. If the user is among them, the user is sent
	 * back to the Room screen with the game id and this activity finishes.
	 */
	private void xocdiaEndMatch() {
		if (mMatchInfo.getDealerId() <= 0) {
			setupUiForNhacai();
		}
		for (Player player : mMatchInfo.getPlayer()) {
			if (player.isOut()) {
				if (player.getId() == mUserInfo.getId()) {
					Toast.makeText(GameApplication.getAppContext(), "Bạn đã thoát ra khỏi ván chơi.", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(GameApplication.getAppContext(), Room.class);
					intent.putExtra("game_id", mGameId);
					startActivity(intent);
					finish();
					continue;
				}
				mMatchInfo.deletePlayer(player.getId());
				setupIndexPlayer();
			}
		}
		setupIndexPlayer();
	}

	@Override
	public void processMatchJoined() {

	}

	@Override
	public void processMatchReady() {

	}

	@Override
	public void processMatchGetPoker() {

		// The shake opens betting. The fragment hides its become-dealer option, the bowl shakes
		// and then starts the 20 s countdown, and calls are enabled before the buttons and hints
		// are refreshed.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerXocdia);
		if (fragment != null) {
			((XocDiaActionFragment) fragment).showOrHideBocai(false);
		}

		vibrateBat(true);
		isAllowCall = true;
		setupButtonStage();
		setupDeskInfo();
		tvHinDatCua.setText(getString(R.string.hint_call));
	}

	@Override
	public void processMatchTurn() {

		try {
			Log.e("ssdsdsd", "progressXinCai  " + mMatchInfo.getMatchStatus());
			// Balances are refreshed before any handler runs.
			updateMoneyPlayer();
			// Status 0 is a bet from a player, and 1140 to 1143 go to the dealer-related handlers.
			// Every other status is a phase change, handled by progressTurnXD.
			switch (mMatchInfo.getMatchStatus()) {
				case 0:
					progressCallXD();
					break;
				case 1140:
					progressXinCai();
					break;
				case 1141:
					progressBanCua();
					break;
				case 1142:
					progressChanLeThua();
					break;
				case 1143:
					progressCanHet();
					break;
				default:
					progressTurnXD();
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void processMatchEnd() {

		// Cancels the pending re-end timer and resets the match state before the result is shown.
		handleReEndMatch(false);
		resetNewMatch();

		try {
			// The result count is the number of '1' characters in the cards string after removing
			// '#'. For example, '1#0#1#1' becomes '1011', and its length 4 minus the 1 character
			// left after removing the '1's gives 3.
			String chanleString = mMatchInfo.getCards().replace("#", "");
			int chanle = chanleString.length() - chanleString.replace("1", "").length();

			for (Player players : mMatchInfo.getListPlayer()) {

				// The boss's balance goes on the dealer view. Win labels are added only for
				// non-boss players with a positive win.
				if (players.isBoss()) {
					pvNhacai.updateMoney(players.getMoney());
				}
				// Only players still known to the match and seated get their money and win labels updated.
				if (mMatchInfo.getPlayerFromID(players.getId()) != null && mapPlayer.get(players.getId()) != null) {
					playerViews.get(mapPlayer.get(players.getId())).updateMoney(players.getMoney());
					if (!players.isBoss()) {
						if (players.getWinMoney() > 0) {
							playerViews.get(mapPlayer.get(players.getId())).updateCoins(players.getWinMoney() > 0, (players.getWinMoney() > 0 ? "+" : "")
									+ (players.getWinMoney()));
						}

					}

				}

			}

			// Winners are marked and the bowl opened first, then departed players are handled.
			// Losing chips go to the dealer at once, and the remaining chips go to their owners
			// 2.5 s later.
			openWinner(chanle);
			openBat(chanle);

			xocdiaEndMatch();
			updateNhacaiWinner(mMatchInfo.getWinMoney(), chanle);

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					updatePlayerWinner(mMatchInfo.getLoseMoney());
				}
			}, 2500);
			updateMoneyPlayer();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void processMatchKickOut() {

	}

	@Override
	public void processMatchOut() {

	}

	@Override
	public void processMatchCancel() {

	}

	@Override
	public void processMatchChat(JSONObject objResponse) {

	}

	@Override
	public void processMatchStart(JSONObject objResponse) {

	}

	@Override
	public void processMatchGetFriend(JSONObject objResponse) {

	}

	@Override
	public void processMatchGetFreeFriend(JSONObject objResponse) {

	}

	@Override
	public void processMatchChatRivate(JSONObject objResponse) {

	}

	@Override
	public void processGetWaitingList(JSONObject objResponse) {

	}

	@Override
	public void processMatchnew(JSONObject objResponse) {

	}

	@Override
	public void processMatchJoin(JSONObject objResponse) {
		super.processMatchJoin(objResponse);

	}

	@Override
	public void onPositiveButtonClick(DialogFragment dialog, int which, int id) {
		super.onPositiveButtonClick(dialog, which, id);
		switch (id) {
			case DialogActionConfig.ACTION_ADD_MONEY_INGAME:
				AddMoneyIngame();
				break;

			default:
				break;
		}
	}

	/**
	 * With run true, schedules a task TIME_RE_ENDMATCH (6000 ms) ahead on a lazily created Timer.
	 * With run false, it cancels the timer and drops the object, because a cancelled
	 * java.util.Timer cannot take new tasks.
	 */
	private void handleReEndMatch(boolean run) {

		if (run) {
			if (endMatchTimer == null) {
				endMatchTimer = new Timer();
			}
			endMatchTimer.schedule(new TimerTask() {
				@Override
				public void run() {
				}

			}, TIME_RE_ENDMATCH);
		} else {
			if (endMatchTimer != null) {
				endMatchTimer.cancel();
				endMatchTimer = null;
			}
		}
	}

	/**
	 * If the user is still in the match and not out, the dealer or player layout is rebuilt;
	 * otherwise the user is returned to the Room screen. Seats are laid out again in both cases.
	 */
	private void progressXinCai() {

		Log.e("ssdsdsd", "progressXinCai");
		if (mMatchInfo.getPlayerFromID(mUserInfo.getId()) != null && !mMatchInfo.getPlayerFromID(mUserInfo.getId()).isOut()) {
			setupUiForNhacai();
		} else {
			Toast.makeText(GameApplication.getAppContext(), "Bạn đã thoát ra khỏi ván chơi.", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(GameApplication.getAppContext(), Room.class);
			intent.putExtra("game_id", mGameId);
			startActivity(intent);
			finish();
		}
		setupIndexPlayer();
	}

	/**
	 * Action 1 starts the 5 s reveal countdown, shows the match message, closes any open dealer
	 * dialog and schedules the re-end timer. Action 2 also starts the reveal countdown, refreshes
	 * the balances of players still in the match, and returns the chips of the side given by
	 * getTypeBuy to their owners.
	 */
	private void progressCanHet() {

		int action = mMatchInfo.getAction();
		if (action == 1) {
			cancelTimer();
			tvHinDatCua.setText(getString(R.string.xd_open));

			startTimer(TIME_OPEN);

			showToast(mMatchInfo.getMsg());

			Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("nhacai_action_2");
			if (dialogFragment != null) {
				((DialogFragment) dialogFragment).dismiss();
			}
			handleReEndMatch(true);
		} else if (action == 2) {

			cancelTimer();
			tvHinDatCua.setText(getString(R.string.xd_open));

			startTimer(TIME_OPEN);

			for (Player players : mMatchInfo.getListPlayer()) {
				if (mMatchInfo.getPlayerFromID(players.getId()) != null) {
					playerViews.get(mapPlayer.get(players.getId())).updateMoney(players.getMoney());

				}
				moveChipNhacaiHuy((int) mMatchInfo.getTypeBuy());
			}

		}

	}

	/**
	 * Action 2 means a chan/le-thua offer was taken: balances and notes are shown on the seats, a
	 * large chip-4 image flies from the current player, and the affected pot is refreshed. Action
	 * 1 shows the offer dialog to every user except the current player (getCurrId).
	 */
	private void progressChanLeThua() {

		if (mMatchInfo.getAction() == 2) {

			for (Player players : mMatchInfo.getListPlayer()) {
				if (mMatchInfo.getPlayerFromID(players.getId()) != null) {
					playerViews.get(mapPlayer.get(players.getId())).updateMoney(players.getMoney());
					playerViews.get(mapPlayer.get(players.getId())).updateChat(players.getNote(), true);

				}
			}

			// Animates a chip-4 token from the current player onto piece 2 when typeBuy is 2, and
			// onto piece 1 otherwise: the pot that the parser credited.
			moveChipOther(mMatchInfo.getCurrId(), 4, mMatchInfo.getTypeBuy() == 2 ? 2 : 1, 1);
			tvMyMoney.setText(Utility.convertMoney(mUserInfo.getCash()));

			// Refreshes piece 2 when getTypeBuy is 2 and piece 1 otherwise, the same pot the chip
			// flies to.
			updatePotMoney(mMatchInfo.getPotXD(mMatchInfo.getTypeBuy() == 2 ? 2 : 1), false);
		} else if (mMatchInfo.getAction() == 1) {

			long money = mMatchInfo.getMoneyBuy();
			int type = (int) mMatchInfo.getTypeBuy();
			if (mMatchInfo.getCurrId() != mUserInfo.getId()) {
				DialogFragment newFragment = ChanleThuaDialog.newInstance(money, type, mUserInfo.getId(), mMatchInfo.getMatchId());
				newFragment.show(getSupportFragmentManager(), "nhacai_action_2");
			}
		}

	}

	/**
	 * Action 2 ends the sell step with the 5 s reveal countdown, an optional bottom toast and the
	 * re-end timer. Action 1 shows the BanCuaDialog offer, with its money and side, to every user
	 * other than the current player.
	 */
	private void progressBanCua() {

		if (mMatchInfo.getAction() == 2) {

			cancelTimer();
			tvHinDatCua.setText(getString(R.string.xd_open));

			startTimer(TIME_OPEN);
			showToast(!TextUtils.isEmpty(mMatchInfo.getMsg()) ? mMatchInfo.getMsg() : "", Gravity.BOTTOM);

			handleReEndMatch(true);

		} else if (mMatchInfo.getAction() == 1) {

			long money = mMatchInfo.getMoneyBuy();
			int type = (int) mMatchInfo.getTypeBuy();
			Log.e("getTypeBuy", "getTypeBuy :" + type);
			if (mMatchInfo.getCurrId() != mUserInfo.getId()) {

				DialogFragment newFragment = BanCuaDialog.newInstance(money, type, mUserInfo.getId(), mMatchInfo.getMatchId());
				newFragment.show(getSupportFragmentManager(), "nhacai_action_2");
			}
		}

	}

	/**
	 * Applies a bet event from the player in getCurrId. Codes 60 and 50 double or withdraw that
	 * player's chips and then refresh all pots. Any other code is a single chip that XDUitil
	 * decodes into chip and piece, and only that pot is refreshed.
	 */
	private void progressCallXD() {

		long uid = mMatchInfo.getCurrId();
		int action = mMatchInfo.getAction();

		if (action == CALL_X2) {
			moveChipX2(uid);
			for (PotXocDia potXocDia : mMatchInfo.getPotXocDias()) {
				updatePotMoney(potXocDia, false);
			}
		} else if (action == CALL_UNCALL) {
			moveChipUnCall(uid);
			for (PotXocDia potXocDia : mMatchInfo.getPotXocDias()) {
				updatePotMoney(potXocDia, false);
			}
		} else {
			moveChipOther(uid, XDUitil.getChip(action), XDUitil.getPiece(action), 0);
			updatePotMoney(mMatchInfo.getPotXD(XDUitil.getPiece(action, 6)), false);
		}

	}

	/**
	 * Status 3 is the dealer's decision phase: buttons hide, a dealer user sends the pending
	 * action, and the countdown runs 10 s when there is a dealer, or a 5 s reveal when there is
	 * none. Statuses 5 and 6 start the reveal, and 6 also closes dialogs. Status 4 lets a dealer
	 * who picked sell-chan or sell-le offer that side's whole pot. All pot labels are refreshed
	 * afterwards.
	 */
	private void progressTurnXD() throws JSONException {

		int action = mMatchInfo.getMatchStatus();
		if (action == 3) {
			cancelTimer();

			setupButtonStage();

			if (mMatchInfo.getDealerId() == mUserInfo.getId()) {
				Log.e("getDealerId", mMatchInfo.getDealerId() + " " + isSendActionNhacai);
				sendActionNhacai();

			}

			if (mMatchInfo.getDealerId() > 0) {
				tvHinDatCua.setText(getString(R.string.xd_nhacai_hint));
				startTimer(TIME_ACTION_NHACAI);
			} else {
				tvHinDatCua.setText(getString(R.string.xd_open));
				startTimer(TIME_OPEN);
				handleReEndMatch(true);
			}

		} else if (action == 5) {

			cancelTimer();
			tvHinDatCua.setText(getString(R.string.xd_open));
			startTimer(TIME_OPEN);
			handleReEndMatch(true);

		} else if (action == 4) {
			int type = 0;
			String money = "";
			// Type 2 is chan and type 1 is le, matching CHAN_INDEX and LE_INDEX. For example,
			// btnBanle with a le total of 50000 offers '50000'.
			if (indexActionSend == R.id.btnBanchan) {
				type = 2;
				money = String.valueOf(frameChan.getPotAllMoney());
			} else if (indexActionSend == R.id.btnBanle) {
				type = 1;
				money = String.valueOf(frameLe.getPotAllMoney());
			}

			if (type != 0) {
				DialogFragment newFragment = NhaCaiCancuaDialog.newInstance(money, mUserInfo.getId(), mMatchInfo.getMatchId(), type);
				newFragment.show(getSupportFragmentManager(), "nhacai_action_2");
			}

			handleReEndMatch(true);

		} else if (mMatchInfo.getMatchStatus() == 6) {
			cancelTimer();
			tvHinDatCua.setText(getString(R.string.xd_open));

			startTimer(TIME_OPEN);
			Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("nhacai_action_2");
			if (dialogFragment != null) {
				((DialogFragment) dialogFragment).dismiss();
			}
			handleReEndMatch(true);

		}
		for (PotXocDia potXocDia : mMatchInfo.getPotXocDias()) {
			updatePotMoney(potXocDia, false);
		}

	}

	@Override
	public void progressPlayerJoined() {
		// Binds call view i to the pot data for piece i + 1, which relies on the frameCallViews
		// order.
		for (int i = 0; i < frameCallViews.size(); i++) {
			frameCallViews.get(i).getCallView().setmPotXocDia(mMatchInfo.getPotXD(i + 1));
		}

		for (PotXocDia data : mMatchInfo.getPotXocDias()) {
			Log.e("ssss", data.getPiece() + "  ");
			PotView endView = null;

			// Stored amounts and labels are restored for each reported pot; pieces outside 1 to 6
			// are skipped.
			switch ((int) data.getPiece()) {
				case 1:
					// Chan
					endView = frameChan;
					break;
				case 2:
					endView = frameLe;
					break;
				case 3:
					endView = frameChan110;
					break;
				case 4:
					endView = frameLe110;
					break;
				case 5:
					endView = frameChan13;
					break;
				case 6:
					endView = frameLe113;
					break;
				default:
					break;
			}
			if (endView != null) {
				endView.setPotAllMoney(data.getPotAll());
				endView.setPotMoney(data.getPot());
				endView.updatePotAll(data.getPotAll());
				endView.updatePot(data.getPot());
			}

		}
	}

	/**
	 * Updates each listed player's seat balance and, for the user, the top label, cash and
	 * session. A player with no seat mapping throws when the null index is unboxed; the catch logs
	 * it and the loop moves on to the next player.
	 */
	private void updateMoneyPlayer() {
		for (Player players : mMatchInfo.getListPlayer()) {

			try {
				playerViews.get(mapPlayer.get(players.getId())).updateMoney(players.getMoney());
				if (players.getId() == mUserInfo.getId()) {
					tvMyMoney.setText(Utility.convertMoney(players.getMoney()));
					mUserInfo.setCash(players.getMoney());
					GameSession.getInstance().handleUserInfo(mUserInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Chat from the dealer goes to the dealer view. Chat from anyone else goes to their seat, and
	 * is ignored when the sender has no seat. Text found in the emoticon list is shown as an
	 * emoticon, and anything else as a chat bubble.
	 */
	@Override
	protected synchronized void progressChatIngame(long uid, String data) {

		Log.e("userName", data + "   " + uid);

		if (uid == mMatchInfo.getDealerId()) {

			if (ImageId.mEmoticonsTexts().contains(data)) {
				pvNhacai.updateChatEmoticon(data);

			} else {
				pvNhacai.updateChat(data, true);
			}
		} else {
			if (mapPlayer.get(uid) != null) {
				Log.e("userName", data + "   " + String.valueOf(mapPlayer.get(uid)));
				if (ImageId.mEmoticonsTexts().contains(data)) {
					playerViews.get(mapPlayer.get(uid)).updateChatEmoticon(data);
				} else {
					playerViews.get(mapPlayer.get(uid)).updateChat(data, true);
				}

			}
		}
	}
}
