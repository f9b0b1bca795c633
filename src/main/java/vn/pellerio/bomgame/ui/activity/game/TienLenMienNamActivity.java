/*
 * Screen for a four-seat card game table, built on BaseGame, which owns mMatchInfo, mapPlayer,
 * playerViews and the request channel. onCreate binds the views and registers the four seat views
 * in order, and setupListener maps buttons to play, pass, sort and chat actions sent with
 * sendRequest. Server signals arrive through the processMatch callbacks, which read the shared
 * mMatchInfo and then refresh the seat views, the table area and the player's own hand. onResume
 * sets the seat count before joinMatch, and joinMatch rebuilds the table when the user is already
 * seated in a started match.
 */
package vn.pellerio.bomgame.ui.activity.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.CardSelect;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.model.TienLenMatchInfo;
import vn.pellerio.bomgame.playservice.TienLenService;
import vn.pellerio.bomgame.ui.activity.BaseGame;
import vn.pellerio.bomgame.ui.view.GroupAttackCardView;
import vn.pellerio.bomgame.ui.view.GroupFrameCardView;
import vn.pellerio.bomgame.ui.view.PerfectCardView;
import vn.pellerio.bomgame.ui.view.PlayerView;
import vn.pellerio.bomgame.util.SoundMan;

public class TienLenMienNamActivity extends BaseGame<TienLenMatchInfo> implements OnClickListener {
	/**
	 * Seat count passed to setMaxPlayer in onResume; it matches the four PlayerView instances
	 * added in onCreate.
	 */
	public static final int MAX_PLAYER = 4;
	public static final String tienlenTag = "TIENLEN_TAG";
	Activity activity;

	protected ImageView chat;
	protected TextView danh, btnSortCard, boLuot;

	InputMethodManager imm;

	private PlayerView playerViewMe;
	private PlayerView playerView1;
	private PlayerView playerView2;
	private PlayerView playerView3;
	private PerfectCardView ivPerfectCardView;
	private ImageView ivAction;
	int width;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws; the fullscreen
		// flag is set before inflating for the same reason.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tienlen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		flMain = (FrameLayout) findViewById(R.id.rlMainAction);
		flMainAttack = (GroupAttackCardView) findViewById(R.id.rlMainAttackCard);
		frameCardView = (GroupFrameCardView) findViewById(R.id.mGroupFrameCardView);
		ivPerfectCardView = (PerfectCardView) findViewById(R.id.ivPerfectVIew);
		findViewById(R.id.btnPlayShop).setOnClickListener(this);
		exit = (ImageView) findViewById(R.id.btnPlayExit);
		ready = (TextView) findViewById(R.id.btnPlayReady);
		danh = (TextView) findViewById(R.id.btnAttackCard);
		boLuot = (TextView) findViewById(R.id.btnNextTurn);
		chat = (ImageView) findViewById(R.id.btnPlayChat);
		btnSortCard = (TextView) findViewById(R.id.btnSortCard);
		titleText = (TextView) findViewById(R.id.tvPlayRoom);
		minBetText = (TextView) findViewById(R.id.tvPlayCoins);
		ivAction = (ImageView) findViewById(R.id.ivAction);

		playerViewMe = (PlayerView) findViewById(R.id.mPlayerMe);
		playerView1 = (PlayerView) findViewById(R.id.mPlayer1);
		playerView2 = (PlayerView) findViewById(R.id.mPlayer2);
		playerView3 = (PlayerView) findViewById(R.id.mPlayer3);

		// Callbacks reach a seat with playerViews.get(mapPlayer.get(id)), so this add order fixes
		// index 0 as the local player and 1 to 3 as the other seats.
		playerViews.add(playerViewMe);
		playerViews.add(playerView1);
		playerViews.add(playerView2);
		playerViews.add(playerView3);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		width = getWindowManager().getDefaultDisplay().getWidth();
		setupListener();
		activity = this;

		// Gives 13 to the base class as the hand size before any match is joined.
		setNumberHand(13);
		SoundMan.pauseMusic();
	}

	@Override
	protected void joinMatch() {
		super.joinMatch();

		// A rebuild is needed only when the user already holds a seat in a match in progress;
		// otherwise the base join is enough.
		if (mMatchInfo.getPlayerFromID(mUserInfo.getId()) != null && mMatchInfo.isStartedMatch()) {
			reJoin();
		}
	}

	protected void reJoin() {
		initMyCardFrame(false, mMatchInfo);
		// The table cards are redrawn only when the current turn has cards; on a fresh round the
		// hand frame alone is restored.
		if (mMatchInfo.isStartedMatch() && mMatchInfo.getCardSTurn() != null) {
			flMainAttack
					.addCardView(mMatchInfo.getCardsInDesk(), mMatchInfo.getCardSTurn(), wBitmap, hBitmap, null);
		}
	};

	public void onResume() {
		super.onResume();
		// The seat count must be set before joinMatch so the base class lays out four seats.
		setMaxPlayer(MAX_PLAYER);
		joinMatch();
	};

	@Override
	public String getTitleGame() {
		// Game id 7 selects the alternate title; any other id gets the plain one.
		return mGameId == 7 ? "TLMN-DL" : "TLMN";
	}

	public void sendContentChat() {
		try {
			// Any failure while hiding the keyboard is only logged.
			imm.hideSoftInputFromWindow(chat.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setupListener() {

		ready.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ready();
			}
		});

		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitConfirm();
			}
		});

		danh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				danh();
			}
		});
		boLuot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boLuot();
			}
		});

		btnSortCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sorting runs only once the local player has been dealt a hand.
				if (mMatchInfo.getPlayerFromID(mUserInfo.getId()).getMyCards() != null) {
					frameCardView.sortCard();
				}
			}
		});

		chat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				chatInGame();
			}
		});

		setupFloatingActionView();

	}

	public void chat(String r) {
		sendRequest(BusinessMessage.chatOnRoom(0, mMatchInfo.getMatchId(), r).toString());
	}

	public void danh() {
		try {
			// Builds a '#'-joined list of the selected cards: picks 5, 12 and 30 give "5#12#30#",
			// and the trailing '#' is cut to leave "5#12#30".
			String card = "";
			ArrayList<CardSelect> myCards = frameCardView.getListCardSelect();
			if (myCards != null) {
				for (int i = 0; i < myCards.size(); i++) {
					card += myCards.get(i).getCard() + "#";
				}
			}
			// With nothing selected the string stays empty, so no request is sent.
			if (card.length() > 1) {
				card = card.substring(0, card.length() - 1);
				Log.i(tienlenTag, "card:" + card);
				// The final false marks a play; boLuot sends null cards with true to pass the turn
				// instead.
				sendRequest(BusinessMessage.TienlenTurn(mUserInfo.getId(), mMatchInfo.getMatchId(), card, 1000l, false)
						.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void boLuot() {
		sendRequest(BusinessMessage.TienlenTurn(mUserInfo.getId(), mMatchInfo.getMatchId(), null, 1000l, true)
				.toString());
	}

	@Override
	protected void setupButtonState() {
		super.setupButtonState();

		try {
			// Play and pass buttons appear only for a seated, non-observing player whose turn it
			// is in a started match. Play becomes INVISIBLE and keeps its layout space, while pass
			// is GONE.
			if (!mMatchInfo.getPlayerFromID(mUserInfo.getId()).isObserve() && mMatchInfo.isStartedMatch()) {
				if (mMatchInfo.getPlayerFromID(mUserInfo.getId()).isTurn()) {
					danh.setVisibility(View.VISIBLE);
					boLuot.setVisibility(View.VISIBLE);
				} else {
					danh.setVisibility(View.INVISIBLE);
					boLuot.setVisibility(View.GONE);
				}
			} else {
				danh.setVisibility(View.INVISIBLE);
				boLuot.setVisibility(View.GONE);
			}
			// The sort button follows the match state alone. Any exception above, such as a failed
			// player lookup, leaves the buttons as they were.
			btnSortCard.setVisibility(mMatchInfo.isStartedMatch() ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
		}
	}

	// ProcessMatchSignal
	@Override
	public void processMatchJoined() {};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// exitConfirm runs only when the base class has set isBack.
		if (isBack)
			exitConfirm();
	}

	@Override
	public void processMatchReady() {}

	@Override
	public void processMatchGetPoker() {
		// The dealt hand is drawn before startMatch switches the table into play.
		processGetPoker(mMatchInfo);
		startMatch();
	}

	@Override
	public synchronized void processMatchTurn() {

		// A new round clears every card view on the table before anything else is drawn.
		if (mMatchInfo.isNewRound()) {
			flMain.removeAllViews();
			flMainAttack.reset();
		}
		SoundMan.getInstance().playSound(mMatchInfo.getSoundId());

		for (Player p : mMatchInfo.getListPlayer()) {

			playerViews.get(mapPlayer.get(p.getId())).updateIcoWin(p.getResourceId(), false);
			playerViews.get(mapPlayer.get(p.getId())).updateNextTurn(p.isFold());
			if (p.getWinMoney() != 0) {

				playerViews.get(mapPlayer.get(p.getId())).updateMoney(p.getMoney());
				// The sign prefix is added only for gains: 50 shows "+50", while -30 already
				// carries its minus and shows "-30".
				playerViews.get(mapPlayer.get(p.getId())).updateCoins(p.getWinMoney() > 0,
						(p.getWinMoney() > 0 ? "+" : "") + p.getWinMoney());

			}
		}
		// xử lý bài
		if (!mMatchInfo.isNewRound() && mMatchInfo.getCardSTurn() != null && mMatchInfo.getCardSTurn().size() > 0) {

			// When the local player made the move and still has a selection, the animation starts
			// from those selected card views; otherwise it starts from the current player's seat.
			if (mMatchInfo.getCurrId() == mUserInfo.getId()
					&& frameCardView.getListCardSelect() != null
					&& frameCardView.getListCardSelect().size() > 0){
				moveAttackCardMe(frameCardView.getListCardSelect(), mMatchInfo.getCardSTurn());

			} else {
				moveAttackCard(mMatchInfo.getCurrId(), mMatchInfo.getCardSTurn());
			}
		}
		 // The local hand is rebuilt after the player's own move so that the played cards leave
		 // the frame.
		 if (mMatchInfo.getCurrId() == mUserInfo.getId()) {

		 initMyCardFrame(false, mMatchInfo);
		 }
		newTurnMatch();
	}

	@Override
	public void processMatchKickOut() {};

	@Override
	public void processMatchOut() {};

	@Override
	public void processMatchEnd() {

		Log.e("uid", "uid " + mMatchInfo.getCurrId());
		SoundMan.getInstance().playSound(mMatchInfo.getSoundId());
		for (Player p : mMatchInfo.getListPlayer()) {
			// Each player is wrapped in its own try, so a missing seat mapping skips only that
			// player and the loop goes on.
			try {
				playerViews.get(mapPlayer.get(p.getId())).updateIcoWin(p.getResourceId(), false);
				if (p.getWinMoney() != 0) {
					Log.e("player.getMoney()", "ss " + p.getWinMoney());
					playerViews.get(mapPlayer.get(p.getId())).updateCoins(p.getWinMoney() > 0,
							(p.getWinMoney() > 0 ? "+" : "") + p.getWinMoney());

				}
				playerViews.get(mapPlayer.get(p.getId())).updateChat(p.getNote(), false);

				// Only other players have their remaining cards shown; the local hand stays in its
				// own frame.
				if (p.getId() != mUserInfo.getId()) {
					playerViews.get(mapPlayer.get(p.getId())).updateLastCard(p.getMyCards(), false);
				}

				playerViews.get(mapPlayer.get(p.getId())).updateMoney(p.getMoney());
				playerViews.get(mapPlayer.get(p.getId())).endMatch();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		// When the local player holds the current id, the hand is emptied and redrawn before the
		// final cards move.
		if (mMatchInfo.getCurrId() == mUserInfo.getId()) {
			mMatchInfo.getPlayerFromID(mUserInfo.getId()).setMyCards(new ArrayList<Card>());
			initMyCardFrame(false, mMatchInfo);
		}
		// The current id at match end is taken as the winner, and that seat's last cards are
		// animated to the table.
		long idWinner = mMatchInfo.getCurrId();
		moveAttackCard(idWinner, mMatchInfo.getCardSTurn());

		endMatch();
	};

	@Override
	public void processMatchCancel() {}

	@Override
	public void processMatchChat(JSONObject o) {};

	@Override
	public void processMatchStart(JSONObject msg) {};

	@Override
	public void processMatchGetFriend(JSONObject o) {}

	@Override
	public void processMatchGetFreeFriend(JSONObject o) {}

	@Override
	public void processMatchChatRivate(JSONObject o) {}

	@Override
	public void processGetWaitingList(JSONObject o) {}

	@Override
	public void processMatchnew(JSONObject o) {
	}

	@Override
	public void processMatchJoin(JSONObject o) {

		super.processMatchJoin(o);

	}

	public Activity getActivity() {
		return this;
	}

	public void setFinish() {
		this.finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// An explicit collection runs on every pause, and the free memory is logged afterward.
		System.gc();
		Log.v("", getClass().getSimpleName() + "call gc " + Runtime.getRuntime().freeMemory());
	}

	/**
	 * Flashes the given image over the table with an 800 ms scale animation and hides it when the
	 * animation ends; fillAfter false returns the view to its untransformed state.
	 */
	private void handelActionFight(int resourceId) {
		ivAction.setVisibility(View.VISIBLE);
		ivAction.setImageResource(resourceId);
		Animation animScale = AnimationUtils.loadAnimation(GameApplication.getAppContext(), R.anim.image_click);
		animScale.setDuration(800);
		animScale.setFillAfter(false);
		animScale.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ivAction.setVisibility(View.GONE);
			}
		});
		ivAction.startAnimation(animScale);
	}

	@Override
	public void onClick(View v) {
		// Only the shop button uses the activity's own listener; the other buttons have dedicated
		// listeners from setupListener.
		switch (v.getId()) {
		case R.id.btnPlayShop:

			AddMoneyIngame();
			break;
		default:
			break;
		}

	}

	private void progressLoseCard(JSONObject jsonObject) {

		// Key "1" is checked first, so a message that has both keys is handled only by that
		// branch.
		if (jsonObject.has("1")) {
			try {
				// Only the value 10 leads to parsing the hand again and redrawing it.
				if (jsonObject.getInt("1") == 10) {
					mMatchInfo = TienLenService.parserPoker(mMatchInfo, jsonObject);
					initMyCardFrame(false, mMatchInfo);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (jsonObject.has("13")) {
			// if my hand lost cards, automatically send a turn
			try {
				int numCard = jsonObject.getInt("13");
				long uid = jsonObject.getLong("12");
				if (uid == mUserInfo.getId()) {
					Player myPlayer = mMatchInfo.getPlayerFromID(mUserInfo.getId());
					// Compares the stored hand count with the reported one: stored 8 against
					// reported 6 sends the turn, while 8 against 8 sends nothing. Messages for
					// other user ids are ignored.
					if (myPlayer.getNumHand() > numCard) {
						sendRequest(BusinessMessage.TienlenTurnLose(mUserInfo.getId(), mMatchInfo.getMatchId(), "",
								1000l, false).toString());
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
