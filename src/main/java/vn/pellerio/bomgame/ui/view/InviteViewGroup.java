package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

/**
 * One invitation card of the cover flow: the invitation text with an OK and a Cancel button,
 * inflated from view_invite.
 */
public class InviteViewGroup extends FrameLayout {
	private TextView tvContent;
	private View btnOk;
	private View btnCancel;

	/**
	 * Inflated with attachToRoot true: the layout's views become children of this FrameLayout. The
	 * getters let callers fill the text and wire the two buttons.
	 */
	public InviteViewGroup(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_invite, this, true);
		tvContent = (TextView) view.findViewById(R.id.tvInviteContent);
		btnOk = view.findViewById(R.id.btnInviteOk);
		btnCancel = view.findViewById(R.id.btnInviteCancel);
	}

	public TextView getTvContent() {
		return tvContent;
	}

	public View getBtnOk() {
		return btnOk;
	}

	public View getBtnCancel() {
		return btnCancel;
	}
}
