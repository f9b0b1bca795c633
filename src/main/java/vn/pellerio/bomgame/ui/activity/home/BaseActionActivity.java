/*
 * Shows one secondary screen at a time (settings, shop, top-up, events, profile, friends, gifts,
 * leaderboard, mail or free coins) in a single container, chosen first from the launching intent
 * and then from the header buttons. joinScreen maps a screen code to a header image and a new
 * fragment, then swaps that fragment into the container; the profile screen instead sends a
 * request and waits for the reply. Server replies arrive as a JSON array in processMessage, which
 * hands each successful entry, by its mid code, to the fragment now in the container, to a dialog
 * or to the shared GameSession. The inherited chat history list and unread-count view are filled
 * from mail replies and passed to the friend and mail fragments when they are created.
 */
package vn.pellerio.bomgame.ui.activity.home;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.core.androidlibraly.customviews.TextView;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ivip.com.pa5.R;
import vn.pellerio.bomgame.config.PartnerConfig;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.ChatItem;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.response.historymsg.HistoryMsgResponse;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.session.LoadConfigSession;
import vn.pellerio.bomgame.ui.activity.AbsSocialActivity;
import vn.pellerio.bomgame.ui.dialog.ChatPrivateDialog;
import vn.pellerio.bomgame.ui.dialog.EventDetailDialog;
import vn.pellerio.bomgame.ui.dialog.ProfileDialogFragment;
import vn.pellerio.bomgame.ui.fragment.ProfileFragment;
import vn.pellerio.bomgame.ui.fragment.event.EventFragment;
import vn.pellerio.bomgame.ui.fragment.freecoins.FreeCoinsMainFragment;
import vn.pellerio.bomgame.ui.fragment.freecoins.InviteFBFragment;
import vn.pellerio.bomgame.ui.fragment.friend.FriendMainFragment;
import vn.pellerio.bomgame.ui.fragment.gift.GiftMainFragment;
import vn.pellerio.bomgame.ui.fragment.money.AddMoneyFragment;
import vn.pellerio.bomgame.ui.fragment.setting.SettingFragment;
import vn.pellerio.bomgame.ui.fragment.shop.ShopFragment;
import vn.pellerio.bomgame.ui.fragment.top.TopMainFragment;
import vn.pellerio.bomgame.user.User;

public class BaseActionActivity extends AbsSocialActivity implements View.OnClickListener, InviteFBFragment.InviteFaceBookListener {

    /**
     * Intent extra keys read in onCreate: the screen to open, the sub-tab handed to that screen's
     * fragment, and a parcelable list of chat history.
     */
    public static final String SCREEN_TYPE = "screen_type";
    public static final String CHILD_SCREEN_TYPE = "child_screen_type";
    public static final String MSG_HISTORY = "history_msg";
    /**
     * Screen codes matched in joinScreen; any other value, including the default 0 used when the
     * extra is absent, matches no case, so the container stays empty.
     */
    public static final int SETTING_SCREEN = 1;
    public static final int SHOP_SCREEN = 2;
    public static final int ADD_MONEY_SCREEN = 3;
    public static final int EVENT_SCREEN = 4;
    public static final int PROFILE_SCREEN = 5;
    public static final int FRIEND_SCREEN = 6;
    public static final int BONUS_SCREEN = 7;
    public static final int TOP_SCREEN = 8;
    public static final int MAIl_SCREEN = 9;
    public static final int FREE_COIN = 10;

    /**
     * Current screen code, first set from the intent and then replaced by each header button
     * press.
     */
    private int screenType;
    /**
     * Sub-tab code passed to every fragment factory and never changed after onCreate; it is 1 when
     * the intent has extras but lacks this key, and 0 when the intent has no extras at all.
     */
    private int childScreenType;
    private ImageView ivLogo;



    /**
     * ivLogo must be bound before joinScreen runs, because every case of joinScreen sets its image
     * first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_action);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            screenType = bundle.getInt(SCREEN_TYPE, 0);
            childScreenType = bundle.getInt(CHILD_SCREEN_TYPE, 1);
            // historyMsgs stays null when the intent carries no history; it is later replaced by
            // the list from a mid 1504 reply.
            historyMsgs = bundle.getParcelableArrayList(MSG_HISTORY);
        }
        tvCountMsg = (TextView) findViewById(R.id.tvCountMsg);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        findViewById(R.id.btnActionExit).setOnClickListener(this);
        findViewById(R.id.btnActionTop).setOnClickListener(this);
        findViewById(R.id.btnActionEvent).setOnClickListener(this);
        findViewById(R.id.btnActionMail).setOnClickListener(this);
        findViewById(R.id.btnActionFriend).setOnClickListener(this);
        findViewById(R.id.btnActionCoins).setOnClickListener(this);
        setUpNotificationChat();
        // The user captured here is what mid 1210 replies compare against to tell the player's own
        // profile from another player's.
        mUserInfo = GameSession.getInstance().getCurrentUser();

        joinScreen(screenType);
    }

    /**
     * Requests mail every time the activity comes to the foreground; the reply arrives as mid 1504
     * and refreshes the history list and unread badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        sendRequest(BusinessMessage.getMail().toString());
    }

    /**
     * Each header button except exit stores its screen code and rebuilds the container, keeping
     * the sub-tab taken from the intent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnActionExit:
                finish();
                break;
            case R.id.btnActionTop:
                screenType = TOP_SCREEN;
                joinScreen(screenType);
                break;
            case R.id.btnActionEvent:
                screenType = EVENT_SCREEN;
                joinScreen(screenType);
                break;
            case R.id.btnActionMail:
                // The unread badge is hidden when mail is opened and shows again only when a later
                // mid 1504 reply brings a non-empty history.
                tvCountMsg.setVisibility(View.GONE);
                screenType = MAIl_SCREEN;
                joinScreen(screenType);
                break;
            case R.id.btnActionFriend:
                screenType = FRIEND_SCREEN;
                joinScreen(screenType);
                break;
            case R.id.btnActionCoins:
                screenType = FREE_COIN;
                joinScreen(screenType);
                break;
            default:
                break;
        }
    }

    /**
     * Back closes the whole activity without popping the back stack, so overlays added with
     * addToBackStack are closed along with it.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds the fragment for screen code i and sets the matching header image; when no fragment
     * results, the container is left unchanged.
     */
    private void joinScreen(int i) {
        Fragment fragment = null;
        switch (i) {
            case SETTING_SCREEN:
                ivLogo.setImageResource(R.drawable.img_header_setting);
                fragment = SettingFragment.newInstance(childScreenType);
                break;
            case SHOP_SCREEN:
                ivLogo.setImageResource(R.drawable.logo_home);
                fragment = ShopFragment.newInstance(childScreenType);
                break;
            case ADD_MONEY_SCREEN:
                ivLogo.setImageResource(R.drawable.logo_home);
                fragment = AddMoneyFragment.newInstance(childScreenType);
                break;
            case EVENT_SCREEN:
                ivLogo.setImageResource(R.drawable.icon_top_event);
                fragment = EventFragment.newInstance(childScreenType);
                break;
            case PROFILE_SCREEN:
                ivLogo.setImageResource(R.drawable.logo_home);
                // The profile screen puts no fragment in place here; it shows a progress indicator
                // and requests the profile, and the mid 1210 reply for the player's own id
                // installs ProfileFragment.
                showWaitProgress();
                sendRequest(User.getProfile(GameSession.getInstance().getCurrentUser().getId()).toString());
                break;
            case FRIEND_SCREEN:
                ivLogo.setImageResource(R.drawable.logo_home);
                // Friend and mail screens create the same fragment type with the same arguments,
                // so both start from the current history list.
                fragment = FriendMainFragment.newInstance(childScreenType, historyMsgs);
                break;
            case BONUS_SCREEN:
                // The header image depends on the cash-out flag in the loaded config, both here
                // and for the free-coin screen.
                if (LoadConfigSession.getInstance().isCashOut())
                    ivLogo.setImageResource(R.drawable.logo_home);
                else
                    ivLogo.setImageResource(R.drawable.icon_top_trade_price);

                fragment = GiftMainFragment.newInstance(childScreenType);
                break;
            case TOP_SCREEN:
                ivLogo.setImageResource(R.drawable.logo_home);
                fragment = TopMainFragment.newInstance(childScreenType);
                break;
            case MAIl_SCREEN:
                ivLogo.setImageResource(R.drawable.logo_home);
                fragment = FriendMainFragment.newInstance(childScreenType, historyMsgs);
                break;
            case FREE_COIN:
                if (LoadConfigSession.getInstance().isCashOut())
                    ivLogo.setImageResource(R.drawable.logo_home);
                else
                    ivLogo.setImageResource(R.drawable.icon_top_trade_price);
                fragment = FreeCoinsMainFragment.newInstance(childScreenType);
                break;
            default:
                break;
        }
        // Replaces whatever the container holds under tag "action"; the transaction is not added
        // to the back stack.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_left, 0, 0, R.anim.slide_out_left)
                    .replace(R.id.containerAction, fragment, "action")
                    .commit();
        }
    }

    /**
     * Hides the progress indicator, then walks every entry: entries with code 1 are dispatched by
     * mid, others that carry a msg raise an alert, and the rest are ignored. The container
     * fragment is read once before the loop, so a fragment installed by an earlier entry is not
     * seen by later entries of the same array. Any exception stops the remaining entries and is
     * only printed. Example: [{code:1, mid:1002, "30":500, msg:"ok"}] sets the user's cash to 500,
     * pushes the user into GameSession and shows an alert with "ok".
     */
    @Override
    public void processMessage(JSONArray message) {
        try {
            hideWaitProgress();
            Fragment fragment = getCurrentFragment();
            for (int i = 0; i < message.length(); i++) {
                if (message.getJSONObject(i).getInt("code") == 1) {
                    JSONObject jsonObject = message.getJSONObject(i);
                    int mid = message.getJSONObject(i).getInt("mid");
                    switch (mid) {
                        // Top-up data reaches AddMoneyFragment only while it is the displayed
                        // fragment; otherwise the entry is dropped.
                        case 1001:
                            if (fragment != null && fragment instanceof AddMoneyFragment) {
                                ((AddMoneyFragment) fragment).updateData(message.getJSONObject(i).toString());
                            }
                            break;
                        case 1002:
                            // The value under key "30" replaces the cash amount outright rather
                            // than being added to it.
                            long coins = jsonObject.getLong("30");
                            String msg1 = jsonObject.getString("msg");
                            UserInfo userInfo = GameSession.getInstance().getCurrentUser();
                            userInfo.setCash(coins);
                            GameSession.getInstance().handleUserInfo(userInfo);
                            showAlertDialog("Nạp Tiền", msg1);
                            break;
                        case 1123:
                            showToast(jsonObject.getString("msg"));
                            // After the toast the profile is requested again, and the answer comes
                            // back as a mid 1210 entry.
                            sendRequest(User.getProfile(GameSession.getInstance().getCurrentUser().getId()).toString());
                            break;
                        case 1203:
                            // When the friend fragment is not displayed, a new one with sub-tab 1
                            // is installed under tag "friend", without animation; the data in this
                            // entry is not passed to it.
                            if (fragment != null && fragment instanceof FriendMainFragment) {
                                ((FriendMainFragment) fragment).updateData(message.getJSONObject(i));
                            } else {
                                Fragment fragment1 = FriendMainFragment.newInstance(1, historyMsgs);
                                if (fragment1 != null) {
                                    getSupportFragmentManager().beginTransaction().replace(R.id.containerAction, fragment1, "friend")
                                            .commit();
                                }
                            }
                            break;
                        case 1204:
                            String msg2 = jsonObject.getString("msg");
                            // The message is padded with six spaces on each side before it is
                            // shown.
                            showAlertDialog("", String.format("      %s      ", msg2));
                            break;
                        case 1300:
                            String sender = jsonObject.getString("sender");
                            String msgChat = jsonObject.getString("msg");
                            // A private chat message goes to the chat dialog found under tag
                            // "friend_chat_private" only if that dialog is attached; otherwise it
                            // is shown as a chat notification.
                            Fragment f = getSupportFragmentManager().findFragmentByTag("friend_chat_private");
                            if (f != null && f.isAdded()) {
                                ((ChatPrivateDialog) f).onChatListener(sender, msgChat);
                            } else {
                                showNotificationChat(new ChatItem(sender, msgChat));
                            }
                            break;
                        case 1611:
                            // Event data updates EventFragment when it is displayed; otherwise a
                            // new EventFragment with the current sub-tab is installed under tag
                            // "event_news".
                            if (fragment != null && fragment instanceof EventFragment) {
                                ((EventFragment) fragment).updateData(message.getJSONObject(i));
                            } else {
                                if (fragment == null || !(fragment instanceof EventFragment)) {
                                    fragment = EventFragment.newInstance(childScreenType);
                                    if (fragment != null) {
                                        getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.containerAction, fragment, "event_news")
                                                .commit();
                                    }
                                }
                            }
                            break;
                        case 1504:
                            // The whole entry is parsed into HistoryMsgResponse and its list is
                            // copied into historyMsgs. The badge is set to the list size only when
                            // it is non-empty; an empty list leaves the badge in whatever state it
                            // already had.
                            HistoryMsgResponse responseMsg = getObject(jsonObject.toString(), HistoryMsgResponse.class);
                            historyMsgs = new ArrayList<>(responseMsg.getHistoryMsg());
                            if (historyMsgs.size() > 0) {
                                tvCountMsg.setText(String.valueOf(historyMsgs.size()));
                                tvCountMsg.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1612:
                            String content = jsonObject.getString("content");
                            String title = jsonObject.getString("title");
                            // The event detail dialog is added over the whole content view, not
                            // the container, and placed on the back stack.
                            Fragment fragment2 = EventDetailDialog.newInstance(title, content);
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            fragmentTransaction.add(android.R.id.content, fragment2, "event_detail").addToBackStack(null).commit();
                            break;
                        // Leaderboard, friend-list and gift data are each forwarded only to their
                        // own fragment type while it is displayed, and dropped otherwise.
                        case 1207:
                            if (fragment != null && fragment instanceof TopMainFragment) {
                                ((TopMainFragment) fragment).updateData(message.getJSONObject(i));
                            }
                            break;
                        case 1208:
                            if (fragment != null && fragment instanceof FriendMainFragment) {
                                ((FriendMainFragment) fragment).updateData(message.getJSONObject(i));
                            }
                            break;
                        case 1800:
                            if (fragment != null && fragment instanceof GiftMainFragment) {
                                ((GiftMainFragment) fragment).updateData(message.getJSONObject(i));
                            }
                            break;
                        case 1801:
                            showAlertDialog("Quà Tặng", jsonObject.getString("msg"));
                            break;
                        case 1601:
                            // updateMoney receives the value under key "30"; 1810 does the same
                            // after its alert, while 1801 only shows the alert.
                            GameSession.getInstance().updateMoney(jsonObject.getLong("30"));
                            showAlertDialog("Quà Tặng", jsonObject.getString("msg"));
                            break;
                        case 1810:
                            showAlertDialog("Quà Tặng", jsonObject.getString("msg"));
                            long cashs = jsonObject.getLong("30");
                            GameSession.getInstance().updateMoney(cashs);
                            break;
                        case 1210:
                            // A profile whose uid equals the player's own id replaces the
                            // container under tag "profile"; any other uid is shown in a
                            // ProfileDialogFragment overlaid on the content view.
                            if (jsonObject.getLong("uid") == mUserInfo.getId()) {
                                Fragment f2 = ProfileFragment.newInstance(message.getJSONObject(i).toString());
                                if (f2 != null) {
                                    getSupportFragmentManager().beginTransaction().replace(R.id.containerAction, f2, "profile")
                                            .commit();
                                }
                            } else {
                                // An existing profile dialog in the content view is reused: shown
                                // again if attached, re-added with a back stack entry if not, and
                                // then given the new data.
                                Fragment profileFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
                                if (profileFragment != null && profileFragment instanceof ProfileDialogFragment) {
                                    FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                                    if (profileFragment.isAdded()) {
                                        fragmentTransaction1.show(profileFragment).commit();
                                    } else {
                                        fragmentTransaction1.add(android.R.id.content, profileFragment, "profile_dialog").addToBackStack
                                                (null).commit();
                                    }
                                    ((ProfileDialogFragment) profileFragment).updateData(jsonObject);
                                } else {
                                    // With no reusable dialog, a new one is built from the entry's
                                    // JSON and added over the content view with a back stack
                                    // entry.
                                    DialogFragment dialogFragment = ProfileDialogFragment.newInstance(jsonObject.toString());
                                    FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                    fragmentTransaction1.add(android.R.id.content, dialogFragment, "profile_dialog").addToBackStack(null).commit();
                                    Log.e("profileFragment", "profileFragment " + jsonObject.toString());
                                }
                            }
                            break;
                    }
                } else if (message.getJSONObject(i).has("msg")) {
                    showAlertDialog("", message.getJSONObject(i).getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until a commit into containerAction has executed; because commits are
     * scheduled, a fragment committed moments earlier may not be found yet.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.containerAction);
    }

    /**
     * Match callbacks are left empty here, so this activity ignores every match event.
     */
    @Override
    public void processMatchnew(JSONObject message) {

    }

    @Override
    public void processMatchJoin(JSONObject message) {

    }

    @Override
    public void processMatchChat(JSONObject message) {

    }

    @Override
    public void processMatchStart(JSONObject message) {

    }

    @Override
    public void processMatchGetFriend(JSONObject message) {

    }

    @Override
    public void processMatchGetFreeFriend(JSONObject message) {

    }

    @Override
    public void processMatchChatRivate(JSONObject message) {

    }

    @Override
    public void processGetWaitingList(JSONObject object) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_base_action, menu);
        return true;
    }

    /**
     * The settings menu item is consumed with no action; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns an empty game title.
     */
    @Override
    public String getTitleGame() {
        return "";
    }

    /**
     * Opens the Facebook app invite dialog only when the SDK reports it can be shown; otherwise
     * nothing happens. The result callback is registered on callbackManager before the dialog is
     * shown.
     */
    @Override
    public void onInviteFaceBookListener() {
        if (AppInviteDialog.canShow()) {
            String AppURl = PartnerConfig.LINK_INVITE_FB;
            String previewImageUrl = getString(R.string.preview_image_fb);
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(AppURl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog appInviteDialog = new AppInviteDialog(this);
            appInviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() {
                @Override
                public void onSuccess(AppInviteDialog.Result result) {
                    Log.d("Invitation", "Invitation Sent Successfully");
                    // A successful invite sends a free-money request with arguments 0L, "" and 1,
                    // while cancel and error send nothing.
                    sendRequest(BusinessMessage.getFreeMoney(0L, "", 1).toString());
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException e) {
                    Log.d("Invitation", "Error Occured");
                }
            });
            appInviteDialog.show(content);
        }

    }
}
