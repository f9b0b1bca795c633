/*
 * Alert shown when there is no network. It reuses BaseAlertDialog's layout and OK handling and
 * adds only its own Cancel reply.
 */
package vn.pellerio.bomgame.ui.activity.network;

import android.os.Bundle;
import android.view.View;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.ui.dialog.BaseAlertDialog;

/**
 * No-network alert: OK reports id 10110 (open the settings) and Cancel reports id 10210 (close) to
 * the host's OnDialogButtonClickListener.
 */
public class NetworkDialog extends BaseAlertDialog {
	private static final int ACTION_SETTINGS = 10110;
	private static final int ACTION_CLOSE = 10210;

	public static NetworkDialog newInstance(String title, String message, String titleButton1, String titleButton2) {
		NetworkDialog dialog = new NetworkDialog();

		Bundle args = new Bundle();
		args.putString(DIALOG_TITLE, title);
		args.putString(DIALOG_MESSAGE, message);
		args.putString(DIALOG_TITLE_BUTTON1, titleButton1);
		args.putString(DIALOG_TITLE_BUTTON2, titleButton2);
		// OK is left to BaseAlertDialog, so the settings id has to travel as the stored action id
		// in the arguments.
		args.putInt(DIALOG_ACTION_ID, ACTION_SETTINGS);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Cancel reports the close id, not the stored one, passing it in both id arguments. It
			// then dismisses, even when no listener is set.
			case R.id.btnCancel:
				if (listener != null) {
					listener.onNegativeButtonClick(this, ACTION_CLOSE, ACTION_CLOSE);
				}
				dismiss();
				break;
			default:
				// Every other view, OK included, goes to BaseAlertDialog.
				super.onClick(v);
				break;
		}
	}
}
