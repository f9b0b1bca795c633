/*
 * Shows an amount string and a side label. Pressing either button sends one xdCanHet request built
 * from the stored uid, match id and type, and then dismisses the dialog. The two buttons differ
 * only in the third argument: 1 for the OK button and 2 for the cancel button, so cancelling also
 * produces a request. Arguments are read in onCreate and consumed in onViewCreated.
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

public class NhaCaiCancuaDialog extends AbsDialogFragment {
    private static final String ARG_DATA = "chanlethua";
    private static final String ARG_UID = "uid_s";
    private static final String ARG_MATCH_ID = "matchid_s";
    private static final String ARG_TYPE = "game_type";

    private String mData;
    private long uid, matchId;
    private int type;
    private TextView btnCancel, btnOk;
    private TextView tvMoney, tvCua;

    /**
     * transferAmount is stored as-is and later shown unformatted in the amount label.
     */
    public static NhaCaiCancuaDialog newInstance(String transferAmount, long uid, long matchId, int type) {
        NhaCaiCancuaDialog fragment = new NhaCaiCancuaDialog();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, transferAmount);
        args.putLong(ARG_UID, uid);
        args.putLong(ARG_MATCH_ID, matchId);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments().getString(ARG_DATA);
            uid = getArguments().getLong(ARG_UID);
            matchId = getArguments().getLong(ARG_MATCH_ID);
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside touches do not close this dialog, so the two buttons are the on-screen way out,
        // and each of them sends a request.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_ban_cua_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnCancel = (TextView) getView().findViewById(R.id.btnCancel);
        btnOk = (TextView) getView().findViewById(R.id.btnOk);
        tvCua = (TextView) getView().findViewById(R.id.tvCua);
        tvMoney = (TextView) getView().findViewById(R.id.tvMoney);
        // The layout's tvLiengCallMoney view serves as the heading here and always gets this fixed
        // text, as the OK button does below.
        TextView textView = (TextView) getView().findViewById(R.id.tvLiengCallMoney);
        textView.setText("Nhà cái cân cửa.");
        btnOk.setText("Cân hết");
        tvMoney.setText(mData);
        // A type of 2 selects the first side label; every other value, including 0 from a missing
        // argument, selects the second.
        tvCua.setText(String.format("Cửa %s:", type == 2 ? "Chẵn" : "Lẻ"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sendRequest is called before dismiss, while the fragment is still attached; flag
                // 2 marks this as the cancel choice.
                sendRequest(BusinessMessage.xdCanHet(uid, matchId, 2, type).toString());
                dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same request as the cancel button except for flag 1.
                sendRequest(BusinessMessage.xdCanHet(uid, matchId, 1, type).toString());
                dismiss();
            }
        });
    }
}
