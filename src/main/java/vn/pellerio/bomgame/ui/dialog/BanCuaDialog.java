/*
 * Asks the player to accept a side that the dealer is selling, showing the side and the dealer's
 * money. newInstance stores the money, side type, uid and match id in the arguments, and onCreate
 * reads them back into fields. When OK is pressed, a BusinessMessage built from those fields is
 * sent through sendRequest and the dialog closes. Cancel closes the dialog without sending
 * anything.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.util.Utility;

/**
 * Dialog shown when the dealer sells a side. Use the {@link BanCuaDialog#newInstance}
 * factory method to create an instance of this fragment.
 */
public class BanCuaDialog extends AbsDialogFragment {
    private static final String ARG_UID = "uid_s";
    private static final String ARG_MATCH_ID = "matchid_s";

    private static final String ARG_DATA_TYPE = "chanlethua_type";

    private static final String ARG_DATA = "chanlethua_money";

    private long dealerMoney;
    private int type;
    private TextView btnCancel;
    private TextView btnOk;
    private TextView tvCua;
    private TextView tvMoney;
    private long uid;

    private long matchId;

    /**
     * The four values go into the arguments under the ARG_ keys so they survive fragment
     * recreation.
     */
    public static BanCuaDialog newInstance(long money, int type, long uid, long matchID) {
        BanCuaDialog fragment = new BanCuaDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_DATA, money);
        args.putInt(ARG_DATA_TYPE, type);
        args.putLong(ARG_UID, uid);
        args.putLong(ARG_MATCH_ID, matchID);
        fragment.setArguments(args);
        return fragment;
    }

    public BanCuaDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Any missing key leaves its field at 0.
            dealerMoney = getArguments().getLong(ARG_DATA);
            type = getArguments().getInt(ARG_DATA_TYPE);
            uid = getArguments().getLong(ARG_UID);
            matchId = getArguments().getLong(ARG_MATCH_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touching outside does not close the dialog, so the player has to answer with one of the
        // buttons.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.fragment_ban_cua_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnCancel = (TextView) getView().findViewById(R.id.btnCancel);
        btnOk = (TextView) getView().findViewById(R.id.btnOk);
        tvCua = (TextView) getView().findViewById(R.id.tvCua);
        tvMoney = (TextView) getView().findViewById(R.id.tvMoney);

        // The header text goes into the view with id tvLiengCallMoney.
        TextView tvTime = (TextView) getView().findViewById(R.id.tvLiengCallMoney);
        tvTime.setText("Nhà cái bán cửa.");
        btnOk.setText("Đồng ý");
        // The money is formatted with Utility.convertMoney instead of being shown as a raw number.
        tvMoney.setText(Utility.convertMoney(dealerMoney));
        // Example: type 2 gives "Bán Chẵn:", and any other value, such as 1, gives "Bán Lẻ:".
        tvCua.setText(String.format("Bán %s:", type == 2 ? "Chẵn" : "Lẻ"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request uses uid and matchId from onCreate, the constant 2 and the side
                // type. dismiss follows, so the dialog closes as soon as the request is sent.
                sendRequest(BusinessMessage.xdBanOrMuaCua(uid, matchId, 2, type).toString());
                dismiss();
            }
        });
    }

}
