package vn.pellerio.bomgame.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.response.inviteplay.InviteNewResponse;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.adapter.ListInviteAdapter;

/**
 * Invitations received (mid 1101), one card each in a cover flow. OK joins the inviting table and
 * tells the host the game id, so the join reply opens the right game; Cancel drops that invitation.
 */
public class InviteNewDialog extends AbsDialogFragment implements View.OnClickListener {
    private static final String ARG_DATA = "invite_data";

    /**
     * Implemented by the host activity, which keeps the game id of the table being joined.
     */
    public interface InvitePlayListener {
        public void onInviteAgree(int gameId);
    }

    private InvitePlayListener listener;
    private String mData;
    private ArrayList<InviteNewResponse> invites = new ArrayList<>();
    private ListInviteAdapter adapter;

    public static InviteNewDialog newInstance(String data) {
        InviteNewDialog fragment = new InviteNewDialog();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement InvitePlayListener, or this cast throws
        // ClassCastException on attach.
        listener = (InvitePlayListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments().getString(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_invite_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FancyCoverFlow fcInvite = (FancyCoverFlow) getView().findViewById(R.id.fcInvite);
        // The adapter shows this dialog's own invites list and reports each card's button clicks
        // back here.
        adapter = new ListInviteAdapter(invites, this);
        fcInvite.setAdapter(adapter);
        // The first invitation comes from the arguments. Later ones arrive through updateUi.
        updateUi(mData);
    }

    /**
     * Adds one more invitation (the JSON of a 1101 push) to the cards shown.
     */
    public void updateUi(String data) {
        // Call this only after onViewCreated, since that is where adapter is set. A null data
        // string adds a null entry.
        InviteNewResponse invite = getObject(data, InviteNewResponse.class);
        invites.add(invite);
        adapter.updateData(invites);
    }

    @Override
    public void onClick(View v) {
        // The adapter tags both buttons with the card's position.
        int position = (Integer) v.getTag();
        InviteNewResponse invite = invites.get(position);
        switch (v.getId()) {
            case R.id.btnInviteOk:
                // The zone id serves both as the game id reported here and as the zone of the join
                // request.
                listener.onInviteAgree((int) invite.getZoneId());
                sendRequest(BusinessMessage.joinRoom(GameSession.getInstance().getCurrentUser().getId(),
                        invite.getMatchId(), "", (int) invite.getZoneId()).toString());
                dismiss();
                break;
            case R.id.btnInviteCancel:
                // Removing a card shifts the later ones down by one. Refreshing the adapter keeps
                // its position tags in step with invites.
                invites.remove(position);
                adapter.updateData(invites);
                // Declining the last invitation closes the dialog.
                if (invites.isEmpty()) {
                    dismiss();
                }
                break;
        }
    }
}
