/*
 * Renders one seat at the card table: it inflates a layout chosen by the seat position from the
 * PlayerType attributes, then binds a Player's avatar, name, coins and status icons to it. Chat
 * bubbles, end-match text, emoticons, coin amounts and card hands are shown with a show animation
 * and later hidden by a delayed hide animation, mostly TIME_ANIMATION after the call. The chat,
 * end-match and coin views are not inflated here; they are handed in through setters and
 * positioned with FrameLayout margins taken from the avatar's on-screen location. updateUiPlayer
 * fills the seat from the player set with setmPlayer, and resetView empties it back to the invite
 * state.
 */
package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.core.androidlibraly.customviews.TextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.customview.CircleImageNetworkView;
import vn.pellerio.bomgame.library.CircleProgressBar;
import vn.pellerio.bomgame.manager.ScreenManager;
import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.ImageId;
import vn.pellerio.bomgame.model.Player;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.Utility;

/**
 * A RelativeLayout that hosts one inflated seat layout; type and gameType, read once in init,
 * decide the layout, sizes and where floating text is placed.
 */
public class PlayerView extends RelativeLayout {

	/**
	 * Seat position values, matched against index 0 of the PlayerType attributes and against type
	 * in every placement switch.
	 */
	public final static int TYPE_OTHER = 0;
	public final static int TYPE_BOTTOM = 1;
	public final static int TYPE_RIGHT = 2;
	public final static int TYPE_TOP = 3;
	public final static int TYPE_LEFT = 4;
	public final static int TYPE_XD = 5;
	public final static int TYPE_LEFT_TOP = 6;
	/**
	 * Scale type for avatar loading; init replaces it with IN_SAMPLE_INT on SDK levels below 14.
	 */
	private static ImageScaleType defaultScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
	/**
	 * Game variant from index 1 of the PlayerType attributes, compared with GAME_XOCDIA and
	 * GAME_XITO.
	 */
	private int gameType;
	
	/**
	 * True while the seat shows the invite button, which resetView shows and updateUiPlayer hides.
	 */
	public boolean isInvite(){
		return btnInvite.getVisibility() == View.VISIBLE;
	}
	private DisplayImageOptions.Builder optionsBuilder;

	private LinearLayout rlItemAction;

	private RelativeLayout rlAction;
	private TextView tvEndMatch;
	private ImageView ivHome;
	private ImageView ivIsObs;
	private TextView tvChat;
	private StringView tvWinCoin;

	public PlayerView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public PlayerView(Context context, AttributeSet attrs) {

		super(context, attrs);
		init(context, attrs, 0);
	}

	/**
	 * Reports edit mode as true for every call.
	 */
	@Override
	public boolean isInEditMode() {

		return true;
	}

	public PlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * Seat position from the attributes; it selects the inflated layout in init and is also read
	 * later by the placement code.
	 */
	private int type;

	private int resourceId;
	private CircleProgressBar ivTimeProcess;

	private ImageView ivPlayerWinRate;
	private TextView tvPlayerNextTurn;
	private TextView tvPlayerCoins;
	private TextView tvUserName;

	private CircleImageNetworkView ivAvatar;
	private ImageView ivEmoticon;

	private ImageView ivReady;
	private GroupCardView ivCardGroup;

	/**
	 * Avatar's on-screen x and y, filled 1500 ms after construction or lazily by updateChat;
	 * updateCoins reads a fresh local copy.
	 */
	private int[] locationView;

	/**
	 * Screen width in pixels, used as the right-hand limit when placing chat, end-match and coin
	 * text.
	 */
	private int SCREEN_WIDTH;

	private RelativeLayout rlAvatar;

	private ImageView ivTypeXito;
	private CardView myCardView;
	private ImageView btnInvite;
	private Player mPlayer;
	private FloatingActionMenu mFloatingView;
	/**
	 * Cards last given to updateCardXito, or the list passed to setMyCards.
	 */
	private ArrayList<Card> myCards;

	/**
	 * Builds the image options, reads the attributes, inflates the layout for the seat and looks
	 * up its children; every layout used must contain all of these ids, because several of them
	 * are used right away without a null check.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		myCards = new ArrayList<Card>();
		optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageOnLoading(R.drawable.avarta1)
				.showImageForEmptyUri(R.drawable.avarta1)
				.showImageOnFail(R.drawable.avarta1)
				.imageScaleType(defaultScaleType).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565);
		// On SDK levels below 14 the power-of-two sampling is swapped for IN_SAMPLE_INT.
		if (Build.VERSION.SDK_INT < 14) {
			optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		}
		// Without attributes both reads fall back to 0, so the seat is TYPE_OTHER and gameType
		// matches neither game branch below; recycle runs in finally so the TypedArray is released
		// even if a read throws.
		final TypedArray typedArray = context.getTheme()
				.obtainStyledAttributes(attrs,
						vn.pellerio.ivip.R.styleable.PlayerType, 0, 0);

		try {
			// index 0: view position type, index 1: game type
			type = typedArray.getInteger(0, 0);
			gameType = typedArray.getInteger(1, 0);
		} finally {
			typedArray.recycle();
		}

		// TYPE_LEFT_TOP shares the left layout, and TYPE_OTHER shares the bottom layout.
		switch (type) {
		case TYPE_LEFT_TOP:
		case TYPE_LEFT:
			resourceId = R.layout.player_view_left;
			break;
		case TYPE_BOTTOM:
			resourceId = R.layout.player_view_bottom;
			break;
		case TYPE_OTHER:
			resourceId = R.layout.player_view_bottom;
			break;
		case TYPE_RIGHT:
			resourceId = R.layout.player_view_right;
			break;
		case TYPE_TOP:
			resourceId = R.layout.player_view_top2;
			break;
		case TYPE_XD:
			resourceId = R.layout.player_view_xoc_dia;
			break;

		default:
			break;
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout is added as a child of this view and the lookups
		// search it.
		View view = inflater.inflate(resourceId, this, true);
		ivIsObs = (ImageView) view.findViewById(R.id.ivIsObserve);
		rlAction = (RelativeLayout) view.findViewById(R.id.rlAction);
		rlItemAction = (LinearLayout) view.findViewById(R.id.rlItemAction);
		btnInvite = (ImageView) view.findViewById(R.id.btnInvite);
		tvUserName = (TextView) view.findViewById(R.id.tvUserName);
		tvPlayerCoins = (TextView) view.findViewById(R.id.tvPlayerCoins);
		ivAvatar = (CircleImageNetworkView) view.findViewById(R.id.ivAvatar);
		ivReady = (ImageView) view.findViewById(R.id.ivReady);
		ivTimeProcess = (CircleProgressBar) view
				.findViewById(R.id.ivTimeProcess);

		ivPlayerWinRate = (ImageView) view.findViewById(R.id.ivPlayerWinRate);
		ivEmoticon = (ImageView) view.findViewById(R.id.ivEmoticon);
		ivHome = (ImageView) view.findViewById(R.id.ivHome);
		ivCardGroup = (GroupCardView) view.findViewById(R.id.ivCardGroup);
		tvPlayerNextTurn = (TextView) view.findViewById(R.id.tvPlayerNextTurn);
		myCardView = (CardView) view.findViewById(R.id.myCardView);
		rlAvatar = (RelativeLayout) view.findViewById(R.id.rlAvatar);
		ivTypeXito = (ImageView) view.findViewById(R.id.ivTypeXito);
		// The card view is told the seat position so it can lay out cards for that side.
		myCardView.setType(type);
		// Game-specific sizing: the avatar box takes the game's dimensions, text drops to size 10,
		// and the name's maximum width is the avatar width plus 15 pixels.
		switch (gameType) {
		case GAME_XOCDIA:
			rlAvatar.getLayoutParams().width = (int) getResources()
					.getDimension(R.dimen.xocdia_player_width);
			rlAvatar.getLayoutParams().height = (int) getResources()
					.getDimension(R.dimen.xocdia_player_height);
			tvUserName.setTextSize(10);
			tvPlayerCoins.setTextSize(10);
			// Removes the compound drawables from the coin label for this game.
			tvPlayerCoins.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tvUserName.setMaxWidth((int) getResources().getDimension(
					R.dimen.xocdia_player_width) + 15);
			break;
		case GAME_XITO:
			rlAvatar.getLayoutParams().width = (int) getResources()
					.getDimension(R.dimen.xito_player_width);
			rlAvatar.getLayoutParams().height = (int) getResources()
					.getDimension(R.dimen.xito_player_height);
			tvUserName.setTextSize(10);
			tvPlayerCoins.setTextSize(10);
			tvUserName.setMaxWidth((int) getResources().getDimension(
					R.dimen.xito_player_width) + 15);
			break;

		default:
			break;
		}
		// The avatar's screen position is read 1500 ms after construction, once layout has placed
		// it. updateChat reads locationView and fills it itself if this has not run yet.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				locationView = new int[2];
				ivAvatar.getLocationOnScreen(locationView);
			}
		}, 1500);
		// Read once here, so it keeps the width that held when the seat was built.
		SCREEN_WIDTH = ScreenManager.getInstance().widthPx();
	}

	/**
	 * Shows the action row, then after TIME_ANIMATION (4000 ms) fades it and the win-rate icon
	 * with one shared hide animation.
	 */
	public void endMatch() {
		
		final Animation showAni = AnimationUtils.loadAnimation(getContext(),
				R.anim.show_view);
		rlItemAction.startAnimation(showAni);

		final Animation hideAni = AnimationUtils.loadAnimation(getContext(),
				R.anim.hide_money);
		// When that hide ends, the win icon, last-card group, coin text, card view and hand-type
		// label are set GONE; the action row itself keeps its visibility.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				rlItemAction.startAnimation(hideAni);
				ivPlayerWinRate.startAnimation(hideAni);
			}
		}, TIME_ANIMATION);

		hideAni.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				ivPlayerWinRate.setVisibility(View.GONE);
				ivCardGroup.setVisibility(View.GONE);
				if (tvWinCoin != null) {
					tvWinCoin.setVisibility(View.GONE);
				}
				myCardView.setVisibility(View.GONE);
				ivTypeXito.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Shows a hand at 0.55 scale; a null or empty list leaves the current cards untouched.
	 */
	public void updateCardXito(ArrayList<Card> cards, boolean upCard) {
		if (cards == null || cards.size() == 0) {
			return;
		}
		// Keeps the caller's list itself, so resetCardView later clears that same list.
		this.myCards = cards;
		myCardView.setScale(0.55f);
		myCardView.setCard(myCards, upCard);
		// The card view's parent must use FrameLayout.LayoutParams; its size is set to what the
		// card view reports after setCard, and requestLayout applies it.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myCardView
				.getLayoutParams();
		params.width = myCardView.getMyWidth();
		params.height = myCardView.getMyHeight();
		myCardView.requestLayout();
		myCardView.setVisibility(View.VISIBLE);
		myCardView.invalidate();
	}

	/**
	 * Empties the stored list and resets the card view; a null list only skips the clear.
	 */
	public void resetCardView() {
		if (myCards != null) {
			myCards.clear();
		}
		myCardView.reset();
	}

	/**
	 * Shows text in a bubble above the avatar: chat goes to tvChat, anything else to tvEndMatch,
	 * and it returns early on empty text or when that view has not been set. The bubble appears
	 * after 400 ms and starts fading at 4000 ms from the call, so it stays fully shown for about
	 * 3600 ms.
	 */
	public synchronized void updateChat(String data, boolean chat) {
				if (TextUtils.isEmpty(data)) {
					return;
				}
				TextView endView;
				if (!chat) {
					endView = getTvEndMatch();
				} else {
					endView = getTvChat();
				}
				if (endView == null) {
					return;
				}
				// Text and padding are set before measuring, so sizeChat holds the width and
				// height the bubble will need.
				final int[] sizeChat;
				endView.setPadding(5, 5, 5, 5);
				endView.setText(data);
				sizeChat = Utility.getSizeView(endView);
				// Covers calls made before the delayed read in init has run.
				if (locationView == null) {
					locationView = new int[2];
					ivAvatar.getLocationOnScreen(locationView);
				}
				// End-match text: for bottom, left and right seats it sits above the avatar,
				// centred, and raised by half of tvWinCoin's height, so tvWinCoin must be set for
				// those seats; top, left-top and xoc dia seats place it above and to the right of
				// the avatar.
				if (!chat) {
					FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) endView
							.getLayoutParams();
					int top = 0;
					int left = 0;
					switch (type) {
					case TYPE_BOTTOM:
						top = ((locationView[1] - sizeChat[1])
								- (tvWinCoin.getMyHeight() / 2));
						left = (locationView[0] + (ivAvatar.getMeasuredWidth() / 2)
								- (sizeChat[0] / 2));
						break;
					case TYPE_LEFT:
						top = ((locationView[1] - sizeChat[1])
								- (tvWinCoin.getMyHeight() / 2));
						left = (locationView[0] + (ivAvatar.getMeasuredWidth() / 2)
								- (sizeChat[0] / 2));
						break;
					case TYPE_RIGHT:
						top = ((locationView[1] - sizeChat[1])
								- (tvWinCoin.getMyHeight() / 2));
						left = (locationView[0] + (ivAvatar.getMeasuredWidth() / 2)
								- (sizeChat[0] / 2));
						break;
					case TYPE_TOP:
						top = ((locationView[1] - sizeChat[1]));
						left = (locationView[0] + (ivAvatar.getMeasuredWidth()));
						break;
					case TYPE_LEFT_TOP:
						top = ((locationView[1] - sizeChat[1]));
						left = (locationView[0] + (ivAvatar.getMeasuredWidth()));
						break;
					case TYPE_XD:
						top = ((locationView[1] - sizeChat[1]));
						left = (locationView[0] + (ivAvatar.getMeasuredWidth()));
						break;
					default:
						break;
					}
					// Clamping keeps the bubble on screen: negative values go to 0, and a bubble
					// that would pass the right edge is pulled back; with width 1080, a 120-pixel
					// bubble at left 1000 moves to 960.
					if (top < 0) {
						top = 0;
					}
					if (left < 0) {
						left = 0;
					}
					if (sizeChat[0] + left > SCREEN_WIDTH) {
						left = SCREEN_WIDTH - sizeChat[0];
					}
					// The margins are screen coordinates, so the bubble lands at the avatar only
					// when the FrameLayout holding it starts at the screen origin.
					params.topMargin = top;
					params.leftMargin = left;
				} else {
					// Chat bubbles are centred over the avatar for every seat; avatar at x 100
					// with width 80 and a 120 by 40 bubble gives left 100 + 40 - 60 = 80, and top
					// is the avatar's y minus 40.
					FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) endView
							.getLayoutParams();
					int top = 0;
					int left = (locationView[0] + (ivAvatar.getMeasuredWidth() / 2) - (sizeChat[0] / 2));
					switch (type) {
					case TYPE_BOTTOM:
						top = ((locationView[1] - sizeChat[1]));
						break;
					case TYPE_LEFT:
						top = ((locationView[1] - sizeChat[1]));
						break;
					case TYPE_RIGHT:
						top = ((locationView[1] - sizeChat[1]));
						break;
					case TYPE_TOP:
						top = ((locationView[1] - sizeChat[1]));
						break;
					case TYPE_LEFT_TOP:
						top = ((locationView[1] - sizeChat[1]));
						break;
					case TYPE_XD:
						top = ((locationView[1] - sizeChat[1]));
						break;
					default:
						break;
					}
					if (top < 0) {
						top = 0;
					}
					if (left < 0) {
						left = 0;
					}
					if (sizeChat[0] + left > SCREEN_WIDTH) {
						left = SCREEN_WIDTH - sizeChat[0];
					}
					Log.e("getSizeView", "getSizeView " + top + ":" + left);
					params.topMargin = top;
					params.leftMargin = (left);
				}
				final Animation animationShow = AnimationUtils.loadAnimation(
						getContext(), R.anim.show_view);
				final TextView view = endView;
				// The 400 ms delay leaves time for the new margins to be laid out before the
				// bubble becomes visible.
				postDelayed(new Runnable() {

					@Override
					public void run() {
						view.setVisibility(View.VISIBLE);
						view.startAnimation(animationShow);
					}
				}, 400);

				// Re-asserts VISIBLE after the show animation ends, posted so it runs after the
				// animation's own callbacks.
				animationShow.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						post(new Runnable() {
							@Override
							public void run() {
								view.setVisibility(View.VISIBLE);
							}
						});
					}
				});
				final Animation animation = AnimationUtils.loadAnimation(
						getContext(), R.anim.hide_money);

				animation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						view.setVisibility(View.GONE);
					}
				});
				// clearAnimation stops any show animation still running, so the hide always starts
				// from a full bubble; its end sets the view GONE.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						view.clearAnimation();
						view.startAnimation(animation);
					}
				}, TIME_ANIMATION);
	}

	/**
	 * Looks up the emoticon image by the position of data in the emoticon text list and plays it
	 * on the avatar: show now, hide after TIME_ANIMATION.
	 */
	public synchronized void updateChatEmoticon(String data) {
		ivEmoticon
				.setImageResource(ImageId.emoId[ImageId.mEmoticonsTexts()
						.indexOf(data)]);
		// The view is GONE while the show animation plays and is made VISIBLE once it ends.
		ivEmoticon.setVisibility(View.GONE);
		final Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.show_view);
		ivEmoticon.startAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				post(new Runnable() {
					@Override
					public void run() {
						ivEmoticon.setVisibility(View.VISIBLE);
					}
				});
			}
		});

		final Animation animationHide = AnimationUtils.loadAnimation(
				getContext(), R.anim.hide_money);
		animationHide.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				post(new Runnable() {
					@Override
					public void run() {
						ivEmoticon.setVisibility(View.GONE);
					}
				});
			}
		});
		// After 4000 ms any show still running is cleared and the hide starts; its end sets the
		// emoticon GONE.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				ivEmoticon.clearAnimation();
				ivEmoticon.startAnimation(animationHide);
			}
		}, TIME_ANIMATION);
	}

	/**
	 * Shows the played cards in the group view in place of the hand, and hides the group again
	 * after 6000 ms.
	 */
	public synchronized void updateLastCard(ArrayList<Card> cards, boolean isFold) {
		myCardView.setVisibility(View.GONE);
		ivCardGroup.setVisibility(View.VISIBLE);
		ivCardGroup.setCard(isFold, cards);
		// New LinearLayout parameters sized to what the group view reports after setCard.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = ivCardGroup.getMyWidth();
		params.height = ivCardGroup.getMyHeight();
		ivCardGroup.setLayoutParams(params);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				ivCardGroup.setVisibility(View.GONE);
			}
		}, 6000);
	}

	/**
	 * Binds the current player to every seat widget; with no player set it only invalidates.
	 */
	public void updateUiPlayer() {
		Player player = getmPlayer();
		if (player != null) {
			// The observe icon is hidden for gameType 1 or 2, for the signed-in user's own seat
			// and for xoc dia seats; elsewhere it is hidden when isObserve is true and shown when
			// it is false.
			if (gameType == GAME_XOCDIA
					|| gameType == GAME_XITO
					|| player.getId() == GameSession.getInstance()
							.getCurrentUser().getId() || type == TYPE_XD) {
				ivIsObs.setVisibility(View.GONE);
			} else {
				ivIsObs.setVisibility(player.isObserve() ? View.GONE
						: View.VISIBLE);
			}
			rlItemAction.setVisibility(View.VISIBLE);
			String path = player.getAvatar();
			// Loading shows the placeholder avatar, which also stands in for an empty or failed
			// URL.
			ivAvatar.loadImage(getContext(), path, null, optionsBuilder.build());
			tvUserName.setText(player.getUserName());
			tvPlayerCoins.setText(Utility.convertMoney(player.getMoney()));
			ivReady.setVisibility(player.isReady() ? View.VISIBLE : View.GONE);
			ivHome.setVisibility(player.isOwner() ? View.VISIBLE : View.GONE);
			btnInvite.setVisibility(View.GONE);
			rlAction.setVisibility(View.VISIBLE);
			// Only the signed-in user's name in xoc dia turns green; every other name is yellow.
			if (gameType == GAME_XOCDIA
					&& player.getId() == GameSession.getInstance()
							.getCurrentUser().getId()) {
				tvUserName.setTextColor(Color.GREEN);
				tvPlayerCoins.setTextColor(Color.WHITE);
			} else {
				tvUserName.setTextColor(Color.YELLOW);
				tvPlayerCoins.setTextColor(Color.WHITE);
			}
		}
		invalidate();
	}

	/**
	 * Both overloads only rewrite the coin label through Utility.convertMoney.
	 */
	public void updateMoney(Player player) {
		tvPlayerCoins.setText(Utility.convertMoney(player.getMoney()));
	}

	public void updateMoney(long money) {
		tvPlayerCoins.setText(Utility.convertMoney(money));
	}

	/**
	 * Returns the seat to its empty, invitable state and drops the player, so later update calls
	 * that check getmPlayer do nothing.
	 */
	public void resetView() {
		if (getmFloatingView() != null) {
			// The menu is closed with animation before the seat is cleared and again without
			// animation afterwards.
			getmFloatingView().close(true);
		}
		ivPlayerWinRate.clearAnimation();
		tvUserName.setText("");
		tvPlayerCoins.setText("");
		rlAction.setVisibility(View.GONE);
		btnInvite.setVisibility(View.VISIBLE);
		ivIsObs.setVisibility(View.GONE);
		rlItemAction.setVisibility(View.GONE);
		setmPlayer(null);
		if (getmFloatingView() != null) {
			getmFloatingView().close(false);
		}
	}

	/**
	 * Restarts the turn timer at 20000 ms and shows it only while the player has the turn; with no
	 * player nothing changes.
	 */
	public void startTimeProcess() {
		if (getmPlayer() != null) {
			boolean isShow = getmPlayer().isTurn();
			ivTimeProcess.cancel();
			ivTimeProcess.setTimer(20 * 1000L);
			if (isShow) {
				ivTimeProcess.setVisibility(View.VISIBLE);
				ivTimeProcess.start();
			} else {
				ivTimeProcess.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the ready mark from the player's flag; no player means no change.
	 */
	public void updateReady() {
		if (getmPlayer() != null) {
			boolean isReady = getmPlayer().isReady();
			ivReady.setVisibility(isReady ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Floats a win or loss amount over the avatar and fades it after TIME_ANIMATION; nothing
	 * happens until setTvWinCoin has been called.
	 */
	public void updateCoins(boolean isWin, String data) {
		if (tvWinCoin != null) {
			// A fresh local read of the avatar position, so the text follows where the avatar is
			// now rather than the cached field.
			int[] locationView = new int[2];
			ivAvatar.getLocationOnScreen(locationView);
			int top = (locationView[1] + ivAvatar.getMeasuredHeight() / 2)
					- (tvWinCoin.getMyHeight() / 2);
			// The text width is taken as getMyWidth times the string length; with 20 and "+500"
			// that is 80, so left is the avatar's centre minus 40.
			int left = (locationView[0] + (ivAvatar.getMeasuredWidth() / 2))
					- (tvWinCoin.getMyWidth() * data.length() / 2);
			// Xoc dia keeps the centred position; other games put the text across the avatar's top
			// edge for bottom, left and right seats, and across its bottom edge for the others.
			if (gameType != GAME_XOCDIA) {
				switch (type) {
				case TYPE_BOTTOM:
					top = (locationView[1]) - (tvWinCoin.getMyHeight() / 2);
					break;
				case TYPE_LEFT:
					top = (locationView[1]) - (tvWinCoin.getMyHeight() / 2);
					break;
				case TYPE_RIGHT:
					top = (locationView[1]) - (tvWinCoin.getMyHeight() / 2);
					break;
				case TYPE_TOP:
					top = (locationView[1] + ivAvatar.getMeasuredHeight())
							- (tvWinCoin.getMyHeight() / 2);
					break;
				case TYPE_LEFT_TOP:
					top = (locationView[1] + ivAvatar.getMeasuredHeight())
							- (tvWinCoin.getMyHeight() / 2);
					break;
				case TYPE_XD:
					top = (locationView[1] + ivAvatar.getMeasuredHeight())
							- (tvWinCoin.getMyHeight() / 2);
					break;
				default:
					break;
				}
			}
			if (top < 0) {
				top = 0;
			}
			if (left < 0) {
				left = 0;
			}
			// The same estimated width keeps the text inside SCREEN_WIDTH.
			if (tvWinCoin.getMyWidth() * data.length() + left > SCREEN_WIDTH) {
				left = SCREEN_WIDTH - (tvWinCoin.getMyWidth() * data.length());
			}

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvWinCoin
					.getLayoutParams();
			params.topMargin = top;
			params.leftMargin = left;
			tvWinCoin.setMyString(isWin, data);
			tvWinCoin.setVisibility(View.VISIBLE);
			final Animation animationShow = AnimationUtils.loadAnimation(
					getContext(), R.anim.show_money);
			tvWinCoin.startAnimation(animationShow);
			animationShow.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			final Animation animation = AnimationUtils.loadAnimation(
					getContext(), R.anim.hide_money);

			animation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					tvWinCoin.setVisibility(View.GONE);
				}
			});
			// The hide is posted on a new Handler instead of this view, and its end sets the text
			// GONE.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					tvWinCoin.clearAnimation();
					tvWinCoin.startAnimation(animation);
				}
			}, TIME_ANIMATION);

		}
	}

	public void updateHome() {
		if (getmPlayer() != null) {
			boolean isHome = getmPlayer().isOwner();
			ivHome.setVisibility(isHome ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Shows or hides the next-turn text after stopping any running animation on it.
	 */
	public void updateNextTurn(boolean isShow) {
		tvPlayerNextTurn.clearAnimation();
		tvPlayerNextTurn.setText(getContext().getString(R.string.next_turn));
		tvPlayerNextTurn.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * The label text is replaced only when s is non-empty; with samCall it fades for 1000 ms and
	 * is then emptied and hidden.
	 */
	public void updateSamCall(boolean isShow, String s, boolean samCall) {
		if (!TextUtils.isEmpty(s)) {
			tvPlayerNextTurn.setText(s);
		}
		tvPlayerNextTurn.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (samCall) {
			final Animation animation = AnimationUtils.loadAnimation(
					getContext(), R.anim.hide_money);
			animation.setDuration(1000);
			tvPlayerNextTurn.startAnimation(animation);
			animation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					tvPlayerNextTurn.setText("");
					tvPlayerNextTurn.setVisibility(View.GONE);
				}
			});

		}
	}

	/**
	 * actionId is a drawable resource, and 0 hides the icon; with gone it starts a 2000 ms fade
	 * 2000 ms later.
	 */
	public void updateIcoWin(int actionId, boolean gone) {
		if (actionId == 0) {
			ivPlayerWinRate.setVisibility(View.GONE);
		} else {
			ivPlayerWinRate.setImageResource(actionId);
			ivPlayerWinRate.setVisibility(View.VISIBLE);
		}
		if (gone) {
			final Animation hideAni = AnimationUtils.loadAnimation(
					getContext(), R.anim.hide_money);
			// fillAfter holds the faded state until the end callback clears it, so a later
			// setVisibility(VISIBLE) shows the icon fully.
			hideAni.setDuration(2000);
			hideAni.setFillAfter(true);
			hideAni.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					ivPlayerWinRate.setVisibility(View.GONE);
					ivPlayerWinRate.clearAnimation();
				}
			});
			postDelayed(new Runnable() {
				@Override
				public void run() {
					ivPlayerWinRate.startAnimation(hideAni);
				}
			}, 2000);
		}
	}

	/**
	 * Restyles the next-turn label as a money tag; the background and drawable stay for later
	 * updateNextTurn and updateSamCall calls.
	 */
	public void updateLiengMoney(boolean isShow, String money) {
		tvPlayerNextTurn.setVisibility(isShow ? View.VISIBLE : View.GONE);
		tvPlayerNextTurn.setBackgroundResource(R.drawable.bg_lieng_to);
		tvPlayerNextTurn.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_money_lager, 0, 0, 0);
		tvPlayerNextTurn.setCompoundDrawablePadding(5);
		tvPlayerNextTurn.setText(money);
	}

	/**
	 * Runs the coin float and the win icon together, and the icon fades on its own after 2000 ms.
	 */
	public void updateEndMatch(boolean isWin, String data, int actionId) {
		updateCoins(isWin, data);
		updateIcoWin(actionId, true);
		invalidate();
	}

	/**
	 * Shows a face-up hand with its hand-type label and hides both after 6000 ms; a null or empty
	 * list shows nothing.
	 */
	public void showAllCardView(ArrayList<Card> cards, int cardType) {
		if (cards != null && cards.size() > 0) {
			myCardView.setScale(0.55f);
			myCardView.setCard(cards, false);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myCardView
					.getLayoutParams();
			params.width = myCardView.getMyWidth();
			params.height = myCardView.getMyHeight();
			// Unlike updateCardXito, no requestLayout is called here, so the new size waits for
			// the next layout pass.
			myCardView.postDelayed(new Runnable() {

				@Override
				public void run() {
					myCardView.setVisibility(View.GONE);
					ivTypeXito.setVisibility(View.GONE);
				}
			}, 6000);

			ivTypeXito.setVisibility(View.VISIBLE);
			// cardType is matched against the CARDS constants; any other value gets the mau thau
			// image.
			switch (cardType) {
			case CARDS_CULU:
				ivTypeXito.setBackgroundResource(R.drawable.img_text_culu);
				break;

			case CARDS_DOI:
				ivTypeXito.setBackgroundResource(R.drawable.img_text_doi);
				break;
			case CARDS_SAMCO:
				ivTypeXito.setBackgroundResource(R.drawable.img_text_samco);
				break;
			case CARDS_SANH:
				ivTypeXito.setBackgroundResource(R.drawable.img_text_sanh);
				break;
			case CARDS_THU:
				ivTypeXito.setBackgroundResource(R.drawable.img_text_thu);
				break;
			case CARDS_THUNG:
				ivTypeXito.setBackgroundResource(R.drawable.img_text_thung);
				break;
			case CARDS_THUNGPHASANH:
				ivTypeXito
						.setBackgroundResource(R.drawable.img_text_thungphasanh);
				break;
			case CARDS_TUQUY:
				ivTypeXito.setBackgroundResource(R.drawable.img_text_tuqui);
				break;

			default:
				ivTypeXito.setBackgroundResource(R.drawable.img_text_mauthau);
				break;
			}
		}
	}

	/**
	 * Hand-type codes that showAllCardView compares with its cardType argument.
	 */
	private static final int CARDS_DOI = 53;
	private static final int CARDS_THU = 54;
	private static final int CARDS_SAMCO = 55;
	private static final int CARDS_SANH = 56;
	private static final int CARDS_THUNG = 57;
	private static final int CARDS_CULU = 58;
	private static final int CARDS_TUQUY = 59;
	private static final int CARDS_THUNGPHASANH = 60;
	/**
	 * Game codes compared with gameType; GAME_LIENG and GAME_XITO share the value 2.
	 */
	private static final int GAME_LIENG = 2;
	private static final int GAME_XITO = 2;
	private static final int GAME_XOCDIA = 1;

	/**
	 * Milliseconds from a show until its hide animation starts.
	 */
	private static final long TIME_ANIMATION = 4000;
	public ArrayList<Card> getMyCards() {
		return myCards;
	}

	/**
	 * Replaces the stored list without touching the card view.
	 */
	public void setMyCards(ArrayList<Card> myCards) {
		this.myCards = myCards;
	}

	/**
	 * @return the mPlayer
	 */
	public Player getmPlayer() {
		return mPlayer;
	}

	/**
	 * @param mPlayer
	 *            the mPlayer to set
	 */
	public void setmPlayer(Player mPlayer) {
		this.mPlayer = mPlayer;
	}

	/**
	 * @return the mFloatingView
	 */
	public FloatingActionMenu getmFloatingView() {
		return mFloatingView;
	}

	/**
	 * @param mFloatingView
	 *            the mFloatingView to set
	 */
	public void setmFloatingView(FloatingActionMenu mFloatingView) {
		this.mFloatingView = mFloatingView;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		// Only stores the value; the layout and the card view's type were fixed in init and are
		// not redone.
		this.type = type;
	}

	private static final String KEY_PLAYER = "key_player";
	private static final String KEY_CARDS = "key_pl_card";

	public RelativeLayout getRlAction() {
		return rlAction;
	}

	public void setRlAction(RelativeLayout rlAction) {
		this.rlAction = rlAction;
	}

	public TextView getTvChat() {
		return tvChat;
	}

	/**
	 * Colours the chat bubble white, using the second bubble background for right seats and the
	 * default one elsewhere, based on type at the time of the call.
	 */
	public void setTvChat(TextView tvChat) {
		this.tvChat = tvChat;
		this.tvChat.setTextColor(Color.WHITE);
		switch (type) {
		case TYPE_RIGHT:
			this.tvChat.setBackgroundResource(R.drawable.talkbg2);
			break;

		default:
			this.tvChat.setBackgroundResource(R.drawable.talkbg);
			break;
		}
		
	}

	public TextView getTvEndMatch() {
		return tvEndMatch;
	}

	/**
	 * End-match text is black on its own chat background.
	 */
	public void setTvEndMatch(TextView tvEndMatch) {
		this.tvEndMatch = tvEndMatch;
		this.tvEndMatch.setTextColor(Color.BLACK);
		this.tvEndMatch.setBackgroundResource(R.drawable.bg_chat_2);
	}

	public StringView getTvWinCoin() {
		return tvWinCoin;
	}

	/**
	 * Needed before updateCoins can show anything and before end-match placement for bottom, left
	 * and right seats.
	 */
	public void setTvWinCoin(StringView tvWinCoin) {
		this.tvWinCoin = tvWinCoin;
	}


}
