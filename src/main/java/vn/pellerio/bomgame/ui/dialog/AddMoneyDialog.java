/*
 * Collects a card serial and pin from the user and hands them to IVipService as a request. The
 * type passed to newInstance is kept in the fragment arguments, read in onCreate and included in
 * the request. When the Nap button is pressed, the serial is checked first and then the pin. Only
 * when both are filled in is the request sent and the dialog closed.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.core.androidlibraly.customviews.EditText;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.service.IVipService;
import vn.pellerio.bomgame.user.User;
import vn.pellerio.bomgame.util.Utility;

public class AddMoneyDialog extends AbsDialogFragment implements View.OnClickListener {
    private static final String ARG_TYPE = "type";

    private int type;
    private EditText edSerial;
    private EditText edPin;


    /**
     * The value goes into the arguments Bundle rather than a field, so it survives when the system
     * recreates the fragment through the empty constructor.
     */
    public static AddMoneyDialog newInstance(int typeSMS) {
        AddMoneyDialog fragment = new AddMoneyDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, typeSMS);
        fragment.setArguments(args);
        return fragment;
    }

    public AddMoneyDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If no arguments were set, type stays 0.
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why
        // this runs at the start of onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A color of 0 is fully transparent, so only the inflated layout's own background is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.fragment_add_money_dialog, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edSerial = (EditText) getView().findViewById(R.id.edSerial);
        edPin = (EditText) getView().findViewById(R.id.edPin);
        getView().findViewById(R.id.btnDialogNap).setOnClickListener(this);
        getView().findViewById(R.id.btnAddMoneyClose).setOnClickListener(this);
        getView().findViewById(R.id.btnDialogCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDialogNap:
                // The checks run in order, so if both fields are empty only the serial field shows
                // an error.
                if (TextUtils.isEmpty(edSerial.getText().toString())) {
                    edSerial.setError("Bạn phải nhập số serial !");
                } else if (TextUtils.isEmpty(edPin.getText().toString())) {
                    edPin.setError("Bạn phải nhập số pin !");
                } else {
                    // The request body is the string form of User.addMoney(serial, pin, type),
                    // placed under the "response" extra. startService receives the intent returned
                    // by Utility.createExplicitFromImplicitIntent.
                    Intent intent = new Intent(GameApplication.getAppContext(), IVipService.class);
                    intent.setAction("vn.tdc.ivip.ACTION_SEND_REQUEST");
                    Bundle bundle = new Bundle();
                    bundle.putString("response",
                            User.addMoney(edSerial.getText().toString(), edPin.getText().toString(), type).toString());
                    intent.putExtras(bundle);
                    getActivity().startService(
                            Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), intent));
                    // The dialog closes only after a send; after a validation error it stays open
                    // so the user can correct the input.
                    dismiss();
                }
                break;
            // Both buttons fall through to the same dismiss.
            case R.id.btnDialogCancel:
            case R.id.btnAddMoneyClose:
                dismiss();
                break;
        }
    }

}
