/*
 * Dialog that shows one event's title and body text and closes on its button. newInstance stores
 * the two strings in the fragment arguments, onCreate copies them to fields, and onViewCreated
 * puts them into the layout's text views.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

/**
 * Title and content of one event (reply 1612), shown over the whole window.
 */
public class EventDetailDialog extends AbsDialogFragment implements View.OnClickListener {
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";

    private String title;
    private String content;

    public static EventDetailDialog newInstance(String title, String content) {
        EventDetailDialog fragment = new EventDetailDialog();
        Bundle args = new Bundle();
        // Held in the arguments so both strings survive the dialog being recreated.
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields stay null.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            content = getArguments().getString(ARG_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the view itself.
        return inflater.inflate(R.layout.dialog_event_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) getView().findViewById(R.id.tvEventTitle)).setText(title);
        ((TextView) getView().findViewById(R.id.tvEventContent)).setText(content);
        // Only the close button gets this listener, so onClick needs to handle that id alone.
        getView().findViewById(R.id.btnClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
        }
    }
}
