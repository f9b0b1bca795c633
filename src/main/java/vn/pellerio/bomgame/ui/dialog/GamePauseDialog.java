/*
 * Pause dialog built on BaseAlertDialog. Each button first dismisses the dialog and then reports
 * to the inherited listener through onPositiveButtonClick. The cancel button sends 109 and the OK
 * button sends ACTION_CONTINUE_PLAY, each value passed in both action arguments.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.os.Bundle;
import android.view.View;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.config.DialogActionConfig;

public class GamePauseDialog extends BaseAlertDialog {

	public static GamePauseDialog newInstance(String title, String message, String titleButton1, String titleButton2, int actionId) {
		GamePauseDialog dialog = new GamePauseDialog();
		Bundle args = new Bundle();
		args.putString(DIALOG_TITLE, title);
		args.putString(DIALOG_MESSAGE, message);
		args.putString(DIALOG_TITLE_BUTTON1, titleButton1);
		args.putString(DIALOG_TITLE_BUTTON2, titleButton2);
		args.putInt(DIALOG_ACTION_ID, actionId);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			dismiss();
			// The dialog is dismissed before the listener is notified, so the listener runs with
			// the dialog already closing.
			listener.onPositiveButtonClick(this, 109, 109);
			break;
		case R.id.btnOk:
			dismiss();
			listener.onPositiveButtonClick(this, DialogActionConfig.ACTION_CONTINUE_PLAY, DialogActionConfig.ACTION_CONTINUE_PLAY);
			break;
		default:
			break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Tapping outside is disabled, so the player must choose one of the two buttons.
		getDialog().setCanceledOnTouchOutside(false);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void progressOk() {
		super.progressOk();
	}
}
