/*
 * Plays Sâm on the Tiến lên miền Nam table and adds a Sâm-call phase after the 10-card deal. One
 * second after the deal, the play and pass buttons are relabeled as call and decline, and a 20 s
 * draining bar is shown in flMain. While isWaiting is set, danh and boLuot send the player's call
 * or decline instead of playing. processMatchTurn checks the match info to see whether someone
 * called, all declined, or players are still deciding; once the phase is settled, normal turns
 * resume. tvBaosSam shows the name of the player who called and is cleared when the match ends.
 */
package vn.pellerio.bomgame.ui.activity.game;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import org.json.JSONException;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.model.Player;

public class SamActivity extends TienLenMienNamActivity {
    private TextView tvBaosSam;
    /**
     * Thời gian chờ đếm tối đa là 20 s
     */
    private final int TIME_CALL_SAM = 20000;
    /**
     * With a 100 ms tick, the bar is updated about 200 times over the 20000 ms window.
     */
    private final int countDownInterval = 100;
    private CountDownTimer countDownTimer;
    private RoundCornerProgressBar progressBar;
    /**
     * Set when the cards are dealt and cleared when the call phase resolves or the countdown ends.
     * It decides whether the two buttons and processMatchTurn act on the Sâm call or on normal
     * play.
     */
    private boolean isWaiting = false;

    @Override
    public String getTitleGame() {
        return "Sâm";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvBaosSam = (TextView) findViewById(R.id.tvBaoSam);
        // If the match info already holds a caller id when the screen is created, that caller's
        // name is shown in the banner.
        if (mMatchInfo.getSamCallId() > 0) {
            updateChat(mMatchInfo.getPlayerFromID(mMatchInfo.getSamCallId()).getUserName());
            isWaiting = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, any timer and overlay are cleared once the match info shows that everyone
        // declined or someone called.
        if (mMatchInfo.isUnALlCall()) {
            if (countDownTimer != null) countDownTimer.cancel();
            countDownTimer = null;
            flMain.removeAllViews();
            isWaiting = false;
        } else if (mMatchInfo.getSamCallId() > 0) {
            if (countDownTimer != null) countDownTimer.cancel();
            countDownTimer = null;
            flMain.removeAllViews();
            updateChat(mMatchInfo.getPlayerFromID(mMatchInfo.getSamCallId()).getUserName());
            isWaiting = false;
        }
    }

    /**
     * Khi gửi lệnh chia bài sẽ hiện thị lên điện thoại người chơi có thể yêu cầu báo sâm hay hủy sâm.
     */

    @Override
    public void processMatchGetPoker() {
        // The 10-card hand size is set before the base deal handling runs.
        setNumberHand(10);
        super.processMatchGetPoker();
        isWaiting = true;
        // Posting on flMain runs the prompt on the UI thread one second after the deal.
        flMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                showWatingCallSam();
            }
        }, 1000);
    }

    @Override
    public void processMatchTurn() {
        // During the call phase, a turn message first updates the call state. Normal turn handling
        // runs only once processSamCall reports that no one is left to wait for.
        if (isWaiting) {
            if (!processSamCall()) {
                try {
                    startSamMatch();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.processMatchTurn();
            }
        } else {
            super.processMatchTurn();
        }

    }

    @Override
    public void processMatchEnd() {
        // After the base end handling, the banner, countdown, overlay and each seat's Sâm label
        // are cleared. Seats missing from mapPlayer are skipped through the catch.
        super.processMatchEnd();
        updateChat("");
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = null;
        flMain.removeAllViews();
        for (Player player : mMatchInfo.getPlayer()) {
            try {
                playerViews.get(mapPlayer.get(player.getId())).updateSamCall(false, "", false);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The call and decline choices reuse the play and pass buttons. Passing false puts back their
     * play labels and hides them.
     */
    private void setupButtonCallSam(boolean isCallSam) {
        if (isCallSam) {
            danh.setVisibility(View.VISIBLE);
            boLuot.setVisibility(View.VISIBLE);
            danh.setText(getString(R.string.call_sam));
            boLuot.setText(getString(R.string.uncall_sam));
        } else {
            danh.setText(getString(R.string.attack_card));
            boLuot.setText(getString(R.string.next_turn));
            danh.setVisibility(View.INVISIBLE);
            boLuot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The call prompt is hidden, each seat's Sâm label is reset with its last flag true, and then
     * the match is started.
     */
    private void startSamMatch() throws JSONException {
        hideCallSam();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Player pl : mMatchInfo.getPlayer())
                    playerViews.get(mapPlayer.get(pl.getId())).updateSamCall(false, "", true);
            }
        });
        startMatch();
    }

    /**
     * Ẩn 2 nút danh và bolucmua kh bắt đầu trận mới
     */
    private void hideCallSam() {
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = null;
        setupButtonCallSam(false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flMain.removeAllViews();
            }
        });
    }

    /**
     * Hiện thị các nút danh và bo lượt để lựa chọn báo sâm hoặc hủy sâm
     */
    private void showWatingCallSam() {
        setupButtonCallSam(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        flMain.addView(progressView(), params);
        if (countDownTimer != null) countDownTimer.cancel();
        // Each tick sets the bar to the remaining milliseconds, so it drains from its 20000
        // maximum. When time runs out, the buttons revert and isWaiting is cleared without sending
        // any answer.
        countDownTimer = new CountDownTimer(TIME_CALL_SAM, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 0) {
                    setupButtonCallSam(false);
                    isWaiting = false;
                    flMain.removeAllViews();
                } else {
                    progressBar.setProgress(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                flMain.removeAllViews();
                setupButtonCallSam(false);
                isWaiting = false;
            }
        };
        countDownTimer.start();
    }

    /**
     * Xử lý khi nhận được thông điệp báo sâm
     *
     * @return true nếu vẫn còn người chưa quyết định
     */
    private boolean processSamCall() {
        // There are three cases. If someone called, that caller is shown and the match starts. If
        // everyone declined, every seat is marked with the decline label. Otherwise each player is
        // checked: for example, if A declined and B has not, B keeps the result true. When the
        // local player is among those who declined, their own prompt is hidden.
        boolean isWantToWait = true;
        try {
            if (mMatchInfo.getSamCallId() > 0) {//Nếu có tháng đã báo sâm
                playerViews.get(mapPlayer.get(mMatchInfo.getSamCallId())).updateSamCall(true, "Báo Sâm", true);
                updateChat(mMatchInfo.getPlayerFromID(mMatchInfo.getSamCallId()).getUserName());
                startSamMatch();
                isWaiting = false;
                isWantToWait = false;
            } else if (mMatchInfo.isUnALlCall()) {
                updateChat("");
                for (Player pl : mMatchInfo.getPlayer())
                    playerViews.get(mapPlayer.get(pl.getId())).updateSamCall(true, "Hủy Sâm", true);
                isWaiting = false;
                isWantToWait = false;
            } else {
                isWantToWait = false;
                for (Player pl : mMatchInfo.getListPlayer()) {
                    if (pl.isUnSamCall()) {
                        playerViews.get(mapPlayer.get(pl.getId())).updateSamCall(true, "Hủy Sâm", false);
                        if (pl.getId() == mUserInfo.getId()) hideCallSam();
                    } else {
                        isWantToWait = true;
                    }
                }
                isWaiting = isWantToWait;
            }
            return isWantToWait;
        } catch (JSONException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Cài đặt giao diện và thời gian cho proccessview
     */
    private View progressView() {
        LayoutInflater inflater = (LayoutInflater) GameApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent; showWatingCallSam supplies centered wrap-content
        // params when it adds the view.
        View view = inflater.inflate(R.layout.sam_progress_bar, null);
        progressBar = (RoundCornerProgressBar) view.findViewById(R.id.progress_1);
        progressBar.setProgressColor(getResources().getColor(R.color.green));
        progressBar.setBackgroundColor(Color.TRANSPARENT);
        // The maximum equals the timer length, so the remaining milliseconds map straight onto the
        // bar.
        progressBar.setMax(TIME_CALL_SAM);
        progressBar.setProgress(0);
        return view;
    }

    @Override
    public void danh() {
        if (isWaiting) {
            // The answer is sent as a call (true), and the buttons are hidden. isWaiting stays set
            // until a turn message settles the phase.
            sendRequest(BusinessMessage.baoSam(mUserInfo.getId(), mMatchInfo.getMatchId(), true, 1000).toString());
            setupButtonCallSam(false);
        } else {
            super.danh();
        }

    }

    @Override
    public void boLuot() {
        if (isWaiting) {
            // This is the same as danh, but the answer is sent as a decline (false).
            sendRequest(BusinessMessage.baoSam(mUserInfo.getId(), mMatchInfo.getMatchId(), false, 1000).toString());
            setupButtonCallSam(false);
        } else {
            super.boLuot();
        }
    }

    public synchronized void updateChat(String name) {
        Log.e("đã báo sâm.", "  đã báo sâm. " + name);
        // An empty name hides the banner. The text is still formatted, but it is not visible.
        tvBaosSam.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        tvBaosSam.setText(String.format("%s đã báo sâm.", name));
    }

}
