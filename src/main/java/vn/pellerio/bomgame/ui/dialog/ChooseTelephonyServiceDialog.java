/*
 * Shows a dialog with two choices for sending a top-up SMS, using the Tygia object passed in
 * through the fragment arguments. Either choice opens the device's messaging screen with the
 * recipient number and message text taken from that Tygia's sms data, then closes the dialog. The
 * first button uses the first message syntax and the second button uses the second.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.core.androidlibraly.customviews.TextView;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.response.addmoney.Tygia;

public class ChooseTelephonyServiceDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Bundle key under which newInstance stores the Tygia parcelable and onCreate reads it back.
	 */
	protected static String DIALOG_TITLE = "title";

	private TextView btnViettel;
	private TextView btnOther;
	private Tygia tygia;

	public static ChooseTelephonyServiceDialog newInstance(Tygia data) {
		ChooseTelephonyServiceDialog dialog = new ChooseTelephonyServiceDialog();
		Bundle args = new Bundle();
		args.putParcelable(DIALOG_TITLE, data);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// Read from the arguments rather than set directly, so the value comes back when the
			// framework recreates the fragment.
			tygia = getArguments().getParcelable(DIALOG_TITLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
		// is drawn.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

		return inflater.inflate(R.layout.choose_telephony_dialog, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		btnViettel = (TextView) getView().findViewById(R.id.btnViettel);
		btnOther = (TextView) getView().findViewById(R.id.btnOther);
		btnViettel.setOnClickListener(this);
		btnOther.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnViettel:
			// The type argument picks the message text: 0 uses getSyntax1 and 1 uses getSyntax2.
			sendSmsOneSim(tygia, 0);
			dismiss();
			break;
		case R.id.btnOther:
			sendSmsOneSim(tygia, 1);
			dismiss();
			break;
		default:
			break;
		}
	}

	private void sendSmsOneSim(Tygia data, int type) {
		// With no sms entry the click only dismisses the dialog and nothing is launched.
		if (data.getSms() != null) {
			Uri smsUri = Uri.parse("tel:" + data.getSms().getNumber());
			Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The "address" and "sms_body" extras prefill the recipient and the text in the
			// messaging app.
			intent.putExtra("address", data.getSms().getNumber());
			if (type == 0) {
				intent.putExtra("sms_body", data.getSms().getSyntax1());
			} else {
				intent.putExtra("sms_body", data.getSms().getSyntax2());
			}

			intent.setType("vnd.android-dir/mms-sms");
			getActivity().startActivity(intent);
		}
	}
}
