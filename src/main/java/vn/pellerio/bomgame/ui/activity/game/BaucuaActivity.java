/*
 * Runs a dice betting table with eight pots. It turns match events into seat layout, chip flight
 * animations, countdowns and result displays, and turns the user's touches and buttons into bet
 * requests. Match state lives in the inherited mMatchInfo. processMatchGetPoker opens a round,
 * processMatchTurn handles each bet or phase change, and processMatchEnd settles it. Chips are
 * drawn onto pots when a turn update reports a bet in progressCallXD, not when the request is
 * sent. When the local user is the dealer, an action fragment's choices are queued in arrAction
 * until match status 3 lets sendActionNhacai send them.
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
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.config.DialogActionConfig;
import vn.pellerio.bomgame.model.BauCuaMatchInfo;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.ChipCall;
import vn.pellerio.bomgame.model.FrameCall;
import vn.pellerio.bomgame.model.ImageId;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.model.PotXocDia;
import vn.pellerio.bomgame.response.xocdia.BCHistoryResponse;
import vn.pellerio.bomgame.response.xocdia.ChipInfo;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.activity.BaseGame;
import vn.pellerio.bomgame.ui.activity.home.Room;
import vn.pellerio.bomgame.ui.adapter.BauCuaPlayerAdapter;
import vn.pellerio.bomgame.ui.adapter.BaucuaBanCuaAdapter;
import vn.pellerio.bomgame.ui.dialog.BauCuaHistoryDialog;
import vn.pellerio.bomgame.ui.dialog.BauCuaResultDialog;
import vn.pellerio.bomgame.ui.dialog.ConfigAlertDialog;
import vn.pellerio.bomgame.ui.fragment.baucua.BaucuaActionFragment;
import vn.pellerio.bomgame.ui.view.BauCuaResultView;
import vn.pellerio.bomgame.ui.view.PlayerView;
import vn.pellerio.bomgame.ui.view.PotBCView;
import vn.pellerio.bomgame.ui.view.StringView;
import vn.pellerio.bomgame.user.User;
import vn.pellerio.bomgame.util.ObjectUtility;
import vn.pellerio.bomgame.util.SoundMan;
import vn.pellerio.bomgame.util.Utility;
import vn.pellerio.bomgame.util.XDUitil;

/**
 * Registers itself as the touch listener of all eight pot views and as the click listener of the
 * chip, history, group, shop and exit buttons, so onTouch and onClick dispatch by view id.
 */
public class BaucuaActivity extends BaseGame<BauCuaMatchInfo> implements
		OnTouchListener, OnClickListener,
		BaucuaActionFragment.BauCuaListener, BauCuaResultDialog.ShowResultListener {

	/**
	 * Betting countdown started by processMatchGetPoker when a round opens.
	 */
	private static final long TIME_CALL = 25 * 1000;
	/**
	 * Countdown before the bowl opens, used after the dealer phase and again on match status 6.
	 */
	private static final long TIME_OPEN = 5 * 1000;

	/**
	 * Chip values 1 to 4 map to btnCall1 to btnCall4 in moveChipMine and moveChipUnCall, and to
	 * the chip drawables in createImageView.
	 */
	public static final int CHIP_1 = 1;
	public static final int CHIP_2 = 2;
	public static final int CHIP_3 = 3;
	public static final int CHIP_4 = 4;

	public static final int ACTION_CANCEL = 3;
	public static final int ACTION_CANCEL_ALL = 6;

	/**
	 * Action codes sent as the second field of "matchId#action" and read back through
	 * mMatchInfo.getAction() in progressCallXD; any other action value is decoded by XDUitil into
	 * a chip and a pot.
	 */
	public static final int CALL_UNCALL = 50;
	public static final int CALL_DEFAULT = 0;
	public static final int CALL_X2 = 60;

	/**
	 * Pot numbers are 1-based: pot n is frameCallViews.get(n - 1), which is why onCreate adds the
	 * views in exactly this order.
	 */
	public static final int FRAME_CA = 1;
	public static final int FRAME_CUA = 2;
	public static final int FRAME_GA = 3;
	public static final int FRAME_HUOU = 4;
	public static final int FRAME_TOM = 5;
	public static final int FRAME_BAU = 6;
	public static final int FRAME_BC_12 = 7;
	public static final int FRAME_BC_13 = 8;
	private static final int ACTION_DEFAULT = -1;

	/**
	 * Length of the dealer's action phase when status 3 arrives and the table has a dealer; the
	 * open countdown starts after it.
	 */
	private static final long TIME_ACTION_NHACAI = 10 * 1000;

	/**
	 * Delay before handleReEndMatch re-sends the match-end request.
	 */
	private static final long TIME_RE_ENDMATCH = 10 * 1000;
	/**
	 * Gates betting: onTouch ignores pots while it is false, and setupButtonStage hides the x2 and
	 * uncall buttons. processMatchGetPoker and joining a started match set it; resetNewMatch
	 * clears it.
	 */
	private boolean isAllowCall;

	private ImageView btnGroup;
	
	private TextView btnCall1;
	private TextView btnCall2;
	private TextView btnCall3;
	private TextView btnCall4;
	private TextView btnUnCall;
	private TextView btnCallX2;
	private CountDownTimer countDownTimer;

	/**
	 * ChipCall.Defaul means no chip is selected, and onTouch then refuses every pot touch.
	 */
	private ChipCall chipCall = ChipCall.Defaul;
	/**
	 * Pot of the latest touch, written by onTouch and read by the single-argument callMoney.
	 */
	private FrameCall frameCall = FrameCall.Default;

	private HashMap<Long, ArrayList<ChipInfo>> mapChip = new HashMap<Long, ArrayList<ChipInfo>>();

	/**
	 * The eight pot views in FRAME_ number order, filled in onCreate.
	 */
	private ArrayList<PotBCView> frameCallViews = new ArrayList<PotBCView>();

	private TextView tvTimeCountDow;

	/**
	 * Dealer button ids picked before status 3; progressTurnXD replays them through
	 * sendActionNhacai.
	 */
	private ArrayList<Integer> arrAction = new ArrayList<Integer>();

	/**
	 * For each dealer button id, whether its request was already sent this round, so a sale is
	 * sent at most once; initMapSendAction resets all entries to false.
	 */
	private HashMap<Integer, Boolean> mapSendAction = new HashMap<Integer, Boolean>();
	private FrameLayout fmMainAction;
	private FrameLayout fmNhaCai;
	private FrameLayout fmBanCua;
	private ListView lvBancua;
	private BaucuaBanCuaAdapter banCuaAdapter;
	private TextView tvHinDatCua;
	private FrameLayout fmBatDia;
	/**
	 * Timer for the delayed re-end request; null when nothing is scheduled.
	 */
	private Timer endMatchTimer;
	private BauCuaResultView ivDia;
	private ImageView ivBat;
	private FrameLayout fmMainNhaCai;
	private BauCuaPlayerAdapter adapterGroup;
	private ImageView chat;
	private GridView gvGroupPlayer;
	private FrameLayout fmGroupPlayer;

	private TextView tvHistoryCa;
	private TextView tvHistoryCua;
	private TextView tvHistoryGa;
	private TextView tvHistoryHuou;
	private TextView tvHistoryTom;
	private TextView tvHistoryBau;
	private ImageView ivHistory1;
	private ImageView ivHistory2;
	private ImageView ivHistory3;

	private PotBCView frameCa;
	private PotBCView frameCua;
	private PotBCView frameGa;
	private PotBCView frameHuou;
	private PotBCView frameTom;
	private PotBCView frameBau;
	private PotBCView frameBC12;
	private PotBCView frameBC13;
	/**
	 * Whether showResult may open the result dialog; onShowResult toggles it, and showHistory
	 * passes its inverse to the history dialog.
	 */
	private boolean isShowResult;
	private StringView tvNhacaiMoney;

	private StringView tvNhacaiMoney1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bau_cua);
		// Keeps the display awake while this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		findViewById(R.id.llHistoryBC).setOnClickListener(this);
		fmMainAction = (FrameLayout) findViewById(R.id.rlMainAction);
		tvTimeCountDow = (TextView) findViewById(R.id.tvTimeXD);

		titleText = (TextView) findViewById(R.id.tvPlayRoom);

		exit = (ImageView) findViewById(R.id.btnPlayExit);
		chat = (ImageView) findViewById(R.id.btnPlayChat);

		fmGroupPlayer = (FrameLayout) findViewById(R.id.fmGroup);
		gvGroupPlayer = (GridView) findViewById(R.id.gvPlayer);
		btnGroup = (ImageView) findViewById(R.id.btnPlaySetting);
		findViewById(R.id.btnCloseGroup).setOnClickListener(this);
		findViewById(R.id.btnPlaySetting).setOnClickListener(this);
		findViewById(R.id.btnPlayShop).setOnClickListener(this);
		adapterGroup = new BauCuaPlayerAdapter(BaucuaActivity.this,
				R.layout.baucua_item_player, new ArrayList<Player>());
		gvGroupPlayer.setAdapter(adapterGroup);

		fmBanCua = (FrameLayout) findViewById(R.id.fmBanCua);
		lvBancua = (ListView) findViewById(R.id.lvBanCua);

		// The list shows the match's buy-pot entries; progressBanCua refreshes it with updateData.
		banCuaAdapter = new BaucuaBanCuaAdapter(BaucuaActivity.this,
				R.layout.item_baucua_bancua, mMatchInfo.getBuyPotInfos());
		lvBancua.setAdapter(banCuaAdapter);
		lvBancua.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only a non-dealer can pick a row, and only while the list is non-empty. The
				// request carries 2 and the tapped row's pot type; the dealer's own sale in
				// sendActionNhacai sends 1.
				if (mUserInfo.getId() != mMatchInfo.getDealerId() && mMatchInfo.getBuyPotInfos().size() > 0)
					sendRequest(BusinessMessage.xdBanOrMuaCua(mUserInfo.getId(), mMatchInfo.getMatchId(), 2, mMatchInfo.getBuyPotInfos().get(position).getTypePot()).toString());
				
			}
		});
		tvHinDatCua = (TextView) findViewById(R.id.tvBcHint);

		fmMainNhaCai = (FrameLayout) findViewById(R.id.fmMainNhaCai);

		fmNhaCai = (FrameLayout) findViewById(R.id.fmNhaCai);
		tvNhacaiMoney = (StringView) findViewById(R.id.tvNhacaiMoney);
		tvNhacaiMoney1 = (StringView) findViewById(R.id.tvNhacaiMoney2);
		pvNhacai = (PlayerView) findViewById(R.id.pvNhacai);
		fmNhaCai.setOnClickListener(this);

		fmBatDia = (FrameLayout) findViewById(R.id.fmBatDia);
		ivDia = (BauCuaResultView) findViewById(R.id.ivDia);
		ivBat = (ImageView) findViewById(R.id.ivBat);
		// setup ui
		btnCall1 = (TextView) findViewById(R.id.btnCall1);
		btnCall2 = (TextView) findViewById(R.id.btnCall2);
		btnCall3 = (TextView) findViewById(R.id.btnCall3);
		btnCall4 = (TextView) findViewById(R.id.btnCall4);

		// history
		tvHistoryCa = (TextView) findViewById(R.id.tvHisoryCa);
		tvHistoryCua = (TextView) findViewById(R.id.tvHisoryCua);
		tvHistoryGa = (TextView) findViewById(R.id.tvHisoryGa);
		tvHistoryHuou = (TextView) findViewById(R.id.tvHisoryHuou);
		tvHistoryTom = (TextView) findViewById(R.id.tvHisoryTom);
		tvHistoryBau = (TextView) findViewById(R.id.tvHisoryBau);

		ivHistory1 = (ImageView) findViewById(R.id.ivHistory1);
		ivHistory2 = (ImageView) findViewById(R.id.ivHistory2);
		ivHistory3 = (ImageView) findViewById(R.id.ivHistory3);

		frameCa = (PotBCView) findViewById(R.id.frameCa);
		frameCua = (PotBCView) findViewById(R.id.frameCua);
		frameGa = (PotBCView) findViewById(R.id.frameGa);
		frameHuou = (PotBCView) findViewById(R.id.frameHuou);
		frameTom = (PotBCView) findViewById(R.id.frameTom);
		frameBau = (PotBCView) findViewById(R.id.frameBau);
		frameBC12 = (PotBCView) findViewById(R.id.frameBC12);
		frameBC13 = (PotBCView) findViewById(R.id.frameBC13);
		// Adding order fixes the pot mapping: index n - 1 holds pot n, matching FRAME_CA through
		// FRAME_BC_13.
		frameCallViews = new ArrayList<PotBCView>();
		frameCallViews.add(frameCa);
		frameCallViews.add(frameCua);
		frameCallViews.add(frameGa);
		frameCallViews.add(frameHuou);
		frameCallViews.add(frameTom);
		frameCallViews.add(frameBau);
		frameCallViews.add(frameBC12);
		frameCallViews.add(frameBC13);

		btnCallX2 = (TextView) findViewById(R.id.btnSDCallX2);
		btnUnCall = (TextView) findViewById(R.id.btnSDLose);

		PlayerView mMe = (PlayerView) findViewById(R.id.mPlayerMe);
		PlayerView playerView1 = (PlayerView) findViewById(R.id.mPlayer1);
		PlayerView playerView2 = (PlayerView) findViewById(R.id.mPlayer2);
		PlayerView playerView3 = (PlayerView) findViewById(R.id.mPlayer3);
		PlayerView playerView4 = (PlayerView) findViewById(R.id.mPlayer4);
		PlayerView playerView5 = (PlayerView) findViewById(R.id.mPlayer5);
		PlayerView playerView6 = (PlayerView) findViewById(R.id.mPlayer6);
		PlayerView playerView7 = (PlayerView) findViewById(R.id.mPlayer7);
		PlayerView playerView8 = (PlayerView) findViewById(R.id.mPlayer8);
		pvNhacai = (PlayerView) findViewById(R.id.pvNhacai);

		// Seat order: index 0 is the local user, 1 to 8 are other players, and the last index, 9,
		// is the dealer seat that setupIndexPlayer maps the boss to.
		playerViews = new ArrayList<PlayerView>();
		playerViews.add(mMe);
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

		// Each pot sends touches to onTouch, which places the bet.
		for (PotBCView bcView : frameCallViews) {
			bcView.setOnTouchListener(this);
		}

		// Chip 1 starts selected, so a first pot touch can bet without picking a chip.
		btnCall1.setSelected(true);
		chipCall = ChipCall.Chip1;
		// The start flag and room owner are cleared before setupContent and progressPlayerJoined
		// read the match state.
		mMatchInfo.setStartedMatch(false);
		mMatchInfo.setRoomOwnerId(0);
		// Every dealer sale button starts as not yet sent.
		initMapSendAction();
		setupListener();
		setupContent();
		progressPlayerJoined();
		// The dealer layout is applied only when the match already has a dealer; otherwise the
		// layout's default visibility stays.
		if (mMatchInfo.getDealerId() > 0) {
			setupUiForNhacai();
		}
		// Result dialogs are allowed until onShowResult turns them off.
		isShowResult = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Seats are rebuilt on every resume so the views follow the current player list.
		setupIndexPlayer();
		// countHistory holds per-face totals separated by "#", in face order 1 to 6, which
		// updateHistoryFirst writes into the six counters.
		updateHistoryFirst(mMatchInfo.getCountHistory().trim().split("#"));
	}

	@Override
	protected void setupIndexPlayer() {
		// Works on a new list, so removing the boss below does not touch mMatchInfo's own list.
		final ArrayList<Player> players = new ArrayList<Player>(
				mMatchInfo.getPlayer());
		// Every seat is reset first, so a player who left no longer shows in a view.
		for (int i = 0; i < playerViews.size(); i++) {
			playerViews.get(i).resetView();
		}
		int indexBoss = -1;
		// Only the first boss found goes to the dealer seat, mapped in mapPlayer to the last view
		// index.
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).isBoss()) {
				pvNhacai.setmPlayer(players.get(i));
				pvNhacai.updateUiPlayer();
				mapPlayer.put(players.get(i).getId(), playerViews.size() - 1);
				indexBoss = i;
				break;
			}
		}
		int indexStart = 0;
		if (indexBoss >= 0) {
			// When the local user is the dealer, seating starts at view 1. View 0 (the user's own
			// seat, hidden by setupUiForNhacai) stays empty, and the others take views 1 on.
			if (players.get(indexBoss).getId() == mUserInfo.getId()) {
				indexStart = 1;
			}
			players.remove(indexBoss);
		}
		int count = 0;
		// At most playerViews.size() - 1 = 9 regular seats are filled. The rest are reachable
		// only through the group dialog.
		if (playerViews.size()-1 < players.size() + indexStart) {
			count = playerViews.size()-1;
		} else {
			count = players.size() + indexStart;
		}
		// Example: with 12 players and the local user as boss, indexStart is 1 and 11 players
		// remain. 9 < 12, so count is 9 and views 1 to 8 take players 0 to 7. With a different
		// boss, views 0 to 8 take players 0 to 8.
		for (int i = indexStart; i < count; i++) {
			playerViews.get(i).setmPlayer(players.get(i - indexStart));
			playerViews.get(i).updateUiPlayer();
			mapPlayer.put(players.get(i - indexStart).getId(), i);
		}
		updatePlayerInView();
	}

	/**
	 * sendActionNhacai unboxes mapSendAction.get(id), so every sale button id it can receive must
	 * get an entry here.
	 */
	private void initMapSendAction() {
		mapSendAction.put(R.id.btnCanhet, false);
		mapSendAction.put(R.id.btnBanCa, false);
		mapSendAction.put(R.id.btnBanCua, false);
		mapSendAction.put(R.id.btnBanGa, false);
		mapSendAction.put(R.id.btnBanHuou, false);
		mapSendAction.put(R.id.btnBanTom, false);
		mapSendAction.put(R.id.btnBanBau, false);
	}

	/**
	 * Reveals the result in two steps. The open animation sets ivDia's faces as it starts and
	 * hides the bowl when it ends. 3 s later a zoom animation opens the result dialog, and when
	 * the zoom finishes the 8 s waiting countdown starts. data is the "#"-separated result that
	 * openWinner also reads.
	 */
	private void openBat(final String data) {
		final String[] result = data.trim().split("#");
		
		// Clears the transform that vibrateBat's fill-after animation set left on the frame before
		// the open animation runs.
		fmBatDia.clearAnimation();

		final Animation animationScale = AnimationUtils.loadAnimation(
				BaucuaActivity.this, R.anim.open_bat_bc);
		animationScale.setFillAfter(true);
		
		final Animation animationScale3x = AnimationUtils.loadAnimation(
				BaucuaActivity.this, R.anim.scale3x);
		animationScale3x.setFillAfter(true);
		
		fmBatDia.startAnimation(animationScale);
		
		animationScale.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				ivDia.setResult(result);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ivBat.setVisibility(View.GONE);
			}
		});
		
		animationScale3x.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				showResult(true);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fmBatDia.clearAnimation();
				cancelTimer();
				startTimer(8000);
				tvHinDatCua.setText(getString(R.string.xd_waitting));
			}
		});
		
		// The 3000 ms delay lets the open animation play before the zoom starts.
		final Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				fmBatDia.startAnimation(animationScale3x);
			}
		}, 3000);
	}

	/**
	 * Starts a round's shake: the shaking sound plays twice, 1 s apart, and the pots lose last
	 * round's chips. The bowl is shown over empty dice, and one animation set plays open, shake
	 * and zoom in sequence.
	 */
	private void vibrateBat(boolean isVibrate) {
		SoundMan.getInstance().playSound(SoundMan.SOUND_XOC_DIA);
		resetFrameCallView();
		final Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				SoundMan.getInstance().playSound(SoundMan.SOUND_XOC_DIA);
			}
		}, 1000);
		
		// Vibrates the device for 1000 ms only when asked; processMatchGetPoker passes true.
		if (isVibrate) {
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(1000);
		}
		ivBat.setVisibility(View.VISIBLE);
		// Clears the dice so the previous result does not show under the bowl.
		ivDia.setResult(null);
		Animation animationScale = AnimationUtils.loadAnimation(
				BaucuaActivity.this, R.anim.open_bat_bc);
		animationScale.setFillAfter(true);
		Animation animationScale3x = AnimationUtils.loadAnimation(
				BaucuaActivity.this, R.anim.scale3x);
		animationScale3x.setFillAfter(true);
		// Timeline inside one set: open from 0 ms, shake from 700 ms for 2500 ms, ending at 3200
		// ms, then the zoom from 3200 ms.
		animationScale3x.setStartOffset(3200);
		Animation mAnimation = AnimationUtils.loadAnimation(BaucuaActivity.this,
				R.anim.shake);
		mAnimation.setDuration(2500);
		mAnimation.setStartOffset(700);
		// false lets each child keep its own interpolator instead of sharing the set's.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(animationScale);
		animationSet.addAnimation(mAnimation);
		animationSet.addAnimation(animationScale3x);
		fmBatDia.startAnimation(animationSet);
		
		// The zoom runs last, so its end clears the fill-after transform that the whole set left
		// on the frame.
		animationScale3x.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fmBatDia.clearAnimation();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sends xinCaiXD with false for the local user and shows the wait indicator;
		// setupUiForNhacai makes this frame visible only while the table has no dealer.
		case R.id.fmNhaCai: {
			showWaitProgress();
			sendRequest(BusinessMessage.xinCaiXD(mUserInfo.getId(),
					mMatchInfo.getMatchId(), false).toString());
		}
			break;
		case R.id.btnPlayExit:
			exitConfirm();
			break;
		case R.id.btnPlaySetting: {
			// Players after the first nine have no seat view. Example: with 12 players, entries 9
			// to 11 fill the group grid. With nine or fewer, a toast appears instead.
			if (mMatchInfo.getListPlayer().size() > 9) {
				ArrayList<Player> mPlayers = new ArrayList<Player>(mMatchInfo.getPlayer().subList(9, mMatchInfo.getPlayer().size()));
				adapterGroup.updateData(mPlayers);
				fmGroupPlayer.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(this, "Hiện Tại Không Có Người Chơi Trong Group", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case R.id.btnPlayShop: {
			AddMoneyIngame();
		}
			break;
		// Both buttons send a whole-match action with no pot: CALL_UNCALL here, CALL_X2 below.
		case R.id.btnSDLose:
			loseCallMoney();
			break;
		case R.id.btnSDCallX2: {
			callMoneyX2();
		}
			break;
		// Each chip button goes through updateChipCall, which toggles or moves the single
		// selection.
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
		// The reply, handled in processMessage as message id 1144, opens the history dialog.
		case R.id.llHistoryBC:
			sendRequest(BusinessMessage.getBCHistory(mMatchInfo.getMatchId()).toString());
			break;
		case R.id.btnCloseGroup:
			fmGroupPlayer.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unhandled when no chip is selected or betting is
		// closed.
		if (chipCall == ChipCall.Defaul || !isAllowCall) {
			return false;
		}
		switch (event.getAction()) {
		// The bet is sent on ACTION_DOWN only; later events of the same gesture are consumed with
		// no effect.
		case MotionEvent.ACTION_DOWN: {
			switch (v.getId()) {
			case R.id.frameCa:
				frameCall = FrameCall.Ca;
				break;
			case R.id.frameCua:
				frameCall = FrameCall.Cua;
				break;
			case R.id.frameTom:
				frameCall = FrameCall.Tom;
				break;
			case R.id.frameBau:
				frameCall = FrameCall.Bau;
				break;
			case R.id.frameGa:
				frameCall = FrameCall.Ga;
				break;
			case R.id.frameHuou:
				frameCall = FrameCall.Huou;
				break;
			case R.id.frameBC12:
				frameCall = FrameCall.Bc12;
				break;
			case R.id.frameBC13:
				frameCall = FrameCall.Bc13;
				break;
			default:
				frameCall = FrameCall.Default;
				break;
			}
			// An unknown view leaves frameCall at Default; a bet is placed only when the chosen
			// pot's intValue is non-zero.
			if (frameCall.intValue != 0) {
				callMoney(frameCall.intValue, chipCall.intValue);
			}
		}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * After the base handling, only successful replies (code 1) with mid 1144 are handled here,
	 * parsed into BCHistoryResponse for the history dialog. Any exception stops the loop, so later
	 * entries in the same array are skipped.
	 */
	@Override
	public synchronized void processMessage(final JSONArray message) {
		super.processMessage(message);
		try {
			for (int i = 0; i < message.length(); i++) {
				JSONObject jsonObject = message.getJSONObject(i);
				if (jsonObject.has("code")) {
					int code = jsonObject.getInt("code");
					if (code == 1) {
						int mid = jsonObject.getInt("mid");
						switch (mid) {
						case 1144: {
							BCHistoryResponse response = getObject(jsonObject.toString(), BCHistoryResponse.class);
							showHistory(true, response);
						}
							break;
						default:
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cost is chipCall.money times the minimum bet. The request goes out when the cost does
	 * not exceed cash, including equal cash; otherwise a toast is shown. The chip argument only
	 * feeds the action code.
	 */
	private void callMoney(int piece, int chip) {   
		boolean isEnoughMoney = chipCall.money * mMatchInfo.getMinBet() > mUserInfo.getCash();
		if (!isEnoughMoney) {
			// Packs pot and chip into one action number for 8 pots; progressCallXD decodes it with
			// XDUitil.getChip and getPiece using the same 8.
			int action = XDUitil.getAction(piece, chip, 8);
			// The cast keeps only the low 32 bits of the long match id.
			int matchId = (int) mMatchInfo.getMatchId();
			String data = String.format("%d#%d", matchId, action);
			sendRequest(BusinessMessage.baucuaCall(data).toString());
		} else {
			Toast.makeText(BaucuaActivity.this, "Bạn không đủ tiền ",
					Toast.LENGTH_LONG).show();
		}
	}

	public void setupContent() {
		setupDeskInfo();
		setupButtonStage();
	}

	/**
	 * The title shows the game name, minimum bet, match id and match number. The chip buttons show
	 * 1, 3, 10 and 30 times the minimum bet; with a minimum of 500 they are labelled for 500,
	 * 1500, 5000 and 15000.
	 */
	@Override
	public void setupDeskInfo() {
		titleText.setText("Bầu Cua-\n"
				+ Utility.convertMoney(mMatchInfo.getMinBet()) + "-"
				+ mMatchInfo.getMatchId() + "-" + mMatchInfo.getMatchNum());
		titleText.setGravity(Gravity.CENTER);
		btnCall1.setText(Utility.convertMoney(1
				* mMatchInfo.getMinBet()));
		btnCall2.setText(Utility.convertMoney(3
				* mMatchInfo.getMinBet()));
		btnCall3.setText(Utility.convertMoney(10
				* mMatchInfo.getMinBet()));
		btnCall4.setText(Utility.convertMoney(30
				* mMatchInfo.getMinBet()));
	}

	/**
	 * Each button's visibility is set twice, and the second call decides. Example: after
	 * resetNewMatch sets isAllowCall to false, both buttons are hidden even for a non-dealer.
	 */
	private void setupButtonStage() {
		btnCallX2.setVisibility(mMatchInfo.isStartedMatch()
				&& mMatchInfo.getDealerId() == mUserInfo.getId() ? View.GONE
				: View.VISIBLE);
		btnCallX2.setVisibility(isAllowCall && mMatchInfo.getDealerId()!=mUserInfo.getId() ? View.VISIBLE
				: View.GONE);

		btnUnCall.setVisibility(mMatchInfo.isStartedMatch()
				&& mMatchInfo.getDealerId() == mUserInfo.getId() ? View.GONE
				: View.VISIBLE);
		btnUnCall.setVisibility(isAllowCall && mMatchInfo.getDealerId()!=mUserInfo.getId() ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Tapping the selected chip clears it to Defaul, which disables pot touches. Tapping another
	 * chip moves the selection to it.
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
			// The selection stays even when cash is short. The dialog only offers the add-money
			// action, and callMoney later refuses the bet. Example: a minimum bet of 1000 and chip
			// money of 10 need 10000 cash.
			if(mUserInfo.getCash() < chipCall.money * mMatchInfo.getMinBet()){
				String msg = "Bạn không đủ tiền để chọn mức cược này.";
				DialogFragment dialogFragment = ConfigAlertDialog.newInstance(
						"", msg, "Nạp Tiền", "Đóng", DialogActionConfig.ACTION_ADD_MONEY_INGAME);
				// The dialog's positive button comes back through onPositiveButtonClick with
				// ACTION_ADD_MONEY_INGAME.
				dialogFragment.show(getSupportFragmentManager(), "money_alert");
			}
			
		}
	}

	/**
	 * Example: match 1234 sends "1234#60". The chips then move when progressCallXD receives the
	 * action and calls moveChipX2.
	 */
	private void callMoneyX2() {
		int action = CALL_X2;
		int matchId = (int) mMatchInfo.getMatchId();
		String data = String.format("%d#%d", matchId, action);
		sendRequest(BusinessMessage.baucuaCall(data).toString());
	}

	/**
	 * Example: match 1234 sends "1234#50". progressCallXD then returns the player's chips through
	 * moveChipUnCall.
	 */
	private void loseCallMoney() {
		int action = CALL_UNCALL;
		int matchId = (int) mMatchInfo.getMatchId();
		String data = String.format("%d#%d", matchId, action);
		sendRequest(BusinessMessage.baucuaCall(data).toString());
	}
	
	/**
	 * Each entry is a face number 1 to 6: its counter goes up by one, and the first three entries
	 * set the three latest-result icons. Example "3#3#5": the Ga counter rises by 2, the Tom
	 * counter by 1, and the icons show ga, ga, tom. A non-numeric entry or counter ends the loop
	 * in the catch.
	 */
	private void updateHistory(String[] data) {
		if (data != null && data.length > 0) {
			try{
				for (int i = 0; i < data.length; i++) {
					int index = Integer.parseInt(data[i]);
					switch (index) {
					case 1:
						updateImageHistory(i, R.drawable.icon_baucua_history_ca);
						// The count is parsed back from the view's text, so the text must hold a
						// number; "%02d" zero-pads, so 7 + 1 shows "08".
						tvHistoryCa.setText(String.format("%02d", Integer.parseInt(tvHistoryCa.getText().toString().trim())+1));
						break;
					case 2:
						updateImageHistory(i, R.drawable.icon_baucua_history_cua);
						tvHistoryCua.setText(String.format("%02d", Integer.parseInt(tvHistoryCua.getText().toString().trim())+1));
						break;
					case 3:
						updateImageHistory(i, R.drawable.icon_baucua_history_ga);
						tvHistoryGa.setText(String.format("%02d", Integer.parseInt(tvHistoryGa.getText().toString().trim())+1));
						break;
					case 4:
						updateImageHistory(i, R.drawable.icon_baucua_history_huou);
						tvHistoryHuou.setText(String.format("%02d", Integer.parseInt(tvHistoryHuou.getText().toString().trim())+1));
						break;
					case 5:
						updateImageHistory(i, R.drawable.icon_baucua_history_tom);
						tvHistoryTom.setText(String.format("%02d", Integer.parseInt(tvHistoryTom.getText().toString().trim())+1));
						break;
					case 6:
						updateImageHistory(i, R.drawable.icon_baucua_history_bau);
						tvHistoryBau.setText(String.format("%02d", Integer.parseInt(tvHistoryBau.getText().toString().trim())+1));
						break;

					default:
						break;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Unlike updateHistory, position i holds the total for face i + 1. Example "4#0#2#1#3#5" sets
	 * Ca to 4 and Bau to 5 directly. Entries after the sixth are ignored, and "%2d" pads with a
	 * space, which the trim in updateHistory tolerates.
	 */
	private void updateHistoryFirst(String[] data) {
		if (data != null && data.length > 0) {
			try{
				for (int i = 0; i < data.length; i++) {
					int index = i+1;
					switch (index) {
					case 1:
						tvHistoryCa.setText(String.format("%2d", Integer.parseInt(data[i])));
						break;
					case 2:
						tvHistoryCua.setText(String.format("%2d", Integer.parseInt(data[i])));
						break;
					case 3:
						tvHistoryGa.setText(String.format("%2d", Integer.parseInt(data[i])));
						break;
					case 4:
						tvHistoryHuou.setText(String.format("%2d", Integer.parseInt(data[i])));
						break;
					case 5:
						tvHistoryTom.setText(String.format("%2d", Integer.parseInt(data[i])));
						break;
					case 6:
						tvHistoryBau.setText(String.format("%2d", Integer.parseInt(data[i])));
						break;
	
					default:
						break;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Index 0 to 2 picks the icon slot; higher indexes are ignored, so only the first three
	 * results of a round are drawn.
	 */
	private void updateImageHistory(int index, int rs) {
		switch (index) {
		case 0:
			ivHistory1.setImageResource(rs);
			break;
		case 1:
			ivHistory2.setImageResource(rs);
			break;
		case 2:
			ivHistory3.setImageResource(rs);
			break;
			
		default:
			break;
		}
	}

	@Override
	public String getTitleGame() {
		return "Bầu Cua";
	}

	/**
	 * isBack is inherited state, checked after the base handling. While the match is started,
	 * leaving is refused with a toast; otherwise the exit confirmation opens.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isBack) {

			if (mMatchInfo.isStartedMatch()) {
				Toast.makeText(BaucuaActivity.this,
						"Nhà cái đang mở bát.\n Bạn không thể thoát trận.",
						Toast.LENGTH_LONG).show();
			} else {
				exitConfirm();
			}
		}
	}

	private void setupUiForNhacai() {
		// True when the table has any dealer, not only when the local user is the dealer.
		boolean isNhacai = mMatchInfo.getDealerId() > 0;

		fmNhaCai.setVisibility(isNhacai ? View.GONE : View.VISIBLE);

		pvNhacai.setVisibility(isNhacai ? View.VISIBLE : View.GONE);

		// The local user must be in the player list, because the result is dereferenced without a
		// null check.
		Player player = mMatchInfo.getPlayerFromID(mUserInfo.getId());
		mMatchInfo.setIsAllowCall(!player.isBoss());
		// As dealer the user cannot bet: the chip choice is cleared, the betting buttons are
		// hidden, the action fragment is installed and the user's own seat is hidden, matching
		// setupIndexPlayer's seating from view 1.
		if (player.isBoss()) {
			chipCall = ChipCall.Defaul;
			btnCallX2.setVisibility(isNhacai ? View.GONE : View.VISIBLE);

			btnUnCall.setVisibility(isNhacai ? View.GONE : View.VISIBLE);

			btnCall1.setVisibility(isNhacai ? View.GONE : View.VISIBLE);

			btnCall2.setVisibility(isNhacai ? View.GONE : View.VISIBLE);

			btnCall3.setVisibility(isNhacai ? View.GONE : View.VISIBLE);

			btnCall4.setVisibility(isNhacai ? View.GONE : View.VISIBLE);
			
			Fragment fragment = BaucuaActionFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.containerXocdia, fragment, "xocdia_action")
					.commit();
			playerViews.get(0).setVisibility(View.GONE);
		} else {
			// As a non-dealer, queued dealer choices and sent flags are reset and any action
			// fragment is removed.
			arrAction.clear();
			initMapSendAction();
			playerViews.get(0).setVisibility(View.VISIBLE);
			Fragment fragment = getSupportFragmentManager().findFragmentById(
					R.id.containerXocdia);
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction().remove(fragment)
						.commit();
			}
			// Deselecting first makes updateChipCall take its select branch, so chip 1 ends up
			// selected instead of being toggled off.
			btnCall1.setSelected(false);
			updateChipCall(btnCall1);

			btnCall1.setVisibility(View.VISIBLE);

			btnCall2.setVisibility(View.VISIBLE);

			btnCall3.setVisibility(View.VISIBLE);

			btnCall4.setVisibility(View.VISIBLE);
		}

		// The dealer seat shows the dealer's player when one exists and is emptied otherwise.
		if (isNhacai) {
			Player playerNhaCai = mMatchInfo.getPlayerFromID(mMatchInfo
					.getDealerId());
			pvNhacai.setmPlayer(playerNhaCai);
			pvNhacai.updateUiPlayer();
		} else {
			pvNhacai.setmPlayer(null);
			pvNhacai.resetView();
		}
	}

	private void setupListener() {

		chat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chatInGame();
			}
		});

		for (final PlayerView playerView : playerViews) {
			playerView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty seat flagged for invite opens an invitation; an occupied seat
					// requests that player's profile.
					if (playerView.isInvite()) {
						invitePlay(1);
					} else {
						if (playerView.getmPlayer() != null) {
							sendRequest(User.getProfile(
									playerView.getmPlayer().getId()).toString());
						}
					}
				}
			});
		}

		// pvNhacai is also in playerViews, so this listener replaces the one the loop set on it.
		pvNhacai.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pvNhacai.getmPlayer() != null) {
					sendRequest(User.getProfile(pvNhacai.getmPlayer().getId())
							.toString());
				}
			}
		});
	}


	private void resetFrameCallView() {
		for (int i = 0; i < frameCallViews.size(); i++) {
			frameCallViews.get(i).resetChip();
		}
	}

	/**
	 * Builds a new list of every chip on all pots, so callers can remove chips from pots while
	 * walking it.
	 */
	private ArrayList<ChipInfo> getAllChipFromFrame() {
		ArrayList<ChipInfo> allChip = new ArrayList<ChipInfo>();
		for (int i = 0; i < frameCallViews.size(); i++) {
			allChip.addAll(frameCallViews.get(i).getChipInfos());
		}
		return allChip;
	}

	private void frameCallRemoveChip(ChipInfo chipInfo) {
		// The pot is found from the chip's 1-based piece.
		PotBCView endView = frameCallViews.get(chipInfo.getPiece() - 1);
		endView.removeChip(chipInfo);
	}

	/**
	 * Closes betting, drops chip images still in flight, marks the match as not started with
	 * status -1 and stops the countdown.
	 */
	private void resetNewMatch() {

		isAllowCall = false;

		fmMainAction.removeAllViews();
		mMatchInfo.setStartedMatch(false);
		mMatchInfo.setMatchStatus(-1);
		cancelTimer();

	}

	/**
	 * getPot() is the user's own stake on the pot, getPotAll() is the pot total, and getPiece() is the
	 * 1-based pot number. Passing isReset = true does nothing.
	 */
	private void updatePotMoney(PotXocDia potMoneyPlayer, boolean isReset) {
		if (!isReset) {
			long pot = potMoneyPlayer.getPot();
			long potAll = potMoneyPlayer.getPotAll();
			PotBCView endView = frameCallViews.get((int) potMoneyPlayer.getPiece() - 1);
			endView.updatePot(pot);
			endView.updatePotAll(potAll);
			endView.getCallView().setmPotXocDia(potMoneyPlayer);
		}

	}

	/**
	 * Setting the field to null matters: startTimer builds a timer with a new length only when the
	 * field is null.
	 */
	private void cancelTimer() {
		tvTimeCountDow.setVisibility(View.GONE);
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * An existing timer is restarted with its original length and the argument is ignored, which
	 * is why every caller runs cancelTimer first.
	 */
	private void startTimer(long timer) {
		tvTimeCountDow.setVisibility(View.VISIBLE);
		if (countDownTimer != null) {
			countDownTimer.start();
		} else {
			countDownTimer = new CountDownTimer(timer, 1000) {

				public void onTick(long millisUntilFinished) {
					// Seconds are truncated: 24600 ms left shows 24.
					int time = (int) millisUntilFinished / 1000;
					tvTimeCountDow.setText(String.valueOf(time));
				}

				public void onFinish() {
					tvTimeCountDow.setVisibility(View.GONE);
				}
			};
			countDownTimer.start();
		}

	}

	/**
	 * cards holds the result's pot numbers. A present pot is marked winner and an absent one fades
	 * to half alpha, pots 7 and 8 included. A face appearing twice restores and marks index 6 and
	 * flags the face x2; three times does the same with index 7 and x3. Example "2#2#5": pots 2, 5
	 * and 7 win, and pot 2 is flagged x2.
	 */
	private void openWinner(String value) {
		ArrayList<Integer> cards = ObjectUtility.instance()
				.getSplitStringToInt(value, "#");

		// s runs from 1 to 8, one pass per pot.
		for (int s = 1; s < 9; s++) {
			if (cards.contains(s)) {
				frameCallViews.get(s - 1).setIsWinner(true);
			} else {
				frameCallViews.get(s - 1).setAlpha(0.5f);
			}
		}
		for (int s = 1; s < 9; s++) {
			if (cards.contains(s)) {
				int isX2 = 0;

				for (Integer integer : cards) {
					if (s == integer) {
						isX2++;
					}
				}
				if (isX2 == 2) {
					frameCallViews.get(6).setIsWinner(true);
					frameCallViews.get(6).setAlpha(1);
					frameCallViews.get(s - 1).setIsX2(true);

				} else if (isX2 == 3) {
					frameCallViews.get(7).setIsWinner(true);
					frameCallViews.get(7).setAlpha(1);
					frameCallViews.get(s - 1).setIsX3(true);

				}
			}
		}
	}

	/**
	 * Flies one chip image from its source view to the pot in 400 ms, removes the image when it
	 * lands, and rebinds the pot's call view to the pot data. The local user's chip starts at the
	 * chip button; another player's chip starts at their seat, at the group button for non-boss
	 * index 8 or more, or at the dealer seat when the lookup throws.
	 */
	private void moveChipMine(final long uid, final int chip, int piece,
			final int moveX, final int moveY, final int type) {
		// No call sound is played while the match status is 2.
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

		default:
			break;
		}
		if (uid != mUserInfo.getId()) {
			try {
				if(mMatchInfo.getIndexPlayer(uid) < 8 || mMatchInfo.getPlayerFromID(uid).isBoss()){
					startView = playerViews.get(mapPlayer.get(uid));
				}else {
					startView = btnGroup;
				}
			} catch (Exception e) {
				startView = pvNhacai;
			}
		}
		PotBCView endView = frameCallViews.get(piece - 1);
		int[] startLocation = new int[2];
		int[] endLocation = new int[2];
		final ImageView chipView = createImageView(chip, type);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		startView.getLocationOnScreen(startLocation);
		endView.getLocationOnScreen(endLocation);
		// The landing point is 25 px right and down from the pot's top-left screen corner.
		endLocation[0] += 25;
		endLocation[1] += 25;
		// The margins put the chip at the source view's center. They are screen coordinates used
		// directly as margins inside fmMainAction.
		params.topMargin = startLocation[1] + startView.getMeasuredHeight() / 2;
		params.leftMargin = startLocation[0] + startView.getMeasuredWidth() / 2;
		chipView.setLayoutParams(params);
		// runOnUiThread adds the view at once on the UI thread and posts the add from any other
		// thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				fmMainAction.addView(chipView);
			}
		});

		// Example: a source at (100, 800) and a pot at (300, 400) give a landing point of (325,
		// 425), so the chip moves 225 right and 375 up.
		int deltaX = (-startLocation[0] + endLocation[0]);
		int deltaY = (-startLocation[1] + endLocation[1]);

		Animation animation = new TranslateAnimation(0, deltaX, 0, deltaY);
		animation.setDuration(400);
		animation.setFillAfter(true);
		chipView.startAnimation(animation);

		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				chipView.clearAnimation();
				XDUitil.removeView(fmMainAction, chipView);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		endView.getCallView().setmPotXocDia(mMatchInfo.getPotXD(piece));
	}

	/**
	 * Picks a random spot in the pot's outer rect, at least 10 px in x and 15 px in y.
	 * Random.nextInt needs a positive bound, so the rect must be more than 20 px wide and tall.
	 * Example: a width of 120 gives x in 0..99, raised to 10 when lower.
	 */
	private void moveChipOther(long uid, int chip, int piece, int type) {

		Random random = new Random();

		PotBCView endView = frameCallViews.get(piece - 1);

		int moveX = random.nextInt(endView.getOutRect().width() - 20);
		int moveY = random.nextInt(endView.getOutRect().height() - 20);

		if (moveX < 10) {
			moveX = 10;
		}

		if (moveY < 15) {
			moveY = 15;
		}

		moveChipMine(uid, chip, piece, moveX, moveY, type);
	}

	/**
	 * Replays the player's existing bets on each pot as new chip flights after an x2 action.
	 */
	private void moveChipX2(long uid) {

		long userId = uid;
		// The call sound is played five times in a row.
		for (int u = 0; u < 5; u++) {
			SoundMan.getInstance().playSound(SoundMan.SOUND_CALL);
		}
		for (int i = 0; i < frameCallViews.size(); i++) {
			ArrayList<ChipInfo> chipInfos = frameCallViews.get(i)
					.getAllWithId(userId);
			// Below 20 chips on a pot, each chip is replayed at normal size; from 20 up, the chips
			// replayed use type 1, the larger select image.
			if (chipInfos.size() < 20) {
				for (int j = 0; j < chipInfos.size(); j++) {
					ChipInfo chipInfo = chipInfos.get(j);
					moveChipOther(userId, chipInfo.getChip(),
							chipInfo.getPiece(), 0);
				}
			} else {
				// too many chips: animate only one of each chip kind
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
							moveChipOther(userId, chipInfo.getChip(),
									chipInfo.getPiece(), 1);
						}
						break;
					case 2:
						if (!chip2) {
							chip2 = true;
							moveChipOther(userId, chipInfo.getChip(),
									chipInfo.getPiece(), 1);
						}
						break;
					case 3:
						if (!chip3) {
							chip3 = true;
							moveChipOther(userId, chipInfo.getChip(),
									chipInfo.getPiece(), 1);
						}
						break;
					case 4:
						if (!chip4) {
							chip4 = true;
							moveChipOther(userId, chipInfo.getChip(),
									chipInfo.getPiece(), 1);
						}
						break;
					default:
						break;
					}
				}
			}

		}
	}

	/**
	 * Returns every chip of uid from all pots. Another player's chips fly to their seat or the
	 * group button, and the local user's chips fly back to the chip button of their value. Each
	 * chip leaves its pot when its flight starts.
	 */
	private void moveChipUnCall(long uid) {
		ArrayList<ChipInfo> chipInfos = new ArrayList<ChipInfo>();
		for (PotBCView potView : frameCallViews) {
			chipInfos.addAll(potView.getAllWithId(uid));
		}

		long userId = uid;

		if (userId != mUserInfo.getId()) {

			final View endView;
			int[] endLocation = new int[2];

			// Non-boss players at index 8 or more have no seat view and fly to the group button. A
			// seated player must have a mapPlayer entry, because the get is unboxed.
			if(mMatchInfo.getIndexPlayer(uid) < 8 || mMatchInfo.getPlayerFromID(uid).isBoss()){
				int indexPlayer = mapPlayer.get(uid);
				endView = playerViews.get(indexPlayer);
			}else {
				endView = btnGroup;
			}
			
			for (int i = 0; i < chipInfos.size(); i++) {

				final ChipInfo chipInfo = chipInfos.get(i);

				final ImageView imageView = createImageView(chipInfo);
				imageView.setVisibility(View.VISIBLE);
				fmMainAction.addView(imageView);

				// Chips start where they lie on the pot, the screen location stored in ChipInfo.
				int[] startLocation = chipInfo.getLocation();

				endView.getLocationOnScreen(endLocation);

				int deltaX = (-startLocation[0] + endLocation[0]);
				int deltaY = (-startLocation[1] + endLocation[1]);

				Animation animation = new TranslateAnimation(0, deltaX, 0,
						deltaY);
				animation.setDuration(400);
				animation.setFillAfter(true);

				imageView.startAnimation(animation);

				animation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						frameCallRemoveChip(chipInfo);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						XDUitil.removeView(fmMainAction, imageView);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
			}
		} else {

			View endView = null;
			int[] endLocation = new int[2];

			for (int i = 0; i < chipInfos.size(); i++) {

				final ChipInfo chipInfo = chipInfos.get(i);

				final ImageView imageView = createImageView(chipInfo);
				imageView.setVisibility(View.VISIBLE);
				fmMainAction.addView(imageView);

				// The target is the chip button for this chip's value, so the chip visibly returns
				// to the user's stack.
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

				default:
					break;
				}

				int[] startLocation = chipInfo.getLocation();

				endView.getLocationOnScreen(endLocation);

				int deltaX = (-startLocation[0] + endLocation[0]);
				int deltaY = (-startLocation[1] + endLocation[1]);

				Animation animation = new TranslateAnimation(0, deltaX, 0,
						deltaY);
				animation.setDuration(400);
				animation.setFillAfter(true);

				imageView.startAnimation(animation);

				animation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						frameCallRemoveChip(chipInfo);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						XDUitil.removeView(fmMainAction, imageView);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
			}
		}
	}

	/**
	 * Flies one chip from its spot on the pot to the dealer area in 400 ms, taking it off the pot
	 * when the flight starts.
	 */
	private void moveChipToNhaCai(final ChipInfo chipInfo) {

		int[] endLocation = new int[2];

		View endView = fmMainNhaCai;

		final ImageView imageView = createImageView(chipInfo);
		imageView.setVisibility(View.VISIBLE);
		fmMainAction.addView(imageView);

		endView.getLocationOnScreen(endLocation);

		int[] startLocation = chipInfo.getLocation();

		int deltaX = (-startLocation[0] + endLocation[0]);
		int deltaY = (-startLocation[1] + endLocation[1]);

		Animation animation = new TranslateAnimation(0, deltaX, 0, deltaY);
		animation.setDuration(400);
		animation.setFillAfter(true);

		imageView.startAnimation(animation);

		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				frameCallRemoveChip(chipInfo);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				XDUitil.removeView(fmMainAction, imageView);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Shows "+response" over the dealer after 500 ms for 2 s, sends every chip on a losing pot to
	 * the dealer, then zeroes the amounts on the result's pots. Example "4#4#6": isPair is set, so
	 * chips on pots 1, 2, 3, 5 and 8 go to the dealer, and pots 4, 6 and 7 keep theirs.
	 */
	public void updateNhacaiWinner(final long response, String result) {
		SoundMan.getInstance().playSound(SoundMan.SOUND_ALLIN);
		
		ArrayList<Integer> cards = ObjectUtility.instance()
				.getSplitStringToInt(result, "#");

		final boolean isWin = true;

		final String data = "+" + String.valueOf(response);

		final Animation animation = AnimationUtils.loadAnimation(BaucuaActivity.this, R.anim.scale_money);
		animation.setDuration(2000);
		tvNhacaiMoney.setMyString(isWin, data);
		
		tvNhacaiMoney.postDelayed(new Runnable() {

			@Override
			public void run() {
				tvNhacaiMoney.setVisibility(View.VISIBLE);
				tvNhacaiMoney.startAnimation(animation);
			}
		}, 500);

		boolean isPair = false;
		boolean isTriple = false;
		// Counting is done per card, so "4#4#6" finds count 2 for each 4 and sets isPair.
		for (Integer card : cards) {
			int count = Collections.frequency(cards, card);
			if (count == 2) {
				isPair = true;
			} else if (count == 3) {
				isTriple = true;
			}
		}
		ArrayList<ChipInfo> allChips = getAllChipFromFrame();
		for (int i = 0; i < allChips.size(); i++) {
			final ChipInfo chipInfo = allChips.get(i);
			// Only chips on losing pots go to the dealer: face pots absent from the result, and the
			// pair or triple pot when no face appears twice or three times. Chips on winning pots
			// stay for updatePlayerWinner.
			if (!cards.contains(chipInfo.getPiece())
					&& !(isPair && chipInfo.getPiece() == FRAME_BC_12)
					&& !(isTriple && chipInfo.getPiece() == FRAME_BC_13)) {
				moveChipToNhaCai(chipInfo);
			}
		}

		animation.setAnimationListener(new AnimationListener() {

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


		// Pots named in the result show 0 at once; updatePlayerWinner's flights zero the others.
		for(Integer integer : cards){
			PotBCView view = frameCallViews.get(integer - 1);
			view.setPotMoney(0);
			view.setPotAllMoney(0);
			view.updatePotAll(0);
			view.updatePot(0);
		}
	}

	/**
	 * Runs 2.5 s after updateNhacaiWinner, when only chips on winning pots remain. It shows
	 * "-response" on the second dealer label and flies each chip to its owner's seat in 700 ms.
	 */
	private void updatePlayerWinner(final long response) {
		SoundMan.getInstance().playSound(SoundMan.SOUND_ALLIN);
		final boolean isWin = false;
		final String data = "-" + String.valueOf(response);
		final Animation animation = AnimationUtils.loadAnimation(BaucuaActivity.this, R.anim.scale_money);
		animation.setDuration(2000);
		tvNhacaiMoney1.setMyString(isWin, data);
		tvNhacaiMoney1.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				tvNhacaiMoney1.setVisibility(View.VISIBLE);
				tvNhacaiMoney1.startAnimation(animation);
			}
		}, 500);

		animation.setAnimationListener(new AnimationListener() {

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

		ArrayList<ChipInfo> allChip = getAllChipFromFrame();

		for (int i = 0; i < allChip.size(); i++) {

			int[] endLocation = new int[2];

			final ChipInfo chipInfo = allChip.get(i);

			// Chips of players with no seat mapping are removed from their pot with no animation.
			if(mapPlayer.get(chipInfo.getUid()) == null){
				frameCallRemoveChip(chipInfo);
			}else {
				
				View endView;
				// A player at index 9 or lower, or the boss, gets their seat view; anyone else's
				// chips fly to the group button.
				if(mMatchInfo.getIndexPlayer(chipInfo.getUid()) <= 9 || mMatchInfo.getPlayerFromID(chipInfo.getUid()).isBoss()){
					endView = playerViews.get(mapPlayer.get(chipInfo.getUid()));
				} else {
					Log.e("endView ", "endView :"+ mMatchInfo.getIndexPlayer(chipInfo.getUid()));
					endView=btnGroup;
				}
					final ImageView imageView = createImageView(chipInfo);
					imageView.setVisibility(View.VISIBLE);
					fmMainAction.addView(imageView);

					endView.getLocationOnScreen(endLocation);

					int[] startLocation = chipInfo.getLocation();

					int deltaX = (-startLocation[0] + endLocation[0]);
					int deltaY = (-startLocation[1] + endLocation[1]);

					Animation animationItem = new TranslateAnimation(0, deltaX, 0,
							deltaY);
					animationItem.setDuration(700);
					animationItem.setFillAfter(true);

					imageView.startAnimation(animationItem);
					animationItem.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							frameCallRemoveChip(chipInfo);
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							XDUitil.removeView(fmMainAction, imageView);
							// The end of every flight zeroes all pot amounts, so the totals clear
							// when the first chip lands.
							for(PotBCView view : frameCallViews){
								view.setPotMoney(0);
								view.setPotAllMoney(0);
								view.updatePotAll(0);
								view.updatePot(0);
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
			}
		}
	}

	/**
	 * Chips 1 to 4 pick their drawable, and any other value uses chip 1. Type 1 uses the select
	 * drawable at full size; other types render at 0.8 scale. A new bitmap is built from the app's
	 * resources on each call.
	 */
	private ImageView createImageView(int chip, int type) {
		float scale = 0.8f;
		int resourceId = R.drawable.icon_socdia_chip_1;
		switch (chip) {
		case 1:
			resourceId = R.drawable.icon_socdia_chip_1;
			break;
		case 2:
			resourceId = R.drawable.icon_socdia_chip_2;
			break;
		case 3:
			resourceId = R.drawable.icon_socdia_chip_3;
			break;
		case 4:
			resourceId = R.drawable.icon_socdia_chip_4;
			break;
		default:
			resourceId = R.drawable.icon_socdia_chip_1;
			break;
		}

		if (type == 1) {
			scale = 1.0f;
			switch (chip) {
			case 1:
				resourceId = R.drawable.icon_socdia_chip_1_select;
				break;
			case 2:
				resourceId = R.drawable.icon_socdia_chip_2_select;
				break;
			case 3:
				resourceId = R.drawable.icon_socdia_chip_3_select;
				break;
			case 4:
				resourceId = R.drawable.icon_socdia_chip_4_select;
				break;
			default:
				resourceId = R.drawable.icon_socdia_chip_1_select;
				break;
			}
		}
		Drawable drawable = GameApplication.getAppContext().getResources()
				.getDrawable(resourceId);

		Bitmap bitmap = Utility.drawableToBitmap(drawable, scale);

		ImageView chipView = new ImageView(this);
		chipView.setImageBitmap(bitmap);
		return chipView;
	}

	/**
	 * Places the image at the chip's stored screen location, as top and left margins inside
	 * fmMainAction.
	 */
	private ImageView createImageView(ChipInfo chipInfo) {

		ImageView chipView = createImageView(chipInfo.getChip(),
				chipInfo.getTypeLarge());

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		params.topMargin = chipInfo.getLocation()[1];
		params.leftMargin = chipInfo.getLocation()[0];

		chipView.setLayoutParams(params);

		return chipView;
	}

	/**
	 * Sends xocdiaCall with the user, match, action, chip value, the computed money and the last
	 * touched pot, using the same cash rule as the pot-and-chip overload.
	 */
	private void callMoney(int action) {
		long money = chipCall.money * mMatchInfo.getMinBet();
		boolean isEnoughMoney = money > mUserInfo.getCash();
		if (!isEnoughMoney) {
			sendRequest(BusinessMessage.xocdiaCall(mUserInfo.getId(),
					mMatchInfo.getMatchId(), action, chipCall.intValue,
					money, frameCall.intValue).toString());
		} else {
			Toast.makeText(BaucuaActivity.this, "Bạn không đủ tiền ",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * btnCanhet sends xdCanHet for the dealer with the wait indicator. The six sale buttons map to
	 * faces 1 to 6 and each sends xdBanOrMuaCua with 1 once per round. The id is then recorded in
	 * arrAction without duplicates.
	 */
	private void sendActionNhacai(int id) {
		if (id == R.id.btnCanhet) {
			showWaitProgress();
			sendRequest(BusinessMessage.xdCanHet(mMatchInfo.getDealerId(),
					mMatchInfo.getMatchId(), 1, 1).toString());
		} else {
			int index = -1;
			switch (id) {
			case R.id.btnBanCa:
				index = 1;
				break;
			case R.id.btnBanCua:
				index = 2;
				break;
			case R.id.btnBanGa:
				index = 3;
				break;
			case R.id.btnBanHuou:
				index = 4;
				break;
			case R.id.btnBanTom:
				index = 5;
				break;
			case R.id.btnBanBau:
				index = 6;
				break;
			default:
				break;
			}
			// Unboxing needs an entry for id; initMapSendAction supplies one for all seven dealer
			// buttons.
			if (!mapSendAction.get(id)) {
				sendRequest(BusinessMessage.xdBanOrMuaCua(
						mMatchInfo.getDealerId(), mMatchInfo.getMatchId(), 1, index).toString());
				mapSendAction.put(id, true);
			}
		}
		if (!arrAction.contains(id)) {
			arrAction.add(id);
		}
	}

	/**
	 * btnBocai sends xinCaiXD with true only before the match starts. A checked button is sent at
	 * once during status 3 or queued in arrAction for progressTurnXD, and btnCanhet first clears
	 * the queue. An unchecked button is taken out of the queue.
	 */
	@Override
	public void onXocDiaListener(int id, boolean isCall) {

		if (id == R.id.btnBocai) {
			if (!mMatchInfo.isStartedMatch()) {
				sendRequest(BusinessMessage.xinCaiXD(mUserInfo.getId(),
						mMatchInfo.getMatchId(), true).toString());
			}
		} else if (isCall) {
			if (id == R.id.btnCanhet) {
				arrAction.clear();
			}
			if (mMatchInfo.getMatchStatus() == 3) {
				sendActionNhacai(id);
			} else {
				arrAction.add(id);
			}

		} else {
			if (arrAction.contains(id)) {
				// Integer.valueOf makes remove match the element instead of treating id as an
				// index.
				arrAction.remove(Integer.valueOf(id));
			}
		}
		Log.e("indexActionSend", "indexActionSend : : " + isCall);
	}

	/**
	 * With no dealer the dealer UI is reset. A local user flagged out is sent to Room with the
	 * game id and the activity finishes. Other players flagged out are deleted and the seats
	 * rebuilt.
	 */
	private void xocdiaEndMatch() {
		if (mMatchInfo.getDealerId() <= 0) {
			setupUiForNhacai();
		}

		for (Player player : mMatchInfo.getPlayer()) {
			if (player.isOut()) {
				if (player.getId() == mUserInfo.getId()) {
					Toast.makeText(GameApplication.getAppContext(),
							"Bạn đã thoát ra khỏi ván chơi.",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(GameApplication.getAppContext(),
							Room.class);
					intent.putExtra("game_id", mGameId);
					startActivity(intent);
					finish();
				} else {
					mMatchInfo.deletePlayer(player.getId());
					setupIndexPlayer();
				}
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

	/**
	 * Opens a betting round: it closes the history and result dialogs, starts the 25 s countdown,
	 * shakes the bowl with vibration and enables betting.
	 */
	@Override
	public void processMatchGetPoker() {
		showHistory(false, null);
		showResult(false);
		cancelTimer();
		startTimer(TIME_CALL);
		tvHinDatCua.setText(getString(R.string.hint_call));
		vibrateBat(true);
		// isAllowCall must be set before setupButtonStage, which reads it to show the x2 and
		// uncall buttons.
		isAllowCall = true;
		setupButtonStage();
		setupDeskInfo();
	}

	/**
	 * Player money is refreshed first. Status 0 is a bet update, 1140 and 1141 open the dealer and
	 * pot-sale screens, and any other status is a phase change.
	 */
	@Override
	public void processMatchTurn() {
		try {
			Log.e("ssdsdsd", "progressXinCai  " + mMatchInfo.getMatchStatus());
			updateMoneyPlayer();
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
		// The pending re-end request is cancelled first, since this end message already arrived.
		handleReEndMatch(false);
		fmBanCua.setVisibility(View.GONE);
		initMapSendAction();
		resetNewMatch();

		try {
			String result = mMatchInfo.getCards();
			// History and money are updated before the result is drawn, so the counters and seats
			// are current when the dialog opens.
			updateHistory(result.trim().split("#"));
			for (Player player : mMatchInfo.getListPlayer()) {

				if (player.isBoss()) {
					pvNhacai.updateMoney(player.getMoney());
				}
				// A seat is updated only when the player is in the match, has a seat mapping and
				// the seat view exists.
				if (mMatchInfo.getPlayerFromID(player.getId()) != null && mapPlayer.get(player.getId()) != null && 
						playerViews.get(mapPlayer.get(player.getId())) != null) {
					playerViews.get(mapPlayer.get(player.getId())).updateMoney(
							player.getMoney());
					// Only a positive win is shown as a coin label, and never for the boss.
					if (!player.isBoss() && player.getWinMoney() > 0) {
						playerViews.get(mapPlayer.get(player.getId()))
								.updateCoins(
										player.getWinMoney() > 0,
										(player.getWinMoney() > 0 ? "+" : "")
												+ player.getWinMoney());
					}
				}
			}
			openWinner(mMatchInfo.getCards());
			openBat(mMatchInfo.getCards());
			xocdiaEndMatch();
			// Losing chips go to the dealer now; 2500 ms later updatePlayerWinner moves the
			// remaining chips on winning pots to their owners.
			updateNhacaiWinner(mMatchInfo.getWinMoney(), mMatchInfo.getCards());
			
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					updatePlayerWinner(mMatchInfo.getLoseMoney());
				}
			}, 2500);

			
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

	/**
	 * Also writes the local user's money into mUserInfo and the session, which the cash checks in
	 * callMoney and updateChipCall read.
	 */
	private void updateMoneyPlayer() {
		for (Player player : mMatchInfo.getListPlayer()) {
			try {

				if (mapPlayer.get(player.getId()) != null) {
					playerViews.get(mapPlayer.get(player.getId())).updateMoney(
							player.getMoney());

				}

				if (player.getId() == mUserInfo.getId()) {
					mUserInfo.setCash(player.getMoney());
					GameSession.getInstance().handleUserInfo(mUserInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dealer messages go to the dealer seat; other senders need a seat mapping or the message is
	 * dropped. Text listed in ImageId's emoticons shows as an emoticon, anything else as a chat
	 * bubble.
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
		} else if (mapPlayer.get(uid) != null) {

			Log.e("userName", data + "   " + mapPlayer.get(uid));

			if (ImageId.mEmoticonsTexts().contains(data)) {
				playerViews.get(mapPlayer.get(uid)).updateChatEmoticon(data);
			} else {
				playerViews.get(mapPlayer.get(uid)).updateChat(data, true);
			}
		}
	}

	@Override
	public void processMatchStart(JSONObject object) {

	}

	@Override
	public void processMatchGetFriend(JSONObject object) {

	}

	@Override
	public void processMatchGetFreeFriend(JSONObject object) {

	}

	@Override
	public void processMatchChat(JSONObject object) {

	}

	@Override
	public void processMatchChatRivate(JSONObject object) {

	}

	@Override
	public void processGetWaitingList(JSONObject object) {

	}

	@Override
	public void processMatchnew(JSONObject object) {

	}

	@Override
	public void processMatchJoin(JSONObject object) {
		super.processMatchJoin(object);
	}
	
	/**
	 * Handles the add-money choice from the dialog that updateChipCall opens.
	 */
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
	 * true schedules one reMatchEnd request after 10 s on the Timer's own thread; false cancels
	 * it. A cancelled Timer cannot schedule again, so the field is set to null and a new Timer is
	 * built on the next true.
	 */
	private void handleReEndMatch(boolean run){
		if (run) {
			if (endMatchTimer == null) {
				endMatchTimer = new Timer();
			}
			// Calling with true again before the task fires adds a second task to the same Timer.
			endMatchTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					sendRequest(BusinessMessage.reMatchEnd(
							mMatchInfo.getMatchId(), mUserInfo.getId()).toString());
					
				}
			}, TIME_RE_ENDMATCH);
		}else{
			if (endMatchTimer != null) {
				endMatchTimer.cancel();
				endMatchTimer = null;
			}
		}
	}
	

	/**
	 * If the local user is still listed and not out, the dealer layout is refreshed; otherwise the
	 * user is sent back to Room. Seats are rebuilt in both cases.
	 */
	private void progressXinCai() {
		Log.e("ssdsdsd", "progressXinCai");
		if (mMatchInfo.getPlayerFromID(mUserInfo.getId()) != null && !mMatchInfo.getPlayerFromID(mUserInfo.getId()).isOut()) {
			
			setupUiForNhacai();
		} else {
			Toast.makeText(GameApplication.getAppContext(),
					"Bạn đã thoát ra khỏi ván chơi.", Toast.LENGTH_LONG)
					.show();
			Intent intent = new Intent(GameApplication.getAppContext(),
					Room.class);
			intent.putExtra("game_id", mGameId);
			startActivity(intent);
			finish();
		}
		setupIndexPlayer();
	}

	/**
	 * Refreshes the pot-sale list and shows it; processMatchEnd hides it again.
	 */
	private void progressBanCua() {
		banCuaAdapter.updateData(((BauCuaMatchInfo)mMatchInfo).getBuyPotInfos());
		fmBanCua.setVisibility(View.VISIBLE);
	}

	/**
	 * Applies the latest bet for getCurrId(). x2 and uncall move many chips and refresh every pot;
	 * any other action is decoded for 8 pots into one chip and pot, animated, and only that pot is
	 * refreshed.
	 */
	private void progressCallXD() {
		long uid = mMatchInfo.getCurrId();
		int action = mMatchInfo.getAction();
		if (action == CALL_X2) {
			moveChipX2(uid);
			for(PotXocDia potXocDia : mMatchInfo.getPotXocDias()){
				updatePotMoney(potXocDia, false);
			}
		} else if (action == CALL_UNCALL) {
			moveChipUnCall(uid);
			for(PotXocDia potXocDia : mMatchInfo.getPotXocDias()){
				updatePotMoney(potXocDia, false);
			}
		} else {
			moveChipOther(uid, XDUitil.getChip(action, 8),
					XDUitil.getPiece(action, 8), 0);
			updatePotMoney(mMatchInfo.getPotXD(XDUitil.getPiece(action, 8)),
					false);
		}
	}

	private void progressTurnXD() throws JSONException {
		// Status 3 closes betting and starts the dealer phase; status 6 starts the open countdown
		// directly.
		if (mMatchInfo.getMatchStatus() == 3) {
			
			cancelTimer();
			setupButtonStage();
			if (mMatchInfo.getDealerId() == mUserInfo.getId()) {
				Log.e("getDealerId", mMatchInfo.getDealerId() + " ");
				// The dealer replays the queued choices from a copy, since sendActionNhacai adds
				// to arrAction.
				ArrayList<Integer> temp = new ArrayList<Integer>(arrAction);
				for (Integer id : temp) {
					sendActionNhacai(id);
				}
			}
			if (mMatchInfo.getDealerId() > 0) {
				startTimer(TIME_ACTION_NHACAI);
				tvHinDatCua.setText(getString(R.string.xd_nhacai_hint));
				// After 10 s the dealer countdown gives way to the 5 s open countdown.
				final Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						cancelTimer();
						tvHinDatCua.setText(getString(R.string.xd_open));
						startTimer(TIME_OPEN);

					}
				}, TIME_ACTION_NHACAI);

			} else {
				tvHinDatCua.setText(getString(R.string.xd_open));
				startTimer(TIME_OPEN);
			}
		} else if (mMatchInfo.getMatchStatus() == 6) {
			
			tvHinDatCua.setText(getString(R.string.xd_open));
			cancelTimer();
			startTimer(TIME_OPEN);
			// Dismisses the dialog tagged nhacai_action_2 if it is still showing, then arms the
			// re-end request in case no end message arrives.
			Fragment dialogFragment = getSupportFragmentManager()
					.findFragmentByTag("nhacai_action_2");
			if (dialogFragment != null) {
				((DialogFragment) dialogFragment).dismiss();
			}
			handleReEndMatch(true);
		}
		
		// Pot totals are refreshed for every status, including statuses other than 3 and 6.
		for(PotXocDia potXocDia : mMatchInfo.getPotXocDias()){
			updatePotMoney(potXocDia, false);
		}
	}

	@Override
	public void progressPlayerJoined() {
		// A started match gets an 8 s countdown with betting open; otherwise a 10 s wait with
		// betting closed.
		if (mMatchInfo.isStartedMatch()) {
			cancelTimer();
			startTimer(8000);
			tvHinDatCua.setText(getString(R.string.hint_call));
			isAllowCall = true;
		} else {
			cancelTimer();
			startTimer(10 * 1000);
			tvHinDatCua.setText(getString(R.string.xd_waitting));
			isAllowCall = false;
		}
		for(int i=0; i <frameCallViews.size(); i++ ){
			// Each pot's call view is bound to pot i + 1 from the match.
			frameCallViews.get(i).getCallView().setmPotXocDia(mMatchInfo.getPotXD(i+1));
		}
		for(PotXocDia data : mMatchInfo.getPotXocDias()){
			Log.e("ssss", data.getPiece() + "  ");
			// getPiece() is the 1-based pot number. A value outside 1..8 throws here rather than
			// returning null.
			PotBCView endView = frameCallViews.get((int) data.getPiece()-1);
			if (endView != null) {
				endView.setPotAllMoney(data.getPotAll());
				endView.setPotMoney(data.getPot());
				endView.updatePotAll(data.getPotAll());
				endView.updatePot(data.getPot());
			}
		}
	}

	/**
	 * Any existing result dialog is removed first. A new one is added over the content and onto
	 * the back stack only when asked and isShowResult allows it.
	 */
	private void showResult(boolean isShow) {
		Fragment newFragment = getSupportFragmentManager().findFragmentByTag(BauCuaResultDialog.TAG);
		if (newFragment != null) {
			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(newFragment);
			transaction.commit();
		}
		if (isShow && isShowResult) {
			newFragment = BauCuaResultDialog.newInstance(mMatchInfo);
			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.add(android.R.id.content, newFragment, BauCuaResultDialog.TAG).addToBackStack(null).commit();
		}
	}
	
	/**
	 * Uses the same replace pattern as showResult; the new history dialog receives the inverse of
	 * isShowResult.
	 */
	private void showHistory(boolean isShow, BCHistoryResponse response) {
		Fragment newFragment = getSupportFragmentManager().findFragmentByTag(BauCuaHistoryDialog.TAG);
		if (newFragment != null) {
			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(newFragment);
			transaction.commit();
		}
		if (isShow) {
			newFragment = BauCuaHistoryDialog.newInstance(response, !isShowResult);
			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.add(android.R.id.content, newFragment, BauCuaHistoryDialog.TAG).addToBackStack(null).commit();
		}
	}

	/**
	 * A true argument stops showResult from opening the dialog; false allows it again.
	 */
	@Override
	public void onShowResult(boolean isShow) {
		isShowResult = !isShow;
	}
	

}
