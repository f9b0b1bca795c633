package vn.pellerio.bomgame.ui.fragment.freecoins;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.androidlibraly.customviews.EditText;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

/**
 * Free coins from a promotion card: its code and serial are sent to the server (mid 1601); the
 * host shows the reply.
 */
public class CardFreeFragment extends AbsFragment implements View.OnClickListener {

    private EditText edCode;
    private EditText edSerial;

    /**
     * The bundle holds no arguments; it is set so that getArguments() returns a bundle, not null.
     */
    public static CardFreeFragment newInstance() {
        CardFreeFragment fragment = new CardFreeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_free, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edCode = (EditText) getView().findViewById(R.id.edCardCode);
        edSerial = (EditText) getView().findViewById(R.id.edCardSerial);
        getView().findViewById(R.id.btnCardSend).setOnClickListener(this);
    }

    /**
     * Only btnCardSend is handled; any other id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCardSend:
                // Code is checked before serial, so only the first empty field shows an error per
                // tap.
                if (TextUtils.isEmpty(edCode.getText().toString())) {
                    // No request goes out while either field is empty. The texts are sent as
                    // typed, without trimming, so a field of only spaces passes the check.
                    edCode.setError("Bạn phải nhập mã thẻ !");
                } else if (TextUtils.isEmpty(edSerial.getText().toString())) {
                    edSerial.setError("Bạn phải nhập số serial !");
                } else {
                    // A promotion card has no carrier, so the card id is 0.
                    sendRequest(BusinessMessage.chargeCard(GameSession.getInstance().getCurrentUser().getId(), 0,
                            edCode.getText().toString(), edSerial.getText().toString(), true).toString());
                }
                // Each tap that passes both checks sends a new 1601 request; repeated taps are not
                // held back.
                break;
        }
    }
}
