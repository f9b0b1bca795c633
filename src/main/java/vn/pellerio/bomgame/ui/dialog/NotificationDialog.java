/*
 * Shows a title, a message, an optional link and up to two buttons, all taken from arguments built
 * by newInstance. The OK button forwards actionId to the host activity's
 * OnDialogButtonClickListener through progressOk and then dismisses. The cancel button only
 * dismisses. Because the listener and actionId are protected and progressOk can be overridden,
 * subclasses can change what OK does.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.core.androidlibraly.customviews.TextView;
import com.core.androidlibraly.dialog.OnDialogButtonClickListener;

import ivip.com.pa5.R;

public class NotificationDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Bundle keys, declared as non-final static fields shared by every instance.
     */
    protected static String DIALOG_TITLE = "title";
    protected static String DIALOG_MESSAGE = "message";
    protected static String DIALOG_URL = "url_link";
    protected static String DIALOG_TITLE_BUTTON1 = "button1";
    protected static String DIALOG_TITLE_BUTTON2 = "button2";

    /**
     * newInstance never stores this key, so dialogs created through it read actionId as -1.
     */
    protected static String DIALOG_ACTION_ID = "action_id";


    protected OnDialogButtonClickListener listener;
    protected int actionId;
    private String title;
    private String content;
    private String url;
    private String button1;
    private String button2;
    private TextView tvTitle, tvCOntent, tvUrl;
    private TextView btnOk, btnCancel;

    public static NotificationDialog newInstance(String title, String message, String url, String titleButton1, String titleButton2) {
        NotificationDialog fragment = new NotificationDialog();
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        args.putString(DIALOG_MESSAGE, message);
        args.putString(DIALOG_URL, url);
        args.putString(DIALOG_TITLE_BUTTON1, titleButton1);
        args.putString(DIALOG_TITLE_BUTTON2, titleButton2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement the listener, the exception is only printed and
        // listener stays null, which progressOk tolerates.
        try {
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
            // A missing url, or a null one passed to newInstance, becomes an empty string, and
            // that hides the link view below.
            url = getArguments().getString(DIALOG_URL, "");
            button1 = getArguments().getString(DIALOG_TITLE_BUTTON1);
            button2 = getArguments().getString(DIALOG_TITLE_BUTTON2);
            actionId = getArguments().getInt(DIALOG_ACTION_ID, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.notification_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = (TextView) getView().findViewById(R.id.view3);
        tvCOntent = (TextView) getView().findViewById(R.id.tvAlertContent);
        tvUrl = (TextView) getView().findViewById(R.id.tvUrl);
        btnOk = (TextView) getView().findViewById(R.id.btnOk);
        btnCancel = (TextView) getView().findViewById(R.id.btnCancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // A null first label hides the OK button entirely; a null second label leaves the layout's
        // own cancel text.
        if (button1 == null) {
            btnOk.setVisibility(View.GONE);
        } else btnOk.setText(button1);

        if (button2 != null) {
            btnCancel.setText(button2);
        }

        // An empty or null title keeps the layout's default title text.
        if (title != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvCOntent.setText(content);
        tvUrl.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        // The link text is fixed and only the href comes from url; LinkMovementMethod makes the
        // anchor clickable. The text is set even when the view is hidden.
        tvUrl.setText(Html.fromHtml("<a href=\"" + url + "\">Link Sự Kiện.Nhiều phần quà đang chờ bạn </a> "));
        tvUrl.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnOk:
                // The listener runs before dismiss, while the dialog is still attached.
                progressOk();
                dismiss();
                break;
        }
    }

    protected void progressOk() {
        if (listener != null) {
            // actionId is passed as both integer arguments.
            listener.onPositiveButtonClick(this, actionId, actionId);
        }
    }

}
