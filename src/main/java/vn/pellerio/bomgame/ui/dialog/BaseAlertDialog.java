/*
 * Abstract base for simple alert dialogs whose texts come from fragment arguments stored under the
 * protected DIALOG_ keys. onCreate reads the title, message, two button labels and an action id.
 * onViewCreated then applies them: a missing first label hides the OK button. If the host activity
 * implements OnDialogButtonClickListener, OK calls progressOk, which reports actionId to that
 * activity; Cancel only dismisses.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.core.androidlibraly.customviews.TextView;
import com.core.androidlibraly.dialog.OnDialogButtonClickListener;

import ivip.com.pa5.R;

public abstract class BaseAlertDialog extends DialogFragment implements View.OnClickListener {


    private TextView tvTitle;
    private TextView tvCOntent;
    private TextView btnOk;
    private TextView btnCancel;
    private String title;
    private String content;


    /**
     * Holds the host activity when it implements the callback; otherwise it stays null.
     */
    protected OnDialogButtonClickListener listener;

    /**
     * Subclasses and callers must put their values into the arguments under these keys for
     * onCreate to find them.
     */
    protected static String DIALOG_TITLE = "title";
    protected static String DIALOG_MESSAGE = "message";
    protected static String DIALOG_TITLE_BUTTON1 = "button1";
    protected static String DIALOG_TITLE_BUTTON2 = "button2";
    protected static String DIALOG_ACTION_ID = "action_id";
    private String button1;
    private String button2;

    /**
     * Set to -1 when the arguments carry no action id.
     */
    protected int actionId;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement the interface, the cast failure is caught and
            // listener stays null, so the dialog still works and progressOk sends nothing.
            listener = (OnDialogButtonClickListener) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(DIALOG_TITLE);
            content = getArguments().getString(DIALOG_MESSAGE);
            button1 = getArguments().getString(DIALOG_TITLE_BUTTON1);
            button2 = getArguments().getString(DIALOG_TITLE_BUTTON2);
            actionId = getArguments().getInt(DIALOG_ACTION_ID, -1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.fragment_base_alert_dialog, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = (TextView) getView().findViewById(R.id.view3);
        tvCOntent = (TextView) getView().findViewById(R.id.tvAlertContent);
        btnOk = (TextView) getView().findViewById(R.id.btnOk);
        btnCancel = (TextView) getView().findViewById(R.id.btnCancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // A null first label removes the OK button entirely. A null second label keeps the
        // layout's default Cancel text.
        if (button1 == null) {
            btnOk.setVisibility(View.GONE);
        } else {
            btnOk.setText(button1);
        }
        if (button2 != null) {
            btnCancel.setText(button2);
        }
        // A null or empty title leaves the layout's default title text in place.
        if (title != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvCOntent.setText(content);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                // progressOk runs before dismiss. Subclasses can override it to change what OK
                // does.
                progressOk();
                dismiss();
                break;

            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    protected void progressOk() {
        if (listener != null) {
            // actionId is passed for both integer arguments of the callback.
            listener.onPositiveButtonClick(this, actionId, actionId);
        }
    }


}
