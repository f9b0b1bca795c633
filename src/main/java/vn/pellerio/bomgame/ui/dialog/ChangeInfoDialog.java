/*
 * Collects full name, email, phone, birth and a two-choice gender selection, checks that no text
 * field is empty, and sends a change-info request built by BusinessMessage through sendRequest.
 * Listeners on the two radio buttons set each other's state, which keeps them mutually exclusive.
 * Create dismisses the dialog only after the request has been sent, while Cancel dismisses it at
 * once.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.core.androidlibraly.customviews.EditText;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.model.BusinessMessage;

public class ChangeInfoDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Attaches an empty arguments Bundle, since the dialog takes no input values.
     */
    public static ChangeInfoDialog newInstance() {
        ChangeInfoDialog fragment = new ChangeInfoDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private EditText edFullName, edEmail, edPhone, edBirth;
    private RadioButton rbNam, rbNu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_change_info_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edFullName = (EditText) getView().findViewById(R.id.edFullName);
        edEmail = (EditText) getView().findViewById(R.id.edEmail);
        edPhone = (EditText) getView().findViewById(R.id.edPhone);
        edBirth = (EditText) getView().findViewById(R.id.edBirth);
        rbNam = (RadioButton) getView().findViewById(R.id.rbNam);
        rbNu = (RadioButton) getView().findViewById(R.id.rbNu);
        getView().findViewById(R.id.btnCreate).setOnClickListener(this);
        getView().findViewById(R.id.btnCancel).setOnClickListener(this);
        // Checking rbNam unchecks rbNu. rbNu's listener then sets rbNam to true, which it already
        // is, so no further change event fires and the pair settles.
        rbNam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rbNu.setChecked(!isChecked);
            }
        });
        rbNu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rbNam.setChecked(!isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreate:
                String fullName = edFullName.getText().toString();
                String email = edEmail.getText().toString();
                String phone = edPhone.getText().toString();
                String birth = edBirth.getText().toString();
                // Fields are checked in order and only the first empty one gets an error. The
                // dialog then stays open so the user can fill in that field.
                if (TextUtils.isEmpty(fullName)) {
                    edFullName.setError("Bạn hãy nhập đủ thông tin.");
                } else if (TextUtils.isEmpty(email)) {
                    edEmail.setError("Bạn hãy nhập đủ thông tin.");
                } else if (TextUtils.isEmpty(phone)) {
                    edPhone.setError("Bạn hãy nhập đủ thông tin.");
                } else if (TextUtils.isEmpty(birth)) {
                    edBirth.setError("Bạn hãy nhập đủ thông tin.");
                } else {
                    // The birth text is passed as an int, and gender is passed as 1 when rbNam is
                    // checked and 0 otherwise.
                    sendRequest(BusinessMessage.changeInfo(fullName, email, phone, Integer.parseInt(birth), rbNam.isChecked() ? 1 : 0).toString());
                    dismiss();
                }
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }
}
