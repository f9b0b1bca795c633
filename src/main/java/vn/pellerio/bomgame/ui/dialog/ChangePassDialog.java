/*
 * Lets the user change the password. The three fields are validated in onClick and, when they
 * pass, a change-pass request built by BusinessMessage goes out through sendRequest and the dialog
 * closes. The old password is compared with the one held by the session user before anything is
 * sent.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.androidlibraly.customviews.EditText;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.session.GameSession;

public class ChangePassDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Uses an empty arguments Bundle, since no input is needed.
     */
    public static ChangePassDialog newInstance() {
        ChangePassDialog fragment = new ChangePassDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private EditText edOldPass, edNewPass, edRePass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_change_pass_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edOldPass = (EditText) getView().findViewById(R.id.edOldPass);
        edNewPass = (EditText) getView().findViewById(R.id.edNewPass);
        edRePass = (EditText) getView().findViewById(R.id.edRePass);
        getView().findViewById(R.id.btnCreate).setOnClickListener(this);
        getView().findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreate:
                String oldPass = edOldPass.getText().toString();
                String newPass = edNewPass.getText().toString();
                String rePass = edRePass.getText().toString();
                // Each check stops at the first failure and sets an error on the field concerned,
                // leaving the dialog open. For example, matching new passwords with a wrong old
                // one put the error on edOldPass.
                if (TextUtils.isEmpty(oldPass)) {
                    edOldPass.setError("Bạn hãy nhập mật khẩu cũ.");
                } else if (TextUtils.isEmpty(newPass)) {
                    edNewPass.setError("Bạn hãy nhập mật khẩu mới.");
                } else if (TextUtils.isEmpty(rePass)) {
                    edRePass.setError("Bạn hãy nhập mật khẩu mới.");
                } else if (!newPass.equals(rePass)) {
                    edRePass.setError("Nhập lại mật khẩu không đúng.");
                } else if (oldPass.equals(GameSession.getInstance().getCurrentUser().getPass())) {
                    sendRequest(BusinessMessage.changePass(oldPass, newPass).toString());
                    dismiss();
                } else {
                    edOldPass.setError("Mật khẩu cũ không đúng.");
                }
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }
}
