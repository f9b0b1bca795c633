/*
 * Alert dialog built on BaseAlertDialog. newInstance places the title, message, two button labels
 * and action id in the arguments under the base class keys. Everything else is inherited
 * unchanged.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.os.Bundle;

public class ConfigAlertDialog extends BaseAlertDialog {

	public static ConfigAlertDialog newInstance(String title, String message, String titleButton1, String titleButton2, int actionId) {
		ConfigAlertDialog dialog = new ConfigAlertDialog();

		Bundle args = new Bundle();
		args.putString(DIALOG_TITLE, title);
		args.putString(DIALOG_MESSAGE, message);
		args.putString(DIALOG_TITLE_BUTTON1, titleButton1);
		args.putString(DIALOG_TITLE_BUTTON2, titleButton2);
		args.putInt(DIALOG_ACTION_ID, actionId);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * Only delegates, so OK handling is exactly the base behaviour.
	 */
	@Override
	protected void progressOk() {
		super.progressOk();
	}
}
