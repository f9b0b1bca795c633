/*
 * Feeds a FancyCoverFlow with invitation cards, one InviteViewGroup per InviteNewResponse, each
 * showing the message with OK and cancel buttons. Cards are reused when the cover flow hands a
 * view back, and every bind re-sets the text, listeners and tags. Both buttons share one listener
 * and are tagged with the card's position, so the listener tells OK from cancel by the view and
 * looks the invite up through getItem or getmInvites.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import java.util.ArrayList;

import vn.pellerio.bomgame.response.inviteplay.InviteNewResponse;
import vn.pellerio.bomgame.ui.view.InviteViewGroup;

public class ListInviteAdapter extends FancyCoverFlowAdapter {
    /**
     * Held by reference; updateData and setmInvites swap the list object itself rather than
     * copying its contents.
     */
    private ArrayList<InviteNewResponse> mInvites;
    private View.OnClickListener listener;

    public ListInviteAdapter(ArrayList<InviteNewResponse> data, View.OnClickListener listener) {
        this.mInvites = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mInvites.size();
    }

    @Override
    public InviteNewResponse getItem(int position) {
        return mInvites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getCoverFlowItem(int position, View reuseableView, ViewGroup viewGroup) {
        InviteViewGroup customViewGroup = null;

        // A reused view is cast back, so it must be an InviteViewGroup built by this method.
        if (reuseableView != null) {
            customViewGroup = (InviteViewGroup) reuseableView;
        } else {
            customViewGroup = new InviteViewGroup(viewGroup.getContext());
            customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)));
        }
        final InviteNewResponse inviteNewResponse = getItem(position);
        customViewGroup.getTvContent().setText(inviteNewResponse.getMsg());
        customViewGroup.getBtnOk().setOnClickListener(listener);
        customViewGroup.getBtnCancel().setOnClickListener(listener);
        // The tag is the Integer position rather than the invite, so it only matches the list that
        // was current at bind time.
        customViewGroup.getBtnOk().setTag(position);
        customViewGroup.getBtnCancel().setTag(position);

        return customViewGroup;
    }

    public void updateData(ArrayList<InviteNewResponse> objects) {
        // A null list keeps the old data, but the views are still refreshed.
        if (null != objects) {
            setmInvites(objects);
        }
        notifyDataSetChanged();
    }

    public ArrayList<InviteNewResponse> getmInvites() {
        return mInvites;
    }

    public void setmInvites(ArrayList<InviteNewResponse> mInvites) {
        this.mInvites = mInvites;
    }
}
